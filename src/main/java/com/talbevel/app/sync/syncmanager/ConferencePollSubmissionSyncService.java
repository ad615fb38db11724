/*
 * Submits the user's choice in a conference poll to the web service and, once the server accepts
 * it, records the submission in the local conference_poll_submissions table with sync_status 1.
 * createRequestParams must run first because it sets pollDto, which parseResponse later marks and
 * saves. As in the other poll services, the first run sends the request and keeps the reply, and a
 * later run with rawResponse set parses it. saveSubmission is called from parseResponse only after
 * a status of 1.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class ConferencePollSubmissionSyncService extends SyncBaseActivity implements Runnable {
    public Object rawResponse = null;
    public ConferencePollDTO pollDto = null;

    public ConferencePollSubmissionSyncService() {
        pollDto = null;
        this.entityClassName = ConferencePollSubmissionSyncService.class.getSimpleName();
        this.serviceName = "local_melimucourse_confrence_pooling_submission";
        this.setISUIThread(true);
        this.initializeLogger();
    }

    /**
     * Expects a single JSON object, not an array, with an integer status. Status 1 marks pollDto
     * as synced and saves it before notifying success, so a listener sees the row already written;
     * any other status notifies failure. Unlike the status result service, a null rawResponse also
     * notifies failure. An exception from saveSubmission lands in the catch below and turns the
     * outcome into a failure.
     */
    public final void parseResponse() {
        try {
            if (this.rawResponse != null) {
                Gson gson = new Gson();
                String response = ((ServerResponse) rawResponse).response;
                JSONObject object = new JSONObject(response);
                if (object.getInt("status") == 1) {
                    pollDto.syncStatus = "1";
                    saveSubmission(pollDto);

                    SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
                    manager.notifySuccess(this);
                } else {
                    SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
                    manager.notifyFailure(this);
                }


            } else {
                SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
                manager.notifyFailure(this);
            }
        } catch (Exception exception) {
            exceptionMessage = exception;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
            manager.notifyFailure(this);
        }
    }

    /**
     * Inserts or updates the row for courseDTO, matched by poll_server_id, inside one
     * non-exclusive transaction. Every value is bound as text through + "", so a null field is
     * stored as the text null. The transaction is marked successful only after the write, and
     * endTransaction in the finally block then commits it or rolls it back. Any exception is
     * rethrown to the caller, so true is returned only on success.
     */
    public final boolean saveSubmission(ConferencePollDTO courseDTO) {
        try {
            if (this.MLog == null) {
                this.MLog = Logger.getLogger(com.talbevel.app.util.ApplicationUtil.class);
            }

            DBAdapter.database2.beginTransactionNonExclusive();
            SQLiteStatement insertPoll = DBAdapter.database2.compileStatement("INSERT INTO conference_poll_submissions" +
                    " ( poll_event_id, poll_server_id , choice_id, choice_name,sync_status) VALUES ( ?,?,?,?,?)");
            SQLiteStatement updatePoll = DBAdapter.database2.compileStatement(" UPDATE conference_poll_submissions " +
                    " SET poll_event_id=? " + ",choice_id = ? , choice_name=?,sync_status=?" +
                    "where poll_server_id = ?");
            // Looks for an existing row with the same poll_server_id. Single quotes are doubled,
            // so an id such as a'b is matched as 'a''b' in the WHERE clause. A non-empty result
            // chooses the update path.
            ArrayList<ArrayList<String>> updateList = ApplicationUtil.getInstance().uploadListFromDB(
                    "conference_poll_submissions", new String[]{"poll_server_id"}, "poll_server_id"
                            + " ='" + String.valueOf(courseDTO.pollServerId).replace("'", "''") + "'", context);
            if (updateList != null && !updateList.isEmpty()) {
                // The update binds poll_server_id last because it fills the WHERE placeholder,
                // whereas the insert binds it second to match its column list.
                updatePoll.bindString(1, courseDTO.eventId + "");
                updatePoll.bindString(2, courseDTO.choiceId + "");
                updatePoll.bindString(3, courseDTO.choiceName + "");
                updatePoll.bindString(4, courseDTO.syncStatus + "");
                updatePoll.bindString(5, courseDTO.pollServerId + "");
                updatePoll.execute();
                updatePoll.clearBindings();


            } else {
                insertPoll.bindString(1, courseDTO.eventId + "");
                insertPoll.bindString(2, courseDTO.pollServerId + "");
                insertPoll.bindString(3, courseDTO.choiceId + "");
                insertPoll.bindString(4, courseDTO.choiceName + "");
                insertPoll.bindString(5, courseDTO.syncStatus + "");
                insertPoll.execute();
                insertPoll.clearBindings();
            }
            MLog.warn("Poll submission added to db");
            DBAdapter.database2.setTransactionSuccessful();
        } catch (Exception exception) {
            throw exception;
        } finally {
            DBAdapter.database2.endTransaction();
        }

        return true;
    }

    @Override
    public void createRequestParams() {
        // The entity must be a ConferencePollDTO. Its eventId is sent as event_id, pollServerId as
        // choice_id and choiceId as option_id, together with the global user id, in both the map
        // and the URL.
        pollDto = (ConferencePollDTO) getEntityDTO();
        printLog.log("forum list detail", "data check forum list is--> " + dataString);
        HashMap<String, String> objectsMap = new HashMap<>();
        objectsMap.put("wsfunction",
                "local_melimucourse_confrence_pooling_submission");
        objectsMap.put("event_id",
                pollDto.eventId);
        objectsMap.put("choice_id",
                pollDto.pollServerId);
        objectsMap.put("option_id",
                pollDto.choiceId);

        objectsMap.put("userid",
                ApplicationUtil.userId);
        StringBuilder serviceUrlBuilder = new StringBuilder();
        serviceUrlBuilder.append(ApplicationConstantBase.SERVICE_URL);
        serviceUrlBuilder.append("/webservice/rest/server.php?wstoken=");
        serviceUrlBuilder.append(ApplicationUtil.accessToken)
                .append("&moodlewsrestformat=json&wsfunction=").append("local_melimucourse_confrence_pooling_submission")
                .append("&event_id=")
                .append(pollDto.eventId).append("&choice_id=").append(pollDto.pollServerId).append("&option_id=").append(pollDto.choiceId)
                .append("&userid=").append(ApplicationUtil.userId);
        serviceURL = serviceUrlBuilder.toString();

        setInputParameters(objectsMap);
    }

    @Override
    public void setException(Exception exception) {
    }

    @Override
    public Object getServiceResponse() {
        return super.serviceResponse;
    }

    @Override
    public void run() {
        // Uses the same three paths as the other poll services: parse a stored reply, send the
        // request when input parameters exist, or report success without a request when they
        // don't. Exceptions here are reported as network failures.
        try {
            if (this.rawResponse != null) {
                this.parseResponse();
            } else if (this.getInputParameters() != null && !this.getInputParameters().equals("")) {
                this.rawResponse = this.getResponseFromServer();
                if (this.rawResponse == null) {
                    com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance().notifyNetworkFailure(this);
                } else {
                    super.networkSuccessMessage = this.serviceName + "==" + super.serviceURL;
                    com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance().notifyNetworkSuccess(this);
                }
            } else {
                super.networkSuccessMessage = this.serviceName + "==" + super.serviceURL;
                SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
                manager.notifySuccess(this);
            }
        } catch (Exception exception) {
            this.exceptionMessage = exception;
            super.networkFailedMessage = this.serviceName + super.serviceURL;
            SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
            manager.notifyNetworkFailure(this);
        }

    }
}
