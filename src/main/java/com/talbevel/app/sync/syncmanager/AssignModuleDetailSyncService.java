/*
 * Fetches the detail of one assignment module and passes it to SyncEventManager listeners.
 * createRequestParams builds the request from entityId, the course id, the device token, the
 * timestamp and moduleType, so those must be set before it is called. run sends the request,
 * parses the reply into details and calls onDetailsReady. It calls onError on a null response or
 * an exception. getServiceResponse returns details, which stays null until a response has been
 * parsed.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AssignModule;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;
import java.util.Map;

public class AssignModuleDetailSyncService extends SyncNetworkBaseActivity {
    /**
     * Holds the modules parsed by the last successful run. A failed run leaves the previous value
     * in place.
     */
    public AssignModule[] details;

    public AssignModuleDetailSyncService() {
        super();
        this.serviceName = ApplicationConstantBase.ASSIGN_LIST_DETAIL;
    }

    public void notifyDetailsReady() {
        SyncEventManager.getInstance().onDetailsReady(this);
    }

    public void createRequestParams() {
        Map <String, String> params = new HashMap <String, String>();
        params.put("wsfunction", ApplicationConstantBase.ASSIGN_LIST_DETAIL);
        params.put("id", this.entityId);
        params.put("course", this.getCourseID());
        params.put("localdevicetoken", this.lgnDTO.localDeviceToken);
        params.put("timestamp", this.lgnDTO.timestamp + "");
        params.put("moduletype", moduleType);
        // The same fields, including the version marker, are repeated in the URL text below.
        params.put("wsmelimuserviceversion", "v2");
        StringBuilder userParams = new StringBuilder();
        userParams.append(ApplicationConstantBase.SERVICE_URL);
        userParams.append("/webservice/rest/server.php?wstoken=");
        userParams.append(ApplicationUtil.accessToken);
        userParams.append("&moodlewsrestformat=json&wsfunction=");
        userParams.append(ApplicationConstantBase.ASSIGN_LIST_DETAIL);
        userParams.append("&id=");
        userParams.append(this.entityId);
        userParams.append("&course=");
        userParams.append(this.getCourseID());
        userParams.append("&localdevicetoken=");
        userParams.append(this.lgnDTO.localDeviceToken);
        userParams.append("&timestamp=");
        userParams.append(this.lgnDTO.timestamp);
        userParams.append("&moduletype=");
        userParams.append(moduleType);
        userParams.append("&wsmelimuserviceversion=v2");
        // The URL text, prefixed with a space, is only used for the network success and failure
        // messages in run.
        this.serviceURL = " "+userParams.toString();
        this.setInputParameters(params);
    }

    public Object getServiceResponse() {
        return details;
    }

    public void run() {

        try {
        	
        	ServerResponse response = null;
        	if((response = getResponseFromServer())!=null){
        		networkSuccessMessage = ApplicationConstantBase.ASSIGN_LIST_DETAIL+serviceURL;
                ServiceResponseParser parser = ServiceResponseParser.getInstance();
                getContext();
                // details is assigned before notifyDetailsReady, so the onDetailsReady callback
                // can already read it through getServiceResponse.
                details = parser.parseAssignModules(response);
            	this.notifyDetailsReady();
        	}else{
        		// On a null response, details keeps whatever it held before.
        		networkFailedMessage = ApplicationConstantBase.ASSIGN_LIST_DETAIL+serviceURL;
                SyncEventManager.getInstance().onError(this);
        	}
            
    	    
        } catch (Exception pException) {
            exceptionMessage = pException;
            SyncEventManager.getInstance().onError(this);
            networkFailedMessage = ApplicationConstantBase.ASSIGN_LIST_DETAIL+serviceURL;
        }
    }

    @Override
    public void setEntityID(String pEntityID) {
        this.entityId = pEntityID;

    }

    @Override
    public void setException(Exception pException) {
        this.exceptionMessage = pException;

    }


}
