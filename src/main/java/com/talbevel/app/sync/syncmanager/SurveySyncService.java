/*
 * Builds a request listing each enrolled course's stored surveys with their modified times. For
 * each survey the answer lists, it calls the detail service in turn and writes the survey row
 * through saveSurvey, updating the row for that questionnaire survey id or inserting one when none
 * exists. The modified time saved is the list entry's time stamp, so the next request reports it
 * for that survey.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CentralEntityDTO;
import app.model.ServerResponse;
import app.model.SurveyDetail;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the stored surveys of the enrolled courses with their modified times
 * (local_melimucourse_get_survey_List), fetches the detail of each survey the server lists
 * (local_melimucourse_get_survey_detail) and stores it in the survey table. Its success starts the
 * survey question sync.
 */
public class SurveySyncService extends SyncRequestBaseActivity {

	public SurveySyncService() {
		entityClassName = SurveySyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_COURSE_SURVEY_MODIFIED_TIME_LIST;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		String dataString = "";
		ArrayList<ArrayList<String>> courses = new CoursesEntity(context).getCourseAsPerEnrollment();
		for (int c = 0; courses != null && c < courses.size(); c++) {
			String courseId = courses.get(c).get(0);
			ArrayList<ArrayList<String>> surveys = DBAdapter.getInstance2(context).selectRows(
					"select questionnaire_survey_id, modified_time from survey where course_server_id=?", String.valueOf(courseId));
			if (surveys != null && !surveys.isEmpty()) {
				for (int i = 0; i < surveys.size(); i++) {
					// Each survey adds "course,surveyId,modifiedTime|||" and a course with no
					// stored survey adds "course,0,0|||", so course 3 with survey 9 at 1200 and
					// course 4 with none give "3,9,1200|||4,0,0|||".
					dataString += courseId + "," + surveys.get(i).get(0) + "," + surveys.get(i).get(1) + "|||";
				}
			} else {
				dataString += courseId + ",0,0|||";
			}
		}
		// An empty string, meaning no enrolled courses, sets no request.
		if (dataString.length() > 3) {
			HashMap<String, String> params = new HashMap<String, String>();
			// Drops the final "|||" separator.
			params.put("data", dataString.substring(0, dataString.length() - 3));
			setRequest(ApplicationConstantBase.GET_COURSE_SURVEY_MODIFIED_TIME_LIST, params);
		}
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		ArrayList<CentralEntityDTO> surveys = ServiceResponseParser.getInstance().parseUserSurveyList(response);
		for (int i = 0; surveys != null && i < surveys.size(); i++) {
			CentralEntityDTO survey = surveys.get(i);
			// Entries with no id or id -1 are skipped.
			if (survey.entityId == null || survey.entityId.equals("-1")) {
				continue;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("surveyid", survey.entityId);
			setRequest(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL, params);
			ServerResponse detailResponse = getResponseFromServer();
			// A failed detail call skips only that survey.
			if (detailResponse == null) {
				continue;
			}
			SurveyDetail detail = ServiceResponseParser.getInstance().parseSurveyDetails(detailResponse, context);
			// A detail whose status is anything but "success" leaves the survey row unchanged.
			if (detail != null && "success".equals(detail.status)) {
				saveSurvey(detail, survey);
			}
		}
		return true;
	}

	/**
	 * Stores the survey row (one row per questionnaire survey id).
	 */
	public final void saveSurvey(SurveyDetail detail, CentralEntityDTO survey) {
		ContentValues values = new ContentValues();
		values.put("questionnaire_survey_id", survey.entityId);
		values.put("course_server_id", survey.courseId);
		values.put("survey_name", detail.name);
		values.put("survey_intro", detail.intro);
		values.put("start_time", detail.openDate);
		values.put("closed_time", detail.closeDate);
		values.put("response_type", detail.responseType);
		values.put("course_module_id", detail.cmid);
		values.put("survey_id", detail.questionnaireServerId);
		values.put("survey_type", detail.surveyType);
		values.put("search_index", detail.searchKeywords);
		values.put("modified_time", survey.timeStamp);
		values.put("visible", survey.visible);
		// Records, in current Unix time, when this device last stored the row.
		values.put("survey_update_time", ApplicationUtil.getCurrentUnixTime());
		values.put("user_id", ApplicationUtil.userId);
		DBAdapter db = DBAdapter.getInstance2(context);
		// Update first; when no row has this questionnaire survey id, insert a new one, so
		// repeated syncs keep one row per survey.
		if (db.updateRows("survey", values, "questionnaire_survey_id=?", new String[]{survey.entityId}) < 1) {
			try {
				db.insertRow("survey", null, values);
			} catch (Exception e) {
				// An insert failure is only logged, so saveResponse goes on with the next survey.
				ApplicationUtil.loggerInfo(e);
			}
		}
	}
}
