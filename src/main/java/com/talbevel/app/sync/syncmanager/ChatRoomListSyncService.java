/*
 * Fetches a course's chat-room list from the web service page by page, stores each page in the
 * local database and reports back to the sync event manager. run calls processChatRoomResponse and
 * then startPendingDownload, so the course is flagged as synced after its fetch attempt ends,
 * whatever the result. Paging relies on the inherited receivedCount and totalCount counters: each
 * accepted page sets totalCount from the server, adds its record count to receivedCount, and
 * setInput rebuilds the request so the next call sends the new count. After each stored page, a
 * checksum_users row keyed by user, service name and course records that page's max date.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import app.model.SyncChecksum;
import app.model.OnlineParticipantParams;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Webservice call  for sync chatroom list 
 */
public class ChatRoomListSyncService extends PageModuleBaseActivity implements
		Runnable {

	/**
	 * Set from the entity DTO in createRequestParams; its courseId keys the request, the sync flag
	 * and the checksum row, and startPendingDownload dereferences it.
	 */
	public OnlineParticipantParams courseEntity;
	/**
	 * Holds the latest raw reply and is overwritten on every pass of the loop.
	 */
	public ServerResponse response = null;

	public ChatRoomListSyncService() {
		entityClassName = ChatRoomListSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_chat_rooms";
		initializeLogger();
		setIsPrior(true);
	}

	/**
	 * Example: with flags {A: TRUE, B: FALSE}, marking B done makes every entry TRUE and
	 * completion is notified; with a null or empty flag map the scan finds nothing, the flag stays
	 * false and the service name is only removed from the total service list.
	 */
	public void startPendingDownload() {
		SyncChecksum registry = SyncChecksum.getInstance();
		String courseId = courseEntity.courseId;

		// mark this course as synced
		Map<String, Boolean> courseSyncStatus = registry.courseFlags;
		if (courseSyncStatus != null) {
			courseSyncStatus.put(courseId, Boolean.TRUE);
		}

		// go on only when every registered course is synced
		boolean isRegSyncEnabled = false;
		courseSyncStatus = registry.courseFlags;
		if (courseSyncStatus != null) {
			for (Map.Entry<String, Boolean> entry : courseSyncStatus.entrySet()) {
				// A null value counts as not synced, and the first such entry ends the scan with
				// the flag off.
				if (entry.getValue() == null || !entry.getValue().equals(Boolean.TRUE)) {
					isRegSyncEnabled = false;
					break;
				}
				isRegSyncEnabled = true;
			}
		}

		// Only the run that finds every course done notifies completion; every other run just
		// drops this service name from the total service list.
		if (isRegSyncEnabled) {
			this.logger
					.info("chatroom list to download starts process command called");
			SyncEventManager.getInstance().notifyServiceCompleted(this);
		} else {
			if (getTotalServiceArrayList() != null) {
				if (getTotalServiceArrayList().contains(serviceName)) {
					getTotalServiceArrayList().remove(serviceName);
				}
			}
		}
	}

	/**
	 * 
	 * @return true if service call completd successfully false otherwise
	 */
	public boolean processChatRoomResponse() {

		DiscussionListArrayDTOSerialized[] serializeds;
		DBAdapter dbAdapter = null;
		boolean status = false;

		try {

			// If both counters start equal, for example both 0, the body is skipped and the
			// initial false is returned.
			while (receivedCount < totalCount) {

				response = getResponseFromServer();
				if (response == null) {
					// A null reply only records the failure message; processing still goes on to
					// the token and connectivity check below.
					networkFailedMessage = "local_melimucourse_get_chat_rooms" + serviceURL;
				} else {
					networkSuccessMessage = "local_melimucourse_get_chat_rooms" + serviceURL;
				}

				// Parsing is tried only with a non-empty access token and a live connection;
				// otherwise the else branch returns false while records are outstanding, or leaves
				// the loop when the counts already match.
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {

					serializeds = ServiceResponseParser.getInstance().parseDiscussionList(response);

					if (serializeds != null && serializeds.length > 0) {

						boolean isChkSumCheckingSame = false;
						String serverLocalDataChecksum = null;

						serverLocalDataChecksum = serializeds[0]
								.getServerDataLocalChecksum();
						// The checksums are compared only when the first element's trimmed status
						// is exactly "success" and a local-data checksum is present; otherwise the
						// flag stays false and the page goes to the mismatch branch.
						if (serializeds[0].getStatus().trim().equals("success")) {

							if (serverLocalDataChecksum != null) {

								serverLocalDataChecksum = serverLocalDataChecksum.trim();
								String serverChecksum = serializeds[0]
										.getServerChecksum();
								// The local-data checksum is trimmed but the server checksum is
								// compared as it arrives.
								isChkSumCheckingSame = serverLocalDataChecksum
										.equals(serverChecksum);
							}
						}

						if (isChkSumCheckingSame) {

							// Example: a first page with totalcount 25 and 10 items gives
							// totalCount 25 and receivedCount 10; two more pages of 10 and 5 bring
							// it to 25, where the equality check below ends the loop.
							totalCount = serializeds[0].getTotalcount();
							receivedCount += serializeds[0].getData().size();

							if (totalCount > 0) {

								dbAdapter = DBAdapter.getInstance2(context);

								getEntityId();
								status = dbAdapter.saveChatRooms(
										serializeds[0], context,
										ApplicationConstantBase.isRegularSyc);
								// A failed save returns false before the checksum row is written,
								// so the stored max date does not move past data that was not
								// saved.
								if (!status)
									return status;

								String date_checksum = serializeds[0]
										.getMaxdate();
								ContentValues contentValues = new ContentValues();
								String table_name = "checksum_users";
								contentValues.put("checksum_value",
										date_checksum);
								contentValues
										.put("service_name",
												"local_melimucourse_get_chat_rooms");
								contentValues.put("course_id",
										courseEntity.courseId);
								contentValues.put("user_id",
										ApplicationUtil.userId);

								String[] columns = { "checksum_value" };
								String selections = "user_id" + "='"
										+ ApplicationUtil.userId + "' and "
										+ "service_name" + "='"
										+ "local_melimucourse_get_chat_rooms"
										+ "' and " + "course_id" + "='"
										+ courseEntity.courseId + "'";

								ArrayList<ArrayList<String>> listOfChkSum = ApplicationUtil
										.getInstance().uploadListFromDB(
												table_name, columns,
												selections, context);
								// With no matching row one is inserted; otherwise the row for the
								// same user, service and course is updated, so later pages reuse
								// that row rather than adding new ones.
								if (listOfChkSum == null
										|| listOfChkSum.isEmpty()) {
									SyncLogger
											.log("course content sync ",
													"chatroom details checksum there are no CHATS");
									ApplicationUtil
											.getInstance()
											.saveCourseInDB(
													table_name,
													null,
													contentValues,
													context);

								} else {
									ApplicationUtil
											.getInstance()
											.updateDataInDB(
													table_name,
													contentValues,
													context,
													"user_id"
															+ "='"
															+ ApplicationUtil.userId
															+ "' and "
															+ "service_name"
															+ "='"
															+ "local_melimucourse_get_chat_rooms"
															+ "' and "
															+ "course_id"
															+ "='"
															+ courseEntity.courseId
															+ "'",
													null);
									SyncLogger
											.log("course content sync ",
													"chatroom details  checksum is in update course");
								}

								// Once all records are in, the loop ends; otherwise setInput
								// rebuilds the request with the new receivedCount and the method
								// calls itself to fetch the rest.
								if (totalCount == receivedCount) {
									// data Insert is completed
									break;
								} else if (totalCount == receivedCount) {
									// data Insert is completed
									break;
								} else if (receivedCount <= totalCount) {

									// data is not insert completeted so make a
									// service call again and increase limit

									totalCount = totalCount;
									receivedCount = receivedCount;

									setInput();
									processChatRoomResponse();
								}

							} else {
								// A total of zero or less after matching checksums means there are
								// no chat rooms, which counts as success with nothing saved.
								SyncLogger.log("chatroom list sync ",
										"chatroom list  have Blank Value");
								return true;
							}
						} else {

							// On a checksum mismatch or a non-success status, a total count of 0
							// sets totalCount to -1 and counts as success; any other total returns
							// false.
							if (serializeds[0] != null) {
								if (serializeds[0].getTotalcount() == 0) {
									totalCount = -1;

									return true;

								}
							}
							return false;

						}

					} else {
						// A null or empty parse result is treated as success with nothing stored.
						SyncLogger
								.log("course content sync ",
										"chatroom response details list is empty--------");
						return true;

					}

				} else {

					if (totalCount != receivedCount) {
						return false;
					}
					break;
				}
			}

			return status;
		}

		catch (Exception e) {
			// Any exception records itself and the request URL, and the method returns false.
			exceptionMessage = e;
			networkFailedMessage = "local_melimucourse_get_chat_rooms" + serviceURL;
		}

		return false;
	}

	@Override
	public void run() {
		// The fetch result is not checked, so startPendingDownload runs after every attempt,
		// whether it succeeded or failed.
		processChatRoomResponse();
		startPendingDownload();

	}

	@Override
	public void createRequestParams() {

		// The entity DTO must be an OnlineParticipantParams or the cast throws.
		courseEntity = (OnlineParticipantParams) getEntityDTO();
		HashMap<String, String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction", "local_melimucourse_get_chat_rooms");
		inputParams.put("courseid", courseEntity.courseId);
		inputParams.put("lasttimemodified", entityTime);
		inputParams.put("wsmelimuserviceversion","v2");
		// client_recieved carries the running receivedCount, so rebuilding after each page sends
		// the updated count.
		inputParams.put("client_recieved", receivedCount + "");

		inputParams.put("localdevicetoken", lgnDTO.localDeviceToken+"");

		StringBuilder serviceURLBuilder = new StringBuilder();

		inputParams.put("timestamp", lgnDTO.timestamp+"");

		serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
				.append("local_melimucourse_get_chat_rooms")
				.append("&wstoken=").append(ApplicationUtil.accessToken)
				.append("&courseid=").append(courseEntity.courseId)
				.append("&lasttimemodified=").append(entityTime)
				.append("&client_recieved=").append(lgnDTO.clientReceived)
				.append("&timestamp=").append(lgnDTO.timestamp)
				.append("&localdevicetoken=").append(lgnDTO.localDeviceToken)
				.append("&moodlewsrestformat=json&wsmelimuserviceversion=v2");

		// The URL is kept with a leading space and is also appended to the success and failure
		// messages.
		serviceURL = " " + serviceURLBuilder.toString();

		setInputParameters(inputParams);
	}

	@Override
	public Object getServiceResponse() {
		// No parsed result is exposed; the data goes to the database instead.
		return null;
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
}
