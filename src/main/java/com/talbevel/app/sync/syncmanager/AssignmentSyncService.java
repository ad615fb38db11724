/*
 * Fetches the assignment list for the user's courses from the server, then starts follow-up
 * network services for each returned item and reports the whole sync as completed once every
 * detail item has answered. createRequestParams builds a "data" JSON from local activity rows
 * (course id, activity server id, modified time) and stores it as input parameters plus a request
 * URL. run() does one of three things: it fetches when there is input and no response yet,
 * processes the response once serverResponse is set, or completes at once when there is no input.
 * processServerItems parses the response into entityItems, starts module-lock services per module
 * type and one AssignModuleDetailSyncService per item. The internal success and failure callbacks,
 * received because the constructor registers this object as an internal subscriber, mark items
 * through markItemCompleted and finish the sync when allItemsCompleted holds.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ModuleLockResponse;
import app.model.UserTopicDetail;
import app.model.AssignModule;
import app.model.OnlineParticipantParams;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as a Runnable sync job and as a subscriber that receives the internal network events
 * of the child services it starts.
 */
public class AssignmentSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber{

    /**
     * Recomputed from checkApplicationPackage on each detail success and used to choose which
     * DBAdapter save method stores the assignment module.
     */
    public boolean appPackageMode;
    /**
     * Passed to every module-lock service as its page count. It stays 0 unless set from outside,
     * and processServerItems shadows it with a local String of the same name inside its detail
     * loop.
     */
    public long courseId = 0;

