/*
 * Deletes a comment on the server and then removes its local copy from message_inbox.
 * createRequestParams builds the parameters and serviceURL unless DeleteCommentCache already holds
 * a "deletecomment" entry for the entity id. run works in two passes over the shared
 * serverResponse field. The first pass fetches the response and fires a network event. A later run
 * finds the stored response and hands it to handleDeleteResponse, which fires the final worker
 * event.
 */
package app.sync.tasks;

import android.database.DatabaseUtils;

import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.service.response.ServiceResponseParser;

import app.model.DeleteCommentCache;
import app.model.ServerResponse;

import java.util.HashMap;

public class DeleteCommentSync extends SyncBaseActivity implements Runnable {
	/**
	 * Null until the request returns; whether it is null picks the branch in run.
	 */
	public Object serverResponse=null;
	
	public DeleteCommentSync() {
		entityClassName = AppHelper.getSimpleClassName(DeleteCommentSync.class);
		serviceName = ApplicationConstantBase.ASSIGN_DELETE_COMMENT;
		initializeLogger();
	}
	
	@Override
	public void run() {
		try {
			// A stored response means the request has already run, so this pass only handles the
			// result.
			if(serverResponse!=null){
				handleDeleteResponse();	
				
			}else{
				// Without parameters nothing is requested, for example when the comment was found
				// in the cache, and the task counts as done.
				if (this.getInputParameters() == null || this.getInputParameters().equals(""))
				{
					this.networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
				else if((serverResponse=this.getResponseFromServer()) == null){
					SyncEventManager.getInstance().fireNetworkFailed(this);
				}else{
					this.networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}
	
	
	public void handleDeleteResponse() 
	{
		try
		{
			if (serverResponse != null)
			{
				// Only status "1" counts as deleted on the server; a missing status throws and
				// ends in the catch below as a worker failure.
				if(ServiceResponseParser.getInstance().parseAssignmentComment((ServerResponse)serverResponse, "delete").status.equals("1")){
					printLog.log("course finder high ", "update assignement comment delete note is done in server successfully now update it in localDB");
					// now delete from local database
					ApplicationUtil.getInstance().deleteRowInTable("message_inbox", new StringBuilder(" where server_id=").append(sqlLiteral(getEntityId())).append(" AND mod_name='comment' AND useridfrom= ").append(sqlLiteral(ApplicationUtil.userId)).toString(), context);
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}else {
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
			}
			else
			{
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		}
		catch(Exception exception)
		{
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public void createRequestParams() {
		DeleteCommentCache cacheManager = DeleteCommentCache.getInstance();
		// When getEntries is null the cache is not consulted and the request is always built.
		boolean isNotInCache = (cacheManager.getEntries() != null && cacheManager
				.contains("deletecomment", getEntityId())) ? false : true;
		if(isNotInCache ){
			
			HashMap<String, String> param = new HashMap<>();
			MessageChatBean model = (MessageChatBean) this.getEntityDTO();
			param.put("wsfunction",ApplicationConstantBase.ASSIGN_DELETE_COMMENT);
			param.put("commentids",getEntityId());
			// The URL below carries the same commentids, timestamp and device token as the map,
			// plus wstoken and the JSON format flag.
			StringBuilder builder = AppHelper.putIntoMapNewBuilder(param, "timestamp", AppHelper.appendLongAndString(AppHelper.putIntoMapNewBuilder(param, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""));
			builder.append(ApplicationConstantBase.SERVICE_URL)
			.append("/webservice/rest/server.php?wsfunction=")
			.append(ApplicationConstantBase.ASSIGN_DELETE_COMMENT)
			.append("&wstoken=")
			.append(ApplicationUtil.accessToken)
		
			.append("&commentids=")
			.append(getEntityId())
			.append("&timestamp=")
			.append(lgnDTO.timestamp)
			.append("&localdevicetoken=")
			.append(lgnDTO.localDeviceToken)
			.append("&moodlewsrestformat=json");
			serviceURL = builder.toString();
			this.setInputParameters(param);
		}
	}
	
	/**
	 * Returns null; the response is kept in the public serverResponse field instead.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String entityID) {
		// Keeps the given id in the inherited entityId field.
		this.entityId = entityID;
	}
	
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
