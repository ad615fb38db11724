/*
 * Every method goes through one log4j Logger named after this class. Tag and message calls are
 * joined into one line and logged at info, debug or error level. Throwable calls go through
 * logException at error level with the stack trace. The many same-behaving names only delegate, so
 * changing log or logException changes all of them.
 */
package app.log;

import org.apache.log4j.Logger;

// The app's message logger: tagged lines and exceptions written through log4j to the log file LogFileConfig sets up.
public class AppLogger {

    public final Logger logger;

    public AppLogger() {
        logger = Logger.getLogger(AppLogger.class);
    }

    /** Logs one line "tag message" at info level. */
    public void log(String tag, String message) {
        logger.info(line(tag, message));
    }

    /** Same as log(tag, message); the name some callers use. */
    public void logLine(String tag, String message) {
        log(tag, message);
    }

    /** Same as log(tag, message); the name some callers use. */
    public void logMessage(String tag, String message) {
        log(tag, message);
    }

    public void info(String tag, String message) {
        logger.info(line(tag, message));
    }

    public void debug(String tag, String message) {
        logger.debug(line(tag, message));
    }

    /** Logs an error line "tag message". */
    public void logError(String tag, String message) {
        logger.error(line(tag, message));
    }

    /** Logs an exception with its stack trace at error level. */
    public void logException(Throwable throwable) {
        // A null throwable is logged as the text "null" with no stack trace. A throwable without a
        // message also logs "null", through String.valueOf.
        logger.error(throwable == null ? "null" : String.valueOf(throwable.getMessage()), throwable);
    }

    /** Same as logException(throwable); the name some callers use. */
    public void error(Throwable throwable) {
        logException(throwable);
    }

    /** Same as logException(throwable); the name some callers use. */
    public void logError(Throwable throwable) {
        logException(throwable);
    }

    /** Same as logException(throwable); the name some callers use. */
    public void reportException(Throwable throwable) {
        logException(throwable);
    }

    /** Same as logException(throwable); the name some callers use. */
    public void handleException(Throwable throwable) {
        logException(throwable);
    }

    /**
     * Plain concatenation, so ("Sync", "done") gives "Sync done" and a null part prints as "null".
     */
    private static String line(String tag, String message) {
        return tag + " " + message;
    }
}
