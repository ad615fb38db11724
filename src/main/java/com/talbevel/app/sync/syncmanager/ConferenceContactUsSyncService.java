/*
 * Sends a contact-us message (name, email, phone number, message) to the conference web service
 * and reports whether the server accepted it. createRequestParams reads the ContactUsDTO entity
 * and builds both the parameter map and a URL carrying the same values. Unlike the poll services,
 * a single run call both fetches the reply and parses it, so success or failure is decided in one
 * pass. getServiceResponse always returns null, so callers learn the outcome only through the
 * notification.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ContactUsDTO;
import app.model.ServerResponse;

import java.util.HashMap;

import org.json.JSONArray;

public class ConferenceContactUsSyncService extends SyncBaseActivity implements Runnable {

    public ServerResponse rawResponse = null;
    public ContactUsDTO contactDto;


    public ConferenceContactUsSyncService() {
        entityClassName = ConferenceContactUsSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE;

        setISUIThread(true);
        initializeLogger();
    }


    /**
     * Reads the reply as a JSON array and accepts it only when the first object's status text
     * equals 1, ignoring case; org.json also turns a numeric 1 into the text 1. An empty array, a
     * missing status key or a body that is not an array throws, and the catch reports that as a
     * failure rather than a network failure. A null rawResponse notifies nothing.
     */
    public final void parseResponse() {
        try {

            if (rawResponse != null) {
                String response = rawResponse.response;

                JSONArray rt = new JSONArray(response);
                SyncEventManager manager = SyncEventManager.getInstance();
                if (rt.getJSONObject(0).getString("status").equalsIgnoreCase("1")) {
                    manager.notifySuccess(this);
                } else {
                    manager.notifyFailure(this);
                }

            }
        } catch (Exception exception) {
            exceptionMessage = exception;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager manager = SyncEventManager.getInstance();
            manager.notifyFailure(this);
        }
    }

    @Override
    public void createRequestParams() {
        // The entity must be a ContactUsDTO. Its four fields go into both the map and the URL, and
        // the map also carries the token and the JSON format, so setInputParameters receives every
        // value the URL holds.
        contactDto = (ContactUsDTO) getEntityDTO();


        HashMap<String, String> objectsMap = new HashMap<>();
        objectsMap.put("wsfunction", ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE);
        objectsMap.put("name", contactDto.name);
        objectsMap.put("email", contactDto.email);
        objectsMap.put("phonenumber", contactDto.phoneNumber);
        objectsMap.put("message", contactDto.message);
        objectsMap.put("moodlewsrestformat", "json");
        objectsMap.put("wstoken", ApplicationUtil.accessToken);

        StringBuilder serviceUrlBuilder = new StringBuilder();
        serviceUrlBuilder.append(ApplicationConstantBase.SERVICE_URL);
        serviceUrlBuilder.append("/webservice/rest/server.php?");
        serviceUrlBuilder.append("wsfunction=");
        serviceUrlBuilder.append(ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE);
        serviceUrlBuilder.append("&name=");
        serviceUrlBuilder.append(contactDto.name);
        serviceUrlBuilder.append("&moodlewsrestformat=json&wstoken=");
        serviceUrlBuilder.append(ApplicationUtil.accessToken);
        serviceUrlBuilder.append("&email=");
        serviceUrlBuilder.append(contactDto.email);
        serviceUrlBuilder.append("&phonenumber=");
        serviceUrlBuilder.append(contactDto.phoneNumber);
        serviceUrlBuilder.append("&message=");
        serviceUrlBuilder.append(contactDto.message);
        serviceURL = serviceUrlBuilder.toString();


        // the access token is masked so that it does not end up in the log
        Log.e("Conact us url", ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE + "&name=" + contactDto.name + "&moodlewsrestformat=json&wstoken=****" + "&email=" + contactDto.email + "&phonenumber=" + contactDto.phoneNumber + "&message=" + contactDto.message);

        setInputParameters(objectsMap);

    }

    @Override
    public void run() {
        try {

            // A reply left from an earlier call is parsed again without a new request.
            if (rawResponse != null) {
                parseResponse();
            } else {
                // A null reply is reported as a network failure and nothing is parsed.
                rawResponse = getResponseFromServer();

                if (rawResponse == null) {
                    networkFailedMessage = ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE + serviceURL;
                    SyncEventManager.getInstance().notifyNetworkFailure(this);

                } else {
                    networkSuccessMessage = ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE + serviceURL;

                    // The raw body is kept in serviceResponse before parsing, so it is set even if
                    // parsing then fails.
                    serviceResponse = rawResponse.response;
                    parseResponse();
                }
            }
        } catch (Exception exception) {
            exceptionMessage = exception;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager manager = SyncEventManager.getInstance();
            manager.notifyNetworkFailure(this);
        }
    }

    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;
    }

    @Override
    public void setEntityID(String entityID) {

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }
}
