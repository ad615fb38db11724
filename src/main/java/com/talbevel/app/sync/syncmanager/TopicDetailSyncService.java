/*
 * Fetches the details of one topic, named by the entity id, and parses them into a
 * TopicListDTOSerialized. createRequestParams must run before run, since it sets serviceURL and
 * the input parameters. run fetches the response, parses it, stores the result in topicDetail and
 * reports serviceSucceed, or reports serviceFailed on a null response or an exception. Listeners
 * can then read the parsed result through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class TopicDetailSyncService extends SyncNetworkBaseActivity {

	/**
	 * Holds the result of the last successful run; it stays null until the parse completes.
	 */
	public TopicListDTOSerialized topicDetail;

	public TopicDetailSyncService() {
		super();
		serviceName = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST;
	}
    
	
	
	/**
	 * Called only after topicDetail is assigned, so anything reading getServiceResponse on success
	 * sees the parsed data.
	 */
	public void notifyTopicDetailReady()
	{
		SyncEventManager.getInstance().serviceSucceed(this);
	}

		@Override
		public void createRequestParams() {
				
						// The entity id is sent as topicid.
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("wsfunction", ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST);
						params.put("topicid", this.entityId);
						params.put("localdevicetoken", lgnDTO.localDeviceToken);
						params.put("timestamp", ""+lgnDTO.timestamp);
						StringBuilder sbServiceURL = new StringBuilder();
	     				sbServiceURL.append(ApplicationConstantBase.SERVICE_URL)
	     							.append("/webservice/rest/server.php?wstoken=")
	     							.append(ApplicationUtil.accessToken)
	     							.append("&moodlewsrestformat=json&wsfunction='")
	     							.append(ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST)
	     							.append("'&topicid='")
	     							.append(this.entityId)
	     							.append("'&localdevicetoken='")
	     							.append(lgnDTO.localDeviceToken)
	     							.append("'&timestamp='")
	     							.append(lgnDTO.timestamp)
	     		                    .append("'");
						
	     							serviceURL = sbServiceURL.toString();
	     							// Strips every space from the whole URL, including any inside
	     							// the token or entity id values.
	     							serviceURL = serviceURL.toString().replace(" ", "");
							
							setInputParameters(params);
							
		}

		
		@Override
		public Object getServiceResponse()
		{
			return topicDetail;
		}

		@Override
		public void run() {
			try 
			{
				// to make communication with server web service
				ServerResponse serverObject = getResponseFromServer();
					
					// A null response is a network-level failure and skips parsing entirely.
					if(serverObject != null)
					{
					Log.d("My Response check", serverObject.toString());
					networkSuccessMessage  = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST+serviceURL;
					// The entity id is passed to the parser alongside the context.
					topicDetail = ServiceResponseParser.getInstance().parseTopicListDetail(serverObject,getContext(),entityId);
					notifyTopicDetailReady();
					}
					else
					{
						networkFailedMessage  = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST+serviceURL;
						SyncEventManager.getInstance().serviceFailed(this);
					}
				
			}
			catch(Exception ex)
			{
				// Any exception, including one thrown while parsing, ends in serviceFailed with
				// topicDetail not updated by this call.
				exceptionMessage = ex;
				SyncEventManager.getInstance().serviceFailed(this);
				networkFailedMessage = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST+serviceURL;
			}
			
		}

		@Override
		public void setEntityID(String entityID) {
			this.entityId = entityID;
			
		}

		@Override
		public void setException(Exception exception) {
			this.exceptionMessage = exception;
			
		}

}
