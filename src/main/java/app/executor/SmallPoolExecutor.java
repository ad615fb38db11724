/*
 * Sets up a two-thread pool with an unbounded queue and the shared rejection handler. It then
 * points file logging at the log file in the app folder of internal storage.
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

/**
 * 
 * @describe basic other task executing
 */
public class SmallPoolExecutor {

	public static SmallPoolExecutor instance = null;
	
	public ThreadPoolExecutor executor;
	/**
	 * Field initializers run before the constructor body, so the handler and the thread factory
	 * already exist when the executor is built.
	 */
	public RejectedTaskHandler rejectHandler = new RejectedTaskHandler();


	public ThreadFactory threadFactory = Executors.defaultThreadFactory();


	public Logger logger;
	/**
	 * constructor initializing thread pool
	 */
	public SmallPoolExecutor() {

		Runtime.getRuntime().availableProcessors();
		// Equal core and maximum sizes keep exactly two threads once they start. The ten-second
		// keep-alive only governs threads above the core size, so it never applies here. The
		// unbounded queue holds every task beyond the two that are running.
		executor = new ThreadPoolExecutor(2, 2, 10,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				threadFactory, rejectHandler);
		LogFileConfig logFileConfig = new LogFileConfig();
		logFileConfig.filePath = ApplicationUtil.getInternalStoragePath() + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator
				+ ApplicationConstant.LOG_FILE_NAME;
		logFileConfig.configure();
		logger = Logger.getLogger(ApplicationUtil.class);

	}

}
