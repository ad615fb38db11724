/*
 * Downloads the topic block activities of one course page by page and saves them in the local
 * database, then reports success or failure to SyncEventManager. createRequestParams reads this
 * user's last stored checksum_value for the service from checksum_users and builds the parameter
 * map, with client_received set to the count received so far. downloadTopicBlocks keeps requesting
 * while the inherited receivedCount is below totalCount, and each parsed page updates both
 * counters. run turns the boolean result into onSuccess or onFailure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssignGetTopicBlockActivitySyncService extends PageModuleBaseActivity implements Runnable {

	/**
	 * Last server response; each page request overwrites it.
	 */
	public ServerResponse response = null;
	/**
	 * Sent as maxtimestamp. It starts at "0" and createRequestParams replaces it with the stored
	 * checksum_value when a row exists.
	 */
	public String lastMaxTimestamp = "0";
	public AssignGetTopicBlockActivitySyncService() {
		entityClassName = AssignGetTopicBlockActivitySyncService.class.getSimpleName();
		serviceName = "local_melimucourse_course_topic_block_activity";
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {

		boolean val = downloadTopicBlocks();

		if (val) {
			logger.info("topic blocks to download starts process command called");
			SyncEventManager.getInstance().onSuccess(this);
		} else {
			logger.info("topic blocks to download starts process command failed called");
			SyncEventManager.getInstance().onFailure(this);
		}
	}

	/**
	 * Returns true when the received pages reach totalCount, when the server total is zero or
	 * blank, or when a non-success reply reports a total of "0". Returns false on missing input, a
	 * missing token or connection, a null parse, another non-success reply or an exception. Only
	 * element 0 of the parsed array is read.
	 */
	public boolean downloadTopicBlocks() {
		
		boolean val = true;
		BlockActivityArrayDtoSerialized[] alvvo = null;
		// Only createRequestParams sets the input parameters here, and only when the course id and
		// lastMaxTimestamp are both non-empty.
		if (getInputParameters()!=null && !getInputParameters().equals("")) {
			try {
				boolean saved = false;
				// If receivedCount is already not below totalCount, the loop is skipped and the
				// method returns saved, which is still false.
				while (receivedCount < totalCount) {

					if((response = getResponseFromServer())!=null){
						networkSuccessMessage = "local_melimucourse_course_topic_block_activity"+serviceURL;
					}else{
						networkFailedMessage = "local_melimucourse_course_topic_block_activity"+serviceURL;
					}

					// The token and connectivity check runs after the request, so a response
					// fetched just before the connection drops is dropped and false is returned.
					if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context))
						return false;
					ServiceResponseParser parser = ServiceResponseParser.getInstance();
					getContext();
					alvvo = parser.parseBlockDetail(response);
					if (alvvo!=null) {
						if (alvvo[0].getStatus().trim().equals("success")) {
							
							String totalc = alvvo[0].getTotalcount();
							if(totalc!=null && !totalc.isEmpty()){
								// Each page's total replaces totalCount, and a null or empty total
								// keeps the previous value. A non-numeric total throws and ends in
								// the catch below.
								totalCount = Integer.parseInt(totalc);
							}
							receivedCount += alvvo[0].getListDto().size();
							
							if (totalCount > 0) {
								saved = DBAdapter.getInstance(context).saveBlockActivities(alvvo[0],context);
								// This amounts to receivedCount >= totalCount. Example: totalCount
								// 25 with pages of 10 gives 10, then 20, then 30, and the method
								// returns on the third page.
								if (totalCount == receivedCount || totalCount == receivedCount || receivedCount > totalCount)
									return val;
								else{
									// The nested call shares receivedCount and totalCount with
									// this one. Its return value is not used, and when it returns
									// this loop tests the counters again.
									setInput();
									downloadTopicBlocks();
								}
							} else {
								SyncLogger.log("topic blocks content sync ", "topic blocks list  have Blank Value");
								return val;
							}
						} else if (alvvo[0].getTotalcount()!=null && alvvo[0].getTotalcount().equals("0")) {
							// A zero total on a non-success status means there is nothing to
							// fetch. totalCount becomes -1 and the call still counts as success.
							totalCount = -1;
							return val;
						} else {
							return false;
						}
					} else {
						return false;
					}

				}
				return saved;

			} catch (Exception e) {
				val = false;

				exceptionMessage = e;
				networkFailedMessage = "local_melimucourse_assign_get_comments"+serviceURL;
			}
		} else {
			val = false;
		}
		return val;
	}

	@Override
	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}

	@Override
	public void createRequestParams() {
		// The data string carries the course id. When it is null or empty, this method sets no
		// input parameters.
		String courseId = getDataString();
		if (courseId != null && !courseId.isEmpty()) {

			String query = "checksum_users";
			String[] TOPIC_COLS = { "checksum_value" };
			String whr = "user_id=" + "'" + ApplicationUtil.userId + "'" +" and service_name='"+"local_melimucourse_course_topic_block_activity"+"'" ;
			ArrayList<ArrayList<String>> mylist = ApplicationUtil.getInstance().uploadListFromDB(query, TOPIC_COLS, whr,getContext());
			if(mylist!=null && !mylist.isEmpty()){
				for(int i=0;i<mylist.size();i++){
					// When several rows match, the last row's value is kept.
					lastMaxTimestamp = mylist.get(i).get(0);
					SyncLogger.log("course content sync ", "my assignment comments details lastmaxtimestamp is---->"+lastMaxTimestamp);
				}
			}else{
				SyncLogger.log("course content sync ", "my assignment comments lastmaxtimestamp value is in else---->");
			}
			
			if (lastMaxTimestamp != null && !lastMaxTimestamp.isEmpty()) {
				
				Map<String, String> params = new HashMap<String, String>();

				params.put("wsfunction", "local_melimucourse_course_topic_block_activity");
				params.put("localdevicetoken", lgnDTO.localDeviceToken + "");
				params.put("timestamp", lgnDTO.timestamp + "");
				params.put("maxtimestamp", lastMaxTimestamp);
				params.put("course_id", courseId);
				params.put("client_received", receivedCount + "");

				StringBuilder userParams = new StringBuilder();
				userParams.append(ApplicationConstantBase.SERVICE_URL);
				userParams.append("/webservice/rest/server.php?wsfunction=");
				userParams.append("local_melimucourse_course_topic_block_activity");
				userParams.append("&localdevicetoken=");
				userParams.append(lgnDTO.localDeviceToken);
				userParams.append("&maxtimestamp=");
				userParams.append(lastMaxTimestamp);
				userParams.append("&course_id=");
				userParams.append(courseId);
				userParams.append("&timestamp=");
				userParams.append(lgnDTO.timestamp);

				userParams.append("&client_received=");
				userParams.append(receivedCount);
				userParams.append("&wstoken=");
				userParams.append(ApplicationUtil.accessToken);
				userParams.append("&moodlewsrestformat=json");
				// The URL text, prefixed with a space, feeds the network success and failure
				// messages in downloadTopicBlocks.
				serviceURL = " "+userParams.toString();
				
				setInputParameters(params);
				
			}
		}

	}

	@Override
	public void setEntityID(String pEntityID) {
		entityId = pEntityID;

	}

	@Override
	public String getServiceURL() {
		return serviceURL;
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}


	@Override
	public Object getServiceResponse() {

		return null;
		
	}

	@Override
	public void setException(Exception pException) {
		exceptionMessage = pException;
		
	}





}
