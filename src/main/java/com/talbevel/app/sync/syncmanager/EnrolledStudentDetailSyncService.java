/*
 * Downloads the enrolled-student list page by page, saves each page through InviteStudentEntity,
 * and reports the outcome to SyncEventManager. createRequestParams reads the last stored checksum
 * value for this user and service from checksum_users. It then builds the request, with
 * client_received set to the number of records counted so far. syncStudents loops over pages while
 * receivedCount is below totalCount, and run sends its boolean result to onSyncCompleted or
 * onSyncFailed. The paging counters and request parameters are inherited state shared by these
 * methods; without parameters, syncStudents reports success without any request.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.entities.InviteStudentEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.core.common.model.ParsedResponse;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class EnrolledStudentDetailSyncService extends PageModuleBaseActivity
        implements Runnable, INetworkService {

    /**
     * Holds the raw response of the most recent page; each pass of the loop overwrites it.
     */
    public ServerResponse serverResponse = null;
    /**
     * Fallback for maxtimestamp when checksum_users has no row for this user and service; a value
     * read from the table replaces it and stays on this instance for later calls.
     */
    public String maxTimestamp = "0";

    public EnrolledStudentDetailSyncService() {
        super();
        entityClassName = EnrolledStudentDetailSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE;
        initializeLogger();
        setIsPrior(true);
    }

    /**
     * Returns true when every page was fetched and saved, or when the server reports no records.
     * Null or empty input parameters return true at once with no request. If the loop condition is
     * false on entry, isSavedinDB, still false, is returned. Without an access token or
     * connection, the result is true only if the counts already match. Any exception, including
     * one from a missing status or items list in the parsed page, gives false and records the
     * exception and the failed URL.
     */
    public boolean syncStudents() {

        // Starts true and is turned false only by a failed save, so one bad page marks the whole
        // run failed while later pages are still fetched.
        boolean isStudentList = true;

        if (getInputParameters() == null) {
            return isStudentList;
        } else if (getInputParameters().equals("")) {
            return isStudentList;
        }
        boolean isSavedinDB = false;
        try {

            while (receivedCount < totalCount) {
                // The message fields are set before the token and connection checks, so they
                // reflect this request even when the pass returns early.
                serverResponse = getResponseFromServer();
                if (serverResponse == null) {
                    networkFailedMessage = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE + serviceURL;
                } else {
                    networkSuccessMessage = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE + serviceURL;
                }

                if (ApplicationUtil.accessToken != null
                        && !ApplicationUtil.accessToken.equals("")) {
                    if (ApplicationUtil.checkInternetConn(context)) {// check internet
                        // is present

                        ParsedResponse[] arrOfStudentList = null;
                        arrOfStudentList = ServiceResponseParser.getInstance()
                                .parseEnrolledStudents(serverResponse);

                        if (arrOfStudentList != null) {
                        if (arrOfStudentList[0].status.trim().equals("success")) {
                          if(arrOfStudentList[0].total != null && !arrOfStudentList[0].total.isEmpty()){
                            // A missing or empty total keeps the previous totalCount; a
                            // non-numeric total throws NumberFormatException and the sync fails in
                            // the catch block.
                            totalCount = Integer.parseInt(arrOfStudentList[0].total);
                          }
                            // Example: a total of 25 with pages of 10 items gives receivedCount
                            // 10, then 20, then 25; the first two passes rebuild the request and
                            // the third returns.
                            receivedCount = receivedCount + arrOfStudentList[0].items.size();

                            // get total records
                            if (totalCount > 0) {

                                // save student list
                                isSavedinDB = new InviteStudentEntity().saveEnrolledStudentList(arrOfStudentList[0], context);
                                if (!isSavedinDB) {
                                    isStudentList = false;
                                }
                                // A short count rebuilds the request with the new client_received
                                // value and the loop fetches the next page; a page with no items
                                // while the count is short ends the sync as failed.
                                if(receivedCount < totalCount){
                                    if (arrOfStudentList[0].items.size() == 0) {
                                        return false;
                                    }
                                    receivedCount = receivedCount;
                                    totalCount = totalCount;
                                    setInput();
                                }
                                else if(totalCount == receivedCount){
                                    // Once the counts meet, or the server sends more items than
                                    // its total, the loop ends with the accumulated save result.
                                    return isStudentList;
                                }
                                else if(receivedCount>totalCount){
                                    return isStudentList;
                                }
                            } else {
                                // A success page whose total is zero or less skips saving and
                                // returns the current result.
                                printLog.debug("topic blocks content sync ",
                                        "topic blocks list  have Blank Value");
                                return isStudentList;
                            }
                        }else {
                          // a total of "0" means the server has no records
                          if(arrOfStudentList[0].total!=null && arrOfStudentList[0].total.equals("0")){
                            // With totalCount at -1, the loop condition receivedCount < totalCount
                            // is false for any non-negative receivedCount on later calls.
                            totalCount = -1;
                            return isStudentList;
                          }
                          // Any other non-success status fails the sync.
                          return false;
                        }
                        } else {
                            return false;
                        }
                    } else {
                        if (totalCount == receivedCount) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    if (totalCount == receivedCount) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (
                Exception e) {
            isStudentList = false;
            exceptionMessage = e;
            networkFailedMessage = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE + serviceURL;
            return isStudentList;
        }
        return isSavedinDB;
    }

    @Override
    public void setException(Exception ex) {
        exceptionMessage = ex;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void createRequestParams() {
        // Reads checksum_value for the current user and this service; when several rows match, the
        // loop below leaves maxTimestamp holding the last one.
        ArrayList<ArrayList<String>> getRecordList = ApplicationUtil.getInstance().uploadListFromDB(
                "checksum_users", new String[]{"checksum_value"},
                "user_id='"
                        + ApplicationUtil.userId + "' and service_name='" + ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE
                        + "'", getContext());

        if (getRecordList != null && !getRecordList.isEmpty()) {
            for (int i = 0; i < getRecordList.size(); i++) {
                maxTimestamp = getRecordList.get(i).get(0);
                printLog.debug("enrolled student sync ",
                        "enrolled student details lastmaxtimestamp is---->" + maxTimestamp);
            }
        } else {
            printLog.debug("enrolled student sync", "enrolled student details lastmaxtimestamp is in else---->");
        }

        // A null or empty stored value means this call sets no parameters.
        if (maxTimestamp != null && !maxTimestamp.isEmpty()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("wsfunction",
                    ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE);
            params.put("userid", lgnDTO.userId);
            params.put("wstoken", ApplicationUtil.accessToken);
            params.put("localdevicetoken", lgnDTO.localDeviceToken);
            params.put("timestamp", lgnDTO.timestamp + "");
            params.put("maxtimestamp", maxTimestamp);
            // client_received carries receivedCount at build time, so rebuilding after each page
            // sends the updated count.
            params.put("client_received", "" + receivedCount);
            // serviceURL repeats the request as a full query string; syncStudents appends it to
            // its success and failure messages.
            serviceURL = ApplicationConstantBase.SERVICE_URL
                    + "/webservice/rest/server.php?"
                    + "wsfunction="
                    + ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE
                    + "&wstoken=" + ApplicationUtil.accessToken + "&userid="
                    + ApplicationUtil.userId
                    + "&timestamp=" + lgnDTO.timestamp + "&maxtimestamp="
                    + maxTimestamp + "&client_received=" + receivedCount + "&localdevicetoken=" + lgnDTO.localDeviceToken
                    + "&moodlewsrestformat=json";

            setInputParameters(params);
        }
    }

    @Override
    public void run() {
        // Runs the whole paged sync on the calling thread and reports one outcome, completed or
        // failed, to SyncEventManager.
        if (syncStudents()) {
            logger.info("topic blocks to download starts process command called");
            SyncEventManager.getInstance().onSyncCompleted(this);
        } else {
            logger.info("topic blocks to download starts process command failed called");
            SyncEventManager.getInstance().onSyncFailed(this);
        }
    }
}
