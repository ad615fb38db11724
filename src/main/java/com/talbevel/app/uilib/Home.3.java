package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import app.helper.AppHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface,
        View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    public Context context;
    public Boolean isMovedFromNavigationDrawer;
    public int REQUEST_CODE;



    /**
     * Routes a launch intent to a screen by its "fragmentname" extra. Branches are tested in order
     * and the first match wins. An intent with no matching name or calendar key falls through to
     * the landing screen. Every branch except the calendar one reads getIntent().getExtras()
     * directly, so this expects the intent to carry extras.
     */
    private void fragmentNavigationBasedOnNotification() {
        Bundle intentBundle = new Bundle();
        if (AppHelper.isIntentExtraEqual(this, "fragmentname", "forumdiscussion")) {

            // Each analytics call parses the "intent_data" JSON into SNSDataDTO before navigating.
            // The analytics event is sent before the screen opens.
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToForumDiscussionFragment(getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("activity_id"),
                    getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"),
                    getIntent().getExtras().getString("navigation_type"));

        }else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "schedulergtt")) {
            Bundle liveClassDetailsBundle = new Bundle();
            liveClassDetailsBundle.putString("liveClassCourseServerId", getIntent().getExtras().getString("course_id"));
            // An explicit null topic id is stored under this key.
            liveClassDetailsBundle.putString("liveClassTopicServerId", null);
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelLiveClassesFragment", liveClassDetailsBundle);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "quiz_grade")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            // quiz_grade, assign_grade and quiz all open the same tab layout and pass no
            // arguments.
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "assign_grade")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "discussionpost")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToForumPost(getIntent().getExtras().getString("course_id"),
                    getIntent().getExtras().getString("activity_id"),
                    getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"),
                    getIntent().getExtras().getString("forumDiscussId"),
                    getIntent().getExtras().getString("forumDiscussName"),
                    getIntent().getExtras().getString("navigation_type"));
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "chatpost")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToChatPost(getIntent().getExtras().getString("course_id"),
                    getIntent().getExtras().getString("activity_id"),
                    getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"));
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "survey") ||
                AppHelper.isIntentExtraEqual(this, "fragmentname", "questionnaire")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "chat")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "quiz")) {
            // The drawer flag is set before navigation. The quiz branch sends analytics, but the
            // assign branch below does not.
            isMovedFromNavigationDrawer = true;
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "assign")) {
            // Same destination as the quiz branch, but no analytics event is sent.
            isMovedFromNavigationDrawer = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "forum")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            Bundle bundle = new Bundle();
            bundle.putString("courserIdString", getIntent().getExtras().getString("course_id"));
            bundle.putString("courseName", getIntent().getExtras().getString("course_name"));
            ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), bundle), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "message")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "participant")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            // A participant notification whose activity_id equals the current user's id opens a
            // dashboard instead of the participant list. A missing activity_id throws
            // NullPointerException here.
            if (getIntent().getExtras().getString("activity_id").equalsIgnoreCase(ApplicationUtil.userId)) {
                // Keys 3, 4 and 5 each pick a dashboard. Any other key falls back to the package
                // check, which chooses between the teacher and kids dashboards. Each comparison
                // calls checkApplicationDifferenceKey again.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelDashBoardNavigator", null);
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelKidsDashboardScreen", null);
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelTeacherDashboardScreen", null);
                } else if (ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
                }
            } else {
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
            }
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "event_detail")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            // Forwards the whole set of incoming extras rather than a filtered copy of selected
            // keys.
            Bundle bundle = getIntent().getExtras();
            ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), bundle), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "talbevel_messsage")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            intentBundle.putString("fragmentname", getIntent().getStringExtra("fragmentname"));
            intentBundle.putString("sendername", getIntent().getStringExtra("sendername"));
            // The from and to ids cross over here: the notification's userIdTo is stored as
            // userIdFrom, and the userIdFrom line below stores userIdFrom as userIdTo. Keep the
            // crossing if either key is renamed.
            intentBundle.putString("userIdFrom", getIntent().getStringExtra("userIdTo"));
            intentBundle.putString("screenUIFor", getIntent().getStringExtra("screenUIFor"));
            intentBundle.putString("activityType", getIntent().getStringExtra("activityType"));
            intentBundle.putString("userIdTo", getIntent().getStringExtra("userIdFrom"));
            intentBundle.putString("courseSelected", getIntent().getStringExtra("courseSelected"));
            intentBundle.putString("message", getIntent().getStringExtra("message"));
            intentBundle.putString("mod_name", getIntent().getStringExtra("mod_name"));
            intentBundle.putString("msgtime", getIntent().getStringExtra("msgtime"));
            intentBundle.putBoolean("adminActiveFlag", getIntent().getBooleanExtra("adminActiveFlag", false));
            intentBundle.putString("unreadCount", getIntent().getStringExtra("unreadCount"));
            intentBundle.putString("modname", "message");
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelMessageCommentFragment", intentBundle);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "edit_profile")) {
            // This branch only runs the email agreement check and opens no screen directly.
            checkEmailAgreementDone();
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "setting_fragment")) {
            ApplicationUtil.openClass(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "talbevel_updatefragment")) {
            // The helper builds a bundle mapping "fromActivity" to "btnUpdate" and
            // "fromFailUpdate" to true. "frombackground" is added to it next. This branch opens
            // from the application context rather than this activity.
            Bundle bundle = AppHelper.createStringBooleanBundle("fromActivity", "btnUpdate", "fromFailUpdate", true);
            bundle.putBoolean("frombackground", true);
            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", bundle);
        } else if (getIntent().getExtras().containsKey("fragmentname") && AppHelper.isIntentExtraEqual(this,
                "fragmentname", "START_QUIZ_ACTIVITY")) {
            Bundle bundle = new Bundle();
            bundle.putString("is_practice", getIntent().getExtras().getString("is_practice"));
            bundle.putString("quizid", getIntent().getExtras().getString("quizid"));
            bundle.putString("quiz_name", getIntent().getExtras().getString("quiz_name"));
            bundle.putString("quiz_desc", getIntent().getExtras().getString("quiz_desc"));
            bundle.putString("quiz_start_time", getIntent().getExtras().getString("quiz_start_time"));
            bundle.putString("quiz_end_time", getIntent().getExtras().getString("quiz_end_time"));
            bundle.putString("allow_attempt", getIntent().getExtras().getString("allow_attempt"));
            bundle.putString("myattempt", getIntent().getExtras().getString("myattempt"));
            bundle.putString("quizduration", getIntent().getExtras().getString("quizduration"));
            bundle.putString("duration", getIntent().getExtras().getString("duration"));
            bundle.putString("start_time_str", getIntent().getExtras().getString("start_time_str"));
            bundle.putString("end_time_str", getIntent().getExtras().getString("end_time_str"));
            bundle.putString("displayfeedback", getIntent().getExtras().getString("displayfeedback"));
            bundle.putString("quiztopicname", getIntent().getExtras().getString("quiztopicname"));
            bundle.putString("courseId", getIntent().getExtras().getString("courseId"));
            bundle.putString("quizcmIdValue", getIntent().getExtras().getString("quizcmIdValue"));
            // This static flag is set before the quiz start screen opens, so that screen can tell
            // it came from a notification.
            ApplicationUtil.QUIZ_FROM_NOTIFICATION = true;
            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle), this);
        } else if (getIntent().getExtras().containsKey("FROM_CALENDAR")) {
            String value = getIntent().getExtras().getString("FROM_CALENDAR");
            try {
                TeacherGradeEntity teacherGradeEntity = new TeacherGradeEntity();
                // FROM_CALENDAR holds pipe-separated fields, with the type in field 0. The pipe is
                // escaped because split() takes a regex and a bare "|" would match the empty
                // string. Quiz reads fields 0 to 3 and chat reads fields 1 to 5, so
                // "chat|a|b|c|d|e" must have six parts. A shorter value throws
                // ArrayIndexOutOfBoundsException, which the catch below absorbs.
                String[] notificationvalue = value.split("\\|");
                if (notificationvalue[0].equalsIgnoreCase("quiz")) {
                    Bundle bundleQuiz = teacherGradeEntity.getSingleQuizAssignmentDetail(notificationvalue[2],
                            notificationvalue[3], notificationvalue[1], notificationvalue[0]);
                    // REQUEST_CODE is passed in string form where other branches pass a class
                    // name.
                    ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("" + REQUEST_CODE, bundleQuiz), this);
                } else if (notificationvalue[0].equalsIgnoreCase("Assignment")) {
                    String sm = null;
                    String onlineText = null;
                    String teacherComments = null;
                    String userIdStr = null;
                    String connectionStatus = null;
                    int text = 0;
                    int total = 0;
                    int gradeSelection = 0;
                    ArrayList<ArrayList<String>> arrayList1 = teacherGradeEntity.getSingleAssignmentDetail(notificationvalue[2], notificationvalue[1], "Assignment");

                    // All columns come from the first row, so the lookup must return at least one
                    // row. An empty result throws IndexOutOfBoundsException.
                    boolean iscomment = (arrayList1.get(0).get(14) != null && arrayList1.get(0).get(14).equalsIgnoreCase("true")) ?
                            true : false;
                    boolean isOnlineTextEnable = false;
                    boolean isAllFileTypesAllow = false;
                    boolean lastAssignmentStatus = false;
                    // Rows whose mod_name is "quiz" or null skip every derived field, so the
                    // detail screen gets the defaults declared above: false, 0 or null.
                    if (arrayList1.get(0).get(8) != null && !arrayList1.get(0).get(8).equalsIgnoreCase("quiz")) {

                        // The three grade columns are parsed only when all of them are non-empty.
                        // Otherwise total, gradeSelection and text stay 0. A non-numeric value
                        // throws NumberFormatException.
                        if (arrayList1.get(0).get(24) != null && !arrayList1.get(0).get(24).equalsIgnoreCase("") && arrayList1.get(0).get(25) != null &&
                                !arrayList1.get(0).get(25).equalsIgnoreCase("") && arrayList1.get(0).get(26) != null && !arrayList1.get(0).get(26).equalsIgnoreCase("")) {
                            total = Integer.parseInt(arrayList1.get(0).get(24));
                            gradeSelection = Integer.parseInt(arrayList1.get(0).get(25));
                            text = Integer.parseInt(arrayList1.get(0).get(26));
                        }
                        isOnlineTextEnable = (arrayList1.get(0).get(22) != null && arrayList1.get(0).get(22).equalsIgnoreCase("true")) ? true : false;
                        isAllFileTypesAllow = (arrayList1.get(0).get(23) != null && arrayList1.get(0).get(23).equalsIgnoreCase("true")) ?
                                true : false;

                        // The submit_id lookup runs only when column 6 (server id) is non-empty;
                        // otherwise onlineText stays null. The filter also uses the current user
                        // id and column 8 (mod_name).
                        onlineText = arrayList1.get(0).get(6) != null && !arrayList1.get(0).get(6).isEmpty() ? ApplicationUtil.getInstance().getColumnFormTable(this, "assignment_submit", new String[]{"submit_id"},
                                " server_id='" + arrayList1.get(0).get(6) + "'  and user_id='" + ApplicationUtil.userId + "' and mod_name = '" + arrayList1.get(0).get(8) + "'") : null;
                        // This is true only when column 10 is non-empty and not "1". An empty or
                        // null value gives false, and so does "1".
                        lastAssignmentStatus = arrayList1.get(0).get(10) != null && !arrayList1.get(0).get(10).equalsIgnoreCase("") ? !arrayList1.get(0).get(10).equalsIgnoreCase("1") : false;
                        sm = (arrayList1.get(0).get(8) != null && !arrayList1.get(0).get(8).equalsIgnoreCase("quiz")) && arrayList1.get(0).get(27) != null ? arrayList1.get(0).get(27) : null;
                        if (arrayList1.get(0).get(2) != null && arrayList1.get(0).get(3) != null) {
                            userIdStr = arrayList1.get(0).get(2);
                            teacherComments = arrayList1.get(0).get(3);
                        }
                        // Same filter as the submit_id lookup above, reading the status column
                        // instead. It is null when column 6 is empty.
                        connectionStatus = arrayList1.get(0).get(6) != null && !arrayList1.get(0).get(6).isEmpty() ? ApplicationUtil.getInstance().getColumnFormTable(this, "assignment_submit", new String[]{"status"},
                                " server_id='" + arrayList1.get(0).get(6) + "'  and user_id='" + ApplicationUtil.userId + "' and mod_name = '" + arrayList1.get(0).get(8) + "'") : null;

                    }
                    // connectionStatus fills two parameters. Column 11 is parsed even when the
                    // row's mod_name is "quiz" or null, so a null or non-numeric value throws here
                    // and ends in the catch above.
                    OpenDetailActivity(arrayList1.get(0).get(8), isOnlineTextEnable, isAllFileTypesAllow, arrayList1.get(0).get(7), arrayList1.get(0).get(6),
                            arrayList1.get(0).get(16), arrayList1.get(0).get(21), connectionStatus, arrayList1.get(0).get(20), iscomment,
                            0, arrayList1.get(0).get(15), onlineText,
                            sm, total, gradeSelection, text, lastAssignmentStatus, connectionStatus, userIdStr, teacherComments, Integer.parseInt(arrayList1.get(0).get(11)));
                } else if (notificationvalue[0].equalsIgnoreCase("chat")) {
                    Bundle intent = new Bundle();
                    intent.putString("courserIdString", notificationvalue[5]);
                    intent.putString("courseName", notificationvalue[4]);
                    intent.putString("chatId", notificationvalue[1]);
                    intent.putString("chatRoomname", notificationvalue[2]);
                    intent.putString("screenUIFor", "userChat");
                    intent.putString("msgtime", notificationvalue[3]);
                    intent.putBoolean("adminActiveFlag", false);
                    intent.putString("chatRoomReadStatus", "read");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelChatFragment", intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }

         } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "TalbevelMarkAttendance")) {
            // This static flag is set before the screen opens. The whole set of incoming extras is
            // forwarded unchanged.
            ApplicationConstant.FROM_NOTIFICATION = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(this,"TalbevelMarkAttendance",getIntent().getExtras());
        } else if (AppHelper.isIntentExtraEqual(this,"fragmentname","attendance")) {
            // attendance and attendance_system open the same screen.
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else if (AppHelper.isIntentExtraEqual(this,"fragmentname","attendance_system")) {
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else {
            // Fallback for launches that match none of the names above.
            navigateLandingScreenBasedOnPackage();
        }

        //  Clear Intent
        clearIntent();
    }

}
