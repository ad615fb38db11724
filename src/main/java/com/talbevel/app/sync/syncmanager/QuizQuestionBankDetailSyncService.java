/*
 * Downloads the questions and random-question categories of one question bank category and turns
 * them into a QuizData. createRequestParams reads a sub-category flag from the local
 * question_bank_data table for the current user's quizzes and builds the request from that flag
 * and the entity id. run fetches the reply and parses it with parseQuestionBankDetail as a
 * "category" request with quiz id "0". It stores the result in questionBankDetail and reports to
 * SyncEventManager. Any exception while parsing, such as a missing required JSON key, discards the
 * whole result and takes the failure path.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import edu.mobile.app.model.QuestionChoice;
import edu.mobile.app.model.Question;
import app.lms.core.model.QuizCategoryItem;
import app.sync.core.dto.QuizData;
import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizQuestionBankDetailSyncService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {

	/**
	 * Set by run after a successful parse and returned by getServiceResponse. It is null before
	 * then or after a failure.
	 */
	public QuizData questionBankDetail;
	
	/**
	 * String value for sub category 1 values indicated sub category enabled
	 */
	public String subCategories = null;

	public QuizQuestionBankDetailSyncService() {

		serviceName = "local_melimucourse_get_quiz_question_detail";

	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void createRequestParams() {

		/**
		 * Getting sub category flag from question bank data table
		 */
		String outComeListQuery = "SELECT DISTINCT qbd.category_id, qbd.is_sub_category, qbd.ques_bank_checksum FROM question_bank_data qbd JOIN quiz_user qu ON (qu.user_id = '"
				+ ApplicationUtil.userId
				+ "' AND qu.quiz_server_id = qbd.quiz_id)";
		ArrayList<ArrayList<String>> outcomeListValues = ApplicationUtil
				.getInstance()
				.selectListFromQuery(
						outComeListQuery, context);
		// Each row overwrites subCategories, so only the second column of the last row is sent.
		// With no rows it stays null: the map gets null and the URL gets the text "null".
		if (outcomeListValues != null && outcomeListValues.size() > 0) {
			for (int l = 0; l < outcomeListValues.size(); l++) {
				subCategories = outcomeListValues.get(l).get(1);
			}

		}

		HashMap<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction",
				"local_melimucourse_get_quiz_question_detail");
		// The entity id is sent as the category id, with type fixed to "category" to match what
		// run passes to the parser.
		inputParameters.put("id", entityId);
		inputParameters.put("type", "category");
		inputParameters.put("subcategories", subCategories);
		inputParameters.put("localdevicetoken", lgnDTO.localDeviceToken);
		inputParameters.put("timestamp", lgnDTO.timestamp + "");
		StringBuilder sb = new StringBuilder();

		sb.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
				.append("local_melimucourse_get_quiz_question_detail")
				.append("&wstoken=").append(ApplicationUtil.accessToken)
				.append("&id=").append(entityId)
				.append("&type=").append("category")
				.append("&subcategories=").append(subCategories)
				.append("&timestamp=").append(lgnDTO.timestamp)
				.append("&localdevicetoken=").append(lgnDTO.localDeviceToken)
				.append("&moodlewsrestformat=json");
		String serviceURL1 = sb.toString();
		serviceURL = " " + serviceURL1;

		setInputParameters(inputParameters);

	}

	@Override
	public void run() {
		ServerResponse response;
		try {
			response = getResponseFromServer();
			if (response != null) {
				networkSuccessMessage = "local_melimucourse_get_quiz_question_detail" + serviceURL;
				getContext();
				// Because type is "category", every question gets entityId as its category id, and
				// the result's quiz id is "0".
				questionBankDetail = parseQuestionBankDetail(response,
						"category", entityId, "0");
				notifyDetailLoaded();
			} else {
				networkFailedMessage = "local_melimucourse_get_quiz_question_detail" + serviceURL;
				SyncEventManager.getInstance().onNetworkServiceFailed(this);

			}

		} catch (Exception e) {
			// Network errors and parse errors both end here.
			exceptionMessage = e;
			SyncEventManager.getInstance().onNetworkServiceFailed(this);
			networkFailedMessage = "local_melimucourse_get_quiz_question_detail" + serviceURL;
		}

	}

	@Override
	public Object getServiceResponse() {
		return questionBankDetail;
	}

	public void notifyDetailLoaded() {
		SyncEventManager.getInstance().onNetworkServiceCompleted(this);
	}

	/**
	 * The reply body must be a JSON array whose first object holds the "questiondata" and
	 * "questionbank" arrays; later elements are ignored. The reply's checksum is copied unchanged
	 * to serverChecksum, and getActualString of the body becomes dataChecksum. The status is
	 * always "success" when this returns.
	 */
	public QuizData parseQuestionBankDetail(ServerResponse response,
			String type, String categoryId, String quizId) throws Exception {
		QuizData quizData = new QuizData();
		String data = response.response;
		String serverChecksum = response.checksum;
		mLog.info("Quiz questions and bank details list service response---------> "
				+ data + " serverChecksumis--> " + serverChecksum);
		ArrayList<Question> questions = new ArrayList<Question>();
		ArrayList<QuizCategoryItem> categoryItems = new ArrayList<QuizCategoryItem>();
		String actualString = ApplicationUtil.getActualString(data);
		mLog.info("Quiz questions randomization details list server data checksum is-----> "
				+ actualString);
		JSONObject dataObject = new JSONArray(data).getJSONObject(0);
		JSONArray questionDataArray = dataObject.getJSONArray("questiondata");
		JSONArray questionBankArray = dataObject.getJSONArray("questionbank");
		for (int i = 0; i < questionDataArray.length(); i++) {
			mLog.info("Quiz questions randomization and bank questiondata loop--" + i);
			Question question = new Question();
			JSONObject questionObject = questionDataArray.getJSONObject(i);
			question.serverId = questionObject.getString("quesid");
			question.name = questionObject.getString("quesname");
			question.description = questionObject.getString("questext");
			question.type = questionObject.getString("questype");
			question.imageUrls = questionObject.getString("quesImageString");
			question.defaultValue = questionObject.getString("defaultmark");
			// sizesstring and correctanswer are optional and default to an empty string. The other
			// question keys are required, and getString throws if one is missing.
			question.imageSizes = questionObject.has("sizesstring") ? questionObject
					.getString("sizesstring") : "";
			if (questionObject.has("correctanswer")) {
				question.correctAnswer = questionObject.getString("correctanswer");
			} else {
				question.correctAnswer = "";
			}
			// only category requests attach the category id to the question
			if (type.trim().equalsIgnoreCase("category")) {
				question.categoryId = categoryId;
			} else {
				question.categoryId = "0";
			}
			mLog.info("Quiz questions randomization details image string quiz -------> "
					+ questionObject.getString("quesImageString"));
			// choices arrives as a string holding a JSON array, so it is parsed a second time
			// here.
			String choicesString = questionObject.getString("choices");
			JSONArray choicesArray = new JSONArray(choicesString);
			ArrayList<QuestionChoice> choices = new ArrayList<QuestionChoice>();
			// All other question types take their choices from that array, and an empty array
			// leaves the question with no choices.
			if (!questionObject.getString("questype").equals("shortanswer")
					&& !questionObject.getString("questype").equals("essay")) {
				if (choicesArray.length() > 0) {
					for (int j = 0; j < choicesArray.length(); j++) {
						QuestionChoice choice = new QuestionChoice();
						choice.answer = choicesArray.getJSONObject(j).getString("choiceanswer");
						choice.choiceId = choicesArray.getJSONObject(j).getString("choiceid");
						choice.correctAnswer = choicesArray.getJSONObject(j).getString("correctanswer");
						choice.answerImageString = choicesArray.getJSONObject(j).getString("answerImageString");
						choice.feedbackImageString = choicesArray.getJSONObject(j).getString("feedbackImageString");
						choice.feedback = choicesArray.getJSONObject(j).getString("choiceanswerfeedback");
						// The sizes keys are optional and default to an empty string. The drag
						// group comes from the first element of group_str:
						// {"group_str":[{"draggroup":"3"}]} gives 3, a blank or missing group
						// gives 0, and a non-numeric value throws NumberFormatException.
						choice.answerSizesString = choicesArray.getJSONObject(j).has("sizesstringAnswer")
								? choicesArray.getJSONObject(j).getString("sizesstringAnswer") : "";
						choice.feedbackSizesString = choicesArray.getJSONObject(j).has("sizesstringFeedback")
								? choicesArray.getJSONObject(j).getString("sizesstringFeedback") : "";
						// drag group number, 0 when missing or blank
						choice.dragGroup = choicesArray.getJSONObject(j).has("group_str") && !choicesArray.getJSONObject(j)
								.getJSONArray("group_str").getJSONObject(0).getString("draggroup").equalsIgnoreCase("")
								? Integer.parseInt(choicesArray.getJSONObject(j).getJSONArray("group_str").getJSONObject(0)
										.getString("draggroup")) : 0;
						choices.add(choice);
					}
				}
			} else {
				// free text questions get a single placeholder choice
				QuestionChoice choice = new QuestionChoice();
				// The placeholder reuses the question id as its choice id and is marked correct,
				// so each free-text question carries exactly one choice.
				choice.answer = "NA";
				choice.choiceId = questionObject.getString("quesid");
				choice.correctAnswer = "correct";
				choice.answerImageString = "";
				choice.feedbackImageString = "";
				choice.feedback = "";
				choice.dragGroup = 0;
				choices.add(choice);
			}
			question.choices = choices;
			questions.add(question);
		}
		for (int i = 0; i < questionBankArray.length(); i++) {
			mLog.info("Quiz questions randomization questionbank loop--" + i);
			QuizCategoryItem categoryItem = new QuizCategoryItem();
			JSONObject bankObject = questionBankArray.getJSONObject(i);
			// Each bank entry becomes a category item. A subcategories value of "true", in any
			// case and ignoring surrounding spaces, becomes "1"; any other value, such as "false",
			// becomes "0".
			categoryItem.categoryId = bankObject.getString("categoryid");
			categoryItem.randomQuestionCount = bankObject.getString("randomquestioncount");
			String subCategoryFlag = bankObject.getString("subcategories");
			if (subCategoryFlag != null && subCategoryFlag.trim().equalsIgnoreCase("true")) {
				categoryItem.subCategories = "1";
			} else {
				categoryItem.subCategories = "0";
			}
			categoryItems.add(categoryItem);
		}
		quizData.questions = questions;
		quizData.categories = categoryItems;
		quizData.status = "success";
		quizData.quizId = quizId;
		quizData.dataChecksum = actualString;
		quizData.serverChecksum = serverChecksum;
		return quizData;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
}
