/*
 * Writes sync lifecycle events to a log4j file and records failures and worker outcomes in the
 * sync_log database table. On construction it points the log configuration at a file under the
 * app's internal storage folder. It also registers itself with SyncEventManager as sync, network,
 * worker and internal-network subscriber, so each event arrives as a callback. Most callbacks only
 * write a warn or error line; network and internal network failures also call logFailure, and
 * worker success or failure calls logSyncResult. Both database methods look for an existing
 * sync_log row for the same service and user, then update it or insert one when none is found.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.logging.LogFileConfig;
import app.helper.AppHelper;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class LogManager implements ISyncSubscriber,
		ISyncNetworkSubscriber, ISyncWorkerSubscriber,
		ISyncInternalNetworkSubscriber {
	public static LogManager instance = null;
	public Logger logger;

	public LogManager() {
		LogFileConfig logConfig = new LogFileConfig();
		String filePath = ApplicationUtil.getInternalStoragePath()
				+ File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + ApplicationConstant.LOG_FILE_NAME;
		logConfig.filePath = filePath;
		logConfig.initialize();
		logger = Logger.getLogger(ApplicationUtil.class);
		SyncEventManager.getInstance().addSyncSubscriber(this);
		SyncEventManager.getInstance().addNetworkSubscriber(this);
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		SyncEventManager eventManager = SyncEventManager.getInstance();
		// The contains check uses equals below, which matches any LogManager. This constructor
		// therefore adds a LogManager to internalSubscribers only when none is already there.
		if (!eventManager.internalSubscribers.contains(this)) {
			eventManager.internalSubscribers.add(this);
		}
	}

	/**
	 * Because the method is synchronized, the null check and the creation happen as one step.
	 * Concurrent first calls still build and register a single instance.
	 */
	public synchronized static LogManager getInstance() {
		if (instance == null) {
			instance = new LogManager();
		}
		return instance;
	}

	@Override
	public boolean equals(Object ISubscriber) {
		// Equality is by class, so any LogManager equals any other, and the subscriber contains
		// check relies on this.
		return ISubscriber != null && ISubscriber.getClass() == LogManager.class;
	}

	@Override
	public int hashCode() {

		return super.hashCode();
	}

	@Override
	public void startWorker(ISyncWorkerService service, boolean isurgent) {
		logger.warn("start main network succeed worker started==> "
				+ service.getWorkerServiceName() + " log message is ==  "
				+ service.getWorkerServiceURL());

	}

	@Override
	public void syncStarted(boolean isManual, Context context) {
		logger.warn("sync started event isManual-->  " + isManual);

	}

	@Override
	public void syncInteruppted(boolean isManual, Context context, String syncId) {
		logger.error("sync is interrupted due to network problem == syncId " + syncId);

	}

	@Override
	public void syncSucceed(boolean isManual, Context context, String syncId) {
		AppHelper.logWarnConcat("sync is completed successfully so please wait till next sync started = syncID == ",
				syncId, logger);
	}

	@Override
	public void startNetworkHit(INetworkService service) {
		logger.warn("start network hit-> " + service.getServiceName()
				+ " serviceURL--> " + service.getServiceURL());

	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		logger.warn("start internal network hit serviceName===>  "
				+ service.getServiceName() + " url--> " + service.getServiceURL());

	}

	@Override
	public void networkSucceed(ISyncWorkerService service) {
		logger.warn("network service --> " + service.getWorkerServiceName()
				+ "url == " + service.getWorkerServiceURL());

	}

	@Override
	public void networkFailed(INetworkService service) {
		logger.error("network service --> " + service.getServiceName()
				+ " FaliureMessage--> " + service.getNetworkFailedLog() + "url== "
				+ service.getServiceURL());
		// A failure is written to sync_log as well as to the log file; network successes are only
		// logged.
		logFailure(service);
	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		logger.warn("start internal network succeed--> "
				+ service.getServiceName() + " log message is-> "
				+ service.getNetworkSuccessLog() + "url == "
				+ service.getServiceURL());

	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {

		logger.error("network service --> " + service.getServiceName()
				+ " FaliureMessage == " + service.getNetworkFailedLog()
				+ "url  == " + service.getServiceURL());
		logFailure(service);
	}

	@Override
	public void workerSucceed(ISyncWorkerService service) {
		logger.warn("worker succeed " + service.getWorkerServiceName() + "Url == "
				+ service.getWorkerServiceURL());
		// The cast requires the worker service to also implement INetworkService; otherwise a
		// ClassCastException is thrown before anything is written. Success is stored as "1" and
		// failure, in workerFailed, as "0".
		logSyncResult((INetworkService) service, "1");
	}

	@Override
	public void workerFailed(ISyncWorkerService service) {
		logger.error("worker service --> " + service.getWorkerServiceName()
				+ " URL ==  " + service.getWorkerServiceURL());
		logSyncResult((INetworkService) service, "0");
	}

	@Override
	public void setSyncScheduleTime(long scheduleTime) {
		logger.warn("start sync timer time is--> " + scheduleTime);
	}

	@Override
	public void setSyncHighScheduleTime(Context context) {

	}

	@Override
	public void updateFileProgress(INetworkService syncService, boolean isfinished) {

	}

	@Override
	public String toString() {
		return LogManager.class.getName();
	}

	/**
	 * Stores a worker's outcome in sync_log under success_status. Any exception on the way,
	 * including one from the database helpers, is caught and only printed and logged, so the
	 * caller never sees it.
	 */
	public void logSyncResult(INetworkService syncService, String result) {
		try {
			ContentValues values;
			values = new ContentValues();
			if (syncService.getException() != null) {
				// printStackTrace into a StringWriter captures the full trace as text, which goes
				// both into the row and into the error log.
				StringWriter errorStringWriter = new StringWriter();
				PrintWriter errorPrintWriter = new PrintWriter(
						errorStringWriter);
				syncService.getException().printStackTrace(
						errorPrintWriter);
				values.put("exception_detail",
						errorStringWriter.toString());
				logger.error(errorStringWriter
						.toString());
			}
			values.put("exception_detail", syncService.getNetworkSuccessLog());
			values.put("user_id",
					ApplicationUtil.userId);
			values.put("module_id",
					syncService.getEntityId());
			values.put("service_name",
					syncService.getServiceName());
			values.put("success_status", result);
			// The flag is always written as "1", which keeps the row matching the where clause
			// below on every later call.
			values.put("sync_failure_due_to_token", "1");
			values.put("timestamp",
					ApplicationUtil.getCurrentUnixTime());
			String[] columns = new String[] { "service_name" };
			// For example, service name x and user id 42 give service_name='x' and
			// sync_failure_due_to_token=1 and user_id='42'. Later calls for the same service and
			// user then update the matching rows instead of adding new ones.
			String where = "service_name='"
					+ syncService.getServiceName() + "' and "
					+ "sync_failure_due_to_token" + "=1" + " and "
					+ "user_id" + "='"
					+ ApplicationUtil.userId + "'";
			ArrayList<ArrayList<String>> resultSP = ApplicationUtil
					.getInstance().uploadListFromDB(
							"sync_log",
							columns, where, syncService.getContext());
			// Only the service_name column is fetched, and the list just shows whether a matching
			// row exists: a null or empty result means insert.
			if (resultSP == null || resultSP.isEmpty() == true) {
				ApplicationUtil.getInstance().saveCourseInDB(
						"sync_log", null,
						values, syncService.getContext());
			} else {
				ApplicationUtil.getInstance().updateDataInDB(
						"sync_log", values,
						syncService.getContext(), where, null);

			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.warn(e);
		}
	}

	/**
	 * Records a failed network call in sync_log with sync_status "0"; a null or empty service name
	 * skips the write entirely. Unlike logSyncResult, this method does not catch exceptions from
	 * the database helpers, so they reach the caller.
	 */
	public void logFailure(INetworkService service) {
		if (service.getServiceName() != null && !service.getServiceName().equals("")) {
			ContentValues values = new ContentValues();
			if (service.getException() != null) {
				StringWriter errorStringWriter = new StringWriter();
				PrintWriter errorPrintWriter = new PrintWriter(
						errorStringWriter);
				service.getException().printStackTrace(
						errorPrintWriter);
				values.put("exception_detail",
						errorStringWriter.toString());
				logger.error(errorStringWriter.toString());
			}
			values.put("user_id", ApplicationUtil.userId);
			values.put("module_id",
					service.getEntityId());
			values.put("service_name",
					service.getServiceName());
			values.put("sync_status", "0");
			values.put("sync_failure_due_to_token", "1");
			values.put("timestamp", ApplicationUtil.getCurrentUnixTime());
			String[] columns = new String[] { "service_name" };
			String where = "service_name='"
					+ service.getServiceName() + "' and "
					+ "sync_failure_due_to_token" + "=1" + " and "
					+ "user_id" + "='" + ApplicationUtil.userId + "'";
			ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().uploadListFromDB(
					"sync_log", columns, where,
					service.getContext());
			// Follows the same insert-or-update rule as logSyncResult, keyed on service, flag and
			// user.
			if (result == null || result.isEmpty() == true) {
				ApplicationUtil
						.getInstance()
						.saveCourseInDB(
								"sync_log",
								null, values, service.getContext());
			} else {
				ApplicationUtil
						.getInstance()
						.updateDataInDB(
								"sync_log",
								values, service.getContext(), where, null);
			}

		}
	}

}
