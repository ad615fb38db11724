/*
 * Downloads the event list page by page, checks each page's checksum pair, saves valid pages
 * through DBAdapter, and records the page's max date in checksum_users under this service's name.
 * createRequestParams builds the request; it picks the user id from the application difference key
 * and memberUserId, and sends client_received as the count already taken. syncEvents fetches,
 * validates and saves, then rebuilds the request and calls itself for each further page. run
 * reports the result to SyncEventManager. The paging counters, request parameters and serviceURL
 * are inherited state shared by these calls.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class EventListSyncService extends
        PageModuleBaseActivity implements Runnable {
    /**
     * Holds the raw response of the latest fetch; recursive calls overwrite it too.
     */
    public ServerResponse serverResponse = null;

    public EventListSyncService() {
        super();
        entityClassName = EventListSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_EVENT_DETAIL;
        initializeLogger();
    }

    /**
     * Returns true when all pages are saved, when the server reports zero records, or when a
     * response arrives but parses to nothing. It returns false on a failed save, an empty page
     * while still short, three failed validations, or an exception. Without an access token or
     * connection, the result is true only if the counts already match. If the loop never runs
     * because receivedCount already reaches totalCount, isSavedinDB, still false, is returned.
     */
    public boolean syncEvents() {

        boolean isEventListResposne = false;
        boolean isSavedinDB = false;
        // Local to each call, so every recursive page gets its own three attempts.
        int retries = 0;
        try {

            while (receivedCount < totalCount) {
                serverResponse = getResponseFromServer();
                if (serverResponse == null) {
                    networkFailedMessage = ApplicationConstantBase.GET_EVENT_DETAIL + serviceURL;
                } else {
                    networkSuccessMessage = ApplicationConstantBase.GET_EVENT_DETAIL + serviceURL;
                }

                if (ApplicationUtil.accessToken != null
                        && !ApplicationUtil.accessToken.equals("")) {
                    if (ApplicationUtil.checkInternetConn(context)) {// check internet
                        // is present

                        EventListArraySerializedDTO[] arrOfEventList = null;

                        arrOfEventList = ServiceResponseParser.getInstance()
                                .parseEventList(serverResponse);

                        if (arrOfEventList != null && arrOfEventList.length > 0) {
                            // A page is valid only if its status is success and its trimmed local
                            // checksum equals the server checksum exactly; a null local checksum
                            // fails validation.
                            if (arrOfEventList[0].getStatus().trim().equals("success")
                                    && (arrOfEventList[0]
                                    .getServerDataLocalChecksum() != null && arrOfEventList[0]
                                    .getServerDataLocalChecksum()
                                    .trim().equals(
                                            arrOfEventList[0]
                                                    .getServerChecksum()))) { // compare
                                // checksum
                                totalCount = arrOfEventList[0]
                                        .getTotalcount();
                                // Example: a totalcount of 30 with pages of 10 gives receivedCount
                                // 10, then 20 in the first recursive call and 30 in the second.
                                receivedCount = receivedCount + arrOfEventList[0].getData().size();

                                // get total records
                                if (totalCount > 0) {
                                    isSavedinDB = DBAdapter.getInstance(context).saveEventList(arrOfEventList[0], context);
                                    if (isSavedinDB) {
                                        // The max date is stored only after the page is saved, so
                                        // a failed save leaves the stored value unchanged for the
                                        // next sync.
                                        String max_date = arrOfEventList[0].getMaxdate();

                                        ContentValues values = new ContentValues();

                                        values.put("service_name",
                                                ApplicationConstantBase.GET_EVENT_DETAIL);
                                        values.put("user_id",
                                                ApplicationUtil.userId);
                                        values.put("checksum_value",
                                                max_date);
                                        values.put("status",
                                                "1");


                                        // The lookup and the update below match by service name
                                        // alone, so an existing row for this service is updated
                                        // whatever its user_id, and a new row is inserted only
                                        // when none exists.
                                        ArrayList<ArrayList<String>> getRecordList = ApplicationUtil.getInstance().uploadListFromDB(
                                                "checksum_users", new String[]{"checksum_value"},
                                                "service_name = "
                                                        + "'" + ApplicationConstantBase.GET_EVENT_DETAIL + "'"
                                                , context);

                                        if ((getRecordList != null && !getRecordList.isEmpty())) {
                                            ApplicationUtil.getInstance().updateDataInDB("checksum_users", values,
                                                    context, "service_name = "
                                                            + "'" + ApplicationConstantBase.GET_EVENT_DETAIL + "'",
                                                    null);
                                            printLog.debug("event list", "event response details  checksum is in update course---->" + max_date);

                                        } else {
                                            ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, values, context);
                                            printLog.debug("event list", "event response details  checksum is in save course---->" + max_date);
                                        }

                                        // When the counts meet or exceed, the flag is set but not
                                        // returned here: the loop condition turns false and the
                                        // method returns isSavedinDB, which is true at this point.
                                        // In the example, the call that reaches 30 returns true
                                        // and each outer call passes it back.
                                        if (totalCount == receivedCount) {
                                            isEventListResposne = true;
                                        } else if (totalCount == receivedCount) {
                                            isEventListResposne = true;
                                        } else if (receivedCount > totalCount) {
                                            isEventListResposne = true;
                                        } else {
                                            // A short count rebuilds the request with the new
                                            // client_received value and recurses; the recursive
                                            // result is returned.
                                            receivedCount = receivedCount;
                                            totalCount = totalCount;
                                            // An empty page while still short adds nothing to
                                            // receivedCount, so it ends the sync as failed instead
                                            // of recursing.
                                            if (arrOfEventList[0].getData().size() == 0) {
                                                return false;
                                            }
                                            setInput();
                                            isEventListResposne = syncEvents();
                                            return isEventListResposne;
                                        }
                                    } else {
                                        // A failed save returns false at once, without touching
                                        // checksum_users.
                                        isEventListResposne = false;
                                        return isEventListResposne;
                                    }
                                } else {
                                    // A validated page whose total is zero or less counts as
                                    // success without saving.
                                    printLog.debug("event content sync ",
                                            "event list  have Blank Value");
                                    isEventListResposne = true;
                                    return isEventListResposne;
                                }

                            } else {
                                // get zero total records

                                if (arrOfEventList[0] != null
                                        && (arrOfEventList[0].getTotalcount() == 0)) {


                                    // A total count of zero on a page that fails validation means
                                    // there is nothing to fetch; with totalCount at -1, the loop
                                    // condition stays false for later calls with a non-negative
                                    // receivedCount.
                                    totalCount = -1;
                                    return true;
                                }
                                // A page that does not validate is asked for again, three
                                // attempts in all.
                                if (++retries >= 3) {
                                    // When retries is 1 or 2, control falls out of this branch and
                                    // the loop fetches again with unchanged parameters, because an
                                    // invalid page updates neither counter.
                                    return false;
                                }
                            }
                        } else {
                            // An empty parse result of a received response counts as success,
                            // unlike in the student sync, where it fails; a missing response fails.
                            printLog.debug("course content sync ",
                                    "event response details list is empty--------");
                            return serverResponse != null && serverResponse.response != null;
                        }


                    } else {
                        // With no connection, the sync counts as done only if every record was
                        // already received.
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
        } catch (Exception e) {
            // Any exception, including one from a missing status or data list, fails the sync and
            // records the exception and the request URL.
            isEventListResposne = false;
            exceptionMessage = e;
            networkFailedMessage = ApplicationConstantBase.GET_EVENT_DETAIL + serviceURL;
            return isEventListResposne;
        }
        return isSavedinDB;
    }

    @Override
    public void setEntityID(String entityID) {
        entityId = entityID;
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
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("wsfunction",
                ApplicationConstantBase.GET_EVENT_DETAIL);
        // When checkApplicationDifferenceKey returns 3 and memberUserId is non-empty, memberUserId
        // is sent, unless it is "1", in which case userId is sent; otherwise userId is sent. For
        // example, key 3 with memberUserId "42" sends 42.
        if ((ApplicationUtil.checkApplicationDifferenceKey(context) == 3) && (!ApplicationUtil.memberUserId.isEmpty())) {
            if (ApplicationUtil.memberUserId.equals("1")) {
                params.put("userid", ApplicationUtil.userId);

            } else {
                params.put("userid", ApplicationUtil.memberUserId);
            }
        } else {
            params.put("userid", ApplicationUtil.userId);
        }
        // lasttimemodified takes the inherited entity time, and client_received takes the running
        // count, so each rebuild sends the updated count.
        params.put("lasttimemodified", getEntityTime());
        params.put("wsmelimuserviceversion", "v2");
        params.put("client_received", receivedCount + "");
        params.put("localdevicetoken", lgnDTO.localDeviceToken + "");
        params.put("timestamp", lgnDTO.timestamp + "");


        // The URL repeats the same user id choice, so serviceURL names the same user as the
        // parameter map; syncEvents uses it in its success and failure messages.
        if ((ApplicationUtil.checkApplicationDifferenceKey(context) == 3) && (!ApplicationUtil.memberUserId.isEmpty())) {
            if (ApplicationUtil.memberUserId.equals("1")) {


                serviceURL = " " + ApplicationConstantBase.SERVICE_URL
                        + "/webservice/rest/server.php?"
                        + "wsfunction="
                        + ApplicationConstantBase.GET_EVENT_DETAIL
                        + "&wstoken=" + ApplicationUtil.accessToken + "&userid="
                        + ApplicationUtil.userId
                        + "&lasttimemodified=" + getEntityTime() + "&timestamp=" + lgnDTO.timestamp + "&localdevicetoken=" +
                        lgnDTO.localDeviceToken + "&client_received=" + receivedCount + "&moodlewsrestformat=json&wsmelimuserviceversion=v2";
            } else {


                serviceURL = " " + ApplicationConstantBase.SERVICE_URL
                        + "/webservice/rest/server.php?"
                        + "wsfunction="
                        + ApplicationConstantBase.GET_EVENT_DETAIL
                        + "&wstoken=" + ApplicationUtil.accessToken + "&userid="
                        + ApplicationUtil.memberUserId
                        + "&lasttimemodified=" + getEntityTime() + "&timestamp=" + lgnDTO.timestamp + "&localdevicetoken=" +
                        lgnDTO.localDeviceToken + "&client_received=" + receivedCount + "&moodlewsrestformat=json&wsmelimuserviceversion=v2";
            }
        } else {


            serviceURL = " " + ApplicationConstantBase.SERVICE_URL
                    + "/webservice/rest/server.php?"
                    + "wsfunction="
                    + ApplicationConstantBase.GET_EVENT_DETAIL
                    + "&wstoken=" + ApplicationUtil.accessToken + "&userid="
                    + ApplicationUtil.userId
                    + "&lasttimemodified=" + getEntityTime() + "&timestamp=" + lgnDTO.timestamp + "&localdevicetoken=" +
                    lgnDTO.localDeviceToken + "&client_received=" + receivedCount + "&moodlewsrestformat=json&wsmelimuserviceversion=v2";
        }
        setInputParameters(params);
    }

    @Override
    public void run() {

        // Runs the whole paged sync, including any recursion, on the calling thread and reports
        // one outcome to SyncEventManager.
        if (syncEvents()) {
            logger.info("event list to download starts process command called");
            SyncEventManager.getInstance().onSyncCompleted(this);
        } else {
            logger.info("event list to download starts process command failed called");
            SyncEventManager.getInstance().onSyncFailed(this);
        }
    }
}
