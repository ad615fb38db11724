/*
 * Fetches the detail of one course topic resource from a REST web service on a background thread
 * and reports the outcome through the shared SyncEventManager. createRequestParams must run before
 * run(): it reads the entity DTO as OnlineParticipantParams plus the login data in lgnDTO, then
 * fills both a parameter map and a complete request URL with the same values. run() fetches the
 * server response, parses it into the public response field and notifies success. A null response
 * or any exception notifies failure instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.OnlineParticipantParams;
import app.model.PageInputData;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class TopicResourceDetailSyncService extends SyncNetworkBaseActivity
        implements Runnable, INetworkService {
    /**
     * Holds the parsed result and stays null until a run parses successfully; getServiceResponse
     * returns exactly this value.
     */
    public PageInputData response;

    public void publishResult() {
        // Passes this instance so listeners can read the response and messages from it.
        SyncEventManager.getInstance().notifyServiceSuccess(this);
    }
    public TopicResourceDetailSyncService()
    {
        serviceName = "local_melimucourse_course_topic_resource_detail";
    }
    @Override
    public void createRequestParams() {
        HashMap<String, String> input = new HashMap<String, String>();
        // A ClassCastException here is not caught, because createRequestParams has no try block.
        OnlineParticipantParams resRequest = (OnlineParticipantParams) getEntityDTO();
        input.put("wsfunction",
                "local_melimucourse_course_topic_resource_detail");
        input.put("modname", getModuleType());
        input.put("courseid", resRequest.courseId);
        input.put("topicid", resRequest.topicId);
        input.put("moduleid", getEntityId());
        input.put("timestamp", lgnDTO.timestamp
                + "");
        input.put("localdevicetoken", lgnDTO.localDeviceToken);
        input.put("wsmelimuserviceversion", "v2");
        // The URL is built in steps, each ending with the key whose value the next step appends;
        // with courseId "12" the text reads "&courseid=12&modname=".
        serviceURL = new StringBuilder().append(ApplicationConstantBase.SERVICE_URL)
                .append("/webservice/rest/server.php?wsfunction=")
                .append("local_melimucourse_course_topic_resource_detail")
                .append("&wstoken=").toString();

        serviceURL = new StringBuilder().append(serviceURL)
                .append(ApplicationUtil.accessToken)
                .append("&courseid=").toString();
        serviceURL = new StringBuilder().append(serviceURL)
                .append(resRequest.courseId)
                .append("&modname=")
                .append(getModuleType())
                .append("&topicid=")
                .append(resRequest.topicId)
                .append("&moduleid=")
                .append(getEntityId())
                .append("&timestamp=").toString();

        // Only the URL carries the access token and moodlewsrestformat=json; the input map holds
        // neither.
        serviceURL = new StringBuilder().append(serviceURL)
                .append(lgnDTO.timestamp)
                .append("&localdevicetoken=")
                .append(lgnDTO.localDeviceToken)
                .append("&moodlewsrestformat=json")
                .append("&wsmelimuserviceversion=v2")
                .toString();
        serviceURL = new StringBuilder().append(" ").append(serviceURL).toString();
        setInputParameters(input);
    }

    @Override
    public Object getServiceResponse() {
        return response;
    }

    @Override
    public void setEntityID(String entityid) {
        entityId = entityid;
    }

    @Override
    public void setException(Exception cause) {
        exceptionMessage = cause;
    }

    @Override
    public void run() {
        try {
            ServerResponse serverResponse = getResponseFromServer();
            // A null from getResponseFromServer takes the failure path.
            if(serverResponse!=null){
                // The function name is joined straight onto the URL with no separator.
                networkSuccessMessage = new StringBuilder().append("local_melimucourse_course_topic_resource_detail")
                        .append(serviceURL).toString();

                ServiceResponseParser parser = ServiceResponseParser.getInstance();
                getContext();
                response = parser.parseTopicResources(
                        serverResponse);

                publishResult();
            }
            else
            {
                networkFailedMessage = new StringBuilder().append("local_melimucourse_course_topic_resource_detail")
                        .append(serviceURL).toString();
                SyncEventManager.getInstance().notifyServiceFailure(this);
            }

        } catch (Exception e) {
            // Any exception, including one from parsing, lands here; if parsing throws, response
            // keeps whatever value it held before.
            exceptionMessage = e;
            SyncEventManager.getInstance().notifyServiceFailure(this);
            networkFailedMessage = new StringBuilder().append("local_melimucourse_course_topic_resource_detail")
                    .append(serviceURL).toString();
        }
    }
}
