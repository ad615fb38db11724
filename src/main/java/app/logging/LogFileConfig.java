package app.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

import java.io.File;

// Sets up log4j so every logger of the app writes to one rolling log file (the path given in filePath).
public class LogFileConfig {

    /** Pattern of one log line: time, level, logger, message. */
    public static final String LOG_PATTERN = "%d{yyyy-MM-dd HH:mm:ss} %-5p [%c{1}] %m%n";
    /** A log file rolls over at this size; MAX_BACKUPS old files are kept. */
    public static final String MAX_FILE_SIZE = "1MB";
    /**
     * With 1MB per file and 3 backups, the logs take up to about 4MB: the current file plus three
     * rolled ones.
     */
    public static final int MAX_BACKUPS = 3;

    /** Full path of the log file. */
    public String filePath;
    /** Other names callers give the log file path; configure() uses whichever one is set. */
    public String logFilePath;
    public String fileName;

    public Level rootLevel = Level.DEBUG;

    /**
     * Adds a rolling file appender for the path to the root logger. A path that already has an
     * appender is left as it is, so repeated calls from the many classes that configure logging
     * do not write each line twice. Failures are printed and logging goes on without the file.
     */
    public void configure() {
        // The first non-null name wins, even if it is blank. A blank filePath is not passed over
        // for logFilePath; it makes configure() return.
        String path = filePath != null ? filePath : (logFilePath != null ? logFilePath : fileName);
        if (path == null || path.trim().isEmpty()) {
            return;
        }
        // Held across the check and the add, so two threads cannot both see no appender and add
        // one each.
        synchronized (LogFileConfig.class) {
            Logger root = Logger.getRootLogger();
            // The level is set on every call, even when the appender already exists, so the last
            // caller's rootLevel wins.
            root.setLevel(rootLevel);
            // The name is built from the exact path string, so two spellings of one file get two
            // appenders.
            String appenderName = "file:" + path;
            if (root.getAppender(appenderName) != null) {
                return;
            }
            try {
                File parent = new File(path).getParentFile();
                if (parent != null && !parent.exists()) {
                    // The result of mkdirs() is not checked. If the directory is still missing,
                    // the appender constructor fails and the catch below takes it.
                    parent.mkdirs();
                }
                // Append is true, so earlier lines in the file are kept across restarts.
                RollingFileAppender appender = new RollingFileAppender(new PatternLayout(LOG_PATTERN), path, true);
                appender.setName(appenderName);
                appender.setMaxFileSize(MAX_FILE_SIZE);
                appender.setMaxBackupIndex(MAX_BACKUPS);
                root.addAppender(appender);
            } catch (Exception e) {
                // Printed rather than logged, because the logger being set up may have nowhere to
                // write yet.
                e.printStackTrace();
            }
        }
    }

    /** Same as configure(); the name some callers use. */
    public void prepare() {
        configure();
    }

    /** Same as configure(); the name some callers use. */
    public void initialize() {
        configure();
    }

    /** Same as configure(); the name some callers use. */
    public void process() {
        configure();
    }

    /** Same as configure(); the name some callers use. */
    public void init() {
        configure();
    }
}
