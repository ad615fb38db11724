/*
 * Fetches the detail record of one course in a single request to
 * talbevel_enrol_get_for_student_course_detail, identified by the courseid and categoryid already
 * present in the input parameters. createRequestParams copies those parameters into the request.
 * run parses the response and keeps the first course in serviceResponse, then tells
 * SyncEventManager of process success or request failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.ProCourseDetailDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.helper.AppHelper;

import java.util.HashMap;

public class ProCourseDetailSyncService extends SyncBaseActivity implements Runnable {

    public Object cachedResponse = null;

    public ProCourseDetailSyncService() {
        entityClassName = AppHelper.getSimpleClassName(CourseTypeSyncService.class);
        serviceName = "talbevel_enrol_get_for_student_course_detail";
        this.setIsPrior(false);
        initializeLogger();
    }

    /**
     * Precondition: courseid and categoryid must already be in the input parameters, since a
     * missing one is appended to the URL as the text "null". The new map starts with wsfunction
     * and then takes every existing entry, so an existing wsfunction entry would replace it.
     */
    @Override
    public void createRequestParams() {

        HashMap<String, String> inputParam = AppHelper.newHashMapWithEntry("wsfunction", "talbevel_enrol_get_for_student_course_detail");

        inputParam.putAll(getInputParameters());

        printLog.log("TALBEVEL_PRO_COURSE_DETAIL_SYNC_SERVICE", "TALBEVEL_PRO_COURSE_DETAIL_SYNC_SERVICE");

        StringBuilder serviceUrlBuilder = new StringBuilder();
        AppHelper.appendFour(serviceUrlBuilder, ApplicationConstantBase.SERVICE_URL, "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=", "talbevel_enrol_get_for_student_course_detail", "&courseid=");
        serviceUrlBuilder.append(getInputParameters().get("courseid"));
        serviceUrlBuilder.append("&categoryid=").append(getInputParameters().get("categoryid"));
        serviceURL = serviceUrlBuilder.toString();
        mLog.warn(serviceName + serviceURL);
        setInputParameters(inputParam);
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    @Override
    public Object getServiceResponse() {
        // The parsed course is stored in serviceResponse by run.
        return serviceResponse;
    }

    /**
     * Makes one request with no retry. A null response, an empty array or any exception is
     * reported as a request failure; this includes a null parse result, whose length is read. Only
     * a non-empty array reports onProcessSuccess.
     */
    @Override
    public void run() {
        try {
            ServerResponse resp = getResponseFromServer();

            if (resp == null) {

                networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
                SyncEventManager.getInstance().onRequestFailure(this);
                return;
            }


            boolean isSaved;
            Gson gson = new Gson();
            ProCourseDetailDTO[] promotedCourseList = gson.fromJson(resp.response,
                    ProCourseDetailDTO[].class);
            isSaved = promotedCourseList.length > 0;


            if (isSaved) {
                networkSuccessMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
                // Only the first course of the array is kept, and the caller reads it back through
                // getServiceResponse.
                serviceResponse = promotedCourseList[0];

                networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
                SyncEventManager.getInstance().onProcessSuccess(this);
            } else {

                networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
                SyncEventManager.getInstance().onRequestFailure(this);
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            exceptionMessage = e;
            networkFailedMessage = AppHelper.newStringBuilderOf("talbevel_enrol_get_for_student_course_detail").append(serviceURL).toString();
            SyncEventManager.getInstance().onRequestFailure(this);
        }
    }

    @Override
    public void setEntityID(String entity) {
    }

    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;
    }
}
