/*
 * Uploads a sync log file to the server as a multipart form and deletes the local file once the
 * server confirms it. createRequestParams takes the file from the entity DTO and adds it with the
 * user id read from the database. It then points serviceURL at the log upload page. run works in
 * two passes: the first uploads the file and stores the reply in serverResponse. A later pass
 * passes that reply to handleUploadResponse, which checks its JSON status.
 */
package app.sync.tasks;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CentralEntityDTO;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class SyncLogFileUpload extends SyncBaseActivity implements Runnable {

    public Object serverResponse = null;
    /**
     * Set in createRequestParams; handleUploadResponse deletes its file, so the request must be
     * built first.
     */
    public CentralEntityDTO logEntity;

    public SyncLogFileUpload() {
        entityClassName = SyncLogFileUpload.class.getSimpleName();
        serviceName = ApplicationConstantBase.UPLOAD_USER_SYNC_LOG_FILE;
        initializeLogger();
        this.setIsPrior(true);
    }

    @Override
    public void run() {
        try {
            // A stored reply means the upload has already happened, so this pass only handles the
            // result.
            if (serverResponse != null) {
                handleUploadResponse();

            } else {
                if ((serverResponse = this.getUploadONServer()) == null) {
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {
                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    public final void handleUploadResponse() {
        try {
            // The reply's string form must be a JSON object with a "status" key; otherwise parsing
            // throws and the catch reports a worker failure.
            JSONObject jsonResponse = new JSONObject(serverResponse.toString());
            String status = jsonResponse.getString("status");
            if (status != null && status.equals("1")) {

                // delete file here
                File file = logEntity.file;
                // Only status "1" removes the file; any other status keeps it on the device.
                if (file.exists())
                    file.delete();
                MLog.warn("sync log file is send to server successfully");
                SyncEventManager.getInstance().fireWorkerSucceed(this);

            } else {
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }

    }

    @Override
    public void createRequestParams() {
        try {
            logEntity = (CentralEntityDTO) this.getEntityDTO();
            // BROWSER_COMPATIBLE mode writes the parts as a browser form post would, with the file
            // under "filename" and the id under "userid".
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            String userId = new UserEntity().getUserIdFromDB();

            StringBody user_id = new StringBody(userId, Charset.forName("UTF-8"));
            new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8"));

            entity.addPart("filename", new FileBody(logEntity.file));

            entity.addPart("userid", user_id);

            this.setMultipartRequestParameter(entity);
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(ApplicationConstantBase.SERVICE_URL);
            strBuilder.append("/device_sync_error_logs.php");
            serviceURL = strBuilder.toString();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }


    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    /**
     * Ignores the id; the file comes from the entity DTO.
     */
    @Override
    public void setEntityID(String entityID) {
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    /**
     * Ignores the given time.
     */
    @Override
    public void setEntityTime(String s) {
    }
}
