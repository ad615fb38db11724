/*
 * Uploads a user's answers for one quiz attempt and reports the outcome through a notification.
 * createRequestParams casts the entity to PendingQuiz and builds a delimited answer string from
 * my_answer. It also takes the attempt's start and finish times, then sets the parameters and
 * serviceURL. run works in two passes: the first stores the server reply and fires a network
 * event, and a later pass calls sendAnswers. On success sendAnswers marks the attempt's answers as
 * uploaded, logs the device event and dispatches a submitted notification. On any other result it
 * dispatches a not-submitted notification and fires a worker failure.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.service.response.ServiceResponseParser;

import app.model.LoginDTO;
import app.model.PendingQuiz;
import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizAnswerSync extends SyncBaseActivity implements Runnable{
	
	/**
	 * Filled by the first run and read by the second; a non-null value switches run to
	 * sendAnswers.
	 */
	public Object serverResponse = null;
	/**
	 * Set in createRequestParams and read by sendAnswers, which fails on a null entity if the
	 * request was never built.
	 */
	public PendingQuiz	quizEntity = null;

    public QuizAnswerSync() {
        entityClassName = QuizAnswerSync.class.getSimpleName();
        serviceName = ApplicationConstantBase.SEND_QUIZ_ANSWERS_SERVER;
        initializeLogger();
        this.setIsPrior(true);
    }
	
	@Override
	public void run() {
		try {
			if(serverResponse!=null){
				sendAnswers();

			}else{
				// No parameters means no answers or no time row were found, and the task counts as
				// done without an upload.
				if (this.getInputParameters() == null || this.getInputParameters().equals(""))
				{
					this.networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
				else if((serverResponse=this.getResponseFromServer()) == null){
					SyncEventManager.getInstance().fireNetworkFailed(this);
				}else{
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}
	
	/**Handles the server response to the uploaded quiz answers and notifies the user of the result.
	 */
	public void sendAnswers()
	{
		// get course details from local database
		ArrayList<ArrayList<String>> arrCourseFinderDetails = ApplicationUtil.getInstance().uploadListFromDB("quiz",new String[] { "quiz_server_id", "topic_id", "topic_name", "name",  "course_id" },"quiz_server_id=" + sqlLiteral(quizEntity.quizId), context);
		// The quiz lookup above runs outside this try, so its errors reach run's catch and are
		// reported as a network failure rather than a worker failure.
		try {
			if(serverResponse!=null){
				// The upload reply is parsed into a LoginDTO; a status of "1" means the server
				// accepted the attempt.
				LoginDTO quizResponse = ServiceResponseParser.getInstance().parseQuizUploadResponse((ServerResponse) serverResponse);
				if(quizResponse.status.equals("1")){
					ContentValues cv=new ContentValues();
					cv.put("is_upload", "1"); 
					// Only this attempt's rows for the current user get is_upload set to 1, so
					// other attempts stay pending.
					ApplicationUtil.getInstance().updateDataInDB("my_answer", cv, context, " quiz_id=" + sqlLiteral(quizEntity.quizId) + " and my_attempt="+sqlLiteral(quizEntity.attempt)+" AND user_id ="+sqlLiteral(ApplicationUtil.userId),null);
					// Ties the device log entry to the server's deviceLogId and the quiz id under
					// the attempt-submitted event name.
					ApplicationUtil.getInstance().updateDeviceLog(context, quizResponse.deviceLogId, quizEntity.quizId, "\\mod_quiz\\event\\attempt_submitted");
					if (arrCourseFinderDetails != null&& arrCourseFinderDetails.size() > 0)
					{
						// Only the first quiz row is used; its columns follow the select order: 0
						// server id, 1 topic id, 2 topic name, 3 name, 4 course id.
						ArrayList<String> arrTempCaurseFinderDetails = arrCourseFinderDetails.get(0);
						if (arrTempCaurseFinderDetails != null)
						{	
							// Notification data
							PendingQuiz objPendingQuiz = new PendingQuiz();
							
							// fetch topic_id from local db
							String strTopicId = arrTempCaurseFinderDetails.get(1);
							objPendingQuiz.quizId =  arrTempCaurseFinderDetails.get(0);
							objPendingQuiz.quizName = arrTempCaurseFinderDetails.get(3);
							// The notification time is the current time, not the attempt's finish
							// time.
							objPendingQuiz.timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
							objPendingQuiz.topicName = arrTempCaurseFinderDetails.get(2);
							objPendingQuiz.courseId = arrTempCaurseFinderDetails.get(4);
							// The notification task is looked up by QuizActivity; when found, it
							// is set to show as a notification but not in the summary.
							NotificationTask notificationTask = ActivityRegistry.getInstance().findNotification(QuizActivity.class);
							if (notificationTask != null) {
								notificationTask.setShowAsNotification(1);
								notificationTask.setShowAsSummary(0);
								notificationTask.setType("QuizSubmitActivity");
								notificationTask.inputData(objPendingQuiz,context);
							}
							ActionDispatcher.getInstance().dispatch(notificationTask);
						}
					}
					// Success is fired even when no quiz row was found, because the notification
					// block is optional.
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}else{
					// Any status other than "1" sends the same quiz data as a not-submitted
					// notification without setting the show flags, and leaves the answers
					// unmarked.
					if (arrCourseFinderDetails != null&& arrCourseFinderDetails.size() > 0)
					{
						ArrayList<String> arrTempCaurseFinderDetails = arrCourseFinderDetails.get(0);
						if (arrTempCaurseFinderDetails != null)
						{	
							// Notification data
							PendingQuiz objPendingQuiz = new PendingQuiz();
							
							// fetch topic_id from local db
							String strTopicId = arrTempCaurseFinderDetails.get(1);
							objPendingQuiz.quizId =  arrTempCaurseFinderDetails.get(0);
							objPendingQuiz.quizName = arrTempCaurseFinderDetails.get(3);
							objPendingQuiz.timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
							objPendingQuiz.topicName = arrTempCaurseFinderDetails.get(2);
							objPendingQuiz.courseId = arrTempCaurseFinderDetails.get(4);
							NotificationTask notificationTask = ActivityRegistry.getInstance().findNotification(QuizActivity.class);
							if (notificationTask != null) {
								notificationTask.setType("QuizNotSubmittedActivity");
								notificationTask.inputData(objPendingQuiz,context);
							}
							ActionDispatcher.getInstance().dispatch(notificationTask);
						}
					}
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
			}else{
				// run only calls sendAnswers with a stored response, so this branch is reached
				// only by a direct call made while serverResponse is null.
				if (arrCourseFinderDetails != null&& arrCourseFinderDetails.size() > 0)
				{
					ArrayList<String> arrTempCaurseFinderDetails = arrCourseFinderDetails.get(0);
					if (arrTempCaurseFinderDetails != null)
					{	
						// Notification data
						PendingQuiz objPendingQuiz = new PendingQuiz();
						
						// fetch topic_id from local db
						String strTopicId = arrTempCaurseFinderDetails.get(1);
						objPendingQuiz.quizId =  arrTempCaurseFinderDetails.get(0);
						objPendingQuiz.quizName = arrTempCaurseFinderDetails.get(3);
						objPendingQuiz.timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
						objPendingQuiz.topicName = arrTempCaurseFinderDetails.get(2);
						objPendingQuiz.courseId = arrTempCaurseFinderDetails.get(4);
						
						
						NotificationTask notificationTask = ActivityRegistry.getInstance().findNotification(QuizActivity.class);
						if (notificationTask != null) {
							notificationTask.setType("QuizNotSubmittedActivity");
							notificationTask.inputData(objPendingQuiz,context);
						}
						ActionDispatcher.getInstance().dispatch(notificationTask);
					}
				}
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
			
		}catch(Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			// A failure after the lookup is recorded with the service URL and reported as a worker
			// failure.
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
	
	@Override
	public void createRequestParams() {
		HashMap<String, String> param = new HashMap();
		quizEntity = (PendingQuiz) this.getEntityDTO();
		String answerString="";
		
		// Column 1 of each my_answer row is read as the question id and column 2 as the answer id,
		// so this depends on the table's column order.
		String strQuery= "SELECT * FROM my_answer where quiz_id=" + sqlLiteral(quizEntity.quizId) + " and my_attempt=" + sqlLiteral(quizEntity.attempt) + " and user_id=" + sqlLiteral(ApplicationUtil.userId);
        ArrayList<ArrayList<String>> arrQuizQuestionDetails = ApplicationUtil.getInstance().selectListFromQuery(strQuery, context);
        if (arrQuizQuestionDetails != null && arrQuizQuestionDetails.size() > 0) {
            for (int i = 0; i < arrQuizQuestionDetails.size(); i++) {
                ArrayList<String> arrTempQuizQuestionDetails = arrQuizQuestionDetails.get(i);

				String question_id = arrTempQuizQuestionDetails.get(1);
				String answer_id = arrTempQuizQuestionDetails.get(2);
				
				// A null or empty answer is sent as 0.
				if(answer_id==null || answer_id.equals(""))
					answer_id="0";
		
				// Appended entries take the form question|$|answer|||, e.g. question 12 with an
				// empty answer adds "12|$|0|||".
				if(i>0)
					answerString = AppHelper.concat5(answerString, question_id, "|$|", answer_id, "|||");
					
				printLog.log("course finder high ", AppHelper.concat4("quiz ---->question id ", question_id, " and answerid----- ", answer_id));
			}
		}
		
		// The trimming helper runs only when the trimmed string is longer than three characters,
		// the length of the ||| separator.
		if(answerString.trim().length()>3)
		    answerString = AppHelper.substringTrimmed(answerString, 3, 0);
       
		// With no answer string no parameters are set, and run then treats the task as finished.
		if(answerString!=null && !answerString.isEmpty()) {
			// Without GROUP BY the aggregate yields one row, read as 0 latest timestamp
			// (timefinish), 1 earliest (timestart) and 2 the topic id from the joined quiz.
			String strTimeStampQuerry = "SELECT max(timestamp),  min(timestamp), topic_id FROM my_answer my join quiz on quiz_server_id=quiz_id where  quiz_id=" + sqlLiteral(quizEntity.quizId) + " and my_attempt=" + sqlLiteral(quizEntity.attempt) + " AND my.user_id =" + sqlLiteral(ApplicationUtil.userId);
            ArrayList<ArrayList<String>> arrTimeStamps = ApplicationUtil.getInstance().selectListFromQuery(strTimeStampQuerry, context);
            if (arrTimeStamps != null && arrTimeStamps.size() > 0) {
                ArrayList<String> arrTempTimeStamps = arrTimeStamps.get(0);
				String topic_id = arrTempTimeStamps.get(2);
				String timeFinish = arrTempTimeStamps.get(0);
				String timeStart  = arrTempTimeStamps.get(1);
				
				param.put("wsfunction", ApplicationConstantBase.SEND_QUIZ_ANSWERS_SERVER);
				param.put("userID" ,ApplicationUtil.userId);
				param.put("topicID",topic_id);
				param.put("quizID" ,quizEntity.quizId);
				param.put("attempt",quizEntity.attempt);
				param.put("timestart",timeStart);
				param.put("timefinish",timeFinish);
				param.put("string",answerString);
				// The URL below repeats the map's values, adds wstoken, and appends answerString
				// as it is.
				StringBuilder builder = AppHelper.putTwoIntoMapNewBuilder(param, "timestamp", AppHelper.appendLongAndString(AppHelper.putIntoMapNewBuilder(param, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""), "wsmelimuserviceversion", "v2");
					
					
				serviceURL = builder.append(ApplicationConstantBase.SERVICE_URL)
					.append("/webservice/rest/server.php?wsfunction=")
					.append(ApplicationConstantBase.SEND_QUIZ_ANSWERS_SERVER)
					.append("&userID=")
					.append(ApplicationUtil.userId)
					.append("&topicID=")
					.append(topic_id)
					.append("&quizID=")
					.append(quizEntity.quizId)
					.append("&attempt=")
					.append(quizEntity.attempt)
					.append("&timestart=")
					.append(timeStart)
					.append("&timefinish=")
					.append(timeFinish)
					.append("&string=")
					.append(answerString)
					.append("&timestamp=")
					.append(lgnDTO.timestamp)
					.append("&localdevicetoken=")
					.append(lgnDTO.localDeviceToken)
					.append("&wstoken=")
					.append(ApplicationUtil.accessToken).append("&wsmelimuserviceversion=v2")
					.toString();
					
				this.setInputParameters(param);
			}
        }
    }
    
	
	@Override
	public Object getServiceResponse() {
		// Returns null; the response stays in the public serverResponse field.
		return null;
	}
	
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	/**
	 * Ignores the id; this task takes the quiz and attempt from the entity DTO instead.
	 */
	@Override
	public void setEntityID(String entityID) {		
	}

	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
