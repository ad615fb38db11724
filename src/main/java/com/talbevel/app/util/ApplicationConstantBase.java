/*
 * Holds the app-wide values that other components read directly: web-service function names,
 * relative server paths and String.format templates, SharedPreferences file names and keys,
 * Android request and notification ids, and public static fields that act as shared process state.
 * Every member is static, so callers reach it through the class name. The mutable statics keep
 * whatever value a component last assigned until the process ends, and then start again from their
 * initializers. Static finals built from other fields, such as the security upload URLs, are fixed
 * once when the class initializes. The methods at the end read and write two boolean flags in the
 * app's default SharedPreferences; the home-button pair goes through the static context held by
 * ApplicationUtil, so that context has to be assigned before they run.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ApplicationConstantBase {
    //Dean Dashboard Service
    final public static String GET_COMPLIANCE_TAB_LIST = "local_deandashboard_compliance_tabs";
    final public static String GET_COMP_GRAPH_DETAIL = "local_deandashboard_compliance_graph";
    public final static String GET_GRAPH_TABLE_DATA = "local_deandashboard_compliance_table";

    /**
     * Mutable flags like this one start at their initializer each time the process starts and then
     * keep the last value any component assigned. Nothing in this class resets them.
     */
    public static boolean APK_NOTIFICATION_FLAG = false;
    public final static String IMEI_CHANGED_STRING_PASSWORD = "IMEI_CHANGED_PASSWORD_PLACEHOLDER";
    public static boolean IS_PASSWORD_CHANGED = false;
    public final static String LICENSE_FAIL_STRING_PASSWORD = "LICENSE_FAIL_PASSWORD_PLACEHOLDER";
    public final static String PAYMENT_TOKEN_CONSTANT_STRING = "PAYMENT_TOKEN_SECRET_PLACEHOLDER";
    public static float contentHeightRatio = 0.0F;
    public final static String courseEnrollRedirect = "/course/cr.php";
    /**
     * Positional template for String.format, with %1$s taking the course id and %2$s the payment
     * token. String.format(coursePaymentRedirect, "42", "t9") gives
     * /course/payment.php?id=42&payment_token=t9.
     */
    public final static String coursePaymentRedirect = "/course/payment.php?id=%1$s&payment_token=%2$s";
    /**
     * Takes one argument, the course id, so "42" yields /enrol/index.php?id=42. String.format
     * ignores any extra arguments, so passing the payment-template argument list here drops the
     * token.
     */
    public final static String coursePaymentFreeRedirect = "/enrol/index.php?id=%1$s";
    public final static int DATA_LIMIT = 6;
    /**
     * Four positional slots, in this order: user id, token, edit-profile flag, redirect. A
     * redirect that carries its own '?' or '&' has to be URL-encoded before it goes into %4$s, or
     * its pieces read as separate query parameters of this URL.
     */
    public final static String editProfileURL = "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&iseditprofile=%3$s&redirecturl=%4$s";
    /**
     * Filled with the user id and then the course id, so ("7", "3") gives
     * /user/edit.php?id=7&course=3.
     */
    public final static String editProfileURLRedirect = "/user/edit.php?id=%1$s&course=%2$s";
    public final static String getCountryCodesURL = "/countryList.php";
    public final static String requestForEnrollRedirect = "/blocks/enrolrequest/index.php";
    /**
     * Uses the same login path as editProfileURL but has no flag slot, so the redirect is %3$s
     * here instead of %4$s. Reusing an argument list built for editProfileURL would put the flag
     * where the redirect belongs.
     */
    public final static String requestForEnroll = "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&redirecturl=%3$s";
    /**
     * The redirect comes first and the token second, the reverse of requestForEnroll. The referrer
     * value is fixed in the template rather than passed in.
     */
    public final static String sessionLibraryURL = "/loginthroughtoken.php?redirecturl=%1$s&referrer=melimutab&wstoken=%2$s";
    public final static String DEFAULT_ADMIN_MOBILENO = "+00-0000000000";
    /**
     * The preference file name and the keys below are plain non-final statics. Assigning a new
     * value to any of them makes later reads look under the new name, and values saved under the
     * old one are no longer found.
     */
    public static String LOGIN_SHARED_PREF = "LOGIN_CREDENTIAL";
    public static String LOGIN_FIRSTNAME = "fname";
    public static String LOGIN_LASTNAME = "lname";
    public static String LOGIN_USERNAME = "username";
    public static String LOGIN_PASSWORD = "password";
    public static String LOGIN_TOKEN = "token";
    public static String LOGIN_USERID = "userid";
    public static final long SYNC_PENDING_FOR_TIME = 27000;
    /**
     * The read and connect timeouts are non-final, so any component can change the values that
     * later readers see.
     */
    public static int readTimeOutCounterValue = 9000;
    public static int connectTimeOutCounterValue = 8000;

    //Locking Feature
    public static final long CLOSED_WITHOUT_SYNC_SHOW_STRIP_TIME = 1800000;//30mins
    /**
     * Holds the same value as CLOSED_WITHOUT_SYNC_SHOW_STRIP_TIME but is a separate field, so
     * either one can change without the other.
     */
    public static final long OFF_LINE_ACTIVITY_SYNC_MSG_TIME = 1800000;//30mins
    public static final String INTERNET_DEFAULT_URL = "https://google.com";
    public static final long SEVEN_DAYS_TRAIL = 259200000L;
    public static final String CLOSED_COURSE_ID = "62";
    /**
     * 28800 is 160 times the stolen-state value of 180 on the next line (28800 / 180 = 160).
     * COURSE_FINDER_SLEEPTIME also holds 28800.
     */
    public static final int LocationFetchSleepTime = 28800;
    public static final int LocationFetchSleepTimeStolen = 180;
    public static final String ADD_QUIZ_QUESTION_SERVICE_URL = "/mod/quizQuesFile.php";
    final public static String PUBLISH_COURSE = "talbevel_mod_publish_course";
    final public static String INTERNET_SERVICE_URL = "http://portal.example";
    /**
     * Holds the same path as CREATE_COURSE_SERVICE_URL, so a comparison on the value cannot tell
     * the two apart.
     */
    final public static String UPDATE_COURSE_SERVICE_URL = "/createCourseFile.php";
    public static final String FILLER_COURSE = "filler";

    //Live Classes
    public static boolean LIVE_CLASS_CONFIG = true;
    public static final String LIVE_CLASS_DETAIL_SERVICE = "mod_schedulergtt_class_details";
    public static String ALTERNATE_LOGIN_OFFICE = "officevalidation";
    public static final String CREATE_COURSE_SERVICE_URL = "/createCourseFile.php";
    public static final String TALBEVEL_SIGNUP_SERVICE = "/user/registration.php";
    public static final String ADD_POST_SERVICE_URL = "/forumFile.php";
    public static final String TALBEVEL_COURSE_LIVE_CLASS = "local_melimucourse_live_classes_list";

    final public static String TALBEVEL_PARENT_MENU = "/local/mobile_files/json/parent_menu.json";
    public static final String TALBEVEL_TEACHER_LABEL = "/local/mobile_files/json/teacher_label.json";
    public static final String TALBEVEL_STUDENT_MENU = "/local/mobile_files/json/student_menu.json";
    public static final String TALBEVEL_TEACHER_MENU = "/local/mobile_files/json/teacher_menu.json";
    public static final String TALBEVEL_STUDENT_LABEL = "/local/mobile_files/json/student_label.json";
    public static final String TALBEVEL_CONFERENCE_MENU = "/local/mobile_files/json/community_menu.json";
    public static final String TALBEVEL_CONFERENCE_LABEL = "/local/mobile_files/json/community_label.json";
    public static final String TALBEVEL_PARENT_LABEL = "/local/mobile_files/json/com.refresh.university.json";
    /**
     * Three role names joined by "|||". String.split takes a regex in which '|' means alternation,
     * so getting the three names back needs Pattern.quote("|||"). An unquoted split matches the
     * empty string and returns single characters.
     */
    public static final String CREATE_COURSE = "organization_admin|||coursecreator|||editingteacher";
    public static final String TALBEVEL_FAQ_SYNC_SERVICE = "local_melimucourse_faqs";
    public static final String TALBEVEL_CHECK_OPEN_ATTENDANCE_SERVICE = "local_melimucourse_check_open_attendance_service";
    public static final String TALBEVEL_OPEN_ATTENDANCE_SERVICE = "local_melimucourse_open_attendance_service";
    public static final String TALBEVEL_MARK_ATTENDANCE_SERVICE_QR = "local_melimucourse_mark_attendance_forqr";
    public static final String TALBEVEL_MARK_ATTENDANCE_SERVICE = "local_melimucourse_mark_attendance_service";
    public static final String ADD_CHAT_POST = "local_melimucourse_add_chat_room_post";
    public static final String ADD_CHAT_POST_SERVICE_URL = "/chatFile.php";
    public static final String ADD_MESSAGE_POST_SERVICE_URL = "/local/melimumessage/messageFile.php";
    public static final String SEND_ASSIGNMENT_GRADING = "/talbevel_service_urls/update_grade.php";
    public static final String UPDATE_USER_PROFILE = "local_melimucourse_update_user";
    final public static String GET_TEACHER_ASSIGNEMENT_GRADE = "local_melimucourse_get_assignment_submissions";
    /**
     * The /stubs/ entries, like those under /local/mobile_files/json/, are paths to JSON files
     * rather than the bare underscore-style names used elsewhere in this class.
     */
    public static final String TALBEVEL_GET_CONFERENCE_LIST = "/stubs/get_conference_list.json";
    public static final String TALBEVEL_GET_SESSION_LIST = "/stubs/getSessionDetail.json";
    public static final String TALBEVEL_GET_COMMUNITY_LIST = "/stubs/talbevel_get_community.json";
    public static final String TALBEVEL_GET_COURSE_COMPLIANCE_LIST = "/local/mobile_files/json/course_comp.json";
    public static final String TALBEVEL_GET_ACTIVITY_COMPLIANCE_LIST = "/local/mobile_files/json/activity_comp.json";
    public static final String TALBEVEL_GET_LIVECLASS_RECORDING_LIST = "/stubs/talbevel_recording.json";
    public static final String URL_CSS_FILE_NEW = "/local/mobile_files/css/style_block.css";
    public static final String URL_CSS_FILE = "/theme/afterburner/talbevel_custom/css/device/style_block.css";
    public static final String GET_CONFERENCE_POLL_SUBMISSION_SYNC_SERVICE = "local_melimucourse_confrence_pooling_submission";
    public static final String GET_CONFERENCE_POLL_SYNC_SERVICE = "local_melimucourse_confrence_pooling";
    public static final String GET_CON_POLL_STATUS_RESULT_SYNC_SERVICE = "local_melimucourse_confrence_pooling_result";
    public static final String TALBEVEL_ADD_KIDS_SERVICE = "talbevel_core_addremove_role";
    /**
     * A user-facing message kept as a non-final String literal rather than an Android string
     * resource, so any component can reassign it.
     */
    public static String INTERNET_CONNECTION_STRING = "Please check your internet connectivity.";
    public static String SPONSOR_PREF_VALUE = "sponsor_page";
    public static String WELCOME_PREF_VALUE = "welcome_page";
    public static String SOCIAL_PREF_VALUE = "social_page";
    public static String AGREEMENT_DONE_SET = "agreement_configured";
    public static String EMAIL_SET = "email_configured";

    public static String LOGIN_MICROSOFT_USERNAME = "";
    public static final int COURSE_FINDER_SLEEPTIME = 28800;
    public static final int COURSE_FINDER_HIGH_SLEEPTIME = 60000;
    /**
     * This flag is held as the text "0" rather than as a boolean, so checks on it must compare
     * strings with equals.
     */
    public static String IS_MICORSOFT_LOGIN_ENABLE = "0";
    /**
     * Differs from SIGNUP_SHARED_PREF_NAME ("sign_up"). Android keeps each preference name as its
     * own file, so data written under one is not visible through the other.
     */
    public final static String PREFS_NAME_PARENT = "SIGNUP";
    public static String OFFICE = "office";
    public static String ALTERNATE_LOGIN = "alternate";
    public static int EMAIL_LOGIN = 1;
    public static int GBSN = 1;
    public static boolean SITE_URL_IS_HTTPS = true;
    public static int SELECTED_TALBEVEL_APP = 1;
    public static boolean APK_FORCE_FLAG = false;
    /**
     * Has no trailing slash, so the paths in this class that begin with '/' join on directly, as
     * the two upload URLs below show.
     */
    public static String SERVICE_URL = "https://lms.example";
    /**
     * Computed once at class initialization from SERVICE_URL's initial value. Assigning
     * SERVICE_URL later changes neither this field nor securitySoundUploadURL.
     */
    public static final String securityPicUploadURL = SERVICE_URL + "/theft-prev/service/theftprevimg.php";
    public static final String securitySoundUploadURL = SERVICE_URL + "/theft-prev/service/theftprevsnd.php";
    public static String CENTRAL_SERVER_URL = "https://central.example";
    public static String CENTRAL_SERVER_AUTHENTICATION_URL = "https://central.example/check_central_user.php";
    public static String CENTRAL_SERVER_DEVICE_URL = "https://central.example/device/";
    public static String CENTRAL_SERVER_DEFAULT_URL = "https://centralized.example/checkstudent.php";
    public static boolean DEBUG = true;
    /**
     * BUILD_CONFIG and IS_ARABIC have no initializer, so they read 0 until something assigns them,
     * and RELEASE_WITH_LANGUAGE_SELECTION reads false.
     */
    public static int BUILD_CONFIG;
    public static int IS_ARABIC;
    public static boolean RELEASE_WITH_LANGUAGE_SELECTION;
    public static final String APP_SHARED_PREFS = "event_notification";
    public static boolean CLIENT_RELEASE_MODE = true;
    public static String fileThreadBroadcast = "com.talbevel.fileSize";
    public static int lowMemoryAlertVal = 30;//Local Storage Alert
    public static boolean HIGH_SYNC_FLAG = false;
    public static boolean SYNC_FLAG = false;
    public static float batteryAlertVal = 10;//Battery Alert
    public static boolean THEFT_FEATURE_MODE = false;
    public static float basicContentHeight = 0;
    public static boolean STOP_SERVICE_FLAG = false;
    public static boolean GCM_DEVICE_REGISTERED_FLAG = false;
    /**
     * Defaults to 0.0 until assigned, which is below batteryAlertVal's 10, so a comparison made
     * before the first reading would look like a low level.
     */
    public static float batteryLevel;
    public static boolean IS_USER_DELETED = false;
    public static boolean IS_SECURITY_SETTINGS_CHANGED = false;
    public static boolean IS_USER_SUSPENDED = false;
    public static boolean IS_COURSE_CREATOR = false;
    public static final String HELP_DESCRIPTION = "HELP";
    /**
     * This is the key that getHelpGuidePref and setHelpGuidePref use. Keys are case-sensitive, so
     * this exact mixed-case spelling must stay, or values already stored are no longer found.
     */
    public final static String HELP_GUIDE_PREF = "HElP_GUIDE";
    public static final String TALBEVEL_COMMON_PARSER = "json_parser";
    /**
     * TALBEVEL_COMPLIANCE_ACTIVITY holds this same service name. A comparison on the string value
     * cannot tell the two apart.
     */
    public static final String TALBEVEL_GET_ATTENDANCE_RECORD_STUDENT = "local_melimucourse_student_course_attendance_service";
    public static final String TALBEVEL_GET_ATTENDANCE_RECORD_TEACHER = "local_melimucourse_teacher_course_attendance_service";
    public static final String TALBEVEL_COMPLIANCE_ACTIVITY = "local_melimucourse_student_course_attendance_service";
    public static final String TALBEVEL_GET_ATTENDANCE_TEACHER = "local_melimucourse_teacher_open_attendance_service";
    public static final String TALBEVEL_CHANGE_ATTENDANCE_SERVICE = "local_melimucourse_mark_update_attendance_service";
    public static final String TALBEVEL_MELIMUATTENDANCE_GET_SERVICE = "local_melimuattendance_get_attendance_List";
    public static final String TALBEVEL_MELIMUATTENDANCE_SAVE_SERVICE = "local_melimuattendance_save_attendance";
    public static final String SIGN_UP_SET_PASSWORD_SERVICE = "local_melimucourse_Update8verification";
    public static final String SIGN_UP_VERIFICATION_SERVICE = "local_melimucourse_verification";
    public static final String TALBEVEL_SIGNUP_SYNC_SERVICE = "local_melimucourse_student_signup";
    public static final String TALBEVEL_SIGNUP_SYNC_SERVICE_TEACHER = "local_melimucourse_teacher_signup";
    public static final String TALBEVEL_RESEND_VIRIFICATION_MAIL = "local_melimucourse_resendverify";
    public static final String TALBEVEL_GET_UNIVERSITY_LIST = "/get_universities.php?pw=UNIVERSITY_LIST_PASSWORD_PLACEHOLDER";
    public final static String UI_COMPONENT_CIRCLE = "circle";
    public final static String UI_COMPONENT_RECTANGLE = "rectangle";
    public static int lastSelectedIndex = 0;
    /**
     * Stays null until some component assigns it. A LinkedHashMap iterates in insertion order, so
     * entries come back in the order they were put.
     */
    public static LinkedHashMap<String, ArrayList<Object>> mapHelpDirection;
    public static boolean isHelpEnable = true;

    /*--------------------Handle learning mode-------------------------------*/
    public static final String self_paced = "Self Paced";
    public static final String instructor_led = "Instructor Led";
    public static final int MESSAGE_ATTACHMENT_TYPE = 0;
    public static final int NOTIFICATION_THREAD_SLEEP = 5;
    /**
     * Ends with an empty redirecturl and an open wstoken=, so appending a token completes the URL.
     * Appending "abc" gives /loginthroughtoken.php?redirecturl=&wstoken=abc.
     */
    public static final String sessionURL = "/loginthroughtoken.php?redirecturl=&wstoken=";
    public static final String sessionLogOutUrl = "/logout_from_appbrowser.php";

    public static final String serverPicUploadURL = "/imageFile.php";

    public static final String serverAssignmentUplaodURL = "/assignFile.php";
    public static final String serverSYNCLogURL = "/device_sync_error_logs.php";
    /**
     * An Android notification id must be nonzero for startForeground. Posting again with 1515
     * replaces the notification already shown rather than adding a second one.
     */
    public static final int FOREGROUND_NOTIFICATION_ID_APK = 1515;
    public static final int UpdateApkSleepTime = 3600;
    public static String GET_AWARD_LIST_DETAIL = "talbevel_badges_get_user_badges";
    public static final String wipe_data = "WIPE_DATA_PREF";
    public static final String wipe_data_flag = "WIPE_DATA_FLAG";
    public static final String GCM_PROJECT_ID = "GCM_PROJECT_ID_PLACEHOLDER";
    /**
     * GET_ACTIVITY_FORUM_DETAIL_LIST holds this same function name, so the two cannot be told
     * apart by value.
     */
    public static String GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST = "local_melimucourse_course_topic_activity_detail";
    public static String GET_ACTIVITY_FORUM_DETAIL_LIST = "local_melimucourse_course_topic_activity_detail";
    final public static String GET_ASSIGNMENT_SUBMIT_STATUS_DATA = "local_melimucourse_course_topic_activity_submitstatus";
    /**
     * Extends GET_ASSIGNMENT_SUBMIT_STATUS_DATA with "_checksum", so a startsWith test on the
     * shorter name also matches this one.
     */
    public static String GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM = "local_melimucourse_course_topic_activity_submitstatus_checksum";
    public static String ADD_TOPIC_SERVICE = "talbevel_enrol_create_update_delete_topic";
    public static String ADD_CONCEPT_SERVICE = "talbevel_enrol_create_update_delete_concept";
    public static final String ADD_SESSION_SERVICE_URL = "talbevel_enrol_create_update_delete_session";
    final public static String PROFESSIONAL_COURSE_ID = "professional";
    public static final String DEVICE_LOCK_PASSWORD = "DEVICE_LOCK_PASSWORD_PLACEHOLDER";
    public static final String TALBEVEL_ORGANISATION_LIST_SYNC_SERVICE = "talbevel_enrol_list_organization";
    public static final String TALBEVEL_ORGANISATION_CATEGORY_LIST_SYNC_SERVICE = "talbevel_enrol_list_organization_category";
    public static final String TALBEVEL_ORGANISATION_ENROLL_ALL_COURSE_SERVICE = "talbevel_enrol_enrol_all";
    public static final String TALBEVEL_PRO_COURSE_DETAIL_SYNC_SERVICE = "talbevel_enrol_get_for_student_course_detail";
    public static final String TALBEVEL_PRO_COURSE_GET_CAT_SYNC_SERVICE = "talbevel_enrol_get_category_list";
    public static final String TALBEVEL_PRO_COURSE_SYNC_SERVICE = "talbevel_enrol_get_professional_courses_list";
    public static final String TALBEVEL_MAKE_REPRESENTATIVE_SYNC_SERVICE = "talbevel_enrol_make_representative";
    public static final String TALBEVEL_SEARCH_AND_ENROLL_SYNC_SERVICE = "local_melimucourse_search_and_enroll";
    public static final String TALBEVEL_SESSION_LIST = "talbevel_enrol_list_session";
    public static final String TALBEVEL_RESULT_GET_RESULT_DEATIL_SERVICE = "local_melimucourse_get_student_result";
    public static final String TALBEVEL_ADD_ASSIGNMENT_SYNC_SERVICE = "local_melimucourse_add_assign";
    public static final String TALBEVEL_ADD_QUIZ_SYNC_SERVICE = "talbevel_mod_add_quiz";
    public static final String TALBEVEL_UPDATE_ASSIGNMENT_SYNC_SERVICE = "talbevel_mod_update_assign";
    public static final String TALBEVEL_UPDATE_QUIZ_SYNC_SERVICE = "talbevel_mod_update_quiz";
    public static final String ASSIGNMENT_QUIZ_DELETE_SYNC_SERVICE = "talbevel_mod_delete_activity";
    public static final String GET_COURSE_TYPE = "talbevel_enrol_course_type";
    public static final String GET_AVAILABLE_HOSTS = "mod_schedulergtt_available_hosts";
    public static final String GET_BOOKED_SLOTS = "mod_schedulergtt_get_datewise_meetings";
    public static final String GET_ORGANIZER_DETAIL = "local_melimucourse_confrence_details_service";
    public static final String UPDATE_LIVECLASS_SERVICE = "mod_schedulergtt_update_class";
    public static final String ADD_LIVECLASS_SERVICE = "mod_schedulergtt_add_class";
    public static final String GET_ASSIGNMENT_MODIFIED_TIME_LIST = "local_melimucourse_get_assignment_List";
    public static final String GET_ASSIGN_COMMENT_LIST = "local_melimucourse_assign_get_comments";
    public static final String GET_CHATROOM_CHECKSUM = "local_melimucourse_get_chat_rooms";
    public static final String GET_CHATROOM_POST_CHECKSUM = "local_melimucourse_get_chat_post_checksum";
    public static final String GET_CHATROOM_POST_DETAIL = "local_melimucourse_get_chat_room_posts";
    public static final String GET_COURSE_MODIFIED_TIME_LIST = "talbevel_enrol_get_users_courses_List";
    public static final String GET_COURSE_SURVEY_MODIFIED_TIME_LIST = "local_melimucourse_get_survey_List";
    public static final String GET_COURSE_SURVEY_QUESTION_CHECKSUM = "local_melimucourse_get_survey_questions_List";
    public static final String GET_COURSE_SURVEY_QUESTION_DETAIL = "local_melimucourse_get_survey_question_detail";
    public static final String GET_COURSE_TOPIC_COMPLETION_DETAIL = "local_melimucourse_course_topic_completion";
    public static final String GET_COURSE_TOPIC_MODIFIED_TIME_LIST = "local_melimucourse_course_topics_List";
    public static final String GET_EVENT_CATEGORY_DETAIL = "local_melimucourse_category_listing";
    public static final String GET_FORUM_DISCUSSION_CHECKSUM = "local_melimucourse_get_forum_discussions_checksum";
    public static final String GET_FORUM_DISCUSSION_POST_CHECKSUM = "local_melimucourse_get_discussions_post_checksum";
    public static final String GET_FORUM_MODIFIED_TIME_LIST = "local_melimucourse_get_forums_List";
    /**
     * GET_USER_PROFILE_DETAIL holds this same name, so a comparison on the value cannot tell the
     * two apart.
     */
    public static final String GET_MEMBER_PROFILE_DETAIL = "talbevel_webservice_get_siteinfo";
    public static final String GET_MODULE_LOCKING_DETAIL = "local_melimucourse_get_module_locking_conditions";
    public static final String GET_ONLINE_USERS = "local_melimucourse_get_online_users";
    public static final String GET_PAGE_DETAIL_LIST = "local_melimucourse_get_page_detail";
    public static final String GET_PAGE_MODIFIEDTIME_LIST = "local_melimucourse_get_pages_List";
    public static final String GET_QUIZZES_DETAIL_LIST = "local_melimucourse_get_quiz_detail";
    public static final String GET_QUIZZES_MODIFIED_TIME_LIST = "local_melimucourse_get_quizzes_List";
    public static final String GET_QUIZ_ATTEMPTS_DETAIL = "local_melimucourse_get_quiz_last_attempt";
    public static final String GET_QUIZ_QUESTION_BANK_MODIFIED_TIME_LIST = "local_melimucourse_get_category_questions_List";
    public static final String GET_QUIZ_QUESTION_DETAIL_LIST = "local_melimucourse_get_quiz_question_detail";
    public static final String GET_QUIZ_QUESTION_MODIFIED_TIME_LIST = "local_melimucourse_get_quiz_questions_List";
    public static final String GET_SCORM_MODIFIED_TIME_LIST = "local_melimucourse_get_scorm_List";
    public static final String GET_SECURITY_SETTINGS = "local_melimucourse_theftprev_global_settings";
    public static final String GET_SESSION_MODIFIED_TIME_LIST = "local_melimucourse_get_confrence_event_List";
    public static final String GET_SURVEY_QUESTION_RESPONSE = "local_melimucourse_qsurvey_view_response";
    /**
     * Extends GET_SURVEY_QUESTION_RESPONSE with "_checksum", so a startsWith or contains test on
     * the shorter name also matches this one.
     */
    public static final String GET_SURVEY_RESPONSE_CHECKSUM = "local_melimucourse_qsurvey_view_response_checksum";
    public static final String GET_TOPIC_BLOCK_ACTIVITY_LIST = "local_melimucourse_course_topic_block_activity";
    public static final String GET_TOPIC_BLOCK_CHECKSUM = "local_melimucourse_blocks_list";
    public static final String GET_TOPIC_RESOURCES_DETAIL = "local_melimucourse_course_topic_resource_detail";
    public static final String GET_TOPIC_RESOURCES_MODIFIEDTIME_DETAIL = "local_melimucourse_get_topic_resources_List";
    public static final String GET_USER_ASSIGNEMENT_GRADE = "local_melimucourse_assign_get_submissions";
    public static final String GET_USER_COURSE_COMPLETION_DETAIL = "talbevel_enrol_get_users_courses_completion";
    public static final String GET_USER_PROFILE_DETAIL = "talbevel_webservice_get_siteinfo";
    /**
     * Across these constants, each request code from 1 through 11 is used exactly once. Android
     * hands the code back to the permission result callback, so a new group needs an unused value
     * to keep its result apart from the others.
     */
    public static final int PERMISSION_REQUEST_CODE_FOR_AUDIO_GROUP = 6;
    public static final int PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP = 5;
    public static final int PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP = 1;
    public static final int PERMISSION_REQUEST_CODE_FOR_LOCATION_FOR_WIFI = 9;
    public static final int PERMISSION_REQUEST_CODE_FOR_LOCATION_GROUP = 3;
    public static final int PERMISSION_REQUEST_CODE_FOR_MANAGE_STORAGE_GROUP = 10;
    public static final int PERMISSION_REQUEST_CODE_FOR_PHONE_GROUP = 4;
    public static final int PERMISSION_REQUEST_CODE_FOR_READ_STORAGE_GROUP = 11;
    public static final int PERMISSION_REQUEST_CODE_FOR_STORAGE_GROUP = 2;
    public static final int PERMISSION_REQUEST_CODE_FOR_WiFICHNGESTTATE = 8;
    public static final int PERMISSION_REQUEST_CODE_FOR_WiFIFINE = 7;
    public static final String UNIVERSITY_SHORT_CODE = "mavricks";
    public static String SUBMISSION_MODE = "";
    public static String BBT = "biggbanyantree";
    public static String VRUSHKA = "humanbuilder";
    public static String EDCOACH = "edcoach";
    public static String MAVERICKS = "mavericks";
    public static String FES = "fes";
    public static String KIDS_CODE = "kidcode";
    public static int ALTERNATE_LOGIN_VISIBLE = 1;
    /**
     * WebView reads this prefix as the app's bundled assets folder. Appending "help/index.html"
     * loads assets/help/index.html from the APK.
     */
    public static String assetsurl = "file:///android_asset/";
    public static int commonAttendanceTime = 900;//in seconds
    public static int commonUniversityId = 1;
    public static final String GET_CHAT_LOGIN = "local_melimucourse_chat_login";
    public static final String GET_CHAT_LOGOUT = "local_melimucourse_chat_logout";
    public static String SESSION_COOKIE = "";
    public static boolean QUIZ_SUBMIT_FLAG = false;
    public static boolean SEND_READ_MESSAGE_STATUS_FLAG = false;
    public static boolean FILE_DOWNLOAD_RUNNING = false;
    public static boolean IS_IMEI_CHANGED = false;
    public static boolean COURSE_SYNC_FLAG = false;
    public static boolean FILE_SYNC_FLAG = false;
    public static boolean IMAGE_SYNC_FLAG = false;
    public static boolean GCM_REGISTRATION_ERROR = false;
    public static boolean isOnlineRegistrationRunning = false;
    public static boolean LOGIN_SUCCESS_FLAG = false;
    public static boolean ESP_AT_LEAST_ONE_PUBLISH = false;
    public static String NO_ATTEMPT = "No attempt found.";
    public static boolean quizHomePressedEvent = false;
    public static boolean surveyHomePressedEvent = false;
    public static String currentClassName = "";
    public static boolean START_SYNC_FLAG = false;
    public static String STUDENT_RESULT_DETAIL = "local_melimucourse_get_student_result_semester";
    public static String GET_SESSION_ENROLLED_DETAIL = "local_melimucourse_get_confrence_event_detail";
    public static String CONFERENCE_ALL_DETAIL = "/stubs/talbevel_get_label.json";
    public static String CONFERENCE_SUBCRIBE_EVENT = "local_melimucourse_enroll_user";
    public static String CONFERENCE_UN_SUBCRIBE_EVENT = "local_melimucourse_unenroll_user";
    public static String CONFERENCE_CONTACT_US_SERVICE = "local_melimucourse_contact_gbsn";
    public static String GET_TALBEVEL_LIVE_CLASS = "/stubs/get_training_data.json";
    public static String TALBEVEL_MAKE_ATTENDEE = "local_melimucourse_live_classes_attend";
    public static String EDIT_PROFILE_PREF_VALUE = "edit_profile";
    public static String TERMS_CONDITION_PREF_VALUE = "terms_condition";
    public static String LOGIN_FLOW_DATA = "login_flow";
    public static String LIVE_CLASS_TYPE = "schedulergtt";
    /**
     * These match what NotificationChannel's constructor takes: a String id and a CharSequence
     * name, which is why CHANNEL_NAME is not a String. Android keys channels by id, so a different
     * id makes a separate channel rather than renaming the existing one.
     */
    public static String CHANNEL_ID = "talbevel_01";
    public static CharSequence CHANNEL_NAME = "talbevel_generic";
    public static boolean DEVICE_STOLEN_SERVICE_RUNNING = false;
    public static String GET_PARTICIPANT_LIST_DETAIL = "local_melimucourse_get_course_users";
    public static String SEND_SYNC_LOG = "local_melimucourse_device_sync_error_log_insert";
    public static String GET_ALL_ASSIGNMENT_MARKS_DETAIL = "local_melimucourse_all_assignments_marks";
    public static String GET_EVENT_DETAIL = "local_melimucourse_get_user_event";
    public static String GET_NOTES_DETAIL = "local_melimucourse_listing_sticky";
    public static String GET_USER_ALL_MESSAGES = "local_melimumessage_user_all_message";
    public static String GET_USER_ALL_SEND_MESSAGES = "local_melimumessage_user_all_send_message";
    public static String GET_USER_BROADCAST_DETAIL = "local_melimucourse_get_broadcast";
    public static String GET_DELETED_ITEM_CHECKSUM = "local_melimucourse_get_deleted_items_checksum";
    public static String GET_DELETED_ITEM_DETAIL = "local_melimucourse_get_deleted_items";
    public static String GET_MOVED_TOPIC_ITEMLIST = "local_melimucourse_get_moved_items";
    public static boolean SYNC_FLAG_FILE_DOWNLOAD = false;
    public static boolean MANUAL_SYNC_FLAG = false;
    public static String GET_DELETED_PARTICIPANT_CHECKSUM = "local_melimucourse_get_deleted_course_participants_checksum";
    public static String GET_DELETED_PARTICIPANT_DETAIL = "local_melimucourse_get_deleted_course_participants";
    public static String GET_ADMIN_PARTICIPANT_LIST = "local_melimucourse_get_admin_list";
    /**
     * Holds the same value as GET_ADMIN_PARTICIPANT_LIST, so the two cannot be told apart by
     * value.
     */
    public static String GET_MENULABEL_LIST = "local_melimucourse_get_admin_list";
    public static String SEND_QUIZ_ANSWERS_SERVER = "local_melimucourse_quiz_submit";
    public static String SEND_SURVEY_ANSWERS = "local_melimucourse_qsurvey_submit";
    public static String ASSIGN_POST_COMMENT = "local_melimucourse_assign_post_comment";
    public static String ASSIGN_DELETE_COMMENT = "local_melimucourse_assign_delete_comment";
    /**
     * Holds the same value as GET_ASSIGN_COMMENT_LIST above.
     */
    public static String ASSIGN_GET_COMMENT = "local_melimucourse_assign_get_comments";
    public static String SEND_PENDING_ASSIGNMENTS = "local_melimucourse_assignment_submit";
    public static String ADD_FORUM_DISCUSSION = "local_melimucourse_add_forum_discussion";
    public static String SUBSCRIBE_DEVICE_GCM = "local_melimucourse_device_save";
    public static String PASSWORD_CHANGE = "local_melimucourse_change_password";
    public static String ADD_STICKY_NOTES_SERVER = "local_melimucourse_add_sticky";
    public static String UPDATE_STICKY_NOTES = "local_melimucourse_update_sticky";
    public static String DELETE_STICKY_NOTES_SERVER = "local_melimucourse_delete_sticky";
    public static String SEND_ANAYLTICS_TO_SERVER = "local_melimucourse_analytics_data";
    public static String SEND_ATTACHMENT_READ_COUNT = "local_melimucourse_topic_attachment_count";
    public static String SEND_USER_LOCATION_SERVER = "local_melimucourse_user_device_map";
    public static String FORGET_PASSWORD_SERVER = "local_melimucourse_forgot_password";
    public static String GET_APK_AVAILABLE_VERSION = "local_melimucourse_available_version";
    public static String GET_DEVICE_STOLEN_STATUS = "local_melimucourse_device_stolen_status";
    public static String USER_MESSAGE_ADD = "local_melimumessage_user_message_add";
    public static String READ_MESSAGE_STATUS = "local_melimumessage_user_message_mark_read";
    public static String SEND_DEVICE_PREPARED_STATUS = "local_melimucourse_device_prepared_final_status_update";
    public static String SEND_DEVICE_TIMEZONE = "local_melimucourse_user_device_data_update";
    public static String FETCH_DEVICE_HEADER_LOGO = "local_melimucourse_get_user_device_headerlogo";// for fetching university logo
    public static String GET_SELECTED_DELETE_LIST = "local_melimumessage_user_message_delete";
    public static String SEND_DEVICE_INFO_SERVER = "local_melimucourse_user_hardware_info__update";// for Update Device Information
    public static String SEND_IMAGE_ALERT = "local_melimucourse_theftprev_imgalert";
    public static String SEND_SOUND_ALERT = "local_melimucourse_theftprev_sndalert";
    public static String SEND_USER_LOG = "local_melimucourse_theftprev_calllog";// for Update Call Logs
    public static String SEND_LOCK_UNLOCK_ACKNOWLEDGE = "local_melimucourse_theftprev_erslock";// Sending Local/Remote Lock/unlock acknoledge
    public static String SIM_CHANGE_INFO = "local_melimucourse_theftprev_simchange";// Sending Sim Change Info
    public static String UPDATE_SERVER_INFO = "local_melimucourse_theftprev_message";
    /**
     * These are compile-time String constants, so Java inlines them into every class that uses
     * them. Changing one means recompiling those classes as well.
     */
    public static final String SERVICE_SUCCESS = "success";
    public static final String SERVICE_FAIL = "fail";
    public static final String SERVICE_DATA_BLANK = "datablank";
    public static String COURSE_REPORT_LOG_STATUS = "local_melimucourse_add_log_single_request";// for coursereport demand
    public static String GET_CONFIGURATION_DETAILS = "local_melimucourse_get_config_params";//To get feature Details
    public static String DEVICE_UTILITY_ACTIVATION_DETAILS = "local_melimucourse_validate_online_registration_utility";//To get utility activation details
    public static String ADD_FORUM_POST = "local_melimucourse_add_forum_post";//To get Add Forum post Details
    public static String ASSIGN_LIST = "local_melimucourse_assign_list";//To get assign list
    public static String SCORM_LIST = "local_melimucourse_scorm_list";//To get SCORM list
    public static String ASSIGN_LIST_DETAIL = "local_melimucourse_assign_detail";//To get assign detail
    public static String SCORM_LIST_DETAIL = "local_melimucourse_scorm_detail";//To get SCORM detail

    /**
     * Holds the same value as ASSIGN_POST_COMMENT, so the two cannot be told apart by value.
     */
    public static String ADD_USER_COMMENTS_SERVER = "local_melimucourse_assign_post_comment";
    public static String RESGISTER_ENROLL_STUDENT_SERVICE = "local_melimucourse_register_and_enroll";
    public static String GET_ALL_ENROLLED_STUDENT_SERVICE = "talbevel_enrol_get_student_list_teacher_courses";
    public static String GET_COUPON_CODE = "local_melimucourse_generate_coupon_code";
    public static String INVITE_STUDENT_COMMISSION_DETAIL = "talbevel_enrol_course_invite_detail";
    /**
     * Holds the same path as UPLOAD_ATTACHMENT_SERVICE below.
     */
    public static String serverShareFileURL = "/attachmentFile.php";
    public static boolean COURSE_FINDER_DONE = true;
    public static boolean apkinstallStatusMonitor = false;
    public static String APP_SHARED_PREFS_INFO = "data";
    public static String SIGNUP_SHARED_PREF_NAME = "sign_up";
    public static String talbevelFileName = "";
    public static boolean isWipeData = false;
    public static boolean isWipeDataFlag = false;
    public static boolean CENTRAL_SERVER_DATA_SEND = true;
    public static boolean internetFlag = false;
    public static boolean LICENSE_FAIL = false;
    public static String EMAIL_SUBJECT = "";
    public static String TO_EMAIL_ID = "";
    public static String EMAIL_MESSAGE = "";
    public static boolean isRegularSyc = true;
    public static int SELECTEDPOS = 0;
    public static String GET_FORUM_DISCUSSION_DETAIL = "local_melimucourse_get_forum_discussions";
    public static String GET_FORUM_DISCUSSION_POST_DETAIL = "local_melimucourse_get_discussions_post";
    public static String UPLOAD_ATTACHMENT_SERVICE = "/attachmentFile.php";
    public static String GET_COURSE_ENROLLED_DETAIL = "talbevel_enrol_get_course_detail";
    public static String GET_COURSE_SURVEY_DETAIL = "local_melimucourse_get_survey_detail";
    public static String GET_COURSE_TOPIC_DETAIL_LIST = "local_melimucourse_course_topic_detail";
    public static String UPLOAD_USER_PROFILE_PICTURE = "talbevel_get_user_profilepicture_dummyname";
    public static String GET_USER_TOKEN = "talbevel_get_user_token_dummyname";
    public static String UPLOAD_USER_SYNC_LOG_FILE = "talbevel_get_user_synclogfile_dummyname";
    public static String GET_USER_ACTIVATION_TOKEN = "talbevel_get_user_activation_token_dummyname";
    public static String GET_CSS_DOWNLOAD = "talbevel_get_user_downloadcss_dummyname";
    public static String SEND_CENTRAL_SERVER_INFO = "talbevel_get_user_centralserver_dummyname";
    public static String CENTRAL_SERVER_USER_CHECK = "talbevel_get_usercheck_centralserver_dummyname";
    public static String FILE_DOWNLOAD_DUMMY = "talbevel_get_resource_filedowload_dummyname";
    /**
     * Extends FILE_DOWNLOAD_DUMMY with "_detail", and IMAGE_DOWNLOAD_DUMMY_DETAIL extends its base
     * the same way, so a startsWith test on a base name also matches its detail name.
     */
    public static String FILE_DOWNLOAD_DUMMY_DETAIL = "talbevel_get_resource_filedowload_dummyname_detail";
    public static String IMAGE_DOWNLOAD_DUMMY = "talbevel_get_image_filedowload_dummyname";
    public static String IMAGE_DOWNLOAD_DUMMY_DETAIL = "talbevel_get_image_filedowload_dummyname_detail";
    /**
     * Held as a String that starts at "0", so checks must compare text with equals rather than
     * numbers.
     */
    public static String currentAttendanceId = "0";
    public static int attendanceTime = 3;
    public static long attendanceEndTime = 0L;
    /**
     * Both counters start at 0 in each new process and count from there.
     */
    public static int msgPendingCount = 0;
    public static int totalMsgDeliverCount = 0;
    /**
     * Stays null until assigned, so readers need a null check before calling methods on it.
     */
    public static String updatedUserName = null;
    public static String SEND_EMAIL_TERMSCONDITION_SERVER = "local_melimucourse_user_termscond_and_mail";
    public static boolean FILE_OPEN_CASE = false;
    public static boolean dialogapkFlag = true;
    public static String SHARED_PREFS_UPDATE = "talbevel_update";
    public static boolean IS_UPDATE_RUNNING = false;
    public static String APPLICATION_COLOR_THEME = "";
    public static String APPLICATION_COLOR_HEADER = "";
    public static boolean FROM_NOTIFICATION = true;
    public static boolean IS_ACTIVITY_RESUMED = false;

    /**
     * Reads HELP_GUIDE_PREF from the default preferences file and returns false when the key has
     * never been written, so a fresh install reports false.
     */
    public static boolean getHelpGuidePref(Context context) {
        return getPrefs(context).getBoolean(ApplicationConstantBase.HELP_GUIDE_PREF, false);
    }
    
    /**
     * Every helper here goes through this method, so both flags live in the single default file
     * that Android picks for the app's package, apart from the named preference files declared
     * above.
     */
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    /**
     * Takes a boxed Boolean, which putBoolean unboxes, so passing null throws
     * NullPointerException. apply() updates the in-memory copy at once and writes to disk in the
     * background, so a getHelpGuidePref call right after it already sees the new value.
     */
    public static void setHelpGuidePref(Context context, Boolean value) {
        getPrefs(context).edit().putBoolean(ApplicationConstantBase.HELP_GUIDE_PREF, value).apply();
    }
    

    /**
     * Unlike the help-guide pair, this takes no Context and uses ApplicationUtil.context, which
     * must already hold a Context when it runs. Returns false when HOME_PRESSED has never been
     * written.
     */
    public static boolean getHomeButtonPressed() {
        return getPrefs(ApplicationUtil.context).getBoolean("HOME_PRESSED", false);
    }

    /**
     * Writes under the literal key "HOME_PRESSED" in the same default file. The key is spelled out
     * here and again in getHomeButtonPressed, so both must change together.
     */
    public static void setHomeButtonPressed(boolean value) {
        getPrefs(ApplicationUtil.context).edit().putBoolean("HOME_PRESSED", value).apply();
    }
    
}
