/*
 * Fetches the current user's question-bank category list from the server, then sends out one
 * detail request per returned item and tracks them until the batch is done. run branches on state:
 * with no stored response it fetches the list and publishes network success, and with
 * serverResponse set it parses the list in processQuizResponse and publishes one internal request
 * per item. The subscriber callbacks accept detail services by name and module type, mark the
 * matching item in quizItems by entity id, save question data and checksums on success, and
 * publish worker completion once allItemsSucceeded holds. The instance subscribes to internal
 * events on construction and unsubscribes before publishing completion when every item is done or
 * the server reports no list.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import app.helper.AppHelper;
import app.service.response.ServiceResponseParser;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CentralEntityDTO;
import app.sync.core.dto.QuizData;
import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizQuestionBankSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {
    /**
     * Holds the raw list response, which processQuizResponse casts to ServerResponse; run treats a
     * non-null value as the signal to parse rather than fetch.
     */
    public Object serverResponse = null;

    /**
     * Holds one entry per item in the list response; entityId links each entry to its detail
     * service, and syncStatus becomes "true" once that service's callback arrives.
     */
    public ArrayList<CentralEntityDTO> quizItems = null;

    /**
     * Subscribing here lets detail-service callbacks reach this instance from the moment it is
     * built; the contains check keeps this instance from being listed twice.
     */
    public QuizQuestionBankSyncService() {
        entityClassName = QuizQuestionBankSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_category_questions_List";
        SyncEventManager eventManager = SyncEventManager.getInstance();
        if (!eventManager.internalSubscribers.contains(this)) {
            eventManager.internalSubscribers.add(this);
        }
        initializeLogger();
    }
    /**
     * Returns true only when the list is non-empty and every item's syncStatus is exactly "true";
     * a null or empty list gives false. For example, statuses ("true", "true") give true, while
     * ("true", null) stops at the second item and gives false.
     */
    public final boolean allItemsSucceeded() {

        boolean flag = false;
        if (quizItems != null && !quizItems.isEmpty()) {

            for (int i = 0; i < quizItems.size(); i++) {
                String status = quizItems.get(i).syncStatus;
                if (status != null && status.equals("true")) {
                    flag = true;
                } else {
                    flag = false;
                    break;
                }
            }
        }

        return flag;
    }

    public void processQuizResponse() throws Exception {

        try {
            ServerResponse userResponse = (ServerResponse) serverResponse;
            // Each parsed entity below becomes one detail request.
            quizItems = ServiceResponseParser.getInstance().parseQuizRandomQuestions(userResponse);

            if (quizItems != null && !quizItems.isEmpty()) {

                if (quizItems != null && !quizItems.isEmpty()) {

                    // The item count goes into a shared static, overwriting any earlier value.
                    ApplicationUtil.totalDataSize = quizItems.size();

                    for (int iCount = 0; iCount < quizItems.size(); iCount++) {

                        String entityId = quizItems.get(iCount).entityId;

                        printLog.log("quiz list", "data check quiz list value in response is--> " + entityId);

                        // An entityId of "-1" is treated as no quiz list on the server: the worker
                        // unsubscribes and reports completion without sending any detail request.
                        if (entityId != null && entityId.equals("-1")) {

                            SyncEventManager eventManager = SyncEventManager.getInstance();
                            if (eventManager.internalSubscribers.contains(this)) {
                                eventManager.internalSubscribers.remove(this);
                            }
                            printLog.log("quiz list", "quiz list not exist on server for entityId===> " + entityId);
                            SyncEventManager.getInstance().publishWorkerExecutionCompleted(this);
                        } else {
                            try {
                                // Each detail service is tagged "quizquestionbank" so the
                                // subscriber callbacks below accept its events; setInput is called
                                // last, after the module type, id and context are set.
                                INetworkService serviceItem = SyncManager.getInstance().createService(QuizQuestionBankDetailSyncService.class);

                                if (serviceItem != null) {
                                    serviceItem.setModuleType("quizquestionbank");
                                    serviceItem.setEntityID(entityId);
                                    serviceItem.setContext(getContext());
                                    serviceItem.setInput();

                                }
                                SyncEventManager.getInstance().publishInternalNetworkrequest(serviceItem);

                            } catch (Exception e) {
                                // Stores the exception and request context before rethrowing;
                                // run's catch then publishes network failure.
                                exceptionMessage = e;
                                networkFailedMessage = serviceName + serviceURL;
                                throw e;
                            }
                        }
                    }

                } else {
                    printLog.log("Quiz list", "data check Quiz list is blank this course does not have Quiz");
                }
            } else {
                // A null or empty parse result ends the worker at once as completed, not failed.
                printLog.log("Quiz list", "data check course list is blank for Quiz");
                SyncEventManager.getInstance().publishWorkerExecutionCompleted(QuizQuestionBankSyncService.this);
            }

        } catch (Exception e) {

            networkFailedMessage = serviceName + serviceURL;
            throw e;
        }
    }
    /**
     * Finds the first item whose entityId equals the service's id, sets its syncStatus to "true"
     * and returns its index; it returns -1 when nothing matches or quizItems is null. The
     * service's id must not be null, since equals is called on it. For example, item ids (12, 15)
     * with service id 15 give index 1.
     */
    public final int markItemSucceeded(INetworkService service) {

        int retVal = -1;

        if (quizItems != null) {

            for (int i = 0; i < quizItems.size(); i++) {

                CentralEntityDTO item = quizItems.get(i);
                String id = service.getEntityId();

                if (id.equals(item.entityId)) {
                    quizItems.get(i).syncStatus = "true";
                    retVal = i;
                    break;
                }
            }
        }

        return retVal;
    }

    @Override
    public void createRequestParams() {


        // testQuestionid builds up the data parameter; checksum builds up the checksums of every
        // row.
        String testQuestionid = "";
        String checksum = "";

        // Selects each distinct question_bank_data category whose quiz belongs to the current
        // user, along with its sub-category flag and stored checksum.
        String queryPrefix = "SELECT DISTINCT qbd.category_id, qbd.is_sub_category, qbd.ques_bank_checksum FROM question_bank_data qbd JOIN quiz_user qu ON (qu.user_id = ";
        // sqlEscapeString wraps the id in single quotes and escapes any quotes inside it, so the
        // join compares user_id against a SQL string literal.
        String userIdValue = DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId));
        String querySuffix = " AND qu.quiz_server_id = qbd.quiz_id)";

        StringBuilder queryBuilder = AppHelper.newBuilder(queryPrefix);
        String selectQuery = AppHelper.appendAndBuild(queryBuilder, userIdValue, querySuffix);

        ArrayList<ArrayList<String>> surveyCategoryQuestionIDLst = ApplicationUtil.getInstance().selectListFromQuery(selectQuery, context);

        if (surveyCategoryQuestionIDLst != null && surveyCategoryQuestionIDLst.size() > 0) {
            for (int j = 0; j < surveyCategoryQuestionIDLst.size(); j++) {
                ArrayList<String> values = surveyCategoryQuestionIDLst.get(j);

                // Columns arrive in select order: category_id, is_sub_category,
                // ques_bank_checksum.
                String category = values.get(0);
                String sub = values.get(1);
                String check = values.get(2);

                checksum = AppHelper.concatThree(checksum, check,"");

                String separator = ",";

                // Each row adds its "category,sub,checksum" triple, rows joined with "|||" as the
                // quiz question list sends them. For example, rows (5,1,abc) then (7,0,def) send
                // "5,1,abc|||7,0,def".
                String rowSeparator = testQuestionid.isEmpty() ? "" : "|||";
                testQuestionid = testQuestionid + rowSeparator + AppHelper.concatFive(category,separator,sub,separator,check);
            }
        }

        // With no rows, this method sets neither parameters nor serviceURL.
        if (testQuestionid != null && !testQuestionid.isEmpty()) {
            printLog.log("Quiz question bank list detail", "data check Survey list is--> " + testQuestionid);

            HashMap<String, String> params = new HashMap<>();
            params.put("wsfunction", "local_melimucourse_get_category_questions_List");
            params.put("data", testQuestionid);
            params.put("timestamp", AppHelper.appendPairAndBuild(AppHelper.putAndNewBuilder(params,
                    "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""));

            // The URL repeats the values in params, each wrapped in single quotes, with the access
            // token after wstoken.
            String serverURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=";
            String parameters = "&moodlewsrestformat=json&wsfunction='" + "local_melimucourse_get_category_questions_List" + "'&data='";
            StringBuilder urlPath = new StringBuilder(serverURL);
            urlPath.append(ApplicationUtil.accessToken);
            urlPath.append(parameters);
            urlPath.append(testQuestionid);
            urlPath.append("'&localdevicetoken='").append(lgnDTO.localDeviceToken).append("'&timestamp='").append(lgnDTO.timestamp).append("'");
            serviceURL = urlPath.toString();
            setInputParameters(params);

        }


    }

    @Override
    public void startInternalNetworkHit(INetworkService service) {

        // Only services with this name and module type "quizquestionbank" are queued, and events
        // from any other service are ignored. getModuleType must not return null when the name
        // matches.
        if (service.getServiceName() != null && (service.getServiceName()).equals("local_melimucourse_get_quiz_question_detail") && service.getModuleType().equals("quizquestionbank")) {

            SyncQueueManager.getInstance().enqueue(service);
        }
    }

    @Override
    public synchronized void internalNetworkFailed(INetworkService service) {

        try {


            // A failed detail still has its item's syncStatus set to "true", so one failure does
            // not stop the batch from completing. The failure shows up only in
            // networkFailedMessage.
            if (service.getServiceName() != null && (service.getServiceName()).equals("local_melimucourse_get_quiz_question_detail") && service.getModuleType().equals("quizquestionbank")) {

                this.networkFailedMessage = service.getServiceName() + service.getServiceURL();
                markItemSucceeded(service);

                if (allItemsSucceeded()) {

                        SyncEventManager eventManager = SyncEventManager.getInstance();
                        if (eventManager.internalSubscribers.contains(this)) {
                            eventManager.internalSubscribers.remove(this);
                        }
                        SyncEventManager.getInstance().publishWorkerExecutionCompleted(this);
                }
            }

        } catch (Exception exception) {
            // If handling itself throws, this worker is reported as failed.
            this.networkFailedMessage = service.getServiceName() + service.getServiceURL();
            SyncEventManager.getInstance().publishInternalNetworkFailed(this);


        }
    }

    @Override
    public void setException(Exception exception) {

        this.exceptionMessage = exception;
    }

    /**
     * This callback and the failure callback are both synchronized, so callbacks from several
     * detail services update quizItems and the subscriber list one at a time.
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService service) {
        try {

            if (service.getServiceName() != null && (service.getServiceName()).equals("local_melimucourse_get_quiz_question_detail") && service.getModuleType().equals("quizquestionbank")) {


                // The detail service's response must be a QuizData; any other type throws
                // ClassCastException, which the catch below reports.
                QuizData resp = (QuizData) service.getServiceResponse();

                if (quizItems != null && quizItems.size() > 0) {

                    int index = markItemSucceeded(service);

                    if (index > -1) {
                        CentralEntityDTO centralEntity = quizItems.get(index);
                        String customShortString = centralEntity.customShortString;

                        // Data is saved only when status is "success" and dataChecksum equals
                        // serverChecksum; otherwise nothing is written, and the item still counts
                        // as done because it was already marked.
                        if (resp != null && resp.status.trim().equals("success") && resp.dataChecksum != null && resp.dataChecksum.trim().equals(resp.serverChecksum)) {

                            printLog.log("course content sync ", "quiz list values save course is called is---status is--->" + resp.status);
                            // isPopupEnable is fixed at "0" for every saved response.
                            String isPopupEnable = "0";

                            DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                            boolean doneFlag = dbAdapter.syncQuizQuestions(resp, isPopupEnable, context);
                            if (doneFlag) {
                                // Update Server Checksum

                                ContentValues tempVal = new ContentValues();
                                tempVal.put("ques_bank_checksum", resp.serverChecksum);

                                String[] columns = {"ques_bank_checksum"};
                                // This filters on the id of the detail item that just succeeded.
                                String whereRoster = "category_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(centralEntity.entityId));
                                ArrayList<ArrayList<String>> checksumArray = ApplicationUtil.getInstance().uploadListFromDB("question_bank_data", columns, whereRoster, context);

                                // The stored checksum is updated only if a question_bank_data row
                                // exists for this id, and workerSuccessMessage is set only in that
                                // case.
                                if (checksumArray == null || checksumArray.isEmpty()) {
                                    printLog.log("course content sync ", "Quiz questions randomization updated survey value is 0");
                                } else {
                                    ApplicationUtil.getInstance().updateDataInDB("question_bank_data", tempVal, context, whereRoster, null);
                                    this.workerSuccessMessage = "local_melimucourse_get_quizzes_List " + customShortString;
                                }
                            }
                            else {
                                this.workerFailedMessage = "local_melimucourse_get_quizzes_List " + customShortString;
                            }
                        } else {
                            printLog.log("course content sync ", "topic list values save course is not  called");
                            workerSuccessMessage = "local_melimucourse_get_quizzes_List " + customShortString + "Survey checksum save topic is not  called log message";

                        }
                    } else if (index == -1) {

                        MLog.warn("quiz question bank response detail received index is -1 so marking it failed");
                        SyncEventManager eventManager = SyncEventManager.getInstance();
                        if (eventManager.internalSubscribers.contains(this)) {
                            eventManager.internalSubscribers.remove(this);
                        }
                        SyncEventManager.getInstance().publishInternalNetworkFailed(this);
                    }

                    // Completion is checked after every callback, so whichever item reports last
                    // triggers it.
                    if (allItemsSucceeded()) {

                        SyncEventManager eventManager = SyncEventManager.getInstance();
                        if (eventManager.internalSubscribers.contains(this)) {
                            eventManager.internalSubscribers.remove(this);
                        }
                        SyncEventManager.getInstance().publishWorkerExecutionCompleted(this);
                    } else {
                        printLog.log("course sync detail sync ", "else network succeed");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, including a null status or module type, is reported against the
            // detail service, not this worker.
            this.networkFailedMessage = service.getServiceName() + service.getServiceURL();
            this.exceptionMessage = e;
            SyncEventManager.getInstance().publishExceptionOccurred(service);
        }
    }

    @Override
    public void run() {

        try {

            // A stored response means the list was already fetched, so it is parsed; otherwise the
            // list is fetched if input parameters exist.
            if (serverResponse != null) {

                processQuizResponse();
            } else if (getInputParameters() != null && !getInputParameters().equals("")) {
                // Fetching only stores the response and publishes network success; parsing happens
                // only when run is called again with serverResponse set.
                serverResponse = getResponseFromServer();

                if (serverResponse == null) {

                    SyncEventManager.getInstance().publishNetworkFailed(this);
                } else {

                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().publishNetworkSucceed(this);
                }
            } else {


                // With no input parameters there is nothing to fetch, so the worker ends as
                // completed.
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getInstance().publishWorkerExecutionCompleted(QuizQuestionBankSyncService.this);
            }
        } catch (Exception e) {
            // Exceptions from fetching, and those rethrown by processQuizResponse, all end as
            // network failure.
            this.exceptionMessage = e;
            this.networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().publishNetworkFailed(this);
        }
    }

    @Override
    public Object getServiceResponse() { return null; }

    @Override
    public void updateFileProgress(INetworkService service, boolean status) {

    }

}
