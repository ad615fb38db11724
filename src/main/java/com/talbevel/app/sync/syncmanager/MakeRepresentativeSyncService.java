/*
 * Sends a request that adds or removes a user as representative of a course. It uses the
 * add_remove value from RepresentativeDTO with the user and course ids, the login timestamp, the
 * access token and the local device token. run performs the call in one pass and reports only
 * worker events to SyncEventManager: success when the JSON reply contains a status key, failure
 * otherwise.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationUtil;

import base.app.core.model.RepresentativeDTO;
import app.model.ServerResponse;
import app.helper.AppHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Used to make representative for particular course
 */
public class MakeRepresentativeSyncService extends SyncBaseActivity implements
		Runnable {

	public MakeRepresentativeSyncService() {
		super();
		entityClassName = MakeRepresentativeSyncService.class.getSimpleName();
		serviceName = "talbevel_enrol_make_representative";
	}

	@Override
	public void createRequestParams() {
		RepresentativeDTO representatuve = (RepresentativeDTO) getEntityDTO();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction",
				"talbevel_enrol_make_representative");
		// The DTO gives the user, the course and the addRemove value.
		if (representatuve == null) {
			throw new NullPointerException();
		}
		params.put("uid", representatuve.userId);
		params.put("courseid", representatuve.courseId);
		params.put("timestamp",
				AppHelper.appendLongAndString(new StringBuilder(), lgnDTO.timestamp, ""));
		params.put("add_remove",
				representatuve.addRemove);
		params.put("wstoken",
				ApplicationUtil.accessToken);
		params.put("localdevicetoken",
				lgnDTO.localDeviceToken);
		// Runs after every parameter has been put into params and before setInputParameters, so a
		// subclass override of prepareRequest runs at that point.
		prepareRequest();

		setInputParameters(params);
	}

	public void prepareRequest() {
		// hook without behaviour here
	}

	@Override
	public void run() {
		try {
			ServerResponse response = getResponseFromServer();
			if (response != null) {
				JSONObject responseJsonObject = null;
				responseJsonObject = new JSONObject(response.response.toString());
				// Success depends only on the status key being present; its value is not checked,
				// so a status of "0" still counts as success.
				if (responseJsonObject.has("status")) {
					networkSuccessMessage = "talbevel_enrol_make_representative"
							+ serviceURL;
					serviceResponse = response.response;
					SyncEventManager.getInstance().notifyWorkerSucceed(this);
				} else {
					networkFailedMessage = "talbevel_enrol_make_representative"
							+ serviceURL;
					SyncEventManager.getInstance().notifyWorkerFailed(this);
				}
			} else {
				networkFailedMessage = "talbevel_enrol_make_representative"
						+ serviceURL;
				SyncEventManager.getInstance().notifyWorkerFailed(this);
			}
		} catch (Exception e) {
			// Exceptions from the request or from JSON parsing are logged, stored and reported as
			// a worker failure.
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			networkFailedMessage = AppHelper
					.newStringBuilderOf("talbevel_enrol_make_representative")
					.append(serviceURL).toString();
			SyncEventManager.getInstance().notifyWorkerFailed(this);
		}
	}

	@Override
	public void setException(Exception exceptionMessage) {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
