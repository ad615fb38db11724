/*
 * Downloads comments on the user's assignment submissions page by page and saves them through
 * DBAdapter. createRequestParams collects submission ids from every course linked to the user in
 * course_user, reads the last sync timestamp from checksum_users and sets the request parameters.
 * run then calls downloadComments and reports its result to SyncEventManager. Paging relies on the
 * inherited receivedCount and totalCount fields, which downloadComments updates after each page
 * and which recursive calls share; setInput prepares the next request between pages.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import core.mobile.app.model.AssignmentCommentBatch;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * this class will contain logic to download the comments of the assignment
 * submissions in the user's courses.
 */
public class AssignGetCommentSyncService extends PageModuleBaseActivity
        implements Runnable {


    /**
     * Holds the most recent page's response and is overwritten on every request in the loop.
     */
    public ServerResponse serverResponse = null;
    /**
     * Starts at '0' and is replaced by the stored checksum_value when one exists. Because it is a
     * field, a later createRequestParams with no stored row keeps the earlier value.
     */
    public String lastSyncTimestamp = "0";

    {
        entityClassName = AssignGetCommentSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_assign_get_comments";
        initializeLogger();
        setIsPrior(true);
    }

    /**
     * assignment comments downloads, page by page
     *
     */
    public boolean downloadComments() {

        // Stays false until a page is saved. When the loop ends without an early return, the last
        // save result is what the method returns.
        boolean isFileDownloadSuccess = false;
        // createRequestParams sets parameters only when it finds submission ids. When
        // getInputParameters gives null or equals the empty string, nothing is fetched and the
        // method reports success.
        if (!(getInputParameters() == null || getInputParameters().equals(""))) {

            try {
                // Loops while fewer comments have arrived than the server's count. If
                // receivedCount already reaches totalCount on entry, no request is sent and false
                // is returned.
                while (receivedCount < totalCount) {

                    // fetching the comments from server
                    serverResponse = getResponseFromServer();
                    if (serverResponse == null) {
                        networkFailedMessage = "local_melimucourse_assign_get_comments" + serviceURL;
                    } else {
                        networkSuccessMessage = "local_melimucourse_assign_get_comments" + serviceURL;
                    }

                    // Parsing happens only with a non-empty access token and a live connection;
                    // otherwise the result depends only on whether the counts already match.
                    if (ApplicationUtil.accessToken != null
                            && !ApplicationUtil.accessToken.equals("")
                            && ApplicationUtil.checkInternetConn(context)) {

                        // parsing the response
                        ServiceResponseParser parser = ServiceResponseParser
                                .getInstance();
                        AssignmentCommentBatch[] blockDetailsArray = parser
                                .parseBlockDetailArray(serverResponse);

                        if (blockDetailsArray != null) {
                            // checking if response is success
                            if (blockDetailsArray[0]
                                    .status.trim().equals("success")) {

                                // checking for totalcount
                                if (blockDetailsArray[0].totalCount != null && !blockDetailsArray[0].totalCount
                                        .isEmpty()) {
                                    // Taken from the first batch's totalCount string on each page.
                                    // A non-numeric value throws NumberFormatException, which the
                                    // catch below turns into failure.
                                    totalCount = Integer
                                            .parseInt(blockDetailsArray[0].totalCount);
                                }

                                // checking for client_received count
                                receivedCount += blockDetailsArray[0].comments.size();

                                // A positive total saves this page. A total of 0 with a success
                                // status means there are no comments, and the method returns true
                                // without saving.
                                if (totalCount > 0) {
                                    // Saving the response to DataBase
                                    isFileDownloadSuccess = DBAdapter
                                            .getInstance2(context)
                                            .saveAssignmentComments(
                                                    blockDetailsArray[0], context);
                                    if (totalCount == receivedCount) {
                                        return true;
                                    } else if (totalCount != receivedCount) {
                                        // Covers the server reporting fewer comments than were
                                        // already received, for example a total of 100 after 120
                                        // arrived; the download then ends as success.
                                        if (receivedCount >= totalCount) {
                                            return true;
                                        }

                                        receivedCount = receivedCount;
                                        totalCount = totalCount;
                                        // Example: with a total of 120 and 50 received, setInput
                                        // prepares the next request and downloadComments recurses.
                                        // Its return value is discarded. Once the recursion has
                                        // raised receivedCount to 120, the outer while ends and
                                        // returns this level's own isFileDownloadSuccess.
                                        setInput();

                                        // recursive call
                                        downloadComments();
                                    }

                                } else {

                                    // no comment available in the response
                                    printLog.debug("topic blocks content sync ", "topic blocks list  have Blank Value");
                                    return true;
                                }

                            } else {
                                // response is not success
                                if (blockDetailsArray[0].totalCount != null
                                        && blockDetailsArray[0].totalCount
                                        .equals("0")) {
                                    // A non-success status with totalCount '0' means nothing to
                                    // download: totalCount becomes -1 and the method succeeds. Any
                                    // other non-success status fails.
                                    totalCount = -1;
                                    return true;
                                }
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        // Without a token or connection, success is reported only when the counts
                        // already match, and it returns whether the last page was saved.
                        if (totalCount == receivedCount) {
                            return isFileDownloadSuccess;
                        }
                        return false;
                    }

                }// while ends
            } catch (Exception e) {
                // Parsing, number conversion, saving and network errors all land here; the
                // exception and URL are recorded and false is returned.
                exceptionMessage = e;
                networkFailedMessage = "local_melimucourse_assign_get_comments" + serviceURL;
                return false;
            }
        } else {
            return true;
        }
        return isFileDownloadSuccess;
    }

    @Override
    public void createRequestParams() {
        String itemIds = "";
        ArrayList<ArrayList<String>> tableData;

        // fetching the last sync timestamp of this service from DB
        String columns[] = new String[]{"checksum_value"};
        String checksumValueFilter = new StringBuilder().append("user_id='")
                                                            .append(ApplicationUtil.userId)
                                                            .append("' and service_name='")
                                                            .append("local_melimucourse_assign_get_comments")
                                                            .append("'").toString();
        // Reads checksum_value for this user and service; with several rows, the last one wins.
        tableData = ApplicationUtil.getInstance().uploadListFromDB(
                "checksum_users", columns, checksumValueFilter,
                getContext());

        if (tableData != null && !tableData.isEmpty()) {
            for (int index = 0; index < tableData.size(); index++) {
                lastSyncTimestamp = tableData.get(index).get(0);
                printLog.debug("course content sync ", "my assignment comments details lastmaxtimestamp is---->"
                        + lastSyncTimestamp);
            }
        } else {
            printLog.debug("course content sync ", "my assignment comments lastmaxtimestamp value is in else---->");
        }

        // fetching the courses of the user
        String courseDetailsQuery = new StringBuilder().append("Select c.course_server_id from course c")
                                            .append(" JOIN course_user cu ON c.course_server_id = cu.course_server_id")
                                            .append("  where cu.user_id = '")
                                            .append(ApplicationUtil.userId)
                                            .append("'").toString();

        printLog.debug("course content sync ",
                " topic assignment list query for course id is---->"
                        + courseDetailsQuery);
        ArrayList<ArrayList<String>> tabledata = ApplicationUtil.getInstance()
                .selectListFromQuery(courseDetailsQuery, context);

        if (tabledata != null && !tabledata.isEmpty()) {
            for (int index = 0; index < tabledata.size(); index++) {

                // now checking for assignments
                String DocumentURLQuery = new StringBuilder().append("SELECT  asi.submit_id from assignment_submit asi")
                        .append(" JOIN activities a ON (asi.server_id = a.server_id)")
                        .append(" JOIN topic t ON t.topic_server_id = a.topic_server_id")
                        .append("  where t.course_server_id= '")
                        .append(tabledata.get(index).get(0))
                        .append("' and a.mod_name ='assign'").toString();

                logger.info("course content sync assignment query is=== " + DocumentURLQuery);

                // fetching the assignment submission ids
                ArrayList<ArrayList<String>> assignmentData = ApplicationUtil
                        .getInstance().selectListFromQuery(DocumentURLQuery, context);

                if (assignmentData != null && assignmentData.size() > 0) {
                    // adding all the assignment

                    for (int assignIndex = 0; assignIndex < assignmentData.size(); assignIndex++) {

                        String itemId = assignmentData.get(assignIndex).get(0);

                        // Null ids are skipped, so no empty entry appears between separators.
                        if (itemId != null) {
                            itemIds = new StringBuilder().append(itemIds).append(itemId)
                                    .append("|||").toString();
                        }
                    }
                }
            }
            // removing the last separator appended
            if (itemIds != null && itemIds.length() > 3) {
                // Strips the final '|||': ids 12 and 15 build '12|||15|||', which becomes
                // '12|||15'.
                itemIds = itemIds.substring(0,
                        itemIds.length() - 3);
            }
            logger.info("course content sync assignment datastring is=== " + itemIds);
        }

        // check if there is any assignment to download
        if (itemIds != null && !itemIds.isEmpty()) {

            // populating the request params
            Map<String, String> inputParams = new HashMap<>();

            // adding param
            inputParams.put("wsfunction",
                    "local_melimucourse_assign_get_comments");
            inputParams.put("itemids", itemIds);
            inputParams.put("localdevicetoken", lgnDTO.localDeviceToken + "");
            inputParams.put("synctime", lastSyncTimestamp);
            inputParams.put("timestamp", lgnDTO.timestamp + "");
            // client_received carries the shared receivedCount, so a request built mid-download
            // reflects the pages already saved.
            inputParams.put("client_received", receivedCount + "");

            StringBuilder builder = new StringBuilder(" ");
            // creating the request url
            serviceURL = builder.append(ApplicationConstantBase.SERVICE_URL)
                    .append("/webservice/rest/server.php")
                    .append("?wsfunction=")
                    .append("local_melimucourse_assign_get_comments")
                    .append("&itemids=").append(itemIds)
                    .append("&localdevicetoken=").append(lgnDTO.localDeviceToken)
                    .append("&synctime=").append(lastSyncTimestamp)
                    .append("&timestamp=").append(lgnDTO.timestamp)
                    .append("&client_received=").append(receivedCount).append("&wstoken=")
                    .append(ApplicationUtil.accessToken)
                    .append("&moodlewsrestformat=json").toString();
            setInputParameters(inputParams);
        }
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

    @Override
    public void run() {

        // run makes no network call of its own; downloadComments does all fetching, and its
        // boolean alone picks the SyncEventManager event.
        boolean isSync = downloadComments();

        if (isSync) {
            logger.info("topic blocks to download starts process command called");
            SyncEventManager.getInstance().onSyncSuccess(this);
        } else {
            logger.info("topic blocks to download starts process command failed called");
            SyncEventManager.getInstance().onSyncFailed(this);
        }
    }


    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }


    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    /**
     * Returns null; responses are kept in the serverResponse field.
     */
    @Override
    public Object getServiceResponse() {
        return null;
    }
}
