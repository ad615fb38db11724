/*
 * Fetches and parses the question detail for one entity id. createRequestParams builds the request
 * from entityId, run fetches it, parses it into a QuizData and publishes internal success, and
 * getServiceResponse returns that result for subscribers to read. setEntityID must be called
 * before createRequestParams and run, because both read entityId. A missing response or any
 * exception is published as an exception event, not as a network failure.
 */
package com.talbevel.app.sync.syncmanager;

import app.helper.AppHelper;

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

public class QuizQuestionDetailSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService {
    /**
     * Set only after a successful parse; it stays null when the fetch or the parse fails.
     */
    public QuizData detailResponse;

    public QuizQuestionDetailSyncService() {
        serviceName = "local_melimucourse_get_quiz_question_detail";
    }

    /**
     * Reads the first element of the top-level JSON array, taking its "questiondata" array as
     * questions and its "questionbank" array as category items. Bad JSON or a missing required key
     * throws JSONException to the caller. status is always "success"; dataChecksum comes from the
     * raw response text and serverChecksum from the response's checksum field, so a subscriber can
     * compare the two.
     */
    public QuizData parseQuizDetails(ServerResponse response, String subCategory, String categoryId, String id) throws Exception {

        QuizData responseData = new QuizData();
        ArrayList<Question> question = new ArrayList<>();
        ArrayList<QuizCategoryItem> questionBank = new ArrayList<>();
        String serverChecksum = "";
        String category = "";

        String wsresponseData = response.response;
        serverChecksum = response.checksum;

        mLog.info("Quiz questions and bank details list service response---------> " + wsresponseData + " serverChecksumis--> " + serverChecksum);

        String questionsChecksum = ApplicationUtil.getActualString(wsresponseData);
        mLog.info("Quiz questions randomization details list server data checksum is-----> " + questionsChecksum);

        JSONArray jaCoursesLst = new JSONArray(wsresponseData);

        JSONObject surveyQuestionObject = jaCoursesLst.getJSONObject(0);

        JSONArray jaQuestionScreenLst = surveyQuestionObject.getJSONArray("questiondata");
        JSONArray questionbank = surveyQuestionObject.getJSONArray("questionbank");
        for (int k = 0; k < jaQuestionScreenLst.length(); k++) {
            mLog.info("Quiz questions randomization and bank questiondata loop--" + k);
            Question questionsObj = new Question();
            JSONObject questionsData = jaQuestionScreenLst.getJSONObject(k);

            questionsObj.serverId = questionsData.getString("quesid");
            questionsObj.name = questionsData.getString("quesname");
            questionsObj.description = questionsData.getString("questext");
            questionsObj.type = questionsData.getString("questype");
            questionsObj.imageUrls = questionsData.getString("quesImageString");
            questionsObj.defaultValue = questionsData.getString("defaultmark");
            // Size strings and the correct answer are optional and default to an empty string.
            questionsObj.imageSizes = questionsData.has("sizesstring")?questionsData.getString("sizesstring"):"";
            questionsObj.correctAnswer = questionsData.has("correctanswer")?questionsData.getString("correctanswer"):"";

            // Only a subCategory of "category" (trimmed, any case) keeps the given categoryId. run
            // passes "quiz", so every question it parses gets "0".
            if (subCategory.trim().equalsIgnoreCase("category"))
                questionsObj.categoryId = categoryId;
            else
                questionsObj.categoryId = "0";

            mLog.info("Quiz questions randomization details image string quiz -------> " + questionsData.getString("quesImageString"));
            // choices is itself a JSON string, and it is parsed even for question types that
            // ignore it, so it must always be valid JSON array text.
            JSONArray choicesLst = new JSONArray(questionsData.getString("choices"));
            ArrayList<QuestionChoice> choices = new ArrayList<>();
            // Short-answer and essay questions get one placeholder choice: answer "NA", the
            // question id as choice id, and marked "correct".
            if(questionsData.getString("questype").equals("shortanswer") || questionsData.getString("questype").equals("essay")){
                QuestionChoice questionChoices = new QuestionChoice();
                questionChoices.answer = "NA";
                questionChoices.choiceId = questionsData.getString("quesid");
                questionChoices.correctAnswer = "correct";
                questionChoices.answerImageString = "";
                questionChoices.feedbackImageString = "";
                questionChoices.feedback = "";
                choices.add(questionChoices);
            }
            else {

                if (choicesLst.length() > 0) {
                    for (int m = 0; m < choicesLst.length(); m++) {
                        QuestionChoice questionChoices = new QuestionChoice();
                        questionChoices.answer = choicesLst.getJSONObject(m).getString("choiceanswer");
                        questionChoices.choiceId = choicesLst.getJSONObject(m).getString("choiceid");
                        questionChoices.correctAnswer = choicesLst.getJSONObject(m).getString("correctanswer");
                        questionChoices.answerImageString = choicesLst.getJSONObject(m).getString("answerImageString");
                        questionChoices.feedbackImageString = choicesLst.getJSONObject(m).getString("feedbackImageString");
                        questionChoices.feedback = choicesLst.getJSONObject(m).getString("choiceanswerfeedback");
                        questionChoices.answerSizesString = choicesLst.getJSONObject(m).has("sizesstringAnswer")?choicesLst.getJSONObject(m).getString("sizesstringAnswer"):"";
                        questionChoices.feedbackSizesString = choicesLst.getJSONObject(m).has("sizesstringFeedback")?choicesLst.getJSONObject(m).getString("sizesstringFeedback"):"";
                        // dragGroup is the integer in the draggroup field of the first group_str
                        // entry when that field is present and non-empty, and 0 otherwise. For
                        // example, [{"draggroup":"2"}] gives 2, while a non-numeric value throws
                        // NumberFormatException.
                        questionChoices.dragGroup =   (choicesLst.getJSONObject(m).has("group_str")) && !(choicesLst.getJSONObject(m).getJSONArray("group_str").getJSONObject(0).getString("draggroup").equalsIgnoreCase(""))? Integer.parseInt(choicesLst.getJSONObject(m).getJSONArray("group_str").getJSONObject(0).getString("draggroup")) : 0;
                        questionChoices.choiceQuestion = choicesLst.getJSONObject(m).has("choicequestion")?choicesLst.getJSONObject(m).getString("choicequestion"):"";
                        choices.add(questionChoices);

                    }
                }

            }
            questionsObj.choices = choices;
            question.add(questionsObj);
        }


        for (int l = 0; l < questionbank.length(); l++) {
            mLog.info("Quiz questions randomization questionbank loop--" + l);
            QuizCategoryItem quizCategoryItem = new QuizCategoryItem();
            JSONObject questionbankData = questionbank.getJSONObject(l);
            quizCategoryItem.categoryId = questionbankData.getString("categoryid");
            quizCategoryItem.randomQuestionCount = questionbankData.getString("randomquestioncount");
            // A subcategories value of "true" (trimmed, any case) maps to "1", and any other value
            // maps to "0".
            category = questionbankData.getString("subcategories");
            if (category != null && category.trim().equalsIgnoreCase("true"))
                quizCategoryItem.subCategories = "1";
            else
                quizCategoryItem.subCategories = "0";
            questionBank.add(quizCategoryItem);

        }
        responseData.questions = question;
        responseData.categories = questionBank;
        responseData.status = "success";
        responseData.quizId = id;
        responseData.dataChecksum = questionsChecksum;
        responseData.serverChecksum = serverChecksum;
        return responseData;
    }

