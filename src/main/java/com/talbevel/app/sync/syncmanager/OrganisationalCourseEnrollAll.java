/*
 * Asks the talbevel_enrol_enrol_all service for enrolment, either in one course or in every course
 * of a category, over two calls to run on the same instance. The first run fetches the response,
 * stores it in cachedResponse and signals onResponseReceived. A later run parses that cached JSON
 * array and reports completion only when its first object has status 1. createRequestParams
 * chooses between the course request and the category request from getModuleType, and
 * getServiceResponse exposes the cached response between the two runs.
 */
package com.talbevel.app.sync.syncmanager;

import app.model.ServerResponse;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

import org.json.JSONArray;

/**
 *
 *Class is used to request enrolment in all courses of an organisational category or in a course
 *
 */

public class OrganisationalCourseEnrollAll extends SyncBaseActivity implements Runnable {
    /**
     * Null until the first fetch succeeds; whether it is null is what switches run from fetching
     * to evaluating.
     */
    public Object cachedResponse = null;

    public OrganisationalCourseEnrollAll() {
        this.entityClassName = OrganisationalCourseEnrollAll.class.getName();
        serviceName = "talbevel_enrol_enrol_all";
        setIsPrior(true);
        initializeLogger();
    }

    @Override
    public void setException(Exception e) {
        exceptionMessage = e;
    }

    @Override
    public void createRequestParams() {
        HashMap<String, String> params = new HashMap();
        params.put("wsfunction", "talbevel_enrol_enrol_all");

        // A module type of "course", in any letter case, sends courseid=entityId with catid 0 and
        // type 2. Any other value, including null, sends catid=entityId with courseid 0 and type
        // 1.
        if (getModuleType() != null && getModuleType().equalsIgnoreCase("course")) {
            params.put("catid", "0");
            params.put("courseid", entityId);
            params.put("type", "2");
            // The URL repeats the map's values and adds wstoken and the json format; entityId is
            // appended without encoding.
            serviceURL = new StringBuilder()
                    .append(ApplicationConstantBase.SERVICE_URL)
                    .append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=")
                    .append("talbevel_enrol_enrol_all")
                    .append("&wstoken=")
                    .append(ApplicationUtil.accessToken)
                    .append("&catid=0&courseid=")
                    .append(entityId)
                    .append("&type=2")
                    .toString();

        } else {
            params.put("catid", entityId);
            params.put("courseid", "0");
            params.put("type", "1");
            serviceURL = new StringBuilder()
                    .append(ApplicationConstantBase.SERVICE_URL)
                    .append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=")
                    .append("talbevel_enrol_enrol_all")
                    .append("&wstoken=")
                    .append(ApplicationUtil.accessToken)
                    .append("&catid=")
                    .append(entityId)
                    .append("&courseid=0&type=1")
                    .toString();
        }
        setInputParameters(params);
    }

    @Override
    public void run() {
        ServerResponse response = null;
        JSONArray serverResponse;
        try {
            if (cachedResponse != null) {
                response = (ServerResponse) cachedResponse;
                // JSONArray throws on a body that is not a JSON array, which ends in the catch
                // block with onTaskFailed.
                serverResponse = new JSONArray(response.response);

                // Only status 1 in the first element completes the task; an empty array is
                // reported as an error.
                if (serverResponse.length() > 0) {
                    // A first object without a status key makes getInt throw a JSONException,
                    // which also ends in onTaskFailed.
                    if (serverResponse.getJSONObject(0).getInt("status") == 1) {
                        SyncEventManager.getInstance().onTaskCompleted(this);
                    } else {
                        networkFailedMessage = serviceName + serviceURL;
                        SyncEventManager.getInstance().onTaskError(this);
                    }
                } else {
                    networkFailedMessage = serviceName + serviceURL;
                    SyncEventManager.getInstance().onTaskError(this);
                }

            } else {
                // Nothing is parsed on this pass; a non-null response only triggers
                // onResponseReceived, and the evaluation waits for the next run.
                cachedResponse = getResponseFromServer();
                if (cachedResponse == null)
                    SyncEventManager.getInstance().onTaskFailed(this);
                else
                    SyncEventManager.getInstance().onResponseReceived(this);
            }
        } catch (Exception e) {
            // Network errors and JSON errors in either pass end in onTaskFailed rather than
            // onTaskError.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().onTaskFailed(this);
        }
    }

    @Override
    public Object getServiceResponse() {
        // Returns the raw ServerResponse, or null while no fetch has succeeded.
        return this.cachedResponse;
    }

    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }
}
