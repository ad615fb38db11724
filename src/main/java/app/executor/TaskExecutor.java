/*
 * Gives the app a lazily created single pool of six threads with an unbounded queue. Tasks the
 * pool refuses go to RejectedTaskHandler. File logging is configured when the pool is first built.
 */
package app.executor;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.logging.LogFileConfig;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class TaskExecutor {
	public static TaskExecutor instance = null;
	public ThreadPoolExecutor executor;
	public RejectedTaskHandler rejectHandler = new RejectedTaskHandler();
	public ThreadFactory threadFactory = Executors.defaultThreadFactory();
	public Logger logger;

	public TaskExecutor() {
		Runtime.getRuntime().availableProcessors();
		// The pool size is fixed at six, whatever the device's processor count.
		int avilableProcessors = 6;
		// Core equals maximum, so all six threads stay once started, and extra tasks wait in the
		// queue without bound. Tasks are only refused after shutdownNow, and then the handler runs
		// them on the caller.
		executor = new ThreadPoolExecutor(avilableProcessors,avilableProcessors , 10,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				threadFactory, rejectHandler);
		LogFileConfig logFileConfig = new LogFileConfig();
		logFileConfig.filePath = ApplicationUtil.getInternalStoragePath() + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator
				+ ApplicationConstant.LOG_FILE_NAME;
		logFileConfig.configure();
		logger = Logger.getLogger(ApplicationUtil.class);
	}

	/**
	 * The method is synchronized so that two first callers cannot each build a pool.
	 */
	public synchronized static TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	/**
	 * Workers are stopped by interrupt and queued tasks are discarded. getInstance keeps returning
	 * this same instance afterwards.
	 */
	public synchronized void shutdownNow() {
		executor.shutdownNow();
	}
}
