/*
 * Reports an analytics event of type TOPIC for the current entity id to the server.
 * createRequestParams sends the id as the string parameter and builds the GET URL with the plain
 * access token. run works in two passes. The first fetches a response and reports network success
 * or failure. A later run with that response stored hands it to ServiceResponseParser and reports
 * the process result. The constructor marks the task as prior.
 */
package app.sync.tasks;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class AnalyticsSync extends SyncBaseActivity implements Runnable {
	/**
	 * Kept between the two runs. Non-null means the next run parses rather than fetches.
	 */
	public Object response = null;

	public AnalyticsSync() {
		this.entityClassName = AnalyticsSync.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER;

		initializeLogger();
		setIsPrior(true);

	}

	@Override
	public void setEntityID(String id) {
		this.entityId = id;
	}

	@Override
	public void run() {

		try {
			if (null != response) {
				saveAnalytics();
			} else {
				if (null == (response = getResponseFromServer())) {
					SyncEventManager.getInstance().notifyNetworkFailed(this);
				} else {
					SyncEventManager.getInstance().notifyNetworkSuccess(this);
				}
			}
		} catch (Exception e) {
			// Exceptions during fetching or notifying are reported as network failures.
			exceptionMessage = e;
			networkFailedMessage = this.serviceName + serviceURL;
			SyncEventManager.getInstance().notifyNetworkFailed(this);
		}
	}

	public void saveAnalytics() {

		try {

			if (null != response) {

				// The cast expects getResponseFromServer to have returned a ServerResponse. Any
				// other type throws a ClassCastException, and the catch turns it into a process
				// failure.
				ServiceResponseParser
						.getInstance().parseSendAnalyticResponse((ServerResponse) response);

				SyncEventManager.getInstance().notifyProcessSuccess(this);

			} else {
				SyncEventManager.getInstance().notifyProcessFailed(this);
			}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = this.serviceName + serviceURL;
			SyncEventManager.getInstance().notifyProcessFailed(this);
		}
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> inputMap = new HashMap<String, String>();

		inputMap.put("wsfunction",
				ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER);
		// The id given to setEntityID is sent unchanged under the key string.
		inputMap.put("string", getEntityId());
		inputMap.put("analytictype",
				"TOPIC");
		inputMap.put("localdevicetoken", lgnDTO.localDeviceToken);
		inputMap.put("timestamp", "" + lgnDTO.timestamp);

		serviceURL = new StringBuilder().append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=")
				.append(ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER)
				.append("&wstoken=")
				.append(ApplicationUtil.accessToken)
				.append("&string=").append(getEntityId())
				.append("&analytictype=TOPIC&timestamp=").append(lgnDTO.timestamp)
				.append("&localdevicetoken=").append(lgnDTO.localDeviceToken)
				.append("&moodlewsrestformat=json").toString();

		setInputParameters(inputMap);
	}

	@Override
	public void setException(Exception exception) {
		exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
