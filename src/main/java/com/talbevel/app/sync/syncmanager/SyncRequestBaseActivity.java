package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the sync services that make one web service call and then store its answer: the first
 * run fetches the response (network phase), the second run (worker phase) hands it to
 * saveResponse, whose result decides between worker success and failure. Without request
 * parameters the service completes at once.
 */
public abstract class SyncRequestBaseActivity extends SyncBaseActivity implements Runnable {

	public ServerResponse response = null;

	/**
	 * Stores the answer; true when it was handled.
	 */
	public abstract boolean saveResponse(ServerResponse response) throws Exception;

	/**
	 * Sets the parameters of the REST call of wsFunction (the authentication values are added here).
	 */
	public void setRequest(String wsFunction, Map<String, String> params) {
		// Works on a copy, so the caller's map is left unchanged. The URL below is built from
		// params only, so the token and timestamp never appear in it. Example: ("f", {a=1}) gives
		// "...server.php?moodlewsrestformat=json&wsfunction=f&a=1".
		HashMap<String, String> input = new HashMap<String, String>(params);
		input.put("wsfunction", wsFunction);
		input.put("localdevicetoken", lgnDTO.localDeviceToken);
		input.put("timestamp", lgnDTO.timestamp + "");
		StringBuilder url = new StringBuilder(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=").append(wsFunction);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			url.append("&").append(entry.getKey()).append("=").append(entry.getValue());
		}
		// The leading space separates the URL from serviceName when the messages join them.
		serviceURL = " " + url.toString();
		setInputParameters(input);
	}

	@Override
	public void run() {
		try {
			// run is called twice. A response kept from the first run marks the second run as the
			// worker phase, so this check must come first.
			if (response != null) {
				if (saveResponse(response)) {
					workerSuccessMessage = serviceName + serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else {
					workerFailedMessage = serviceName + serviceURL;
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
			} else if (getInputParameters() == null) {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else if ((response = getResponseFromServer()) == null) {
				networkFailedMessage = serviceName + serviceURL;
				SyncEventManager.getInstance().fireNetworkFailed(this);
			} else {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().fireNetworkSucceed(this);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			// A non-null response means the fetch had finished, so the failure counts against the
			// worker phase.
			if (response != null) {
				workerFailedMessage = serviceName + serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(this);
			} else {
				networkFailedMessage = serviceName + serviceURL;
				SyncEventManager.getInstance().fireNetworkFailed(this);
			}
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

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}
}
