/*
 * Reads the unsent answers in createRequestParams, keeps them in answers and sends them as one
 * JSON array. After a success, saveResponse marks exactly those rows by id rather than querying
 * again, so answers written after the request was built stay 'N' for the next run.
 * createRequestParams must therefore run before saveResponse.
 */
package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncRequestBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the user's answers to one survey (entity id) that are not on the server yet
 * (survey_answer rows with server_is_response 'N') to local_melimucourse_qsurvey_submit, and marks
 * them as sent. Without such answers nothing is sent.
 */
public class SurveyResponseSubmitTask extends SyncRequestBaseActivity {

	/**
	 * Rows of id, questionnaire_id, choice_id and survey_response_timestamp, in the order of the
	 * query's columns.
	 */
	public ArrayList<ArrayList<String>> answers;

	public SurveyResponseSubmitTask() {
		entityClassName = SurveyResponseSubmitTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_SURVEY_ANSWERS;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		answers = DBAdapter.getInstance2(context).selectRows("select id, questionnaire_id, choice_id, survey_response_timestamp"
				+ " from survey_answer where survey_id=? and user_id=? and (server_is_response='N' or server_is_response='n')",
				String.valueOf(entityId), String.valueOf(ApplicationUtil.userId));
		// Returning without setRequest leaves no request to send.
		if (answers == null || answers.isEmpty()) {
			return;
		}
		try {
			JSONArray data = new JSONArray();
			for (int i = 0; i < answers.size(); i++) {
				JSONObject answer = new JSONObject();
				// The row ["7","12","3","500"] becomes
				// {"questionid":"12","response":"3","timecreated":"500"}; the id "7" is held back
				// for marking the row.
				answer.put("questionid", answers.get(i).get(1));
				answer.put("response", answers.get(i).get(2));
				answer.put("timecreated", answers.get(i).get(3));
				data.put(answer);
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("surveyid", entityId);
			params.put("userid", lgnDTO.userId);
			params.put("data", data.toString());
			setRequest(ApplicationConstantBase.SEND_SURVEY_ANSWERS, params);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		String status = ServiceResponseParser.getInstance().parseSendCourseSurveyResponse(response).status;
		serviceResponse = status;
		// Accepts "1", or "success" in any letter case; any other status leaves every row 'N'.
		if (status == null || !(status.equals("1") || status.equalsIgnoreCase("success"))) {
			return false;
		}
		DBAdapter db = DBAdapter.getInstance2(context);
		// Each row is updated on its own by its local id.
		for (int i = 0; i < answers.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("server_is_response", "Y");
			db.updateRows("survey_answer", values, "id=?", new String[]{answers.get(i).get(0)});
		}
		return true;
	}
}
