/*
 * Downloads course compliance records page by page from a fixed JSON path, saves each page to the
 * local database and reports the outcome through SyncEventManager. createRequestParams sets the
 * wsfunction parameter and serviceURL to that path. syncComplianceData fetches and parses while
 * receivedCount is below totalCount, keeps the last parsed page in complianceRecords and adds its
 * item count to receivedCount. For a further page it calls setInput and then itself again. run
 * turns its boolean into a success or network-failure event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.LiveClassEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CommunityDetail;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.helper.AppHelper;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class GetCourseComplianceData.
 */
public class GetCourseComplianceData extends PageModuleBaseActivity implements Runnable{

    /**
     * Holds the last parsed page; index 0 carries the status, the total and the items.
     */
    public CommunityDetail complianceRecords[] = null;
    public ServerResponse response = null;

    /**
     * Instantiates a new gets the course compliance data service.
     */
    public GetCourseComplianceData(){
        entityClassName = AppHelper.getSimpleClassName(GetCommunityListService.class);
        serviceName     = "/local/mobile_files/json/course_comp.json";
        setISUIThread(true);
        initializeLogger();
    }

    /**
     * Downloads the course compliance pages and stores them.
     *
     * @return true once every page is stored or the server reports nothing to sync
     */
    public boolean syncComplianceData(){
        new LiveClassEntity(context);
        // Starts false; only the missing-input case, a save or a stop case makes it true.
        boolean isSuccess = false;
        Map < String, String > inputParams = getInputParameters();
        // Missing input parameters count as success with nothing to fetch.
        if(inputParams == null || getInputParameters().equals("")){
            isSuccess = true;
            return isSuccess;
        }else {

            try {
                // If receivedCount is not below totalCount on entry, nothing is fetched and false
                // is returned.
                while (receivedCount < totalCount) {

                    response = getResponseFromServer();
                    if (response == null) {
                        networkFailedMessage = "/local/mobile_files/json/course_comp.json" + serviceURL;
                    } else {
                        networkSuccessMessage = "/local/mobile_files/json/course_comp.json" + serviceURL;
                    }
                    // Without a token or connection, the loop breaks when the counts already match
                    // and returns the current result; otherwise it returns false.
                    if (ApplicationUtil.accessToken != null && (!ApplicationUtil.accessToken.equals("")) && (ApplicationUtil.checkInternetConn(context))) {

                        // Cleared before parsing so that a parse which throws does not leave the
                        // previous page in the field.
                        complianceRecords = null;
                        ServiceResponseParser responseParser = ServiceResponseParser.getInstance();

                        complianceRecords = responseParser.parseCommunityDetail(response);
                        if (complianceRecords != null) {
                            if (complianceRecords[0].status.trim().equals("success")) {
                                int total = complianceRecords[0].total;
                                // A total of 0 keeps the previous totalCount, so a later page
                                // reporting 0 cannot reset it; for example, totalCount 50 stays
                                // 50.
                                if (total != 0) {
                                    totalCount = total;
                                }
                                // The item count is widened to long before being added; for
                                // example, 20 received plus a page of 15 gives 35.
                                receivedCount = receivedCount + Long.valueOf(complianceRecords[0].items.size());
                                // A positive total saves the page, and the result reflects only
                                // the latest save; otherwise there is nothing to store and the
                                // sync succeeds.
                                if (totalCount > 0) {
                                    DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                                    isSuccess = dbAdapter.saveCourseCompliance(complianceRecords[0], context);
                                } else {
                                    pageLogger.log("attendance student sync ", "attendance list  have Blank Value");
                                    return true;
                                }
                                // Reaching or passing the total returns true even if the last save
                                // returned false.
                                if (totalCount == receivedCount) {
                                    return true;
                                } else if (totalCount == receivedCount) {
                                    return true;
                                } else if (receivedCount > totalCount) {
                                    return true;
                                } else {
                                    // An empty page while items remain returns false, since
                                    // receivedCount would not change.
                                    if (complianceRecords[0].items.size() == 0) {
                                        return false;
                                    }
                                    // The next page is fetched by calling setInput and then this
                                    // method again; the recursive result is not used, and the loop
                                    // then tests the counts again.
                                    setInput();
                                    syncComplianceData();
                                }
                            } else if (complianceRecords[0].total == 0) {
                                totalCount = -1;
                                return true;
                            } else {
                                return false;
                            }

                        } else {
                            return false;
                        }
                    } else {
                        if (totalCount == receivedCount) {
                            break;
                        }
                        return false;
                    }
                }
            } catch (Exception e) {
                // Any exception, such as one from an empty result array, records its cause and
                // message and makes the result false.
                exceptionMessage = e;
                networkFailedMessage = "/local/mobile_files/json/course_comp.json" + serviceURL;
                isSuccess = false;
            }
            return isSuccess;
        }
    }

    /* (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#createRequestParams()
     */
    @Override
    public void createRequestParams(){
        // Logs the current dataString before the request is built; it does not change the request.
        pageLogger.log("live class recording", AppHelper.newStringBuilderOf("data check recording  list is--> ").append(dataString).toString());
        final Map < String, String > mParams = new HashMap < String, String > ();
        mParams.put("wsfunction", "/local/mobile_files/json/course_comp.json");
        // The request is the server base URL plus the fixed path, with no token or user fields.
        serviceURL =ApplicationConstantBase.SERVICE_URL + ("/local/mobile_files/json/course_comp.json" );
        setInputParameters(mParams);
    }

    /*	 (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.PageModuleBaseActivity#getServiceAuthParams()
     */
    @Override
    public LoginDTO getServiceAuthParams(){
        return lgnDTO;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    /*	(non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.PageModuleBaseActivity#setEntityID(java.lang.String)
     */
    @Override
    public void setEntityID(final String id){
        entityId = id;
    }

    /**
     * Stores the exception message.
     *
     * @param eMessage the e message
     */
    @Override
    public void setException(final Exception eMessage){
        this.exceptionMessage = eMessage;
    }

    /*	 (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#getServiceResponse()
     */
    @Override
    public Object getServiceResponse(){
        return serviceResponse;
    }


    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run(){

        // Every false result is reported as a network failure.
        boolean isSuccess = syncComplianceData();

        if(isSuccess){
            logger.info("on page success called on get attendance teacher");
            final SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifySuccess(this);
        }else{
            logger.info("on page failed called on get attendance teacher");
            final SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifyNetworkFailure(this);
        }
    }
    /*
     * (non-Javadoc)
     *
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#getServiceURL()
     */
    @Override
    public String getServiceURL(){
        // Returns the URL last built by createRequestParams.
        return serviceURL;
    }
}
