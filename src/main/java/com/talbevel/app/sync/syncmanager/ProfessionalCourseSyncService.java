/*
 * Fetches the professional course list for one category, given as entityId, in a single request to
 * talbevel_enrol_get_professional_courses_list. createRequestParams builds the parameter map and
 * the URL from receivedCount, the category and the current user. run parses the response, sets
 * receivedCount to the batch size and keeps the parsed list in serviceResponse before reporting to
 * SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.ProCourseListDto;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.helper.AppHelper;

import java.util.HashMap;

public class ProfessionalCourseSyncService extends PageModuleBaseActivity implements Runnable {


    public ProfessionalCourseSyncService() {
        entityClassName = ProfessionalCourseSyncService.class.getSimpleName();
        serviceName = "talbevel_enrol_get_professional_courses_list";
    }
    /**
     * A null entityId is sent as category "0". userid is "0" when ApplicationUtil.userId is empty
     * or "1" and is otherwise the id itself; for example "1" becomes "0" and "42" stays "42". The
     * URL takes userid from the map, so both always carry the same value.
     */
    @Override
    public void createRequestParams() {


        HashMap<String, String> inputParam = AppHelper.newHashMapWithEntry("wsfunction", "talbevel_enrol_get_professional_courses_list");

        inputParam.put("client_received", AppHelper.newStringBuilderOf("").append(receivedCount).toString());
        inputParam.put("category", getEntityId() == null ? "0" : getEntityId());
        inputParam.put("localdevicetoken", "0");
        inputParam.put("userid", ApplicationUtil.userId != null && (ApplicationUtil.userId.equalsIgnoreCase("") || ApplicationUtil.userId.equalsIgnoreCase("1")) ? "0" : ApplicationUtil.userId);

        pageLogger.log("category", getEntityId() == null ? "0" : getEntityId());

        StringBuilder serviceUrlBuilder = new StringBuilder();
        AppHelper.appendFour(serviceUrlBuilder, ApplicationConstantBase.SERVICE_URL, "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=", "talbevel_enrol_get_professional_courses_list", "&client_received=");
        serviceUrlBuilder.append(receivedCount).append("&category=").append(getEntityId() != null ? getEntityId() : "0");
        serviceUrlBuilder.append("&localdevicetoken=0&userid=").append(inputParam.get("userid"));
        serviceURL = AppHelper.concatTwo(" ", serviceUrlBuilder.toString());
        mLog.warn(getServiceURL());
        setInputParameters(inputParam);
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    /**
     * Makes one request with no loop, and receivedCount is set, not added, to the number of
     * courses received.
     */
    @Override
    public void run() {
        boolean isSaved = false;
        try {

            ServerResponse resp = getResponseFromServer();
            // On this path and the exception-body path, isSaved stays false, so onProcessFailure
            // is also sent after the request failure.
            if (resp == null) {
                networkFailedMessage = "talbevel_enrol_get_professional_courses_list" + serviceURL;
                SyncEventManager.getInstance().onRequestFailure(this);

            } else {

                // A body starting with an exception object, in either quoted or unquoted form, is
                // treated as a server error without parsing.
                if (resp.response.startsWith("{\"exception:") || resp.response.startsWith("{exception:")) {
                    networkFailedMessage = "talbevel_enrol_get_professional_courses_list" + serviceURL;
                    SyncEventManager.getInstance().onRequestFailure(this);
                }
                else
                {
                    networkSuccessMessage = "talbevel_enrol_get_professional_courses_list" + serviceURL;
                    Gson gson = new Gson();
                    ProCourseListDto[] proCourseListDto = gson.fromJson(resp.response,
                            ProCourseListDto[].class);
                    // Success requires a non-empty array whose first element has a non-null course
                    // list. An empty course list still counts as saved, with receivedCount set to
                    // 0.
                    if (proCourseListDto != null && proCourseListDto.length > 0 && proCourseListDto[0].professionalCourses != null) {
                        isSaved = true;
                        long asize = proCourseListDto[0].professionalCourses.size();
                        receivedCount = asize;
                        serviceResponse = proCourseListDto[0];
                        logger.warn("Service Url response status" + proCourseListDto[0].professionalCourses);
                    } else {
                        isSaved = false;
                        serviceResponse = resp.response;
                        logger.warn("faq return value is null so do not download");
                    }
                }

            }
        } catch (Exception e) {

            ApplicationUtil.loggerInfo(e);
            exceptionMessage = e;

            SyncEventManager.getInstance().onRequestFailure(this);

            networkFailedMessage = "talbevel_enrol_get_professional_courses_list" + serviceURL;

        }
        // The final report depends only on isSaved, so it runs even after onRequestFailure has
        // already been sent above.
        if (isSaved) {
            logger.info("topic blocks to download starts process command called");
            SyncEventManager.getInstance().onProcessSuccess(this);
        } else {
            logger.info("topic blocks to download starts process command failed called");
            SyncEventManager.getInstance().onProcessFailure(this);
        }

    }

    @Override
    public void setEntityID(String entity) {

        this.entityId = entity;
    }

    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;
    }
}
