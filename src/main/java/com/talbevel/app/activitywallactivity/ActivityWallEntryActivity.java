package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.notification.ActivityRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Shared behaviour of the activity-wall entry types that only tell what happened (new poll, new page,
 * graded quiz, ...): the entry is built from the push message (SNSDataDTO) or from the record the sync
 * passes, "view" opens the entry's screen and "hide" hides the row. The type-specific parts are the
 * symbol, the message, the screen and its arguments, and how its record gives the entry's id, name,
 * course and time (readRecord); a push message names the course by id where it has no name.
 */
public abstract class ActivityWallEntryActivity extends ActivityWallBaseActivity implements Runnable {

    /** Message of the entry; %1$s is the activity name, %2$s the course name. */
    public abstract int getMessageResource();

    /** Letter shown in the entry's badge. */
    public abstract String getSymbol();

    /** Name of the screen "view" opens (opened through ApplicationUtil by its name); null when none. */
    public abstract String getViewScreenName();

    /** Fields (or getters) of the caller's record holding the entry's id, tried in this order. */
    public String[] recordIdFields() {
        // Order matters: the first name that holds a value wins, so serverId is preferred to a
        // plain id.
        return new String[]{"serverId", "id", "discussionid", "quizServerId", "activityId"};
    }

    /** Fields (or getters) of the record holding the activity's name. */
    public String[] recordNameFields() {
        return new String[]{"name", "trainingName", "quizName", "activityName", "courseFullName", "sendername", "fullname", "username"};
    }

    /** Fields (or getters) of the record holding its course id. */
    public String[] recordCourseFields() {
        return new String[]{"courseId", "courseid", "eventId"};
    }

    /** The activity's name in the entry's message; an entry type may look it up elsewhere. */
    public String recordName(Object data) {
        return recordValue(data, recordNameFields());
    }

    /** What readRecord takes from the record: the activity's name, its course (id, or name) and its time. */
    public String activityName, courseId, courseName, recordTime;

    /** Set by readRecord when the record is not what the entry tells (no entry is made for it). */
    public boolean noEntry;

    /**
     * Reads the caller's record into entityId, activityName, courseId (or courseName) and recordTime. An
     * entry type reads the records its callers pass itself; by default the first named field that holds a value.
     */
    public void readRecord(Object data) {
        entityId = recordValue(data, recordIdFields());
        activityName = recordName(data);
        courseId = recordValue(data, recordCourseFields());
    }

    /** The value, or the other one when it is null or empty. */
    public static String or(String value, String other) {
        return value != null && !value.isEmpty() ? value : other;
    }

    /** The grading time of the user's marks of the item (assignment_marks, of one of the types); null when it is not graded. */
    public String gradingTime(String serverId, String... types) {
        for (String type : types) {
            String time = value(activityContext, "select grading_time from assignment_marks where activity_server_id=? and type=? and user_id=?",
                    String.valueOf(serverId), type, String.valueOf(ApplicationUtil.userId));
            // Only a positive whole number counts as a grading time; "" (no row) or "0" means this
            // type is not graded.
            if (time.matches("[1-9][0-9]*")) {
                return time;
            }
        }
        return null;
    }

    /** Whether the wall already holds this entry type's entry for the item at that time (at any time when null): it was announced. */
    public boolean announced(String serverId, String time) {
        // With no time, like "%" matches any modified_time, so any earlier entry of this type for
        // the item counts.
        return !value(activityContext, "select id from activity_wall where activity_class_name=? and entity_id=? and modified_time like ? and user_id=?",
                getClass().getSimpleName(), String.valueOf(serverId), or(time, "%"), String.valueOf(ApplicationUtil.userId)).isEmpty();
    }

    /** The course of a topic of the local database; "" when it is not stored. */
    public String courseOfTopic(String topicId) {
        return value(activityContext, "select course_server_id from topic where topic_server_id=?", String.valueOf(topicId));
    }

    /** The arguments the "view" screen opens with (the entry's own item); null when the screen needs none. */
    public Bundle getViewArguments(String entityId, Context context) {
        return null;
    }

    /** The first of the named public fields (or getX() getters) of the record that holds a value; null when none does. */
    public static String recordValue(Object data, String... names) {
        // Each name is tried as a public field, then as a getter named from it ("serverId" gives
        // getServerId()). A null record, or a name with neither, gives null.
        for (String name : names) {
            Object value = null;
            try {
                value = data.getClass().getField(name).get(data);
            } catch (ReflectiveOperationException | RuntimeException e) {
                try {
                    value = data.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(data);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    value = null;
                }
            }
            // An empty value or the text "null" counts as no value, and the next name is tried.
            if (value != null && !value.toString().isEmpty() && !"null".equals(value.toString())) {
                return value.toString();
            }
        }
        return null;
    }

