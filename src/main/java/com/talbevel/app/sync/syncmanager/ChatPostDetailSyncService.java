/*
 * Downloads the posts of one chat room page by page and stores them, reporting to SyncEventManager
 * through the detail callbacks. The caller sets the room id as entity id and the last known
 * modified time as entity time before createRequestParams() builds the request.
 * syncChatPostDetails() keeps the same paging rules as the broadcast sync. Pages with a success
 * status and matching checksums advance receivedCount toward the server's totalCount, and each
 * further page is fetched by a nested call. Saving goes through DBAdapter.saveChatPosts with the
 * room id, the regular-sync flag and the course id.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import app.service.response.ServiceResponseParser;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.LoginDTO;
import app.model.ServerResponse;

import java.util.HashMap;

public class ChatPostDetailSyncService extends PageModuleBaseActivity implements Runnable {
    
	public ChatPostDetailSyncService() {
	      
		
        // This name is what ChatPostListSyncService matches when it queues this service and
        // handles its callbacks.
        serviceName = "local_melimucourse_get_chat_room_posts";			
	}

	@Override
	public void createRequestParams() {
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("wsfunction", "local_melimucourse_get_chat_room_posts");
	
		params.put("discussionid", getEntityId());
		params.put("lasttimemodified", getEntityTime());
		// The key is spelled client_recieved, as the request uses it, and receivedCount supplies
		// the page offset.
		params.put("client_recieved", receivedCount+"");
		
		
		params.put("localdevicetoken", lgnDTO.localDeviceToken);
		params.put("timestamp", (lgnDTO.timestamp+""));
		
		params.put("wsmelimuserviceversion", "v2");
		
		//Complete URL
		StringBuilder sb = new StringBuilder();
		sb.append(ApplicationConstantBase.SERVICE_URL);
		sb.append("/webservice/rest/server.php?wsfunction=");
		sb.append("local_melimucourse_get_chat_room_posts");
		sb.append("&wstoken=");
		sb.append(ApplicationUtil.accessToken);
		sb.append("&discussionid=");
		sb.append(getEntityId());
		sb.append("&client_recieved=");
		sb.append(receivedCount);
		sb.append("&timestamp=");
		sb.append((lgnDTO.timestamp+""));
		sb.append("&localdevicetoken=");
		sb.append(lgnDTO.localDeviceToken);
		sb.append("&moodlewsrestformat=json&lasttimemodified=");
		sb.append(getEntityTime());
		sb.append("&wsmelimuserviceversion=v2");
		
		// Set URL (spaces encoded) and parameters
		this.serviceURL = sb.toString().replaceAll(" ", "%20");
		setInputParameters(params);	
	}

	@Override
	public void run() {
			
		    if(syncChatPostDetails()){
			    	logger.info("chat post detail list to download starts process command called");
					// Results go to the detail callbacks, which the list service listens to, not
					// to the list-level sync callbacks.
					SyncEventManager.getInstance().onDetailSucceeded(this);					
		    }else{
			    	logger.info("chat post detail list to download starts process command failed called");
				   SyncEventManager.getInstance().onDetailFailed(this);
					
			}
			
		
	}

    public boolean syncChatPostDetails(){
		boolean dataSaved = false;
		try{					
		    // The loop runs only while records remain; if the counters already meet at entry,
		    // false is returned.
		    while(receivedCount < totalCount){				
				ServerResponse httpResponse = getResponseFromServer();
				
				if(httpResponse == null){
					networkFailedMessage = "local_melimucourse_get_chat_room_posts" + serviceURL;
				}else{
					networkSuccessMessage = "local_melimucourse_get_chat_room_posts" + serviceURL;
				}
				// Parsing needs a non-empty access token and a live connection; otherwise the
				// final else branch decides.
				if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)){
				
				DiscussionPostListArrayDTOSerialized[] postList = ServiceResponseParser.getInstance().parseDiscussionResponse(httpResponse);
				
				if(postList != null ){
					// A page is accepted only with status "success" and a trimmed local checksum
					// equal to the server checksum.
					if(postList[0].getStatus().trim().equals("success") &&  postList[0].getServerDataLocalChecksum()!=null &&
							postList[0].getServerDataLocalChecksum().trim().equals(postList[0].getServerChecksum())){
					totalCount = postList[0].getTotalcount();
					// Example: a total of 40 and a first page of 20 posts leave receivedCount at
					// 20 and totalCount at 40.
					receivedCount = receivedCount+postList[0].getData().size();
					if(totalCount > 0){						
						// The post is saved with the room id, ApplicationConstantBase.isRegularSyc
						// and the course id; a false result breaks and becomes the return value.
						dataSaved = DBAdapter.getInstance2(context).saveChatPosts(postList[0], context,getEntityId(),ApplicationConstantBase.isRegularSyc,getCourseID());
						if(dataSaved == false){
							break;
						}

						// Reaching or passing the total ends paging; in the example, 20 of 40
						// continues.
						if(totalCount == receivedCount || totalCount == receivedCount || receivedCount > totalCount){
						  break;
						}
					 receivedCount = receivedCount;
					 totalCount =  totalCount;
					 					 
					
						// The nested call's result is returned directly, so later pages never come
						// back to this loop.
						setInput();
						return syncChatPostDetails();
					}else{
						// An accepted page with a total of 0 or less is not saved and ends with
						// true below.
						pageLogger.log("chat post content sync ", "chat post list  have Blank Value");
					}
				}
				 else if(postList[0]!=null && postList[0].getTotalcount()==0){
					totalCount = -1;
					}else{
						return false;
					}
				}
				else {
					// A null parse result is logged and treated as success.
					pageLogger.log("course content sync ", "chat post detail response details list is empty--------");
				}
				return true;
				}else{
					// Without a token or connection the sync fails, unless every record was
					// already counted.
					if(totalCount != receivedCount){
						return false;
					}
					break;
				}
		 }
		    return dataSaved;
		
		} catch (Exception e) {
			// Any exception is stored with a failure log message, and the method returns false.
			exceptionMessage = e;
			networkFailedMessage = "local_melimucourse_get_chat_room_posts" + serviceURL;
		} 
		return false;
	}


	@Override
	public void setException(Exception ex) {
		this.exceptionMessage = ex;
		
	}

	@Override
	public Exception getException() {
		return null;
	}



	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
		
	}

	
	@Override
	public String getServiceURL() {
		return serviceURL;
	}
	
	@Override
	public String getNetworkFailedLog() {
		return networkFailedMessage;
	}

	@Override
	public String getNetworkSuccessLog() {
		return networkSuccessMessage;
	}


	@Override
	public Context getContext() {
	
		return context;
	}
	
	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public String getEntityTime() {
		return entityTime;
	}

	@Override
	public LoginDTO getServiceAuthParams() {
		
		// This is the login DTO whose device token and timestamp go into every request.
		return lgnDTO;
	}
	
}
