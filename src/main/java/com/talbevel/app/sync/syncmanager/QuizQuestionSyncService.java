/*
 * Fetches the list of quiz ids from the server, then sends one detail request per quiz and reports
 * the whole sync as finished once every quiz has a result. run works in two phases keyed on
 * m_Response: with no response it sends the request prepared by createRequestParams, stores the
 * reply and calls notifyResponseReceived; once a response is stored, it calls processQuizList,
 * which parses the reply into items and fires a QuizQuestionDetailSyncService for each entry. The
 * constructor subscribes this instance to SyncEventManager, so detail results come back through
 * startInternalNetworkHit, internalNetworkSucceed and internalNetworkFailed. Each result marks its
 * entry synced, and a successful result also stores the quiz through DBAdapter and saves the new
 * question checksum. When isAllItemsSynced turns true, the service unsubscribes and calls
 * notifyFinished.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.CentralEntityDTO;
import app.sync.core.dto.QuizData;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * This class is responsible for getting the Quiz questions from server
 * 
 */
public class QuizQuestionSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Raw list response. While it is null, run fetches the list; once it is set, run processes it.
	 * processQuizList casts it to ServerResponse.
	 */
	public Object m_Response = null;

	/**
	 * Parsed list entries. After processQuizList, items refers to this same list.
	 */
	ArrayList<CentralEntityDTO> arr_quiz = new ArrayList<CentralEntityDTO>();
	/**
	 * Entries waiting for a detail result. markItemSynced sets each entry's isSynced to "true".
	 * The field stays null until processQuizList runs, and isAllItemsSynced reports false while it
	 * is null.
	 */
	public ArrayList<CentralEntityDTO> items = null;


	/**
	 * Subscribes before any detail request exists, so every detail result can reach this instance.
	 * The contains check stops a second registration of the same object.
	 */
	public QuizQuestionSyncService() {
		this.entityClassName = QuizQuestionSyncService.class.getSimpleName();
		this.serviceName = "local_melimucourse_get_quiz_questions_List";

		// register the class to listen custom events
		if (!SyncEventManager.getInstance().internalSubscribers.contains(this))
			SyncEventManager.getInstance().internalSubscribers.add(this);
		initializeLogger();
	}

	/**
	 * used to validate whether all quiz & their questions are downloaded or not.
	 */
	public final boolean isAllItemsSynced() {
		// Returns true only when items is non-null, non-empty and every entry's isSynced is
		// exactly "true". For example, flags "true", "true", null give false at the third entry,
		// and an empty list gives false.
		boolean itemSynced = false;

		// make sure items should not null
		if (items != null && !items.isEmpty()) {
			int length = items.size();

			// loop over items to check whether each one is marked as synced
			for (int i = 0; i < length; i++) {
				String assetSynced = items.get(i).isSynced;
				// The comparison is case-sensitive, so any value other than "true" counts as still
				// pending.
				if (assetSynced == null || !assetSynced.equals("true")) {
					return false; // if values are null or blank that means
									// not all items are synced
									// then return false and break
				} else {
					itemSynced = true;
				}
			}
		}
		return itemSynced;
	}

	/**
	 * Handles the flow after getting the response from server
	 * @throws Exception 
	 */
	public void processQuizList() throws Exception {
		try
		{
		// If m_Response is not a ServerResponse, the cast throws. The outer catch sets the failure
		// message and rethrows to run, which calls notifyFailed.
		arr_quiz = ServiceResponseParser.getInstance().parseQuizQuestionIds((ServerResponse) m_Response);
		items = arr_quiz;
		if (arr_quiz != null && !arr_quiz.isEmpty()) {
			// Stores the number of list entries in the shared ApplicationUtil.totalDataSize.
			ApplicationUtil.totalDataSize = arr_quiz.size();
			for (int i = 0; i < items.size(); i++) {
				String entityId = items.get(i).entityId;
				printLog.log("quiz list", "data check quiz list value in response is--> " + entityId);

				// An id of "-1" unsubscribes and reports finished, but the loop does not break, so
				// later entries in the same list still get detail requests.
				if (entityId != null && entityId.equals("-1")) {
					// Unsubscribe from event & notify SyncCompletion
					if (SyncEventManager.getInstance().internalSubscribers.contains(this))
						SyncEventManager.getInstance().internalSubscribers.remove(this);
					printLog.log("quiz list", "quiz list not exist on server for entityId===> " + entityId);  

					SyncEventManager.getInstance().notifyFinished(
							QuizQuestionSyncService.this); // to callback from
															// other
															// subscribers
				} else {
					try {
						// Tags the detail service with module type "quizquestion" and the entry's
						// id. startInternalNetworkHit and the succeed/failed handlers match on the
						// module type, and markItemSynced matches on the id.
						INetworkService quizQuestionDetailServiceObject = SyncManager.getInstance().createService(QuizQuestionDetailSyncService.class);
						if (quizQuestionDetailServiceObject != null) {
							quizQuestionDetailServiceObject.setModuleType("quizquestion");
							quizQuestionDetailServiceObject.setEntityID(entityId);
							quizQuestionDetailServiceObject.setContext(context);
							quizQuestionDetailServiceObject.setInput();
						}
						// Hands the service to SyncEventManager. This class's
						// startInternalNetworkHit enqueues matching services on SyncQueueManager.
						SyncEventManager.getInstance().fireInternalNetworkHit(quizQuestionDetailServiceObject);
					} catch (Exception e) {
						// If Exception while Sync Startup, pass it on to the caller
						this.exceptionMessage = e;
						networkFailedMessage = serviceName + serviceURL;
						// Rethrows to the outer catch, which also rethrows, so run reports the
						// failure through notifyFailed.
						throw e;
					}
				}
			}
		} else {
			// A null or empty list means there is nothing to fetch, so the sync finishes without
			// any detail requests.
			printLog.log("Quiz list", "data check course list is blank for Quiz");
			SyncEventManager.getInstance().notifyFinished(QuizQuestionSyncService.this);
		}
		}
		catch(Exception e)
		{
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}
	
	/**
	 * Marks the item of the given service as synced
	 * @param networkService the detail service whose entity id is looked up
	 * @return index of the marked item, or -1 if none matches
	 */
	public final int markItemSynced(INetworkService networkService) {
		// Linear search by entity id that marks only the first matching entry and returns its
		// index. For example, with ids "12" and "15" and a service id of "15", it returns 1. It
		// returns -1 when items is null or nothing matches, and it throws if the service's entity
		// id is null.
		if (items != null) {
			int length = items.size();
			for (int i = 0; i < length; i++) {
				CentralEntityDTO item = items.get(i);
				if (networkService.getEntityId().equals(item.entityId)) {
					items.get(i).isSynced = "true";
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public void createRequestParams() {
		ArrayList<ArrayList<String>> arrlist = null;

		// When the app name is not "student", it reads only quiz rows whose edit_or_delete is not
		// 'D' and whose isSync is not '0'. For "student" it reads every quiz row.
		if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
			arrlist = ApplicationUtil.getInstance().uploadListFromDB(
					"quiz",
					new String[] { "quiz_server_id", "quiz_question_checksum" },
					"edit_or_delete!='D' and isSync !='0'", context);
		} else {
			arrlist = ApplicationUtil.getInstance().uploadListFromDB("quiz",
					new String[] { "quiz_server_id", "quiz_question_checksum" },
					null, context);
		}

		String strCh = "", checkSums = "";
		if (arrlist != null && arrlist.size() > 0) {
			for (int i = 0; i < arrlist.size(); i++) {
				ArrayList<String> arr = arrlist.get(i);
				// Each row holds the quiz server id and then the question checksum, in the order
				// of the requested columns.
				String id = arr.get(0);
				String checkSum = arr.get(1);
				checkSums = AppHelper.joinStrings3(checkSums, checkSum, "");
				// For each row, passes the id, ",", the checksum and the three-character separator
				// "|||" to concat5 to extend strCh.
				strCh = AppHelper.concat5(strCh, id, ",", checkSum, "|||");

			}

			// Only strings longer than 3 characters, the length of "|||", go to substringTrimmed
			// with a count of 3.
			if (strCh != null && strCh.length() > 3) {
				strCh = AppHelper.substringTrimmed(strCh, 3, 0);
			}
		}
		// If the table gave no rows, strCh stays empty and no parameters or URL are set here.
		if (strCh != null && !strCh.isEmpty()) {
			printLog.log("Survey list detail", "data check Survey list is--> " + strCh);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("wsfunction", "local_melimucourse_get_quiz_questions_List");
			params.put("data", strCh);
			// The device token and timestamp come from the inherited lgnDTO, so it must be loaded
			// before this call.
			params.put("localdevicetoken", lgnDTO.localDeviceToken);
			params.put("timestamp", lgnDTO.timestamp + "");

			StringBuilder builder = new StringBuilder();
			builder.append(ApplicationConstantBase.SERVICE_URL);
			builder.append("/webservice/rest/server.php?wstoken=");
			// The URL repeats the request values as query parameters and adds the access token and
			// JSON format.
			builder.append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction=")
					.append("local_melimucourse_get_quiz_questions_List").append("&data=").append(strCh)
					.append("&localdevicetoken=").append(lgnDTO.localDeviceToken).append("&timestamp=")
					.append(lgnDTO.timestamp);

			// The success and failure messages in run and processQuizList also read serviceURL.
			serviceURL = builder.toString();
			setInputParameters(params);
		}
	
	}

	/**
	 * QuestionInternalNetworkFailed method to handle response when the
	 * detail service failed
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {
		try {
			// Handles only quiz-question detail services. If getModuleType returns null, the call
			// throws and the catch reports a service error.
			if (networkService.getServiceName() != null && networkService.getServiceName().equals("local_melimucourse_get_quiz_question_detail") && networkService.getModuleType().equals("quizquestion")) {
				networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
				// A failed detail still counts as done. Without this, one failure would keep
				// isAllItemsSynced false and the sync would never finish.
				markItemSynced(networkService);
				if (isAllItemsSynced()) {
					// to give notify to base activity that work for quiz
					// question is finished
					// Unsubscribe from event & notify SyncCompletion
					if (SyncEventManager.getInstance().internalSubscribers.contains(this))
						SyncEventManager.getInstance().internalSubscribers.remove(this);
					SyncEventManager.getInstance().notifyFinished(QuizQuestionSyncService.this); 
				}
			}
		} catch (Exception e) {
			// Any exception in this handler is reported as a service error for this list service.
			networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			SyncEventManager.getInstance().notifyServiceError(QuizQuestionSyncService.this);
		}
	}

	/**
	 * QuestionInternalNetworkSucceed method to handle response when network
	 * succeed
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService) {
		try {
			if (networkService.getServiceName() != null && networkService.getServiceName().equals("local_melimucourse_get_quiz_question_detail")
					 && networkService.getModuleType().equals(
													"quizquestion")) {
				// If the detail returned another type, the cast throws. The catch then fires an
				// internal failure, which comes back through internalNetworkFailed and marks the
				// entry there.
				QuizData quizDetail = (QuizData)networkService.getServiceResponse();

				// With no items, the result is ignored and no notification is sent.
				if (items != null && items.size() > 0) {

					// The entry is marked before any database work, so it counts as done even if
					// saving throws afterwards.
					int index = markItemSynced(networkService);
					if (index > -1) {

						String statusCourse = null;
						String fileCatName, fileCat_cheksum;
						String courseId = null;
						statusCourse = items.get(index).status;
						fileCatName = items.get(index).name;
						fileCat_cheksum = items.get(index).checksum;
						courseId = items.get(index).entityId;

						// Saves only when the status is "success" and the data checksum matches
						// the server checksum. Only dataChecksum is trimmed, so "a1 " still equals
						// "a1", but a server checksum of "a1 " would not match.
						if (null != quizDetail
								&& quizDetail.status.trim().equals("success")
								&& quizDetail.dataChecksum != null
								&& quizDetail.dataChecksum.trim().equals(quizDetail.serverChecksum)) {
								// The quiz is stored only when the detail's quizId equals the list
								// entry's id. The entry's name and checksum go to syncQuiz with
								// it.
								if (quizDetail.quizId.equals(courseId)) {
									printLog.log(
											"course content sync ",
											"quiz list values save course is called is---status is--->"
													+ quizDetail.status);
									DBAdapter.getInstance(context).syncQuiz(quizDetail,
											courseId, fileCatName,
											fileCat_cheksum, context);
									
									ContentValues cv = new ContentValues();
									// Saves the server checksum, which createRequestParams sends
									// back in the next list request.
									cv.put("quiz_question_checksum",
											quizDetail.serverChecksum);
									ArrayList<ArrayList<String>> courseUploadArrayList = null;

									// Checks that a matching quiz row exists, using the same
									// student and non-student filter rules as createRequestParams.
									if ((ApplicationConstant.APP_NAME.equalsIgnoreCase("student"))) {
										courseUploadArrayList = ApplicationUtil
												.getInstance().uploadListFromDB(
														"quiz",
														new String[] { "quiz_question_checksum" },
														"quiz_server_id"
																+ " ="
																+ DatabaseUtils.sqlEscapeString(courseId), context);
									} else {
										courseUploadArrayList = ApplicationUtil
												.getInstance().uploadListFromDB(
														"quiz",
														new String[] { "quiz_question_checksum" },
														"quiz_server_id"
																+ " ="
																+ DatabaseUtils.sqlEscapeString(courseId)
																+ " and "
																+ "edit_or_delete"
																+ "!='D'",
														context);
									}
									if (courseUploadArrayList != null
											&& !courseUploadArrayList.isEmpty()) {
										// Updates the stored checksum only when a matching row was
										// found.
										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"quiz",
														cv,
														context,
														"quiz_server_id"
																+ " ="
																+ DatabaseUtils.sqlEscapeString(courseId),
														null);
									} else {
										printLog.log("course content sync ",
												"quiz question updated survey value is 0");

									}

								}

								workerSuccessMessage = "local_melimucourse_get_quiz_question_detail " + statusCourse;
						} else {
							printLog.log("course content sync ", "topic list values save course is not  called");
							// On a failed status or checksum mismatch nothing is stored, but the
							// entry is already marked, so it is not requested again in this run.
							workerSuccessMessage = "local_melimucourse_get_quiz_question_detail " + statusCourse + "Quiz Question checksum save topic is not  called log message";
						}

					}
					// Runs even when no entry matched, so a stray result can still complete the
					// sync if every entry is already marked.
					if (isAllItemsSynced()) {
						// to give notify to base activity that work for quiz
						// question is finished
						// Unsubscribe from event & notify SyncCompletion
						if (SyncEventManager.getInstance().internalSubscribers.contains(this))
							SyncEventManager.getInstance().internalSubscribers.remove(this);
						SyncEventManager.getInstance().notifyFinished(QuizQuestionSyncService.this);
					} else {
						printLog.log("course sync detail sync ", "else network succeed quiz question sync");
					}
				} 
			}
		} catch (Exception e) {
			// The exception is saved and the service is sent to the failed path, which marks its
			// entry so the sync can still finish.
			networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			this.exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(networkService);
		}
	}

	/**
	 * File progress is not tracked for this service.
	 */
	@Override
	public void updateFileProgress(INetworkService networkService, boolean force) {
	}

	@Override
	public void run() {
		try {
			// A stored response means the list was fetched on an earlier run, so this run only
			// processes it.
			if (m_Response != null) {
				// response already received, process the quiz list
				processQuizList();
			} else {
				if (getInputParameters() != null && !getInputParameters().equals("")) {  // to fetch the list of quizes from server
					m_Response = getResponseFromServer();
					
					// If No response from server, Notify SyncFailed
					if (m_Response == null) {
						// A null reply is reported as a failed sync, and m_Response stays null.
						SyncEventManager.getInstance().notifyFailed(this);
					} else {
						networkSuccessMessage = serviceName + "==" + serviceURL;
						// m_Response is now set, so the next run takes the processing branch.
						SyncEventManager.getInstance().notifyResponseReceived(this);
					}
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					// No request parameters means no quiz rows, so it finishes without a network
					// call.
					SyncEventManager.getInstance().notifyFinished(this);
				}
			}
		} catch (Exception e) {
			// Also catches exceptions rethrown by processQuizList.
			this.exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().notifyFailed(this);
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		// Only quiz-question detail services are queued; any other service passed here is ignored.
		if (networkService.getServiceName() != null && networkService.getServiceName().equals("local_melimucourse_get_quiz_question_detail")
				&& networkService.getModuleType().equals("quizquestion")) {
			SyncQueueManager.getInstance().enqueue(networkService);
		}
	}

	@Override
	public Object getServiceResponse() {
		// The list service exposes no response object; the parsed entries are kept in items.
		return null;
	}

	
	@Override
	public void setException(Exception exceptionMessage)
	{
		this.exceptionMessage = exceptionMessage;
	}
}
