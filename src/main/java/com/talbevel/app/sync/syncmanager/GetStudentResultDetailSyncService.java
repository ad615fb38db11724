package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.ResultUserBean;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The student's result sheets (grade card), one per semester: local_melimucourse_get_student_result_semester
 * (userid, semester: empty = every semester). The answer is a JSON array of ResultUserBean; the service
 * response is that list (ArrayList of ResultUserBean). Nothing is stored: the results screen reads them online.
 */
public class GetStudentResultDetailSyncService extends SyncRequestBaseActivity {

	public GetStudentResultDetailSyncService() {
		entityClassName = GetStudentResultDetailSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.STUDENT_RESULT_DETAIL;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", lgnDTO.userId);
		// A null entity id is sent as an empty semester, which asks for every semester.
		params.put("semester", getEntityId() == null ? "" : getEntityId());
		setRequest(ApplicationConstantBase.STUDENT_RESULT_DETAIL, params);
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		// Gson returns null for empty input; that returns false and leaves serviceResponse unset.
		ResultUserBean[] results = new Gson().fromJson(response.response, ResultUserBean[].class);
		if (results == null) {
			return false;
		}
		// Copied into an ArrayList because Arrays.asList is fixed-size.
		serviceResponse = new ArrayList<ResultUserBean>(Arrays.asList(results));
		return true;
	}
}
