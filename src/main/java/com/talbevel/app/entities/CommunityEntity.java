package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.model.Community;

// Communities the user joins; a community is a course, so joining it subscribes the user in course_user.
public class CommunityEntity {

	public Context context;

	public CommunityEntity(Context context) {
		this.context = context;
	}

	/**
	 * Marks the community's course subscribed for the user, adding the course_user row when it
	 * is missing. Returns true when a row was written.
	 */
	public boolean saveCommunityJoined(Community community) {
		if (community == null) {
			return false;
		}
		DBAdapter db = DBAdapter.getInstance2(context);
		ContentValues values = new ContentValues();
		values.put("is_subscribed", "1");
		// This updates every course_user row of the course, whatever its user_id. The insert below
		// runs only when there is none.
		int updated = db.updateRows("course_user", values, "course_server_id=?", new String[]{community.id});
		if (updated > 0) {
			return true;
		}
		// The insert reuses values, so the new row is also written with is_subscribed 1.
		values.put("course_server_id", community.id);
		values.put("user_id", ApplicationUtil.userId);
		try {
			return db.insertRow("course_user", null, values) > 0;
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			return false;
		}
	}
}
