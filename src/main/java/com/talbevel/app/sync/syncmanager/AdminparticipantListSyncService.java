/*
 * Synchronises the admin participant list with the server in steps driven by run().
 * createRequestParams builds the request from the last stored checksum. A first run fetches the
 * response into serverResponse, and a later run, finding it set, parses it and stores the
 * participants. Outcomes go to SyncEventManager as success, sync failure, response received or
 * process failure. The checksum_users table links the steps: its checksum_value is sent as
 * lastmodifiedtime, and processServerResponse writes the server checksum back.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ParticipantList;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdminparticipantListSyncService extends SyncBaseActivity
        implements Runnable {
    /**
     * Null until run() fetches a response; once it is non-null, the next run() parses instead of
     * fetching again. It is declared as Object but cast to ServerResponse when parsed.
     */
    public Object serverResponse = null;

    {
        // The instance initializer runs before any constructor body, so serviceName is set before
        // any other method runs; it also prefixes networkFailedMessage on errors.
        entityClassName = AdminparticipantListSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST;
        initializeLogger();
    }

    /**
     * Status 'datablank' counts as success with nothing stored. Status 'success' also requires the
     * server and local checksums to match, otherwise the process fails. Any other status, a null
     * status or null wrapper, or a thrown exception ends in onProcessFailed.
     */
    public void processServerResponse() {

        try {
            ServiceResponseParser parser = ServiceResponseParser.getInstance();
            ParticipantList participantListWrapper = parser.parseAdminParticipants(
                    (ServerResponse) serverResponse);

            if (participantListWrapper.status.trim().equals(
                    "datablank")) {
                printLog.debug("topic completion", "server data is blank");
                networkSuccessMessage = ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST + " == "+serviceURL;
                SyncEventManager.getInstance().onSyncSuccess(this);
                return;
            } else if (participantListWrapper.status.trim().equals("success")) {

                // A null serverChecksum fails this comparison, so the response counts as a process
                // failure even when the status was success.
                if (participantListWrapper.serverChecksum != null
                        && participantListWrapper.serverChecksum.equals(
                        participantListWrapper.localChecksum)) {
                    // The checksum row is written only when saveParticipantAdmins returns false.
                    // When it returns true, control skips to the onSyncSuccess after this block
                    // without touching checksum_users.
                    if (!DBAdapter.getInstance2(context)
                            .saveParticipantAdmins(participantListWrapper,
                                    context)) {

                        // saving in check sum table
                        String checksumValue = participantListWrapper
                                .serverChecksum;

                        ContentValues contentvalues = new ContentValues();
                        contentvalues.put(
                                "service_name",
                                ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST);
                        contentvalues.put("user_id",
                                ApplicationUtil.userId);
                        contentvalues.put(
                                "checksum_value",
                                checksumValue);
                        contentvalues.put("status", "1");

                        // This lookup, like the update below, matches on service_name alone, so an
                        // existing row for this service is overwritten whatever its user_id. The
                        // insert path runs only when no such row exists.
                        String columns[] = new String[]{"checksum_value"};
                        String selection = "service_name"
                                + " = '"
                                + ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST
                                + "'";

                        ArrayList<ArrayList<String>> data = ApplicationUtil
                                .getInstance().uploadListFromDB(
                                        "checksum_users",
                                        columns, selection, context);

                        // Update-or-insert avoids adding a new checksum row on each sync once one
                        // exists.
                        if (data != null && !data.isEmpty()) {
                            // checkSum is present so update checksum value
                            ApplicationUtil
                                    .getInstance()
                                    .updateDataInDB(
                                            "checksum_users",
                                            contentvalues,
                                            context,
                                            "service_name"
                                                    + " = '"
                                                    + ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST
                                                    + "'", null);
                        } else {
                            // checkSum is not present so add checksum value
                            ApplicationUtil.getInstance().saveCourseInDB(
                                    "checksum_users", null,
                                    contentvalues, context);

                        }

                        // The success event for the checksum branch is reported here only.
                        SyncEventManager.getInstance().onSyncSuccess(this);
                        return;
                    }
                } else {
                    SyncEventManager.getInstance().onProcessFailed(this);
                    return;

                }
                SyncEventManager.getInstance().onSyncSuccess(this);

            } else {
                // when failed
                SyncEventManager.getInstance().onProcessFailed(this);
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().onProcessFailed(this);
        }

    }

    @Override
    public void createRequestParams() {
        // Stays '0' when no checksum row exists for this user and service, so lastmodifiedtime=0
        // is sent.
        String lastMaxTimeStampValue = "0";

        ArrayList<ArrayList<String>> tableData;

        // fetching admin checksum value
        String checksumUserSelection = "user_id"
                + "='" + ApplicationUtil.userId + "' and "
                + "service_name" + "='"
                + ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST + "'";

        String checksumValueColumns[] = new String[]{"checksum_value"};

        tableData = ApplicationUtil.getInstance().uploadListFromDB(
                "checksum_users", checksumValueColumns,
                checksumUserSelection, context);

        if (tableData != null && !tableData.isEmpty()) {

            // When several rows match, the loop leaves the last row's checksum_value.
            for (int index = 0; index < tableData.size(); index++) {

                lastMaxTimeStampValue = tableData.get(index).get(0);

            }
        } else {
            printLog.debug("admin participant",
                    "admin participant details checksum value is in else---->");
            lastMaxTimeStampValue="0";
        }

        // populating the request params
        Map<String, String> inputParams = new HashMap<String, String>();


        // adding param
        inputParams.put("wsfunction", ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST);
        // The URL below repeats these values and also carries the access token as wstoken and the
        // json format flag.
        inputParams.put("lastmodifiedtime", lastMaxTimeStampValue);
        inputParams.put("localdevicetoken", lgnDTO.localDeviceToken);
        inputParams.put("timestamp", lgnDTO.timestamp + "");


        // creating the request url
        StringBuilder builder = new StringBuilder();
        builder.append(ApplicationConstantBase.SERVICE_URL);
        builder.append("/webservice/rest/server.php?wsfunction=");
        builder.append(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST);
        builder.append("&wstoken=");
        builder.append(ApplicationUtil.accessToken);
        builder.append("&lastmodifiedtime=");
        builder.append(lastMaxTimeStampValue);
        builder.append("&timestamp=");
        builder.append(lgnDTO.timestamp);
        builder.append("&localdevicetoken=");
        builder.append(lgnDTO.localDeviceToken);
        builder.append("&moodlewsrestformat=json");
        // serviceURL also feeds networkFailedMessage, so a failure message includes the full URL
        // with the token.
        serviceURL = builder.toString();
        // setting request params to server
        setInputParameters(inputParams);

    }



    @Override
    public void setEntityID(String entityID) {

    }

    /**
     * The first call only fetches, then reports onResponseReceived, or onSyncFailed when nothing
     * came back. Only a call made while serverResponse is already set parses it. An exception
     * escaping either phase is reported as a sync failure.
     */
    @Override
    public void run() {
        try {
            if (serverResponse != null) {
                processServerResponse();
            } else {
                serverResponse = getResponseFromServer();

                if (serverResponse == null) {

                    SyncEventManager.getInstance().onSyncFailed(this);

                } else {
                    SyncEventManager.getInstance().onResponseReceived(this);
                }
            }

        } catch (Exception e) {
            this.exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().onSyncFailed(this);
        }
    }


    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    /**
     * Always null; the fetched response is held in the public serverResponse field instead.
     */
    @Override
    public Object getServiceResponse() {
        return null;
    }
}
