/*
 * Downloads the polls of a conference course, stores them with their choices in the local
 * conference_poll and conference_poll_choices tables, and announces polls seen for the first time.
 * createRequestParams reads an EventEnrolDTO and builds the request for its courseId. savePolls
 * later writes that same courseDto as poll_event_id, so createRequestParams must have run before
 * any reply is parsed. The first run sends the request and stores the reply; a later run with
 * rawResponse set calls parseResponse, which saves the first poll list and then reports the
 * outcome both by broadcast and by notification.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.PollActivity;
import com.talbevel.app.bean.ConferencePollChoicesDTO;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.ConferencePollListDataDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.EventEnrolDTO;
import app.model.ServerResponse;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ConferencePollSyncService extends SyncBaseActivity implements Runnable {
    public Object rawResponse = null;
    ArrayList courseList = new ArrayList();
    /**
     * Set by createRequestParams and read by savePolls for every poll and choice row; while it is
     * null, saving throws.
     */
    public EventEnrolDTO courseDto = null;

    public ConferencePollSyncService() {
        this.entityClassName = ConferencePollSyncService.class.getSimpleName();
        this.serviceName = "local_melimucourse_confrence_pooling";
        SyncEventManager.getInstance();
        this.initializeLogger();
    }

    /**
     * Decodes a JSON array of ConferencePollListDTO and uses only the first element. Status 1,
     * ignoring case, saves its data first and only then stores it in serviceResponse and sends
     * success, so a failed save leaves serviceResponse unchanged and sends no success. An empty
     * array or a save error throws, and the catch notifies failure without a broadcast, while the
     * other failure paths both broadcast and notify.
     */
    public final void parseResponse() {
        try {
            if (this.rawResponse != null) {
                Gson gson = new Gson();
                ConferencePollListDTO[] pollLists = gson.fromJson(((ServerResponse) rawResponse).response, ConferencePollListDTO[].class);
                if (pollLists[0].status.equalsIgnoreCase("1")) {

                    // Save data to DB
                    savePolls(pollLists[0].data);
                    super.serviceResponse = pollLists[0];

                    SyncEventManager manager = SyncEventManager.getInstance();
                    manager.broadcastSuccess(this);
                    manager.notifySuccess(this);
                } else {
                    SyncEventManager manager = SyncEventManager.getInstance();
                    manager.broadcastFailure(this);
                    manager.notifyFailure(this);
                }
            } else {
                SyncEventManager manager = SyncEventManager.getInstance();
                manager.notifyFailure(this);
                manager.broadcastFailure(this);
            }
        } catch (Exception exception) {
            this.exceptionMessage = exception;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager manager = SyncEventManager.getInstance();
            manager.notifyFailure(this);
        }

    }

    /**
     * Upserts every poll of the list and each poll's choices in one non-exclusive transaction, so
     * an exception anywhere rolls back all of them and is rethrown to parseResponse. The four
     * statements are compiled once and reused, with clearBindings after each execute. A poll with
     * no stored row is inserted and announced through the PollActivity task, while a poll that
     * already exists is only updated. An empty poll list commits nothing and returns true.
     */
    public final boolean savePolls(ConferencePollListDataDTO pollListDTO) {
        try {
            if (MLog == null) {
                MLog = Logger.getLogger(ApplicationUtil.class);
            }

            DBAdapter.database2.beginTransactionNonExclusive();
            SQLiteStatement insertPoll = DBAdapter.database2.compileStatement("INSERT INTO conference_poll" +
                    " ( poll_event_id, poll_server_id , poll_name, poll_description, poll_opentime, poll_closetime) VALUES ( ?,?, ?, ?, ?, ?)");
            SQLiteStatement updatePoll = DBAdapter.database2.compileStatement(" UPDATE conference_poll " +
                    " SET poll_event_id=? " + ", poll_name = ? , poll_description=?, poll_opentime=?,poll_closetime=?" +
                    " where poll_server_id = ?");
            SQLiteStatement insertChoice = DBAdapter.database2.compileStatement("INSERT INTO conference_poll_choices" +
                    " ( poll_event_id, poll_server_id , choice_id, choice_name)" +
                    "VALUES (?,?,?,?)");
            SQLiteStatement updateChoices = DBAdapter.database2.compileStatement(" UPDATE conference_poll_choices " +
                    " SET poll_event_id=? " + ", poll_server_id = ? , choice_name=?  where choice_id = ?");


            for (int i = 0; i < pollListDTO.getPolls().size(); i++) {

                // An existing poll is found by poll_server_id alone, with single quotes doubled;
                // for example, a'b becomes 'a''b'. A non-empty result picks the update branch.
                ArrayList<ArrayList<String>> updateList = ApplicationUtil.getInstance().uploadListFromDB(
                        "conference_poll", new String[]{"poll_server_id"}, "poll_server_id"
                                + " ='" + String.valueOf(pollListDTO.getPolls().get(i).getServerId()).replace("'", "''") + "'", context);
                if (updateList != null && !updateList.isEmpty()) {
                    ConferencePollDTO courseDTO = pollListDTO.getPolls().get(i);
                    // poll_event_id comes from the course of the request, not from the poll, so
                    // every poll in one reply gets the same course id.
                    updatePoll.bindString(1, courseDto.courseId + "");
                    updatePoll.bindString(2, courseDTO.getName() + "");
                    updatePoll.bindString(3, courseDTO.getDescription() + "");
                    updatePoll.bindString(4, courseDTO.getOpenTime() + "");
                    updatePoll.bindString(5, courseDTO.getCloseTime() + "");
                    updatePoll.bindString(6, courseDTO.getServerId() + "");
                    updatePoll.execute();
                    updatePoll.clearBindings();

                    // Update choices also
                    for (int j = 0; j < courseDTO.getChoices().size(); j++) {
                        ConferencePollChoicesDTO choicesDTO = courseDTO.getChoices().get(j);
                        ArrayList<ArrayList<String>> choicesList = ApplicationUtil.getInstance().uploadListFromDB("conference_poll_choices",
                                new String[]{"choice_id"}, "choice_id" + " ='" + String.valueOf(choicesDTO.getChoiceId()).replace("'", "''") + "'", context);
                        if (choicesList == null || choicesList.isEmpty()) {
                            choicesDTO = courseDTO.getChoices().get(j);
                            insertChoice.bindString(1, courseDto.courseId + "");
                            insertChoice.bindString(2, courseDTO.getServerId() + "");
                            insertChoice.bindString(3, choicesDTO.getChoiceId() + "");
                            insertChoice.bindString(4, choicesDTO.getChoiceName() + "");
                            insertChoice.execute();
                            insertChoice.clearBindings();
                        } else {    // If choice already exist, update them
                            choicesDTO = courseDTO.getChoices().get(j);
                            updateChoices.bindString(1, courseDto.courseId + "");
                            updateChoices.bindString(2, courseDTO.getServerId() + "");
                            updateChoices.bindString(3, choicesDTO.getChoiceName());
                            updateChoices.bindString(4, choicesDTO.getChoiceId() + "");
                            updateChoices.execute();
                            updateChoices.clearBindings();
                        }
                    }

                } else {
                    ConferencePollDTO courseDTO = pollListDTO.getPolls().get(i);
                    insertPoll.bindString(1, courseDto.courseId + "");
                    insertPoll.bindString(2, courseDTO.getServerId() + "");
                    insertPoll.bindString(3, courseDTO.getName() + "");
                    insertPoll.bindString(4, courseDTO.getDescription() + "");
                    insertPoll.bindString(5, courseDTO.getOpenTime() + "");
                    insertPoll.bindString(6, courseDTO.getCloseTime() + "");
                    insertPoll.execute();
                    insertPoll.clearBindings();
                    // Only newly inserted polls reach this point, so updated polls never raise a
                    // poll-added notice. The task is set to appear as a summary rather than as a
                    // shown notification, with the type key txtActivityPollAdded, and is given the
                    // poll DTO before dispatch.
                    NotificationTask notify = ActivityRegistry.getInstance().getTask(PollActivity.class);
                    if (notify != null) {
                        notify.setShowAsNotification(0);
                        notify.setShowAsSummary(1);
                        notify.setType("txtActivityPollAdded");
                        notify.inputData(courseDTO, context);
                    }
                    ActionDispatcher.getInstance().dispatch(notify);

                    // Inserting choices
                    for (int j = 0; j < courseDTO.getChoices().size(); j++) {
                        ConferencePollChoicesDTO choicesDTO = courseDTO.getChoices().get(j);
                        ArrayList<ArrayList<String>> choicesList = ApplicationUtil.getInstance().uploadListFromDB("conference_poll_choices",
                                new String[]{"choice_id"}, "choice_id" + " ='" + String.valueOf(choicesDTO.getChoiceId()).replace("'", "''") + "'", context);
                        if (choicesList == null || choicesList.isEmpty()) {
                            choicesDTO = courseDTO.getChoices().get(j);
                            insertChoice.bindString(1, courseDto.courseId + "");
                            insertChoice.bindString(2, courseDTO.getServerId() + "");
                            insertChoice.bindString(3, choicesDTO.getChoiceId() + "");
                            insertChoice.bindString(4, choicesDTO.getChoiceName() + "");
                            insertChoice.execute();
                            insertChoice.clearBindings();
                        } else {    // Update choice if exist
                            choicesDTO = courseDTO.getChoices().get(j);
                            updateChoices.bindString(1, courseDto.courseId + "");
                            updateChoices.bindString(2, courseDTO.getServerId() + "");
                            updateChoices.bindString(3, choicesDTO.getChoiceName());
                            updateChoices.bindString(4, choicesDTO.getChoiceId() + "");
                            updateChoices.execute();
                            updateChoices.clearBindings();
                        }
                    }
                }
            }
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
        // The entity must be an EventEnrolDTO. Its courseId is sent as courseid, and the trailing
        // empty append adds nothing to the URL.
        courseDto = (EventEnrolDTO) getEntityDTO();
        printLog.log("forum list detail", "data check forum list is--> " + dataString);
        HashMap<String, String> objectsMap = new HashMap<>();
        objectsMap.put("wsfunction",
                "local_melimucourse_confrence_pooling");
        objectsMap.put("courseid",
                courseDto.courseId);
        StringBuilder serviceUrlBuilder = new StringBuilder();
        serviceUrlBuilder.append(ApplicationConstantBase.SERVICE_URL);
        serviceUrlBuilder.append("/webservice/rest/server.php?wstoken=");
        serviceUrlBuilder.append(ApplicationUtil.accessToken)
                .append("&moodlewsrestformat=json&wsfunction=").append("local_melimucourse_confrence_pooling")
                .append("&courseid=").append(courseDto.courseId).append("");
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
        // Sending and parsing take two calls. This call only stores the reply and notifies network
        // success, and parseResponse runs when run is called again with rawResponse set.
        // Exceptions on these paths are reported as network failures.
        try {
            if (this.rawResponse != null) {
                this.parseResponse();
            } else if (this.getInputParameters() != null && !this.getInputParameters().equals("")) {
                this.rawResponse = this.getResponseFromServer();

                if (this.rawResponse == null) {
                    SyncEventManager.getInstance().notifyNetworkFailure(this);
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
