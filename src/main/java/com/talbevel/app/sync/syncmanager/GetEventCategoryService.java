/*
 * Fetches the event category list for the logged-in user and upserts each category into the
 * category table by its id.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.ServerResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Conference build: the event categories (local_melimucourse_category_listing), stored in the
 * category table. The answer is a JSON array of {"id", "name"}.
 */
public class GetEventCategoryService extends SyncRequestBaseActivity {

	public GetEventCategoryService() {
		entityClassName = GetEventCategoryService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_EVENT_CATEGORY_DETAIL;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", lgnDTO.userId);
		setRequest(ApplicationConstantBase.GET_EVENT_CATEGORY_DETAIL, params);
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		// The answer must be a JSON array of objects; other text, or an entry lacking "id" or
		// "name", makes org.json throw, and rows written for earlier entries stay.
		JSONArray categories = new JSONArray(response.response);
		DBAdapter db = DBAdapter.getInstance2(context);
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			ContentValues values = new ContentValues();
			values.put("category_id", category.getString("id"));
			values.put("category_name", category.getString("name"));
			// Updates by category_id and inserts only when no row matched, so repeated fetches
			// keep one row per id and refresh its name.
			if (db.updateRows("category", values, "category_id=?", new String[]{category.getString("id")}) < 1) {
				db.insertRow("category", null, values);
			}
		}
		return true;
	}
}