    public void publishResult() {
        SyncEventManager.getInstance().publishInternalNetworkSucceed(this);
    }

    @Override
    public void createRequestParams() {

        // params and the URL carry the same fields: id from entityId, type quiz, subcategories
        // fixed at 0, and service version v2.
        HashMap<String, String> params = AppHelper.newMap("wsfunction", "local_melimucourse_get_quiz_question_detail");

        params.put("id", entityId);
        params.put("type", "quiz");
        params.put("subcategories", "0");
        params.put("timestamp", AppHelper.appendPairAndBuild(AppHelper.putAndNewBuilder(params, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""));
        params.put("wsmelimuserviceversion","v2");

        StringBuilder urlPath = new StringBuilder();
        urlPath.append(ApplicationConstantBase.SERVICE_URL);
        urlPath.append("/webservice/rest/server.php?wsfunction=");
        urlPath.append("local_melimucourse_get_quiz_question_detail");
        urlPath.append("&wstoken=");
        urlPath.append(ApplicationUtil.accessToken);
        urlPath.append("&id=");
        urlPath.append(entityId);
        urlPath.append("&type=quiz&subcategories=");
        urlPath.append(0);
        urlPath.append("&timestamp=");
        urlPath.append(lgnDTO.timestamp);
        urlPath.append("&localdevicetoken=");
        urlPath.append(lgnDTO.localDeviceToken);
        urlPath.append("&moodlewsrestformat=json");
        urlPath.append("&wsmelimuserviceversion=v2");

        serviceURL = AppHelper.replaceSpaces(" ",urlPath.toString());
        this.setInputParameters(params);

    }

    @Override
    public Object getServiceResponse() {

        return detailResponse;
    }

    @Override
    public void run() {

        try {
            ServerResponse response = getResponseFromServer();

            // A null response is reported as an exception event, not a network failure.
            if (response != null) {

                networkSuccessMessage = "local_melimucourse_get_quiz_question_detail" + serviceURL;

                getContext();
                // These fixed values make every parsed question's categoryId "0".
                String subCategoryItem = "quiz";
                String categoryId = "0";
                String itemID = entityId;
                detailResponse = parseQuizDetails(response, subCategoryItem, categoryId, itemID);

                // detailResponse is assigned before publishing, so subscribers that read
                // getServiceResponse get the new result.
                publishResult();
            } else {

                networkFailedMessage = "local_melimucourse_get_quiz_question_detail" + serviceURL;
                SyncEventManager.getInstance().publishExceptionOccurred(this);
            }
        } catch (Exception exception) {
            // exceptionMessage is set before the exception event is published, so a subscriber can
            // read it.
            exceptionMessage = exception;
            SyncEventManager.getInstance().publishExceptionOccurred(this);
            networkFailedMessage = "local_melimucourse_get_quiz_question_detail" + serviceURL;
        }
    }

    /**
     * entityId feeds both the request and the quizId of the parsed result.
     */
    @Override
    public void setEntityID(String entityID) {
        entityId = entityID;


    }

    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;

    }
}
