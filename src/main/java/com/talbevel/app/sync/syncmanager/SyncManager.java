package com.talbevel.app.sync.syncmanager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.Html;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.gson.Gson;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.AttendanceEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncManagerUtil;

import app.background.AppCacheCleaner;
import app.sync.SyncUploader;
import app.executor.BackgroundExecutor;
import app.executor.TaskExecutor;
import app.model.AssignmentGradeDTO;
import app.model.CentralEntityDTO;
import app.model.ComplianceTableEntity;
import app.model.OnlineParticipantParams;
import app.model.SyncChecksum;
import app.model.SyncLogCache;
import app.model.DeleteCommentCache;
import app.model.UserDTO;
import app.notification.ActivityRegistry;
import app.notification.SyncNotifier;
import app.notify.NotificationCallback;
import app.notify.NotificationMessage;
import app.notify.NotificationTask;
import app.sync.tasks.AnalyticsSync;
import app.sync.tasks.ConfigurationSync;
import app.sync.tasks.CourseDataSyncTask;
import app.sync.tasks.CourseModuleSyncTask;
import app.sync.tasks.CourseReportLogSync;
import app.sync.tasks.CssFileDownloader;
import app.sync.tasks.SaveAttendanceSync;
import app.sync.tasks.SendAttachmentReadCountTask;
import app.sync.tasks.SendCentralServerInfoTask;
import app.sync.tasks.SurveyResponseSubmitTask;
import app.sync.tasks.SyncLogFileUpload;
import app.sync.tasks.TimezoneUpdate;
import app.sync.tasks.UserPictureUploader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Central coordinator of the sync. It subscribes to the sync, network and worker events
 * and starts the follow-up network services when a worker service has finished.
 */
public class SyncManager implements ISyncSubscriber, ISyncNetworkSubscriber, ISyncWorkerSubscriber, NotificationCallback{

	/**
	 * Lazily created singleton, assigned only by getInstance; the constructor subscribes whichever
	 * instance it builds to SyncEventManager for sync, network and worker events.
	 */
	public static SyncManager instance;
	/**
	 * Held so that syncInteruppted, and workerFailed after a failed token request in a manual
	 * sync, can stop it with shutdownNow and clear it to null; nothing in this class assigns a new
	 * executor to it.
	 */
	public ScheduledExecutorService scheduledExecutor;
	/**
	 * Identifier of the current run. startFullSync sets it to the current Unix time as text and
	 * stores it in user settings and ActivityRegistry, and every status update in workerSucceed,
	 * workerFailed, syncSurveys and syncSurveyResponses passes it along. It is static and stays
	 * null until the first full sync.
	 */
	public static String syncId;
	/**
	 * Worker saved by workerSucceed when the token reply starts the member site-info step under
	 * difference key 3. syncSucceed later hands it to startMemberCourseSync for the next member,
	 * because that restart has no finished worker of its own.
	 */
	public  ISyncWorkerService workerService;
	/**
	 * Rows of [user_server_id, token] for every non-parent user, loaded by syncMemberSiteInfo and
	 * syncSucceed. syncSucceed removes row 0 after each member's run and startMemberCourseSync
	 * always reads row 0, so the list acts as a queue of members still to sync.
	 */
	public ArrayList<ArrayList<String>> memberList;
	/**
	 * RRULE prefixes indexed by repetition_flag in addCalendarEvent, which appends an eight-digit
	 * yyyyMMdd stop date. Index 0 is never read, because flag 0 builds a one-off event with DTEND.
	 * Example: flag 3 gives "FREQ=WEEKLY;UNTIL=" followed by the stop date.
	 */
	public String[] recurrenceRules = {"0",
            "FREQ=DAILY;UNTIL=",
            "FREQ=WEEKLY;WKST=SU;BYDAY=MO,TU,WE,TH,FR;UNTIL=",
            "FREQ=WEEKLY;UNTIL=",
            "FREQ=MONTHLY;UNTIL=",
            "FREQ=YEARLY;UNTIL="
    };
	/**
	 * Number of member site-info replies received in the current round. workerSucceed compares it
	 * with memberList.size() and puts it back to 0 once every member has answered.
	 */
	public int memberSiteInfoCount = 0;
    /**
     * Bound to ApplicationUtil.context in the constructor and used for the
     * "com.refresh.syncstarted" broadcasts. sendSyncBroadcast does not use it; it gets a manager
     * from the context it is given.
     */
    public LocalBroadcastManager localBroadcastManager;

	/**
	 * Fetched again by deleteOldLogFiles after the log files have been removed.
	 */
	public Logger logger = Logger.getLogger(SyncManager.class);
	

	/**
	 * Subscribes this object to all three SyncEventManager streams, so the callbacks below run for
	 * the app's network hits and workers. The notifier singleton is nulled before getInstance so
	 * that a new notifier is built on the application context.
	 */
	public SyncManager(){
		SyncEventManager.getInstance().registerSyncSubscriber(this);
		SyncEventManager.getInstance().registerNetworkSubscriber(this);
		SyncEventManager.getInstance().registerWorkerSubscriber(this);
		LogManager.getInstance();
		// Recreate the notifier instance (with the application context: its "sync pending" entry reads strings)
		SyncNotifier.instance = null;
		SyncNotifier.getInstance(ApplicationUtil.getApplicatioContext());
		localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.context);

