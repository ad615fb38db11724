/*
 * Sends the subscribe request and handles its reply in the same run: unlike services that hand a
 * response on to a worker phase, run parses it at once, so a success or a status other than "1" is
 * reported as a worker event and only a missing response or an exception as a network failure.
 * createRequestParams must run first, since it takes the EventEnrolDTO that
 * processSubscribeResponse later uses.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.EventEnrolDTO;
import app.model.ServerResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sync job that subscribes the user to a conference session or community (a course): the counterpart of
 * UnEnrollEventSyncService (same request, CONFERENCE_SUBCRIBE_EVENT); on success the course is marked subscribed
 * locally. Subscribers hear it as a worker event named CONFERENCE_SUBCRIBE_EVENT.
 */
public class EnrollEventSyncService extends SyncBaseActivity implements Runnable {

    public EventEnrolDTO enrollDTO;
    public ServerResponse response = null;
    public String courseId;

    public EnrollEventSyncService() {
        entityClassName = AppHelper.getSimpleClassName(EnrollEventSyncService.class);
        serviceName = ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT;
        // fireWorkerStart passes isUIThread on to the worker subscribers, so this service asks for
        // its worker phase on the UI thread.
        setISUIThread(true);
        initializeLogger();
    }

    @Override
    public void run() {
        try {
            // With a response already set no request is sent and that response is processed again.
            if (response != null) {
                processSubscribeResponse();
            } else {
                response = getResponseFromServer();
                if (response == null) {
                    networkFailedMessage = ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT + serviceURL;
                    SyncEventManager.getInstance().notifyNetworkFailed(this);
                } else {
                    networkSuccessMessage = ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT + serviceURL;
                    // Keeps the raw reply text in serviceResponse before it is parsed.
                    serviceResponse = response.response;
                    processSubscribeResponse();
                }
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyNetworkFailed(this);
        }
    }

    /** Succeeds when the reply's "status" is "1": the course becomes subscribed here too and the session screens reload. */
    public final void processSubscribeResponse() {
        try {
            SyncEventManager manager = SyncEventManager.getInstance();
            JSONObject jsonObject = new JSONObject(response.response);
            // getString throws JSONException when the reply has no status, which the catch reports
            // as a failed process; the comparison ignores case.
            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                ContentValues values = new ContentValues();
                values.put("is_subscribed", "1");
                // The course row is updated before the success event and the broadcast, so screens
                // that reload on either already see is_subscribed "1".
                new CourseEntity(enrollDTO.enrolledCourseId).updateCourseStatus(values, enrollDTO.enrolledCourseId);
                manager.notifyProcessSucceed(this);
                Intent intent = new Intent("com.course.screenload.conf");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                manager.notifyProcessFailed(this);
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyProcessFailed(this);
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

    @Override
    public void setEntityID(String id) {
        this.entityId = id;
    }

    @Override
    public void createRequestParams() {
        // Throws ClassCastException unless the entity DTO set on this service is an EventEnrolDTO;
        // courseId keeps the course id for whoever reads this service afterwards.
        enrollDTO = (EventEnrolDTO) getEntityDTO();
        courseId = enrollDTO.enrolledCourseId;
        Map<String, String> input = new HashMap<String, String>();
        input.put("wsfunction", ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT);
        input.put("userid", enrollDTO.enrolledUserId);
        input.put("courseid", enrollDTO.enrolledCourseId);
        input.put("role", "5");
        input.put("from", "0");
        // Unlike the map values, the access token and the JSON format go only into the URL, not
        // into the parameter map.
        serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
                + ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT + "&wstoken=" + ApplicationUtil.accessToken
                + "&moodlewsrestformat=json";
        setInputParameters(input);
    }
}
