/*
 * Downloads the live class list for one course, page by page, and stores the trainings and each
 * training's attendees through DBAdapter. createRequestParams builds the request from the entity
 * id as course id, the app role and the inherited receivedCount. run loops while receivedCount is
 * below totalCount, fetching, parsing and saving, and adds each page's training count to
 * receivedCount. The status fields of the first parsed element decide whether a page is kept. Each
 * run ends with one notifySuccess or one notifyError.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class TalbevelLiveClassSyncService extends PageModuleBaseActivity implements Runnable {

    public ServerResponse response = null;

    public TalbevelLiveClassSyncService() {

        entityClassName = TalbevelLiveClassSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_live_classes_list";

        initializeLogger();
    }

    @Override
    public void createRequestParams() {
        // A true package check selects the teacher role; otherwise the request goes out as
        // student.
        boolean isTeacherApp = ApplicationUtil.checkApplicationPackage(context);
        String app_name = "student";
        if (isTeacherApp) {
            app_name = "teacher";
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wsfunction", "local_melimucourse_live_classes_list");
        params.put("courseid", getEntityId());
        params.put("app", app_name);
        String services_url = ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?wsfunction="
                + "local_melimucourse_live_classes_list" + "&wstoken="
                + ApplicationUtil.accessToken + "&courseid=" + params.get("courseid");

        params.put("userid", ApplicationUtil.userId);
        // clientreceived carries the count already held, taken from receivedCount at the time the
        // request is built.
        params.put("clientreceived", receivedCount + "");
        params.put("localdevicetoken", lgnDTO.localDeviceToken + "");

        services_url = services_url + "&clientreceived=" + receivedCount
                + "&localdevicetoken=" + lgnDTO.localDeviceToken + "&moodlewsrestformat=json";
        services_url = " " + services_url;
        this.serviceURL = services_url;
        setInputParameters(params);

    }

    @Override
    public void run() {
        // Starts true, so every exit except the normal break at the bottom reports an error. That
        // covers an empty token, a rejected page with a non-zero total, an exception, and a loop
        // that never runs because receivedCount already reaches totalCount.
        boolean hasErrorOccurred = true;

        try {

            if (getInputParameters() != null && !"".equals(getInputParameters())) {
                while (receivedCount < totalCount) {
                    this.response = getResponseFromServer();
                    if (this.response == null) {
                        networkFailedMessage = "local_melimucourse_live_classes_list"
                                + serviceURL;
                    } else {
                        networkSuccessMessage = "local_melimucourse_live_classes_list"
                                + this.serviceURL;
                    }

                    // An empty or missing access token stops the loop, and the run is reported as
                    // an error.
                    if (ApplicationUtil.accessToken == null
                            || ApplicationUtil.accessToken.equals("")) {
                        break;
                    }

                    TalbevelCourseLiveClassDto[] parseLiveClasses = ServiceResponseParser.getInstance()
                            .parseLiveClasses(this.response);
                    logger.warn("live data response object "+this.response.response);
                    logger.warn("live data response length "+parseLiveClasses.length);
                    if (parseLiveClasses.length > 0) {
                        // A page is accepted only when extraOne trims to success and extraTwo,
                        // trimmed, equals extraThree.
                        if (parseLiveClasses[0].extraOne.trim().equals("success")
                                && parseLiveClasses[0].extraTwo != null
                                && parseLiveClasses[0].extraTwo.trim().equals(
                                parseLiveClasses[0].extraThree)) {
                            // Example: with totalCount 25 and pages of 10, 10 and 5 trainings,
                            // receivedCount goes to 10, 20 and 25; the first two pages continue
                            // the loop and the third falls through to the success break.
                            totalCount = parseLiveClasses[0].totalCount;
                            receivedCount = receivedCount + parseLiveClasses[0].trainings.length;
                            if (totalCount > 0) {
                                // The cursor is set to the course id before the page is saved, so
                                // stored trainings are tied to this course.
                                parseLiveClasses[0].cursor = getEntityId();

                                DBAdapter.getInstance2(context).saveTrainingData(
                                        parseLiveClasses[0], context);

                                // Attendees are saved per training, keyed by meeting id, training
                                // id, slot id and the recurring flag.
                                for (int i = 0; i < parseLiveClasses[0].trainings.length; i++) {
                                    DBAdapter.getInstance2(context)
                                            .saveTrainingAttendees(parseLiveClasses[0].trainings[i].attendees,
                                                    context,
                                                    parseLiveClasses[0].trainings[i].meetingId,
                                                    parseLiveClasses[0].trainings[i].id,
                                                    parseLiveClasses[0].trainings[i].slotId,
                                                    parseLiveClasses[0].trainings[i].isRecurringMeeting);
                                }

                                // more pages are still to be fetched
                                if (totalCount != receivedCount) {
                                    continue;
                                }

                            } else {
                                SyncLogger.log("training class ",
                                        "training class have Blank Value");
                            }
                        } else if (parseLiveClasses[0] == null
                                || parseLiveClasses[0].totalCount != 0) {
                            // A rejected page ends the run as an error when its total is non-zero;
                            // with a zero total, totalCount is set to -1 and the run still counts
                            // as a success.
                            break;
                        } else {
                            totalCount = -1;
                        }
                    } else {
                        // An empty parse result is logged and still reported as success.
                        SyncLogger.log("course content sync ",
                                "training class details list is empty--------");
                    }
                    hasErrorOccurred = false;
                    break;
                }
            } else {
                // With no input parameters, success is reported here and the run ends.
                SyncEventManager.getInstance().notifySuccess(this);
                return;
            }

        } catch (Exception e) {
            this.exceptionMessage = e;
            hasErrorOccurred = true;
            networkFailedMessage = "local_melimucourse_live_classes_list"
                    + serviceURL;
        }

        if (!hasErrorOccurred) {
            logger.info("participant list to download starts process command called");
            SyncEventManager.getInstance().notifySuccess(this);
        } else {
            logger.info("participant list to download starts process command failed called");
            SyncEventManager.getInstance().notifyError(this);
        }

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }

}
