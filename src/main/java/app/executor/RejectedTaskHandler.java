/*
 * When a ThreadPoolExecutor refuses a task, this handler logs it and then runs it on the thread
 * that submitted it. Refused work therefore still happens, only synchronously.
 */
package app.executor;

import com.talbevel.app.util.ApplicationUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.log4j.Logger;

public class RejectedTaskHandler implements RejectedExecutionHandler {
	public Logger logger;

	@Override
	public void rejectedExecution(Runnable runnableTask,
			ThreadPoolExecutor executor) {
		logger = Logger.getLogger(ApplicationUtil.class);
		String message="Rejected Runnable Thread is  --> ";
		logger.info(message+ runnableTask.toString() + " is rejected");
		try {
			// Exceptions thrown by the task are logged, not rethrown, so the submitting caller
			// never sees them.
			runnableTask.run();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}
}
