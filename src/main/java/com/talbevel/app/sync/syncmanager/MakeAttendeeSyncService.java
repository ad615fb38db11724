/*
 * Registers the current user as attendee of a class slot on the server and, once the server
 * answers, stores the returned join URL locally through DBAdapter. The ClassItem entity supplies
 * the class id and slot id, and the user id, access token and local device token complete the
 * request. run works in two phases keyed on the response field. While response is null, run
 * fetches and stores the reply and raises a network event. On a later run with the reply set,
 * handleResponse parses status and join_url, marks the training joined and raises a worker event.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ClassItem;
import app.model.ServerResponse;
import app.helper.AppHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class MakeAttendeeSyncService extends SyncBaseActivity implements
        Runnable {
    public ServerResponse response = null;
    /**
     * createRequestParams sets this from the ClassItem id, and handleResponse reuses it to mark
     * the matching training row, so createRequestParams must run first.
     */
    public String attendeeId;

    public MakeAttendeeSyncService() {
        entityClassName = AppHelper
                .getSimpleClassName(MakeAttendeeSyncService.class);
        serviceName = ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE;
        setISUIThread(true);
        initializeLogger();
    }

    @Override
    public Object getServiceResponse() {
        // the server's answer (join_url), which the live classes screen reads after success
        return serviceResponse;
    }

    @Override
    public void createRequestParams() {
        // The entity must be a ClassItem: any other type fails the cast, and a null entity fails
        // on item.id below.
        ClassItem item = ((ClassItem) getEntityDTO());
        attendeeId = item.id;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wsfunction",
                ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE);

        params.put("userid", ApplicationUtil.userId);
        params.put("id", item.id);
        params.put("slot_id", item.slotId);
        StringBuilder urlBuilder = AppHelper.putIntoMapNewBuilder(params,
                "localdevicetoken",
                lgnDTO.localDeviceToken);
        urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
        urlBuilder.append("/webservice/rest/server.php?wsfunction=");
        urlBuilder.append(ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE);
        urlBuilder.append("&wstoken=");
        urlBuilder.append(ApplicationUtil.accessToken).append("&userid=")
                .append(ApplicationUtil.userId).append("&id=").append(item.id)
                .append("&slot_id=").append(item.slotId).append("&localdevicetoken=");
        serviceURL = AppHelper.appendTwoToString(urlBuilder,
                lgnDTO.localDeviceToken, "&moodlewsrestformat=json");
        // the access token is masked in the log output
        Log.e("URL FOR Attendee", ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?wsfunction="
                + ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE + "&wstoken="
                + "****" + "&userid="
                + ApplicationUtil.userId + "&id=" + item.id + "&localdevicetoken="
                + lgnDTO.localDeviceToken + "&moodlewsrestformat=json");
        setInputParameters(params);

    }

    @Override
    public void run() {
        try {
            if (response != null) {
                handleResponse();
            } else {
                // The fetched reply stays in response, so the next run skips the network call and
                // goes to handleResponse.
                response = getResponseFromServer();
                if (response == null) {
                    networkFailedMessage = ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE
                            + serviceURL;
                    SyncEventManager.getInstance().notifyNetworkFailed(this);
                } else {
                    networkSuccessMessage = ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE
                            + serviceURL;
                    serviceResponse = response.response;
                    SyncEventManager.getInstance().notifyNetworkSucceed(this);

                }
            }

        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyNetworkFailed(this);
        }
    }

    public final void handleResponse() {
        try {
            if (response != null) {
                String resp = response.response;
                JSONObject jobj = new JSONObject(resp);
                SyncEventManager eventManager = SyncEventManager
                        .getInstance();
                // getString throws JSONException when status or join_url is missing, and the catch
                // below turns that into a worker failure. Any status value that is present, not
                // just "1", goes on to the database step.
                String status = jobj.getString("status");
                String joinUrl = jobj.getString("join_url");
                if (status != null) {
                    // Success is raised only when markTrainingJoined returns true for this
                    // attendee id and join URL; a false result raises a worker failure.
                    if (DBAdapter.getInstance2(context).markTrainingJoined(attendeeId, joinUrl))
                        eventManager.notifyWorkerSucceed(this);
                    else
                        eventManager.notifyWorkerFailed(this);
                } else {
                    eventManager.notifyWorkerFailed(this);
                }
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyWorkerFailed(this);
        }
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }

}
