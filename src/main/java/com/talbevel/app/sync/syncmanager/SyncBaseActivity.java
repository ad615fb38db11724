package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Base of the sync services that have a worker phase: the first run fetches the response
 * (network phase), the second run, started by SyncManager on networkSucceed, parses and stores it.
 */
public abstract class SyncBaseActivity extends SyncNetworkBaseActivity implements ISyncWorkerService {

	public AppLogger printLog = new AppLogger();
	/**
	 * Named after ApplicationUtil, not this class, so its level and appenders come from the log4j
	 * settings for ApplicationUtil.
	 */
	public Logger MLog = Logger.getLogger(ApplicationUtil.class);

	public SyncBaseActivity() {
		super();
	}

	/**
	 * Sets up the loggers of the service; subclasses that keep their own loggers override it.
	 */
	public void initializeLogger() {
		printLog = new AppLogger();
		MLog = Logger.getLogger(ApplicationUtil.class);
	}

	/**
	 * These ISyncWorkerService getters give the worker phase the state this object holds from its
	 * network phase, under the worker names.
	 */
	@Override
	public String getWorkerServiceName() {
		return serviceName;
	}

	@Override
	public String getWorkerServiceURL() {
		return serviceURL;
	}

	@Override
	public String getWorkerModuleType() {
		return getModuleType();
	}

	@Override
	public String getworkerEntityID() {
		return getEntityId();
	}

	@Override
	public Context getWorkerContext() {
		return getContext();
	}

	@Override
	public Object getWorkerReponse() {
		return getServiceResponse();
	}

	@Override
	public String getWorkerSuccessLog() {
		return workerSuccessMessage;
	}

	@Override
	public String getWorkerFailedLog() {
		return workerFailedMessage;
	}

	@Override
	public CopyOnWriteArrayList<String> getTotalServiceArrayList() {
		return getTotalServiceNameList();
	}

	/**
	 * The last checksum/time stamp the server gave this user for the service (and course; "0" for
	 * none), kept in checksum_users; "0" when none is stored.
	 */
	public String readChecksum(String service, String courseId) {
		try {
			// A null course is queried as "0", the same key writeChecksum stores it under.
			ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).queryRows2("checksum_users",
					new String[]{"checksum_value"}, "service_name=? and user_id=? and course_id=?",
					new String[]{service, String.valueOf(ApplicationUtil.userId), courseId == null ? "0" : courseId},
					null, null, null);
			// When several rows match, the last one returned wins; a null value counts as none.
			if (rows != null && !rows.isEmpty() && rows.get(rows.size() - 1).get(0) != null) {
				return rows.get(rows.size() - 1).get(0);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// Also returned after any database error, so callers cannot tell a stored "0" from a
		// missing or unreadable one.
		return "0";
	}

	/**
	 * Stores the checksum/time stamp of the service (and course) for this user in checksum_users.
	 */
	public void writeChecksum(String service, String courseId, String value) {
		try {
			DBAdapter db = DBAdapter.getInstance2(context);
			String course = courseId == null ? "0" : courseId;
			ContentValues values = new ContentValues();
			values.put("checksum_value", value);
			// The row is updated first and inserted only when no row matched, so repeated writes
			// for the same key add no rows here.
			int updated = db.updateRows("checksum_users", values, "service_name=? and user_id=? and course_id=?",
					new String[]{service, String.valueOf(ApplicationUtil.userId), course});
			if (updated < 1) {
				// The key columns and status are set only for a new row; an update changes
				// checksum_value alone.
				values.put("service_name", service);
				values.put("user_id", ApplicationUtil.userId);
				values.put("course_id", course);
				values.put("status", 1);
				db.insertRow("checksum_users", null, values);
			}
		} catch (Exception e) {
			// A failed write is only logged; the next readChecksum then returns the older value or
			// "0".
			ApplicationUtil.loggerInfo(e);
		}
	}
}
