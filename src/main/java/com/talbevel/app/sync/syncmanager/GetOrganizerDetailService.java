package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.ServerResponse;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Conference build: the conference the user belongs to and its organizers
 * (local_melimucourse_confrence_details_service), stored in the conference and organization
 * tables. The answer is a JSON object {"conference": {columns of conference},
 * "organizations": [{columns of organization}]}. Its success starts the event category fetch and
 * the course module check.
 */
public class GetOrganizerDetailService extends SyncRequestBaseActivity {

	public GetOrganizerDetailService() {
		entityClassName = GetOrganizerDetailService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_ORGANIZER_DETAIL;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", lgnDTO.userId);
		setRequest(ApplicationConstantBase.GET_ORGANIZER_DETAIL, params);
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		JSONObject detail = new JSONObject(response.response);
		DBAdapter db = DBAdapter.getInstance2(context);
		// Both parts are optional: without "conference" nothing is written for it, and
		// optJSONArray yields null when "organizations" is missing.
		if (detail.has("conference")) {
			JSONObject conference = detail.getJSONObject("conference");
			ContentValues values = toValues(conference);
			// Keyed on server_id; an object without it throws before anything is written for it.
			if (db.updateRows("conference", values, "server_id=?", new String[]{conference.getString("server_id")}) < 1) {
				db.insertRow("conference", null, values);
			}
		}
		JSONArray organizations = detail.optJSONArray("organizations");
		for (int i = 0; organizations != null && i < organizations.length(); i++) {
			JSONObject organization = organizations.getJSONObject(i);
			ContentValues values = toValues(organization);
			if (db.updateRows("organization", values, "server_id=?", new String[]{organization.getString("server_id")}) < 1) {
				db.insertRow("organization", null, values);
			}
		}
		return true;
	}

	/**
	 * Copies every JSON key as a column holding its string value, so every key must name a column
	 * of the target table.
	 */
	private static ContentValues toValues(JSONObject object) throws Exception {
		ContentValues values = new ContentValues();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			values.put(key, object.getString(key));
		}
		return values;
	}
}
