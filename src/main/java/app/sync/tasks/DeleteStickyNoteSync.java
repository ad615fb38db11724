/*
 * Deletes a sticky note on the server and then from the local notes table, notifying when a
 * teacher's note is removed during regular sync. createRequestParams builds the request from the
 * NotesListDTO unless DeleteCommentCache already holds this entity id under deletenotes. run sends
 * the request when parameters exist. On a later run with response set, processDeleteResponse
 * checks the returned status and clears the local row.
 */
package app.sync.tasks;

import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.TeacherNoteActivity;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.DeleteCommentCache;
import app.model.ServerResponse;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class DeleteStickyNoteSync extends SyncBaseActivity implements Runnable{ 
	
	public Object response = null;

	public DeleteStickyNoteSync()
	{			
		this.entityClassName = (DeleteStickyNoteSync.class.getSimpleName());
		this.serviceName = ApplicationConstantBase.DELETE_STICKY_NOTES_SERVER;
		initializeLogger();
	}
	
	@Override
	public void run() {
		try {
			if(response != null){
				processDeleteResponse();
			} else {				
				// Without parameters, as when the cache already lists this note, the task
				// completes without contacting the server.
				if(getInputParameters() != null && !getInputParameters().equals("")) {
					response = getResponseFromServer();
					if(response==null) {
						SyncEventManager.getInstance().requestFailed(this);
					} else {
						networkSuccessMessage = serviceName ;
						networkSuccessMessage +=  "==" +serviceURL;
						
						SyncEventManager.getInstance().responseReceived(this);
					}
				} else {
					networkSuccessMessage = serviceName;
			    	networkSuccessMessage +=  "==" +serviceURL;
					SyncEventManager.getInstance().processingCompleted(this);
		        }
			}
		} catch (Exception e) {
			 exceptionMessage=e;
			 networkFailedMessage=serviceName+serviceURL;
			 SyncEventManager.getInstance().requestFailed(this);
		 }
	}
	
	public void processDeleteResponse() {
		try {
			if(  response != null) {				
				// Status "1" from the delete parse means the server removed the note.
				if( ServiceResponseParser.getInstance().parseNoteUpdateResponse((ServerResponse)response, "delete").status.equals("1") ) {
					// The notification is raised only during regular sync; the local delete below
					// happens either way.
					if(ApplicationConstantBase.isRegularSyc){
						NotesListSerializedDTO notesDTO = new NotesListSerializedDTO();
						// The local note is read before it is deleted, matched on entity id and
						// current user. Column index 5 is is_teacher.
						ArrayList<ArrayList<String>> notesList=ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"course_id","topic_id","modified_time","server_id","fullname","is_teacher"}, "id="+sqlLiteral(getEntityId())+" AND user_id= "+sqlLiteral(ApplicationUtil.userId), context);
						if(notesList!=null && !notesList.isEmpty()){
							ArrayList<String> rows = notesList.get(0);
							// Only notes whose is_teacher value is "1" produce a
							// TeacherNoteDeletedActivity notification carrying course, topic,
							// time, server id and name.
							if(rows!=null&&rows.get(5)!=null&&rows.get(5).equalsIgnoreCase("1")){
								notesDTO.setCourseid(rows.get(0));
								notesDTO.setTopicid(rows.get(1));
								notesDTO.setTimemodified(rows.get(2));
								notesDTO.setStickyid(rows.get(3));
								notesDTO.setFullname(rows.get(4));
								NotificationTask task=ActivityRegistry.getInstance().findNotificationTask(TeacherNoteActivity.class);
								if(task!=null)
								{
									task.setType("TeacherNoteDeletedActivity");
									task.inputData(notesDTO, context);
									task.setShowAsNotification(1);
									task.isSeen(false);
									task.setEventType("topic_sticky_notes_deleted");
								}
								ActionDispatcher.getInstance().dispatch(task);
							}
						}

					}
					printLog.log("course finder high ", "update notes delete note is done in server successfully now update it in localDB");
					// The local row is removed only after the server answered with status "1".
					ApplicationUtil.getInstance().deleteRowInTable("notes", " where id="+ sqlLiteral(getEntityId()) +" AND user_id= "+sqlLiteral(ApplicationUtil.userId), context) ;
				}
				// Completion is reported whatever the status was. A status other than "1" simply
				// leaves the local note in place.
				SyncEventManager.getInstance().processingCompleted(this);
			} else {
				SyncEventManager.getInstance().processingFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage=e;
			networkFailedMessage=serviceName+serviceURL;
			SyncEventManager.getInstance().processingFailed(this);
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

	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	@Override
	public void createRequestParams() {
        DeleteCommentCache cache = DeleteCommentCache.getInstance();
		// Parameters are skipped when the cache lists this entity id under deletenotes. A null
		// entry set counts as not cached.
		if( cache.getEntries() == null || !cache.contains("deletenotes", getEntityId() ) ){
        HashMap<String,String> postMap = new HashMap<String,String>();
        
        NotesListDTO notes= (NotesListDTO) this.getEntityDTO();
 	   	postMap.put("wsfunction", ApplicationConstantBase.DELETE_STICKY_NOTES_SERVER );
 	   	// The server identifies the note by its server id, while the local row is addressed by
 	   	// entity id.
 	   	postMap.put("stickyID", notes.serverId);
 	 
 	   	// the helper calls also put localdevicetoken and timestamp into postMap
 	   	this.serviceURL=AppHelper.putIntoMapNewBuilder(postMap, "timestamp", AppHelper.appendLongAndString(AppHelper.putIntoMapNewBuilder(postMap, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""))+ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.DELETE_STICKY_NOTES_SERVER+"&wstoken="+ApplicationUtil.accessToken+"&stickyID="+notes.serverId+"&timestamp="+lgnDTO.timestamp+"&localdevicetoken="+lgnDTO.localDeviceToken+"&moodlewsrestformat=json";
 	   	this.setInputParameters(postMap);
		}
    }
}
