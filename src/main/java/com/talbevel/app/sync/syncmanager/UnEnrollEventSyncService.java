/*
 * Unsubscribes the user from an event course on the server and, when the reply's status is "1",
 * marks the course unsubscribed locally, deletes the linked device calendar event and reports the
 * outcome through the SyncEventManager singleton. createRequestParams must run first: it reads the
 * EventEnrolDTO, builds serviceURL and the input map, and sets courseId, which the database
 * conditions later rely on. run either fetches the reply and processes it in the same call, or,
 * when response is already set, only processes it. On success a local broadcast is also sent so
 * in-app receivers for that action can react.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.helper.AppHelper;
import app.model.EventEnrolDTO;
import app.model.ServerResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnEnrollEventSyncService extends SyncBaseActivity implements Runnable{

    /**
     * Assigned in createRequestParams from the entity DTO; processUnsubscribeResponse reads
     * enrolledCourseId from it.
     */
    public EventEnrolDTO enrollDTO;
    /**
     * A non-null value makes run skip the network call and go straight to processing.
     */
    public ServerResponse response = null;
    /**
     * Copied from enrollDTO.enrolledCourseId and used as course_server_id in the calendar lookup
     * and in clearCalendarUri.
     */
    public String courseId;

    public UnEnrollEventSyncService() {
        entityClassName = AppHelper.getSimpleClassName(UnEnrollEventSyncService.class);
        serviceName = ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT;
        setISUIThread(true);
        initializeLogger();

    }

    @Override
    public void run() {
        try {
            if (response != null) {
                processUnsubscribeResponse();
            } else {
                response = getResponseFromServer();
                // A null reply counts as a network failure, and nothing is processed.
                if (response == null) {
                    networkFailedMessage = ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT + serviceURL;
                    SyncEventManager.getInstance().notifyNetworkFailed(this);
                } else {
                    networkSuccessMessage = ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT + serviceURL;
                    serviceResponse = response.response;
                    processUnsubscribeResponse();
                }
            }
        } catch (Exception e) {
            // processUnsubscribeResponse catches its own errors, so exceptions that reach this
            // handler come from the fetch or the message setup.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyNetworkFailed(this);
        }
    }

    public final void processUnsubscribeResponse(){

        try {
            if (null != response) {
                String jsonString = response.response;
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(jsonString);

                SyncEventManager manager = SyncEventManager.getInstance();

                // getString throws when "status" is absent, which lands in the handler below as a
                // process failure; the value is compared to "1" ignoring case.
                if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                    CourseEntity courseEntity = new CourseEntity(enrollDTO.enrolledCourseId);
                    ContentValues values = new ContentValues();

                    values.put("is_subscribed", "0");
                    // The return value of this update alone decides success or failure below; the
                    // calendar cleanup runs either way.
                    boolean isEnrolled = courseEntity.updateCourseStatus(values, enrollDTO.enrolledCourseId);

                    //Delete calender event start
                    String[] filds = {"calender_uri"};
                    Uri calender = Uri.parse("content://com.android.calendar/events");
                    // Rows holding 'n' are skipped because clearCalendarUri writes 'n' once an
                    // event has been removed.
                    String condition = " course_server_id='" + courseId + "' and calender_uri != 'n'";
                    String evtId = ApplicationUtil.getInstance().getColumnFormTable(context, "course_user", filds, condition);
                    Uri uri = null;
                    try {
                        // The event id is the last path segment of the stored uri, e.g.
                        // ".../events/42" gives 42, which is appended to the events uri. A missing
                        // uri or a non-numeric segment throws here and is only logged, so the
                        // unsubscribe goes on.
                        uri = ContentUris.withAppendedId(calender, Long.parseLong(Uri.parse(evtId).getLastPathSegment()));
                        context.getContentResolver().delete(uri, null, null);
                        MLog.warn("delete calendar event");
                    }catch (Exception e){
                        MLog.warn("delete calendar event exception");
                        ApplicationUtil.loggerInfo(e);
                    }
                    // Runs even when the delete failed, so the row no longer points at a calendar
                    // event.
                    clearCalendarUri();
                    //Delete calender event End

                    if (isEnrolled) {
                        manager.notifyProcessSucceed(UnEnrollEventSyncService.this);
                        Intent intent = new Intent("com.course.screenload.conf");
                        intent.setAction("com.course.screenload.conf");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        manager.notifyProcessFailed(UnEnrollEventSyncService.this);
                    }

                } else {
                    manager.notifyProcessFailed(UnEnrollEventSyncService.this);
                }
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyProcessFailed(this);
        }
    }

    /**
     * Sets calender_uri to 'n' for this course and the current ApplicationUtil.userId; failures
     * are logged and swallowed.
     */
    public final void clearCalendarUri(){
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("calender_uri", "n");
            ApplicationUtil.getInstance().updateDataInDB("course_user", contentValues,
                    context, "course_server_id = '"
                            + courseId
                            + "' AND user_id ='" + ApplicationUtil.userId + "'", null);
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    /**
     * The id is ignored; the course comes from the EventEnrolDTO instead.
     */
    @Override
    public void setEntityID(String id) {

    }

    @Override
    public void createRequestParams() {
        // The entity DTO must be an EventEnrolDTO, otherwise the cast throws ClassCastException.
        enrollDTO = (EventEnrolDTO) getEntityDTO();
        Map<String, String> input = new HashMap<String, String>();
        input.put("wsfunction", ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT);
        input.put("userid", enrollDTO.enrolledUserId);
        input.put("courseid", enrollDTO.enrolledCourseId);
        input.put("role", "5");
        input.put("from", "0");
        courseId = enrollDTO.enrolledCourseId;
        StringBuilder strBuilder = new StringBuilder(ApplicationConstantBase.SERVICE_URL);
        strBuilder.append("/webservice/rest/server.php?wsfunction=");
        strBuilder.append(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT);
        strBuilder.append("&wstoken=");
        strBuilder.append(ApplicationUtil.accessToken);
        strBuilder.append("&userid=");
        strBuilder.append(enrollDTO.enrolledUserId);
        strBuilder.append("&courseid=");


        String appendTwoAndString;
        // serviceURL is the helper's result, given the builder, the course id and the fixed
        // role/from/format suffix.
        appendTwoAndString = AppHelper.appendTwoAndString(strBuilder, enrollDTO.enrolledCourseId, "&role=5&from=0&moodlewsrestformat=json");
        serviceURL = appendTwoAndString;

        // The access token is left out of the logged URL
        Log.e("URL FOR SUBSCRIBE EVENT", ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT
                + "&userid=" +
                enrollDTO.enrolledUserId +"&courseid=" + enrollDTO.enrolledCourseId +"&role=5&from=0"+
                "&moodlewsrestformat=json");
        // The map carries the same values as the URL query, without the token.
        setInputParameters(input);
    }
}