    /** The arguments of the topic list of a course (TalbevelTopicListActivity), for the learning entries' "view". */
    public Bundle topicListOf(Context context, String courseId) {
        Bundle args = new Bundle();
        args.putString("courserIdString", courseId);
        args.putString("courseName", value(context, "select full_name from course where course_server_id=?", courseId));
        return args;
    }

    /** The full name of a course of the local database; "" when it is not stored. */
    public String courseName(String courseId) {
        return courseId == null ? "" : value(activityContext, "select full_name from course where course_server_id=?", courseId);
    }

    /** First value of a query on the local database ("" when none). */
    public static String value(Context context, String sql, String... args) {
        String value = DBAdapter.getInstance2(context).selectString(sql, args);
        return value != null ? value : "";
    }

    public ActivityWallEntryActivity() {
        // announced() finds this type's rows by the same simple class name, so both must stay
        // getSimpleName().
        entityClassName = getClass().getSimpleName();
        initializeLogger();
    }

    @Override
    public void setType(String entity_type) {
        this.entity_type = entity_type;
    }

    @Override
    public void inputData(Object data, Context context) {
        activityContext = context;
        parseJson(data);
    }

    @Override
    public void parseJson(Object data) {
        // Without a record or a context nothing is parsed, and the fields keep their earlier
        // values.
        if (data == null || activityContext == null) {
            return;
        }
        // Reset first so a value read from an earlier record cannot carry over to this one.
        activityName = courseId = courseName = recordTime = null;
        noEntry = false;
        if (data instanceof SNSDataDTO) {
            SNSDataDTO dto = (SNSDataDTO) data;
            entityId = dto.activityId;
            activityName = dto.activityName;
            courseId = dto.courseId;
            courseName = dto.courseName;
        } else {
            readRecord(data);
        }
        // A course name from the push or the record wins; otherwise it is looked up by id, giving
        // "" when unknown.
        courseName = or(courseName, courseName(courseId));
        mapActionButtonString = new LinkedHashMap<String, String>();
        arrayListMap = new ArrayList<TreeMap<String, String>>();
        bottomMessage = "";
        hideActivity = "0";
        symbol = getSymbol();
        msgformat = activityContext.getString(getMessageResource());
        // Missing parts become "", so the message never shows "null" for %1$s or %2$s.
        arrMsgParams = new String[]{activityName != null ? activityName : "", courseName != null ? courseName : ""};
        long now = ApplicationUtil.getCurrentUnixTime();
        // A record time counts only as a positive whole number; otherwise the entry is dated now.
        // If now is 0 too, modifiedDate keeps its earlier value.
        if (recordTime != null && recordTime.matches("[1-9][0-9]*")) {
            modifiedDate = recordTime;
        } else if (now != 0) {
            modifiedDate = String.valueOf(now);
        }
        mDate = modifiedDate;
        if (getViewScreenName() != null) {
            // Keys "0" (view) and "1" (hide) are the action flags actionListener reads; the
            // LinkedHashMap keeps view before hide.
            mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
        }
        mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
        // Runs last, after every field the entry's JSON is built from has been set.
        createJsonString();
    }

    @Override
    public void actionListener(final String activityId, final String entityId, final String actionFlag,
                               final String activityType, final WebView webView, final Activity context) {
        // View acts only when a screen is named; its arguments fall back to the stored context
        // when no Activity is passed.
        if ("0".equalsIgnoreCase(actionFlag) && getViewScreenName() != null) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, getViewScreenName(),
                    getViewArguments(entityId, context != null ? context : activityContext));
        } else if ("1".equalsIgnoreCase(actionFlag)) {
            // The WebView must be called on the UI thread, so the update and the row hiding run
            // there together.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ContentValues values = AppHelper.newContentValues("hide_activity", "1");
                    long updated = ApplicationUtil.getInstance().updateDataInDB("activity_wall", values, context,
                            "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(activityId)), null);
                    // The row is hidden in the page only when a database row changed, so the page
                    // matches the stored state.
                    if (updated > 0) {
                        AppHelper.appendAndLoadUrl(AppHelper.newStringBuilderOf("javascript:hideRow(\""), activityId, "\")", webView);
                    }
                }
            });
        }
    }

    /** On the wall the entry registers itself; from a push it is shown as a notification. */
    @Override
    public void run() {
        // On the wall, a record readRecord marked noEntry is dropped and never registered.
        if (!isForNotification) {
            if (!noEntry) {
                ActivityRegistry.getInstance().register(this);
            }
        } else if (messsageData != null && activityContext != null) {
            // The notification uses the push message itself, not the parsed fields; its course
            // name comes from the push or else from the local database.
            String message = String.format(activityContext.getString(getMessageResource()),
                    messsageData.activityName, or(messsageData.courseName, courseName(messsageData.courseId)));
            generateNotification(activityContext, message, activityContext.getString(R.string.app_name), null);
        }
    }
}
