/*
 * Fetches the list of quiz reviews whose stored answers need updating, then sends one detail
 * request per quiz and reports finished once each has a result. The flow matches the question
 * sync: run first fetches the list and stores it in m_Response, and a later run parses it into
 * items and fires QuizReviewDetailSyncService instances tagged "quizreview". The request sends
 * each quiz's last stored answer modified time. On success, answers are saved with syncMyAnswers
 * and the last attempt's modified time is written back to the quiz row. A result that matches no
 * entry unsubscribes the service and reports a service error.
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
import app.service.core.model.AnswerSubmission;
import app.model.CentralEntityDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * This class is responsible for getting the Quiz review answers from server
 * 
 */
public class QuizReviewSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Raw list response. While it is null, run fetches the list; once it is set, run processes it.
	 */
	public Object m_Response = null;

	ArrayList<CentralEntityDTO> arr_quiz = new ArrayList<CentralEntityDTO>();
	/**
	 * Entries waiting for a review detail result. It stays null until processQuizReviewList runs.
	 */
	public ArrayList<CentralEntityDTO> items = null;


	public QuizReviewSyncService() {
		this.entityClassName = QuizQuestionSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstant.GET_QUIZ_REVIEW_MODIFIED_TIME_LIST;

		// register the class to listen custom events
		if (!SyncEventManager.getInstance().internalSubscribers.contains(this))
			SyncEventManager.getInstance().internalSubscribers.add(this);
		// Registration happens in the constructor, so review detail results reach this instance
		// before any request is fired.
		initializeLogger();
	}

	/**
	 * used to validate whether all quiz reviews are downloaded or not.
	 */
	public final boolean isAllItemsSynced() {
		// Returns true only when items is non-empty and every entry's isSynced is exactly "true".
		// A null or empty list gives false.
		boolean itemSynced = false;

		// make sure items should not null
		if (items != null && !items.isEmpty()) {
			int length = items.size();

			// loop over items to check whether each one is marked as synced
			for (int i = 0; i < length; i++) {
				String assetSynced = items.get(i).isSynced;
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
	public void processQuizReviewList() throws Exception {
		try
		{
		// The review list is parsed with the same parseQuizQuestionIds as the question list, and
		// its result replaces items.
		arr_quiz = ServiceResponseParser.getInstance().parseQuizQuestionIds((ServerResponse) m_Response);
		items = arr_quiz;
		if (arr_quiz != null && !arr_quiz.isEmpty()) {
			ApplicationUtil.totalDataSize = arr_quiz.size();
			for (int i = 0; i < items.size(); i++) {
				String entityId = items.get(i).entityId;
				printLog.log("quiz list", "data check quiz list value in response is--> " + entityId);

				// An id of "-1" unsubscribes and reports finished without breaking the loop, so
				// the remaining entries still fire requests.
				if (entityId != null && entityId.equals("-1")) {
					// Unsubscribe from event & notify SyncCompletion
					if (SyncEventManager.getInstance().internalSubscribers.contains(this))
						SyncEventManager.getInstance().internalSubscribers.remove(this);
					printLog.log("quiz list", "quiz list not exist on server for entityId===> " + entityId);  

					SyncEventManager.getInstance().notifyFinished(
							QuizReviewSyncService.this);
				} else {
					try {
						// The module type "quizreview" and the entry's id are what the handlers
						// and markItemSynced match on.
						INetworkService quizReviewDetailServiceObject = SyncManager.getInstance().createService(QuizReviewDetailSyncService.class);
						if (quizReviewDetailServiceObject != null) {
							quizReviewDetailServiceObject.setModuleType("quizreview");
							quizReviewDetailServiceObject.setEntityID(entityId);
							quizReviewDetailServiceObject.setContext(context);
							quizReviewDetailServiceObject.setInput();
						}
						SyncEventManager.getInstance().fireInternalNetworkHit(quizReviewDetailServiceObject);
					} catch (Exception e) {
						// If Exception while Sync Startup, pass it on to the caller
						this.exceptionMessage = e;
						networkFailedMessage = serviceName + serviceURL;
						// Rethrown through the outer catch to run, which calls notifyFailed.
						throw e;
					}
				}
			}
		} else {
			printLog.log("Quiz list", "data check course list is blank for Quiz");
			// A null or empty list finishes the sync without any detail requests.
			SyncEventManager.getInstance().notifyFinished(QuizReviewSyncService.this);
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
		// Marks only the first entry whose id equals the service's entity id and returns its
		// index. It returns -1 when nothing matches.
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

		 // Reads every quiz row with no filter: the server id and then the stored answer modified
		 // time.
		 arrlist = ApplicationUtil.getInstance().uploadListFromDB(
		 "quiz",
		 new String[] { "quiz_server_id" , "quiz_answer_modifiedTime"},
		 null,context);
		

		String strCh = "", checkSums = "";
		if (arrlist != null && arrlist.size() > 0) {
			for (int i = 0; i < arrlist.size(); i++) {
				ArrayList<String> arr = arrlist.get(i);
				String id = arr.get(0);
				String checkSum = arr.get(1);
				checkSums = AppHelper.joinStrings3(checkSums, checkSum, "");
				// The value passed as checksum here is the answer modified time. strCh is built
				// with the same "|||" separator and 3-character trim as in the question sync.
				strCh = AppHelper.concat5(strCh, id, ",", checkSum, "|||");

			}

			if (strCh != null && strCh.length() > 3) {
				strCh = AppHelper.substringTrimmed(strCh, 3, 0);
			}
		}
		// With no quiz rows, strCh is empty and no parameters are set, so run can finish without a
		// network call.
		if (strCh != null && !strCh.isEmpty()) {
			printLog.log("Quiz Review list detail", "Quiz Review check Survey list is--> " + strCh);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("wsfunction", ApplicationConstant.GET_QUIZ_REVIEW_MODIFIED_TIME_LIST);
			// Unlike the question list, this request adds the user id and sends the joined string
			// under "datastring".
			params.put("userid", ApplicationUtil.userId);
			params.put("datastring", strCh);
			params.put("localdevicetoken", lgnDTO.localDeviceToken);
			params.put("timestamp", lgnDTO.timestamp + "");

			StringBuilder builder = new StringBuilder();
			builder.append(ApplicationConstantBase.SERVICE_URL);
			builder.append("/webservice/rest/server.php?wstoken=");
			// In the URL, wsfunction, datastring, localdevicetoken and timestamp values are
			// wrapped in single quotes. The params map holds them unquoted.
			builder.append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction='")
			.append(ApplicationConstant.GET_QUIZ_REVIEW_MODIFIED_TIME_LIST).append("'&datastring='").append(strCh).append("'&localdevicetoken='")
			.append(lgnDTO.localDeviceToken).append("'&timestamp='").append(lgnDTO.timestamp).append("'");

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
			// Only review detail failures tagged "quizreview" are handled. Marking the entry lets
			// the sync finish despite the failure.
			if (networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST) && networkService.getModuleType().equals("quizreview")) {
				networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
				markItemSynced(networkService);
				if (isAllItemsSynced()) {

					// Unsubscribe from event & notify SyncCompletion
					if (SyncEventManager.getInstance().internalSubscribers.contains(this))
						SyncEventManager.getInstance().internalSubscribers.remove(this);
					SyncEventManager.getInstance().notifyFinished(QuizReviewSyncService.this); 
				}
			}
		} catch (Exception e) {
			networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			// Any exception here is reported as a service error for the list service.
			SyncEventManager.getInstance().notifyServiceError(QuizReviewSyncService.this);
		}
	}

	/**
	 * QuestionInternalNetworkSucceed method to handle response when network
	 * succeed
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService) {
		try {
			if (networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST)
					 && networkService.getModuleType().equals(
													"quizreview")) {
				// If the response is not an AnswerSubmission, the cast throws and the catch routes
				// the service to the failed handler.
				AnswerSubmission quizReviewDetail = (AnswerSubmission)networkService.getServiceResponse();

				if (items != null && items.size() > 0) {

					// The entry is marked before saving, so an exception during the save still
					// leaves it counted as done.
					int index = markItemSynced(networkService);
					
					if (index > -1) {

						String statusCourse = null;
						String courseId = null;
						statusCourse = items.get(index).status;
						courseId = items.get(index).entityId;
						// Only the status is checked here; review details carry no checksum
						// comparison.
						if (null != quizReviewDetail
								&& quizReviewDetail.status.trim().equals("success")) {
							
									printLog.log(
											"quiz reveiw content sync ",
											"quiz reveiw list values save course is called is---status is--->"
													+ quizReviewDetail.status);
									// Stores the review answers under the list entry's quiz id.
									DBAdapter.getInstance(context).syncMyAnswers(quizReviewDetail,
											courseId,context);
									
									// Saves the modified time of the last attempt in the list.
									// With three attempts, that is the element at index 2. With no
									// attempts, nothing is updated.
									if(quizReviewDetail.attempts.size()>0){
										ContentValues cv = new ContentValues();
										cv.put("quiz_answer_modifiedTime",
												quizReviewDetail.attempts.get(quizReviewDetail.attempts.size()-1).attempt.timeModified);
										
										ArrayList<ArrayList<String>> quizUploadArrayList = null;
										quizUploadArrayList = ApplicationUtil.getInstance().uploadListFromDB(
													"quiz",
														new String[] {"quiz_answer_modifiedTime"},
														"quiz_server_id" +" ="+ DatabaseUtils.sqlEscapeString(courseId),context);
										// The stored time is updated only if a quiz row with this
										// server id exists.
										if (quizUploadArrayList != null && !quizUploadArrayList.isEmpty()) {
											ApplicationUtil.getInstance().updateDataInDB("quiz",cv,context,"quiz_server_id" + " ="+ DatabaseUtils.sqlEscapeString(courseId),null);
										} else {
											printLog.log("quiz reveiw ","quiz reveiw updated  value is 0");

										}
										
										
									}

								workerSuccessMessage = ApplicationConstant.GET_QUIZ_QUESTION_DETAIL_LIST + " " + statusCourse;

						} else {
							printLog.log("course content sync ", "topic list values save course is not  called");
							workerSuccessMessage = ApplicationConstant.GET_QUIZ_QUESTION_DETAIL_LIST + " " + statusCourse + "Quiz Question checksum save topic is not  called log message";
						}

					}
					
					else if (index == -1) { 
							// No entry matched the result, so this unsubscribes and reports a
							// service error. The check that follows can still report finished if
							// every entry is already marked.
							MLog.warn(
							"quiz review response detail received index is -1 so marking it failed"
							);  
							// Unsubscribe from event & notify the service error
							if (SyncEventManager.getInstance().internalSubscribers.contains(this))
								SyncEventManager.getInstance().internalSubscribers.remove(this);

							SyncEventManager.getInstance().notifyServiceError(QuizReviewSyncService.this); 
						}
					
					// Runs after every handled result, including the unmatched case.
					if (isAllItemsSynced()) {
						// Unsubscribe from event & notify SyncCompletion
						if (SyncEventManager.getInstance().internalSubscribers.contains(this))
							SyncEventManager.getInstance().internalSubscribers.remove(this);
						SyncEventManager.getInstance().notifyFinished(QuizReviewSyncService.this);
					} else {
						printLog.log("course sync detail sync ", "else network succeed");
					}
				} 
			}
		} catch (Exception e) {
			networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			this.exceptionMessage = e;
			// Sends the service to the failed path, which marks its entry so the sync can still
			// finish.
			SyncEventManager.getInstance().fireInternalNetworkFailed(networkService);
		}
	}

	/**
	 * File progress is not tracked for review syncs.
	 */
	@Override
	public void updateFileProgress(INetworkService networkService, boolean force) {
	}

	@Override
	public void run() {
		try {
			if (m_Response != null) {
				// A stored response means the list was already fetched, so this run only processes
				// it.
				processQuizReviewList();
			} else {
				if (getInputParameters() != null && !getInputParameters().equals("")) {  // to fetch the list of quiz reviews from server
					m_Response = getResponseFromServer();
					// If No response from server, Notify SyncFailed
					if (m_Response == null) {
						// A null reply reports failure and leaves m_Response null.
						SyncEventManager.getInstance().notifyFailed(this);
					} else {
						networkSuccessMessage = serviceName + "==" + serviceURL;
						// m_Response is now set, so the next run processes the list.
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
			this.exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			// Also catches exceptions rethrown by processQuizReviewList.
			SyncEventManager.getInstance().notifyFailed(this);
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		if (networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST)
				&& networkService.getModuleType().equals("quizreview")) {
			// Only review detail services tagged "quizreview" are queued.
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
