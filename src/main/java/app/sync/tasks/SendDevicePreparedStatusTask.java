/*
 * Sends the user's final device-prepared status to the server in a single run() and keeps the
 * parsed reply for callers. createRequestParams reads a LoginDTO entity into both the parameter
 * map and serviceURL. run() makes the call, parses the reply with the change-password parser,
 * stores it in response and reports onServiceSuccess. A null reply or an exception reports
 * onServiceFailure instead. There is no handleResponse step; callers read the result through
 * getServiceResponse.
 */
package app.sync.tasks;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

@SuppressWarnings( {"unchecked"})
public class SendDevicePreparedStatusTask extends SyncNetworkBaseActivity implements Runnable, INetworkService {
	
	// Stays null until a run() gets a non-null reply; getServiceResponse returns it as is.
	public String response;
	
	public SendDevicePreparedStatusTask() {
		entityClassName = SendDevicePreparedStatusTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS;		
		this.setIsPrior(true);	
		
	}

	@Override
	public void createRequestParams() {
		
		// The entity must be a LoginDTO; its userId, devicePreparedStatus, localDeviceToken and
		// timestamp fill both the map and the URL.
		LoginDTO login = (LoginDTO) this.getEntityDTO();
		
		HashMap<String, String> inputParams = new HashMap<String, String>();

		inputParams.put("wsfunction", ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS);
		inputParams.put("userid", login.userId );
		// getEntityTime() supplies the modification time both here and in the URL query.
		inputParams.put("modifiedtime", this.getEntityTime());
		inputParams.put("device_prepared_final_status", login.devicePreparedStatus);
		
		StringBuilder builder = new StringBuilder();
		inputParams.put("localdevicetoken", login.localDeviceToken);

		// appending timestamp & service url
		inputParams.put("timestamp", login.timestamp+"");
		builder.append(ApplicationConstantBase.SERVICE_URL);		
		builder.append("/webservice/rest/server.php?wstoken=");
		builder.append(ApplicationUtil.accessToken);
		builder.append("&moodlewsrestformat=json");
		builder.append("&wsfunction=");
		builder.append(ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS);
		builder.append("&userid=");
		builder.append(login.userId);
		builder.append("&device_prepared_final_status=");
		builder.append(login.devicePreparedStatus);
		builder.append("&timemodified=");
		builder.append(this.getEntityTime());
		builder.append("&localdevicetoken=");
		builder.append(login.localDeviceToken);
		builder.append("&timestamp=");
		builder.append(login.timestamp);
		
		serviceURL = " " + builder.toString();
		setInputParameters(inputParams);
		
	}

	@Override
	public Object getServiceResponse() {
		return response;
	}

	@Override
	public void run() {
		try {			
			ServerResponse serverResponse = getResponseFromServer();
			if(serverResponse != null){
				networkSuccessMessage = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS + serviceURL;				
				// The parsed reply is stored before onServiceSuccess fires, so a listener that
				// calls getServiceResponse during the callback sees the new value.
				response = ServiceResponseParser.getInstance().parseChangePasswordResponse(serverResponse);
				SyncEventManager.getInstance().onServiceSuccess(this);
			}
			else{
				networkFailedMessage = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS + serviceURL;
				SyncEventManager.getInstance().onServiceFailure(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getInstance().onServiceFailure(this);
			networkFailedMessage = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS + serviceURL;
		}
	}

	@Override
	public void setEntityID(String entityID) {
		// Stores the id in the base class's entityId field.
		entityId = entityID;
	}
	
	@Override
	public void setException(Exception exception) {
		exceptionMessage = exception;
	}
}
