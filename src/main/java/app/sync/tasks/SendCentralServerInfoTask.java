/*
 * Reports this device and its user to a central server whose URL comes from the configuration
 * table, and tracks whether the server accepts the license. createRequestParams collects the
 * user's server id and names from the user table, along with the device IMEI and install version.
 * It builds the parameter map only when a central server URL is configured. When run() finds no
 * parameters, there is nothing to send and it reports sync success. Otherwise it fetches the
 * reply, and a later run() with response set calls handleResponse, which sets
 * ApplicationConstantBase.LICENSE_FAIL and, on an accepted license, stores the current Unix time
 * under central_server_timestamp.
 */
package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CentralEntityDTO;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"unchecked"})
public class SendCentralServerInfoTask extends SyncBaseActivity implements Runnable {

	// Read from the configuration key central_server_url; null or empty means no request is built.
	public String centralServerUrl;
	public Object response = null;
	// The three user fields default to "" so that the request still carries values when the user
	// table has no rows.
	public String userServerId = "";
	public String firstName = "";
	public String lastName = "";
	public String imei;
	public int installVersion ;

	public SendCentralServerInfoTask() {
		entityClassName = SendCentralServerInfoTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO;		
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		try {
			if (response != null) {
				this.handleResponse();
			} else {
				// Null or empty-string parameters mean createRequestParams built no request, for
				// example when no central server URL is configured; this task treats that as sync
				// success.
				if ((getInputParameters() == null)|| getInputParameters().equals("")) {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().onSyncSuccess(this);
				} else {
					
					response = getResponseFromServer();
					if (response == null) {
						
						SyncEventManager.getInstance().onNetworkFailure(this);

					} else {						
						SyncEventManager.getInstance().onNetworkSuccess(this);
					}
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().onNetworkFailure(this);
		}
	}

	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}

	// Handles three outcomes. When status and licenseStatus are both "1", LICENSE_FAIL is cleared
	// and the send time is saved. When status is "1" and licenseStatus is "0", LICENSE_FAIL is
	// set. Any other reply is only logged. All three report onSyncSuccess; only a null response or
	// an exception, such as a null status from the parser, reports onSyncFailure.
	public void handleResponse() {

		try {
			if (response != null) {

				ServerResponse serverResponse = (ServerResponse) response;
				LoginDTO serviceObj = ServiceResponseParser.getInstance().parseCentralServerResponse(serverResponse);

				if (serviceObj.status.equals("1") && serviceObj.licenseStatus != null && serviceObj.licenseStatus.equals("1")) {
					
					// re-setting license fail as false
					ApplicationConstantBase.LICENSE_FAIL = false;
					
					MLog.warn("central server send  time is saved in database current time is-->"+ ApplicationUtil.getCurrentUnixTime());
					long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
					ContentValues centralServerContentValues = new ContentValues();
					centralServerContentValues.put("value", currentUnixTime);
					// Writes the time into the value column of the configuration row whose key is
					// central_server_timestamp; createRequestParams reads it back from there.
					ApplicationUtil.getInstance().updateDataInDB(
							"configuration", centralServerContentValues,
							context, "key" + " = 'central_server_timestamp'", null);
				} else if (serviceObj.status.equals("1") && serviceObj.licenseStatus != null
						&& serviceObj.licenseStatus.equals("0")) {
					
					MLog.warn("central server license fail");					
					ApplicationConstantBase.LICENSE_FAIL = true;
					
				} else {
					MLog.warn("central server failed to sync");
				}
				SyncEventManager.getInstance().onSyncSuccess(this);
			} else {

				SyncEventManager.getInstance().onSyncFailure(this);

			}
		} catch (Exception ex) {
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().onSyncFailure(this);
		}

	}

	@Override
	public void createRequestParams() {
		
		try {
			CentralEntityDTO centralEntityDTO = (CentralEntityDTO) getEntityDTO();			
			centralServerUrl = new UserEntity().getConfigurationInfo("central_server_url");

			imei = ApplicationUtil.fetchDeviceIMEI(context);
			installVersion = ApplicationUtil.getCurrentIntsallVersion(context);
			
			// get the user data from the user table
			ArrayList<ArrayList<String>> userAtributeList = ApplicationUtil.getInstance().uploadListFromDB("user",
					new String[]{"user_server_id","first_name","last_name"}, null, context);
			
			// Each row overwrites the three fields, so with several user rows the last row read
			// wins; with none they keep "".
			if(userAtributeList !=null && userAtributeList.size()>0){
				
				for(int i =0 ; i<userAtributeList.size();i++){
					
					ArrayList<String> atributesList = userAtributeList.get(i);
					
					userServerId = atributesList.get(0);
					firstName = atributesList.get(1);
					lastName = atributesList.get(2);
					
				}
			}			
			
			// The saved timestamp and nextWeekTime (saved value plus 604800 seconds, so 1000 gives
			// 605800) feed only the println below. A missing or non-numeric timestamp throws
			// NumberFormatException, which is caught, and the request is still built after the
			// try.
			if (centralServerUrl != null && !centralServerUrl.equals("")) {
				
				 String centralServerTimeString = new UserEntity().getConfigurationInfo("central_server_timestamp");
				 long savedCentralServerTimestamp = Long.parseLong(centralServerTimeString);
				 long nextWeekTime = (7 * 24 * 3600L) + savedCentralServerTimestamp;
				 
				 System.out.println("central server centralServerTime is--> "+centralServerTimeString +"savedCentralServerTimestamp is-->"+savedCentralServerTimestamp + "nextWeekTime is--->"+nextWeekTime );
				
		}} catch (Exception exception) {
			// The exception is only logged; the method goes on to the URL check below with
			// whatever fields were filled before it.
			ApplicationUtil.loggerInfo(exception);
		}
		
		// Checked again outside the try because the lookup may have failed, leaving
		// centralServerUrl null; then no parameters are set and run() reports success without
		// sending.
		if(centralServerUrl!=null && !centralServerUrl.equals("")){			
			
			HashMap<String, String> inputParams = new HashMap<String, String>();				
		
			inputParams.put("userid", userServerId);
			inputParams.put("imei",imei);
			inputParams.put("server_url",ApplicationConstantBase.SERVICE_URL);			
			inputParams.put("firstname", firstName);
			inputParams.put("lastname", lastName);
			inputParams.put("versionid", installVersion+"");			
			
			// The configured URL is used as the request address as it stands; the user and device
			// fields go only in the parameter map.
			serviceURL = centralServerUrl;
			
			MLog.warn("central server info is ===   ?userid="+userServerId +"&" + "imei="+imei +"&server_url="+ApplicationConstantBase.SERVICE_URL+"&firstname="+firstName +"&lastname="+lastName +"&versionid="+installVersion);
			setInputParameters(inputParams);
			
		}
		
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}


	// Stores the id in the base class's entityId field.
	@Override
	public void setEntityID(String entityID) {
		entityId = entityID;
	}
}
