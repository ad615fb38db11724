/*
 * Fetches the organisation list from talbevel_enrol_list_organization and reports the outcome to
 * SyncEventManager. After that it may make a second request, whose raw ServerResponse is kept in
 * cachedResponse. The first stage parses the JSON with Gson, succeeds when the first element has
 * organizations, and sets receivedCount to how many arrived. The second stage runs only when
 * checkApplicationPackage passes and BUILD_CONFIG is 1. It either copies the cached response text
 * into serviceResponse or fetches the response and sends onResponseReceived.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.OrganisationListDto;
import app.model.ServerResponse;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

/**
 * Class is used to download Organisation List details from server
 *
 */
public class OrganisationListSyncService extends PageModuleBaseActivity
		implements Runnable {
	/**
	 * Holds the ServerResponse from the second stage; once set, later runs reuse its text instead
	 * of fetching again.
	 */
	public Object cachedResponse = null;

	public OrganisationListSyncService() {
		this.entityClassName = ProfessionalCourseSyncService.class.getSimpleName();
		this.serviceName = "talbevel_enrol_list_organization";
	}
	
	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;

	}
	
	/**
	 * Method is used to initialise parameters
	 */
	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction","talbevel_enrol_list_organization");

		// No access token is sent; client_received is the count held before this request.
		params.put("client_received", String.valueOf(receivedCount));

		StringBuilder builder = new StringBuilder();
			builder
			.append(ApplicationConstantBase.SERVICE_URL)
			.append("/webservice/rest/server.php")
			.append("?wsfunction=")
			.append("talbevel_enrol_list_organization")
			.append("&client_received=")
			.append(receivedCount)
			.append("&moodlewsrestformat=json");
			this.serviceURL =builder.toString();
			mLog.warn(getServiceURL());
			setInputParameters(params);
		}

	/**
	 * Thread process organisation list from server
	 */
	@Override
	public void run() {
		ServerResponse response = null;
		OrganisationListDto[] organisationListDtos = null;
		// set before the response is stored, so a later exception keeps the result
		boolean isResult = false;
		try {
			response = getResponseFromServer();
			if (response == null) {
				isResult = false;
			} else {
				networkSuccessMessage = "talbevel_enrol_list_organization"
						+ serviceURL;
				organisationListDtos = new Gson().fromJson(response.response, OrganisationListDto[].class);
				if (organisationListDtos == null) {

					isResult = false;

				} else if (organisationListDtos.length > 0) {
					if (organisationListDtos[0].organizations != null) {
						isResult = true;
						// receivedCount becomes the number of organizations in this response, for
						// example 12 entries give 12.
						this.receivedCount = organisationListDtos[0].organizations.size();
						serviceResponse = organisationListDtos[0];
						this.logger
								.warn("Service Url response status"
										+ organisationListDtos[0].organizations);
					} else {
						isResult = false;

					}
				} else if (organisationListDtos.length == 0) {
					// An empty array counts as success, with receivedCount set to -1 and no
					// serviceResponse stored.
					isResult = true;
					receivedCount = -1;
				} else {
					serviceResponse = response.response;
					this.logger
							.warn("faq return value is null so do not download");
					isResult = false;

				}

			}
		} catch (Exception e) {

			ApplicationUtil.loggerInfo(e);
			this.exceptionMessage = e;
			// onTaskError is followed by the completed or failed event below, chosen from
			// isResult.
			SyncEventManager.getInstance().onTaskError(this);
			networkFailedMessage = "talbevel_enrol_list_organization"
					+ serviceURL;
		}

		if (isResult) {
			this.logger
					.info("Organisation List to download starts process command called");
			SyncEventManager.getInstance().onTaskCompleted(this);

		} else {
			this.logger
					.info("Organisation List to download starts process command failed called");
			SyncEventManager.getInstance().onTaskFailed(this);

		}
		// The second stage runs whatever the first stage reported, so a failed first request can
		// still be followed by another fetch.
		if (!ApplicationUtil.checkApplicationPackage(this.context)) {
			return;
		} else if (ApplicationConstantBase.BUILD_CONFIG == 1) {
			try {
				// With a cached response, only serviceResponse is replaced by its raw text and no
				// event is sent.
				if (cachedResponse != null)
					serviceResponse = ((ServerResponse) cachedResponse)
							.response;
				else {
					// A null second response sends onTaskFailed, even when the first stage has
					// already reported completion.
					cachedResponse = getResponseFromServer();
					if (cachedResponse == null) {
						SyncEventManager.getInstance().onTaskFailed(this);
					} else {
						networkSuccessMessage = (new StringBuilder())
								.append(serviceName).append("==")
								.append(serviceURL).toString();
						SyncEventManager.getInstance().onResponseReceived(this);
					}
				}
			} catch (Exception e) {
				this.exceptionMessage = e;
				networkFailedMessage = serviceName + serviceURL;
				SyncEventManager.getInstance().onTaskFailed(this);
			}
		}

	}

	/**
	 * Returns null; the parsed list stays in the inherited serviceResponse field.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

}
