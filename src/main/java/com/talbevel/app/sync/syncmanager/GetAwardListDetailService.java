/*
 * Downloads the logged-in user's award records page by page, saves each page to the local database
 * and reports the outcome through SyncEventManager. createRequestParams sends the user id,
 * receivedCount as client_received and the device token, and sets serviceURL to the same request
 * in GET form. syncAwardPages fetches and parses while receivedCount is below totalCount. It takes
 * totalCount from each reply and adds the page's award count to receivedCount. For a further page
 * it calls setInput and then itself again. run calls it once and maps its boolean to a success or
 * network-failure event.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AwardDetail;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.helper.AppHelper;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class GetAwardListDetailService.
 */
public class GetAwardListDetailService extends PageModuleBaseActivity implements Runnable{


    /**
     * Holds the most recent page reply fetched by syncAwardPages.
     */
    public ServerResponse response = null;

    /**
     * Instantiates a new gets the award list detail service.
     */
    public GetAwardListDetailService(){
        entityClassName = GetAwardListDetailService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_AWARD_LIST_DETAIL;
        initializeLogger();
        setISUIThread(true);
    }

    /**
     * Sync award course page module.
     *
     * @return true, if successful
     */

    public boolean syncAwardPages(){
        // Starts true so that missing input parameters count as success with nothing to fetch.
        boolean flag = true;
        Map < String, String > inputParms = getInputParameters();
        if (inputParms == null || getInputParameters().equals("")) {
            return flag;
        }
        flag = false;

        try {

            // If receivedCount is not below totalCount on entry, no request is made and false is
            // returned.
            while (receivedCount < totalCount) {
                response = getResponseFromServer();

                if (response == null) {
                    networkFailedMessage = ApplicationConstantBase.GET_AWARD_LIST_DETAIL + serviceURL;
                } else {
                    networkSuccessMessage = ApplicationConstantBase.GET_AWARD_LIST_DETAIL + serviceURL;
                }
                // Without a token or connection, the loop breaks when the counts already match;
                // otherwise it returns false.
                if (ApplicationUtil.accessToken != null && (!ApplicationUtil.accessToken.equals("")) && (ApplicationUtil.checkInternetConn(context))) {

                    ServiceResponseParser responseParser = ServiceResponseParser.getInstance();

                    // A null parse result ends the sync as a failure.
                    AwardDetail awardRecord            = responseParser.parseAwardDetail(response);

                    if (awardRecord != null) {
                        // A status of 1 marks a page with data; any other status is handled by the
                        // total check below.
                        if (awardRecord.status == 1) {
                            int total = awardRecord.total;
                            // totalCount is taken from every successful reply, even when it is 0,
                            // so a reply with total 0 skips the save and returns true.
                            totalCount = total;
                            // Example: totalCount 40, receivedCount 30 and a page of 10 awards
                            // gives 40, so after the save the next check returns true.
                            receivedCount = receivedCount + awardRecord.awardList.size();
                            if (totalCount > 0) {
                                DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                                flag = dbAdapter.saveAwardAchievements(awardRecord,context);
                            } else {
                                pageLogger.log(" blocks content sync ", " list  have Blank Value");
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
                                // An empty page while awards remain returns false, since
                                // receivedCount would not change.
                                if (awardRecord.awardList.size() == 0) {
                                    return false;
                                }
                                // The next page is fetched by calling setInput and then this
                                // method again; the recursive result is not used, and the loop
                                // then tests the counts again.
                                setInput();
                                syncAwardPages();
                            }
                        } else if (awardRecord.total == 0) {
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
            // Any exception, such as one from a null award list, records its cause and message and
            // makes the result false.
            exceptionMessage = e;
            networkFailedMessage = ApplicationConstantBase.GET_AWARD_LIST_DETAIL + serviceURL;
            flag = false;
        }
        return flag;
    }

    /* (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.PageModuleBaseActivity#createRequestParams()
     */
    @Override
    public void createRequestParams(){

        Map < String, String > mParams = new HashMap < String, String > ();
        mParams.put("wsfunction", ApplicationConstantBase.GET_AWARD_LIST_DETAIL);
        mParams.put("userid", lgnDTO.userId);
        // client_received is fixed when the map is built, so this method must run again for each
        // page to send the new count.
        mParams.put("client_received", receivedCount + "");
        mParams.put("localdevicetoken", lgnDTO.localDeviceToken);

        serviceURL = AppHelper.concatTwo(" ", ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.GET_AWARD_LIST_DETAIL
                + "&wstoken=" + ApplicationUtil.accessToken + "&userid=" + lgnDTO.userId + "&client_received=" + receivedCount + "&localdevicetoken=" + lgnDTO.localDeviceToken + "&moodlewsrestformat=json");
        // The logged URL replaces the access token with asterisks.
        Log.e("URL Award URL", ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.GET_AWARD_LIST_DETAIL
                + "&wstoken=" + "***" + "&userid=" + lgnDTO.userId + "&client_received=" + receivedCount + "&localdevicetoken=" + lgnDTO.localDeviceToken + "&moodlewsrestformat=json");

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


    @Override
    public void setEntityID(final String id){
        entityId = id;
    }

    /**
     * Stores the exception message.
     *
     * @param eMessage Exception
     */
    @Override
    public void setException(final Exception eMessage){
        exceptionMessage = eMessage;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run(){

        // Every false result is reported as a network failure.
        boolean isSuccess = syncAwardPages();

        if(isSuccess){
            logger.info("award to download starts process command called");
            final SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifySuccess(this);

        }else{
            logger.info("award download starts process command failed called");
            final SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifyNetworkFailure(this);
        }
    }
}
