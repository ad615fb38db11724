/*
 * Fetches the menu label list from the server and saves the parsed university details, reporting
 * each stage through SyncEventManager. run works in two phases keyed on menuLabelResponse. While
 * the field is null, run fetches the response and reports it as received, or reports an error.
 * Once the field is set, a later run parses and saves it and reports success or failure.
 * createRequestParams must run before the fetch, since it sets serviceURL and the input
 * parameters. The URL's lastmodifiedtime carries the stored checksum for this user and service, or
 * 0 when none is stored.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuLabelListSyncService extends SyncBaseActivity implements
		Runnable {

	/**
	 * Raw server response; null sends run into the fetch phase, non-null into the save phase.
	 */
	public Object menuLabelResponse = null;

	public MenuLabelListSyncService() {

		entityClassName = MenuLabelListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_MENULABEL_LIST;
		
		initializeLogger();
	}

	/**
	 * Success needs the trimmed status to equal success; a parse error or a null status lands in
	 * the catch, which records the service name plus URL and reports failure.
	 */
	public void saveUniversityDetails() {

		try {
			UniversityDetailMainDTO menuLabelMaster = ServiceResponseParser
					.getInstance().parseLabelMenuResponse(this.menuLabelResponse, this.getContext());
			
			if (menuLabelMaster.getStatus().trim().equals("success")) {
				UniversityEntity universityEntity = new UniversityEntity(context);	
				universityEntity.saveUniDetails(menuLabelMaster.getUserDTO());
				
				SyncEventManager.getInstance().notifySuccess(this);
			}else{
				
				SyncEventManager.getInstance().notifyFailure(this);
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			networkFailedMessage = serviceName + this.serviceURL;
			SyncEventManager.getInstance().notifyFailure(this);
		}

	}

	@Override
	public void createRequestParams() {

		ArrayList<ArrayList<String>> groupListDB = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"checksum_users",
						new String[] { "checksum_value" },
						"user_id='"
								+ ApplicationUtil.userId + "'"
								+ " and " + "service_name='"+ ApplicationConstantBase.GET_MENULABEL_LIST+"'", context);

		String checkSum = "";
		if (groupListDB != null && !groupListDB.isEmpty()) {
			// The loop keeps the last row's value, so with two matching rows the second one's
			// checksum is the one used.
			for (int i = 0; i < groupListDB.size(); i++) {
				checkSum = groupListDB.get(i).get(0);
			}
		} else {
			printLog.log("menu label online communities",
					"menu label online communities checksum value is in else---->");
			checkSum = "0";
		}

		String services_url = "";

		HashMap<String, String> params = new HashMap<String, String>();
		// The wsfunction used is GET_MENULABEL_LIST, the same as serviceName and the checksum
		// lookup.
		params.put("wsfunction",
				ApplicationConstantBase.GET_MENULABEL_LIST);

		// The map sends 0 here, while the URL built below carries the looked-up checksum.
		params.put("lastmodifiedtime", "0");
		params.put("localdevicetoken", lgnDTO.localDeviceToken);
		params.put("timestamp", lgnDTO.timestamp + "");

		services_url = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.GET_MENULABEL_LIST + "&wstoken="
				+ ApplicationUtil.accessToken + "&lastmodifiedtime="+checkSum+"&timestamp="
						+ lgnDTO.timestamp + "&localdevicetoken="
						+ lgnDTO.localDeviceToken + "&moodlewsrestformat=json";

		this.serviceURL = services_url;
		setInputParameters(params);

	}

	@Override
	public void run() {
		try {
			if (this.menuLabelResponse != null) {

				saveUniversityDetails();
			} else {

				// A null fetch result is reported as an error and leaves the field null, so the
				// next run fetches again instead of saving.
				this.menuLabelResponse = getResponseFromServer();
				if (this.menuLabelResponse == null) {

					SyncEventManager.getInstance().notifyError(this);
				} else {

					SyncEventManager.getInstance()
							.notifyResponseReceived(this);
				}
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			networkFailedMessage = serviceName + this.serviceURL;
			SyncEventManager.getInstance().notifyError(this);
		}


	}


	@Override
	public void setException(Exception exceptionMessage) {

		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public Object getServiceResponse() {
		
		return null;
	}

	@Override
	public void setEntityID(String entityID) {
	}


}
