/*
 * Uploads the attendance data from getDataString(). When the server reports status 1, it flags the
 * uploaded rows of common_attendance_detail as synced. createRequestParams captures the payload
 * and the highest unsynced attendance_local_id in the same call. handleSaveResponse later uses
 * that id as the upper bound of its update. run() fetches while response is null and processes the
 * reply on the next run() once it is set; on fetch success, the raw body is also exposed through
 * serviceResponse.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.ServerResponse;

import java.util.HashMap;

import org.json.JSONArray;

public class SaveAttendanceSync extends SyncBaseActivity implements Runnable {

    /**
     * Typed as ServerResponse, so handleSaveResponse reads its body without a cast.
     */
    public ServerResponse response = null;
    /**
     * The payload, sent both as the data entry of the input map and in the URL.
     */
    public String dataString;
    /**
     * Read as a string from max(attendance_local_id) over the is_sync='0' rows in
     * createRequestParams.
     */
    public String maxLocalId;

    public SaveAttendanceSync() {

        entityClassName = SaveAttendanceSync.class.getSimpleName();
        serviceName = "local_melimuattendance_save_attendance";
        this.setISUIThread(true);
        this.initializeLogger();

    }

    public final void handleSaveResponse() {
        try {
            // A null response fires no event.
            if (this.response != null) {
                String jsonData;

                jsonData = response.response;
                // The reply must be a JSON array. An object, or an empty array reaching
                // getJSONObject(0), throws and is reported as a worker failure.
                JSONArray jsonArray = new JSONArray(jsonData);
                SyncEventManager syncEventManager = SyncEventManager.getInstance();
                // Only the first element's status is read. Any value other than 1 fires a worker
                // failure and updates no rows.
                if (jsonArray.getJSONObject(0).getInt("status") == 1) {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("is_sync", "1");

                    // Marks as synced only the rows this request carried (those pending when it was
                    // built); rows added while it was in flight stay pending.
                    ApplicationUtil.getInstance().updateDataInDB("common_attendance_detail",
                            contentValues,
                            context,
                            "is_sync = '0' and attendance_local_id <= ?",
                            new String[]{maxLocalId});


                    syncEventManager.fireWorkerSucceed(this);

                } else {
                    syncEventManager.fireWorkerFailed(this);

                }
            }
        } catch (Exception exception) {

            this.exceptionMessage = exception;
            this.networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);

        }
    }

    @Override
    public void createRequestParams() {
        dataString = getDataString();
        // Read in the same call that captures the payload, before any reply arrives.
        maxLocalId = ApplicationUtil.getInstance().getColumnFormTable(context, "common_attendance_detail", new String[]{"max(attendance_local_id)"}, "is_sync='0'");
        HashMap<String, String> inputParams = new HashMap<>();
        inputParams.put("wsfunction",
                "local_melimuattendance_save_attendance");
        // The map is keyed wsfunction, localdevicetoken, timestamp and data. The URL carries the
        // same values, plus wstoken.
        inputParams.put("timestamp", AppHelper.appendLongAndString(AppHelper.putAndCreateBuilder(inputParams, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""));
        StringBuilder strBuilder = AppHelper.putAndCreateBuilder(inputParams, "data", dataString);

        AppHelper.appendFour(strBuilder, ApplicationConstantBase.SERVICE_URL, "/webservice/rest/server.php?wsfunction=",
                "local_melimuattendance_save_attendance", "&localdevicetoken=");

        serviceURL = AppHelper.appendTwoAndString(strBuilder.append(lgnDTO.localDeviceToken).append("&wstoken=")
                .append(ApplicationUtil.accessToken).append("&timestamp=").append(lgnDTO.timestamp).append("&data="),
                dataString, "&moodlewsrestformat=json");
        // A copy of the URL with wstoken left empty, built only for the error log.
        StringBuilder sb = new StringBuilder();
        sb.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=").append("local_melimuattendance_save_attendance");
        sb.append("&localdevicetoken=").append(lgnDTO.localDeviceToken);
        sb.append("&wstoken=");
        sb.append("&timestamp=").append(lgnDTO.timestamp);
        sb.append("&data=").append(dataString).append("&moodlewsrestformat=json");
        Log.e("URL Open Attendance", sb.toString());
        this.setInputParameters(inputParams);
    }


    @Override
    public void run() {
        try {
            if (this.response != null) {
                handleSaveResponse();
            } else if ((response = getResponseFromServer()) == null) {
                // Uses the literal service name, which equals the serviceName set in the
                // constructor.
                networkFailedMessage = "local_melimuattendance_save_attendance" + serviceURL;
                SyncEventManager.getInstance().fireNetworkFailed(this);
            } else {
                networkSuccessMessage = "local_melimuattendance_save_attendance" + serviceURL;
                // Stores the raw reply body in serviceResponse before the network success event
                // fires.
                serviceResponse = response.response;
                SyncEventManager.getInstance().fireNetworkSucceed(this);
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }
}
