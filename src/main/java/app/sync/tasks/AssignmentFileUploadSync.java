/*
 * Uploads an assignment submission as a multipart POST, then applies the server's verdict to the
 * local database and the notification layer. createRequestParams reads the AssignmentDTO, attaches
 * each file that exists on disk plus the form fields, and caches the matching activity and
 * submission rows in public fields. run does the upload while no response is held and reports the
 * result to SyncEventManager. A later run on the same instance, with response set, calls
 * processSubmitResponse, which reads those cached rows, so createRequestParams has to have run
 * first.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AssignModule;
import app.model.AssignmentDTO;
import app.model.LoginDTO;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.service.response.ServiceResponseParser;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class AssignmentFileUploadSync  extends SyncBaseActivity implements Runnable {
	/**
	 * Null until the upload returns. Once it is set, run takes the processing path instead of
	 * uploading again.
	 */
	public Object response = null;
    /**
     * Set in createRequestParams and reused after the response for the assignment id and the topic
     * server id.
     */
    public AssignmentDTO assignmentDTO = null;
    /**
     * Rows captured before the upload. activityRows columns are server_id, topic_server_id,
     * topic_name and name in that order. submissionRows holds the user's submission server_id.
     * Both are read by index once the response arrives.
     */
    public ArrayList<ArrayList<String>> activityRows,submissionRows ;
    public AssignmentFileUploadSync() {
		// serviceName is also joined with serviceURL to build the failure message kept on errors.
		this.entityClassName = AssignmentFileUploadSync.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.SERVICE_URL + "/assignFile.php";
		initializeLogger();
        this.setIsPrior(true);
	}
	@Override
	public void createRequestParams() {
		try {

	         MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			 assignmentDTO = (AssignmentDTO)this.getEntityDTO();
			 String filename = assignmentDTO.fileNames;
             String []filePaths;
            // Several files come packed in one string separated by |||. For example, a.pdf|||b.png
            // splits into a.pdf and b.png, while a name without the separator becomes a
            // one-element array.
            if(filename!= null && filename.contains("|||")){
                    // The pipes are escaped because split takes a regular expression.
                    filePaths = filename.split("\\|\\|\\|");
            }else
            {
                filePaths = new String[1];
                filePaths[0] = filename;

            }

             for(int i = 0;i<filePaths.length;i++){
                 // Each file is looked up under storagePath/FOLDER_NAME/content/ by its stored
                 // name.
                 String uploadFile =DBAdapter.storagePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content"+File.separator+filePaths[i];
                 String filenamewithext = filePaths[i];
                 String uploadFileName = filenamewithext;
                 // Removing the name from the full path leaves the directory with its trailing
                 // separator, so File(parent, name) points back at the same file.
                 String path_with_extension = uploadFile.replace(filenamewithext, "");

                 printLog.log("course finder high ", " upload assignment file Name for assigment upload is-----> "+uploadFileName+" and newFilePath----> "+path_with_extension);

                 File fileUpload=new File(path_with_extension,uploadFileName);
                 // A missing file is only logged. The request still goes out with whichever files
                 // did exist, possibly none.
                 if(fileUpload.exists()){
                     FileBody file = new FileBody(fileUpload);
                     // For the assignment module every file uses the part name filename. Otherwise
                     // parts are numbered by position, so a.pdf|||b.png become filename0 and
                     // filename1. A null modName takes the numbered branch.
                     if(assignmentDTO.modName != null && assignmentDTO.modName.equalsIgnoreCase("assignment"))
                     {
                         entity.addPart("filename", file);
                     }else {
                         entity.addPart("filename" + i, file);
                     }
                     printLog.log("Uplaod File Name", "filename="+file.getFilename());
                 }
                 else{
                     printLog.log("course finder high ", "assignment file doesnt exist in dir");
                 }
             }


             // Captured now, before the upload, because processSubmitResponse builds its
             // notification from these rows. The ids are quoted through sqlLiteral.
             activityRows = ApplicationUtil.getInstance().uploadListFromDB("activities",new String[]{"server_id","topic_server_id","topic_name","name"},"server_id="+sqlLiteral(assignmentDTO.assignmentId),context);
             submissionRows= ApplicationUtil.getInstance().uploadListFromDB("assignment_submit",new String[]{"server_id"},"server_id="+sqlLiteral(assignmentDTO.assignmentId)+" AND user_id="+sqlLiteral(ApplicationUtil.userId),context);

            // Text fields go as UTF-8 string parts in the same entity as the file parts.
            StringBody submissiontime=new StringBody(assignmentDTO.submissionTime,Charset.forName("UTF-8"));
            StringBody devicetoken=new StringBody(lgnDTO.localDeviceToken,Charset.forName("UTF-8"));
            // The login timestamp is turned into text by concatenation with an empty string and
            // sent under the part name timestamp.
            StringBody deviceuid=new StringBody(lgnDTO.timestamp+"",Charset.forName("UTF-8"));
            StringBody assignmentid=new StringBody(assignmentDTO.assignmentId,Charset.forName("UTF-8"));
            StringBody modname=new StringBody(assignmentDTO.modName,Charset.forName("UTF-8"));
            StringBody type=new StringBody(assignmentDTO.type,Charset.forName("UTF-8"));
            StringBody onlinetext=new StringBody(assignmentDTO.onlineText,Charset.forName("UTF-8"));
            StringBody token = new StringBody(ApplicationUtil.accessToken,Charset.forName("UTF-8"));
            entity.addPart("submissiontime", submissiontime);
            entity.addPart("assignmentid", assignmentid);
            entity.addPart("modname", modname);
            entity.addPart("type", type);
            entity.addPart("localdevicetoken", devicetoken);
            entity.addPart("timestamp", deviceuid);
            entity.addPart("onlinetext", onlinetext);
            entity.addPart("token", token);

	        // The entity is handed over only after every part is added, so an exception earlier in
	        // the method leaves no multipart parameter set.
	        this.setMultipartRequestParameter(entity);
			
			this.serviceURL=ApplicationConstantBase.SERVICE_URL+"/assignFile.php";
             printLog.log("Upload Assignment url",ApplicationConstantBase.SERVICE_URL+"/assignFile.php?token=***&onlinetext="+assignmentDTO.onlineText+"&timestamp="+lgnDTO.timestamp+"&localdevicetoken="+lgnDTO.localDeviceToken+"&type="+assignmentDTO.type+"&modname="+assignmentDTO.modName+"&assignmentid="+assignmentDTO.assignmentId+"&submissiontime="+assignmentDTO.submissionTime);
        } catch (Exception e) {
            MLog.error("exception when sending file type assignment");
        	ApplicationUtil.loggerInfo(e);
        }
		
	}

	@Override
	public Object getServiceResponse() {
		// This task keeps its result in the response field rather than returning it here.
		return null;
	}

	/**
	 * Turns any value into a single-quoted SQL literal with inner quotes doubled. A null value
	 * becomes the text 'null' through String.valueOf.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void run() {
		try {
			// Two-phase run. The first call uploads and reports responseReceived or requestFailed.
			// A call with response already held parses it instead.
			if(response!=null){
				processSubmitResponse();
			}else {
	            response = getUploadONServer();
	            if( response == null ){
	            	SyncEventManager.getInstance().requestFailed(this);
	            }else {
	            	SyncEventManager.getInstance().responseReceived(this);
	            }
			}
			
		} catch (Exception e) {
			// The exception and the service name plus URL are kept so the failure can be reported
			// with context.
			exceptionMessage= e;
			networkFailedMessage=serviceName+serviceURL;
   		 	SyncEventManager.getInstance().requestFailed(this);
		}
		
	}
	public final void processSubmitResponse() {
		try {
	       // The response object is turned into text and parsed into a LoginDTO whose status and
	       // submitId carry the outcome. A status of "1" means the server accepted the submission.
	       String response1=response.toString();
			if(response1!=null){
		      LoginDTO dto=ServiceResponseParser.getInstance().parseAssignmentUploadResponse(response1);
                printLog.log("course finder high ", "upload assignment file submission status on server----->  "+dto);
		       // On success, the task updates the submit row for this user and marks the activity
		       // submitted for this user's row with that server_id. It then logs a device event and
		       // notifies the UI.
		       if(dto.status.equals("1"))
	            {

	                // The user's submission row gets the server's status and submit id, matched on
	                // assignment id and current user.
	                ContentValues upVal = new ContentValues();
	                upVal.put("status",dto.status);
	                upVal.put("submit_id",dto.submitId);
	                String condition="server_id="+sqlLiteral(assignmentDTO.assignmentId)+" AND user_id="+ sqlLiteral(ApplicationUtil.userId);
	                ApplicationUtil.getInstance().updateDataInDB("assignment_submit",upVal,context,condition,null);

                    ContentValues upVal1 = new ContentValues();
                    upVal1.put("is_submit",dto.status);
                    condition = "server_id="+sqlLiteral(assignmentDTO.assignmentId)+" AND user_id="+ sqlLiteral(ApplicationUtil.userId);
                    ApplicationUtil.getInstance().updateDataInDB("activities_users",upVal1,context,condition,null);

                    // Records the submit event in the device log, keyed by submit id and
                    // assignment id.
                    ApplicationUtil.getInstance().updateDeviceLog(context, dto.submitId, assignmentDTO.assignmentId, "\\mod_assignment\\event\\assignment_submit");
                    // A notification is built only when the activity row was found before the
                    // upload.
                    if(activityRows != null && activityRows.size() >0){
                        ArrayList<String> rows = activityRows.get(0);
                        if(rows != null){
                            AssignModule assignmentModule= new AssignModule();
                            String assignmentModuleName=rows.get(1);
                            // Here serviceId comes from the user's submission row, while the
                            // failure branch uses the activity's own server_id.
                            if(submissionRows.get(0) != null && submissionRows.get(0).get(0) != null)
                                assignmentModule.serverId = submissionRows.get(0).get(0);
                            assignmentModule.name = rows.get(3);
                            assignmentModule.timeModified = ApplicationUtil.getCurrentUnixTime() + "";
                            assignmentModule.topicName = rows.get(2);
                            // The course id is looked up in the topic table by the DTO's topic
                            // server id.
                            assignmentModule.courseId = ApplicationUtil.getInstance().getColumnFormTable(context, "topic", new String[]{"course_server_id"}, " topic_server_id=" + sqlLiteral(assignmentDTO.topicServerId)+" ");
                            NotificationTask task=ActivityRegistry.getInstance().findNotificationTask(AssignmentActivity.class);
                            // The task is configured only if one is registered for
                            // AssignmentActivity, but dispatch is called either way.
                            if(task!=null)
                            {
                                task.setShowAsNotification(1);
                                task.setShowAsSummary(0);
                                task.setType("AssignmentSubmitActivity");
                                task.inputData(assignmentModule, context);
                            }
                            ActionDispatcher.getInstance().dispatch(task);
                        }
                    }
					 // Completion is reported before the follow-up call on
					 // AssignmentSumissionEntity, so that call runs after the event manager has
					 // been told.
					 SyncEventManager.getInstance().processingCompleted(this);

                    new AssignmentSumissionEntity(context).hitWebServiceResoponce(context);
	            }else{
                    // On any status other than "1", nothing is written locally. A not-submitted
                    // notification is sent and processing is reported as failed.
                    if(activityRows != null && activityRows.size() >0){
                        ArrayList<String> rows = activityRows.get(0);
                        if(rows != null){
                                AssignModule assignmentModule= new AssignModule();
                                String assignmentModuleName=rows.get(1);
                                assignmentModule.serverId = rows.get(0);
                                assignmentModule.name = rows.get(3);
                                assignmentModule.timeModified = ApplicationUtil.getCurrentUnixTime() + "";
                                assignmentModule.topicName = rows.get(2);
                                assignmentModule.courseId = ApplicationUtil.getInstance().getColumnFormTable(context, "topic", new String[]{"course_server_id"}, " topic_server_id=" + sqlLiteral(assignmentDTO.topicServerId)+" ");
                                NotificationTask task=ActivityRegistry.getInstance().findNotificationTask(AssignmentActivity.class);
                                if(task!=null)
                                {
                                    // Unlike the success branch, the notification and summary
                                    // flags are left as the task already has them.
                                    task.setType("AssignmentNotSubmittedActivity");
                                    task.inputData(assignmentModule, context);
                                }
                                ActionDispatcher.getInstance().dispatch(task);
                        }
                    }
                    SyncEventManager.getInstance().processingFailed(this);
                }
			   }
			} catch (Exception e) {
				// Parse or database errors here count as processing failures, not request
				// failures.
				exceptionMessage=e;
				networkFailedMessage=serviceName+serviceURL;
	   		 	SyncEventManager.getInstance().processingFailed(this);
			}
		
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
		
	}
	/**
	 * Entity id and entity time are not used by this task.
	 */
	@Override
	public void setEntityID(String entityID) {
		
	}

	@Override
	public void setEntityTime(String entityTime) {
		
	}

}
