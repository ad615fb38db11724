/*
 * Sends a course report log request string, taken from the entity id, to the server and, when the
 * parsed reply is "1", deletes the local device_report_log rows matched by the where string and
 * reports success. run works in two passes: with no response it fetches one and reports only
 * network success or failure; with response set it calls handleReportLogResponse. A reply other
 * than "1" is only logged and triggers no notification. lgnDTO supplies the timestamp and local
 * device token for both the input map and the URL.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;
import java.util.Map;

public class sendCourseReportLogService extends SyncBaseActivity implements Runnable  {

    /**
     * Holds the fetched reply; once set, run processes it instead of fetching again.
     */
    public Object response = null;

    public sendCourseReportLogService() {
        entityClassName = sendCourseReportLogService.class.getSimpleName();
        serviceName = ApplicationConstantBase.COURSE_REPORT_LOG_STATUS;

        initializeLogger();
    }

    @Override
    public void run() {
        try {

            if (response != null)
                handleReportLogResponse();
            else {
                response = getResponseFromServer();

                if(response == null)
                    SyncEventManager.getInstance().notifyNetworkFailed(this);
                else
                    SyncEventManager.getInstance().notifyNetworkSucceed(this);

            }
        } catch (Exception e) {

            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyNetworkFailed(this);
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
        // Stored so getEntityId can supply it as the requeststring in createRequestParams.
        entityId = id;
    }

    /**
     * Writes the service name and status to the log without the access token.
     */
    public final void logSavedStatus(String serviceName, String entityId) {

        // The access token is not written to the log
        String statusbody = " success saved service name is--->"
                + serviceName
                + " entity id/ modified time from service responce value is :-> "
                + entityId;

        MLog.warn(statusbody);
    }

    public void handleReportLogResponse() {


        try {
            if (response != null) {
                // The reply is cast to ServerResponse, so any other type lands in the handler
                // below as a process failure.
                String reportVal = ServiceResponseParser.getInstance().parseCourseReportLogResponse((ServerResponse) response);
                if (reportVal != null && reportVal.trim().equals("1")) {
                    // Only rows with sync_status 'N' and a non-zero object_id are removed; the
                    // string is passed to deleteRowInTable as it is, with its leading "where".
                    String where = "where sync_status='N' and object_id != 0";
                    ApplicationUtil.getInstance()
                            .deleteRowInTable(
                                    "device_report_log",
                                    where, context);

                    printLog.log("course finder high ", "course report log is saved in defalut table");

                    logSavedStatus(ApplicationConstantBase.COURSE_REPORT_LOG_STATUS,
                            "Y");

                    SyncEventManager.getInstance().notifyProcessSucceed(this);
                } else {

                    printLog.log("course finder high ", "course report log checksum is in defalut table");

                }

            } else {
                // handleReportLogResponse is only called with response set, so this branch covers
                // a direct call with no reply.
                SyncEventManager.getInstance().notifyProcessFailed(this);
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;

            SyncEventManager.getInstance().notifyProcessFailed(this);
        }

    }

    @Override
    public void createRequestParams() {
        Map<String, String> inSet = new HashMap<String, String>();
        StringBuilder serviceUrlBuilder = new StringBuilder("");


        inSet.put("wsfunction", ApplicationConstantBase.COURSE_REPORT_LOG_STATUS); // wsfunction
        inSet.put("requeststring", getEntityId());
        inSet.put("wsmelimuserviceversion", "v2");
        inSet.put("type", "1");


        // The inner call adds localdevicetoken from lgnDTO, and its result and lgnDTO.timestamp
        // feed the outer call, which adds the timestamp entry.
        AppHelper.putIntoMapNewBuilder(inSet, "timestamp", AppHelper.appendLongAndString(AppHelper.putIntoMapNewBuilder(inSet, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""));


        serviceUrlBuilder.append(ApplicationConstantBase.SERVICE_URL).append(
                "/webservice/rest/server.php?");

        serviceUrlBuilder.append("wsfunction=").append(
                ApplicationConstantBase.COURSE_REPORT_LOG_STATUS);
        serviceUrlBuilder.append("&wstoken=").append(
                ApplicationUtil.accessToken);

        serviceUrlBuilder.append("&requeststring=")
                .append(getEntityId());
        serviceUrlBuilder.append("&type=").append(
                "1");
        serviceUrlBuilder.append("&wsmelimuserviceversion=v2");


        // The URL gets the timestamp, then the local device token and the JSON format suffix
        // through the helper, whose result becomes serviceURL.
        serviceUrlBuilder.append("&timestamp=").append(lgnDTO.timestamp);
        serviceUrlBuilder.append("&localdevicetoken=");
        String appendTwoAndString;
        appendTwoAndString = AppHelper.appendTwoAndString(serviceUrlBuilder, lgnDTO.localDeviceToken, "&moodlewsrestformat=json");
        serviceURL = appendTwoAndString;

        // The input map holds the same values as the URL query except the access token.
        setInputParameters(inSet);


    }

}
