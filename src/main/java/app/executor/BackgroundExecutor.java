/*
 * Keeps one process-wide pool of six worker threads, created lazily by getInstance. The first
 * construction also points file logging at the log file in the app folder of internal storage.
 * Callers submit tasks straight to the public executor, and shutdownNow stops it. Tasks the pool
 * refuses go to RejectedTaskHandler.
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

public class BackgroundExecutor {

	public static BackgroundExecutor instance = null;
	public ThreadPoolExecutor executor;
	public RejectedTaskHandler rejectHandler;
	public ThreadFactory threadFactory;
	public Logger logger;

	public BackgroundExecutor() {

		LogFileConfig logFileConfig = new LogFileConfig();
		logFileConfig.filePath = ApplicationUtil.getInternalStoragePath() + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
		logFileConfig.configure();
		logger = Logger.getLogger(ApplicationUtil.class);

		int avilableProcessors = Runtime.getRuntime().availableProcessors();
		rejectHandler = new RejectedTaskHandler();
		threadFactory = Executors.defaultThreadFactory();
		// Core and maximum are both six, so the pool never grows past six threads. The ten-second
		// keep-alive only retires threads above the core size, so it never applies here. The queue
		// is unbounded, so while the pool runs, extra tasks wait instead of being refused.
		executor = new ThreadPoolExecutor(6,6 , 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				threadFactory, rejectHandler);

	}

	/**
	 * The method is synchronized so that two first callers cannot each build a pool.
	 */
	public synchronized static BackgroundExecutor getInstance() {
		if (instance == null) {
			instance = new BackgroundExecutor();
		}
		return instance;
	}

	/**
	 * Running workers are interrupted and queued tasks are dropped. The instance is kept, so later
	 * submissions go to the shut-down pool and run on the caller through the rejection handler.
	 */
	public synchronized void shutdownNow() {
		executor.shutdownNow();
	}
}
