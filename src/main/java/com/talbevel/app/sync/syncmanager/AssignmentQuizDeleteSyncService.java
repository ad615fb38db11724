/*
 * Asks the server to delete one activity by its cmid and, when that succeeds, starts a
 * DeleteContentChecksumService. createRequestParams reads the cmid from getEntityDTO and builds
 * the parameter map and URL. run() fetches the reply, reads the "status" field of its JSON body
 * and treats only "1" as success. On success it stores the raw reply in serviceResponse and
 * reports onSyncSuccess. It then creates the follow-up service through SyncManager, adds that
 * service's name to its service name list, hands it this context and starts it.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AssignmentQuizDeleteSyncService extends SyncBaseActivity implements Runnable
{

	public String  quizCmid;
	
	public AssignmentQuizDeleteSyncService(){
		
		super();
		
		entityClassName = AssignmentQuizDeleteSyncService.class.getSimpleName();
		serviceName = "talbevel_mod_delete_activity";
	}

	@Override
	public void createRequestParams() {

		// The entity DTO has to be a String holding the cmid. Any other type throws
		// ClassCastException here.
		quizCmid = (String)getEntityDTO();

		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("wsfunction", "talbevel_mod_delete_activity");
		parameters.put("cmid", quizCmid);

		StringBuilder builder = new StringBuilder();
		builder.append(ApplicationConstantBase.SERVICE_URL);
		builder.append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=");
		builder.append("talbevel_mod_delete_activity");

		builder.append("&wstoken=");
		builder.append(ApplicationUtil.accessToken);
		
		builder.append("&cmid=");
		builder.append(quizCmid);
		serviceURL = builder.toString();
		serviceURL = " "+serviceURL;

		setInputParameters(parameters);

		
	}


	@Override
	public Object getServiceResponse() {

		return serviceResponse;
	}

	@Override
	public void run() 
	{
		try
		{

			ServerResponse serverResponse = getResponseFromServer();

			if (null != serverResponse) {


				// The whole reply body is parsed as one JSON object. A body that is not an object
				// throws, and the catch reports failure.
				JSONObject jO = new JSONObject(serverResponse.response.toString());


				// Without a "status" key the value stays "", which counts as failure.
				String status = "";

				if (jO.has("status")) {

					status = jO.getString("status");
				}
				
				
				// The comparison ignores case, but only the exact text "1" passes.
				if(status != null && status.equalsIgnoreCase("1"))
				{

					networkSuccessMessage = "talbevel_mod_delete_activity" + serviceURL;
					// Stored before the success callback, so getServiceResponse returns the raw
					// reply to the listener.
					serviceResponse=serverResponse.response;
					SyncEventManager.getInstance().onSyncSuccess(this);

					SyncManager manager = SyncManager.getInstance();

					Context context = this.context;

					
					INetworkService networkService = manager.createService(DeleteContentChecksumService.class);

					if(networkService != null)
					{
						// The follow-up service's own name is added to the list it returns. The
						// list is then set back before setInput prepares the service.
						CopyOnWriteArrayList<String> serviceList = networkService.getTotalServiceNameList();

						serviceList.add(networkService.getServiceName());

						networkService.setTotalServiceNameList(serviceList);
						networkService.setContext(context);
						networkService.setInput();
					}

					SyncEventManager.getInstance().startService(networkService);
					
				}else
				{
					networkFailedMessage  = "talbevel_mod_delete_activity" + serviceURL;
					SyncEventManager.getInstance().onSyncFailure(this);
				}
			} else 
			{
				networkFailedMessage  = "talbevel_mod_delete_activity" + serviceURL;
				SyncEventManager.getInstance().onSyncFailure(this);
			}

		}catch(Exception e)
		{
			// JSON errors and exceptions from starting the follow-up service also end here. A
			// failure can therefore be reported after onSyncSuccess has already fired.
			ApplicationUtil.loggerInfo(e);
			
			this.exceptionMessage = e;
			networkFailedMessage  = "talbevel_mod_delete_activity" + serviceURL;
			SyncEventManager.getInstance().onSyncFailure(this);
		}

	}

	@Override
	public void setEntityID(String entityID)
	{
		this.entityId = entityID;
	}


	@Override
	public void setException(Exception exceptionMessage) 
	{
		this.exceptionMessage = exceptionMessage;
	}
}
