/*
 * Downloads the notes list page by page from the GET_NOTES_DETAIL web service. Each page is stored
 * through DBAdapter.saveNotes, and the page's maxdate is recorded as the notes checksum in the
 * checksum_users table. createRequestParams builds each request from the inherited receivedCount
 * and entity time. downloadNotes loops over the responses while receivedCount is below totalCount,
 * and run reports its boolean result to SyncEventManager as completed or failed. The counters,
 * serviceURL and message fields are inherited state that each page updates before the next request
 * is made.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.database.DBAdapter;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class is used to download Notes List details from server.
 */
public class NotesListSyncService extends PageModuleBaseActivity implements
		Runnable {

	/**
	 * Holds the raw response of the latest request; each page overwrites it.
	 */
	public ServerResponse serverResponse = null;

	public NotesListSyncService() {
		this.entityClassName = NotesListSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.GET_NOTES_DETAIL;
		initializeLogger();
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;

	}

	/**
	 * Method is used download notes list file from server.
	 * 
	 * @return true if list of notes downloaded successfully and false when failure
	 */
	public boolean downloadNotes() {
		ArrayList<ArrayList<String>> notesObject = null;
		NoteListArraySerializedDTO[] noListResponse = null;
		boolean result = false;
		try {
			// If receivedCount is not below totalCount on entry, the loop body never runs and the
			// method returns false.
			while (receivedCount < totalCount) {

				serverResponse = getResponseFromServer();
				if (serverResponse == null) {
					networkFailedMessage = ApplicationConstantBase.GET_NOTES_DETAIL + serviceURL;
				}else{
					networkSuccessMessage = ApplicationConstantBase.GET_NOTES_DETAIL + serviceURL;
				}

				// The loop condition keeps receivedCount below totalCount here, so a missing or
				// empty access token, or no connection, returns false.
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(context)) {
					if (totalCount != receivedCount)
						return false;
					break;
				}

				// Only index 0 of the parsed array is read; it carries the status, both checksums,
				// the total count, the page data and maxdate.
				noListResponse = ServiceResponseParser.getInstance()
						.parseNoteList(serverResponse);
				if (noListResponse != null && noListResponse.length > 0) {

					serviceResponse = noListResponse;

					if (noListResponse[0] != null && noListResponse[0].getTotalcount() == 0) {
						// A server total of zero sets totalCount to -1, so nothing is saved and
						// this pass ends with true.
						totalCount = -1;
					} else {
						// A failed status or a local checksum that differs from the server
						// checksum ends the download with false, so the task is reported as
						// failed.
						if (!(noListResponse[0].getStatus().trim().equals("success"))
								|| noListResponse[0].getServerDataLocalChecksum() == null
								|| !noListResponse[0].getServerDataLocalChecksum().trim().equals(
										noListResponse[0].getServerChecksum())) {
							return false;
						}

						// Example: if receivedCount was 0 and the server reports a total of 250
						// with 100 rows in this page, totalCount becomes 250 and receivedCount
						// becomes 100, so the next request sends client_received=100.
						totalCount = noListResponse[0].getTotalcount();
						receivedCount += noListResponse[0].getData().size();

						if (totalCount > 0) {

							// A failed save stops the download at once with false.
							result = DBAdapter.getInstance2(context).saveNotes(
									noListResponse[0], context,
									ApplicationConstantBase.isRegularSyc);

							if (!result)
								return result;

							String maxdate =
							noListResponse[0].getMaxdate();
							ContentValues csum = new ContentValues();
							csum.put("service_name", ApplicationConstantBase.GET_NOTES_DETAIL);
							csum.put("user_id", ApplicationUtil.userId);
							csum.put("checksum_value", maxdate);
							csum.put("status", "1");

							// The lookup matches on service_name alone, so the first saved page
							// inserts the checksum row and every later page updates that same row
							// with its own maxdate.
							notesObject =
							ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"},
							"service_name = '"+ApplicationConstantBase.GET_NOTES_DETAIL+"'", context);

							if(notesObject == null || notesObject.isEmpty()) {
							ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, csum, context);
							SyncLogger.log("notes list","notes response details  checksum is in save course---->"+noListResponse[0].getMaxdate());
							} else{
							ApplicationUtil.getInstance().updateDataInDB("checksum_users", csum, context,"service_name = '"+ApplicationConstantBase.GET_NOTES_DETAIL+"'", null);
							SyncLogger.log("notes list","notes response details  checksum is in update course---->"+noListResponse[0].getMaxdate());
							}

							// more records remain on the server: request the next page
							if (totalCount != receivedCount && totalCount != receivedCount
									&& receivedCount <= totalCount) {
								// setInput is called before the recursive call, which fetches the
								// following pages using the shared counters. A false result from
								// that call fails this call too; otherwise continue re-tests the
								// loop against the counters the recursion advanced.
								setInput();
								if (!downloadNotes())
									return false;
								continue;
							}
						} else {
							SyncLogger.log("notes content sync ",
									"notes list  have Blank Value");
						}
					}
				} else {
					SyncLogger.log(
							"course content sync ",
							"notes response details list is empty--------");
				}
				// A single pass ends here for every response other than a failed check or a
				// further page.
				return true;
			}
			return result;

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_NOTES_DETAIL + serviceURL;
			result = false;

		}

		return result;

	}

	/**
	 * Method is used to initialise parameters
	 */
	@Override
	public void createRequestParams() {

		// client_received sends the number of rows held so far; the map carries the same values as
		// the URL but without wstoken and moodlewsrestformat.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstantBase.GET_NOTES_DETAIL);
		params.put("lasttimemodified", getEntityTime());
		params.put("client_received", receivedCount + "");

		params.put("localdevicetoken", lgnDTO.localDeviceToken + "");
		params.put("data", getDataString());
		params.put("wsmelimuserviceversion", "v2");
		params.put("timestamp", lgnDTO.timestamp + "");
		// Only spaces are encoded, by replaceAll swapping each one for %20; other characters in
		// the token or data string pass through unchanged.
		this.serviceURL = (ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php"
				+ "?wsfunction="
				+ ApplicationConstantBase.GET_NOTES_DETAIL
				+ "&wstoken="
				+ ApplicationUtil.accessToken + "&lasttimemodified="
				+ getEntityTime() + "&client_received=" + receivedCount
				+ "&timestamp=" + lgnDTO.timestamp + "&localdevicetoken="
				+ lgnDTO.localDeviceToken
				+ "&moodlewsrestformat=json&wsmelimuserviceversion=v2&data="
				+ getDataString() + "").replaceAll(" ", "%20");
		setInputParameters(params);
	}

	/**
	 * Thread process notes list file from server.
	 */
	@Override
	public void run() {
		// The result of downloadNotes alone decides whether SyncEventManager receives completion
		// or failure.
		if (downloadNotes()) {
			logger.info("notes list to download starts process command called");
			SyncEventManager.getInstance().onTaskCompleted(this);

		} else {
			logger.info("notes list to download starts process command failed called");
			SyncEventManager.getInstance().onTaskFailed(this);

		}
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId=entityId;

	}

}
