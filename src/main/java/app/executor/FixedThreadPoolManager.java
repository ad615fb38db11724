/*
 * Wraps a two-thread fixed pool behind a lazily created singleton and logs the class name of each
 * submitted task through AppLogger. If the pool has been shut down, execute rebuilds it, so a
 * shutdown followed by execute gives a fresh pool rather than a refusal.
 */
package app.executor;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class FixedThreadPoolManager {

	public static FixedThreadPoolManager instance = null;
	public AppLogger logWriter;

	public ExecutorService threadPool;

	public FixedThreadPoolManager() {
		logWriter = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		// newFixedThreadPool(2) runs at most two tasks at once and queues the rest without bound.
		threadPool = Executors.newFixedThreadPool(2);
	}

	public synchronized static FixedThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new FixedThreadPoolManager();
		}
		return instance;
	}

	/**
	 * executes the runnable task using the thread pool, recreating the pool
	 * if it has been shut down or terminated
	 */
	public void execute(Runnable task) {

		// A shut-down pool cannot accept work, so a new two-thread pool replaces the reference.
		// Tasks already queued on the old pool still finish there after a plain shutdown.
		if (threadPool != null && threadPool.isShutdown()
				|| threadPool.isTerminated()) {
			threadPool = Executors.newFixedThreadPool(2);
			logWriter.log("Created Thread Pool Again", " === "+ApplicationUtil.getCurrentUnixTime());
		}
		if (threadPool != null) {
			threadPool.execute(task);
			logWriter.log("Activity Thread  ", ""+ task.getClass().getName());
		}

	}

	/**
	 * shutting down currently running threads
	 */
	public synchronized void shutdown() {
		// shutdown lets running and queued tasks finish but refuses new ones. The guard skips the
		// call when the pool is already shut down.
		if (threadPool != null && !threadPool.isShutdown()) {
			threadPool.shutdown();

		}
	}
}
