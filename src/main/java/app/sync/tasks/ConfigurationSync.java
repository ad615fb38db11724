/*
 * Fetches configuration details from the server and writes two of its values into the local
 * configuration table. The work is split over two run() calls on the same instance. While response
 * is null, run() sends the request and reports the network outcome. Once response holds the reply,
 * run() passes it to saveConfigurationResponse, which parses it and reports the worker outcome.
 * createRequestParams fills serviceURL and the input parameters, and the error paths record
 * serviceURL in networkFailedMessage.
 */
package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class ConfigurationSync extends SyncBaseActivity implements Runnable{
	/**
	 * Stays null until a fetch returns a reply. Once it is non-null, run() saves instead of
	 * fetching. saveConfigurationResponse casts it to ServerResponse.
	 */
	public Object response = null;
	/**
	 * entityClassName and serviceName feed the log and failure messages, and setIsPrior(true)
	 * marks the task as prior.
	 */
	public ConfigurationSync(){
		entityClassName = AppHelper.getSimpleClassName(ConfigurationSync.class);
		serviceName = ApplicationConstantBase.GET_CONFIGURATION_DETAILS;
		this.initializeLogger();
		this.setIsPrior(true);
	}
	
	/**
	 * saving Response Data
	 */
	public void saveConfigurationResponse(){
		try{
			if(response != null){
				ServiceResponseParser responseParser = ServiceResponseParser.getInstance();
				ServerResponse serverResponse = (ServerResponse)response;
				// A null loginDTO or a null status throws on the status check below; the catch
				// reports that as a worker failure.
				LoginDTO loginDTO = responseParser.parseConfigParams(serverResponse);
				// Both rows are written only when the status is "success". Any other status sends
				// no event at all, neither fireWorkerSucceed nor fireWorkerFailed.
				if(loginDTO.status.equals("success")) {
				ContentValues cv = new ContentValues();
				cv.put("value", loginDTO.multipleLogin);
				// login_type receives the server's multipleLogin value, and central_server_url
				// receives centralServerUrl; each row is chosen by its key.
				ApplicationUtil.getInstance().updateDataInDB("configuration",cv, context, "key = 'login_type'", null);
				
				ContentValues cvServer = new ContentValues();
				cvServer.put("value", loginDTO.centralServerUrl);
					ApplicationUtil.getInstance().updateDataInDB("configuration", cvServer, context, "key = 'central_server_url'", null);
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}else{
				
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		}catch(Exception e){
			// Keeps the exception, and the service name joined to the URL, for whoever handles the
			// failure event.
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName+serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
	
	@Override
	public void createRequestParams() {
		HashMap<String,String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction", ApplicationConstantBase.GET_CONFIGURATION_DETAILS);
		// The nested AppHelper calls take inputParams with the keys localdevicetoken and
		// timestamp, and the GET URL is assembled in the builder they return.
		StringBuilder strBuilder = AppHelper.putAndCreateBuilder(inputParams, "timestamp", AppHelper.appendLongAndString(AppHelper.putAndCreateBuilder(inputParams, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""));
		strBuilder.append(ApplicationConstantBase.SERVICE_URL);
		strBuilder.append("/webservice/rest/server.php?wsfunction=").append(ApplicationConstantBase.GET_CONFIGURATION_DETAILS);
		strBuilder.append("&wstoken=").append(ApplicationUtil.accessToken);
		strBuilder.append("&timestamp=").append(lgnDTO.timestamp).append("&localdevicetoken=");
		// serviceURL carries wsfunction, wstoken, timestamp and localdevicetoken, and ends with
		// the JSON format flag.
		this.serviceURL = AppHelper.appendTwoAndString(strBuilder, lgnDTO.localDeviceToken, "&moodlewsrestformat=json");
		this.setInputParameters(inputParams);
	}

	@Override
	public void run() {
		try {
			if(this.response != null){
				saveConfigurationResponse();
			}else {
				// Assigning inside the test keeps the reply for the next run(). A null reply
				// leaves response null, so a rerun fetches again.
				if((this.response = getResponseFromServer()) == null){
					SyncEventManager.getInstance().fireNetworkFailed(this);
				}else{
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		}catch(Exception e) {
			// saveConfigurationResponse catches its own exceptions, so this handler mainly covers
			// the fetch and reports it as a network failure.
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public void setEntityID(String entityID) {
		
	}

	@Override
	public Object getServiceResponse() {
		// Returns null whatever was fetched; the reply is reachable only through the public
		// response field.
		return null;
	}
}
