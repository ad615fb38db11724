/*
 * Submits a student signup to the server and reports the result. createRequestParams reads the
 * SignupDTO from getEntityDTO, so the entity DTO must be set before it runs. It fills both the
 * parameter map and the query string of serviceURL. run fetches the response and accepts any JSON
 * object that has a status key. It keeps the raw response in serviceResponse for
 * getServiceResponse and sends one notifySuccess or notifyFailure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.core.common.model.SignupDTO;

import java.util.HashMap;

import org.json.JSONObject;

public class TalbevelSignupService extends SyncBaseActivity implements
        Runnable {

    public TalbevelSignupService() {

        entityClassName = TalbevelSignupService.class
                .getSimpleName();
        serviceName = "local_melimucourse_student_signup";
    }

    @Override
    public void createRequestParams() {
        SignupDTO signupDTO = (SignupDTO) getEntityDTO();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wsfunction",
                "local_melimucourse_student_signup");
        params.put("firstname", signupDTO.firstName);
        params.put("lastname", signupDTO.lastName);
        params.put("email", signupDTO.email);
        // In the map, confirmed and firstaccess are fixed at 0 and teacherOrstudent at 2, whatever
        // the DTO holds.
        params.put("confirmed", "0");
        params.put("firstaccess", "0");
        params.put("country", signupDTO.country);
        params.put("lang", signupDTO.lang);
        params.put("timecreated", signupDTO.timeCreated);

        params.put("countrycode_1", signupDTO.countryCode);
        params.put("mobileno_1", signupDTO.mobileNo);
        params.put("agree", signupDTO.agree);
        params.put("agree_date", signupDTO.agreeDate);
        params.put("source", signupDTO.source);
        params.put("medium", signupDTO.medium);
        params.put("imei", signupDTO.imei);
        params.put("campaign", signupDTO.campaign);
        params.put("organization", signupDTO.organization);
        params.put("teacherOrstudent", "2");

        String services_url = ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="
                + "local_melimucourse_student_signup" + "&firstname="
                + params.get("firstname");

        // Values are appended as they stand. firstaccess, imei and medium come from the DTO fields
        // directly, and organization goes only in the map, not in the URL.
        services_url = services_url + "&lastname=" + params.get("lastname") + "&email="
                + params.get("email") + "&confirmed=" + params.get("confirmed") + "&firstaccess="
                + signupDTO.firstAccess + "&country=" + params.get("country") + "&lang="
                + params.get("lang") + "&timecreated=" + params.get("timecreated") + "&countrycode_1=" + params.get("countrycode_1") + "&mobileno_1=" + params.get("mobileno_1") + "&agree=" + params.get("agree") + "&agree_date=" + params.get("agree_date") + "&source=" + params.get("source") + "&campaign=" + params.get("campaign") + "&teacherOrstudent=" + params.get("teacherOrstudent") + "&imei=" + signupDTO.imei + "&medium=" + signupDTO.medium;

        this.serviceURL = " " + services_url;
        setInputParameters(params);
    }

    @Override
    public Object getServiceResponse() {
        return this.serviceResponse;
    }

    @Override
    public void run() {
        // Starts true; only a JSON reply with a status key clears it.
        boolean hasErrorOccurred = true;
        try {
            ServerResponse response = getResponseFromServer();
            if (response == null) {
                hasErrorOccurred = true;
            } else {
                // A reply that is not a JSON object throws here and is handled as a failure.
                JSONObject jsonObject = new JSONObject(
                        response.response.toString());
                // Only the presence of status is checked, not its value, so any reply carrying
                // that key counts as success.
                if (jsonObject.has("status")) {
                    hasErrorOccurred = false;
                    networkSuccessMessage = "local_melimucourse_student_signup" + serviceURL;
                    this.serviceResponse = response.response;
                } else {
                    hasErrorOccurred = true;
                }
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            this.exceptionMessage = e;
            hasErrorOccurred = true;
        }
        if (!hasErrorOccurred) {
            SyncEventManager.getInstance().notifySuccess(this);
        } else {
            // The failure message is set only on this path, after any exception has already been
            // stored.
            networkFailedMessage = "local_melimucourse_student_signup" + serviceURL;
            SyncEventManager.getInstance().notifyFailure(this);
        }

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
