package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Read-only query helper of the download services.
 */
public class DBSelectAdapter {

	public static DBSelectAdapter instance;

	/**
	 * synchronized, so that two threads calling first do not create two instances.
	 */
	public static synchronized DBSelectAdapter getInstance() {
		if (instance == null) {
			instance = new DBSelectAdapter();
		}
		return instance;
	}

	/**
	 * Rows of the query, each row its columns as text.
	 */
	public ArrayList<ArrayList<String>> selectListFromQuery(String query, Context context) {
		ArrayList<ArrayList<String>> rows = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		// A null result becomes an empty list, so callers can loop without a null check.
		return rows != null ? rows : new ArrayList<ArrayList<String>>();
	}
}
