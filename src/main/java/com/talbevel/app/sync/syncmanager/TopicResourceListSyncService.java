/*
 * Fetches the server's list of topic resources for the user's enrolled courses and stores what
 * comes back. run branches on the response field: when it is null it builds nothing itself but
 * posts the input parameters prepared by createRequestParams and keeps the result; when it is set
 * it passes it to syncResourceList. That method queues a module-lock service per "resource" and
 * "url" id group, queues a detail service for each visible item and writes the visibility of
 * hidden ones. As internal events arrive, each matching detail result marks its item handled and,
 * on a verified success, is written to the database by saveModuleContent. Once every item in
 * resourceItems is handled, the service unsubscribes and reports completion.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AttachmentActivity;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.model.CentralEntityDTO;
import app.model.ModuleLockResponse;
import app.model.OnlineParticipantParams;
import app.model.PageInputData;
import app.model.ServerResponse;
import app.model.TopicResource;
import app.service.response.ServiceResponseParser;
import app.sync.KeyStoreSocketFactory;
import app.sync.KeyStoreTrustManager;
import app.sync.TlsSocketFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TopicResourceListSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber{



    /**
     * Items parsed from the server response; stays null until syncResourceList runs. The handled
     * flag on each item is the shared progress state that findAndMarkItem sets and allItemsMarked
     * reads to decide when the whole list is done.
     */
    public ArrayList<CentralEntityDTO> resourceItems = null;
    /**
     * Server response for this service; run uses null versus non-null to choose between fetching
     * and parsing, and syncResourceList casts it to ServerResponse.
     */
    public Object response = null;

    /**
     * Passed unchanged as the page count of each module-lock service queued in syncResourceList;
     * it starts at 0.
     */
    public long lockTime = 0;




    /**
     * Sets the names used in log and failure messages, then registers this instance for internal
     * network events from SyncEventManager. The contains check keeps a second registration of the
     * same instance out of the subscriber list.
     */
    public TopicResourceListSyncService(){
        entityClassName = TopicResourceListSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_topic_resources_List";
        if(!SyncEventManager.getInstance().internalSubscribers.contains(this)) {
            SyncEventManager.getInstance().internalSubscribers.add(this);
        }
        initializeLogger();
    }








    /**
     * Parses the response into resourceItems, then either reports completion at once for an empty
     * list or queues lock and detail services and saves hidden items. Any exception records the
     * service name plus URL as the failure message and is rethrown, so run's catch reports the
     * failure.
     */
    public void syncResourceList() throws Exception{
        try{

            resourceItems = ServiceResponseParser.getInstance().parseTopicResourcesList((ServerResponse) this.response);

            OnlineParticipantParams params = new OnlineParticipantParams();
            // A null or empty parsed list queues nothing, so completion is reported here; this is
            // the only exit that does not touch the download counters.
            if(resourceItems == null || resourceItems.isEmpty()) {
                printLog.log("topic resource list", "data check course list is blank");
                SyncEventManager.getInstance().notifyCompleted(this);
            }else{

                if(resourceItems !=  null && !resourceItems.isEmpty()){

                    // The item count becomes the total shown for progress, and
                    // currentDownloadIndex below runs from 1 to this value.
                    ApplicationUtil.totalDataSize = resourceItems.size();
                }else{
                    printLog.log("topic resource list", "data list is blank this course does not have");
                    return;
                }

                try {
                    // Ids are split by entityType: "resource" ids go to attachemntList, "url" ids
                    // go to urlLinkList, and any other type goes into neither. For example, types
                    // resource, url and page with ids 4, 5 and 6 give lists [4] and [5].
                    ArrayList<String> urlLinkList = new ArrayList<>();
                    ArrayList<String> attachemntList = new ArrayList<>();
                    if (resourceItems != null && !resourceItems.isEmpty()) {
                        for (int i = 0; i < resourceItems.size(); i++) {
                            String modType  = resourceItems.get(i).entityType;
                            String moduleID = resourceItems.get(i).entityId;
                            if(modType != null && modType.equals("resource")) {
                                attachemntList.add(moduleID);
                            }else if(modType != null && modType.equals("url")){
                                urlLinkList.add(moduleID);
                            }
                        }
                        // At most one module-lock service is queued per type, carrying the whole
                        // id list for that type, lock key and module type equal to the type name,
                        // page id 1 and lockTime as page count.
                        if(!attachemntList.isEmpty()){
                            IModuleLockNetworkService moduleLockService = (IModuleLockNetworkService)SyncManager.getInstance().createService(ModuleLockSyncService.class);
                            if(moduleLockService != null) {
                                moduleLockService.setContext(getContext());
                                moduleLockService.setModuleLockKey("resource");
                                moduleLockService.setModuleType("resource");
                                moduleLockService.setLockedModules(attachemntList);
                                moduleLockService.setPageCount(lockTime);
                                moduleLockService.setPageId(1L);
                                moduleLockService.setInput();
                            }
                            SyncEventManager.getInstance().queueService(moduleLockService);
                        }
                        if(!urlLinkList.isEmpty()){
                            IModuleLockNetworkService moduleLockService = (IModuleLockNetworkService)SyncManager.getInstance().createService(ModuleLockSyncService.class);
                            if(moduleLockService != null) {
                                moduleLockService.setContext(getContext());
                                moduleLockService.setModuleLockKey("url");
                                moduleLockService.setModuleType("url");
                                moduleLockService.setLockedModules(urlLinkList);
                                moduleLockService.setPageCount(lockTime);
                                moduleLockService.setPageId(1L);
                                moduleLockService.setInput();
                            }
                            SyncEventManager.getInstance().queueService(moduleLockService);
                        }
                    }
                } catch (Exception e) {
                    // The exception and failure message are recorded before rethrowing; the outer
                    // catch sets the same message again before passing it on to run.
                    exceptionMessage = e;
                    networkFailedMessage = serviceName + serviceURL;
                    throw e;
                }

                // Counts the visible items, each of which gets a detail service queued; after the
                // loop it decides whether completion is reported here or left to the internal
                // event handlers.
                int countCourseToSync = 0;
                for (int i = 0; i < resourceItems.size(); i++) {

                    // One-based position of the current item; for a list of 3 items it takes the
                    // values 1, 2 and 3.
                    ApplicationUtil.currentDownloadIndex = i+1;

                    String entityId = resourceItems.get(i).entityId;
                    String name = resourceItems.get(i).summary;
                    String parent = resourceItems.get(i).courseId;
                    // Only one params object is created; each pass overwrites its name with the
                    // item summary and its type with the item's course id before it is handed to
                    // setEntityDTO.
                    params.name = name;
                    params.type = parent;

                    printLog.log("topic resource list", "data check list value in response is--> " + entityId);

                    // An entity id of "-1" marks a list that does not exist on the server: the
                    // service unsubscribes and reports completion, but the loop still goes on to
                    // the remaining items.
                    if(entityId != null && entityId.equals("-1")){

                        SyncEventManager eventManager = SyncEventManager.getInstance();
                        if (eventManager.internalSubscribers.contains(this)) {
                            eventManager.internalSubscribers.remove(this);
                        }

                        printLog.log("topic resource list", "list not exist on server for entityId===> " + entityId);
                        SyncEventManager.getInstance().notifyCompleted(this);
                    }else {
                        try {

                            // the visibility flag decides whether the resource detail is fetched
                            String visible =  resourceItems.get(i).visible;

                            // Only the value "1" queues a detail request for the item's entity id
                            // and type; any other value, for example "0", leads to
                            // saveHiddenResource("0", id, type).
                            if(visible.equals("1")){
                                countCourseToSync++;
                                INetworkService resourceService = SyncManager.getInstance().createService(TopicResourceDetailSyncService.class);
                                if (resourceService != null) {
                                    resourceService.setModuleType(resourceItems.get(i).entityType);
                                    resourceService.setEntityID(entityId);
                                    resourceService.setEntityDTO(params);
                                    resourceService.setContext(getContext());
                                    resourceService.setInput();
                                }
                                SyncEventManager.getInstance().queueService(resourceService);
                            }else{
                                // resource hidden from mobile: mark it as handled and store its visibility
                                resourceItems.get(i).handled = "true";

                                String topicId = resourceItems.get(i).topicId;
                                String topicName = resourceItems.get(i).summary;
                                String courseID = resourceItems.get(i).courseId;
                                String sequence = resourceItems.get(i).sequence;
                                String serverID = resourceItems.get(i).entityId;
                                String modName = resourceItems.get(i).entityType;

                                printLog.log("course content sync ", "topic resources attachment is not visible---> "+visible+"savedEntityId is--->"+serverID);

                                // Writes the item's own visibility value into existing content
                                // rows for this server id and module type.
                                saveHiddenResource(visible, serverID, modName);
                            }
                        } catch (Exception e) {
                            // A failure while queueing or saving one item stops the whole loop,
                            // because the exception is rethrown after its message is recorded.
                            exceptionMessage = e;
                            networkFailedMessage = serviceName + serviceURL;
                            throw e;
                        }
                    }
                }


                // When detail services were queued, completion normally comes from
                // internalNetworkSucceed or internalNetworkFailed once every item is marked. The
                // "attach_resource" entity id reports completion here without waiting. With no
                // visible items, every item is already marked and no detail results will come, so
                // completion is reported in the else branch.
                if(countCourseToSync != 0) {

                    if (getEntityId() != null && getEntityId().equals("attach_resource")) {
                        MLog.info("worker succeed called for topic resource detail not hit ");
                        SyncEventManager.getInstance().notifyCompleted(this);
                    } else {
                        // only called in case of sequential calling
                        MLog.info("worker succeed need not be called for topic resource ");
                    }

                }else{

                    MLog.info("worker succeed called for topic resource detail not hit ");
                    SyncEventManager.getInstance().notifyCompleted(this);
                }
            }
        }catch(Exception e){
            networkFailedMessage = serviceName + serviceURL;
            throw e;
        }
    }


    /**
	 * Saves the visibility of a hidden resource in the content table
	 *
	 * @param visible visibility value to store
	 * @param resourceServerID server id of the resource
	 * @param modName module name of the resource
	 */
	public final synchronized void saveHiddenResource(String visible, String resourceServerID, String modName) {

		ContentValues addContentData = new ContentValues();
		addContentData.put("visible", visible);

		printLog.log("course content sync ","topic resources saveTopicHideResourse fun is called--->"+resourceServerID);

		// The lookup uses the same escaped where clause as the update below, so the update touches
		// exactly the rows this check found.
		ArrayList<ArrayList<String>> sync = ApplicationUtil.getInstance().uploadListFromDB("content", new String[] {"server_id"}, "server_id="+sqlLiteral(resourceServerID)+" and mod_name="+sqlLiteral(modName),context);

		if (sync != null && !sync.isEmpty()) {

                    //updated data
                    String contentTableuri = "server_id="+sqlLiteral(resourceServerID)+" and mod_name="+sqlLiteral(modName);
                    ApplicationUtil.getInstance().updateDataInDB("content", addContentData, context, contentTableuri, null);

			printLog.log("course content sync ","topic resources saveTopicHideResourse fun is saved--->"+resourceServerID);

		}else{

			printLog.log("course content sync ","topic resources saveTopicHideResourse fun is not  saved- "+resourceServerID);

		}

	}

	/**
	 * Turns any value into an SQL string literal for the where clauses built in this class.
	 * String.valueOf comes first, so 12 becomes '12', a null value becomes the literal 'null', and
	 * an embedded quote is doubled, for example O'Neil becomes 'O''Neil'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Builds the data string describing locally stored content, then sets the request parameters
	 * and serviceURL from it. Each record is "courseId,serverId,modifiedTime,modName", and records
	 * are joined by "|||". A push-triggered sync uses pushDataString instead of reading the
	 * database.
	 */
	@Override
	public void createRequestParams() {

        String dataString = "";

        if(!isFromPush){
            //get course as per enrollment
            CoursesEntity coursesEntity = new CoursesEntity(context);
            // The first column of each enrolled-course row is the course id, used to look up that
            // course's topics.
            ArrayList<ArrayList<String>> enrolledCourse = coursesEntity.getCourseAsPerEnrollment();
            if (enrolledCourse != null && !enrolledCourse.isEmpty()) {

                for (int i = 0; i < enrolledCourse.size(); i++) {

                    String courseIDForTopic = enrolledCourse.get(i).get(0);

                    // Topic server ids of the current course; each topic adds either one record
                    // per stored content row or two placeholder records.
                    ArrayList<ArrayList<String>> topicDataFieldItemsList = ApplicationUtil.getInstance()
                            .uploadListFromDB("topic", new String[] { "topic_server_id"}, "course_server_id="+sqlLiteral(courseIDForTopic),context);

                    if(topicDataFieldItemsList != null && topicDataFieldItemsList.size() > 0){

                        for (int k = 0; k < topicDataFieldItemsList.size(); k++) {

                            String topicId = topicDataFieldItemsList.get(k).get(0);

                            printLog.log("course content sync ","topic resource topicId is-->  " + topicId + " courseIDForTopic is--> "+courseIDForTopic);

                            // The server id, modified time and module name of each content row in
                            // the topic form the middle three fields of a record.
                            ArrayList<ArrayList<String>> courseContentItemsList = ApplicationUtil.getInstance()
                                    .uploadListFromDB("content", new String[] { "server_id", "modified_time", "mod_name" }, "topic_id="+sqlLiteral(topicId),context);
                            if (courseContentItemsList != null && !courseContentItemsList.isEmpty()) {

                            printLog.log("course content sync ","topic resource list is not blank so size--> " + courseContentItemsList.size());

                                for (int l = 0; l < courseContentItemsList.size(); l++) {

                                    ArrayList<String> item = courseContentItemsList.get(l);
                                    String serverID = item.get(0);
                                    String time = item.get(1);
                                    String modName = item.get(2);

                                    // For course 5 with content row 12, time 100 and module
                                    // "resource", this appends "5,12,100,resource|||".
                                    dataString = dataString + courseIDForTopic + "," + serverID + "," + time+ "," + modName + "|||";

                                    printLog.log("course content sync ","topic resource inside inner loop dataString is-->  " + dataString);

                                }

                            }else{
                                printLog.log("course content sync ","topic resource list is blank" + dataString);
                                // A topic with no stored content sends two placeholder records
                                // with the topic id in the server id slot and time 0, one for
                                // "resource" and one for "url". For course 5 and topic 9 this
                                // gives "5,9,0,resource|||5,9,0,url|||".
                                dataString = dataString + courseIDForTopic + "," + topicId+",0,resource" + "|||"
                                        + courseIDForTopic + "," + topicId+",0,url" + "|||";
                            }
                        }
                    }else{

                        printLog.log("course content sync ","topic resource topic list is blank for course" + dataString);
                        // A course with no stored topics sends placeholders with 0 in both the
                        // server id and time slots, again once per "resource" and "url".
                        dataString = dataString + courseIDForTopic + ",0,0,resource" + "|||"
                                + courseIDForTopic + ",0,0,url" + "|||";

                    }

                }

                // drop the trailing separator
                if (dataString != null && dataString.length() > 3) {
                    // Removes the last three characters, the final "|||", so "5,0,0,url|||"
                    // becomes "5,0,0,url". The length check skips strings of three characters or
                    // fewer.
                    dataString = dataString.substring(0, dataString.length() - 3);
                }
            }
        }else{
            // The push path uses pushDataString as is, without the database walk and without
            // trimming.
            dataString = pushDataString;
        }

        // With an empty or null data string, for example when there are no enrolled courses, no
        // input parameters or serviceURL are set here.
        if(dataString != null && !dataString.isEmpty()) {
            printLog.log("topic resource list detail", "data check list is--> " + dataString);
            HashMap<String,String> params  = new HashMap<>();

            // The same values go both into the parameter map and into the query string of
            // serviceURL; the data string is appended to the URL as is, without URL encoding.
            params.put( "wsfunction","local_melimucourse_get_topic_resources_List");
            params.put( "timestamp",lgnDTO.timestamp+"");
            params.put( "wsmelimuserviceversion", "v2");
            params.put( "data", dataString);
            params.put( "localdevicetoken",lgnDTO.localDeviceToken);

            StringBuilder finalURL = new StringBuilder();
            finalURL.append(ApplicationConstantBase.SERVICE_URL)
                    .append("/webservice/rest/server.php?wstoken=")
                    .append(ApplicationUtil.accessToken)
                    .append("&moodlewsrestformat=json&wsfunction=")
                    .append("local_melimucourse_get_topic_resources_List")
                    .append("&data=")
                    .append(dataString)
                    .append("&localdevicetoken=")
                    .append(lgnDTO.localDeviceToken)
                    .append("&timestamp=")
                    .append(lgnDTO.timestamp)
                    .append("&wsmelimuserviceversion=v2");

            // serviceURL is the text that run and the catch blocks put into the success and
            // failure messages.
            serviceURL = finalURL.toString();

            setInputParameters(params);
        }
    }




    /**
     * Save downloaded Module data and Module Content in database
     *
     * @param pageInputData
     * @throws Exception
     */
    public synchronized void saveModuleContent(final PageInputData pageInputData,String moduleContentId, String topicId, String time, String seq, String visible) throws Exception {
        // These three value sets are created once, before the loop. A key put for one entry, such
        // as content_id or cmid, stays set for later entries unless it is overwritten.
        ContentValues cvModule = new ContentValues();
        ContentValues cvModuleContent = new ContentValues();
        ContentValues cvModuleContentUser = new ContentValues();

        String lastSelectedModule = pageInputData.getModName();

        ArrayList<TopicResource> listItems = new ArrayList<TopicResource>();
        List<TopicResource> contentlst = pageInputData.getContents();

        if (contentlst != null) {
            printLog.log("course content sync ", "topic resources content size1------- "+contentlst.size());
            printLog.log("course content sync ", "module content size " + contentlst.size());
        } else {
            printLog.log("course content sync ", "topic resources content size1------- " + "zero");
            printLog.log("course content sync ", "module content size zero");
        }
        // Shared across loop passes; every path that finishes reading sets it back to null after
        // closing it.
        InputStream inputStream = null;
        // A null contentlst, which the check above allows, saves no content.
        for (int i = 0; contentlst != null && i < contentlst.size(); i++) {

            // A file type of "pdf" takes this mapping branch. A type that is null, the text "null"
            // or "video" takes the else branch that writes content rows.
            if ((contentlst.get(i).getFileType() != null) &&
                    !(contentlst.get(i).getFileType().equals("null")) && !(contentlst.get(i).getFileType().equals("video"))) {
                ContentValues cvContentVideoMapping = new ContentValues();
                cvContentVideoMapping.put("topic_id", topicId);
                // File names are stored URL-decoded, so "my%20doc.pdf" is saved as "my doc.pdf".
                cvContentVideoMapping.put("file_name", URLDecoder.decode(contentlst.get(i).getFileName(), "UTF-8"));
                cvContentVideoMapping.put("file_type", contentlst.get(i).getFileType());
                cvContentVideoMapping.put("file_url", contentlst.get(i).getFileUrl());
                cvContentVideoMapping.put("file_size", contentlst.get(i).getFileSize());
                cvContentVideoMapping.put("mapping", contentlst.get(i).getFileType());
                cvContentVideoMapping.put("name_of_language", contentlst.get(i).getLanguage());




                // The key is server id plus the URL-decoded file name, matching the stored
                // file_name.
                ArrayList<ArrayList<String>> sync = ApplicationUtil.getInstance().uploadListFromDB("content_video_mapping", new String[]{"server_id"}, "server_id=" + sqlLiteral(pageInputData.getServerId()) + " and file_name = " + sqlLiteral(URLDecoder.decode(contentlst.get(i).getFileName(), "UTF-8")), context);

                printLog.log("course content sync ", "video sync_table data server_id='" + pageInputData.getServerId() + "'");

                // server_id is put only on insert; on update the where clause already fixes it.
                if (sync != null && !sync.isEmpty()) {

                    //updated data
                    printLog.log("course content sync ", "sync_table data update video");

                    String contentTableuri = "server_id=" + sqlLiteral(pageInputData.getServerId()) + " and file_name = " + sqlLiteral(URLDecoder.decode(contentlst.get(i).getFileName(), "UTF-8"));
                    ApplicationUtil.getInstance().updateDataInDB("content_video_mapping", cvContentVideoMapping, context, contentTableuri, null);

                } else {
                    cvContentVideoMapping.put("server_id", pageInputData.getServerId());
                    ApplicationUtil.getInstance().saveCourseInDB("content_video_mapping", null, cvContentVideoMapping, context);

                }

                // For resource modules each file also gets a download entry in sync_table. Its
                // status is 1 when the file already exists under storagePath/FOLDER_NAME/content
                // and 0 otherwise, and is_upload is "D".
                if (lastSelectedModule.equals("resource")) {
                    ContentValues cvSync = new ContentValues();

                    String resFileName = contentlst.get(i).getFileName();
                    File filePath = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator, resFileName);
                    if (filePath.exists()) {
                        cvSync.put("status", "1");
                    } else {
                        cvSync.put("status", "0");
                    }
                    cvSync.put("method", contentlst.get(i).getFileUrl());
                    cvSync.put("name", contentlst.get(i).getFileName());
                    cvSync.put("is_upload", "D");
                    cvSync.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                    cvSync.put("total_file_size", contentlst.get(i).getFileSize());

                    // This lookup matches the raw file name, while content_video_mapping above
                    // matches the decoded one.
                    ArrayList<ArrayList<String>> sync2 = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, "server_id=" + sqlLiteral(pageInputData.getServerId()) + " and name = " + sqlLiteral(contentlst.get(i).getFileName()), context);
                    printLog.log("course content sync ", "video sync_table data server_id='" + pageInputData.getServerId() + "'");

                    if (sync2 != null && !sync2.isEmpty()) {

                        //updated data
                        printLog.log("course content sync ", "sync_table data update video");

                        String contentTableuri = "server_id=" + sqlLiteral(pageInputData.getServerId()) + " and name = " + sqlLiteral(contentlst.get(i).getFileName());
                        ApplicationUtil.getInstance().updateDataInDB("sync_table", cvSync, context, contentTableuri, null);

                    } else {
                        cvSync.put("server_id", pageInputData.getServerId());
                        // module_name is set only when the row is first inserted; updates keep the
                        // stored value.
                        cvSync.put("module_name", contentlst.get(i).getFileType());
                        ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, cvSync, context);

                    }
                }

            }else{

                // These values feed liveclass_recording and are written only when the link module
                // type equals LIVE_CLASS_TYPE, ignoring case. Two of the column keys are put with
                // surrounding single quotes.
                cvModule.put("'video_server_id'", pageInputData.getServerId());  //Here's SeverID is video ID
                cvModule.put("'video_name'", ApplicationUtil.updateHtmltxt(pageInputData.getName()));
                cvModule.put("training_server_id", pageInputData.getTrainingServerId());
                cvModule.put("streaming_url", contentlst.get(i).getFileUrl());
                cvModule.put("download_url", contentlst.get(i).getFileUrl());
                cvModule.put("timestamp", time);
                cvModule.put("video_creation_time", contentlst.get(i).getCreatedTime());
                cvModule.put("video_size", contentlst.get(i).getFileSize());
                cvModule.put("visible", visible);
                // courseId comes from the inherited state, not from the page data.
                cvModule.put("courseId", courseId);
                cvModule.put("is_Downloaded", "no");
                cvModule.put("file_name", URLDecoder.decode(contentlst.get(i).getFileName(), "UTF-8"));



                cvModuleContent.put("topic_id", topicId);
                cvModuleContent.put("summary", pageInputData.getSummary());
                cvModuleContent.put("mod_url", pageInputData.getModUrl());
                cvModuleContent.put("name", ApplicationUtil.updateHtmltxt(pageInputData.getName()));
                cvModuleContent.put("server_id", pageInputData.getServerId());
                cvModuleContent.put("mod_type", pageInputData.getModType());
                cvModuleContent.put("file_type", contentlst.get(i).getMimeType());
                cvModuleContent.put("file_name", URLDecoder.decode(contentlst.get(i).getFileName(), "UTF-8"));
                cvModuleContent.put("file_path", contentlst.get(i).getFilePath());
                cvModuleContent.put("file_size", contentlst.get(i).getFileSize());
                cvModuleContent.put("file_url", contentlst.get(i).getFileUrl());
                cvModuleContent.put("time_created", contentlst.get(i).getCreatedTime());
                cvModuleContent.put("modified_time", time);
                cvModuleContent.put("user_id", contentlst.get(i).getUserId());
                cvModuleContent.put("author", contentlst.get(i).getAuthor());
                cvModuleContent.put("sequence", seq);
                cvModuleContent.put("visible", visible);
                cvModuleContent.put("mod_name", lastSelectedModule);
                cvModuleContent.put("link_moduletype", pageInputData.getLinkModuleType());
                cvModuleContent.put("link_moduleid", pageInputData.getTrainingServerId());
                // file_ext is put only when checkApplicationPackage returns false. A URL
                // containing ".mp4" or ".mp3" anywhere, for example "a/b.mp3?x=1", gives "video";
                // any other URL gives "none".
                if (!ApplicationUtil.checkApplicationPackage(context)) {
                    String fileType = (contentlst.get(i).getFileUrl().contains(".mp4")
                            || contentlst.get(i).getFileUrl().contains(".mp3")) ? "video" : "none";
                    cvModuleContent.put("file_ext", fileType);
                }
                // Content user start
                cvModuleContentUser.put("server_id", pageInputData.getServerId());
                cvModuleContentUser.put("user_id", ApplicationUtil.userId);
                cvModuleContentUser.put("file_url", contentlst.get(i).getFileUrl());

                String url = "";

                // Status values collected here are written to sync_table further down, and only
                // for resource modules.
                ContentValues cvContentStatus = new ContentValues();
                // FILE NAME START
                if(contentlst.get(i).getFileName() != null && !contentlst.get(i).getFileName().equals("")){

                    if(contentlst.get(i).getFileName() != null && contentlst.get(i).getFileName().contains(".")){

                        String ext= ApplicationUtil.getFileExt(contentlst.get(i).getFileName());

                        // A name whose extension contains "androidapp" is stored with status 1 and
                        // mod_name "app". The file URL, with the access token appended, is then
                        // posted, and each response line is read as comma-separated fields.
                        if(ext.contains("androidapp")){

                            cvContentStatus.put("status", "1");
                            cvModuleContent.put("status", "1");
                            cvModuleContent.put("mod_name", "app");
                            try{

                                url = contentlst.get(i).getFileUrl()+ "&token="+ApplicationUtil.accessToken;
                                URL obj = new URL(url);

                                Response response;

                                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

                                trustStore.load(null, null);

                                new KeyStoreSocketFactory(trustStore);
                                KeyStoreTrustManager trustManager = new KeyStoreTrustManager(trustStore);

                                // Allows 60000 ms, that is 60 seconds, to connect; other timeouts
                                // keep the client defaults.
                                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60000L, TimeUnit.MILLISECONDS)
                                        .sslSocketFactory(new TlsSocketFactory(), trustManager)
                                        .build();

                                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                                // The POST body is empty; everything the server needs is in the
                                // URL query.
                                RequestBody body = RequestBody.create(mediaType, "");
                                Request requestCall = new Request.Builder()
                                        .url(obj)
                                        .method("POST", body)
                                        .build();

                                response = client.newCall(requestCall).execute();

                                inputStream = response.body().byteStream();

                                // caching data
                                if(inputStream != null){

                                    // Each line is split on commas with quotes stripped: field 0
                                    // becomes name, field 1 becomes file_url_local, and field 2,
                                    // URL-decoded, becomes file_name. Later lines overwrite
                                    // earlier ones, so the last line wins. For
                                    // "\"Guide\",\"/x\",\"a%20b\"" the stored name is Guide and
                                    // the file name is "a b".
                                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                                    String line = "";
                                    while ((line = br.readLine()) != null)
                                    {
                                        // comma separated lines
                                        String[] country = line.split(",");
                                        System.out.println("Country [code= " + country[0] + " , name=" + country[1] + "]");

                                        cvModuleContent.put("file_url_local", country[1].replace("\"",""));
                                        cvModuleContent.put("name",country[0].replace("\"",""));
                                        cvModuleContent.put("file_name",URLDecoder.decode(country[2].replace("\"",""), "UTF-8"));

                                    }

                                    response.header("checksum");

                                    inputStream.close();

                                    // the checksum header is never checked; the stream is fully read and closed
                                    inputStream = null;
                                }

                            }catch (java.lang.Exception e){

                                // A failed request is only logged; the row is still saved with the
                                // values gathered so far.
                                ApplicationUtil.loggerInfo(e);

                            }

                            // a stream left open by a failed read is read once more after the request
                            if (inputStream != null) {
                            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                            String line;
                            while ((line = br.readLine()) != null)
                            {
                                String[] country = line.split(",");
                                System.out.println("Country [code= " + country[0] + " , name=" + country[1] + "]");

                                cvModuleContent.put("file_url_local", country[1].replace("\"",""));
                                cvModuleContent.put("name",country[0].replace("\"",""));
                                cvModuleContent.put("file_name",URLDecoder.decode(country[2].replace("\"",""), "UTF-8"));

                            }
                            try {
                                br.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            inputStream.close();
                            inputStream = null;
                            }

                        }

                    }else{

                        // A file name without a dot keeps the page data's module name. Status
                        // depends on the module: resource uses whether the file exists on disk,
                        // assignfile gets 0, and every other module gets 1.
                        cvModuleContent.put("mod_name", pageInputData.getModName());

                        if (lastSelectedModule.equals("resource")) {

                            File resourceFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator, contentlst.get(i).getFileName());

                            if (resourceFile.exists()) {
                                printLog.log("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
                                // This direct update sets status on already stored rows that match
                                // server id and raw file name, before the upsert below writes the
                                // new values.
                                String updateModuleContent = "UPDATE content SET status ='1' WHERE server_id =" + sqlLiteral(pageInputData.getServerId()) + " AND file_name = " + sqlLiteral(contentlst.get(i).getFileName());
                                ApplicationUtil.getInstance().executeQuery(updateModuleContent, context);
                                cvModuleContent.put("status", "1");
                                cvContentStatus.put("status", "1");
                            } else {

                                printLog.log("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
                                cvModuleContent.put("status", "0");
                                cvContentStatus.put("status", "0");
                            }
                        } else if (lastSelectedModule.equals("assignfile")) {

                            cvModuleContent.put("status", "0");
                        } else {

                            cvModuleContent.put("status", "1");
                        }
                    }

                    // The existence check uses lastSelectedModule, even when mod_name was changed
                    // to "app" in the values above.
                    ArrayList<ArrayList<String>> sync = ApplicationUtil.getInstance().uploadListFromDB("content", new String[]{"server_id"}, "server_id=" + sqlLiteral(pageInputData.getServerId()) + " and mod_name=" + sqlLiteral(lastSelectedModule), context);

                    if (sync != null && !sync.isEmpty()) {

                        if (pageInputData.getLinkModuleType().equalsIgnoreCase(ApplicationConstantBase.LIVE_CLASS_TYPE)) {
                            ApplicationUtil.getInstance().updateDataInDB("liveclass_recording", cvModule, context, "video_server_id=" + sqlLiteral(pageInputData.getServerId()), null);
                        }

                        // A single-entry module keeps one content row keyed by server id and
                        // module name. Multi-entry modules keep one row per entry keyed by
                        // content_id, so the second entry of server id 12 uses "12_1".
                        if (contentlst.size() == 1) {

                            ApplicationUtil.getInstance().updateDataInDB("content", cvModuleContent, context, "server_id=" + sqlLiteral(pageInputData.getServerId()) + " and mod_name=" + sqlLiteral(lastSelectedModule), null);

                        } else {

                            ArrayList<ArrayList<String>> sync1 = ApplicationUtil.getInstance().uploadListFromDB("content", new String[]{"server_id"}, "content_id=" + sqlLiteral(pageInputData.getServerId() + "_" +i) + " and mod_name=" + sqlLiteral(lastSelectedModule), context);

                            if (sync1 != null && !sync1.isEmpty()) {

                                ApplicationUtil.getInstance().updateDataInDB("content", cvModuleContent, context, "content_id=" + sqlLiteral(pageInputData.getServerId() + "_" + i), null);

                            } else {

                                cvModuleContent.put("server_id", pageInputData.getServerId());
                                cvModuleContent.put("content_id", pageInputData.getServerId() + "_" + i);
                                ApplicationUtil.getInstance().saveCourseInDB("content", null, cvModuleContent, context);

                            }

                        }
                        // content_user is updated by server id alone, so all entries of a module
                        // share one user row.
                        ApplicationUtil.getInstance().updateDataInDB("content_user", cvModuleContentUser, context, "server_id=" + sqlLiteral(pageInputData.getServerId()), null);

                        if (lastSelectedModule.equals("resource")) {
                            // The page data carries the sequence, time and topic into the
                            // "AttachmentUpdatedActivity" notification, which is marked unseen and
                            // shown in the summary rather than as a notification.
                            pageInputData.setSequence(moduleContentId);
                            pageInputData.setModifiedTime(time);
                            pageInputData.setTopicId(topicId);

                            NotificationTask task = ActivityRegistry.getInstance().findActivity(AttachmentActivity.class);
                            if (task != null) {
                                task.setType("AttachmentUpdatedActivity");
                                task.inputData(pageInputData, context);
                                task.setShowAsNotification(0);
                                task.setShowAsSummary(1);
                                task.isSeen(false);
                                task.setEventType("topic_attachment_update");
                            }

                            ActionDispatcher.getInstance().dispatch(task);


                        }

                    } else {

                        // No stored row was found, so everything is inserted. A single entry gets
                        // the server id itself as content_id and multiple entries get
                        // serverId_index, each row with the module's cmid.
                        if (pageInputData.getLinkModuleType().equalsIgnoreCase(ApplicationConstantBase.LIVE_CLASS_TYPE)) {
                            ApplicationUtil.getInstance().saveCourseInDB("liveclass_recording", null, cvModule, context);
                        }

                        if(contentlst.size() == 1) {
                            cvModuleContent.put("cmid", pageInputData.getCmid());
                            cvModuleContent.put("content_id", pageInputData.getServerId());
                            ApplicationUtil.getInstance().saveCourseInDB("content", null, cvModuleContent, context);
                        }else{
                            cvModuleContent.put("cmid", pageInputData.getCmid());
                            cvModuleContent.put("content_id", pageInputData.getServerId() + "_" + i );
                            ApplicationUtil.getInstance().saveCourseInDB("content", null, cvModuleContent, context);
                        }
                        // One content_user insert happens per entry that reaches this point.
                        ApplicationUtil.getInstance().saveCourseInDB("content_user", null, cvModuleContentUser, context);

                        if (lastSelectedModule.equals("resource")) {
                            // Newly added resources dispatch "AttachmentAddedActivity" with event
                            // type "topic_attachment_added".
                            pageInputData.setSequence(moduleContentId);
                            pageInputData.setModifiedTime(time);
                            pageInputData.setTopicId(topicId);
                            NotificationTask task = ActivityRegistry.getInstance().findActivity(AttachmentActivity.class);
                            if (task != null) {
                                task.setType("AttachmentAddedActivity");
                                task.inputData(pageInputData, context);
                                task.setShowAsNotification(0);
                                task.setShowAsSummary(1);
                                task.isSeen(false);
                                task.setEventType("topic_attachment_added");
                            }

                            ActionDispatcher.getInstance().dispatch(task);


                        }


                    }

                    // Resource downloads get a sync_table entry whose content_id follows the same
                    // scheme as the content table: the server id for one entry, serverId_index for
                    // several.
                    if (lastSelectedModule.equals("resource")) {

                        cvContentStatus.put("method", contentlst.get(i).getFileUrl());
                        cvContentStatus.put("name", contentlst.get(i).getFileName());
                        cvContentStatus.put("is_upload", "D");
                        cvContentStatus.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        cvContentStatus.put("total_file_size", contentlst.get(i).getFileSize());

                        // This lookup is by server id only, unlike the name-based lookup in the
                        // mapping branch.
                        ArrayList<ArrayList<String>> sync2 = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, "server_id=" + sqlLiteral(pageInputData.getServerId()), context);
                        printLog.log("course content sync ", "sync_table data server_id='" + pageInputData.getServerId() + "'");

                        if (sync2 != null && !sync2.isEmpty()) {

                            //updated data
                            printLog.log("course content sync ", "sync_table data update");

                            // With a single entry, every sync_table row for the server id is
                            // updated; with several, each entry's row is found by content_id and
                            // then updated or inserted.
                            if (contentlst.size() == 1) {

                                String contentTableuri = "server_id=" + sqlLiteral(pageInputData.getServerId());
                                ApplicationUtil.getInstance().updateDataInDB("sync_table", cvContentStatus, context, contentTableuri, null);


                            } else {

                                ArrayList<ArrayList<String>> sync3 = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, "content_id=" + sqlLiteral(pageInputData.getServerId() + "_" + i), context);

                                if (sync3 != null && !sync3.isEmpty()) {

                                    ApplicationUtil.getInstance().updateDataInDB("sync_table", cvContentStatus, context, "content_id=" + sqlLiteral(pageInputData.getServerId() + "_" + i), null);

                                } else {

                                    cvContentStatus.put("server_id", pageInputData.getServerId());
                                    cvContentStatus.put("content_id", pageInputData.getServerId() + "_" +i);
                                    ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, cvContentStatus, context);

                                }
                            }

                        } else {
                            // Inserting with content_id set lets the per-entry lookup above find
                            // these rows on a later sync.
                            if (contentlst.size() == 1) {
                                cvContentStatus.put("server_id", pageInputData.getServerId());
                                cvContentStatus.put("content_id", pageInputData.getServerId());
                                ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, cvContentStatus, context);
                            }else{
                                cvContentStatus.put("server_id", pageInputData.getServerId());
                                cvContentStatus.put("content_id", pageInputData.getServerId() + "_" +i);
                                ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, cvContentStatus, context);

                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Returns the index of the first item whose entity id and type both equal the service's, after
     * marking it handled, or -1 when nothing matches. Matching on both fields keeps a "resource"
     * and a "url" with the same id apart: for items (7,url) and (7,resource), a service for
     * (7,resource) returns 1.
     */
    public final int findAndMarkItem(INetworkService service) {

        int itemFount = -1;
        if(resourceItems != null){
            for(int i=0; i< resourceItems.size(); i++){
                CentralEntityDTO searchedItem = resourceItems.get(i);
                if(service.getEntityId().equals(searchedItem.entityId) && service.getModuleType().equals(searchedItem.entityType)){
                    itemFount = i;
                    resourceItems.get(i).handled = "true";
                    break;
                }
            }
        }
        return itemFount;
    }


    /**
     * True only when the list is non-null, non-empty and each item's handled flag is exactly
     * "true". A null or empty list returns false, so it never triggers completion by itself.
     */
    public final boolean allItemsMarked(){
        boolean allMarked = false;
        if(resourceItems != null && !resourceItems.isEmpty()){
            allMarked = true;
            for(int i=0; i< resourceItems.size(); i++){
                CentralEntityDTO searchItem = resourceItems.get(i);
                if(searchItem.handled != null && searchItem.handled.equals("true")){
                    // item already handled
                }else{
                    allMarked = false;
                    break;
                }
            }
        }
        return allMarked;
    }


    @Override
    public synchronized void internalNetworkSucceed(INetworkService service) {
        try {

            if(service.getServiceName() != null && service.getServiceName().equals("local_melimucourse_course_topic_resource_detail") && (service.getModuleType().equals("resource") || service.getModuleType().equals("url"))){
                PageInputData pageInputData = (PageInputData) service.getServiceResponse();

                    if ((resourceItems != null) && (resourceItems.size() > 0)) {


                        // An index of -1 means the result belongs to no item in this list, so
                        // nothing is saved or completed.
                        int index = findAndMarkItem(service);
                        if(index > -1) {
                            String savedTopicId = resourceItems.get(index).topicId;
                            String savedSummary = resourceItems.get(index).summary;
                            String savedCourseId = resourceItems.get(index).courseId;
                            String savedSequence = resourceItems.get(index).sequence;
                            String topicResourceServerId = resourceItems.get(index).entityId;
                            String savedVisibility = resourceItems.get(index).visible;
                            // Saving needs a trimmed status of "success" and a trimmed checksum
                            // equal to expectedChecksum. When either check fails the item stays
                            // marked, so the sync can still finish without its data.
                            if (pageInputData != null && pageInputData.status.trim().equals("success") &&
                                    (pageInputData.checksum != null && pageInputData.checksum.trim().equals(pageInputData.expectedChecksum))) {

                                printLog.log("course content sync ", "topic resource list values save course is called is---status is--->" + pageInputData.status);


                                boolean isRegularSyc = ApplicationConstantBase.isRegularSyc;


                                // The item's summary is passed as moduleContentId and its
                                // timeStamp as the modified time.
                                saveModuleContent(pageInputData, savedSummary, savedTopicId, resourceItems.get(index).timeStamp, savedSequence, savedVisibility);

                                //worker success message for checksum successful
                                workerSuccessMessage = "local_melimucourse_course_topic_resource_detail" + " " + savedTopicId;

                            } else {


                                printLog.log("course content sync ", "topic resource list values save course is not  called ");


                                //worker success message for checksum failed
                                workerSuccessMessage = "local_melimucourse_course_topic_resource_detail" + " " + savedTopicId + " checksum save topic is not  called log message";


                            }


                            // Completion fires once, when the last unhandled item is marked.
                            // Unsubscribing first stops this instance from receiving later events.
                            if(allItemsMarked()){
                                SyncEventManager eventManager = SyncEventManager.getInstance();
                                if (eventManager.internalSubscribers.contains(this)) {
                                    eventManager.internalSubscribers.remove(this);
                                }
                                SyncEventManager.getInstance().notifyCompleted(this);
                            }else{
                                printLog.log("course sync detail sync ", "else network succeed");
                            }
                        }//if Index > -1
                    }

            }//end of topic resource service call


            // Lock results with a matching checksum change only the worker success message;
            // nothing is stored here.
            if(service.getServiceName() != null && service.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && (service.getModuleType().equals("resource") || service.getModuleType().equals("url"))) {


                ModuleLockResponse lockResponse = (ModuleLockResponse)((IPageNetworkService)service).getServiceResponse();
                if (lockResponse != null) {

                    if (lockResponse.status.trim().equals("success") &&
                            (lockResponse.checksum != null && lockResponse.checksum.trim().equals(lockResponse.expectedChecksum))) {

                        printLog.log("Entity Id ", "Entity Id -----> "+entityId);

                       workerSuccessMessage = "local_melimucourse_get_module_locking_conditions" + " " + lockResponse;

                    } else {


                        printLog.log("topic resource list", "topic resource list values save course is not  called ");

                        workerSuccessMessage = "local_melimucourse_course_topic_resource_detail" + " ==== " + lockResponse + " topic resource checksum called log message";

                    }


                }
            }

        }catch(Exception e){
            // Failures raised while saving are reported against the sub-service, not this list
            // service.
            networkFailedMessage = service.getServiceName() + service.getServiceURL() ;
            exceptionMessage = e;
            SyncEventManager.getInstance().notifyServiceFailure(service);

        }
    }



    @Override
    public synchronized void internalNetworkFailed(INetworkService service) {

        try {

            // A failed detail request still marks its item handled, so a single failure does not
            // keep the list from completing.
            if(service.getServiceName() != null && (service.getServiceName().equals("local_melimucourse_course_topic_resource_detail") && (service.getModuleType().equals("resource") || service.getModuleType().equals("url")))) {

                networkFailedMessage = service.getServiceName() + service.getServiceURL();

                findAndMarkItem(service);
                if (allItemsMarked()) {
                    SyncEventManager eventManager = SyncEventManager.getInstance();
                    if (eventManager.internalSubscribers.contains(this)) {
                        eventManager.internalSubscribers.remove(this);
                    }
                    SyncEventManager.getInstance().notifyCompleted(this);
                }

            }
            if(service.getServiceName() != null && (service.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && (service.getModuleType().equals("resource") || service.getModuleType().equals("url")))) {

                networkFailedMessage = service.getServiceName() + service.getServiceURL();
            }

        }catch(Exception e){
            networkFailedMessage = service.getServiceName() + service.getServiceURL() ;
            // An exception while handling a failure reports an error for this list service itself.
            SyncEventManager.getInstance().notifyError(this);

        }
    }

    @Override
    public void startInternalNetworkHit(INetworkService service) {
        // Only detail and module-lock services with module type "resource" or "url" are enqueued;
        // hits from other services are left to other subscribers.
        if(service.getServiceName() != null && ((service.getServiceName().equals("local_melimucourse_course_topic_resource_detail") && (service.getModuleType().equals("resource") || service.getModuleType().equals("url")))
                || (service.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && (service.getModuleType().equals("resource") || service.getModuleType().equals("url"))))) {
            SyncQueueManager.getInstance().enqueue(service);
        }
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setException(Exception e) {
        exceptionMessage = e;
    }

    @Override
    public void updateFileProgress(INetworkService fileService, boolean isIncrement) {
    }

    /**
     * The first run, with no response yet, posts the input parameters and announces the result
     * with notifyResponseReceived. A run with the response set parses it through syncResourceList.
     * Without input parameters the service completes at once. Any exception, including one
     * rethrown by syncResourceList, reports failure.
     */
    @Override
    public void run() {

        try{
            if(response != null){
                syncResourceList();
            }else {
                if(this.getInputParameters() != null && !this.getInputParameters().equals("")) {
                    response = this.getResponseFromServer("POST");
    
                    // A null response from the server reports failure and leaves the field null,
                    // so a later run would fetch again.
                    if (response == null) {
                        SyncEventManager.getInstance().notifyFailure(this);
                    } else {
                        networkSuccessMessage = serviceName+"=="+serviceURL;
                        SyncEventManager.getInstance().notifyResponseReceived(this);
                    }
                }else{
                    networkSuccessMessage = serviceName+"=="+serviceURL;
                    SyncEventManager.getInstance().notifyCompleted(this);
                }
            }
        }catch(Exception e){
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyFailure(this);
        }
    }
}
