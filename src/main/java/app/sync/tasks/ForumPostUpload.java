/*
 * Turns a locally saved forum post into a multipart upload to forumFile.php and, once the server
 * accepts it, marks the local row as sent. createRequestParams reads the DiscussionListDTO,
 * attaches an optional media file from the sent-media folder, maps mediaType to a content_type and
 * stores the entity with setMultipartRequestParameter. When run finds no response, it uploads that
 * entity and reports onResponseReceived. When a response is already held, run calls
 * handleResponse, which parses the reply and updates forum_post and forum_post_Virtual. Every
 * result is reported to the SyncEventManager singleton, and the public response field links the
 * two passes through run.
 */
package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.AddChatRequest;
import app.model.DeleteCommentCache;
import app.service.response.ServiceResponseParser;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class ForumPostUpload extends SyncBaseActivity implements Runnable {
    /**
     * Filled only in the whiteboard branch, from AddContentUploadDTO.getInstance(). Whether it is
     * null decides which width and height parts are sent.
     */
    public AddContentUploadDTO uploadDto;
    /**
     * Raw server reply. It stays null until the upload returns, and run checks it to choose
     * between uploading and handling the reply.
     */
    public Object response = null;

    public ForumPostUpload() {
        this.entityClassName = ForumPostUpload.class.getSimpleName();
        // serviceName is built from SERVICE_URL and the forumFile.php path, and failure handlers
        // put it at the start of networkFailedMessage.
        this.serviceName = AppHelper.appendTwoAndString(new StringBuilder(), ApplicationConstantBase.SERVICE_URL, "/forumFile.php");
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
        // The post is built only when the delete-comment cache has no entries or holds no
        // "addpost" entry for this entity id. Otherwise this call sets no multipart parameter, and
        // run reports a failed request if none was set before.
        if (commentCache.getEntries() == null || !commentCache.contains("addpost", getEntityId())) {
            try {
                // The entity DTO must be a DiscussionListDTO. A wrong type throws into the catch,
                // which reports a failed request instead of passing the exception on.
                DiscussionListDTO discussionListDTO = (DiscussionListDTO) getEntityDTO();
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                // Any mediaType of 1 or more looks for
                // storagePath/FOLDER_NAME/media/sent/<mediaFileName>. A missing file adds no file
                // part, yet content_type below still names the media type.
                if (discussionListDTO.mediaType >= 1) {
                    File file = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator + discussionListDTO.mediaFileName);
                    if (file.exists()) {
                        // Type 4 is a whiteboard: its file goes under the part name "whiteboard"
                        // and the module type is switched. Every other media type uses the part
                        // name "filename".
                        if (discussionListDTO.mediaType == 4) {
                            multipartEntity.addPart("whiteboard", new FileBody(file));
                            setModuleType("whiteboard");
                        } else {
                            multipartEntity.addPart("filename", new FileBody(file));
                        }
                    }
                }
                // The mapping is 1 image, 2 audio, 3 video, 4 pcm and anything else text. So a
                // mediaType of 5 is sent as text, while its file, if present, still goes up under
                // "filename".
                String contentType;
                if (discussionListDTO.mediaType == 1) {
                    contentType = "image";
                } else if (discussionListDTO.mediaType == 2) {
                    contentType = "audio";
                } else if (discussionListDTO.mediaType == 3) {
                    contentType = "video";
                } else if (discussionListDTO.mediaType == 4) {
                    contentType = "pcm";
                    this.uploadDto = AddContentUploadDTO.getInstance();
                    // With an upload instance, both dimensions are "0". Otherwise a stored
                    // "1280-720" splits into width "1280" and height "720". A size with nothing
                    // after the dash has no second element, so split[1] throws into the catch.
                    if (this.uploadDto != null) {
                        MLog.warn("whiteborad params in forum post is not null adUploadDto");
                        multipartEntity.addPart("main_video_width", new StringBody("0", Charset.forName("UTF-8")));
                        multipartEntity.addPart("main_video_height", new StringBody("0", Charset.forName("UTF-8")));
                    } else if (discussionListDTO.whiteboardSize != null && discussionListDTO.whiteboardSize.contains("-")) {
                        // whiteboard size is stored as "width-height"
                        String[] split = discussionListDTO.whiteboardSize.split("-");
                        multipartEntity.addPart("main_video_width", new StringBody(split[0], Charset.forName("UTF-8")));
                        multipartEntity.addPart("main_video_height", new StringBody(split[1], Charset.forName("UTF-8")));
                    } else {
                        MLog.warn("whiteboard params in forum post is null ");
                        // Neither a dimension nor an upload instance is available, so both parts
                        // are added with an empty body.
                        multipartEntity.addPart("main_video_width", (ContentBody) new StringBody("", Charset.forName("UTF-8")));
                        multipartEntity.addPart("main_video_height", (ContentBody) new StringBody("", Charset.forName("UTF-8")));
                    }
                } else {
                    contentType = "text";
                }
                // Every field is sent as a UTF-8 StringBody. discussionId is turned into text by
                // concatenation, and a null parentId is sent as "0", so a post with no parent
                // carries parent "0".
                StringBody stringBody = new StringBody(ApplicationUtil.userId, Charset.forName("UTF-8"));
                StringBody stringBody2 = new StringBody(discussionListDTO.courseId, Charset.forName("UTF-8"));
                StringBody stringBody3 = new StringBody("" + discussionListDTO.discussionId, Charset.forName("UTF-8"));
                StringBody stringBody4 = new StringBody("" + (discussionListDTO.parentId != null ? discussionListDTO.parentId : "0"), Charset.forName("UTF-8"));
                StringBody stringBody5 = new StringBody(discussionListDTO.subject, Charset.forName("UTF-8"));
                StringBody stringBody6 = new StringBody(discussionListDTO.message, Charset.forName("UTF-8"));
                StringBody stringBody7 = new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8"));
                StringBody stringBody8 = new StringBody("v2", Charset.forName("UTF-8"));
                StringBody stringBody9 = new StringBody(contentType, Charset.forName("UTF-8"));
                multipartEntity.addPart("wstoken", stringBody7);
                multipartEntity.addPart("userid", stringBody);
                multipartEntity.addPart("courseid", stringBody2);
                multipartEntity.addPart("discussionid", stringBody3);
                multipartEntity.addPart("parent", stringBody4);
                multipartEntity.addPart("subject", stringBody5);
                multipartEntity.addPart("message", stringBody6);
                multipartEntity.addPart("wsmelimuserviceversion", stringBody8);
                multipartEntity.addPart("content_type", stringBody9);
                // Reached only when every part was built. serviceURL is assigned after the entity,
                // so a failure above leaves serviceURL as it was for the failure message.
                setMultipartRequestParameter(multipartEntity);
                this.serviceURL = ApplicationConstantBase.SERVICE_URL + "/forumFile.php";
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
            // A non-null response means a reply is already held, so this pass only processes it
            // and uploads nothing.
            if (this.response != null) {
                handleResponse();
            } else if (getMultipartRequestParameter() == null || getMultipartRequestParameter().equals("")) {
                this.networkFailedMessage = this.serviceName + "==" + this.serviceURL;
                SyncEventManager.getInstance().onRequestFailed(this);
            } else {
                // obj is always null here because the first branch took every non-null response,
                // so getUploadONServer is always called.
                Object obj = this.response;
                if (obj == null) {
                    obj = getUploadONServer();
                }
                this.response = obj;
                // A null reply counts as both a failed request and a failed sync, and run stops
                // here.
                if (this.response == null) {
                    SyncEventManager manager = SyncEventManager.getInstance();
                    manager.onRequestFailed(this);
                    manager.onSyncFailed(this);
                    return;
                }
                // Success only hands the task back to the manager. The reply is parsed by
                // handleResponse, which run calls when response is already set.
                SyncEventManager.getInstance().onResponseReceived(this);
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().onRequestFailed(this);
        }
    }

    /**
     * Only a parsed status of exactly "1" counts as success. server_post_id and sent_status "1"
     * are then written to forum_post and forum_post_Virtual, and the sync completes. Any other
     * status, a null response or an exception gives onSyncFailed, and a null status throws on
     * equals and ends in the catch.
     */
    public final void handleResponse() {
        try {
            if (this.response != null) {
                AddChatRequest parseAddForumPostStatus = ServiceResponseParser.getInstance().parseAddForumPostStatus(this.response.toString());
                if (parseAddForumPostStatus.status.equals("1")) {
                    printLog.log("course finder high ", "return fourmPostServerId is---------> " + parseAddForumPostStatus.postId + "and paremnt local Id----> " + getEntityId());
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("server_post_id", parseAddForumPostStatus.postId);
                    contentValues.put("sent_status", "1");
                    printLog.log("course finder high ", "post send successfully now update serverid and status local database");
                    // The where clause matches this entity id only while sent_status is still 0,
                    // so a row already marked sent is left unchanged in each table.
                    ApplicationUtil.getInstance().updateDataInDB("forum_post", contentValues, this.context, "id='" + getEntityId() + "' and sent_status=0", null);
                    ApplicationUtil.getInstance().updateDataInDB("forum_post_Virtual", contentValues, this.context, "id='" + getEntityId() + "' and sent_status=0", null);
                    SyncEventManager.getInstance().onSyncCompleted(this);
                    return;
                }
                SyncEventManager.getInstance().onSyncFailed(this);
                return;
            }
            SyncEventManager.getInstance().onSyncFailed(this);
        } catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().onSyncFailed(this);
        }
    }

    /**
     * Returns null. This task keeps its reply in the public response field instead.
     */
    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public Object getServiceResponse() {
        return null;
    }
}
