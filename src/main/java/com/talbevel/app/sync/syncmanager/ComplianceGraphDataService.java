/*
 * Fetches the compliance graph data for one tab and reports the outcome as an internal network
 * event; ComplianceTabSyncService starts one of these for each tab. createRequestParams reads the
 * tab entity and builds the parameters and URL. run then fetches, parses, tags the parsed data
 * with the tab name and notifies success, or notifies failure on a null reply or any exception.
 * getServiceResponse hands the parsed result to whoever handles the success event.
 */
package com.talbevel.app.sync.syncmanager;

import app.model.ComplianceData;
import app.model.ComplianceTabEntity;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

/**
 * Webservice call for sync compliance graph data
 */
public class ComplianceGraphDataService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {

	public ComplianceGraphDataService() {

		serviceName = "local_deandashboard_compliance_graph";
	}

	/**
	 * Set by createRequestParams and read again in run to copy the tab name onto the result, so
	 * createRequestParams has to come first.
	 */
	public ComplianceTabEntity tabEntity;

	public void notifySuccess() {
		SyncEventManager.getInstance().notifyInternalNetworkSucceed(this);
	}

	public ComplianceData graphResponse;

	@Override
	public void createRequestParams() {
		tabEntity = (ComplianceTabEntity) getEntityDTO();
		HashMap<String, String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction","local_deandashboard_compliance_graph");
		inputParams.put("userid", ApplicationUtil.userId);
		inputParams.put("localdevicetoken", lgnDTO.localDeviceToken);
		inputParams.put("tabname",tabEntity.tabName);
		// The timestamp is always sent as 0, in both the parameter map and the URL.
		inputParams.put("timestamp",""+0);

		StringBuilder serviceURLBuilder = new StringBuilder();
		serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wstoken=")
				.append(ApplicationUtil.accessToken)
				.append("&moodlewsrestformat=json&wsfunction=")
				.append("local_deandashboard_compliance_graph")
				.append("&userid=").append(ApplicationUtil.userId)
				.append("&localdevicetoken=").append(lgnDTO.localDeviceToken)
				.append("&timestamp=").append(0).append("&tabname=")
				.append(tabEntity.tabName);
		serviceURL = " " + serviceURLBuilder.toString();

		setInputParameters(inputParams);

	}

	@Override
	public Object getServiceResponse() {
		return graphResponse;
	}

	@Override
	public void run() {
		try {

			ServerResponse response = getResponseFromServer();

			if (response != null) {
				networkSuccessMessage = "local_deandashboard_compliance_graph" + serviceURL;
				// A null parse result makes the next line throw, which the catch turns into a
				// failure event.
				graphResponse = ServiceResponseParser.getInstance()
						.parseComplianceResponse(response);
				graphResponse.tabName = tabEntity.tabName;
				notifySuccess();
			} else {
				networkFailedMessage = "local_deandashboard_compliance_graph" + serviceURL;
				SyncEventManager.getInstance().notifyInternalNetworkFailed(this);
			}

		} catch (Exception e) {

			exceptionMessage = e;
			// Exceptions are reported through the same failure event as a null reply.
			SyncEventManager.getInstance().notifyInternalNetworkFailed(this);

			networkFailedMessage = "local_deandashboard_compliance_graph" + serviceURL;
		}
	}

	@Override
	public void setEntityID(String id) {
		this.entityId =id;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage=exception;
	}

}
