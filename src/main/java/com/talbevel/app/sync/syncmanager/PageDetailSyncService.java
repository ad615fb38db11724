/*
 * Fetches the details of one page, identified by entityId, from the server in batches and saves
 * each accepted batch through DBAdapter.savePageList. createRequestParams builds both the
 * parameter map and the URL from receivedCount and the login data in lgnDTO. syncPageDetails
 * compares the inherited totalCount and receivedCount and recurses for each further batch. run is
 * the Runnable entry point: it drives the whole sync and reports page-process success or failure
 * to SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import app.helper.AppHelper;

import java.util.HashMap;

public class PageDetailSyncService extends PageModuleBaseActivity implements Runnable {

    public PageDetailSyncService() {
        serviceName = "local_melimucourse_get_page_detail";
    }

    /**
     * Returns true when a batch was stored and no more were needed, or when the server reports
     * zero records. It returns false on a lost token or connection with records still pending, on
     * an unparsable or rejected batch, or on any exception, which is kept in exceptionMessage.
     * Example: with totalrecords "25" and batches of 10, 10 and 5, the counts go to 10/25 and then
     * 20/25, and each of these triggers a recursive call. The last call reaches 25/25 and returns
     * true.
     */
    public boolean syncPageDetails() {
        ServerResponse resp;
        ServiceResponseParser parser;
        TopicPageArrayDTOSerialized topicPageArrayDTO;
        String totalRecords;
        DBAdapter dbAdapter;
        Context context;
        boolean isSynced = false;

        try {
            while (receivedCount < totalCount) {
                resp = this.getResponseFromServer();
                if (resp == null) {
                    networkFailedMessage = "local_melimucourse_get_page_detail" + serviceURL;
                } else {
                    networkSuccessMessage = "local_melimucourse_get_page_detail" + serviceURL;
                }

                // The token and connectivity check runs after the request has already been made.
                // If the counts already match, the loop just ends and isSynced is returned.
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(this.context)) {
                    if (this.totalCount != this.receivedCount) {
                        return false;
                    }
                    break;
                }


                parser = ServiceResponseParser.getInstance();
                getContext();
                topicPageArrayDTO = parser.parsePageModuleList(resp);

                // A response that cannot be parsed counts as a failure, so the caller sees it and
                // no further batch is requested.
                if (topicPageArrayDTO == null) {
                    pageLogger.log("course content sync ", "page detail response details list is empty--------");
                    return false;
                }
                // A batch is accepted only when the status is "success" and the trimmed local
                // checksum equals the server checksum; a null local checksum counts as a mismatch.
                if (topicPageArrayDTO.getStatus().trim().equals("success") && topicPageArrayDTO.getServerDataLocalChecksum() != null && topicPageArrayDTO.getServerDataLocalChecksum().trim().equals(topicPageArrayDTO.getServerChecksum())) {
                    totalRecords = topicPageArrayDTO.getTotalrecords();
                    if (totalRecords != null && !totalRecords.equals(""))
                        this.totalCount = (long) Integer.parseInt(totalRecords);
                    this.receivedCount += topicPageArrayDTO.getData().size();

                    if (this.totalCount > 0) {
                        context = this.context;
                        dbAdapter = DBAdapter.getInstance2(context);
                        context = this.context;
                        boolean isRegularSync = ApplicationConstantBase.isRegularSyc;
                        // The batch is saved before deciding whether another request is needed, so
                        // each accepted batch is written before the next one is requested.
                        dbAdapter.savePageList(topicPageArrayDTO, context);

                        if (this.totalCount != this.receivedCount) {
                            if (!(this.totalCount == this.receivedCount)) {
                                if (this.receivedCount <= this.totalCount) {
                                    this.receivedCount = this.receivedCount;
                                    this.totalCount = this.totalCount;
                                    // more records are pending: request the next batch
                                    this.setInput();
                                    // The recursive call updates the same totalCount and
                                    // receivedCount fields, and its own return value is not used.
                                    // After it returns, the loop condition is checked again
                                    // against the updated counts.
                                    this.syncPageDetails();
                                    isSynced = true;
                                    continue;
                                }
                            }
                        }
                    } else {
                        pageLogger.log("participant content sync ", "page list  have Blank Value");
                    }

                } else {
                    // A failed or mismatched batch ends the sync as failed unless the server reports
                    // zero total records; then totalCount becomes -1, which ends the loop.
                    if (topicPageArrayDTO.getTotalrecords() == null || !topicPageArrayDTO.getTotalrecords().equals("0")) {
                        return false;
                    }
                    this.totalCount = -1;
                }

                // Reached when no further batch is requested: the count is complete, totalCount is
                // not positive, or the server reported zero records.
                return true;
            }
            // Reached when the loop condition fails, either on entry or after a recursive call has
            // brought receivedCount up to totalCount, or through the break above.
            return isSynced;

        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = AppHelper.newStringBuilderOf("local_melimucourse_get_page_detail").append(serviceURL).toString();
        }
        return false;
    }

    /**
     * Builds the request twice: as the inputParam map and as a full URL carrying the access token,
     * pageid, client_recieved, timestamp and localdevicetoken. Both use the current receivedCount,
     * so it must be up to date before each batch request is built.
     */
    @Override
    public void createRequestParams() {


        HashMap<String, String> inputParam = AppHelper.newHashMapWithEntry("wsfunction", "local_melimucourse_get_page_detail");

        inputParam.put("pageid", getEntityId());
        inputParam.put("client_recieved", AppHelper.appendLongAndString(new StringBuilder(), receivedCount, ""));
        inputParam.put("timestamp", AppHelper.appendLongAndString(AppHelper.putIntoMapNewBuilder(inputParam, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""));


        StringBuilder serviceUrlBuilder = new StringBuilder();
        AppHelper.appendFour(serviceUrlBuilder, ApplicationConstantBase.SERVICE_URL, "/webservice/rest/server.php?wsfunction=", "local_melimucourse_get_page_detail", "&wstoken=");
        serviceUrlBuilder.append(ApplicationUtil.accessToken).append("&pageid=").append(getEntityId());
        serviceUrlBuilder.append("&client_recieved=").append(receivedCount).append("&timestamp=").append(lgnDTO.timestamp).append("&localdevicetoken=");


        String serviceUrl;
        serviceUrl = serviceUrlBuilder.append(lgnDTO.localDeviceToken).append("&moodlewsrestformat=json").toString();
        serviceURL = AppHelper.concatTwo(" ", serviceUrl);
        setInputParameters(inputParam);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public String getEntityTime() {
        return entityTime;
    }

    @Override
    public String getNetworkFailedLog() {
        return networkFailedMessage;
    }

    @Override
    public String getNetworkSuccessLog() {
        return networkSuccessMessage;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public LoginDTO getServiceAuthParams() {
        return lgnDTO;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String getServiceURL() {
        return serviceURL;
    }


    /**
     * The only input to the outcome is the boolean from syncPageDetails; it decides whether
     * onPageProcessSuccess or onPageProcessFailure is sent for this service.
     */
    @Override
    public void run() {
        if (syncPageDetails()) {
            logger.info("page detail list to download starts process command called");
            SyncEventManager.getInstance().onPageProcessSuccess(this);
        } else {
            logger.info("page detail list to download starts process command failed called");
            SyncEventManager.getInstance().onPageProcessFailure(this);
        }
    }

    @Override
    public void setEntityID(String entity) {
        entityId = entity;
    }

    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;
    }

    @Override
    public Exception getException() {
        return null;
    }
}
