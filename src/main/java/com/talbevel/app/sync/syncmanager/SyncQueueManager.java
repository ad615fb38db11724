package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.util.ApplicationUtil;

import app.executor.BackgroundExecutor;
import app.executor.TaskExecutor;

import java.util.concurrent.ThreadPoolExecutor;

import org.apache.log4j.Logger;

/**
 * Runs the sync services: network calls (top-level and internal) on the TaskExecutor pool,
 * worker phases on the BackgroundExecutor pool. A worker started from the UI gets its own thread
 * so that it does not wait behind a full sync.
 */
public class SyncQueueManager {

	public static SyncQueueManager instance;
	public Logger logger = Logger.getLogger(SyncQueueManager.class);

	/**
	 * Created on first call. Synchronized so that two threads calling at once still share one
	 * instance.
	 */
	public static synchronized SyncQueueManager getInstance() {
		if (instance == null) {
			instance = new SyncQueueManager();
		}
		return instance;
	}

	/**
	 * Network phase of a top-level service (fired by SyncEventManager.fireNetworkHit).
	 */
	public void addNetworkHit(INetworkService service) {
		runOnNetworkPool(service);
	}

	/**
	 * Network call of an internal (child) service, queued by the parent service that started it.
	 */
	public void enqueue(INetworkService service) {
		runOnNetworkPool(service);
	}

	/**
	 * Worker phase of a service whose network phase has succeeded.
	 */
	public void startWorker(ISyncWorkerService service, boolean isUIThread) {
		// A service that is not Runnable is only logged. No success or failure event fires for it.
		if (!(service instanceof Runnable)) {
			logger.warn("worker is not runnable: " + service);
			return;
		}
		Runnable task = (Runnable) service;
		// A UI-started worker skips the pool, so it never waits behind queued sync work.
		if (isUIThread) {
			new Thread(task, "sync-worker-" + service.getWorkerServiceName()).start();
			return;
		}
		ThreadPoolExecutor executor = BackgroundExecutor.getInstance().executor;
		if (executor.isShutdown()) {
			// the pools are shut down at the end of every sync; a new sync gets new ones
			synchronized (BackgroundExecutor.class) {
				// Checked again under the class lock, because another thread may already have
				// replaced the shut-down instance.
				if (BackgroundExecutor.getInstance().executor.isShutdown()) {
					BackgroundExecutor.instance = null;
				}
			}
			executor = BackgroundExecutor.getInstance().executor;
		}
		executor.execute(task);
	}

	private void runOnNetworkPool(INetworkService service) {
		if (!(service instanceof Runnable)) {
			logger.warn("network service is not runnable: " + service);
			return;
		}
		try {
			ThreadPoolExecutor executor = TaskExecutor.getInstance().executor;
			if (executor.isShutdown()) {
				synchronized (TaskExecutor.class) {
					if (TaskExecutor.getInstance().executor.isShutdown()) {
						TaskExecutor.instance = null;
					}
				}
				executor = TaskExecutor.getInstance().executor;
			}
			executor.execute((Runnable) service);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
}
