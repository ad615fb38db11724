package com.talbevel.app.util;

// Constants and run-time flags of the student application, on top of ApplicationConstantBase.
public class ApplicationConstant extends ApplicationConstantBase {

    // Storage: the application folder under ApplicationUtil.getInternalStoragePath() holds the
    // database, the log file and the downloaded content ("content", "participant", ...).
    public static final String FOLDER_NAME = "Talbevel";
    /** Folder, beside FOLDER_NAME, where a database shipped with an update is looked for. */
    public static final String UPDATE_FOLDER_NAME = "TalbevelUpdate";
    public static final String DB_NAME = "talbevel.db";
    public static final String LOG_FILE_NAME = "talbevel.log";

    // Application names sent to the server and shown to the user.
    /** This build is the student application ("student", "teacher" or "parent"). */
    public static final String APP_NAME = "student";
    public static final String APP_PARENT_MEMBER = "parent";
    public static final String APPLICATION_NAME = "Talbevel";
    public static final String APPLICATION_LABEL_NAME = "Talbevel";
    /**
     * Ends with a space, so text appended after it stays apart from the word before.
     */
    public static final String CLIENT_NAME_STUDENT = "Talbevel Student ";
    /** Role name the server gives a student; the student application logs in only this role. */
    public static final String STUDENTROLE = "student";
    /** Organisation the build is tied to; "None" means the user picks one. */
    public static String ORGANIZATION = "None";

    // Date formats for ApplicationUtil.getDateTimeFromTimeStamp.
    public static final String CONVERT_TO_DATE_TIME = "dd MMM yyyy hh:mm a";
    /**
     * "hh" is the 12-hour clock and needs "a" (AM/PM) beside it to be read right; month and AM/PM
     * names follow the device locale ApplicationUtil.format uses.
     */
    public static final String CONVERT_TO_ONLY_DATE = "dd MMM yyyy";
    public static final String CONVERT_TO_ONLY_TIME = "hh:mm a";

    // Quiz review services.
    public static final String GET_QUIZ_REVIEW_MODIFIED_TIME_LIST = "local_melimucourse_get_quiz_review_List";
    public static final String GET_QUIZ_REVIEW_DETAIL_LIST = "local_melimucourse_get_quiz_review_detail";

    // Assignment defaults used when the server sends no value of its own.
    public static final String ONLINE_TEXT_DEFAULT_WORDLIMIT = "1000";
    /**
     * Stored as text: parse them before any numeric comparison.
     */
    public static final String UPLOAD_FILE_MAXFILESUBMISSIONS = "20";
    /**
     * 10485760 bytes is 10 MiB (10 × 1024 × 1024).
     */
    public static final String UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES = "10485760";
    /** Seconds a reminder of an assignment is placed before its due time. */
    public static final long ASSIGNMENT_REMINDER_OFLOAD_TIME = 1800L;

    /**
     * Offset added to the row id of a topic made on the device, so its local server id cannot
     * clash with an id the server gives: row 42 becomes 1000042.
     */
    public static final long MAKE_LOCAL_SERVER_ID_DIFFRENCE = 1000000L;

    // Run-time flags; they start in this state on every cold start.
    public static boolean THIRD_PART_INVOKE = false;
    /**
     * Plain static fields: every screen reads and writes the same value, with no lock around them.
     */
    public static boolean THIRD_PART_INVOKE_NOTIFICATION = false;
    public static boolean FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;
    public static boolean MEMBER_SITE_INFO_COMPLETE = false;
    public static boolean SYNC_TEMP_FLAG = false;
    public static boolean WEB_BROSER_OPENED = false;
    public static boolean QUIZ_BROWSER_OPEN = false;
    public static boolean BACK_PRESS_FROM_EXTERNAL_PAGE = false;

    // The page the external web view shows next, its header, and the last URL it navigated to.
    public static String EXTERNAL_PAGE_URL = "";
    public static String EXTERNAL_PAGE_HEADER_TEXT = "";
    public static String NAVIGATED_URL = "";
}
