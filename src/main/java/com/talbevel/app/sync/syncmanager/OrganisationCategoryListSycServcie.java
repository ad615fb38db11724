/*
 * Requests the categories of one organisation, identified by entityId, from
 * talbevel_enrol_list_organization_category in a single call. It keeps the first parsed
 * OrganisationCategoryDTO as the service response. createRequestParams builds the request, and run
 * parses the JSON with Gson and then reports completion or failure to SyncEventManager. The
 * constructor marks the task as prior through setIsPrior(true).
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.OrganisationCategoryDTO;
import app.model.ServerResponse;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

/**
 * Class is used to download Organisation Category List details from server
 *
 */
public class OrganisationCategoryListSycServcie extends
		PageModuleBaseActivity implements Runnable {
	public OrganisationCategoryListSycServcie() {
		this.entityClassName = ProfessionalCourseSyncService.class
				.getSimpleName();
		this.serviceName = "talbevel_enrol_list_organization_category";

		setIsPrior(true);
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
		params.put("wsfunction",
				"talbevel_enrol_list_organization_category");

		params.put("client_received", String.valueOf(receivedCount));
		// No access token is sent; entityId, set before this call, is sent as orgid.
		params.put("orgid",entityId);

		this.serviceURL = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php"
				+ "?wsfunction="
				+ "talbevel_enrol_list_organization_category"
				+ "&client_received="
				+ receivedCount
				+ "&moodlewsrestformat=json&orgid="+entityId;

		mLog.warn(getServiceURL());
		setInputParameters(params);
	}

	/**
	 * Thread process organisation category list from server
	 */
	@Override
	public void run() {
		ServerResponse response = null;
		OrganisationCategoryDTO[] organisationCategoryDTOs = null;
		// set before the response is stored, so a later exception keeps the result
		boolean isResult = false;
		try {
			response = getResponseFromServer();
			// A null response fails the task without setting networkFailedMessage.
			if (response == null) {
				isResult = false;
			} else {
				networkSuccessMessage = "talbevel_enrol_list_organization_category"
						+ serviceURL;
				// Gson expects a JSON array; a body of any other shape throws and takes the catch
				// path.
				organisationCategoryDTOs = new Gson().fromJson(
						response.response,
						OrganisationCategoryDTO[].class);
				if (organisationCategoryDTOs == null) {

					isResult = false;

				} else if (organisationCategoryDTOs.length > 0) {
					if (organisationCategoryDTOs[0].categories != null) {
						isResult = true;
						// receivedCount takes the server's actualTotalCategory, not the number of
						// categories in this response.
						this.receivedCount = organisationCategoryDTOs[0].actualTotalCategory;
						serviceResponse = organisationCategoryDTOs[0];
						this.logger
								.warn("Service Url response status"
										+ organisationCategoryDTOs[0].categories);
					} else {
						isResult = false;

					}
				} else if (organisationCategoryDTOs.length == 0) {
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

			// After onTaskError, control falls through to the outcome check below, so a second
			// event, completed or failed according to isResult, follows.
			ApplicationUtil.loggerInfo(e);
			this.exceptionMessage = e;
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

	}

}
