/*
 * Uploads a locally composed message as a multipart request to messageFile.php. Once the server
 * confirms it, the server id is stored in the local inbox table and a local broadcast is sent.
 * createRequestParams builds the parts from the MessageDTO and the login data in lgnDTO. run
 * uploads when no response is held and calls handleResponse when one is. The static
 * ApplicationConstantBase.msgPendingCount is lowered, while above zero, by a null reply in run and
 * by every outcome of handleResponse, and all results go to the SyncEventManager singleton.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;

import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.DeleteCommentCache;
import app.model.MessageDTO;
import app.service.response.ServiceResponseParser;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MessageUpload extends SyncBaseActivity implements Runnable {
    public AddContentUploadDTO uploadDto;
    /**
     * Raw server reply. It stays null until the upload returns, and run checks it to choose
     * between uploading and handling the reply.
     */
    public Object response = null;

    public MessageUpload() {
        this.entityClassName = MessageUpload.class.getSimpleName();
        this.serviceName = AppHelper.appendTwoAndString(new StringBuilder(), ApplicationConstantBase.SERVICE_URL, "/local/melimumessage/messageFile.php");
        setIsPrior(true);
        initializeLogger();
    }

    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public void setEntityID(String str) {
        this.entityId = str;
    }

    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public void setException(Exception exc) {
        this.exceptionMessage = exc;
    }

    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public void createRequestParams() {
        DeleteCommentCache commentCache = DeleteCommentCache.getInstance();
        // Same guard as for forum posts: the message is built only if the delete-comment cache is
        // empty or has no "addpost" entry for this entity id. Otherwise this call sets no
        // multipart parameter.
        if (commentCache.getEntries() == null || !commentCache.contains("addpost", getEntityId())) {
            try {
                // The entity DTO must be a MessageDTO. A wrong type throws into the catch and is
                // reported as a failed request.
                MessageDTO messageDTO = (MessageDTO) getEntityDTO();
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                // For media messages the content field holds the file name, so the file is
                // storagePath/FOLDER_NAME/media/sent/<content>. A missing file adds no file part.
                if (messageDTO.mediaType >= 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(DBAdapter.storagePath);
                    sb.append(File.separator);
                    sb.append(ApplicationConstant.FOLDER_NAME);
                    sb.append(File.separator);
                    sb.append("media");
                    sb.append(File.separator);
                    sb.append("sent");
                    sb.append(File.separator);
                    sb.append(messageDTO.content);
                    File file = new File(sb.toString());
                    if (file.exists()) {
                        // Whiteboards go under "whiteboard" and switch the module type, while
                        // other media go under "filename".
                        if (messageDTO.mediaType == 4) {
                            multipartEntity.addPart("whiteboard", new FileBody(file));
                            setModuleType("whiteboard");
                        } else {
                            multipartEntity.addPart("filename", new FileBody(file));
                        }
                    }
                }
                String contentType;
                // The mapping is 1 image, 2 audio, 3 video, 4 pcm and anything else text.
                if (messageDTO.mediaType == 1) {
                    contentType = "image";
                } else if (messageDTO.mediaType == 2) {
                    contentType = "audio";
                } else if (messageDTO.mediaType == 3) {
                    contentType = "video";
                } else if (messageDTO.mediaType == 4) {
                    contentType = "pcm";
                    this.uploadDto = AddContentUploadDTO.getInstance();
                    // Unlike forum posts, a whiteboard message has no stored size. Both dimensions
                    // are "0" when an upload instance exists, and empty bodies otherwise.
                    if (this.uploadDto != null) {
                        MLog.warn("whiteborad params in forum post is not null adUploadDto");
                        multipartEntity.addPart("main_video_width", new StringBody("0", Charset.forName("UTF-8")));
                        multipartEntity.addPart("main_video_height", new StringBody("0", Charset.forName("UTF-8")));
                    } else {
                        MLog.warn("whiteboard params in forum post is null ");
                        multipartEntity.addPart("main_video_width", (ContentBody) new StringBody("", Charset.forName("UTF-8")));
                        multipartEntity.addPart("main_video_height", (ContentBody) new StringBody("", Charset.forName("UTF-8")));
                    }
                } else {
                    contentType = "text";
                }
                // "0", or "askquestionflag,courseid"
                String askQuestionFlag;
                String courseId = "0";
                // Worked cases: " 0 " trims to "0", giving flag "0" and course "0". "1,42" gives
                // flag "1" and course "42", and "1" alone gives flag "1" and keeps course "0". A
                // null askQuestionInfo throws on trim and ends in the catch.
                if (messageDTO.askQuestionInfo.trim().equals("0")) {
                    askQuestionFlag = "0";
                } else {
                    String[] split = messageDTO.askQuestionInfo.split(",");
                    askQuestionFlag = split[0];
                    if (split.length > 1) {
                        courseId = split[1];
                    }
                }
                // The sender and recipient ids are trimmed before sending, and a null id throws
                // into the catch.
                StringBody stringBody = new StringBody(messageDTO.userIdFrom.trim(), Charset.forName("UTF-8"));
                StringBody stringBody2 = new StringBody(courseId, Charset.forName("UTF-8"));
                StringBody stringBody3 = new StringBody(messageDTO.subject, Charset.forName("UTF-8"));
                // Image messages send the fixed text "<span></span>" as fullmessage instead of
                // content, which for media holds the file name. Audio, video and whiteboard
                // messages still send content.
                StringBody stringBody4 = new StringBody(messageDTO.mediaType == 1 ? "<span></span>" : messageDTO.content, Charset.forName("UTF-8"));
                StringBody stringBody5 = new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8"));
                StringBody stringBody6 = new StringBody(contentType, Charset.forName("UTF-8"));
                StringBody stringBody7 = new StringBody(askQuestionFlag, Charset.forName("UTF-8"));
                StringBody stringBody8 = new StringBody(messageDTO.userIdTo.trim(), Charset.forName("UTF-8"));
                // timestamp and localDeviceToken come from the inherited lgnDTO, which must be set
                // before this runs. A null lgnDTO throws into the catch.
                StringBody stringBody9 = new StringBody("" + this.lgnDTO.timestamp, Charset.forName("UTF-8"));
                StringBody stringBody10 = new StringBody(this.lgnDTO.localDeviceToken, Charset.forName("UTF-8"));
                multipartEntity.addPart("wstoken", stringBody5);
                multipartEntity.addPart("content_type", stringBody6);
                multipartEntity.addPart("useridfrom", stringBody);
                multipartEntity.addPart("useridto", stringBody8);
                multipartEntity.addPart("subject", stringBody3);
                multipartEntity.addPart("fullmessage", stringBody4);
                multipartEntity.addPart("askquestionflag", stringBody7);
                multipartEntity.addPart("courseid", stringBody2);
                multipartEntity.addPart("localdevicetoken", stringBody10);
                multipartEntity.addPart("timestamp", stringBody9);
                setMultipartRequestParameter(multipartEntity);
                this.serviceURL = ApplicationConstantBase.SERVICE_URL + "/local/melimumessage/messageFile.php";
            } catch (Exception e) {
                this.exceptionMessage = e;
                this.networkFailedMessage = this.serviceName + this.serviceURL;
                SyncEventManager.getInstance().onRequestFailed(this);
            }
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (this.response != null) {
                // A held reply is logged and then handled, and no upload is made on this pass.
                Log.d("Message responseObj", this.response.toString());
                handleResponse();
            } else if (getMultipartRequestParameter() == null || getMultipartRequestParameter().equals("")) {
                this.networkFailedMessage = this.serviceName + "==" + this.serviceURL;
                SyncEventManager.getInstance().onRequestFailed(this);
            } else {
                // obj is always null here, since the first branch took any non-null response, so
                // the upload always runs.
                Object obj = this.response;
                if (obj == null) {
                    obj = getUploadONServer();
                }
                this.response = obj;
                if (this.response == null) {
                    // a send that fails frees its place in the pending count as well, or SyncUploader
                    // sends no message again
                    if (ApplicationConstantBase.msgPendingCount > 0) {
                        ApplicationConstantBase.msgPendingCount--;
                    }
                    SyncEventManager manager = SyncEventManager.getInstance();
                    manager.onRequestFailed(this);
                    manager.onSyncFailed(this);
                    return;
                }
                // The reply is parsed only by handleResponse, which run calls once response is
                // set.
                SyncEventManager.getInstance().onResponseReceived(this);
            }
        } catch (Exception e) {
            // An exception during the upload is reported as a failed request. Unlike a null reply,
            // it leaves msgPendingCount unchanged.
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().onRequestFailed(this);
        }
    }

    /**
     * Success is a statusCode of 1. The message id goes into server_id, is_sync becomes "Y" and
     * the row with this entity id is updated. A local broadcast and a device log entry follow, and
     * the sync completes. Any other status fails the sync, and in both cases msgPendingCount is
     * then lowered while above zero.
     */
    public final void handleResponse() {
        try {
            if (this.response != null) {
                MessageDTO parseAddMessagePost = ServiceResponseParser.getInstance().parseAddMessagePost(this.response.toString());
                if (parseAddMessagePost.statusCode == 1) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("server_id", Integer.valueOf(parseAddMessagePost.messageId));
                    contentValues.put("is_sync", "Y");
                    printLog.log("course finder high ", "new message is sent on server successfully now update it in localDB---> " + parseAddMessagePost.messageId);
                    StringBuilder sb = new StringBuilder();
                    sb.append("When msg updating");
                    sb.append(parseAddMessagePost.messageId);
                    MLog.warn(sb.toString());
                    // The table is chosen from the entity DTO, not the reply. Admin messages
                    // update admin_message_inbox and all others update message_inbox, matching on
                    // id alone.
                    if (((MessageDTO) getEntityDTO()).isAdminMessage) {
                        ApplicationUtil.getInstance().updateDataInDB("admin_message_inbox", contentValues, this.context, " id='" + getEntityId() + "'", null);
                    } else {
                        ApplicationUtil.getInstance().updateDataInDB("message_inbox", contentValues, this.context, " id='" + getEntityId() + "'", null);
                    }
                    // The same action string is set in the constructor and again by setAction.
                    // LocalBroadcastManager delivers the intent, with extra type "message", only
                    // inside this app.
                    Intent intent = new Intent("com.websmithing.broadcasttest.displayevent");
                    intent.setAction("com.websmithing.broadcasttest.displayevent");
                    intent.putExtra("type", "message");
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                    // The Java literal holds single backslashes, so the event name logged with
                    // deviceLogId and the entity id is \core\event\message_sent.
                    ApplicationUtil.getInstance().updateDeviceLog(this.context, parseAddMessagePost.deviceLogId, getEntityId(), "\\core\\event\\message_sent");
                    printLog.log("course finder high ", "message status as a read is saved in message inbox");
                    SyncEventManager.getInstance().onSyncCompleted(this);
                } else {
                    SyncEventManager.getInstance().onSyncFailed(this);
                }
                // Reached after either a success or a failed status, so each parsed reply frees
                // one pending slot.
                MLog.warn("When msg is msgPendingCount" + ApplicationConstantBase.msgPendingCount);
                if (ApplicationConstantBase.msgPendingCount > 0) {
                    ApplicationConstantBase.msgPendingCount--;
                    return;
                }
                return;
            }
            // A null response fails the sync and also lowers the pending count.
            SyncEventManager.getInstance().onSyncFailed(this);
            if (ApplicationConstantBase.msgPendingCount > 0) {
                ApplicationConstantBase.msgPendingCount--;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("When msg is msgPendingCount");
            sb.append(ApplicationConstantBase.msgPendingCount);
            MLog.warn(sb.toString());
        } catch (Exception e) {
            // A parse or update error still fails the sync and lowers the pending count, so an
            // exception does not leave the slot taken.
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().onSyncFailed(this);
            if (ApplicationConstantBase.msgPendingCount > 0) {
                ApplicationConstantBase.msgPendingCount--;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("When msg is msgPendingCount");
            sb.append(ApplicationConstantBase.msgPendingCount);
            MLog.warn(sb.toString());
        }
    }

    /**
     * Returns null. The reply lives in the public response field.
     */
    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public Object getServiceResponse() {
        return null;
    }
}
