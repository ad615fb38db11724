/*
 * Fetches the users online in a course chat from the local_melimucourse_get_online_users service
 * and stores them through DBAdapter.saveOnlineParticipants under the course and chat ids.
 * createRequestParams must run first: it reads the entity DTO into participantParams and builds
 * the URL, and downloadParticipants later uses those ids when saving. downloadParticipants follows
 * a paging loop keyed on the inherited receivedCount and totalCount, recursing for further pages.
 * run reports the result to SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Intent;
import android.media.RingtoneManager;

import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import app.model.OnlineParticipantParams;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

/**
 * class is used to get online participant list from server. 
 * 
 */
public class OnlineParticipantListSyncService extends PageModuleBaseActivity
		implements Runnable {
	public ServerResponse serverResponse = null;
	/**
	 * Set only by createRequestParams; while it is null, the save step throws and the catch block
	 * turns that into false.
	 */
	public OnlineParticipantParams participantParams;


	public OnlineParticipantListSyncService() {
		this.entityClassName = OnlineParticipantListSyncService.class
				.getSimpleName();
		this.serviceName = "local_melimucourse_get_online_users";
		initializeLogger();
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;

	}

	/**
	 * Method is used download online participants from server.
	 * 
	 */
	public boolean downloadParticipants() {
		ParticipantListArrayDTO[] paticipantListArrayDTO = null;
		boolean result = false;
		try {
			// With receivedCount not below totalCount on entry, nothing is requested and false is
			// returned.
			while (receivedCount < totalCount) {

				serverResponse = getResponseFromServer();
				if (serverResponse == null) {
					networkFailedMessage = "local_melimucourse_get_online_users"
							+ serviceURL;
				} else {
					networkSuccessMessage = "local_melimucourse_get_online_users"
							+ serviceURL;
				}

				// Inside the loop receivedCount is still below totalCount, so a missing token or
				// lost connection returns false.
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(context)) {
					if (totalCount != receivedCount)
						return false;
					break;
				}

				paticipantListArrayDTO = ServiceResponseParser.getInstance()
						.parseParticipantListArray(serverResponse);

				if (paticipantListArrayDTO != null
						&& paticipantListArrayDTO.length > 0) {
					// If the status or checksum is wrong, the download fails, unless the
					// server reports zero records, in which case totalCount becomes -1 and the
					// loop ends.
					if (!(paticipantListArrayDTO[0].getStatus().trim()
							.equals("success"))
							|| paticipantListArrayDTO[0]
									.getServerDataLocalChecksum() == null
							|| !paticipantListArrayDTO[0]
									.getServerDataLocalChecksum().trim()
									.equals(paticipantListArrayDTO[0]
											.getServerChecksum())) {
						if (paticipantListArrayDTO[0] == null
								|| paticipantListArrayDTO[0].getTotalcount() != 0)
							return false;
						totalCount = -1;
					} else {
						// Example: a total of 40 with 40 rows in the page takes receivedCount from
						// 0 to 40, so no further page is requested and the pass returns true.
						totalCount = paticipantListArrayDTO[0].getTotalcount();
						receivedCount += paticipantListArrayDTO[0].getData()
								.size();

						if (totalCount > 0) {

							new Intent(context, Home.class);
							RingtoneManager
									.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

							// The course and chat ids come from participantParams, tying the saved
							// rows to the chat that was queried.
							result = DBAdapter.getInstance2(context)
									.saveOnlineParticipants(
											paticipantListArrayDTO[0], context,
											participantParams.courseId,
											participantParams.chatId);

							// A failed database save ends the download with false.
							if (!result) return result;

							// more records remain on the server: request the next page
							if (totalCount != receivedCount && totalCount != receivedCount
									&& receivedCount <= totalCount) {
								// The recursive call fetches the remaining pages with the shared
								// counters; its failure fails this call, and continue re-checks
								// the loop afterwards.
								setInput();
								if (!downloadParticipants())
									return false;
								continue;
							}
						} else {
							SyncLogger.log(
									"participant content sync ",
									"online participant list  have Blank Value");
						}
					}
				} else {
					SyncLogger.log(
							"course content sync ",
							"online participant response details list is empty--------");
				}
				// Any response other than a failure or a further page finishes after one pass.
				return true;
			}
			return result;

		} catch (Exception e) {
			// The exception is stored, not passed to the logger, and the download is reported as
			// failed through the returned false.
			exceptionMessage = e;
			networkFailedMessage = "local_melimucourse_get_online_users"
					+ serviceURL;
			result = false;

		}

		return result;

	}

	/**
	 * Method is used to initialise parameters.
	 */
	@Override
	public void createRequestParams() {
		// The entity DTO must be an OnlineParticipantParams; any other type throws
		// ClassCastException here.
		participantParams = (OnlineParticipantParams) getEntityDTO();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction",
				"local_melimucourse_get_online_users");
		params.put("courseid", participantParams.courseId);
		params.put("chatid", participantParams.chatId);
		// This service takes the received count as clientreceived, without the underscore used by
		// the notes service.
		params.put("clientreceived", receivedCount + "");
		params.put("localdevicetoken", lgnDTO.localDeviceToken + "");
		params.put("timestamp", lgnDTO.timestamp + "");

		// The URL adds wstoken, an empty commandstr and moodlewsrestformat=json to the map's
		// values; only spaces are encoded.
		this.serviceURL = (ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php"
				+ "?wsfunction="
				+ "local_melimucourse_get_online_users"
				+ "&wstoken=" + ApplicationUtil.accessToken
				+ "&courseid=" + participantParams.courseId
				+ "&chatid=" + participantParams.chatId
				+ "&commandstr="
				+ "&clientreceived=" + receivedCount
				+ "&timestamp=" + lgnDTO.timestamp
				+ "&localdevicetoken=" + lgnDTO.localDeviceToken
				+ "&moodlewsrestformat=json").replaceAll(" ", "%20");
		setInputParameters(params);
	}

	/**
	 * Thread process participants list from server. 
	 */
	@Override
	public void run() {
		// Completion or failure is reported to SyncEventManager purely from the boolean returned
		// by downloadParticipants.
		if (downloadParticipants()) {
			logger.info("participant list to download starts process command called");
			SyncEventManager.getInstance().onTaskCompleted(this);

		} else {
			logger.info("participant list to download starts process command failed called");
			SyncEventManager.getInstance().onTaskFailed(this);
		}

	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId=entityId;
	
	}


	/**
	 * Returns null; the downloaded participants reach other code only through the database.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

}
