/*
 * Finds which chat rooms in the user's courses have new posts and starts a
 * ChatPostDetailSyncService for each room the server returns. createRequestParams() reads each
 * room and its stored checksum from the local database and sends them together in a single data
 * parameter. run() branches on state: without responseData it fetches and stores the reply, then
 * reports onDataFetched; with responseData it parses it in syncChatPostList(). The constructor
 * registers this object as an internal subscriber, and it queues the chat-room-posts services it
 * is handed. It turns a detail success or failure into its own result.
 */
package com.talbevel.app.sync.syncmanager;

import app.service.response.ServiceResponseParser;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CentralEntityDTO;
import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatPostListSyncService extends SyncBaseActivity implements Runnable,ISyncInternalNetworkSubscriber {

	public ChatPostListSyncService() {

		entityClassName = ChatPostListSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_chat_post_checksum";
		
		SyncEventManager manager = SyncEventManager.getInstance();
		if (!manager.internalSubscribers.contains(this)) {
			// Added only once, so the detail-service callbacks below reach this object.
			manager.internalSubscribers.add(this);
		}
		initializeLogger();
		setIsPrior(true);		
	}

	
	@Override
	public void run() {
		try{
		// A stored reply means the fetch already happened, so this branch only processes it.
		if(responseData != null){
			syncChatPostList();			
		}else if(getInputParameters()!= null && !getInputParameters().equals("")){
			ServerResponse httpResponse  = getResponseFromServer();
			if(httpResponse == null){
					SyncEventManager.getInstance().onSyncFailed(this);
				} else {
						// The reply is kept in responseData, so the next run() on this instance
						// takes the first branch.
						responseData = httpResponse;
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().onDataFetched(this);
				}
		}else{
			// With no request to send there is nothing to check, which counts as success.
			networkSuccessMessage = serviceName + "==" + serviceURL;
			SyncEventManager.getInstance().onSyncSuccess(this);
		}
			
	  }catch(Exception e){
		    // Any exception, including those rethrown from syncChatPostList(), reports the sync as
		    // failed.
		    exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().onSyncFailed(this);		  
			
		}	
	}
	
	
	@Override
	public void createRequestParams() {
		// Single quotes in the user id are doubled so the value stays inside the SQL string
		// literal.
		String courseQuery = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id "
				+ " where cu.user_id = '" + String.valueOf(ApplicationUtil.userId).replace("'", "''") + "'";
		printLog.log("course content sync ", "topic chatroom post course query for course id is---->" + courseQuery);
		
		ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(courseQuery, context);

		String lastTimeModified = "";
		String courseIds = "";
		if (courseList != null && !courseList.isEmpty()) {
			
			// totalDataSize and the 1-based currentDownloadIndex publish course progress; with
			// three courses the index runs 1, 2, 3.
			ApplicationUtil.totalDataSize = courseList.size();
			
			for (int c_index = 0; c_index < courseList.size(); c_index++) {
				ApplicationUtil.currentDownloadIndex = c_index+1;
				
				String courseId = courseList.get(c_index).get(0);
				
				ArrayList<ArrayList<String>> chatroomList =ApplicationUtil.getInstance().uploadListFromDB("chat_room",
				new String[] { "chatroom_id","chat_room_message_checksum"},"course" + "='" + String.valueOf(courseId).replace("'", "''")	+ "'",context);					

				if (chatroomList != null && chatroomList.size() > 0) {
				
					for(int index=0 ; index < chatroomList.size() ; index++){
						ArrayList<String> postlist = chatroomList.get(index);
						String chatRoomId=postlist.get(0);
						String checksumValue= postlist.get(1);
						
						courseIds = courseIds + checksumValue + "";
						// Each room appends "id,checksum|||"; rooms 7 and 9 with checksums a and b
						// give "7,a|||9,b|||".
						lastTimeModified = lastTimeModified + chatRoomId + "," + checksumValue + "|||";
						
					}
				}else {
					printLog.log("course content sync ", "there are no chatrooms");
				}
			}

			// In the example this leaves "7,a|||9,b"; the length check keeps strings of three
			// characters or fewer unchanged.
			if (lastTimeModified != null && lastTimeModified.length() > 3) {
				// drop the trailing "|||" separator
				lastTimeModified = lastTimeModified.substring(0, lastTimeModified.length() - 3);
			}
		}

		// With no rooms found, no parameters are set here and no URL is built.
		if (lastTimeModified != null && !lastTimeModified.isEmpty()) {

			printLog.log("chat post list detail", "data check forum list is--> "+ lastTimeModified);

			HashMap<String, String> params = new HashMap<String, String>();

			params.put("wsfunction","local_melimucourse_get_chat_post_checksum");

			params.put("data", lastTimeModified);

			params.put("localdevicetoken", lgnDTO.localDeviceToken);
			params.put("timestamp", lgnDTO.timestamp + "");

			// Complete URL
			StringBuilder sbn = new StringBuilder();
			sbn.append(ApplicationConstantBase.SERVICE_URL);
			sbn.append("/webservice/rest/server.php?");
			sbn.append("wstoken=");
			sbn.append(ApplicationUtil.accessToken);
			sbn.append("&moodlewsrestformat=json");
			sbn.append("&wsfunction=");
			sbn.append("local_melimucourse_get_chat_post_checksum");
			sbn.append("&data=");
			sbn.append(lastTimeModified);
			sbn.append("&localdevicetoken=");
			sbn.append(lgnDTO.localDeviceToken);
			sbn.append("&timestamp=");
			sbn.append(lgnDTO.timestamp);
			
			serviceURL = sbn.toString();
			setInputParameters(params);
		}
		
	}

	/**
	 * Holds the server reply between the fetching branch and the processing branch of run().
	 */
	public Object responseData = null;
	public void syncChatPostList() throws Exception{
		try{				
			
			// Each parsed entry carries a room id as entityId and the server's modified time as
			// serverModified.
			ArrayList<CentralEntityDTO> serverChecksumList = ServiceResponseParser.getInstance().parseForumPostList((ServerResponse)responseData);			
						
			postList = serverChecksumList;

			if (postList != null && !postList.isEmpty()) {		
				
				// Call Chat Post Detail Sync Service
				for (int i = 0; i < postList.size(); i++) {
							
					String entityId = postList.get(i).entityId;
				
					printLog.log("chat post list", "data check forum list value in response is--> "+ entityId);

					// An entityId of "-1" is handled as the server having no such room: this
					// subscriber is removed and the list sync is reported as successful.
					if (entityId != null && entityId.equals("-1")) {
						
						SyncEventManager manager = SyncEventManager.getInstance();
						if (manager.internalSubscribers.contains(this)) {
							manager.internalSubscribers.remove(this);
						}
						printLog.log("chat post list", "forum list not exist on server for entityId===> "+ entityId);
						SyncEventManager.getInstance().onSyncSuccess(this);
						
					} else {

						String entityTime = postList.get(i).serverModified;
						try {							
							
							// The room's course is looked up locally; with several rows the last
							// one wins, and with none courseId keeps its previous value.
							ArrayList<ArrayList<String>> courseList =ApplicationUtil.getInstance().uploadListFromDB("chat_room",
							new String[] { "course" },"chatroom_id" + "='" + String.valueOf(entityId).replace("'", "''")	+ "'",context);					
							
							if (courseList != null && !courseList.isEmpty()) {
							
								for(int index=0 ; index < courseList.size() ; index++){
									courseId = courseList.get(index).get(0);									
									
								}
							}

							// A detail service is created through SyncManager and given the room
							// id, course id, server time and context before setInput() is called
							// on it.
							Class<? extends ChatPostDetailSyncService> className = ChatPostDetailSyncService.class;
							INetworkService service = SyncManager.getInstance().createService(className);
							if (service != null) {
								service.setEntityID(entityId);
								service.setCourseID(courseId);
								service.setEntityTime(entityTime);
								service.setContext(getContext());
								service.setInput();
							}
							
							// The service is handed to SyncEventManager; startInternalNetworkHit
							// below queues services with the chat-room-posts name.
							SyncEventManager.getInstance().fireInternalNetworkHit(service);

							
						} catch (Exception e) {
							// Failure data is recorded and the exception rethrown, which stops the
							// loop before the remaining rooms.
							exceptionMessage = e;
							networkFailedMessage = serviceName + serviceURL;
							throw e;							
						}
					}
				}
				
			} else {
				// A null or empty parse result ends the list sync as successful.
				printLog.log("chat post list", "data check course list is blank for chatroom");
				SyncEventManager.getInstance().onSyncSuccess(this);
			}
		}catch(Exception e){			
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}	
	}
	
	/**
	 * Entries from the last parse; each syncChatPostList() call replaces them.
	 */
	public ArrayList<CentralEntityDTO> postList = null;

	@Override
	public Object getServiceResponse() {
		return null;
	}
	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {		
		if(service.getServiceName()!=null && service.getServiceName().equals("local_melimucourse_get_chat_room_posts")){
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			SyncEventManager.getInstance().onInternalFailed(this);
		}
	}
	
	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		try{			
			// Any chat-room-posts success removes this subscriber and reports the list sync as
			// successful.
			if(service.getServiceName()!=null && service.getServiceName().equals("local_melimucourse_get_chat_room_posts")){
				SyncEventManager manager = SyncEventManager.getInstance();
				if (manager.internalSubscribers.contains(this)) {
					manager.internalSubscribers.remove(this);
				}
				SyncEventManager.getInstance().onSyncSuccess(this);
			}
		}catch(Exception e){
			// If reporting throws, the error is recorded and the detail service is reported as
			// failed.
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			exceptionMessage = e;			
			SyncEventManager.getInstance().onDetailFailed(service);
			
			}
	}
	
	@Override			
	public void startInternalNetworkHit(INetworkService service) {				
		// Only chat-room-posts services are queued on SyncQueueManager; any other service is
		// ignored.
		if(service.getServiceName()!=null && service.getServiceName().equals("local_melimucourse_get_chat_room_posts")){
			SyncQueueManager.getInstance().enqueue(service);
		}
	}


	@Override
	public void setException(Exception ex) {
		this.exceptionMessage = ex;
		
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean isSuccess) {
		
	}

}
