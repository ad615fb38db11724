package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationUtil;

import org.apache.log4j.Logger;

/**
 * Static log line writer of the sync services: "tag - message" to the app's log4j log.
 */
public final class SyncLogger {

	/**
	 * Named after ApplicationUtil, so these lines go to that class's log category and follow its
	 * level settings.
	 */
	public static final Logger logger = Logger.getLogger(ApplicationUtil.class);

	private SyncLogger() {
	}

	public static void log(String tag, String message) {
		// Logged at warn level, so the lines still show when info output is filtered out.
		logger.warn(tag + " - " + message);
	}
}
