/*
 * Sends the last stored max time stamp for GET_COURSE_TYPE, then upserts each returned course type
 * into talbevel_course_type. It then stores the answer's new max time stamp for the next call.
 * createRequestParams and saveResponse are overrides of SyncRequestBaseActivity, which receives
 * the built request and passes the ServerResponse in. saveResponse returns false only when Gson
 * yields no list.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.bean.CourseTypeListDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.ServerResponse;

import java.util.HashMap;

/**
 * Course types with their fee ranges (talbevel_enrol_course_type, build config 1), stored in
 * talbevel_course_type; only types changed since the last stored max time stamp are sent.
 */
public class CourseTypeSyncService extends SyncRequestBaseActivity {

	public CourseTypeSyncService() {
		entityClassName = CourseTypeSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_COURSE_TYPE;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Uses the same pair of keys as the writeChecksum call in saveResponse, so each sync asks
		// only for types from where the last one ended.
		params.put("maxtimestamp", readChecksum(ApplicationConstantBase.GET_COURSE_TYPE, null));
		setRequest(ApplicationConstantBase.GET_COURSE_TYPE, params);
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		// Gson maps the raw JSON text to CourseTypeListDto; an empty body makes fromJson return
		// null, which is handled just below.
		CourseTypeListDto list = new Gson().fromJson(response.response, CourseTypeListDto.class);
		if (list == null) {
			return false;
		}
		DBAdapter db = DBAdapter.getInstance2(context);
		// A null courseTypes array is treated as empty, so the loop is skipped and only the time
		// stamp is handled.
		for (int i = 0; list.courseTypes != null && i < list.courseTypes.length; i++) {
			CourseTypeDto type = list.courseTypes[i];
			ContentValues values = new ContentValues();
			values.put("id", type.id);
			values.put("fullname", type.fullName);
			values.put("shortname", type.shortName);
			values.put("country", type.country);
			values.put("currency", type.currency);
			values.put("min_student_amount", type.minStudentAmount);
			values.put("max_student_amount", type.maxStudentAmount);
			values.put("min_teacher_amount", type.minTeacherAmount);
			values.put("max_teacher_amount", type.maxTeacherAmount);
			values.put("min_talbevel_amount", type.minTalbevelAmount);
			values.put("max_talbevel_amount", type.maxTalbevelAmount);
			values.put("min_student_amount_usd", type.minStudentAmountUsd);
			values.put("max_student_amount_usd", type.maxStudentAmountUsd);
			values.put("min_teacher_amount_usd", type.minTeacherAmountUsd);
			values.put("max_teacher_amount_usd", type.maxTeacherAmountUsd);
			values.put("min_talbevel_amount_usd", type.minTalbevelAmountUsd);
			values.put("max_talbevel_amount_usd", type.maxTalbevelAmountUsd);
			values.put("min_duration", type.minDuration);
			values.put("max_duration", type.maxDuration);
			values.put("creationdate", type.creationDate);
			values.put("updationdate", type.updationDate);
			// Update first and insert only when no row has that id, so a type already stored is
			// overwritten in place and a new one is added once.
			if (db.updateRows("talbevel_course_type", values, "id=?", new String[]{type.id}) < 1) {
				db.insertRow("talbevel_course_type", null, values);
			}
		}
		// The time stamp is written only after every row is stored; if it is missing, the old one
		// stays, and the next call asks for the same range again.
		if (list.maxTimestamp != null) {
			writeChecksum(ApplicationConstantBase.GET_COURSE_TYPE, null, list.maxTimestamp);
		}
		// Kept for subscribers that read getServiceResponse; it is set only on the path that
		// returns true.
		serviceResponse = list;
		return true;
	}
}
