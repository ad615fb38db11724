/*
 * Fetches a course's topic-completion data and stores it, using a checksum kept in the
 * checksum_users table. createRequestParams must run first: it reads the last stored checksum for
 * this user, service and course (entity id) and builds both the parameter map and the URL. The
 * first run call fetches the response and reports network success or failure. A later run call,
 * once serverResponse holds a value, parses it, saves the completion items and writes the server
 * checksum back, then reports sync success or failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.model.TopicCompletion;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicCompletionSyncService  extends SyncBaseActivity implements Runnable {
	
	/**
	 * Stays null until run fetches a response; a non-null value makes the next run parse and store
	 * it instead of fetching again.
	 */
	public Object serverResponse = null;
	/**
	 * "0" means no stored checksum: it is sent to the server and later selects an insert rather
	 * than an update of the checksum row.
	 */
	public String checksumValue="0";
	public TopicCompletionSyncService() 
	{
		super();
		entityClassName = TopicCompletionSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_course_topic_completion";
		initializeLogger();
	}
		
	@Override
	public void setEntityID(String objectID) {
		this.entityId = objectID;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
	
	@Override
	public void createRequestParams() {
		
		 // Looks up checksum_value rows matching the current user, this service name and the
		 // course held in the entity id.
		 ArrayList<ArrayList<String>> existingcompletion = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"},"user_id='"+ApplicationUtil.userId+"' and "+"service_name='"+"local_melimucourse_course_topic_completion"+"' and "+"course_id='"+this.getEntityId()+"'", context);
		if(existingcompletion!=null && !existingcompletion.isEmpty()){
			ArrayList<String> row = null;
			// Each row overwrites the previous one, so the last row wins: rows "a" then "b" leave
			// checksumValue "b". A null or empty result keeps "0".
			for (int i = 0; i< existingcompletion.size(); i++) {
				row = existingcompletion.get(i);
				this.checksumValue = row.get(0);
			}
		}
				
		
		// These parameters carry the same values as the query string built below.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", "local_melimucourse_course_topic_completion");
		params.put("courseid", this.getEntityId());
		 params.put("userid", lgnDTO.userId);
		 params.put("checksum", this.checksumValue);
		 params.put("localdevicetoken", lgnDTO.localDeviceToken);
		 params.put("timestamp", ""+lgnDTO.timestamp);
		
		StringBuilder sbServiceURL = new StringBuilder();
        sbServiceURL.append(ApplicationConstantBase.SERVICE_URL)
        .append("/webservice/rest/server.php?wstoken=")
        .append(ApplicationUtil.accessToken)
        .append("&moodlewsrestformat=json&wsfunction=")
        .append("local_melimucourse_course_topic_completion")
        .append("&userid=")
        .append(lgnDTO.userId)
   		.append("&courseid=")
   		.append(this.getEntityId())
   		.append("&localdevicetoken=")
   		.append(lgnDTO.localDeviceToken)
   		.append("&timestamp=")
   		.append(lgnDTO.timestamp)
   		.append("&checksum=")
   		.append(this.checksumValue)
   		.append("");

			serviceURL = sbServiceURL.toString();
			setInputParameters(params);
	}

	@Override
	public void run() {
		try
		{
			// Splits the sync into two passes over one instance: fetch first, then process on a
			// later call.
			if(serverResponse!=null)
			{
				processCompletionResponse();
			}
			else
			{
				serverResponse = getResponseFromServer();
				// The response is kept in serverResponse either way, so a non-null result is ready
				// for the processing pass.
				if(serverResponse==null)
				{
					SyncEventManager.getInstance().networkFailed(this);
					
				}
				else
				{
					SyncEventManager.getInstance().networkSucceed(this);
				}
				
			}
		}
		catch (Exception ex) {
			exceptionMessage = ex;
			// Service name and URL are joined with no separator to form the failure message.
			networkFailedMessage = serviceName+""+serviceURL;
			SyncEventManager.getInstance().networkFailed(this);
		}

	}

	public void processCompletionResponse() {
		try {
			ServiceResponseParser service = ServiceResponseParser.getInstance();
			TopicCompletion topicCompilationparser = service.parseTopicCompletion((ServerResponse) serverResponse);
			
            // "datablank" counts as a successful sync with nothing to store, and the checksum row
            // is left unchanged.
            if(topicCompilationparser.status.trim().equals("datablank"))
 			{
 				networkSuccessMessage = "local_melimucourse_course_topic_completion == "+serviceURL;
 				SyncEventManager.getInstance().syncSucceed(this);
             }
             else if(topicCompilationparser.status.trim().equals("success") 
     		 && topicCompilationparser.localChecksum!= null && topicCompilationparser.localChecksum
     		.trim().equals(topicCompilationparser.serverChecksum))
			{
			
			printLog.log("course content sync ", "my topic completion completion details called is---->"+topicCompilationparser.items+ "topic list size is---> "+topicCompilationparser.items.size()+"status is--->"+topicCompilationparser.status);
			if(topicCompilationparser.items!=null && !topicCompilationparser.items.isEmpty())
			{
			DBAdapter dbAdapter = DBAdapter.getInstance2(this.context); 
			boolean isRegularSyc = ApplicationConstantBase.isRegularSyc;
			// Only a successful save leads to the checksum write below; when the save fails, the
			// sync is still reported as succeeded.
			boolean isTopicCompletionSaved = dbAdapter.saveTopicUsers(topicCompilationparser, context);
			
            if(isTopicCompletionSaved)
            {
            	  ContentValues values = new ContentValues();
          		  
                   values.put("service_name","local_melimucourse_course_topic_completion");
                   values.put("user_id",ApplicationUtil.userId);
                   values.put("course_id", this.getEntityId());
                   // The server checksum is stored so that the next createRequestParams call sends
                   // it.
                   values.put("checksum_value", topicCompilationparser.serverChecksum);
                   values.put("status","1");

                   // Uses the value read in createRequestParams: null, blank or "0" (nothing
                   // stored) inserts a new row, while a value such as "abc" updates the matching
                   // row.
                   if(this.checksumValue == null || this.checksumValue.trim().equals("") || this.checksumValue.trim().equals("0"))
                   {
                	   //save checksum course
                	   ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, values, this.context);
                	   printLog.log("course content sync ", "my topic completion  checksum is in save course---->"+lgnDTO.currentCourse+"checksumvalue is--->"+this.checksumValue);   
                   }
                   else
                   {
                	   //update checksum course
                	  ApplicationUtil.getInstance().updateDataInDB("checksum_users", values, this.context,"user_id='"+ApplicationUtil.userId+"' and "+"service_name='"+"local_melimucourse_course_topic_completion"+"' and "+"course_id='"+this.getEntityId()+"'", null);
                	  printLog.log("course content sync ", "my topic completion  checksum is in update course---->"+lgnDTO.currentCourse+"checksumvalue is--->"+this.checksumValue);   
                   }
            }
			}
			
			// Reached after any accepted response, including one with no items or a failed save.
			networkSuccessMessage = "local_melimucourse_course_topic_completion == "+serviceURL;
			SyncEventManager.getInstance().syncSucceed(this);
			}
			else
			{
                //checksum fail, start next service
				SyncEventManager.getInstance().syncFailed(this);
				
			}
		}
		
		 catch (Exception ex) {
			// A parse or database exception is reported as a sync failure, not a network failure.
			networkFailedMessage = serviceName+""+serviceURL;
			exceptionMessage = ex;
			SyncEventManager.getInstance().syncFailed(this);
		}
		
	}

}