    /**
     * The value of this field chooses the branch in run(): null means fetch, non-null means parse
     * and fan out the child services.
     */
    public Object serverResponse = null;
    /**
     * Parsed server items. Each item's completed flag is set to "true" by markItemCompleted, and
     * allItemsCompleted reads these flags to decide when the sync is finished.
     */
    public UserTopicDetail[] entityItems = null;

    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }

    /**
     * Always returns null, whatever serverResponse holds.
     */
    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void run() {
        // There are three outcomes. With a stored response it processes the items. With non-empty
        // input parameters it fetches and reports success or failure. Otherwise it reports the
        // sync completed without any network call.
        try {
            if (serverResponse != null) {
                processServerItems();

            } else if (getInputParameters() != null && !getInputParameters().equals("")) {
                serverResponse = getResponseFromServer();

                // getResponseFromServer returning null is treated as a network failure, not as an
                // empty list.
                if (serverResponse == null) {
                    SyncEventManager.getInstance().networkFailed(this);
                } else {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().networkSucceed(this);
                }
            } else {
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getInstance().syncCompleted(this);
            }
        } catch (Exception e) {
            // Any exception, including those rethrown by processServerItems, is stored and
            // reported as a network failure with the service name and URL as the message.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().networkFailed(this);
        }
    }

    /**
     * Parses the server response and starts the module locking and detail services for its items.
     * @throws Exception
     */
    public void processServerItems() throws Exception {
        try {

            // A null or empty result is handled by the outer else branch, which completes the
            // sync.
            entityItems = ServiceResponseParser.getInstance().parseUserTopicDetailArray((ServerResponse) serverResponse);
            // A single object is shared by every detail service started in the loop below, and its
            // fields are overwritten on each iteration.
            OnlineParticipantParams gradeDTO = new OnlineParticipantParams();

            if (entityItems != null && entityItems.length > 0) {
                if (entityItems.length <= 0) {
                    printLog.log("assigment list", "data check survey list is blank this course does not have survey");

                } else {
                    try {
                        // A first item whose entityId is "-1" is taken to mean the server has no
                        // items. In that case the else branch starts both lock services with a
                        // list holding only "-1".
                        if (entityItems[0].entityId != null && !entityItems[0].entityId.equals("-1")) {

                            ArrayList<String> assignIds = new ArrayList<String>();
                            ArrayList<String> assignmentId = new ArrayList<String>();
                            // Items are split by module type: "assignment" ids go to one list and
                            // "assign" ids to the other. Items with any other or null type are in
                            // neither list, so they get no lock request.
                            for (int as = 0; as < entityItems.length; as++) {
                                String ids = entityItems[as].entityId;
                                String moduleType = entityItems[as].moduleType;
                                if (moduleType != null && moduleType.equals("assignment")) {
                                    assignmentId.add(ids);

                                } else if (moduleType!=null&& moduleType.equals("assign")) {
                                    assignIds.add(ids);
                                }
                            }
                            // A separate module-lock service is started per non-empty group, keyed
                            // and typed by that group's name, with courseId as page count and page
                            // id 1.
                            if (!assignmentId.isEmpty()) {

                                // call service for modulelocking
                                IModuleLockNetworkService modulelockservice = (IModuleLockNetworkService) SyncManager.getInstance().createService(ModuleLockSyncService.class);
                                if (modulelockservice != null) {
                                    modulelockservice.setContext(getContext());
                                    modulelockservice.setModuleLockKey("assignment");
                                    modulelockservice.setModuleType("assignment");
                                    modulelockservice.setLockedModules(assignmentId);
                                    modulelockservice.setPageCount(courseId);
                                    modulelockservice.setPageId(1);
                                    modulelockservice.setInput();
                                }

                                SyncEventManager.getInstance().startService(modulelockservice);
                            }


                            if (!assignIds.isEmpty()) {

                                // call service for modulelocking
                                IModuleLockNetworkService modulelockservice = (IModuleLockNetworkService) SyncManager.getInstance().createService(ModuleLockSyncService.class);
                                if (modulelockservice != null) {
                                    modulelockservice.setContext(getContext());
                                    modulelockservice.setModuleLockKey("assign");
                                    modulelockservice.setModuleType("assign");
                                    modulelockservice.setLockedModules(assignIds);
                                    modulelockservice.setPageCount(courseId);
                                    modulelockservice.setPageId(1);
                                    modulelockservice.setInput();
                                }

                                SyncEventManager.getInstance().startService(modulelockservice);
                            }

                        } else {
                            // call service for modulelocking
                            ArrayList<String> assignIds = new ArrayList<String>();
                            ArrayList<String> assignmentId = new ArrayList<String>();
                            assignIds.add("-1");
                            assignmentId.add("-1");
                            IModuleLockNetworkService modulelockservice = (IModuleLockNetworkService) SyncManager.getInstance().createService(ModuleLockSyncService.class);
                            if (modulelockservice != null) {
                                modulelockservice.setContext(getContext());
                                modulelockservice.setModuleLockKey("assignment");
                                modulelockservice.setModuleType("assignment");
                                modulelockservice.setLockedModules(assignmentId);
                                modulelockservice.setPageCount(courseId);
                                modulelockservice.setPageId(1);
                                modulelockservice.setInput();
                            }

                            SyncEventManager.getInstance().startService(modulelockservice);

                            IModuleLockNetworkService modulelockservice1 = (IModuleLockNetworkService) SyncManager.getInstance().createService(ModuleLockSyncService.class);
                            if (modulelockservice1 != null) {
                                modulelockservice1.setContext(getContext());
                                modulelockservice1.setModuleLockKey("assign");
                                modulelockservice1.setModuleType("assign");
                                modulelockservice1.setLockedModules(assignIds);
                                modulelockservice1.setPageCount(courseId);
                                modulelockservice1.setPageId(1);
                                modulelockservice1.setInput();
                            }

                            SyncEventManager.getInstance().startService(modulelockservice1);
                        }
                    } catch (Exception e) {
                        // The failure details are recorded here and the exception is rethrown, so
                        // the outer catch and then run() report networkFailed.
                        exceptionMessage = e;
                        networkFailedMessage = serviceName + serviceURL;
                        throw e;
                    }
                    // ApplicationUtil.currentDownloadIndex is 1-based. For three items it takes
                    // the values 1, 2 and 3 in turn.
                    for (int i = 0; i < entityItems.length; i++) {
                        ApplicationUtil.currentDownloadIndex = i + 1;
                        String entityId = entityItems[i].entityId;
                        // This local String hides the long field courseId for the rest of the loop
                        // body, so the detail service receives the item's own course id.
                        String courseId = entityItems[i].courseId;
                        String survey_server_id = entityItems[i].instanceId;
                        String moduleType = entityItems[i].moduleType;
                        gradeDTO.courseId = courseId;
                        gradeDTO.instanceId = survey_server_id;
                        gradeDTO.moduleType = moduleType;
                        printLog.log("assignment list", "data check survey list value in response is--> " + entityId);
                        // A "-1" item starts no detail service. This object unsubscribes and
                        // reports the sync completed straight away.
                        if (entityId != null && entityId.equals("-1")) {
                            // topic list detail is also not called here
                            printLog.log("assignment list", "survey list not exist on server for entityId===> " + entityId);
                            SyncEventManager mngr = SyncEventManager.getInstance();
                            // Removing the subscriber before syncCompleted stops further internal
                            // events from reaching this finished job. The same pattern is used
                            // wherever the sync ends.
                            if (mngr.internalSubscribers.contains(this)) {
                                mngr.internalSubscribers.remove(this);
                            }
                            SyncEventManager.getInstance().syncCompleted(this);
                        } else {
                            try {
                                // Each real item gets its own detail service carrying the item's
                                // module type, entity id and course id. Its answer comes back
                                // through internalNetworkSucceed or internalNetworkFailed.
                                INetworkService iService = SyncManager.getInstance().createService(AssignModuleDetailSyncService.class);
                                if (iService != null) {
                                    iService.setModuleType(moduleType);
                                    iService.setEntityID(entityId);
                                    iService.setCourseID(courseId);
                                    iService.setEntityDTO(gradeDTO);
                                    iService.setContext(getContext());
                                    iService.setInput();
                                }

                                SyncEventManager.getInstance().startService(iService);
                            } catch (Exception e) {
                                exceptionMessage = e;
                                networkFailedMessage = serviceName + serviceURL;
                                throw e;
                            }
                        }
                    }
                }
            } else {
                // An empty or unparseable list ends the sync as completed, not as failed.
                printLog.log("assignment list", "data check course list is blank for survey");
                SyncEventManager.getInstance().syncCompleted(this);
            }

        } catch (Exception e) {
            // The failure message is set here and the exception is rethrown, so run() can report
            // it.
            networkFailedMessage = serviceName + serviceURL;
            throw e;
        }
    }


    /**
     * Finds the first item whose entityId and moduleType both equal the service's values, sets its
     * completed flag to "true" and returns its index, or -1 if none match. For example, with items
     * (10, "assign") and (10, "assignment"), a service for 10 with type "assignment" marks index
     * 1. When two items share the same pair, only the first one is marked.
     */
    public final int markItemCompleted(INetworkService iService) {
        if (entityItems != null) {
            for (int i = 0; i < entityItems.length; i++) {
                UserTopicDetail ActivityEntity = entityItems[i];
                if (iService.getEntityId().equals(ActivityEntity.entityId) && iService.getModuleType().equals(ActivityEntity.moduleType)) {

                    entityItems[i].completed = "true";
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns false for a null or empty array. Otherwise it returns true only when every item's
     * completed flag equals "true", so a single unmarked item keeps the sync open.
     */
    public final boolean allItemsCompleted() {
        if (entityItems != null && entityItems.length > 0) {
            for (int i = 0; i < entityItems.length; i++) {
                if (entityItems[i].completed != null && entityItems[i].completed.equals("true")) {

                } else {
                    return false;
                }
            }

        } else {
            return false;
        }
        return true;
    }


    /**
     * Declared synchronized so that marking an item and the completion check that follows cannot
     * interleave between callbacks from different child services.
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService iService) {
        try {

            MLog.info("iService === "+iService);
            // Detail-service answers: the matching item is marked, the first returned module may
            // be saved, and then the completion check runs.
            if (iService.getServiceName() != null && iService.getServiceName().equals(ApplicationConstantBase.ASSIGN_LIST_DETAIL)) {
                AssignModule[] survyObj = (AssignModule[]) iService.getServiceResponse();
                if (entityItems != null && entityItems.length > 0) {

                    // The item is marked before saving, so even a response that is not saved
                    // counts toward completion.
                    int id_f = markItemCompleted(iService);

                    if (id_f > -1) {
                        String course_name = entityItems[id_f].courseName;
                        String course_id = entityItems[id_f].courseId;
                        String survey_server_id = entityItems[id_f].entityId;
                        String surveyInfySearver_id = entityItems[id_f].instanceId;
                        String baseSurvey_ID = entityItems[id_f].baseId;
                        String entityId = entityItems[id_f].entityId;
                        String moduleName = entityItems[id_f].moduleName;
                        String moduleType = entityItems[id_f].moduleType;

                        appPackageMode = ApplicationUtil.checkApplicationPackage(context);

                        // The first module is saved only when its serverId is not "-1" and equals
                        // the item's entityId. An empty array makes survyObj[0] throw, which the
                        // catch below reports as a failure of the child service.
                        if(survyObj != null && !survyObj[0].serverId.equalsIgnoreCase("-1") && survyObj[0].serverId.equals(survey_server_id)) {

                            if(appPackageMode) {
                                DBAdapter.getInstance2(context).saveAssignModuleWithPackage(survyObj[0], surveyInfySearver_id, baseSurvey_ID, entityId,moduleName,context);

                            }else{
                                DBAdapter.getInstance2(context).saveAssignModule(survyObj[0], surveyInfySearver_id, baseSurvey_ID, entityId,moduleName,context);

                            }

                            workerSuccessMessage = ApplicationConstantBase.ASSIGN_LIST +" "+ course_name;
                        }


                    } else if (id_f == -1) {
                        MLog.warn("assignment list response detail received index is -1 so marking it failed");
                        SyncEventManager mngr = SyncEventManager.getInstance();
                        if (mngr.internalSubscribers.contains(this)) {
                            mngr.internalSubscribers.remove(this);
                        }
                        SyncEventManager.getInstance().syncFailed(this);
                    }
                    // The completion check runs after every detail response, so the last item to
                    // arrive, whether it succeeded here or failed in internalNetworkFailed, is the
                    // one that triggers syncCompleted.
                    if (allItemsCompleted()) {
                        SyncEventManager mngr = SyncEventManager.getInstance();
                        if (mngr.internalSubscribers.contains(this)) {
                            mngr.internalSubscribers.remove(this);
                        }
                        SyncEventManager.getInstance().syncCompleted(this);
                    } else {
                        printLog.log("course sync detail sync ", "else network succeed assignment sync");
                    }
                }
            }
            // Module-lock answers for the two assignment types only set workerSuccessMessage. The
            // message depends on whether the status is "success" and the checksum equals
            // expectedChecksum; nothing is saved here.
            if (iService.getServiceName() != null && iService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && (iService.getModuleType().equals("assignment")|| iService.getModuleType().equals("assign"))) {

                ModuleLockResponse res = (ModuleLockResponse) ((IPageNetworkService) iService).getServiceResponse();
                if (res != null) {
                    // A null status makes trim() throw, and that exception ends in
                    // internalServiceFailed for the lock service.
                    if (res.status.trim().equals("success") && res.checksum  != null && res.checksum.trim().equals(res.expectedChecksum)) {
                        printLog.log("Entity Id ", "Entity Id -----> " + entityId);
                        workerSuccessMessage = "local_melimucourse_get_module_locking_conditions"+" "+res;
                    } else {
                        // survey list detail not call here
                        printLog.log("topic list", "topic list values save course is not  called ");
                        workerSuccessMessage = ApplicationConstantBase.ASSIGN_LIST+" ====" + " "+res + " topic checksum called log message";
                    }
                }

                String entityId = entityItems[0].entityId;

            }

        } catch (Exception e) {
            // Exceptions here are reported as a failure of the child service, not of this sync
            // job.
            networkFailedMessage = iService.getServiceName() + iService.getServiceURL();
            exceptionMessage = e;
            SyncEventManager.getInstance().internalServiceFailed(iService);
        }


    }

    @Override
    public void updateFileProgress(INetworkService iService, boolean isUploadProgress) {/*Do Nothing -- Not usable for this service*/}

    @Override
    public synchronized void internalNetworkFailed(INetworkService iService) {
        // A failed detail service still marks its item completed, so one failed item cannot keep
        // the sync from finishing. Module-lock failures only record a message.
        try {
            if (iService.getServiceName() != null && iService.getServiceName().equals(ApplicationConstantBase.ASSIGN_LIST_DETAIL) && (iService.getModuleType().equals("assignment")|| iService.getModuleType().equals("assign"))) {
                networkFailedMessage = iService.getServiceName() + iService.getServiceURL();
                markItemCompleted(iService);
                if (allItemsCompleted()) {
                    SyncEventManager mngr = SyncEventManager.getInstance();
                    if (mngr.internalSubscribers.contains(this)) {
                        mngr.internalSubscribers.remove(this);
                    }
                    SyncEventManager.getInstance().syncCompleted(this);
                }
            }
            if (iService.getServiceName() != null && iService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && (iService.getModuleType().equals("assignment")|| iService.getModuleType().equals("assign")))  {
                networkFailedMessage = iService.getServiceName() + iService.getServiceURL();
            }

        } catch (Exception e) {
            // An exception while handling a failure fails the whole sync.
            networkFailedMessage = iService.getServiceName() + iService.getServiceURL();
            SyncEventManager.getInstance().syncFailed(this);
        }
    }

    @Override
    public void startInternalNetworkHit(INetworkService iService) {
        // Because && binds tighter than ||, the condition reads (detail name and assignment type)
        // or (lock service name and assignment type). Only those child services are put in the
        // queue.
        if (iService.getServiceName() != null && iService.getServiceName().equals(ApplicationConstantBase.ASSIGN_LIST_DETAIL) && (iService.getModuleType().equals("assignment")|| iService.getModuleType().equals("assign")) ||iService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && (iService.getModuleType().equals("assignment")|| iService.getModuleType().equals("assign"))) {
            SyncQueueManager.getInstance().enqueue(iService);
        }
    }



    public AssignmentSyncService() {
        // Sets this job's service name, which later forms part of its success and failure
        // messages.
        entityClassName = AssignmentSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_assignment_List";
        // subscribe to the internal network events of the services started here
        SyncEventManager mngr = SyncEventManager.getInstance();
        // The contains check keeps this object from being registered twice as an internal
        // subscriber.
        if (!mngr.internalSubscribers.contains(this)) {
            mngr.internalSubscribers.add(this);
        }
        initializeLogger();

    }



    /**
     * Gets the field values and populates those field as post request url parameters.
     *
     */
    @Override
    public void createRequestParams() {
        // Receives up to two keys, "assignment" and "assign", each holding the packed activity
        // list for that module type.
        JSONObject jsonObj = new JSONObject();
        // A difference key of 3 takes the else branch. That branch reads courses from
        // getCourseAsPerEnrollmentParent and also filters activities by ApplicationUtil.userId.
        // Any other value uses the enrolment list, whose first column holds the course id.
        if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {

        ArrayList<ArrayList<String>> courseIdList = new CoursesEntity(context).getCourseAsPerEnrollment();
        if (courseIdList != null && !courseIdList.isEmpty()) {
                String dataString = "";
                String dataStringAssign = "";

            for (int i = 0; i < courseIdList.size(); i++) {
                String courseId = courseIdList.get(i).get(0);
                // sqlEscapeString wraps the id in single quotes and doubles any quote inside it,
                // so it can be concatenated into the query as a literal.
                String courseIdLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(courseId));
                String query;
                    // In package mode, rows whose edit_or_delete is 'D' are left out of the list
                    // sent to the server.
                    if(ApplicationUtil.checkApplicationPackage(context))
                        query = "Select a.server_id,a.modified_time from activities a JOIN " +
                                "topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= " + courseIdLiteral + " and a.mod_name ='assignment' and a.edit_or_delete!='D'";
                    else
                         query = "Select a.server_id,a.modified_time from activities a JOIN " +
                            "topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= " + courseIdLiteral + " and a.mod_name ='assignment'";


                ArrayList<ArrayList<String>> details = ApplicationUtil.getInstance().selectListFromQuery(query,context);
                // Each row adds "courseId,serverId,modifiedTime|||". A course with no rows adds
                // "courseId,0,0|||", so every course is still reported. For example, course 5 with
                // activities 11 at time 100 and 12 at time 200 gives "5,11,100|||5,12,200|||".
                if(details!=null && details.size()>0) {
                    for (int j = 0; j< details.size(); j++){
                        ArrayList<String> assignment = details.get(j);
                        String activityServerId = assignment.get(0);
                        String modifyTime = assignment.get(1);
                        dataString += courseId + "," + activityServerId + "," + modifyTime + "|||";
                        this.printLog.log("course content sync ","assignment list  inside activites dataString is===> "+ dataString);
                    }
                } else {
                    dataString += courseId + "," + 0 + "," + 0 + "|||";
                    printLog.log("course content sync ","assignment list this course does not have topic so dataString===> "+dataString);
                }

                    // The same query is run again for module name 'assign', building the second
                    // string with the same format and the same fallback.
                    if(ApplicationUtil.checkApplicationPackage(context))
                        query = "Select a.server_id,a.modified_time from activities a JOIN " +
                                "topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= " + courseIdLiteral + " and a.mod_name = 'assign' and a.edit_or_delete!='D'";
                    else
                        query = "Select a.server_id,a.modified_time from activities a JOIN " +
                                "topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= " + courseIdLiteral + " and a.mod_name = 'assign'";

                ArrayList<ArrayList<String>> detailsAssign = ApplicationUtil.getInstance().selectListFromQuery(query,context);
                if(detailsAssign!=null && detailsAssign.size()>0) {
                    for (int j = 0; j< detailsAssign.size(); j++){
                        ArrayList<String> assignment = detailsAssign.get(j);
                        String activityServerId = assignment.get(0);
                        String modifyTime = assignment.get(1);
                        dataStringAssign += courseId + "," + activityServerId + "," + modifyTime + "|||";
                        this.printLog.log("course content sync ","assign list  inside activites dataString is===> "+ dataStringAssign);
                    }
                } else {
                    dataStringAssign += courseId + "," + 0 + "," + 0 + "|||";
                    printLog.log("course content sync ","assign list this course does not have topic so dataString===> "+dataStringAssign);
                }



            }
            // This drops the trailing "|||" separator, turning "5,11,100|||5,12,200|||" into
            // "5,11,100|||5,12,200". The length check leaves a string of three characters or fewer
            // as it is.
            if (dataString.length() > 3)
                dataString = dataString.substring(0, dataString.length() - 3);

            try {
                jsonObj.put("assignment", dataString);
            } catch (JSONException e) {
                ApplicationUtil.loggerInfo(e);
            }
                if (dataStringAssign.length() > 3)
                    dataStringAssign = dataStringAssign.substring(0, dataStringAssign.length() - 3);

                try {
                    jsonObj.put("assign", dataStringAssign);
                } catch (JSONException e) {
                    ApplicationUtil.loggerInfo(e);
                }

        }

        } else {


            // A null or empty course array leaves jsonObj without keys, so no request is prepared.
            String[] courseIdList = new CoursesEntity(context).getCourseAsPerEnrollmentParent();
            if (courseIdList != null && courseIdList.length > 0) {
                String dataString = "";
                String dataStringAssign = "";

                for (int i = 0; i < courseIdList.length; i++) {
                    String courseId = courseIdList[i];
                    String courseIdLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(courseId));
                    // The user id is escaped as a quoted SQL literal in the same way as the course
                    // id.
                    String userIdLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId));
                    String query = "Select a.server_id,a.modified_time from activities a JOIN " +
                            "topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= " + courseIdLiteral + " and a.mod_name ='assignment'" +" and a.user_id = " + userIdLiteral;

                    Log.d("Assignement Query--", query);

                    ArrayList<ArrayList<String>> details = ApplicationUtil.getInstance().selectListFromQuery(query,context);
                    if(details!=null && details.size()>0) {
                        for (int j = 0; j< details.size(); j++){
                            ArrayList<String> assignment = details.get(j);
                            String activityServerId = assignment.get(0);
                            String modifyTime = assignment.get(1);
                            dataString += courseId + "," + activityServerId + "," + modifyTime + "|||";
                            this.printLog.log("course content sync ","assignment list  inside activites dataString is===> "+ dataString);
                        }
                    } else {
                        dataString += courseId + "," + 0 + "," + 0 + "|||";
                        printLog.log("course content sync ","assignment list this course does not have topic so dataString===> "+dataString);
                    }

                    // The same query is repeated for 'assign' rows, again limited to the current
                    // user.
                    query = "Select a.server_id,a.modified_time from activities a JOIN " +
                            "topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= " + courseIdLiteral + " and a.mod_name = 'assign'" +" and a.user_id = " + userIdLiteral;

                    Log.d("Assignement Query--", query);

                    ArrayList<ArrayList<String>> detailsAssign = ApplicationUtil.getInstance().selectListFromQuery(query,context);
                    if(detailsAssign!=null && detailsAssign.size()>0) {
                        for (int j = 0; j< detailsAssign.size(); j++){
                            ArrayList<String> assignment = detailsAssign.get(j);
                            String activityServerId = assignment.get(0);
                            String modifyTime = assignment.get(1);
                            dataStringAssign += courseId + "," + activityServerId + "," + modifyTime + "|||";
                            this.printLog.log("course content sync ","assign list  inside activites dataString is===> "+ dataStringAssign);
                        }
                    } else {
                        dataStringAssign += courseId + "," + 0 + "," + 0 + "|||";
                        printLog.log("course content sync ","assign list this course does not have topic so dataString===> "+dataStringAssign);
                    }
                }

                // Same trailing-separator trim as in the enrolment branch.
                if (dataString.length() > 3)
                    dataString = dataString.substring(0, dataString.length() - 3);

                try {
                    jsonObj.put("assignment", dataString);
                } catch (JSONException e) {
                    ApplicationUtil.loggerInfo(e);
                }

                if (dataStringAssign.length() > 3)
                    dataStringAssign = dataStringAssign.substring(0, dataStringAssign.length() - 3);

                try {
                    jsonObj.put("assign", dataStringAssign);
                } catch (JSONException e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }


        // With no keys there are no input parameters, and run() then completes the sync without a
        // request.
        if (jsonObj.length() > 0) {

            // The same values are stored in the parameter map and also appended to serviceURL
            // together with the access token and the JSON response format.
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("wsfunction", "local_melimucourse_get_assignment_List");
            parameter.put("data", jsonObj.toString());
            parameter.put("localdevicetoken", lgnDTO.localDeviceToken);
            parameter.put("timestamp", ""+lgnDTO.timestamp);
            parameter.put("wsmelimuserviceversion", "v2");
            StringBuilder sb = new StringBuilder();
            sb.append(ApplicationConstantBase.SERVICE_URL);
            sb.append("/webservice/rest/server.php?wstoken=");
            sb.append(ApplicationUtil.accessToken);
            sb.append("&moodlewsrestformat=json");
            sb.append("&wsfunction=");
            sb.append("local_melimucourse_get_assignment_List");
            sb.append("&data=");
            sb.append(jsonObj.toString());
            sb.append("&localdevicetoken=");
            sb.append(lgnDTO.localDeviceToken);
            sb.append("&timestamp=");
            sb.append(lgnDTO.timestamp);
            sb.append("&wsmelimuserviceversion=" + "v2");
            serviceURL = sb.toString();
            // the access token is masked in the log
            this.printLog.log("topic list detail"," topic list detail data check list U--> "+serviceURL.replace("wstoken=" + ApplicationUtil.accessToken, "wstoken=***"));
            // Setting the parameters is what makes run() take the fetch branch instead of
            // completing at once.
            setInputParameters(parameter);

        }

    }




}
