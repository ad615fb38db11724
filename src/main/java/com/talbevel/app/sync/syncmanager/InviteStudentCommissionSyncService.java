/*
 * Builds a REST request asking the server for the invite-student commission details of one course,
 * sends it, and reports the outcome through the SyncEventManager singleton. The request takes the
 * course and web access values from the entity DTO, and the URL carries the same values plus the
 * access token. run works in two phases keyed on the response field. While response is null, run
 * fetches and stores the reply and raises a network event. Once it is set, a later run calls
 * handleResponse, which reads the JSON status and raises a worker event.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import base.app.core.model.InviteStudentCommissionDTO;
import app.model.ServerResponse;
import app.helper.AppHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class InviteStudentCommissionSyncService extends SyncBaseActivity
		implements Runnable {
	/**
	 * Holds the raw server reply between the two run phases; a non-null value makes the next run
	 * parse the reply instead of fetching it.
	 */
	public ServerResponse response = null;

	public InviteStudentCommissionSyncService() {
		entityClassName = AppHelper
				.getSimpleClassName(InviteStudentCommissionSyncService.class);
		serviceName = ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL;
		setISUIThread(true);
		initializeLogger();
	}

	@Override
	public Object getServiceResponse() {

		return null;
	}

	@Override
	public void createRequestParams() {
		InviteStudentCommissionDTO inviteDTO = (InviteStudentCommissionDTO) getEntityDTO();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction",
				ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL);
		// The wsfunction entry is already in params when this throws.
		if (inviteDTO == null) {
			throw new NullPointerException();
		}

		params.put("course", inviteDTO.courseId);
		params.put("web_access", inviteDTO.webAccess);
		// serviceURL holds the full URL, real token included, and run appends it to its network
		// success and failure messages.
		StringBuilder url = new StringBuilder();
		url.append(ApplicationConstantBase.SERVICE_URL);
		url.append("/webservice/rest/server.php?wsfunction=");
		url.append(ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL);
		url.append("&wstoken=");
		AppHelper.appendFour(url, ApplicationUtil.accessToken,
				"&course=", inviteDTO.courseId, "&web_access=");
		serviceURL = AppHelper.appendTwoToString(url, inviteDTO.webAccess,
				"&moodlewsrestformat=json");

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
		urlBuilder.append("/webservice/rest/server.php?wsfunction=");
		urlBuilder.append(ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL);
		urlBuilder.append("&wstoken=");
		// the access token is masked in the log output
		AppHelper.appendFour(urlBuilder, "****",
				"&course=", inviteDTO.courseId, "&web_access=");
		Log.e("URLdetailINVITE STUDENT", urlBuilder.append(inviteDTO.webAccess)
				.append("&moodlewsrestformat=json").toString());

		setInputParameters(params);

	}

	@Override
	public void run() {
		try {
			if (response != null) {
				handleResponse();
			} else {
				response = getResponseFromServer();
				// A null reply counts as a network failure, and the message pairs the service name
				// with the URL.
				if (response == null) {
					networkFailedMessage = ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL
							+ serviceURL;
					SyncEventManager.getInstance().notifyNetworkFailed(this);
				} else {
					networkSuccessMessage = ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL
							+ serviceURL;
					serviceResponse = response.response;
					SyncEventManager.getInstance().notifyNetworkSucceed(this);

				}
			}

		} catch (Exception e) {
			// Any exception in either phase is kept in exceptionMessage and reported as a network
			// failure.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().notifyNetworkFailed(this);
		}
	}

	public final void handleResponse() {
		try {
			if (response != null) {
				String resp = response.response;
				JSONObject jobj = new JSONObject(resp);
				SyncEventManager eventManager = SyncEventManager
						.getInstance();
				// Only the string "1" counts as success; "0" or any other value fails the worker.
				// A missing key also fails it, because getString throws JSONException and the
				// catch below reports a worker failure.
				String status = jobj.getString("status");
				if (status != null && status.equals("1")) {
					eventManager.notifyWorkerSucceed(this);
				} else {
					eventManager.notifyWorkerFailed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().notifyWorkerFailed(this);
		}
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}

}
