/*
 * Builds one request listing, for each enrolled course, every stored SCORM package with its
 * modified time. After the list answer arrives, it calls the detail service once per listed
 * package, blocking on each call in turn, and saves the first detail row. Each setRequest call
 * overwrites the same request fields, so the detail calls run one after another within
 * saveResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.AssignModuleDetail;
import app.model.CentralEntityDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the stored SCORM packages of the enrolled courses with their modified times
 * (local_melimucourse_get_scorm_List), fetches the detail of each package the server lists
 * (local_melimucourse_scorm_detail) and stores it in the scorm table (downloaded later from the
 * SCORM list screen).
 */
public class ScormSyncService extends SyncRequestBaseActivity {

	public ScormSyncService() {
		entityClassName = ScormSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_SCORM_MODIFIED_TIME_LIST;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		String dataString = "";
		ArrayList<ArrayList<String>> courses = new CoursesEntity(context).getCourseAsPerEnrollment();
		for (int c = 0; courses != null && c < courses.size(); c++) {
			String courseId = courses.get(c).get(0);
			ArrayList<ArrayList<String>> scorms = DBAdapter.getInstance2(context).queryRows2("scorm",
					new String[]{"id", "timemodified"}, "course=?", new String[]{courseId}, null, null, null);
			if (scorms != null && !scorms.isEmpty()) {
				for (int i = 0; i < scorms.size(); i++) {
					// Each package adds "course,id,timemodified|||"; with course 5 holding package
					// 12 modified at 1700 and course 7 holding none, the string becomes
					// "5,12,1700|||7,0,0|||".
					dataString += courseId + "," + scorms.get(i).get(0) + "," + scorms.get(i).get(1) + "|||";
				}
			} else {
				dataString += courseId + ",0,0|||";
			}
		}
		// With no enrolled courses the string stays empty and no request is set.
		if (dataString.length() > 3) {
			HashMap<String, String> params = new HashMap<String, String>();
			// Drops the final "|||" separator, giving "5,12,1700|||7,0,0" in the example above.
			params.put("data", dataString.substring(0, dataString.length() - 3));
			setRequest(ApplicationConstantBase.GET_SCORM_MODIFIED_TIME_LIST, params);
		}
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		ArrayList<CentralEntityDTO> packages = ServiceResponseParser.getInstance().parseForumList(response);
		for (int i = 0; packages != null && i < packages.size(); i++) {
			CentralEntityDTO scorm = packages.get(i);
			// Entries without an id or with id -1 carry no package and are skipped.
			if (scorm.entityId == null || scorm.entityId.equals("-1")) {
				continue;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("scormid", scorm.entityId);
			params.put("courseid", scorm.courseId);
			setRequest(ApplicationConstantBase.SCORM_LIST_DETAIL, params);
			ServerResponse detailResponse = getResponseFromServer();
			// A failed detail call skips only that package; the others are still fetched.
			if (detailResponse == null) {
				continue;
			}
			AssignModuleDetail[] details = ServiceResponseParser.getInstance().parseAssignModuleDetail(detailResponse);
			if (details != null && details.length > 0 && details[0].id != -1) {
				// Topic, sequence and visibility come from the list entry, not from the detail
				// answer.
				DBAdapter.getInstance2(context).saveScorm(details[0], toInt(scorm.topicId), toInt(scorm.sequence),
						toInt(scorm.visible), context);
			}
		}
		return true;
	}

	/**
	 * Trims and parses; null or non-numeric text gives 0, so " 3 " yields 3 and "abc" yields 0.
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