        logger.warn("sync manager instance created ");

	}

	/**
	 * Synchronized lazy creation, so two threads calling at the same moment cannot each build and
	 * register a manager.
	 */
	public static synchronized SyncManager getInstance(){
		if (instance == null){
			instance = new SyncManager();
		}
		return instance;
	}

	// New workers are started from here
			@Override
			public void workerSucceed(ISyncWorkerService service) {
				// Dispatches on the finished service's name. The three separate checks below
				// handle the token, member site-info and conference-details replies; the else-if
				// chain after them maps each other service to the requests that need its data. In
				// every case, including an exception caught below, the service is then removed
				// from its pending list and its success is recorded under syncId.
				String executingService = service.getWorkerServiceName();
				Context mContext = service.getWorkerContext();
				try {
					logger.warn("worker succeed for service name--- "+executingService);

					// The token reply is where a content sync starts. A reply for module type
					// "editprofile" only refreshes the token and starts nothing. Otherwise the
					// difference key chooses: 2 fetches the university label and organizer
					// details, 3 fetches each member's site info once per round, and any other
					// value goes straight to the status check.
					if (executingService.equals(ApplicationConstantBase.GET_USER_TOKEN)){
                        if (service.getWorkerModuleType()!=null&&service.getWorkerModuleType().equals("editprofile")){
							logger.warn("Sync no need to start as it is executed from EDIT profile");
						}else {
							if (ApplicationUtil.checkApplicationDifferenceKey(mContext)==2){
								logger.warn("check if course Module sync need to be started ");
								if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(mContext)) {
									// SYNC_TEMP_FLAG lets the label and organizer-detail requests
									// start only once; it is cleared here and raised again by
									// syncSucceed before the next member's sync.
									if (ApplicationConstant.SYNC_TEMP_FLAG){
										ApplicationConstant.SYNC_TEMP_FLAG = false;
										syncUniversityLabel(mContext);
										INetworkService myService = createService(GetOrganizerDetailService.class);
										if (myService != null) {
											myService.setModuleType("organizerDetail");
											myService.setContext(mContext);
											myService.setInput();
										}
										SyncEventManager.getInstance().fireNetworkHit(myService);
									}
								}
							}else {
								logger.warn("check if course Module sync need to be started "+ApplicationConstant.MEMBER_SITE_INFO_COMPLETE);
								// MEMBER_SITE_INFO_COMPLETE becomes true once every member has
								// answered (see the site-info branch below), so later token
								// replies skip the member fetch and go to the status check.
								if (ApplicationUtil.checkApplicationDifferenceKey(mContext)==3&&!ApplicationConstant.MEMBER_SITE_INFO_COMPLETE){
									workerService = service;
									syncMemberSiteInfo(mContext);
								}else {
									if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(mContext)) {
										checkCourseModuleSyncStatus(service);
									}
								}
							}
						}

					}
					// Each site-info reply raises the counter. When it equals memberList.size(),
					// for example on the third reply for three members, the counter goes back to
					// 0, the round is marked complete and the member course sync starts with row
					// 0. Replies that arrive while memberList is null are counted but never close
					// the round.
					if (executingService.equals("talbevel_webservice_get_siteinfo")){
						logger.warn("here to start the course count -"+memberSiteInfoCount);
						memberSiteInfoCount++;
						if (memberList!=null&&memberList.size()==memberSiteInfoCount){
							memberSiteInfoCount = 0;
							ApplicationConstant.MEMBER_SITE_INFO_COMPLETE = true;
							startMemberCourseSync(service);
                        }
					}
					// Conference details reply: asks for the event categories when a token and
					// connection exist, then runs the course-module status check, which does its
					// own token and connection test.
					if (executingService.equals("local_melimucourse_confrence_details_service")){
						if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(mContext)) {
							INetworkService myService = createService(GetEventCategoryService.class);
							if (myService != null) {
								myService.setModuleType("organizerDetail");
								myService.setContext(mContext);
								myService.setInput();
							}
							SyncEventManager.getInstance().fireNetworkHit(myService);
						}
						checkCourseModuleSyncStatus(service);
						logger.warn("check if course Module sync need to be started ");
					}
					// Course list reply. Besides completion and events, BUILD_CONFIG 1 builds also
					// fetch FAQ and course-type data. SYNC_FLAG and isRegularSyc are raised here;
					// syncStarted ignores a new start request while SYNC_FLAG is set, and the
					// forum and attachment download branches below wait for it to drop.
					if(executingService.equals("talbevel_enrol_get_users_courses_List")) {
						if(ApplicationConstantBase.BUILD_CONFIG==1){
							// FAQ detail
							Context mContext1 = service.getWorkerContext();
							INetworkService myService1 = createService(FAQSyncService.class);
							if(myService1!=null){
								// Adding the service's own name to its pending-name list marks it
								// as outstanding; workerSucceed and workerFailed remove it again
								// when its worker ends. Most sync methods below repeat this step.
								CopyOnWriteArrayList<String> syncMap = myService1.getTotalServiceNameList();
								syncMap.add(myService1.getServiceName());
								myService1.setTotalServiceNameList(syncMap);
								myService1.setContext(mContext1);
								myService1.setInput();
							}
							SyncEventManager.getInstance().fireNetworkHit(myService1);

							//Course Type Detail
							Context mContext2 = service.getWorkerContext();
							INetworkService myService2 = createService(CourseTypeSyncService.class);
							if(myService2!=null){
								CopyOnWriteArrayList<String> syncMap = myService2.getTotalServiceNameList();
								syncMap.add(myService2.getServiceName());
								myService2.setTotalServiceNameList(syncMap);
								myService2.setModuleType("coursetype");
								myService2.setContext(mContext2);
								myService2.setInput();
							}
							SyncEventManager.getInstance().fireNetworkHit(myService2);
						}
						ApplicationConstantBase.SYNC_FLAG = true;
						ApplicationConstantBase.isRegularSyc = true;
						syncCourseCompletion(service.getWorkerContext());
						syncEvents(service.getWorkerContext());
					} else if(executingService.equals("talbevel_enrol_get_users_courses_completion")){
						// Completion reply leads to the deleted-content checksum, tagged
						// "deletecontent" so the next branch can recognise its reply.
						syncDeleteContentChecksum(mContext);
					} else if (executingService.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)
							&& service.getWorkerModuleType()!=null && service.getWorkerModuleType().equals("deletecontent")) {
						// Deleted-item checksum reply sent as "deletecontent" leads to the course
						// modules. In BUILD_CONFIG 1 builds where checkApplicationPackage is
						// false, modules are fetched only when the user has at least one enrolled
						// course; otherwise they are always fetched.
						CoursesEntity e = new CoursesEntity(mContext);
						if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(mContext)) {
							ArrayList<ArrayList<String>> enrollCourseList =  e.getCourseAsPerEnrollment();
							if(enrollCourseList != null && !enrollCourseList.isEmpty()) {
								syncCourseModules(service.getWorkerContext());
							}else {
								logger.warn("sync do nothing as its esp build and all courses are free "+ApplicationConstantBase.BUILD_CONFIG);
							}
						}else {
							syncCourseModules(service.getWorkerContext());
						}
					} else if(executingService.equals("local_melimucourse_course_topics_List")){
						// Topic list reply. A reply requested as "addition_topic_concept", after a
						// topic or concept was added, refreshes only blocks and block activities.
						// A normal reply fans out to every per-topic content type, plus enrolled
						// students when BUILD_CONFIG is 1 and checkApplicationPackage is true.
						if(service.getWorkerModuleType()!=null&&service.getWorkerModuleType().equals("addition_topic_concept")){
							logger.warn("we need to start topic block and topic block actvity sync service from add concept or add topic");
							syncTopicBlocks(mContext);
							syncTopicBlockActivities(service.getWorkerContext());
						}else {
							if (ApplicationConstantBase.BUILD_CONFIG==1&&ApplicationUtil.checkApplicationPackage(mContext)){
								syncEnrolledStudents(service.getWorkerContext());
							}
							syncAssignments(service.getWorkerContext());
							syncQuizzes(service.getWorkerContext());
							syncTopicBlocks(service.getWorkerContext());
							syncTopicResources(service.getWorkerContext());
							syncTopicPages(service.getWorkerContext());
							syncTopicBlockActivities(service.getWorkerContext());
						}
                    } else if(executingService.equals("local_deandashboard_compliance_tabs")){
						logger.warn("Garph Table service started"+executingService);
						// Compliance tab reply leads to one table-data request per graph entry
						// that AttendanceEntity holds at this point.
						syncComplianceTable(mContext);
					} else if(executingService.equals("local_melimucourse_get_assignment_List")){
						// Assignment list reply: grades first, then the per-topic submission
						// checksums.
						syncAssignmentGrades(mContext);
						// the submit state of the user's assignments, per topic whose checksum changed
						INetworkService completionService = createService(AssignmentCompletionChecksumService.class);
						if (completionService != null) {
							completionService.setContext(mContext);
							completionService.setInput();
						}
						SyncEventManager.getInstance().fireNetworkHit(completionService);
					} else if(executingService.equals("local_melimucourse_assign_get_submissions") || executingService.equals("local_melimucourse_get_assignment_submissions")) {
						// Both submission services lead to the assignment comments, except under
						// difference key 3.
						if (ApplicationUtil.checkApplicationDifferenceKey(mContext)!=3){
							syncAssignmentComments(service.getWorkerContext());
						}
					} else if(executingService.equals("local_melimucourse_get_forums_List")){
						syncForumDiscussions(service.getWorkerContext());
					} else if(executingService.equals("local_melimucourse_get_forum_discussions_checksum")){
						syncForumPosts(service.getWorkerContext());
					}  else if(executingService.equals("local_melimucourse_get_survey_List")){
						syncSurveys(service.getWorkerContext());
					} else if(executingService.equals("local_melimucourse_get_survey_questions_List")){
						syncSurveyResponses(service.getWorkerContext());
					} else if(executingService.equals("local_melimucourse_qsurvey_view_response_checksum")){
						// no follow-up sync
					} else if(executingService.equals("local_melimucourse_get_chat_rooms")){
						syncChatPosts(service.getWorkerContext());
					} else if(executingService.equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)){
						// With difference key 3 the participant list leads straight to messages,
						// notes and broadcasts. Otherwise the admin participant list is fetched
						// first, and its success starts the same four syncs.
						if (ApplicationUtil.checkApplicationDifferenceKey(mContext)==3){
							syncBroadcasts(service.getWorkerContext());
							syncMessageInbox(service.getWorkerContext());
							syncMessageSendBox(service.getWorkerContext());
							syncCourseNotes(service.getWorkerContext());
						}else {
							syncAdminParticipants(service.getWorkerContext());
						}
					} else if(executingService.equals(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST)){
						syncBroadcasts(service.getWorkerContext());
						syncMessageInbox(service.getWorkerContext());
						syncMessageSendBox(service.getWorkerContext());
						syncCourseNotes(service.getWorkerContext());
					} else if(executingService.equals("local_melimucourse_get_quizzes_List")){
						// Quiz list reply: attempts and reviews always, question details except
						// under difference key 3; the question reply in turn leads to the question
						// bank.
						syncQuizAttempts(service.getWorkerContext());
						syncQuizReviews(service.getWorkerContext());
						if (ApplicationUtil.checkApplicationDifferenceKey(mContext)!=3) {
							syncQuizQuestions(service.getWorkerContext());
						}
					} else if(executingService.equals("local_melimucourse_get_quiz_questions_List")){
						syncQuizQuestionBank(service.getWorkerContext());
					} else if(executingService.equals("local_melimucourse_add_chat_room_post") ||executingService.equals("local_melimucourse_add_chat_room_post")) {
						// no follow-up sync
					} else if (executingService.equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY)){
						// The dummy names mark the end of the image and file download batches, so
						// the matching flag is lowered and a later download can start.
						ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
					} else if (executingService.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)){
						ApplicationConstantBase.FILE_SYNC_FLAG = false;
                    } else if (executingService.equals("local_melimucourse_get_category_questions_List")){
                        syncCentralModule(service.getWorkerContext());
					} else if (executingService.equals("talbevel_mod_add_quiz")){
                        syncQuizzes(service.getWorkerContext());
                        syncTopicBlockActivities(service.getWorkerContext());
						removeFromSyncSummary("add_quiz");
					} else if (executingService.equals("local_melimucourse_add_assign")){
                        syncAssignments(service.getWorkerContext());
                        syncTopicBlockActivities(service.getWorkerContext());
						removeFromSyncSummary("add_assign");
					} else if (executingService.equals("local_melimucourse_blocks_list")){
						// no follow-up sync
					}else if (executingService.equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES)){
						// no follow-up sync
					}else if (executingService.equals(ApplicationConstantBase.USER_MESSAGE_ADD)){
						syncMessageInbox(service.getWorkerContext());
					}else if(executingService.equals("local_melimucourse_get_discussions_post_checksum")){
						logger.warn("start File downloading for forum");
						// Forum post reply. Forum files are fetched here only when no course,
						// file, image or app sync is running, so a standalone forum refresh still
						// gets its files; a reply tagged "isBlank" starts no download.
						if(!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG){
							logger.warn("sync is not running whn forum post success so start file downloading");
							if (service.getWorkerModuleType()!=null&&service.getWorkerModuleType().equals("isBlank")){
								logger.warn("sync is not running whn forum post success blank no need to start file download");
							}else {
								logger.warn("sync is not running whn forum post success start file download");
								// false leaves FILE_SYNC_FLAG down, so this forum download does
								// not count as a full file sync in checkCourseModuleSyncStatus.
								syncResourceFiles(mContext,false);
							}
						}else {
							logger.warn("sync for file downloading should not start as sync is still running =" +
									"COURSE_SYNC_FLAG "+ApplicationConstantBase.COURSE_SYNC_FLAG+" ApplicationConstantBase.FILE_SYNC_FLAG == "+ApplicationConstantBase.FILE_SYNC_FLAG+
									" ApplicationConstantBase.IMAGE_SYNC_FLAG == "+ApplicationConstantBase.IMAGE_SYNC_FLAG+
									" ApplicationConstantBase.SYNC_FLAG == "+ApplicationConstantBase.SYNC_FLAG);
						}
					}else if (executingService.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+"/mod/quizQuesFile.php")){
                        // Upload endpoints are matched by full URL, ignoring case: the quiz file
                        // upload refreshes quizzes, course file creation dismisses the progress
                        // view and sends pending teacher topics, and adding a topic dismisses it,
                        // sends pending concepts and refreshes topics.
                        syncQuizzes(service.getWorkerContext());
					} else if (executingService.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+"/createCourseFile.php")){
						sendSyncBroadcast("com.progress.dismiss",mContext,true);
						sendPendingTeacherItem("topic",mContext);
					} else if (executingService.equalsIgnoreCase(ApplicationConstantBase.ADD_TOPIC_SERVICE)){
						sendSyncBroadcast("com.progress.dismiss",mContext,true);
						sendPendingTeacherItem("concept",mContext);
						syncTopics(mContext,"addition_topic_concept");
					} else if (executingService.equalsIgnoreCase(ApplicationConstantBase.ADD_CONCEPT_SERVICE)){
                        syncTopics(mContext,"addition_topic_concept");
					}else if (executingService.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+ApplicationConstantBase.serverShareFileURL)) {
						// Shared-file upload leads to resource attachments; the resource list
						// reply then leads to block activity attachments, whose reply may start
						// the attachment downloads.
						syncResourceAttachments(service.getWorkerContext());
					}else if (executingService.equals("local_melimucourse_get_topic_resources_List")){
						syncBlockActivityAttachments(service.getWorkerContext());
					}else if (executingService.equals("local_melimucourse_course_topic_block_activity")){
						// Attachment files are downloaded only when checkApplicationPackage is
						// true and no course, file, image or app sync is running.
						if (ApplicationUtil.checkApplicationPackage(mContext)&&!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG){
							logger.warn("file download should start for attachments ");
                            syncResourceFileAttachments(mContext,false);
						}else {
							logger.warn("file download should not start as sync is already running courseflag -- "+ApplicationConstantBase.COURSE_SYNC_FLAG+" fileflag == "+ApplicationConstantBase.FILE_SYNC_FLAG+
									" image flag ==  "+ApplicationConstantBase.IMAGE_SYNC_FLAG+ " appsyncflag == "+ApplicationConstantBase.SYNC_FLAG);
                        }
                    }else if(executingService.trim().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)){
                        // Reached only when the name matches FILE_DOWNLOAD_DUMMY after trimming
                        // spaces, because an exact match is taken earlier in the chain.
                        ApplicationConstantBase.FILE_SYNC_FLAG = false;
                    }
				} catch (Exception e) {
					// Any exception in a follow-up step is logged and swallowed, so the
					// bookkeeping below still runs for this service.
					ApplicationUtil.loggerInfo(e);
				}

				// Remove the finished service from the pending service list
				if(service.getTotalServiceArrayList() != null && service.getTotalServiceArrayList().contains(executingService)) {
					service.getTotalServiceArrayList().remove(executingService);
				}

				// Service sync status update operation
				SyncManagerUtil.getSyncSyncManagerUtilInstance(mContext).setWorkerServicesSyncStatus(executingService, mContext, service,true,syncId);

				// Print executor thread pool remaining
				TaskExecutor taskExecutorObj = TaskExecutor.getInstance();
				// Logs both pools and their queues after each worker, so requests still waiting
				// show up in the log.
				taskExecutorObj.logger.warn( " Network executor pool  "+taskExecutorObj.executor+" ");
				taskExecutorObj.logger.warn("network thread details ==== "+taskExecutorObj.executor.getQueue());

				BackgroundExecutor backgroundexecutorObj = BackgroundExecutor.getInstance();
				backgroundexecutorObj.logger.warn( " worker Executor Pool "+backgroundexecutorObj.executor+" ");
				backgroundexecutorObj.logger.warn("worker thread details ==== "+backgroundexecutorObj.executor.getQueue());

			}

	/**
	 * Sends the central-server info with an empty CentralEntityDTO; started after the category
	 * question list reply. It does not add itself to the pending-name list, and exceptions are
	 * logged.
	 */
	public final void syncCentralModule(Context context){
        try{
            INetworkService s = SyncManager.getInstance().createService(SendCentralServerInfoTask.class);
            if (s!=null){
                CentralEntityDTO centralEntityDTO = new CentralEntityDTO();
                s.setEntityDTO(centralEntityDTO);
                s.setModuleType("central");
                s.setContext(context);
                s.setInput();
            }
            SyncEventManager.getInstance().fireNetworkHit(s);
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
	}
	/**
	 * Chat post list; started after the chat room list reply in workerSucceed.
	 */
	public final void syncChatPosts(Context context) {
		INetworkService myService2 = createService(ChatPostListSyncService.class);
		if(myService2!=null){
			CopyOnWriteArrayList<String> syncMap2 = myService2.getTotalServiceNameList();
			syncMap2.add(myService2.getServiceName());
			myService2.setTotalServiceNameList(syncMap2);
			myService2.setContext(context);
			myService2.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService2);
	}

	/**
	 * Sends one compliance-table request per ComplianceTableEntity from getGraphDTO, each carrying
	 * its own entity; nothing is sent for a null or empty list.
	 */
	public final void syncComplianceTable(Context context) {
		ArrayList<ComplianceTableEntity> complianceDetailsDTO= new AttendanceEntity(null).getGraphDTO();
		if (complianceDetailsDTO!=null&&complianceDetailsDTO.size()>0){
			for(int i = 0;i<complianceDetailsDTO.size();i++){
				logger.warn("compliance table data service started for compliance ");
				INetworkService myService = createService(ComplianceTableDataService.class);
				if(myService!=null){
					CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
					syncMap.add(myService.getServiceName());
					myService.setTotalServiceNameList(syncMap);
					myService.setEntityDTO(complianceDetailsDTO.get(i));
					myService.setModuleType("get_compliance_table_record");
					myService.setContext(context);
					myService.setInput();
				}
				SyncEventManager.getInstance().fireNetworkHit(myService);
			}
		}
	}

	/**
	 * The "deletecontent" module type is what workerSucceed checks before starting
	 * syncCourseModules, so the two must stay in step. A failure of the same service starts the
	 * modules too, through workerFailed.
	 */
	public final void syncDeleteContentChecksum(Context context)  {
		INetworkService myService2 = createService(DeleteContentChecksumService.class);
		if(myService2!=null){
			CopyOnWriteArrayList<String> syncMap2 = myService2.getTotalServiceNameList();
			syncMap2.add(myService2.getServiceName());
			myService2.setTotalServiceNameList(syncMap2);
			myService2.setContext(context);
			myService2.setModuleType("deletecontent");
			myService2.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService2);

	}

	/**
	 * Started from the course list reply and when a failed completion step is retried; its reply
	 * leads to syncDeleteContentChecksum.
	 */
	public final void syncCourseCompletion(Context context){
		// Course Completion
		INetworkService myService2 = createService(CourseCompletionSyncService.class);
		if(myService2!=null){
			CopyOnWriteArrayList<String> syncMap2 = myService2.getTotalServiceNameList();
			syncMap2.add(myService2.getServiceName());
			myService2.setTotalServiceNameList(syncMap2);
			myService2.setContext(context);
			myService2.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService2);
	}

	/**
	 * Course list request, the first link of the content chain started by startFullSync. If
	 * building the input throws, the error is attached to the service and reported through
	 * fireWorkerFailed instead of being swallowed.
	 */
	public final void syncCourses(Context context) {

		// Course Sync
		INetworkService myService = createService(CourseSyncService.class);
		try{
			if(myService!=null){
				CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
				syncMap.add(myService.getServiceName());
				myService.setTotalServiceNameList(syncMap);
				myService.setModuleType("course");
				myService.setContext(context);
				myService.setInput();
			}
			SyncEventManager.getInstance().fireNetworkHit(myService);
		} catch (Exception e) {
			myService.setException(e);
			SyncEventManager.getInstance().fireWorkerFailed((ISyncWorkerService) myService);
		}
	}

	public final void syncEvents(Context context){
	// Paged event list from page 1, sending as entity time the stored checksum_users value for the
	// event service, or "0" when none is stored. The loop keeps only the last row's value.
	ArrayList<ArrayList<String>> checkSumList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "service_name = '" + ApplicationConstantBase.GET_EVENT_DETAIL + "'", context);
	String timeStamp = "0";
	if (checkSumList!=null){
		if (!checkSumList.isEmpty()){
			for (int i=0;i<checkSumList.size();i++){
				ArrayList<String> keyValueArr = checkSumList.get(i);
				timeStamp = keyValueArr.get(0);
			}	
		}
	}
	
	// checksum_users holds the time stamp for events
	
	IPageNetworkService myService2 = (IPageNetworkService) getInstance().createService(EventListSyncService.class);
	if(myService2 != null) {
		CopyOnWriteArrayList<String> syncMap = myService2.getTotalServiceNameList();
		syncMap.add(myService2.getServiceName());
		myService2.setTotalServiceNameList(syncMap);
		myService2.setModuleType("event");
		myService2.setContext(context);
		myService2.setEntityTime(timeStamp);
		myService2.setPageCount(0);
		myService2.setPageId(1);
		myService2.setInput();
	}
	SyncEventManager.getInstance().fireNetworkHit(myService2);
	}
	

	/**
	 * Resource file download. isAllSync true marks a full file sync by raising FILE_SYNC_FLAG,
	 * which the file-download dummy reply lowers; false is used by the forum and retry paths.
	 * Synchronized on the manager, like the other download starters, so two threads cannot start
	 * downloads at once.
	 */
	public final synchronized void syncResourceFiles(Context context,boolean isAllSync){
		if (isAllSync){
			ApplicationConstantBase.FILE_SYNC_FLAG = true;
		}else {
			logger.warn("sync no need to set flag true as its forum image downloading"+isAllSync);
		}
        INetworkService myService = createService(ResourceFileSyncService.class);
        if (myService != null) {
            CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
            syncMap.add(myService.getServiceName());
            myService.setTotalServiceNameList(syncMap);
            myService.setContext(context);
            myService.setInput();
        }
        SyncEventManager.getInstance().fireNetworkHit(myService);
    }

    /**
     * Same download service as syncResourceFiles, tagged "resourcefile_attach" for attachment
     * files; only the flag handling for isAllSync is shared.
     */
    public final synchronized void syncResourceFileAttachments(Context context,boolean isAllSync){
        if (isAllSync){
            ApplicationConstantBase.FILE_SYNC_FLAG = true;
        }else {
            logger.warn("sync no need to set flag true as its forum image downloading"+isAllSync);
        }
        INetworkService myService = createService(ResourceFileSyncService.class);
        if (myService != null) {
            CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
            syncMap.add(myService.getServiceName());
            myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("resourcefile_attach");
            myService.setContext(context);
            myService.setInput();
        }
        SyncEventManager.getInstance().fireNetworkHit(myService);
    }

	/**
	 * Started after the discussion checksum reply; its reply may start forum file downloads in
	 * workerSucceed.
	 */
	public final void syncForumPosts(Context context) {
		// Forum Discussions Post List
		INetworkService myService = getInstance().createService(ForumDiscussionPostListSyncService.class);
		if(myService!=null){
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("forumpost");
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	/**
	 * Started after the forum list reply; its reply leads to syncForumPosts.
	 */
	public final void syncForumDiscussions(Context context) {
		// Forum Discussions List
		INetworkService myService = getInstance().createService(ForumDiscussionChecksumListSyncService.class);
		if(myService!=null){
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("forumdiscussion");
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	/**
	 * Forum list request, from syncCourseModules and from the failed-module retry for any of the
	 * three forum services.
	 */
	public final void syncForums(Context context){
		// Forum Sync
		INetworkService myService = createService(ForumListSyncService.class);
		if(myService!=null){
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("forum");
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	/**
	 * Pushes locally stored high-frequency data. When checkApplicationPackage is true, the teacher
	 * sync class is loaded by name and built through its public one-Object-argument constructor
	 * with the context; a missing class or constructor is logged and the step is skipped.
	 * Otherwise SyncUploader is constructed with the context.
	 */
	public final void startHighFrequencyAppSync(Context context){
		// start sending high frequency sync data to server here
		if (ApplicationUtil.checkApplicationPackage(context)) {
			logger.warn("sync manager high frequency teacher start");
			try {
				Class teacherClass = Class.forName("com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync");
				Class[] parameterTeacherClass = new Class[1];
				parameterTeacherClass[0] = Object.class;
				Constructor teacherSync = teacherClass.getConstructor(parameterTeacherClass);
				Object teacherObject = ApplicationUtil.createObject(teacherSync,new Object[]{context});
			} catch (ClassNotFoundException e) {
				ApplicationUtil.loggerInfo(e);
			} catch (NoSuchMethodException e) {
				ApplicationUtil.loggerInfo(e);
			}
		}else {
			logger.warn("sync manager high frequency student start");
			new SyncUploader(context);
		}
	}

	public final synchronized void syncImages(Context context){
		// Broadcasts that a sync started, raises IMAGE_SYNC_FLAG and starts the image download;
		// the image dummy reply or failure, syncSucceed and syncInteruppted lower the flag again.
		Intent intent = new Intent("com.refresh.syncstarted");
		intent.setAction("com.refresh.syncstarted");
		localBroadcastManager.sendBroadcast(intent);
		ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
		INetworkService myService = createService(ImageFileSyncService.class);
		if (myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void startFullSync(Context mContext) {

		try {
			// A new syncId is made from the current Unix time and stored in the user's settings
			// row and in ActivityRegistry; a failure here is logged and the sync continues.
			UserEntity e = new UserEntity();
			syncId = ApplicationUtil.getCurrentUnixTime() + "";
			ContentValues values = new ContentValues();
			values.put("sync_id",syncId);
			e.updateUserSettingDataInDB(values,ApplicationUtil.userId);
			ActivityRegistry.getInstance().setOfflineSyncId(syncId);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		Intent intent = new Intent("com.refresh.syncstarted");
		intent.setAction("com.refresh.syncstarted");
		localBroadcastManager.sendBroadcast(intent);
		UserEntity a = new UserEntity();
		try {
			System.out.println("update status int--->"+ApplicationUtil.userId);
			// Writes the same "0" sync status that the offline and no-token paths of syncSucceed
			// write, so a run stopped half-way leaves content marked as not done.
			a.updateSYNCStatusInDB("0");
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		ApplicationUtil.DOWNLOADING_DIRECTORY = mContext.getString(R.string.sync_info);
		// COURSE_SYNC_FLAG stays up until syncSucceed or syncInteruppted lowers it; while it is
		// set, the pending and retry paths of checkCourseModuleSyncStatus start nothing new.
		ApplicationConstantBase.COURSE_SYNC_FLAG = true;
		ApplicationConstantBase.COURSE_FINDER_DONE = false;
		
		ArrayList<ArrayList<String>> userEntityList = null ;
		
		// Replaces the shared log cache with a new one for this run.
		SyncLogCache.instance = new SyncLogCache();
		// BUILD_CONFIG 1 builds fetch course categories first. Other builds with email login ask
		// the central server to confirm the user, unless the difference key is 2 or the service
		// URL contains the excluded host fragment.
		if(ApplicationConstantBase.BUILD_CONFIG==1) {
			INetworkService myService = createService(ProCourseCatSyncService.class);
			try {
				if (myService != null) {
					myService.setContext(mContext);
					myService.setInput();
				}
				SyncEventManager.getInstance().fireNetworkHit(myService);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		} else if (ApplicationConstantBase.EMAIL_LOGIN == 1 && !ApplicationConstantBase.SERVICE_URL.contains("portal.example")) {
            if (!(ApplicationUtil.checkApplicationDifferenceKey(mContext)==2)){
                syncUserCentralAuth(mContext);
            }
		}
		// Only when checkApplicationPackage is true: the compliance tabs, whose reply leads to
		// syncComplianceTable.
		if (ApplicationUtil.checkApplicationPackage(mContext)){
			logger.warn("compliance service started for compliance ");
			INetworkService complianceTabSyncService = createService(ComplianceTabSyncService.class);
			if (complianceTabSyncService!=null){
				CopyOnWriteArrayList<String> syncMap = complianceTabSyncService.getTotalServiceNameList();
				syncMap.add(complianceTabSyncService.getServiceName());
				complianceTabSyncService.setTotalServiceNameList(syncMap);
				complianceTabSyncService.setModuleType("compliance_service");
				complianceTabSyncService.setContext(mContext);
				complianceTabSyncService.setInput();
			}
			SyncEventManager.getInstance().fireNetworkHit(complianceTabSyncService);
		}
		// The course list request; its reply drives the rest of the content chain through
		// workerSucceed.
		syncCourses(mContext);
	
		

		if (ApplicationUtil.checkApplicationDifferenceKey(mContext)==2){
			syncUniversityLabel(mContext);
		}
		try {
			UserEntity entity = new UserEntity();
			String image_updated_flag = entity.getUserData("image_updated_flag");
			// The profile picture is uploaded only when the user row's image_updated_flag is "1";
			// errors reading it are logged and the sync continues.
			if (image_updated_flag != null && image_updated_flag.equals("1")) {
				INetworkService myService1 = getInstance().createService(UserPictureUploader.class);
				if (myService1 != null) {
					myService1.setContext(mContext);
					myService1.setInput();
				}
				SyncEventManager.getInstance().fireNetworkHit(myService1);
			}else{
				logger.warn("user profile picture is not udpate so do not execute");
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// Stored survey answers are sent one request per survey row, skipped when
		// checkApplicationPackage is true and while TalbevelSurveyAttemptActivity reports an
		// attempt in progress.
		if (!TalbevelSurveyAttemptActivity.survey_attempt_on&&!ApplicationUtil.checkApplicationPackage(mContext)) {
			userEntityList= ApplicationUtil.getInstance().uploadListFromDB("survey",
                    new String[]{"questionnaire_survey_id"}, null, mContext);
			String surveyId = "";
			if(userEntityList != null && userEntityList.size() > 0) {
				for (int k = 0; k < userEntityList.size(); k++) {
					ArrayList<String> rowDataArr = userEntityList.get(k);
					surveyId = rowDataArr.get(0);
                    logger.warn("survey submit course survey submit survey id to send reponse is----> "+surveyId);
					INetworkService surveyService = getInstance().createService(SurveyResponseSubmitTask.class);
					if (surveyService != null) {
						surveyService.setEntityID(surveyId);
						surveyService.setContext(mContext);
						surveyService.setInput();
					}
					SyncEventManager.getInstance().fireNetworkHit(surveyService);
				}
			}
		}

		// Send course analytics
		if (!ApplicationUtil.checkApplicationPackage(mContext)){
			// Unsynced topic completion rows for the current user are packed as
			// "userId,courseServerId,topicServerId,completion" joined with "|||", six rows per
			// request. Example with 14 rows: chunks hold rows 0–5, 6–11 and 12–13.
			String queryData = "SELECT tu.id,t.course_server_id, tu.topic_server_id,tu.topic_completion FROM  topic t Join topic_user tu  ON (t.topic_server_id = tu.topic_server_id and tu.user_id=  "+sqlLiteral(ApplicationUtil.userId)+"  and tu.is_sync= 'N'  )";
			ArrayList<ArrayList<String>> updatedDataList =  ApplicationUtil.getInstance().selectListFromQuery(queryData, mContext);
			ArrayList<String> datalistsize = new ArrayList<>();
			logger.warn("sendAnalytic service response for list size "+updatedDataList.size());
			if (updatedDataList.size() > 0) {
				String dataString = "";
				for (int i = 0; i < updatedDataList.size(); i++) {
					ArrayList<String> datalistprop = updatedDataList.get(i);
					String idSend = datalistprop.get(0);
					// currentSize counts rows not yet in a closed chunk; once it is 6 or less, the
					// last row closes the final chunk. The i % 6 branch closes the full chunk,
					// starts the next with row i and closes that at once if row i is the last, so
					// 7 rows give chunks of 6 and 1.
					int currentSize = updatedDataList.size() - datalistsize.size() * 6;
					logger.warn("topic analytic updated status dataString is--> "+ dataString);
					if (i != 0 && i % 6 == 0) {
						datalistsize.add(dataString);
						logger.warn("topic analytic added chunks list is in if --->" + datalistsize+"size is--->"+datalistsize.size());
						dataString = "";
						dataString += ApplicationUtil.userId + "," + datalistprop.get(1) + "," + datalistprop.get(2) + "," + datalistprop.get(3) + "|||";
						if (i == updatedDataList.size() - 1) {
							datalistsize.add(dataString);

						}
					} else {
						dataString += ApplicationUtil.userId + "," + datalistprop.get(1) + "," + datalistprop.get(2) + "," + datalistprop.get(3) + "|||";
						if (currentSize <= 6) {
							if (i == updatedDataList.size() - 1) {
								datalistsize.add(dataString);
								logger.warn("topic analytic added chunks value of i--->" + i +"size is--->"+updatedDataList.size()+"datalistsize is-->"+datalistsize);
							} else {
								logger.warn("topic analytic added chunks value of i--->" + i +"size is--->"+updatedDataList.size());
							}

						}else{
							logger.warn("topic analytic added chunks list is in else--->" + datalistsize+"size is--->"+datalistsize.size());
						}
					}
				}
				for (int j = 0; j < datalistsize.size(); j++){
					String dataStringForSend = datalistsize.get(j);
					// Remove the trailing "|||" separator
					if (dataStringForSend != null && dataStringForSend.length() > 3) {
						dataStringForSend = dataStringForSend.substring(0, dataStringForSend.length() - 3);
					}
					// One analytics request per chunk, the chunk passed as entity id.
					INetworkService analyticService = getInstance().createService(AnalyticsSync.class);
					if (analyticService != null) {
						analyticService.setEntityID(dataStringForSend);
						analyticService.setContext(mContext);
						analyticService.setInput();
					}
					SyncEventManager.getInstance().fireNetworkHit(analyticService);

				}

			}
		}

		if (!ApplicationUtil.checkApplicationPackage(mContext)) {
			// Block analytics go one request per unsynced analytic_log row of the current user,
			// with column 0 as the data string and column 1 as the entity id.
			ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("analytic_log", null, "user_id = " + sqlLiteral(ApplicationUtil.userId) + " And is_sync= 'N'", mContext);
			String dataString = "", analyticString = "";
			if (list != null && list.size() > 0) {
				for (int k = 0; k < list.size(); k++) {
					ArrayList<String> rowDataArr = list.get(k);
					analyticString = rowDataArr.get(1);
					dataString = rowDataArr.get(0);

					INetworkService blockAnalyticService = getInstance().createService(SendBlockAnalyticToServerService.class);
					if (blockAnalyticService != null) {
						blockAnalyticService.setEntityID(analyticString);
						blockAnalyticService.setDataString(dataString);
						blockAnalyticService.setContext(mContext);
						blockAnalyticService.setInput();
					}
					SyncEventManager.getInstance().fireNetworkHit(blockAnalyticService);
				}
			}
		}

		// Configuration, time zone and stylesheet requests go out on every full sync, whatever the
		// build.
		INetworkService configurationSync = getInstance().createService(ConfigurationSync.class);
		if (configurationSync != null){
			configurationSync.setContext(mContext);
			configurationSync.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(configurationSync);

		INetworkService timeZone = getInstance().createService(TimezoneUpdate.class);
		if (timeZone != null){
			timeZone.setContext(mContext);
			timeZone.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(timeZone);

		// The theme's block stylesheet (offline, SyncThread puts the shipped copy in place instead)
		INetworkService cssDownload = getInstance().createService(CssFileDownloader.class);
		if (cssDownload != null){
			cssDownload.setContext(mContext);
			cssDownload.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(cssDownload);

		// Course report log entries are sent in chunks of 50
		ArrayList<String> dataRStringList = new ArrayList<>();
		// Unsynced report-log rows with a non-zero object id are packed as
		// "logTime:::userId:::objectId:::eventName" and joined with "|||", 50 per request, with
		// the same chunking as the analytics: 120 rows give chunks of 50, 50 and 20.
		ArrayList<ArrayList<String>> checkResponseLogTime = ApplicationUtil.getInstance().uploadListFromDB("device_report_log", new String[]{"object_id", "module_type", "event_name", "server_id","userId","log_time"}, "sync_status='N' and object_id != 0", mContext);
		if (checkResponseLogTime != null) {
			if (!checkResponseLogTime.isEmpty()) {
				String dataRString = "";
				for (int i = 0; i < checkResponseLogTime.size(); i++) {

					ArrayList<String> keyValueArr = checkResponseLogTime.get(i);

					String objectId = keyValueArr.get(0);
					String moduletype = keyValueArr.get(1);
					String event_Name = keyValueArr.get(2);
					String serverId = keyValueArr.get(3);
					String userId = keyValueArr.get(4);
					String logTime = keyValueArr.get(5);
					logger.warn("course report log in loop objectId id is--->" + objectId + "moduletype is--->" + moduletype +
							"event_name is-->" + event_Name + "serverId is-->" + serverId + "userId is-->" + userId);
					int currentSize = checkResponseLogTime.size() - dataRStringList.size() * 50;
					logger.warn("check course report log updated status dataString is--> " + dataRString);
					if (i != 0 && i % 50 == 0) {
						dataRStringList.add(dataRString);
						logger.warn("check course report log added chunks list is in if --->" + dataRStringList + "size is--->" + dataRStringList.size());
						dataRString = "";
						dataRString += logTime + ":::" + userId+":::"+objectId + ":::" + event_Name + "|||";
						if (i == checkResponseLogTime.size() - 1) {
							dataRStringList.add(dataRString);
						}
					} else {
						dataRString += logTime+":::"+userId+":::"+objectId + ":::" + event_Name + "|||";
						if (currentSize <= 50) {
							if (i == checkResponseLogTime.size() - 1) {
								dataRStringList.add(dataRString);
								logger.warn("check course reportlog  added chunks value of i--->" + i + "size is--->" + checkResponseLogTime.size() + "datalistsize is-->" + dataRStringList);
							} else {
								logger.warn("check course reportlog added chunks value of i--->" + i + "size is--->" + checkResponseLogTime.size());
							}

						} else {
							logger.warn("check course reportlog added chunks list is in else--->" + dataRStringList + "size is--->" + dataRStringList.size());
						}
					}
				}
				for (int j = 0; j < dataRStringList.size(); j++) {
					String dataStringForSend = dataRStringList.get(j);
					// Remove the trailing "|||" separator
					if (dataStringForSend != null && dataStringForSend.length() > 3) {
						dataStringForSend = dataStringForSend.substring(0, dataStringForSend.length() - 3);
					}
					// A chunk that is empty after the trim is not sent.
					if (dataStringForSend != null && !dataStringForSend.equals("")) {
						INetworkService reportLogService = getInstance().createService(CourseReportLogSync.class);
						if (reportLogService != null) {
							reportLogService.setDataString(dataStringForSend);
							reportLogService.setContext(mContext);
							reportLogService.setInput();
						}
						SyncEventManager.getInstance().fireNetworkHit(reportLogService);
					}

				}    
			}
		}
		// Attachment read count

		if (!ApplicationUtil.checkApplicationPackage(mContext)) {

			// Attachment read counts are sent only when checkApplicationPackage is false.
			INetworkService readCountService = getInstance().createService(SendAttachmentReadCountTask.class);
			if (readCountService != null) {

				readCountService.setContext(mContext);
				readCountService.setInput();
			}
			SyncEventManager.getInstance().fireNetworkHit(readCountService);
		}
		// Play services are checked, and push registration started, on every full sync except
		// under difference key 3.
		if (ApplicationUtil.checkApplicationDifferenceKey(mContext)!=3){
			checkPlayServices(mContext);
		}
	}

	public static void checkPlayServices(Context context) {

		// Relies on ApplicationUtil.homeInstance: it hosts the resolution dialog for a
		// user-recoverable error, is finished when the device cannot use Play services, and starts
		// the registration service, looked up by class name, when the check succeeds.
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
		Boolean isGCMSupport = true;
		if (result != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtilLight.isUserRecoverableError(result)) {
				googleAPI.getErrorDialog(ApplicationUtil.homeInstance, result,
						9000).show();
			} else {
				Log.i("GCM", "This device is not supported.");
				ApplicationUtil.homeInstance.finish();
			}
			isGCMSupport = false;
		}
		if (isGCMSupport) {
			Intent gcmIntent = null;
			try {
				gcmIntent = new Intent(ApplicationUtil.homeInstance,
						Class.forName("com.talbevel.app.ui.RegistrationIntentService"));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			ApplicationUtil.homeInstance.startService(gcmIntent);
		}
	}

	public final void startMemberCourseSync(ISyncWorkerService service){

		// Points the member credentials at the first queued member and runs the status check for
		// that member.
		if (memberList!=null&&memberList.size()>0) {

			logger.warn("MLog------------startMemberCourseModule------------" +memberList.size());
			ApplicationUtil.accessTokenMember = memberList.get(0).get(1);
			ApplicationUtil.memberUserId = memberList.get(0).get(0);
			checkCourseModuleSyncStatus(service);

		} else {
			logger.warn("Jordan No Member list is empty");
			try {
				// With no members left, the parent's id and token are read back from the first
				// parent row, so later requests run as the parent again; errors are logged.
				String queryData = "SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where u.role='parent'";
				ArrayList<ArrayList<String>> selectDataList = ApplicationUtil.getInstance().selectListFromQuery(queryData, null);
				if (selectDataList != null && selectDataList.size() > 0) {
					if (selectDataList.get(0).size() > 0) {
						ApplicationUtil.accessToken = selectDataList.get(0).get(1);
						ApplicationUtil.userId = selectDataList.get(0).get(0);
					}
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	public final void syncMemberSiteInfo(Context context){
		logger.warn("member detail site info service should be callled here ");
		// Loads every non-parent user into memberList and sends one token-user-detail request per
		// member, with the member's token as entity id and user id as course id. The shared member
		// globals are overwritten on each pass and end up holding the last member. With no
		// members, the basic theme is saved and central authentication is requested instead.
		ArrayList<ArrayList<String>>  memberArrList = ApplicationUtil.getInstance().selectListFromQuery("SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where u.role!='parent'", context);
		memberList = memberArrList;
		if (memberArrList!=null&&memberArrList.size()>0){
			for (int i=0;i<memberList.size();i++){
				ApplicationUtil.accessTokenMember = memberList.get(i).get(1);
				ApplicationUtil.memberUserId = memberList.get(i).get(0);
				INetworkService myService = createService(TalbevelTokenUserDetailSyncService.class);
				if (myService!=null){
					CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
					syncMap.add(myService.getServiceName());
					myService.setTotalServiceNameList(syncMap);
					myService.setModuleType("member_service");
					myService.setContext(context);
					myService.setEntityID(memberList.get(i).get(1));
					myService.setCourseID(memberList.get(i).get(0));
					myService.setInput();
				}
				SyncEventManager.getInstance().fireNetworkHit(myService);
			}
		}else {
			UniversityEntity u = new UniversityEntity(ApplicationUtil.getApplicatioContext());
			u.saveBasicTheme();
			syncUserCentralAuth(context);
		}
	}

	/**
	 * Broadcasts, once the participant and admin lists are stored: saveBroadcasts files each one
	 * under its sender's list and stores none whose sender it does not find there yet.
	 */
	public final void syncBroadcasts(Context mContext) {
		// Entity time is the last stored broadcast checksum, or "0" when none is stored; paging
		// starts at page 1 with a count of 0.
		ArrayList<ArrayList<String>> checkSumList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "service_name = '" + ApplicationConstantBase.GET_USER_BROADCAST_DETAIL + "'", mContext);
		String timeStamp = "0";
		if (checkSumList!=null){
			if (!checkSumList.isEmpty()){
				for (int i=0;i<checkSumList.size();i++){
					ArrayList<String> keyValueArr = checkSumList.get(i);
					timeStamp = keyValueArr.get(0);
				}	
			}
		}
		IPageNetworkService myService = (IPageNetworkService) getInstance().createService(BroadcastSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("broadcast");
			myService.setContext(mContext);
			myService.setEntityTime(timeStamp);
			myService.setPageCount(0);
			myService.setPageId(1);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void syncMessageInbox(Context context) {
		String senderUserId;
		// Under difference key 3 the checksum is looked up for the parent, unless the parent name
		// is empty or the parent id is "1", in which case the current user is used; other keys
		// always use the current user.
		if (ApplicationUtil.checkApplicationDifferenceKey(context)==3){
			if (!ApplicationUtil.userNameParent.isEmpty()&&!ApplicationUtil.userIdParent.equals("1")){
				senderUserId = ApplicationUtil.userIdParent;
			}else{
				senderUserId = ApplicationUtil.userId;
			}
		}else{
			senderUserId = ApplicationUtil.userId;
		}
		// sqlLiteral wraps the id as a quoted SQL string literal before it is placed in the WHERE
		// clause.
		ArrayList<ArrayList<String>> checkSumList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "user_id=" + sqlLiteral(senderUserId) + " and service_name='" + ApplicationConstantBase.GET_USER_ALL_MESSAGES + "'", context);
		String timeStamp = "0";
		if (checkSumList!=null){
			if (!checkSumList.isEmpty()){
				for (int i=0;i<checkSumList.size();i++){
					ArrayList<String> keyValueArr = checkSumList.get(i);
					timeStamp = keyValueArr.get(0);
				}	
			}
		}
		IPageNetworkService myService = (IPageNetworkService) createService(MessageInboxListSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setEntityTime(timeStamp);
			myService.setPageCount(0);
			myService.setPageId(1);
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void syncMessageSendBox(Context context) {
		String senderUserId;
		// Unlike the inbox, difference key 3 always looks up the parent's send-box checksum.
		if (ApplicationUtil.checkApplicationDifferenceKey(context)==3){
			senderUserId = ApplicationUtil.userIdParent;
		}else{
			senderUserId = ApplicationUtil.userId;
		}

		ArrayList<ArrayList<String>> checkSumList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "user_id=" + sqlLiteral(senderUserId) + " and service_name='" + ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES + "'", context);
		String timeStamp = "0";
		if (checkSumList!=null){
			if (!checkSumList.isEmpty()){
				for (int i=0;i<checkSumList.size();i++){
					ArrayList<String> keyValueArr = checkSumList.get(i);
					timeStamp = keyValueArr.get(0);
				}	
			}
		}
		IPageNetworkService myService = (IPageNetworkService) createService(MessageSendBoxSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setEntityTime(timeStamp);
			myService.setPageCount(0);
			myService.setPageId(1);
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);

	}
	public final void syncUniversityLabel(Context context){
		// University label request; it does not add its name to the pending-name list.
		INetworkService service = createService(GetUniversityLabelService.class);
		if (service!=null ){
			service.setModuleType("university_label");
			service.setContext(context);
			service.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(service);

	}

	public final void syncCourseModules(Context mContext){
		// Second large fan-out, run after the deleted-item checksum. It starts the module task,
		// then requests covering all the user's courses (chat rooms, participants, awards, topics,
		// surveys, forums, marks, moved items, attendance upload, SCORM) and finally per-course
		// requests for each enrolled course. An exception from the module task is logged and the
		// rest still starts.
		CoursesEntity c = new CoursesEntity(mContext);
		INetworkService myService = createService(CourseModuleSyncTask.class);
		try {

			if (myService != null) {
				myService.setContext(mContext);
				myService.setInput();
			}
			SyncEventManager.getInstance().fireNetworkHit(myService);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		ArrayList<ArrayList<String>> enrollCourseList =  new CoursesEntity(mContext).getCourseAsPerEnrollment();
		if(enrollCourseList != null && !enrollCourseList.isEmpty()) {
			// Course wise checksum synchronized hashmap
			SyncChecksum syncChecksum = SyncChecksum.getInstance();
			for(int i = 0; i < enrollCourseList.size(); i++) {
				String courseID = enrollCourseList.get(i).get(0);
				Map<String, Boolean> checkSumFlag = syncChecksum.courseFlags;
				// Courses already in the shared map keep their flag; only course ids not yet
				// present start at false, so a repeat call does not reset flags already set.
				if(checkSumFlag != null && !checkSumFlag.containsKey(courseID)) {
					syncChecksum.courseFlags.put(courseID, false);
				}
			}
			
			for (int i = 0; i < enrollCourseList.size(); i++) {
				String courseId = enrollCourseList.get(i).get(0);
				// Per-course chat room paging: the stored chat-room checksum for this user and
				// course is passed as page title, "0" when none is stored.
				ArrayList<ArrayList<String>> checkSumList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "user_id=" + sqlLiteral(ApplicationUtil.userId) + " and service_name='" + "local_melimucourse_get_chat_rooms" + "' and course_id=" + sqlLiteral(courseId), mContext);
				String timeStamp = "0";
				if (checkSumList!=null){
					if (!checkSumList.isEmpty()){
						for (int t=0;t<checkSumList.size();t++){
							ArrayList<String> keyValueArr = checkSumList.get(t);
							timeStamp = keyValueArr.get(0);
						}	
					}
				}

				IPageNetworkService chatroom = (IPageNetworkService) createService(ChatRoomListSyncService.class);
				if(chatroom != null) {
					CopyOnWriteArrayList<String> syncMap = chatroom.getTotalServiceNameList();
					syncMap.add(chatroom.getServiceName());
					chatroom.setTotalServiceNameList(syncMap);
					OnlineParticipantParams onlineParticipantDTO = new OnlineParticipantParams();
					onlineParticipantDTO.courseId = courseId;
					chatroom.setEntityDTO(onlineParticipantDTO);
					chatroom.setPageCount(0);
					chatroom.setPageId(1);
					chatroom.setPageTitle(timeStamp);
					chatroom.setContext(mContext);
					chatroom.setModuleType("chatroom");
					chatroom.setInput();
				}
				SyncEventManager.getInstance().fireNetworkHit(chatroom);

			}
		}

		// Participants List
		syncParticipants(mContext);

		// Student award list
		myService = createService(GetAwardListDetailService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("get_award__record");
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);

		//  Topic Sync
		syncTopics(mContext,"topic");
		
		// Surveys are fetched here only for email-login builds; other builds reach them only
		// through the failed-module retry.
		if(ApplicationConstantBase.EMAIL_LOGIN == 1) {
			syncSurvey(mContext);
		}
		
		syncForums(mContext);
		// Assignment Marks
		myService = createService(AssignmentMarksSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);

		// Moved Topic Item Sync List
		myService = createService(MovedTopicItemListSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
		
		// Live class setting
		UserEntity userEntity = new UserEntity(mContext);
		String showLiveClassData = "";
		try {
			// Live classes are requested per course only when this setting reads "1"; if reading
			// it throws, "1" is assumed, so they are still requested.
			showLiveClassData = userEntity.getUserSettings("live_classes_config",ApplicationUtil.userId);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			showLiveClassData = "1";
		}
		// Attendance upload
		try {
			// Unsent attendance goes through the teacher upload when checkApplicationPackage is
			// true and through the student upload otherwise; a JSON error is logged.
			if (ApplicationUtil.checkApplicationPackage(mContext)) {
				syncTeacherAttendance(mContext);
			} else {
				syncStudentAttendance(mContext);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		myService = createService(ScormSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("scorm");
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
		// Each enrolled course gets topic completion, deleted-participant checksum and course data
		// requests. When checkApplicationPackage is false, the student's attendance records are
		// fetched too, unless the difference key is 2.
		ArrayList<ArrayList<String>> enrolledCourses = c.getCourseAsPerEnrollment();
		if (enrolledCourses!=null&&!enrolledCourses.isEmpty()){
			for (int i = 0; i < enrolledCourses.size(); i++) {
				String courseId = enrolledCourses.get(i).get(0);

				// Topic Completion
				myService = createService(TopicCompletionSyncService.class);
				if(myService != null) {
					CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
					syncMap.add(myService.getServiceName());
					myService.setTotalServiceNameList(syncMap);
					myService.setModuleType("topiccompletion");
					myService.setEntityID(courseId);
					myService.setContext(mContext);
					myService.setInput();
				}
				SyncEventManager.getInstance().fireNetworkHit(myService);

				// Deleted participant checksum
				String deleteCourseId = enrolledCourses.get(i).get(0);
				myService = createService(DeleteParticipantChecksumService.class);
				if(myService!=null){
					CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
					syncMap.add(myService.getServiceName());
					myService.setTotalServiceNameList(syncMap);
					myService.setModuleType("deleteparticipant");
					myService.setContext(mContext);
					myService.setEntityID(deleteCourseId);
					myService.setInput();
				}
				SyncEventManager.getInstance().fireNetworkHit(myService);


				if(ApplicationUtil.checkApplicationPackage(mContext)) {
					syncCourseData(mContext, enrolledCourses.get(i).get(0));
				}else {
					syncCourseData(mContext, enrolledCourses.get(i).get(0));

					if (!(ApplicationUtil.checkApplicationDifferenceKey(mContext)==2)){
						String courseServerId =  enrolledCourses.get(i).get(0);
						myService = createService(GetAttendanceRecordStudentService.class);
						if (myService!=null){
							CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
							syncMap.add(myService.getServiceName());
							myService.setTotalServiceNameList(syncMap);
							myService.setEntityID(courseServerId);
							myService.setModuleType("get_attendance_Student_record");
							myService.setContext(mContext);
							myService.setInput();
						}
						SyncEventManager.getInstance().fireNetworkHit(myService);
					}
				}
				
				
				if (showLiveClassData!=null&&showLiveClassData.equals("1")) {
				String courseServerId = enrolledCourses.get(i).get(0);
					myService = createService(TalbevelLiveClassSyncService.class);
					if (myService != null) {
						CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
						syncMap.add(myService.getServiceName());
						myService.setTotalServiceNameList(syncMap);
						myService.setModuleType("live_classes");
						myService.setContext(mContext);
						myService.setEntityID(courseServerId);
						myService.setInput();
					}
					SyncEventManager.getInstance().fireNetworkHit(myService);
				} else {
					logger.warn("live classes are not setup for this server");
				}

		}
		}
	
	}

	public final void syncCourseNotes(Context mContext) {
		// Get course notes list
		CoursesEntity dp = new CoursesEntity(mContext);
		// One notes request for all enrolled courses: "userId,courseServerId" per course joined
		// with "|||", so user 7 with courses 3 and 5 gives "7,3|||7,5". totalDataSize and
		// currentDownloadIndex both end at the course count; nothing is sent when there are no
		// courses.
		ArrayList<ArrayList<String>> enrollCourseList =  dp.getCourseAsPerEnrollment();
		if(enrollCourseList != null && !enrollCourseList.isEmpty()) {
			ArrayList<ArrayList<String>> userEntityList = null;
			userEntityList= ApplicationUtil.getInstance().uploadListFromDB("checksum_users", 
					new String[]{"checksum_value"},
					"service_name = '" + ApplicationConstantBase.GET_NOTES_DETAIL +"'", mContext);
			// Entity time is the last stored notes checksum, or "0" when none is stored.
			String notesTimeStamp = "0";

			if (userEntityList!=null){
				if (!userEntityList.isEmpty()){
					for(int k=0; k < userEntityList.size(); k++){
						ArrayList<String> rowDataArr = userEntityList.get(k);
						notesTimeStamp = rowDataArr.get(0);
					}
				}
			}
			ApplicationUtil.totalDataSize = enrollCourseList.size();
			String dataString = "";
			for (int i = 0; i < enrollCourseList.size(); i++) {
				ApplicationUtil.currentDownloadIndex = i + 1;
				String courseServerId = enrollCourseList.get(i).get(0);
				dataString = dataString+ApplicationUtil.userId+","+courseServerId+"|||";
			}
			if (dataString!=null && dataString.length() > 3){
				dataString = dataString.substring(0, dataString.length() - 3);
				
			}
			IPageNetworkService myService = (IPageNetworkService) createService(NotesListSyncService.class);
			if(myService != null) {
				CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
				syncMap.add(myService.getServiceName());
				myService.setTotalServiceNameList(syncMap);
				myService.setModuleType("notes");
				myService.setPageCount(0);
				myService.setPageId(1);
				myService.setContext(mContext);
				myService.setDataString(dataString);
				myService.setEntityTime(notesTimeStamp);
				myService.setInput();
			}
			SyncEventManager.getInstance().fireNetworkHit(myService);
		}
	}

	

	/**
	 * Topic pages; started from the topic list reply.
	 */
	public final void syncTopicPages(Context mContext){
		// Topic pages sync
		INetworkService myService = createService(TopicPagesSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void syncParticipants(Context mContext){
		try {
				CoursesEntity dp = new CoursesEntity(mContext);
				// Sends one paged participant request for every course from getCourseParticipant,
				// their ids joined by commas with the trailing comma cut, so courses 4 and 9 give
				// "4,9". Errors are logged.
				ArrayList<ArrayList<String>> enrollCourseList =  dp.getCourseParticipant();
				if(enrollCourseList != null && !enrollCourseList.isEmpty()) {
					String participantCourseIDs = "";
					for(int i = 0; i < enrollCourseList.size(); i++) {
						ArrayList<String> courseArr =  enrollCourseList.get(i);
						String courseID = courseArr.get(0);
						String tBVersoin = courseArr.get(1);
						participantCourseIDs = participantCourseIDs + courseID + ",";
					}
					if (participantCourseIDs.length() > 1) {
						participantCourseIDs = participantCourseIDs.substring(0, participantCourseIDs.length() - 1);
					}
					if (participantCourseIDs != null && participantCourseIDs.length() >= 1) {

						IPageNetworkService myService = (IPageNetworkService) createService(ParticipantListSyncService.class);
						if (myService != null) {
							CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
							syncMap.add(myService.getServiceName());
							myService.setTotalServiceNameList(syncMap);
							OnlineParticipantParams onlineParticipantDTO = new OnlineParticipantParams();
							onlineParticipantDTO.courseId = participantCourseIDs;
							onlineParticipantDTO.noCourses = false;
							myService.setModuleType("participantlist");
							myService.setEntityDTO(onlineParticipantDTO);
							myService.setPageCount(0);
							myService.setPageId(1);
							myService.setPageTitle("0");
							myService.setContext(mContext);
							myService.setInput();
						}
						SyncEventManager.getInstance().fireNetworkHit(myService);
					}

					if (participantCourseIDs != null && participantCourseIDs.isEmpty()) {

						IPageNetworkService myService = (IPageNetworkService) createService(ParticipantListSyncService.class);
						if (myService != null) {
							CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
							syncMap.add(myService.getServiceName());
							myService.setTotalServiceNameList(syncMap);
							OnlineParticipantParams onlineParticipantDTO = new OnlineParticipantParams();
							onlineParticipantDTO.courseId = "-1";
							onlineParticipantDTO.noCourses = true;
							myService.setModuleType("participantlist");
							myService.setEntityDTO(onlineParticipantDTO);
							myService.setPageCount(0);
							myService.setPageId(1);
							myService.setPageTitle("0");
							myService.setContext(mContext);
							myService.setInput();
						}
						SyncEventManager.getInstance().fireNetworkHit(myService);
					}
				}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	
	public final void syncQuizAttempts(Context mContext){
		// Quiz Submitted Attempt
		INetworkService myService = createService(QuizAttemptedListSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("quizattempt");
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void syncQuizQuestionBank(Context mContext){
		
		// Quiz Question Bank
		INetworkService myService = getInstance().createService(QuizQuestionBankSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("quizquestionbank");
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void syncQuizQuestions(Context mContext){
		
		// Quiz Questions Detail
		INetworkService myService = getInstance().createService(QuizQuestionSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("quizquestion");
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void syncQuizReviews(Context mContext){

		// Submitted Quiz Review Detail
		INetworkService myService = getInstance().createService(QuizReviewSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("quizreview");
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void syncQuizzes(Context mContext){
		// Sync Quiz List by calling Quiz Sync Service
		INetworkService myService = createService(QuizSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("quiz");
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void deleteOldLogFiles(String dirPath){
		// Deletes files whose name contains ".Log" directly in dirPath, not in subfolders, after
		// uploadSyncLogs has zipped them; the zips in the talbevelLogs subfolder are left alone.
		File fileDir = new File(dirPath);
		if(fileDir.isDirectory()) {
			File[] fileLists = fileDir.listFiles();
			try {

				for (File file : fileLists) {

					if (!file.isDirectory()) {

						if (file.getName().contains(
								".Log")) {
							file.delete();
						}
					}

				}

				logger = Logger.getLogger(SyncManager.class);

			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}

	}

	public final void syncEnrolledStudents(Context mContext){
		// Enrolled student details; started only from the topic list reply when BUILD_CONFIG is 1
		// and checkApplicationPackage is true.
		INetworkService myService = createService(EnrolledStudentDetailSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("enrolled_student");
			myService.setContext(mContext);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	// Add Activities to calender
	public final String addCalendarEvent(String courseName, String title, String body, long startDateTime, long endDateTime,
                                    Context mContext,String uid,String customAppUri,int repetition_flag,long metaDatatimestamp) {
		// Writes one event into calendar 1 plus a five-minute alert reminder. Returns the event
		// URI, "n" when the reminder insert fails (the event is then deleted), or "" when the
		// insert returns null or the calendar permission is missing. Callers store the result in
		// calender_uri and select rows where it is 'n', so "n" is tried again on the next pass
		// while "" is not. Times arrive in seconds and are multiplied by 1000.
		String eventUri = "";
		// When checkDeviceOSVersion is true, the calendar permission is checked first; if it is
		// not granted, it is requested through ApplicationUtil.context, which must then be an
		// AppCompatActivity, and nothing is written this time.
		if (ApplicationUtil.checkDeviceOSVersion()){
			int permissionCheck = ContextCompat.checkSelfPermission(ApplicationUtil.context , android.Manifest.permission.WRITE_CALENDAR);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				// permission already granted
			} else {
				ActivityCompat.requestPermissions((AppCompatActivity) ApplicationUtil.context,
						new String[]{android.Manifest.permission.WRITE_CALENDAR},
						ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP);
				return eventUri;
			}
			ContentValues event = new ContentValues();
			event.put("calendar_id", "1");

			// Course name becomes the title, the HTML title text the plain description, and body
			// the location.
			event.put(Events.TITLE, courseName);
			event.put(Events.DESCRIPTION, Html.fromHtml(title).toString());
			event.put(Events.DTSTART, startDateTime*1000);
			event.put(Events.EVENT_LOCATION, body);
			event.put(Events.STATUS, 1);
			TimeZone timeZone = TimeZone.getDefault();
			String tz = "GMT";
			// The event time zone is always GMT; the device default zone is used only for the
			// reminder-start value worked out at the end.
			event.put(Events.EVENT_TIMEZONE, tz);
			event.put(Events.HAS_ALARM, 1);
			Uri calendarEvents = Uri.parse("content://com.android.calendar/events");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Calendar metaDateTime = Calendar.getInstance();
			metaDateTime.setTimeInMillis(metaDatatimestamp);
			// UNTIL is the day after metaDatatimestamp, which is read as milliseconds and
			// formatted as yyyyMMdd.
			metaDateTime.add(Calendar.DATE, 1);
			String dateToStop = formatter.format(metaDateTime.getTime());
			// Repeating events get an RRULE and a one-hour DURATION instead of DTEND, since the
			// calendar provider takes DURATION for recurring events and DTEND for one-off events.
			if(repetition_flag != 0) {
				event.put(Events.RRULE,recurrenceRules[repetition_flag]+dateToStop);
				event.put(Events.DURATION,"P3600S");
			} else {
				event.put(Events.DTEND, endDateTime*1000);
			}

			// customAppPackage and customAppUri link the entry back to this app; customAppUri
			// carries the payload text the caller built.
			event.put("customAppPackage", mContext.getPackageName());
			event.put("customAppUri", customAppUri);

			ContentResolver cr = mContext.getContentResolver();

			long startTime = Calendar.getInstance().getTimeInMillis();
			long endTime = Calendar.getInstance().getTimeInMillis();

			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.DTSTART, startTime);
			values.put(CalendarContract.Events.DTEND, endTime);
			values.put(CalendarContract.Events.CALENDAR_ID, 1);
			values.put(CalendarContract.Events.EVENT_TIMEZONE, tz);

			values.put(CalendarContract.Events.STATUS, 1);
			values.put(CalendarContract.Events.HAS_ALARM, 1);
			values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
			values.put(CalendarContract.Events.SYNC_EVENTS, true);

			Uri retString = mContext.getContentResolver().insert(calendarEvents, event);
				eventUri = "";
				if (retString != null) {
					// The new event id is the last path segment of the returned URI.
					long eventID = Long.parseLong(retString.getLastPathSegment());

					ContentValues remindervalues = new ContentValues();
					remindervalues.put(CalendarContract.Reminders.EVENT_ID, eventID);
					remindervalues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
					remindervalues.put(CalendarContract.Reminders.MINUTES, 5);
					try {
						cr.insert(Uri.parse("content://com.android.calendar/reminders"), remindervalues);
						eventUri = retString.toString();
					}catch (Exception  e){
						mContext.getContentResolver().delete(retString, null, null);
						eventUri="n";
						ApplicationUtil.loggerInfo(e);
					}
				}
			Calendar startWhen = Calendar.getInstance();
			if (uid != "" && customAppUri != "") {
				startWhen.setTimeInMillis((((ApplicationUtil.getCurrentUnixTime()
						+ ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME + 60000L) * 1000) - ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME));
				startWhen.setTimeZone(timeZone);
			}

		}else{
			// Without the permission check, the same event and reminder are written.
			ContentValues event = new ContentValues();
			event.put("calendar_id", "1");

			event.put(Events.TITLE, courseName);
			event.put(Events.DESCRIPTION, Html.fromHtml(title).toString());
			event.put(Events.DTSTART, startDateTime*1000);
			event.put(Events.EVENT_LOCATION, body);
			event.put(Events.STATUS, 1);
			TimeZone timeZone = TimeZone.getDefault();
			String tz = "GMT";
			event.put(Events.EVENT_TIMEZONE, tz);
			event.put(Events.HAS_ALARM, 1);
			Uri calendarEvents = Uri.parse("content://com.android.calendar/events");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Calendar metaDateTime = Calendar.getInstance();
			metaDateTime.setTimeInMillis(metaDatatimestamp);
			metaDateTime.add(Calendar.DATE, 1);
			String dateToStop = formatter.format(metaDateTime.getTime());
			if(repetition_flag != 0) {
				event.put(Events.RRULE,recurrenceRules[repetition_flag]+dateToStop);
				event.put(Events.DURATION,"P3600S");
			} else {
				event.put(Events.DTEND, endDateTime*1000);
			}

			event.put("customAppPackage", mContext.getPackageName());
			event.put("customAppUri", customAppUri);

			ContentResolver cr = mContext.getContentResolver();

			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.DTSTART, startDateTime*1000);
			values.put(CalendarContract.Events.DTEND, endDateTime*1000);
			values.put(CalendarContract.Events.CALENDAR_ID, 1);
			values.put(CalendarContract.Events.EVENT_TIMEZONE, tz);

			values.put(CalendarContract.Events.STATUS, 1);
			values.put(CalendarContract.Events.HAS_ALARM, 1);
			values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
			values.put(CalendarContract.Events.SYNC_EVENTS, true);

			Uri retString = mContext.getContentResolver().insert(calendarEvents, event);
			eventUri = "";
			if (retString != null) {
				long eventID = Long.parseLong(retString.getLastPathSegment());

				ContentValues remindervalues = new ContentValues();
				remindervalues.put(CalendarContract.Reminders.EVENT_ID, eventID);
				remindervalues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
				remindervalues.put(CalendarContract.Reminders.MINUTES, 5);
				try {
					cr.insert(Uri.parse("content://com.android.calendar/reminders"), remindervalues);
					eventUri = retString.toString();
				}catch (Exception  e){
					mContext.getContentResolver().delete(retString, null, null);
					eventUri="n";
					ApplicationUtil.loggerInfo(e);
				}
			}
			Calendar startWhen = Calendar.getInstance();
			if (uid != "" && customAppUri != "") {
				startWhen.setTimeInMillis((((ApplicationUtil.getCurrentUnixTime()
						+ ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME + 60000L) * 1000) - ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME));
				startWhen.setTimeZone(timeZone);
			}

		}

		return eventUri;
	}

	public final void syncSurveys(Context context){
		ArrayList<String> surveyDataList = new ArrayList<String>();
		// Each survey row (id, course, question checksum) becomes "id,checksum", and these are
		// joined with "|||" six per request, by the same chunking as the analytics in
		// startFullSync.
		ArrayList<ArrayList<String>> surveyRows = ApplicationUtil.getInstance().uploadListFromDB("survey",
                new String[]{"questionnaire_survey_id", "course_server_id", "survey_question_checksum"}, null, context);

		if (surveyRows != null && surveyRows.size() > 0) {
			String dataString = "";
			String replaceString = "";
			String surveyIdList = "";
			for (int i = 0; i < surveyRows.size(); i++) {
				ArrayList<String> datalistprop = surveyRows.get(i);
				String idSend = datalistprop.get(0);
				String checksum = datalistprop.get(2);
				replaceString = replaceString + checksum + "";
				surveyIdList = surveyIdList + idSend + "";
				int currentSize = surveyRows.size() - surveyDataList.size() * 6;
				if (i != 0 && i % 6 == 0) {
					surveyDataList.add(dataString);
					dataString = "";
					dataString += idSend + "," + checksum + "|||";
					if (i == surveyRows.size() - 1) {
						surveyDataList.add(dataString);
					}
				} else {
					dataString += idSend + "," + checksum + "|||";
					if (currentSize <= 6) {
						if (i == surveyRows.size() - 1) {
							surveyDataList.add(dataString);
						}
					}
				}
			}

			for (int j = 0; j < surveyDataList.size(); j++){
				String dataRString = surveyDataList.get(j);
				// Remove the trailing "|||" separator
				if (dataRString != null && dataRString.length() > 3) {
					dataRString = dataRString.substring(0, dataRString.length() - 3);
				}
				// One question request per chunk, the chunk passed as data string.
				INetworkService myService = createService(SurveyQuestionSyncService.class);
				if(myService!=null){
					CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
					syncMap.add(myService.getServiceName());
					myService.setTotalServiceNameList(syncMap);
					myService.setModuleType("surveyquestion");
					myService.setContext(context);
					myService.setDataString(dataRString);
					myService.setInput();
				}
				SyncEventManager.getInstance().fireNetworkHit(myService);

			}

		}
		else{
			// With no surveys, the question step is recorded with a success status under syncId
			// although no request is sent.
			SyncManagerUtil.getSyncSyncManagerUtilInstance(context).setWorkerServicesSyncStatus("local_melimucourse_get_survey_questions_List", context, null,true,syncId);
        }

	}

	public final void resetSyncState() {
	}
	
	/**
	 * Local broadcast whose action is methodName and whose "servicestatus" extra carries status;
	 * workerSucceed sends true and workerFailed false to dismiss the progress view after course
	 * file creation.
	 */
	public final void sendSyncBroadcast(String methodName,Context context,boolean status){
		Intent intent = new Intent(methodName);
		intent.setAction(methodName);
		Bundle extras = new Bundle();
		extras.putBoolean("servicestatus",status);
		intent.putExtras(extras);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public final void syncAdminParticipants(Context context) {
		// Admin participant list; started from the participant reply when the difference key is
		// not 3, and its reply leads to broadcasts, messages and notes.
		INetworkService myService = createService(AdminparticipantListSyncService.class);
		if(myService!=null){
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("adminparticipant");
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	@Override
	public void networkFailed(INetworkService service) {
		// A failed network hit is passed on as a worker failure, so workerFailed handles both; the
		// cast needs the service to implement ISyncWorkerService.
		SyncEventManager.getInstance().fireWorkerFailed((ISyncWorkerService) service);
	}

	@Override
	public void networkSucceed(ISyncWorkerService service) {
		// Start the worker for the finished network hit
		SyncEventManager.getInstance().fireWorkerStart(service);
	}

	@Override
	public void startNetworkHit(INetworkService service) {
		// Hands the hit to SyncQueueManager's queue.
		SyncQueueManager.getInstance().addNetworkHit(service);
	}

	@Override
	public void startWorker(ISyncWorkerService service, boolean isUIThread) {
		// Starts the worker through SyncQueueManager, passing whether it should run on the UI
		// thread.
		SyncQueueManager.getInstance().startWorker(service, isUIThread);
	}

	@Override
	public void syncInteruppted(boolean failed, Context mContext, String syncId) {
		// Logs are uploaded only with a token and a connection.
		String token = ApplicationUtil.accessToken;
		if(token!=null && !token.equals("") && ApplicationUtil.checkInternetConn(mContext)){
			uploadSyncLogs(mContext);
		} else {
			logger.warn("do not send sync log as user is not logged in the tablet or there is internet issue.");
		}
		// Shuts the sync down, lowers the course, file and image flags and records the outcome
		// with updateSyncState(failed, false).
		ApplicationUtil.shutDownSync(mContext);
		ApplicationConstantBase.COURSE_SYNC_FLAG = false;
		ApplicationConstantBase.FILE_SYNC_FLAG = false;
		ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
		logger.error("sync is interrupted due to internet so please do actions = syncID "+syncId);
		SyncEventManager.updateSyncState(failed,false);

		if (scheduledExecutor != null) {
			scheduledExecutor.shutdownNow();
			scheduledExecutor = null;
		}
		String currentToken = ApplicationUtil.accessToken;
		if (currentToken!=null&&!currentToken.equals("")){
			// With a token, calendar entries are still written from whatever data was stored
			// before the stop; errors are logged.
			try{
				addActivityAndQuizCalendarEvents(mContext);
				addEventCalendarEvents(mContext);
				addChatRoomCalendarEvents(mContext);
				resetSyncState();
			}catch (Exception e){
				ApplicationUtil.loggerInfo(e);
			}
		}
		try {
			// Both executors are stopped last with shutdownNow.
			TaskExecutor taskExecutorObj = TaskExecutor.getInstance();
			BackgroundExecutor backgroundexecutorObj = BackgroundExecutor.getInstance();
			taskExecutorObj.shutdownNow();
			backgroundexecutorObj.shutdownNow();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	@Override
	public void syncSucceed(boolean isSubEnded, Context mContext, String syncId) {
		if (ApplicationUtil.checkApplicationDifferenceKey(mContext)==3){
			// Difference key 3 syncs one member at a time: the finished member is removed from the
			// head, the start flags are raised again and the next member's sync starts through the
			// saved workerService. The rest of this method runs only once no member is left.
			if (memberList!=null&&memberList.size()>0){
				logger.warn("MLog------------SyncSucced--"+memberList.size()+"Item Removed"+memberList.get(0));
				memberList.remove(0);
				logger.warn("memberArrList --- Size --"+memberList.size());
				ApplicationConstantBase.START_SYNC_FLAG = true;
				ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
				ApplicationConstantBase.isRegularSyc = true;
				ApplicationConstant.SYNC_TEMP_FLAG = true;
				ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
				startMemberCourseSync(workerService);
				return;
			}
		}

		// The run is over: the state is recorded as not failed, and the course, file, image and
		// regular-sync flags are lowered.
		SyncEventManager.updateSyncState(false, false);
		ApplicationConstantBase.isRegularSyc = false;
		ApplicationConstantBase.COURSE_SYNC_FLAG = false;
		ApplicationConstantBase.COURSE_FINDER_DONE = true;
		ApplicationConstantBase.FILE_SYNC_FLAG = false;
		ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
		logger.warn("sync start is succeed so fire event ");

		if (ApplicationUtil.checkApplicationDifferenceKey(mContext)==3){
			try {
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(mContext)) {
					ApplicationConstantBase.COURSE_SYNC_FLAG = false;
					ApplicationConstantBase.FILE_SYNC_FLAG = false;
					ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
				}

				// The member list is reloaded; each member, when a token and connection exist,
				// gets last_sync_time and sync_pending_status "1" in their own user_setting row
				// and the next timer is set. Without a token or connection the sync status is set
				// to "0".
				String queryData = "SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where u.role!='parent'";
				ArrayList<ArrayList<String>>  memberArrList = ApplicationUtil.getInstance().selectListFromQuery(queryData, mContext);
				memberList = memberArrList;
				if (memberArrList!=null&&memberArrList.size()>0){
					for (int i=0;i<memberList.size();i++){
						if (ApplicationUtil.accessToken!=null&&!ApplicationUtil.accessToken.equals("")){
							if (ApplicationUtil.checkInternetConn(mContext)){
								String memUserId = memberList.get(i).get(0);
								logger.warn("member whose sync pending corrected--"+memUserId);
								//update into DB time
								logger.warn("course content sync file and image status are true so update time in DB lastSyncTime-- > "+ApplicationUtil.getCurrentUnixTime());
								ContentValues timeData = new ContentValues();
								timeData.put("last_sync_time", ApplicationUtil.getCurrentUnixTime());
								timeData.put("sync_pending_status","1");
								ApplicationUtil.getInstance().updateDataInDB("user_setting", timeData, mContext,"user_id="+sqlLiteral(memUserId),null);
								scheduleSyncTimer();
							}else{
								logger.warn("course content sync is fully not done so set pending status 1 in DB token blank");
								UserEntity a = new UserEntity();
								System.out.println("update status parent"+ApplicationUtil.userId);
								a.updateSYNCStatusInDB("0");
							}
						}else{
							logger.warn("course content sync is fully not done so set pending status 1 in DB token blank");
							UserEntity a = new UserEntity();
							System.out.println("update status parent1"+ApplicationUtil.userId);
							a.updateSYNCStatusInDB("0");
						}
					}
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}else {
			try {
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
					if (ApplicationUtil.checkInternetConn(mContext)) {
						UserEntity entity = new UserEntity();
						// Other difference keys: file and image statuses are refreshed from
						// fetchFileStatus and fetchImageStatus (true writes "0", false writes
						// "1"). Only when course, file and image statuses all read true is the
						// sync time stored and the next timer set.
						boolean courseSyncStatus = entity.fetchUserSyncStatus("course_structure");
						if (entity.fetchFileStatus()) {
							entity.updateUserSyncStatus("file_download", "0");

						} else {
							entity.updateUserSyncStatus("file_download", "1");
						}

						if (entity.fetchImageStatus()) {
							entity.updateUserSyncStatus("image_download", "0");
						} else {
							entity.updateUserSyncStatus("image_download", "1");
						}
						boolean fileSyncStatus = entity.fetchUserSyncStatus("file_download");
						boolean imageSyncStatus = entity.fetchUserSyncStatus("image_download");

						if (imageSyncStatus && fileSyncStatus && courseSyncStatus) {
							ApplicationConstantBase.COURSE_SYNC_FLAG = false;
							ApplicationConstantBase.FILE_SYNC_FLAG = false;
							ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
							//update into DB time
							logger.warn("course content sync file and image status are true so update time in DB lastSyncTime-- > " + ApplicationUtil.getCurrentUnixTime());
							ContentValues timeData = new ContentValues();
							timeData.put("last_sync_time", ApplicationUtil.getCurrentUnixTime());
							timeData.put("sync_pending_status", "1");
							ApplicationUtil.getInstance().updateDataInDB("user_setting", timeData, mContext, "user_id=" + sqlLiteral(ApplicationUtil.userId), null);
							scheduleSyncTimer();
						}

					} else {
						// Offline or without a token, the sync status is set to "0", as
						// startFullSync set it at the start of the run.
						logger.warn("course content sync is not done device is offline so mark fail service is not running " + ApplicationUtil.checkInternetConn(mContext));
						UserEntity a = new UserEntity();
						System.out.println("update status parent2"+ApplicationUtil.userId);
						a.updateSYNCStatusInDB("0");
					}
				} else {
					logger.warn("course content sync is fully not done so set pending status 1 in DB token blank");
					UserEntity a = new UserEntity();
					System.out.println("update status parent3"+ApplicationUtil.userId);
					a.updateSYNCStatusInDB("0");
				}
			} catch (Exception e) {
				logger.warn("sync if failed ");

				ApplicationUtil.loggerInfo(e);
			}
		}

		// Logs are uploaded on every success, without a token or connection check.
		uploadSyncLogs(mContext);
		
		// The preferences update runs as a worker directly, not as a network hit; the IUIInterface
		// object is cast to ISyncWorkerService for that.
		IUIInterface updateService = (IUIInterface) getInstance().createService(UpdatePreferencesDataService.class);
		if (updateService!=null){
			updateService.setContext(mContext);
		}
		SyncEventManager.getInstance().fireWorkerStart((ISyncWorkerService) updateService);
		addActivityAndQuizCalendarEvents(mContext);
		addEventCalendarEvents(mContext);
		addChatRoomCalendarEvents(mContext);
		logger.warn("We have started to add the events to the calender session");
		// The cache cleaner runs on the calling thread, skipped only when checkApplicationPackage
		// is true and BUILD_CONFIG is 1.
		if (!ApplicationUtil.checkApplicationPackage(mContext)||ApplicationConstantBase.BUILD_CONFIG!=1){
			AppCacheCleaner appCacheCleaner = new AppCacheCleaner(mContext);
			appCacheCleaner.run();
		}

		try {

			TaskExecutor taskExecutorObj = TaskExecutor.getInstance();
			BackgroundExecutor backgroundexecutorObj = BackgroundExecutor.getInstance();
			taskExecutorObj.shutdownNow();
			backgroundexecutorObj.shutdownNow();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
		
	@Override
	public void syncStarted(boolean isSubscribed,Context mContext){
		try {
			// With a token and connection, a start request while SYNC_FLAG is set is ignored
			// unless this is the first sync; otherwise the status map is cleared and the
			// high-frequency upload runs. Offline or without a token, nothing starts.
			if (ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")  && ApplicationUtil.checkInternetConn(mContext))
			{
				if (ApplicationConstantBase.SYNC_FLAG && !ApplicationUtil.IS_FIRST.equals("yes")) {
					logger.warn("User tried to sync again while sync is already running");
				} else {
					SyncLogCache.getInstance().statusMap.clear();
					logger.warn("sync start inside SYNC Manager syncstarted event inside syncmanager--- "+isSubscribed+"ApplicationConstant.isRegularSyc is === "+ApplicationConstantBase.isRegularSyc+" ApplicationConstantBase.SYNC_FLAG ==== "+ApplicationConstantBase.SYNC_FLAG+" ApplicationUtil.IS_FIRST is ==== "+ApplicationUtil.IS_FIRST);
					//call high frequency app body sending
					startHighFrequencyAppSync(mContext);
				}
			}else {
				logger.info("sync start need to be as user is either offline or not having internet");

			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public void setSyncScheduleTime(long time){
	}
	
	@Override
	public void setSyncHighScheduleTime(Context mContext){
	}

	public final void syncStudentAttendance(Context context) throws JSONException {
		// Unsent attendance rows (is_sync '0') are sent as {"data":[...]} in one request, only
		// with a token and a connection. In this student upload teacher_id is "0" and student_id
		// is always the current user, whatever the row holds.
		ArrayList<ArrayList<String>> teachaerAttendanceList = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail",
				new String[]{"course_server_id", "group_server_id", "student_id", "attendance_status", "attendance_code","security_code","is_remote","attendance_time","modified_time","is_validated","lat_lng","is_deleted","created_date"}, "is_sync='0'", context);
		Gson gson = new Gson();
		String savedStudentAttendanceDTOs = gson.toJson(teachaerAttendanceList);
		//call for api
		if (teachaerAttendanceList != null && teachaerAttendanceList.size() > 0) {
			JSONArray jsonArray = new JSONArray();
			for (int j = 0 ; j< teachaerAttendanceList.size(); j++){
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("course_id", teachaerAttendanceList.get(j).get(0));
				// A group column holding the text "null" is sent as group 0.
				if (teachaerAttendanceList.get(j).get(1).equals("null")){
					jsonObject.put("group_id", 0);
				}else {
					jsonObject.put("group_id", teachaerAttendanceList.get(j).get(1));
				}
				jsonObject.put("teacher_id", "0");
				jsonObject.put("student_id", ApplicationUtil.userId);
				jsonObject.put("attendance_status", teachaerAttendanceList.get(j).get(3));
				jsonObject.put("attendance_code", teachaerAttendanceList.get(j).get(4));
				jsonObject.put("security_code", teachaerAttendanceList.get(j).get(5));
				jsonObject.put("attendance_type", teachaerAttendanceList.get(j).get(6));
				jsonObject.put("attendance_date", teachaerAttendanceList.get(j).get(7));
				// A null modified_time sends empty strings for both the modified and the
				// validation dates; otherwise that one value fills both.
				if (teachaerAttendanceList.get(j).get(8) == null){
					jsonObject.put("attendance_modified_date", "");
					jsonObject.put("teacher_validation_date", "");
				}else {
					jsonObject.put("attendance_modified_date", teachaerAttendanceList.get(j).get(8));
					jsonObject.put("teacher_validation_date", teachaerAttendanceList.get(j).get(8));
				}
				jsonObject.put("is_validated_by_teacher", teachaerAttendanceList.get(j).get(9));
				jsonObject.put("lat_long", teachaerAttendanceList.get(j).get(10));
				jsonObject.put("is_deleted", teachaerAttendanceList.get(j).get(11));
				jsonObject.put("created_date", teachaerAttendanceList.get(j).get(12));
				jsonArray.put(jsonObject);
			}

			JSONObject finalJson = new JSONObject();
			finalJson.put("data", jsonArray);
			String data = finalJson.toString();
			String token = ApplicationUtil.accessToken;
			if (token != null && !token.equals("") && ApplicationUtil.checkInternetConn(context)) {
				//calls Sync from database for attendance
				INetworkService savedAttendanceSyncServiceObj = getInstance().createService(SaveAttendanceSync.class);
				if (savedAttendanceSyncServiceObj != null) {
					// The request is marked with setISUIThread(true) after its input is built.
					savedAttendanceSyncServiceObj.setDataString(data);
					savedAttendanceSyncServiceObj.setContext(context);
					savedAttendanceSyncServiceObj.setInput();
					savedAttendanceSyncServiceObj.setISUIThread(true);
				}
				SyncEventManager.getInstance().fireNetworkHit(savedAttendanceSyncServiceObj);
			}
		}
	}

	public final void syncTeacherAttendance(Context context) throws JSONException {
		// Same payload as the student upload, except teacher_id is the current user, student_id
		// comes from each row, and is_deleted is sent as text.
		ArrayList<ArrayList<String>> teachaerAttendanceList = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail",
				new String[]{"course_server_id", "group_server_id", "student_id", "attendance_status", "attendance_code","security_code","is_remote","attendance_time","modified_time","is_validated","lat_lng","is_deleted","created_date"}, "is_sync='0'", context);
		Gson gson = new Gson();
		String savedTeacherAttendanceDTOs = gson.toJson(teachaerAttendanceList);
		//call for api
		if (teachaerAttendanceList != null && teachaerAttendanceList.size() > 0) {
			JSONArray jsonArray = new JSONArray();
			for (int j = 0 ; j< teachaerAttendanceList.size(); j++){
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("course_id", teachaerAttendanceList.get(j).get(0));
				if (teachaerAttendanceList.get(j).get(1).equals("null")){
					jsonObject.put("group_id", 0);
				}else {
					jsonObject.put("group_id", teachaerAttendanceList.get(j).get(1));
				}
				jsonObject.put("teacher_id", ApplicationUtil.userId);
				jsonObject.put("student_id", teachaerAttendanceList.get(j).get(2));
				jsonObject.put("attendance_status", teachaerAttendanceList.get(j).get(3));
				jsonObject.put("attendance_code", teachaerAttendanceList.get(j).get(4));
				jsonObject.put("security_code", teachaerAttendanceList.get(j).get(5));
				jsonObject.put("attendance_type", teachaerAttendanceList.get(j).get(6));
				jsonObject.put("attendance_date", teachaerAttendanceList.get(j).get(7));
				if (teachaerAttendanceList.get(j).get(8) == null){
					jsonObject.put("attendance_modified_date", "");
					jsonObject.put("teacher_validation_date", "");
				}else {
					jsonObject.put("attendance_modified_date", teachaerAttendanceList.get(j).get(8));
					jsonObject.put("teacher_validation_date", teachaerAttendanceList.get(j).get(8));
				}
				jsonObject.put("is_validated_by_teacher", teachaerAttendanceList.get(j).get(9));
				jsonObject.put("lat_long", teachaerAttendanceList.get(j).get(10));
				jsonObject.put("is_deleted", "" + teachaerAttendanceList.get(j).get(11));
				jsonObject.put("created_date", teachaerAttendanceList.get(j).get(12));
				jsonArray.put(jsonObject);
			}

			JSONObject finalJson = new JSONObject();
			finalJson.put("data", jsonArray);
			String data = finalJson.toString();
			String token = ApplicationUtil.accessToken;
			if (token != null && !token.equals("") && ApplicationUtil.checkInternetConn(context)) {
				//calls Sync from database for attendance
				INetworkService savedAttendanceSyncServiceObj = getInstance().createService(SaveAttendanceSync.class);
				if (savedAttendanceSyncServiceObj != null) {
					savedAttendanceSyncServiceObj.setDataString(data);
					savedAttendanceSyncServiceObj.setContext(context);
					savedAttendanceSyncServiceObj.setInput();
					savedAttendanceSyncServiceObj.setISUIThread(true);
				}
				SyncEventManager.getInstance().fireNetworkHit(savedAttendanceSyncServiceObj);
			}
		}
	}

	@Override
	public String toString() {
		// Returns the class name for every instance.
		return SyncManager.class.getName();
	}

	private static String sqlLiteral(String value) {
		// String.valueOf turns a null id into "null" before escaping, so it becomes the literal
		// 'null' rather than SQL NULL; quotes are doubled, so O'Neil becomes 'O''Neil'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void workerFailed(ISyncWorkerService service) {
		// Failure bookkeeping mirrors workerSucceed: the service leaves its pending list and is
		// recorded as failed under syncId.
		String executingService = service.getWorkerServiceName();
		logger.warn("worker failed for service name=== "+service.getWorkerServiceName());
		// Remove the failed service from the pending service list
		if(service.getTotalServiceArrayList() != null && service.getTotalServiceArrayList().contains(service.getWorkerServiceName())) {
			service.getTotalServiceArrayList().remove(service.getWorkerServiceName());
		}
		SyncManagerUtil.getSyncSyncManagerUtilInstance(service.getWorkerContext()).setWorkerServicesSyncStatus(service.getWorkerServiceName(),service.getWorkerContext(), service,false,syncId);
		// A failed deleted-item checksum still leads to the course modules, by the same build
		// rules as the success branch, so one failed checksum does not stop the content chain.
		if (executingService.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)){
			CoursesEntity e = new CoursesEntity(null);
			if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(null)) {
				ArrayList<ArrayList<String>> enrollCourseList =  e.getCourseAsPerEnrollment();
				if(enrollCourseList != null && !enrollCourseList.isEmpty()) {
					syncCourseModules(service.getWorkerContext());
				}else {
					logger.warn("sync do nothing as its esp build and all courses are free "+ApplicationConstantBase.BUILD_CONFIG);
				}
			}else {
				syncCourseModules(service.getWorkerContext());
			}
		}
		if (executingService.equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY)){
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
		} else if (executingService.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)){
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
		}
		// A failed token request during a manual sync ends the run: shutDownSync, all flags
		// lowered, MANUAL_SYNC_FLAG cleared and the scheduled executor stopped.
		if (executingService.equals(ApplicationConstantBase.GET_USER_TOKEN)&&ApplicationConstantBase.MANUAL_SYNC_FLAG){
			ApplicationUtil.shutDownSync(null);
			ApplicationConstantBase.COURSE_SYNC_FLAG = false;
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			ApplicationConstantBase.MANUAL_SYNC_FLAG = false;
			logger.error("sync is interrupted as login token webservice is failed so please do actions");
			if (scheduledExecutor != null) {
				scheduledExecutor.shutdownNow();
				scheduledExecutor = null;
			}
		}
		if (executingService.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+"/createCourseFile.php")){
			// The progress view after course file creation is dismissed with status false.
			sendSyncBroadcast("com.progress.dismiss",null,false);
		}
	}

	/**
	 * Checks the stored sync status and starts the full sync, the failed modules
	 * or the pending file and image downloads.
	 */
	@SuppressWarnings("unchecked")
	public final boolean checkCourseModuleSyncStatus(ISyncWorkerService service) {
		// Returns true exactly when startFullSync was called. Without a token or connection
		// nothing happens and false is returned.
		logger.warn("MLog------------checkCourseModuleSyncStatus------------");
		boolean flag = false;
		Context mContext = service.getWorkerContext();
		logger.warn("sync start application first sync is ==== "+ApplicationUtil.IS_FIRST);
		ArrayList<String> courseModuleList = new ArrayList<String>();
		String accessToken = ApplicationUtil.accessToken;

		if (accessToken != null && !accessToken.equals("") && ApplicationUtil.checkInternetConn(mContext)) {

			// First sync or manual sync: both markers are cleared, so this branch runs once per
			// request, then a full sync starts unless a forced update is pending.
			if (ApplicationUtil.IS_FIRST.equals("yes")||ApplicationConstantBase.MANUAL_SYNC_FLAG) {
				logger.warn("sync start check start for modules is inside manual or first is yes == ApplicationUtil.IS_FIRST "+ApplicationUtil.IS_FIRST +" === ApplicationConstant.MANUAL_SYNC_FLAG == "+ApplicationConstantBase.MANUAL_SYNC_FLAG);
				ApplicationUtil.IS_FIRST = "no";
				ApplicationConstantBase.MANUAL_SYNC_FLAG = false;
				int currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(service.getWorkerContext());
				boolean shouldStartSync;
				
				//Check for Apk Auto update here
				try {
					String latestApkSetting = new UserEntity().getUserSettings("latestapk_version", ApplicationUtil.userId);
					int longAppVersion = 0;
					if (latestApkSetting != null && !latestApkSetting.equals("")) {
						longAppVersion = Integer.parseInt(latestApkSetting);
					}
					String availableBuildSetting = new UserEntity().getUserSettings("available_build", ApplicationUtil.userId);
					int latestVer = 0;
					// An empty available_build string is read as 0, meaning no newer build.
					if (availableBuildSetting != null && !availableBuildSetting.equals("")) {
						latestVer = Integer.parseInt(availableBuildSetting);
					}
					// A forced update needs a newer available_build than the installed code and an
					// installed code below latestapk_version. Example: installed 40, available 42,
					// latestapk 41 gives no sync; with latestapk 38 the sync starts. A value that
					// fails to parse also skips the sync.
					if (latestVer != 0 && latestVer > currentApkVersionCodeInstall) {

						logger.info("apk user is not having updated apk please update the build in launcher availableVersion is-->  " + latestVer + " currentApkVersionCodeInstall is-> " + currentApkVersionCodeInstall + " latestVer--> " + longAppVersion);

						if (currentApkVersionCodeInstall < longAppVersion) {

							logger.info("apk force check flag is true");
							shouldStartSync = false;

						} else {
							logger.info("apk Force check done" + longAppVersion);
							logger.info("apk Force check done");
							shouldStartSync = true;
						}
					} else {
						logger.info("apk user is updated....");
						shouldStartSync = true;
					}

				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					shouldStartSync = false;
				}
				
				// Start the full sync only when no forced apk update is pending
				if (shouldStartSync) {
					startFullSync(mContext);
					flag = true;
				}

				SyncLogCache.getInstance().statusMap.clear();

			} else {

				try {
					boolean forceUpdateRequired = false;
					try {
						SharedPreferences sharedPreferences = mContext.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
						int currentVersion = ApplicationUtil.getCurrentIntsallVersion(mContext);
						// Same rule from shared preferences; missing keys count as 0, which turns
						// the check off.
						int latestApkVersion = sharedPreferences.contains("latestapk_version") ? sharedPreferences.getInt("latestapk_version", 0) : 0;
						int availableBuild = sharedPreferences.contains("available_build") ? sharedPreferences.getInt("available_build", 0) : 0;
						forceUpdateRequired = availableBuild != 0 && availableBuild > currentVersion && currentVersion < latestApkVersion;
					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
					}
					if (forceUpdateRequired) {
						logger.warn("sync log no need to start sync as its force update");
						return flag;
					}
					UserEntity a = new UserEntity();
					// Pending content (fetchSyncStatusFromDB true) with no course sync running
					// restarts the whole content sync, then any file and image downloads not
					// already running.
					if(a.fetchSyncStatusFromDB() && !ApplicationConstantBase.COURSE_SYNC_FLAG) {
						logger.warn("sync start course content sync is pending so start sync");
						startFullSync(mContext);
						if (!ApplicationConstantBase.FILE_SYNC_FLAG && ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(mContext)){
							Intent intent = new Intent("com.refresh.syncstarted");
							intent.setAction("com.refresh.syncstarted");
							localBroadcastManager.sendBroadcast(intent);
							ApplicationConstantBase.FILE_SYNC_FLAG = true;
							logger.warn("sync start FILE sync is pending so please start");
							syncResourceFiles(mContext,true);
						}
						if (!ApplicationConstantBase.IMAGE_SYNC_FLAG && ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(mContext)){
							ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
							logger.warn("sync start IMAGE sync is pending so please start");
							syncImages(mContext);
						}
						flag = true;

					} else if(!ApplicationConstantBase.COURSE_SYNC_FLAG) {

						// Content status false leads to a full sync, and the failed list is then
						// marked as handled. Otherwise only the services in the failed list are
						// asked for again, each name mapped to its sender; an empty list means
						// nothing failed, so only the next timer is set.
						if (!a.courseContenSyncStatus()){
							logger.warn("sync start course content sync is pending so start sync");
							startFullSync(mContext);
							try {
								a.updateSyncFailedListStatus();
							} catch (Exception e) {
								ApplicationUtil.loggerInfo(e);
							}
							flag = true;
						}else {
							ArrayList<ArrayList<String>> list = a.getSyncFailedList();
							// Sync for failed modules and continue the sync chain
							if (list.isEmpty()|| ApplicationConstantBase.COURSE_SYNC_FLAG) {
								logger.warn("sync start schedule timer please");
								scheduleSyncTimer();
							} else {
								logger.warn("sync start for failed modules " +list.size());
								for(int i = 0; i < list.size(); i++) {
									ArrayList<String> statusArr = list.get(i);
									String serviceName = statusArr.get(0);
									if (serviceName != null) {
										if (serviceName.trim().equals("talbevel_enrol_get_users_courses_List") || serviceName.trim().equals(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL)) {
											syncCourses(mContext);
										} else if (serviceName.trim().equals("talbevel_enrol_get_users_courses_completion")) {
											syncCourseCompletion(mContext);
										} else if (serviceName.trim().equals("local_melimucourse_course_topics_List") || serviceName.trim().equals(ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST)) {
											syncTopics(mContext,"topic");
										} else if (serviceName.trim().equals("local_melimucourse_get_survey_List") || serviceName.trim().equals(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL)) {
											syncSurvey(mContext);
										} else if (serviceName.trim().equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {
											syncParticipants(mContext);
										}else if (serviceName.trim().equals("local_melimucourse_get_survey_List")) {
											syncSurvey(mContext);
										}else if (serviceName.trim().equals(ApplicationConstantBase.GET_EVENT_DETAIL)) {
											syncEvents(mContext);
										} else if (serviceName.trim().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY) && !ApplicationConstantBase.FILE_SYNC_FLAG) {
											syncResourceFiles(mContext,false);
										} else if (serviceName.trim().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY) && !ApplicationConstantBase.IMAGE_SYNC_FLAG) {
											syncImages(mContext);
										} else if (serviceName.trim().equals(ApplicationConstantBase.GET_CSS_DOWNLOAD)) {
											// nothing to resume for the css download
                                        } else if (serviceName.trim().equals("local_melimucourse_get_forums_List") ||
                                                serviceName.trim().equals("local_melimucourse_get_forum_discussions_checksum")
                                                || serviceName.trim().equals("local_melimucourse_get_discussions_post_checksum")) {
                                            syncForums(mContext);
                                        } else if (serviceName.trim().equals("local_melimucourse_get_topic_resources_List")) {
                                            syncTopicResources(mContext);
                                        }else if (serviceName.trim().equals("local_melimucourse_get_quizzes_List")) {
                                            syncQuizzes(mContext);
                                        }else if (serviceName.trim().equals("local_melimucourse_get_quiz_questions_List")) {
                                            syncQuizQuestions(mContext);
                                        }else if (serviceName.trim().equals("local_melimucourse_get_category_questions_List")) {
                                            syncQuizQuestionBank(mContext);
                                        } else if (serviceName.trim().equals("local_melimucourse_get_assignment_List")) {
                                            syncAssignments(mContext);
                                        } else if (serviceName.trim().equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)) {
                                            syncDeleteContentChecksum(mContext);
                                        }
                                    }
								}
								try {
									// The failed list is marked as handled after the retries are
									// sent; an error is logged.
									a.updateSyncFailedListStatus();
								} catch (Exception e) {
									ApplicationUtil.loggerInfo(e);
								}
							}

						}
						// Pending image and file downloads resume after the module handling, each
						// only if its flag is down.
						if (a.fetchImageSyncStatus() && !ApplicationConstantBase.IMAGE_SYNC_FLAG){
							ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
							logger.warn("sync start for image pending so please start");
							syncImages(mContext);
						}
						if (a.fetchFileSyncStatus() && !ApplicationConstantBase.FILE_SYNC_FLAG){
							Intent intent = new Intent("com.refresh.syncstarted");
							intent.setAction("com.refresh.syncstarted");
							localBroadcastManager.sendBroadcast(intent);
							ApplicationConstantBase.FILE_SYNC_FLAG = true;
							logger.warn("sync start for file pending so please start");
							syncResourceFiles(mContext,true);
						}

					} else {
						logger.warn("sync log start no action required");
					}
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}

			}
		}else{
			logger.warn("sync start not done either user is offline or not having internet connection");
		}
		return flag;
	}

	public final void syncSurveyResponses(Context context) {

		ArrayList<ArrayList<String>> syncDataList = new ArrayList<ArrayList<String>>();

		SurveyEntity surveyEntity = new SurveyEntity();
		// Chunk calculate
		ArrayList<String>  surveyIDList = new ArrayList<String> ();
		ArrayList<String> datalistsize = new ArrayList<>();

		try {
			// Each survey id is paired with its first stored response checksum for the current
			// user, "0" when none is stored, and the "id,checksum" items are joined with "|||" six
			// per request, by the same chunking as the analytics.
			surveyIDList = surveyEntity.surveyIdList();
			
			if (surveyIDList != null && !surveyIDList.isEmpty()) {

				String dataString = "";
				String surveyId = "";
				for (int k = 0; k < surveyIDList.size(); k++) {
					surveyId = surveyIDList.get(k);

					ArrayList<ArrayList<String>> userEntityList= ApplicationUtil.getInstance().uploadListFromDB("surveyresponse_checksum_users",
			                new String[]{"checksum_value"}, "user_id = " + sqlLiteral(ApplicationUtil.userId) + " and survey_id=" + sqlLiteral(surveyId), context);

					String checksumvalue = "0";
					
					if (userEntityList!=null){
						if (!userEntityList.isEmpty()){
								
							ArrayList<String> rowDataArr = userEntityList.get(0);
							checksumvalue = rowDataArr.get(0);
						}
					}

					int currentSize = surveyIDList.size()-(datalistsize.size()*6);

					if(k != 0 && k%6 == 0) {
						datalistsize.add(dataString);
						dataString = "";
						dataString = dataString + surveyId+ "," +checksumvalue+ "|||";
						if (k == surveyIDList.size() - 1){
							datalistsize.add(dataString);
						}
					} else {
						dataString += surveyId+ "," + checksumvalue+ "|||";
						if(currentSize <= 6) {
							if (k == surveyIDList.size() - 1){
								datalistsize.add(dataString);
							}
						}
					}
					
				}
				
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}


		if (!datalistsize.isEmpty()){
			for (int p = 0; p < datalistsize.size(); p++){
				String dataRString = datalistsize.get(p);
				// Remove the trailing "|||" separator
				if (dataRString != null && dataRString.length() > 3) {
					dataRString = dataRString.substring(0, dataRString.length() - 3);
				}

				INetworkService myService = createService(SurveyResponceSyncService.class);
				if(myService!=null){
					CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
					syncMap.add(myService.getServiceName());
					myService.setTotalServiceNameList(syncMap);
					myService.setModuleType("surveyresponse");
					myService.setContext(context);
					myService.setDataString(dataRString);
					myService.setInput();
				}
				SyncEventManager.getInstance().fireNetworkHit(myService);

			}
		} else {
			// With no surveys, the response-checksum step is recorded with a success status under
			// syncId although no request is sent.
			SyncManagerUtil.getSyncSyncManagerUtilInstance(context).setWorkerServicesSyncStatus("local_melimucourse_qsurvey_view_response_checksum", context, null,true,syncId);
		}
		
	}

	public final void syncSurvey(Context context) {
		// Survey list; its reply leads to the survey questions.
		INetworkService myService = createService(SurveySyncService.class);
		if(myService!=null){
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("survey");
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void syncCourseData(Context context, String courseServerID) {
		// One course data request per course id, called from syncCourseModules for each enrolled
		// course.
		INetworkService courseDataSync = createService(CourseDataSyncTask.class);
		if(courseDataSync != null) {

			CopyOnWriteArrayList<String> syncMap = courseDataSync.getTotalServiceNameList();
			syncMap.add(courseDataSync.getServiceName());
			courseDataSync.setTotalServiceNameList(syncMap);
			courseDataSync.setEntityID(courseServerID);
			courseDataSync.setContext(context);
			courseDataSync.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(courseDataSync);
	}
	public final void syncTopicBlocks(Context context) {
		// Topic Block List per topic of every enrolled course
		String queryData = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = "+sqlLiteral(ApplicationUtil.userId);
		ArrayList<ArrayList<String>> courseList =  ApplicationUtil.getInstance().selectListFromQuery(queryData, context);
		if (courseList != null && !courseList.isEmpty()){
			for (int courseIndex = 0; courseIndex < courseList.size(); courseIndex++) {
				String courseServerId = courseList.get(courseIndex).get(0);
				ArrayList<ArrayList<String>> topicServerIdList = ApplicationUtil.getInstance().uploadListFromDB("topic", new String[]{"topic_server_id", "topic_name"}, "course_server_id=" + sqlLiteral(courseServerId), context);
				if (topicServerIdList != null && topicServerIdList.size() > 0) {
					for(int i = 0; i < topicServerIdList.size(); i++) {
						String topicServerID = topicServerIdList.get(i).get(0);
						ArrayList<ArrayList<String>> blockServerIdList = ApplicationUtil.getInstance().uploadListFromDB("blocks", new String[]{"block_unique_id", "modifiedtime"}, "topic_server_id=" + sqlLiteral(topicServerID), context);
						String dataString = "";
						if(blockServerIdList!=null &&!blockServerIdList.isEmpty()){
							for (int j = 0; j < blockServerIdList.size(); j++) {
								ArrayList<String> mainStringArr = blockServerIdList.get(j);
								String blockUID = mainStringArr.get(0);
								String blockServerID = mainStringArr.get(1);
								dataString += blockUID + "," + blockServerID + "|||";
							}
						}
						else {
							dataString = dataString+"0,0|||";
						}
						if(dataString != null && dataString.length() > 3) {
							dataString = dataString.substring(0, dataString.length() - 3);
						}
						INetworkService myService = createService(TopicBlockSyncService.class);
						if (myService != null) {
							CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
							syncMap.add(myService.getServiceName());
							myService.setTotalServiceNameList(syncMap);
							myService.setModuleType("topicblock");
							myService.setContext(context);
							myService.setEntityID(topicServerID);
							myService.setDataString(dataString);
							myService.setInput();
						}
						SyncEventManager.getInstance().fireNetworkHit(myService);
					}
				}
			}
		}
	}

	public final void syncTopics(Context context,String moduleType) {
		// For "addition_topic_concept" the name is not added to the pending-name list, and its
		// reply refreshes only blocks and block activities.
		logger.warn("sync manager sync for the module -"+moduleType);
		INetworkService topicSrv = createService(TopicSyncService.class);
        if(topicSrv != null) {
            if (!moduleType.equals("addition_topic_concept")){
                CopyOnWriteArrayList<String> syncMap = topicSrv.getTotalServiceNameList();
                syncMap.add(topicSrv.getServiceName());
                topicSrv.setTotalServiceNameList(syncMap);
            }
			topicSrv.setModuleType(moduleType);
			topicSrv.setContext(context);
			topicSrv.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(topicSrv);
	}

    @Override
    public int hashCode() {
        // Keeps the Object hash code.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Any object whose class is exactly SyncManager counts as equal.
        return o.getClass() == SyncManager.class;
    }

    public INetworkService createService(Class className) {
		try {
			// Builds the service through its no-argument constructor; if that fails the stack
			// trace is printed and null is returned, which callers pass on to fireNetworkHit.
			return (INetworkService) className.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final void syncTopicBlockActivities(Context context) {
		// Block activities for the block ids that ApplicationUtil.createDataString builds; started
		// from the topic list, quiz creation and assignment creation replies.
		String blockUids = ApplicationUtil.createDataString(context);
		INetworkService myService = createService(AssignGetTopicBlockActivitySyncService.class);
		if (myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setDataString(blockUids);
			myService.setModuleType("topicblockactivity");
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

    public final void syncBlockActivityAttachments(Context context) {
        // Same service and block-id string as syncTopicBlockActivities, tagged
        // "blockactivity_attach"; its reply may start attachment downloads.
        String blockUids = ApplicationUtil.createDataString(context);
        INetworkService myService = createService(AssignGetTopicBlockActivitySyncService.class);
        if (myService != null) {
            CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
            syncMap.add(myService.getServiceName());
            myService.setTotalServiceNameList(syncMap);
            myService.setDataString(blockUids);
			myService.setModuleType("blockactivity_attach");
            myService.setContext(context);
            myService.setInput();
        }
        SyncEventManager.getInstance().fireNetworkHit(myService);
    }

	public final void sendPendingTeacherItem(String s, Context mContext) {
		// Calls sendPendingAddedTopic or sendPendingAddedConcept on a new instance of the teacher
		// sync class, found by name; any other s does nothing, and a missing class or method is
		// logged.
		logger.warn("sync manager high frequency teacher start from module-"+s);
		try {
			Class<?> teacherClass = Class.forName("com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync");
			if (s.equalsIgnoreCase("topic")){
				Method addTopicUploader = teacherClass.getDeclaredMethod("sendPendingAddedTopic",Context.class);
				addTopicUploader.invoke(teacherClass.newInstance(),mContext);
			}else if (s.equalsIgnoreCase("concept")){
				Method addConceptUploader = teacherClass.getDeclaredMethod("sendPendingAddedConcept",Context.class);
				addConceptUploader.invoke(teacherClass.newInstance(),mContext);
			}
		} catch (ClassNotFoundException e) {
            ApplicationUtil.loggerInfo(e);
		} catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
		}
	}

	public final void removeFromSyncSummary(String itemName) {
		logger.warn(itemName + " service remove if succeed");
		// Removes the "null,"+itemName entry from the DeleteCommentCache list when
		// contains(itemName, null) finds it, so a created quiz or assignment no longer shows as
		// pending.
		DeleteCommentCache syncSummary = DeleteCommentCache.getInstance();
		CopyOnWriteArrayList summaryList = syncSummary.getEntries();
		if (summaryList != null) {
			if (syncSummary.contains(itemName, null)) {
				logger.warn(itemName + " success else add_assign exist pls remove");
				summaryList.remove("null," + itemName);
				logger.warn(itemName + " success else add_assign exist after remove mapSyncSummery" + summaryList);
			} else {
				logger.warn(itemName + " success else add_assign not exist");
			}
		} else {
			logger.warn(itemName + " success worker success called else list null");
		}
	}

	public final void scheduleSyncTimer() {
		// Turns the seconds since the last sync into the next delay around an eight-hour interval:
		// 10000 gives 18800 and 30000 gives 1200. A difference of -1 sets no timer; otherwise the
		// delay goes to every subscriber.
		long timeDifference = new UserEntity().fetchSyncTimeDifference();
		if (timeDifference != -1L) {
			// Sync interval of eight hours, in seconds
			long syncDelayedTime = 28800L;
			if (28800L >= timeDifference) {
				syncDelayedTime = 28800L - timeDifference;
			} else if (timeDifference >= 28800L) {
				syncDelayedTime = timeDifference - 28800L;
			}
			logger.warn("sync start timer when sync need not to be start  syncDelayedTime == " + syncDelayedTime);
			for (ISyncSubscriber subscriber : SyncEventManager.getInstance().subscribers) {
				subscriber.setSyncScheduleTime(syncDelayedTime);
			}
		} else {
			logger.warn("sync need not be start as time difference is -1");
		}
	}

    public final void syncResourceAttachments(Context context) {
		// Same service as syncTopicResources, tagged "resource_attach"; started after the
		// shared-file upload.
		INetworkService myService = createService(TopicResourceListSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("resource_attach");
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

    public final ArrayList<String> listLogFiles(String dirPath){
		// Absolute paths of the files whose name contains ".Log" directly in dirPath; an empty
		// list when dirPath is not a directory.
		ArrayList<String> logFileList = new ArrayList<String>();
		File fileDir = new File(dirPath);
		if(fileDir.isDirectory()) {
			File[] fileLists = fileDir.listFiles();
			try {
				logFileList.clear();
				for (File file : fileLists) {
					if (!file.isDirectory()) {
						if (file.getName().contains(
								".Log")) {
							logFileList.add(file.getAbsolutePath());
						}
					}
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
		return  logFileList;
	}

	public final void syncTopicResources(Context context) {
		// Resource list for topics, from the topic list reply and the retry; its reply leads to
		// the block activity attachments.
		INetworkService myService = createService(TopicResourceListSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("topicresource");
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	// Add assignment and quiz dates to the calendar
	public final void addActivityAndQuizCalendarEvents(Context mContext) {
		try {
			// Assignments and quizzes whose calender_uri is 'n' get calendar entries, and the
			// returned value is written back as calender_uri by server id; an error stops that
			// table's loop and is logged.
			ArrayList<ArrayList<String>> apiDataList = ApplicationUtil.getInstance().uploadListFromDB1("activities",
                    new String[]{"name", "description", "available_from", "available_till", "server_id", "course", "topic_server_id"},
                    "calender_uri = 'n'", mContext);
			for (int i = 0; i < apiDataList.size(); i++) {
				String calendarEventId = "";
				String startTimeEventStartDate = apiDataList.get(i).get(2);
				String timeEventFinalDate = apiDataList.get(i).get(3);
				String payloadData = "Assignment" + "|" + apiDataList.get(i).get(4) + "|" + apiDataList.get(i).get(5) + "|" + apiDataList.get(i).get(6);
				if (startTimeEventStartDate != null && timeEventFinalDate != null) {
					long startDate = Long.parseLong(startTimeEventStartDate);
					long finalDate = Long.parseLong(timeEventFinalDate);
					// When the window is longer than two minutes, two short entries are written,
					// one ending at the start and one at the end: from 1000 to 5000 gives 880–1000
					// and 4880–5000. Only the second call's result is stored.
					if(finalDate > startDate && finalDate - startDate > 2 * 60 ) {
						calendarEventId = addCalendarEvent(apiDataList.get(i).get(0),
										apiDataList.get(i).get(1),
										"",
										startDate - (2*60),
										startDate,
										mContext,
										apiDataList.get(i).get(4),
								payloadData,0,0);
						calendarEventId = addCalendarEvent(apiDataList.get(i).get(0),
										apiDataList.get(i).get(1),
										"",
										finalDate - (2*60),
										finalDate,
										mContext,
										apiDataList.get(i).get(4),
								payloadData,0,0);
					} else {
						calendarEventId = addCalendarEvent(apiDataList.get(i).get(0),
										apiDataList.get(i).get(1),
										"",
										Long.parseLong(apiDataList.get(i).get(2)),
										Long.parseLong(apiDataList.get(i).get(3)),
										mContext,
										apiDataList.get(i).get(4),
								payloadData,0,0);
					}
				} else {
					calendarEventId = addCalendarEvent(apiDataList.get(i).get(0),
									apiDataList.get(i).get(1),
									"",
									Long.parseLong(apiDataList.get(i).get(2)),
									Long.parseLong(apiDataList.get(i).get(3)),
									mContext,
									apiDataList.get(i).get(4),
							payloadData,0,0);
				}
				ContentValues cv = new ContentValues();
				cv.put("calender_uri", calendarEventId);
				ApplicationUtil.getInstance().updateDataInDB("activities", cv, mContext,
						"server_id = " + sqlLiteral(apiDataList.get(i).get(4)), null);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		try {
			ArrayList<ArrayList<String>> apiQuizList = ApplicationUtil.getInstance().uploadListFromDB1("quiz",
					new String[]{"name", "description", "available_from", "available_till", "quiz_server_id", "course_id", "topic_id"},
					"calender_uri = 'n'", mContext);
			for (int i = 0; i < apiQuizList.size(); i++) {
				String calendarEventId = "";
				String startTimeEventStartDate = apiQuizList.get(i).get(2);
				String timeEventFinalDate = apiQuizList.get(i).get(3);
				String payloadData = "Quiz" + "|" + apiQuizList.get(i).get(4) + "|" + apiQuizList.get(i).get(5) + "|" + apiQuizList.get(i).get(6);

				if (startTimeEventStartDate != null && timeEventFinalDate != null) {
					long startDate = Long.parseLong(startTimeEventStartDate);
					long finalDate = Long.parseLong(timeEventFinalDate);
					if(finalDate > startDate && finalDate - startDate > 2 * 60 ) {
						calendarEventId = addCalendarEvent(apiQuizList.get(i).get(0),
										apiQuizList.get(i).get(1),
										"",
										startDate - (2*60),
										startDate,
										mContext,
										apiQuizList.get(i).get(4),
								payloadData,0,0);
						calendarEventId = addCalendarEvent(apiQuizList.get(i).get(0),
										apiQuizList.get(i).get(1),
										"",
										finalDate - (2*60),
										finalDate,
										mContext,
										apiQuizList.get(i).get(4),
								payloadData,0,0);
					} else {
						calendarEventId = addCalendarEvent(apiQuizList.get(i).get(0),
										apiQuizList.get(i).get(1),
										"",
										Long.parseLong(apiQuizList.get(i).get(2)),
										Long.parseLong(apiQuizList.get(i).get(3)),
										mContext,
										apiQuizList.get(i).get(4),
								payloadData,0,0);
					}
				} else {
					calendarEventId = addCalendarEvent(apiQuizList.get(i).get(0),
									apiQuizList.get(i).get(1),
									"",
									Long.parseLong(apiQuizList.get(i).get(2)),
									Long.parseLong(apiQuizList.get(i).get(3)),
									mContext,
									apiQuizList.get(i).get(4),
							payloadData,0,0);
				}
				ContentValues cv = new ContentValues();
				cv.put("calender_uri", calendarEventId);
				ApplicationUtil.getInstance().updateDataInDB("quiz", cv, mContext,
						"quiz_server_id = " + sqlLiteral(apiQuizList.get(i).get(4)), null);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	public final void syncUserCentralAuth(Context mContext) {
		// Sends the stored user_name with whichField "username" to the central auth service; if
		// reading the name throws, the request still goes out without it.
		UserDTO userDTO = new UserDTO();
		UniversityDetailMainDTO universityDetailMainDTO = new UniversityDetailMainDTO();
		UserEntity universityUserTable = new UserEntity();
		universityDetailMainDTO.setUserDTO(userDTO);
		try {
			universityDetailMainDTO.getUserDTO().whichField = "username";
			universityDetailMainDTO.getUserDTO().checkUser = universityUserTable.getUserData("user_name");

		} catch (Exception e) {
			e.printStackTrace();
		}
		 INetworkService dp = SyncManager.getInstance().createService(UserCentralSeverAuthenticationService.class);
		if(dp!=null){
			dp.setContext(mContext);
			dp.setEntityDTO(universityDetailMainDTO);
			dp.setInput();
		}

		SyncEventManager.getInstance().fireNetworkHit(dp);
	}

	public final void addEventCalendarEvents(Context context){
		try {
			// Events of the current user with calender_uri 'n' are read as full rows, so columns
			// are taken by position and depend on the event table's column order; the same
			// two-minute rule as for assignments applies.
			ArrayList<ArrayList<String>> apiDataList = ApplicationUtil.getInstance().uploadListFromDB1("event",
					null,
					"calender_uri = 'n' AND user_id =" + sqlLiteral(ApplicationUtil.userId), context);
			for (int i = 0; i < apiDataList.size(); i++) {
				String calendarEventId = "";
				String startTimeEventStartDate = apiDataList.get(i).get(10);
				String timeEventFinalDate = apiDataList.get(i).get(13);

				if (startTimeEventStartDate != null && timeEventFinalDate != null) {
					long startDate = Long.parseLong(startTimeEventStartDate);
					long finalDate = Long.parseLong(timeEventFinalDate);

					if(finalDate > startDate && finalDate - startDate > 2 * 60 ) {
						calendarEventId = addCalendarEvent(apiDataList.get(i).get(2),
								apiDataList.get(i).get(3),
								apiDataList.get(i).get(14),
								startDate - (2*60),
								startDate,
								context,"","",0,0);
						calendarEventId = addCalendarEvent(apiDataList.get(i).get(2),
								apiDataList.get(i).get(3),
								apiDataList.get(i).get(14),
								finalDate - (2*60),
								finalDate,
								context,"","",0,0);
					} else {
						calendarEventId = addCalendarEvent(apiDataList.get(i).get(2),
								apiDataList.get(i).get(3),
								apiDataList.get(i).get(14),
								Long.parseLong(apiDataList.get(i).get(10)),
								Long.parseLong(apiDataList.get(i).get(13)),
								context,"","",0,0);
					}
				} else {
					calendarEventId = addCalendarEvent(apiDataList.get(i).get(2),
							apiDataList.get(i).get(3),
							apiDataList.get(i).get(14),
							Long.parseLong(apiDataList.get(i).get(10)),
							Long.parseLong(apiDataList.get(i).get(13)),
							context,"","",0,0);
				}
				ContentValues cv = new ContentValues();
				cv.put("calender_uri", calendarEventId);
				ApplicationUtil.getInstance().updateDataInDB("event", cv, context,
						"event_server_id = " + sqlLiteral(apiDataList.get(i).get(1)) + " AND user_id =" + sqlLiteral(ApplicationUtil.userId), null);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	public final void addChatRoomCalendarEvents(Context context) {
			try {
				// Chat rooms from getChatRoomDetails are read by position; each row's result is
				// written back to chat_room by chatroom_id, future or not.
				ArrayList<ArrayList<String>> apiQuizList = new UserChatEntity(context).getChatRoomDetails();
				long currentTimeStamp = ApplicationUtil.getCurrentUnixTime();
				for (int i = 0; i < apiQuizList.size(); i++) {
					String calendarEventId = "";
					String eventTimeStamp = apiQuizList.get(i).get(3);
					long eventTimeStampTimeStampLong  = Long.parseLong(eventTimeStamp);
					long metaDataTimeStamp  = Long.parseLong(apiQuizList.get(i).get(5));
					String payloadData = "Chat" + "|" + apiQuizList.get(i).get(0) + "|" + apiQuizList.get(i).get(1) + "|" + apiQuizList.get(i).get(3)
							+ "|" + apiQuizList.get(i).get(7) + "|" + apiQuizList.get(i).get(6);
					// repetition type of the chat room
					int faveroite = Integer.parseInt(apiQuizList.get(i).get(4));
					// An entry is written only when the event time is still ahead.
					// Otherwise "" is stored, and the room is not picked up again under 'n'.
					if ((eventTimeStamp != null) && (currentTimeStamp < eventTimeStampTimeStampLong)) {
							// Types 0 and 1 give one two-minute entry ending at the event time;
							// type 2 repeats daily and type 3 weekly until the day after column
							// 5's value; any other type writes no entry and stores "".
							if (faveroite == 0) {
								calendarEventId = addCalendarEvent(apiQuizList.get(i).get(1),
										apiQuizList.get(i).get(2),
										"",
										eventTimeStampTimeStampLong - 2 * 60,
										eventTimeStampTimeStampLong,
										context, "", payloadData, 0, 0);
							} else if (faveroite == 1) {
								calendarEventId = addCalendarEvent(apiQuizList.get(i).get(1),
										apiQuizList.get(i).get(2),
										"",
										eventTimeStampTimeStampLong - 2 * 60,
										eventTimeStampTimeStampLong,
										context, "", payloadData, 0, 0);
							} else if (faveroite == 2) {
								calendarEventId = addCalendarEvent(apiQuizList.get(i).get(1),
										apiQuizList.get(i).get(2),
										"",
										eventTimeStampTimeStampLong - 2 * 60,
										eventTimeStampTimeStampLong,
										context, "", payloadData, 1, metaDataTimeStamp);
							} else if (faveroite == 3) {
								calendarEventId = addCalendarEvent(apiQuizList.get(i).get(1),
										apiQuizList.get(i).get(2),
										"",
										eventTimeStampTimeStampLong - 2 * 60,
										eventTimeStampTimeStampLong,
										context, "", payloadData, 3, metaDataTimeStamp);
							}
					}
						ContentValues cv = new ContentValues();
						cv.put("calender_uri", calendarEventId);
						ApplicationUtil.getInstance().updateDataInDB("chat_room", cv, context,
								"chatroom_id = " + sqlLiteral(apiQuizList.get(i).get(0)), null);
					}

			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
		}
	}

	public final void uploadSyncLogs(Context mContext) {
		try {
			// Loose ".Log" files in the base folder are zipped into
			// talbevelLogs/talbevelLogs<time>.zip and then deleted. Every file in talbevelLogs is then
			// uploaded, including zips left from earlier runs.
			String baseFilePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator ;
			String mainFilePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "talbevelLogs" + File.separator;
			File file = new File(mainFilePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			ArrayList<String> fileLists = listLogFiles(baseFilePath);
			//Zip Process Start Here
			int BUFF_SIZE = 2096;
				// A new zip named with the current Unix time is written on every call, also when
				// there are no loose logs.
				FileOutputStream dest = new FileOutputStream(mainFilePath + "talbevelLogs" + ApplicationUtil.getCurrentUnixTime() + ".zip");
				ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
				byte data[] = new byte[BUFF_SIZE];

				for (int fileIndex = 0; fileIndex < fileLists.size(); fileIndex++) {
					FileInputStream fi = new FileInputStream(fileLists.get(fileIndex));
					BufferedInputStream origin = new BufferedInputStream(fi, BUFF_SIZE);
					ZipEntry entry = new ZipEntry(fileLists.get(fileIndex).substring(fileLists.get(fileIndex).lastIndexOf("/") + 1));
					out.putNextEntry(entry);
					int count;

					while ((count = origin.read(data, 0, BUFF_SIZE)) != -1) {
						out.write(data, 0, count);
					}
					origin.close();
				}
				out.close();
				//Zip Process End Here
				deleteOldLogFiles(baseFilePath);
				File logFolder = new File(mainFilePath);
			if(logFolder.isDirectory()) {
				File[] fileSubLists = logFolder.listFiles();
				// Each file in the log folder becomes its own SyncLogFileUpload hit, carrying the
				// File in a CentralEntityDTO; errors are logged.
				for(File file1: fileSubLists) {
					INetworkService myService = getInstance().createService(SyncLogFileUpload.class);
					if (myService != null) {
						CentralEntityDTO entityDTO = new CentralEntityDTO();
						entityDTO.file = file1;
						myService.setEntityDTO(entityDTO);
						myService.setContext(mContext);
						myService.setInput();
					}
					SyncEventManager.getInstance().fireNetworkHit(myService);
				}
			}
        } catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public void onItemReady(NotificationMessage message) {

	}

	@Override
	public void onItemSelected(NotificationTask task) {

	}

	@Override
	public void onItemDismissed(NotificationTask task) {

	}

	public final void syncAssignments(Context context) {
		// Assignment
		INetworkService myService = createService(AssignmentSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("assignment");
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void syncAssignmentComments(Context context) {
		// Assignment comments, from the submission replies when the difference key is not 3.
		INetworkService myService = createService(AssignGetCommentSyncService.class);
		if(myService != null) {
			CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
			syncMap.add(myService.getServiceName());
			myService.setTotalServiceNameList(syncMap);
			myService.setModuleType("comment");
			myService.setContext(context);
			myService.setInput();
		}
		SyncEventManager.getInstance().fireNetworkHit(myService);
	}

	public final void syncAssignmentGrades(Context context){
		// When checkApplicationPackage is true, one grade request goes out for each activity not
		// marked deleted and with isSync not 0, per course of the user; column 2 (mod_name) fills
		// modName and column 3 (topic_server_id) fills topicServerId. Otherwise one request covers
		// all grades.
		if (ApplicationUtil.checkApplicationPackage(context)) {
			String queryData = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = "+sqlLiteral(ApplicationUtil.userId);
			ArrayList<ArrayList<String>> courseList =  ApplicationUtil.getInstance().selectListFromQuery(queryData, context);
			if (courseList != null && !courseList.isEmpty()) {
				for (int p = 0; p < courseList.size(); p++) {
					String courseId = courseList.get(p).get(0);
					String selectTopicQuery = "Select a.server_id,a.modified_time,a.mod_name,a.topic_server_id from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= "+sqlLiteral(courseId)+" and a.edit_or_delete != 'D' and isSync != 0";
					ArrayList<ArrayList<String>> assignmentServerList =  ApplicationUtil.getInstance().selectListFromQuery(selectTopicQuery, context);
					if (assignmentServerList != null && assignmentServerList.size() > 0) {
						for (int i = 0; i < assignmentServerList.size(); i++) {
							ArrayList<String> assignNameList = assignmentServerList.get(i);
							String assignServerId = assignNameList.get(0);
							String assignModifiedTime = assignNameList.get(2);
							String assignName = assignNameList.get(3);
							AssignmentGradeDTO assignMnetEnt = new AssignmentGradeDTO();
							assignMnetEnt.assignmentId = assignServerId;
							assignMnetEnt.modName = assignModifiedTime;
							assignMnetEnt.topicServerId = assignName;
							INetworkService myService = createService(TeacherAssignmentGradeDataSyncService.class);
							if(myService!=null){
								CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
								syncMap.add(myService.getServiceName());
								myService.setTotalServiceNameList(syncMap);
								myService.setModuleType("assignmentgrade");
								myService.setContext(context);
								myService.setEntityID(assignServerId);
								myService.setEntityDTO(assignMnetEnt);
								myService.setInput();
							}
							SyncEventManager.getInstance().fireNetworkHit(myService);
						}
					}
				}
			}
		}else {
			INetworkService myService = createService(AssignmentGradeDataSyncService.class);
			if(myService != null) {
				CopyOnWriteArrayList<String> syncMap = myService.getTotalServiceNameList();
				syncMap.add(myService.getServiceName());
				myService.setTotalServiceNameList(syncMap);
				myService.setModuleType("assignmentgrade");
				myService.setContext(context);
				myService.setInput();
			}
			SyncEventManager.getInstance().fireNetworkHit(myService);
		}
	}
}
