package com.talbevel.app.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import app.db.DatabaseHelper;
import app.helper.AppHelper;
import app.log.AppLogger;
import app.model.ModuleLockItem;
import app.model.ModuleLockResponse;
import app.sync.KeyStoreTrustManager;
import app.sync.TlsSocketFactory;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import org.apache.log4j.Logger;

import android.content.ContentValues;
import com.talbevel.app.activitywallactivity.TeacherNoteActivity;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import app.notify.NotificationTask;
import app.model.Participant;
import app.model.ParticipantList;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import java.net.URLDecoder;
import com.talbevel.app.activitywallactivity.PageActivity;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.bean.TopicPageDTOSeriliazed;
import app.model.PageInputData;
import app.model.AttendanceRecordList;
import app.model.TeacherAttendanceRecord;
import app.model.AssignmentDTO;
import android.database.Cursor;
import app.model.QuizAttempt;
import app.model.QuizAttemptList;
import edu.mobile.app.model.Question;
import edu.mobile.app.model.QuestionChoice;
import app.lms.core.model.QuizCategoryItem;
import app.sync.core.dto.QuizData;
import com.talbevel.app.activitywallactivity.AssignmentActivity;
import app.model.AssignModule;
import java.util.HashMap;
import app.common.core.model.AnswerItem;
import app.common.core.model.AnswerRecord;
import app.service.core.model.AnswerSubmission;
import app.model.AssignModuleDetail;
import lib.core.app.model.SubmissionModule;
import lib.core.app.model.PluginConfig;
import lib.core.app.model.SubmissionPlugin;
import app.model.Survey;
import app.model.SurveyQuestion;
import app.model.ChoiceOption;
import core.lib.app.model.AssignmentGrade;
import core.lib.app.model.AssignmentSubmission;
import core.lib.app.model.FeedbackFile;
import core.lib.app.model.FileAttachment;
import core.lib.app.model.ImageAttachment;
import java.util.Collections;
import app.model.ComplianceTabEntity;
import app.model.SurveyResponse;
import app.model.SurveyResponseList;
import app.model.CourseCompletionList;
import app.model.PendingQuiz;
import com.talbevel.app.activitywallactivity.AssignmentGradeActivity;
import com.talbevel.app.activitywallactivity.QuizGradeActivity;
import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.AssignmentMarksDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.bean.ScrollDto;
import java.util.LinkedHashMap;
import android.util.Log;
import com.talbevel.app.bean.AttendanceArrayListSerialized;
import lib.core.app.entity.AttendanceDetail;
import app.model.StudentAttendanceRecord;
import app.entity.AttendanceResponse;
import lib.core.app.entity.AwardAchievement;
import app.model.AwardDetail;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Html;
import app.model.TopicCompletion;
import app.model.TopicCompletionItem;
import com.talbevel.app.activitywallactivity.SendBroadcastActivity;
import com.talbevel.app.bean.BlockActivity;
import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.bean.BlockListArrDTOSeriliazed;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.BroadcastListSerializedDTO;
import com.talbevel.app.bean.TalbevelLiveClassTrainingData;
import com.talbevel.app.util.ModuleLabelSingleton;
import java.util.Calendar;
import java.util.TimeZone;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.talbevel.app.activitywallactivity.AddChatRoomWallActivity;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.provider.CalendarContract.Events;
import com.talbevel.app.bean.AssignmentComment;
import core.mobile.app.model.AssignmentCommentBatch;
import app.model.CommunityDetail;
import core.mobile.app.model.CourseComplianceData;
import app.model.ModuleItem;
import app.model.ModuleList;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.talbevel.app.activitywallactivity.EventActivity;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.activitywallactivity.AddDiscussionPostActivity;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import app.model.GraphData;
import com.talbevel.app.activitywallactivity.LiveClassActivity;
import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import app.model.CommunityVideo;
import app.model.GraphHeading;
import app.model.LiveRecording;

/**
 * Holds the shared database handles and the shared HTTP client as static fields, so every instance
 * and caller sees the same handles.
 */
/**
 * Adapter class for database used to encapsulate access to tables 
 *
 */

/**
 * <h1>DBAdapter</h1> DBAdapter saves the data received during sync to the
 * local database.
 *
 */

/**
 * Bulk writers for course, enrolment and assignment-mark rows. Both methods use the static
 * database2, which must be open before either is called, and they lock only on this instance.
 */

/**
 * Holds the shared database handle, storage root and loggers used by the sync code. database2,
 * storagePath and syncLogger are static and must be set before saveAssignmentGrades runs, and
 * logger must be set on the instance. Nothing in this class assigns them.
 */

/**
 * Holds shared static handles: writes go through mbstatsDb and plain reads through readDatabase,
 * so both must be opened before any method here runs. The synchronized save methods lock only this
 * instance, so two instances can still write at once.
 */

/**
 * Adapter to database operations not just course related..like notification also
 *
 */

/**
 * Holds the open database handles and the upsert routines used during sync. The handles are static
 * and shared across instances, while the synchronized methods lock only the instance they are
 * called on.
 */
@SuppressWarnings("unchecked")
public class DBAdapter extends Exception {
public DatabaseHelper helper;
	public DatabaseHelper cacheHelper;
	
	public static SQLiteDatabase database;
	//sqlite database object
	public static SQLiteDatabase database2;
	public static SQLiteDatabase readDatabase;
	public static volatile DBAdapter instance;
	public static Object lock=new Object(); 
	public Logger logger=null;
    /**
     * Static loggers declaration ---------------------------------------------
     */
	public static AppLogger syncLogger=null;
	public static String dbpath=null;
	public static String internalStoragePath = null;
	
	public static OkHttpClient httpClient = null;
	// base directory that the relative local image paths are resolved against
	public static String storagePath;
	public static String serverUrl;
	public static AppLogger aobjLogger;
	public DatabaseHelper m_objDBHelper;
	public static SQLiteDatabase m_objSQLiteDatabase;
	public static SQLiteDatabase mbstatsDb;
	public DatabaseHelper talbevelDBHelper;
	public static SQLiteDatabase myWDataBase,myRDataBase;
	public Logger logger1 = null;
	/**
	 * The constructor overwrites the static internalStoragePath, dbpath and syncLogger, so each new instance
	 * resets the state shared by all instances.
	 */
	public DBAdapter(Context context) {
		syncLogger = new AppLogger();
		// aobjLogger is the name the notes and participant savers log through.
		aobjLogger = syncLogger;
		Logger.getLogger(TalbevelStudentApplication.class);
		logger = Logger.getLogger(ApplicationUtil.class);
		internalStoragePath = ApplicationUtil.getInternalStoragePath();
	    	
		logger.info("database adapter constructor is==== "+internalStoragePath);
		
		// For example, an internalStoragePath of /data/x gives /data/x/<FOLDER_NAME>/.
		dbpath = internalStoragePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator;
		
		logger.info("database adapter constructor is dbpath ==== "+dbpath);

		helper = new DatabaseHelper(context);
		cacheHelper = new DatabaseHelper(context);
	}

public static SQLiteDatabase getReadableDatabase() throws SQLException {
	
	if(isDatabaseOpen(database2)==false)
	{
		try {
			// A failed open is only logged. The caller can get null back, or a stale handle.
			database2 = SQLiteDatabase.openDatabase(internalStoragePath + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator
					+ ApplicationConstant.DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
	// The savers written against database, m_objSQLiteDatabase, mbstatsDb and myWDataBase use
	// this same read-write handle.
	database = m_objSQLiteDatabase = mbstatsDb = myWDataBase = database2;
			
	return database2;
}

	
	// Returns false only when the database file exists but the given handle is missing or closed.
	public static boolean isDatabaseOpen(SQLiteDatabase readableDatabas)
	{
		boolean dbStatus = true;
		try {
			File f =	new File(internalStoragePath + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator
					+ ApplicationConstant.DB_NAME);
			if (f.exists()) {
				if (!(readableDatabas != null && readableDatabas.isOpen()) ) {
					dbStatus = false;
				}
			}
		} catch (SQLiteException e) {
			ApplicationUtil.loggerInfo(e);
		}
		return dbStatus;
	}
/**
 * This is double-checked creation on lock. Every path, including the early-return ones, then tries
 * to open whichever handle is still null. Open failures are logged and do not fail the call, so
 * the instance can come back with null handles.
 */
public static DBAdapter getInstance2(Context context) {
	if (instance == null) {
		synchronized (lock) {
			if (instance == null) {
				try {
					instance = new DBAdapter(context);
					if (readDatabase == null) {
						getWritableDatabase();
					}
					if (database2 == null) {
						getReadableDatabase();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}

				// Only the thread that created the instance returns here. Threads that lose the
				// race fall through to the open checks below.
				return instance;
			}
			try {

				if (readDatabase == null) {
					getWritableDatabase();
				}
				if (database2 == null) {
					getReadableDatabase();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}

			return instance;
		}
	}
	try {

		
		if (readDatabase == null) {
			getWritableDatabase();
		}
		if (database2 == null) {
			getReadableDatabase();
		}
	} catch (Exception e) {
		e.printStackTrace();
		ApplicationUtil.loggerInfo(e);
	}
	return instance;
}

/**
 * The name the login, module and sync screens call; the same shared instance as getInstance2.
 */
public static DBAdapter getInstance(Context context) {
	return getInstance2(context);
}

/**
 * Opens the read-only handle (see getWritableDatabase).
 */
public static SQLiteDatabase openDataBase() throws SQLException {
	return getWritableDatabase();
}

/**
 * Opens the read-write handle (see getReadableDatabase).
 */
public static SQLiteDatabase initDataBase() throws SQLException {
	return getReadableDatabase();
}

/**
 * Closes both static handles and drops them and the instance, so the next getInstance opens the
 * database file afresh (used when the file has been replaced).
 */
public void closeDB() {
	if (readDatabase != null && readDatabase.isOpen()) {
		readDatabase.close();
	}
	if (database2 != null && database2.isOpen()) {
		database2.close();
	}
	readDatabase = null;
	database2 = null;
	instance = null;
}
	public static OkHttpClient getHttpClient() {
		// The volatile-style read into a local avoids taking the lock once the client exists. The
		// client is built at most once, under lock. If the build throws, null is returned, and the
		// next call retries.
		OkHttpClient newHttpClient = httpClient;
		if (newHttpClient == null) {
			synchronized (lock) {
				if (httpClient == null) {
					try {
						KeyStore e = KeyStore.getInstance(KeyStore.getDefaultType());
						// Loading with null creates an empty keystore. It is handed to the custom
						// trust manager as is.
						e.load(null, null);
						TlsSocketFactory tlsSocketFactory = new TlsSocketFactory();
						KeyStoreTrustManager trustManager = new KeyStoreTrustManager(e);

						// This spec is built and then discarded. Only MODERN_TLS and CLEARTEXT in
						// connectionSpecs below take effect.
						new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
								.tlsVersions(TlsVersion.TLS_1_2)
								.cipherSuites(
										CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
										CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
										CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
								.build();

						httpClient = new OkHttpClient.Builder()

								.connectTimeout(120, TimeUnit.SECONDS)
								.readTimeout(120, TimeUnit.SECONDS)
								.writeTimeout(120, TimeUnit.SECONDS)
								.retryOnConnectionFailure(true)
								.followRedirects(true)
								.followSslRedirects(true)
								.sslSocketFactory(tlsSocketFactory, trustManager)
								.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS,
										ConnectionSpec.CLEARTEXT))
								.build();

					} catch (Exception e1) {
						ApplicationUtil.loggerInfo(e1);
					}
					return httpClient;
				} else {
					return httpClient;
				}
			}
		}
		return newHttpClient;
	}


public static SQLiteDatabase getWritableDatabase()
			throws SQLException {

	if (isDatabaseOpen(readDatabase) == false) {
		try {
			// The file is opened with OPEN_READONLY even though this getter is named writable.
			// Callers that need writes go through database2.
			readDatabase = SQLiteDatabase.openDatabase(internalStoragePath + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator
					+ ApplicationConstant.DB_NAME, null,
					SQLiteDatabase.OPEN_READONLY);
			// WAL is enabled right after opening, on this handle only.
			readDatabase.enableWriteAheadLogging();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
	// queryFirstString reads through myRDataBase, the same read-only handle.
	myRDataBase = readDatabase;

	return readDatabase;
}

/**
 * The method is synchronized on this instance only. Static callers that use database2 directly are
 * not excluded.
 */
public synchronized boolean saveLockingModuleRecord(ModuleLockResponse moduleLockResponse,String assignResourceQuizeAssign,Context mContext)throws Exception{
	try{
		syncLogger.log("module locking feature ",
				"module locking feature for  list for saveLockingModuleRecord----"
						+ assignResourceQuizeAssign);
	if(logger == null)
	logger = Logger.getLogger(ApplicationUtil.class);
			
		ArrayList<String>lockIdList=new ArrayList<String>();
	List<ModuleLockItem>resourceServerIdList=moduleLockResponse.lockItems;
	try
	{
		// The lookups, inserts and updates for all lock items run in one transaction. If any item
		// throws, endTransaction rolls back every item, and the exception is rethrown before the
		// activity-wall pass runs.
		database2.beginTransactionNonExclusive();
		
		SQLiteStatement moduleLock =database2.compileStatement("INSERT INTO lock_module ( lock_server_id, module_name, is_access, lock_message) VALUES ( ?, ?, ?, ?)");
		SQLiteStatement moduleLockUpdate=database2.compileStatement("UPDATE lock_module SET " + " is_access= ?, " + " lock_message= ? " + " where module_name= ? AND lock_server_id= ?");
		
		for(int i=0;i<resourceServerIdList.size();i++)
		{
			// A row counts as existing only when both module_name and lock_server_id match. So the
			// same server id under another module name gets its own inserted row.
			ArrayList<ArrayList<String>> lockIdList1=ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name="+ sqlLiteral(assignResourceQuizeAssign)+ " and lock_server_id="
			+ sqlLiteral(resourceServerIdList.get(i).serverId), mContext);
			if(lockIdList1!=null && !lockIdList1.isEmpty())
			{
				syncLogger.log("module locking feature ",
						"module locking feature for update db  list for saveLockingModuleRecord lockIdList------>"
								+ resourceServerIdList.get(i).serverId);
				moduleLockUpdate.bindString(1, resourceServerIdList.get(i).isAccess);
				moduleLockUpdate.bindString(2, resourceServerIdList.get(i).lockMessage);
				moduleLockUpdate.bindString(3, assignResourceQuizeAssign);
				moduleLockUpdate.bindString(4, resourceServerIdList.get(i).serverId);
				moduleLockUpdate.execute();
				// Bindings are cleared after each execute because the compiled statement is reused
				// on the next loop pass.
				moduleLockUpdate.clearBindings();
			}
			else
			{
				syncLogger.log("module locking feature ",
						"module locking feature for insert  db  list for saveLockingModuleRecord lockIdList----->"
								+ resourceServerIdList.get(i).serverId);
				moduleLock.bindString(1, resourceServerIdList.get(i).serverId);
				moduleLock.bindString(2, assignResourceQuizeAssign);
				moduleLock.bindString(3, resourceServerIdList.get(i).isAccess);
				moduleLock.bindString(4, resourceServerIdList.get(i).lockMessage);
				
				moduleLock.execute();
				moduleLock.clearBindings();
			}
		}
		 database2.setTransactionSuccessful();
	}
	catch(Exception e)
	{
		throw e;
	}
	finally
	{
		// Runs whether or not the loop threw. Without setTransactionSuccessful having run first,
		// this rolls the batch back.
		database2.endTransaction();
	}
		// Remove Entry In hidden Activity if resource is Unlock
		for(int i=0;i<resourceServerIdList.size();i++)
		{
			// This second pass runs after the commit and outside the transaction. It resets
			// hide_activity only for items that still have no lock_module row. Its updates are not
			// rolled back together with the lock rows.
			ArrayList<ArrayList<String>> lockRows =ApplicationUtil.getInstance().uploadListFromDB(	"lock_module", new String[] { "lock_server_id" }, "module_name="+ sqlLiteral(assignResourceQuizeAssign)+ " and lock_server_id="
					+ sqlLiteral(resourceServerIdList.get(i).serverId), mContext);
			if(lockRows==null || lockRows.isEmpty())
			{
				String hideActivityQuery=null;
				// Only the listed module names map to an activity type. Any other name, or null,
				// leaves the query null, and no update is sent. "assignment" and "assign" both map
				// to AssignmentAdditionActivity.
				if(assignResourceQuizeAssign!=null && assignResourceQuizeAssign.equalsIgnoreCase("quiz"))
				{
					hideActivityQuery="update activity_wall set hide_activity=0 where " +
							"entity_id="+ sqlLiteral(resourceServerIdList.get(i).serverId) +" and activity_type='QuizAdditionActivity'";
				}
				else if(assignResourceQuizeAssign!=null && assignResourceQuizeAssign.equalsIgnoreCase("assignment"))
				{
					hideActivityQuery="update activity_wall set hide_activity=0 where " +
							"entity_id="+ sqlLiteral(resourceServerIdList.get(i).serverId) +" and activity_type='AssignmentAdditionActivity'";
				}
				else if(assignResourceQuizeAssign!=null && assignResourceQuizeAssign.equalsIgnoreCase("assign"))
				{
					hideActivityQuery="update activity_wall set hide_activity=0 where " +
							"entity_id="+ sqlLiteral(resourceServerIdList.get(i).serverId) +" and activity_type='AssignmentAdditionActivity'";
				}
				else if(assignResourceQuizeAssign!=null && assignResourceQuizeAssign.equalsIgnoreCase("questionnaire"))
				{
					hideActivityQuery="update activity_wall set hide_activity=0 where " +
							"entity_id="+ sqlLiteral(resourceServerIdList.get(i).serverId) +" and activity_type='SurveyAddedActivity'";
				}
				else if(assignResourceQuizeAssign!=null && assignResourceQuizeAssign.equalsIgnoreCase("forum"))
				{
					hideActivityQuery="update activity_wall set hide_activity=0 where " +
							"entity_id="+ sqlLiteral(resourceServerIdList.get(i).serverId) +" and activity_type='ForumCreationActivity'";
				}
				else if(assignResourceQuizeAssign!=null && assignResourceQuizeAssign.equalsIgnoreCase("page"))
				{
					// For pages and resources, the activity wall is keyed by the cmid looked up
					// from another table, not by the server id. If the lookup returns null,
					// sqlLiteral turns it into the literal 'null'.
					String str=ApplicationUtil.getInstance().getColumnFormTable(mContext, "page_list", new String[]{"cmid"}, "page_id="+ sqlLiteral(resourceServerIdList.get(i).serverId));
					hideActivityQuery="update activity_wall set hide_activity=0 where " +
							"entity_id="+ sqlLiteral(str) +" and activity_type='PageAddedActivity'";
				}
				else if(assignResourceQuizeAssign!=null && assignResourceQuizeAssign.equalsIgnoreCase("resource"))
				{
					String str=ApplicationUtil.getInstance().getColumnFormTable(mContext, "content", new String[]{"cmid"}, "server_id="+ sqlLiteral(resourceServerIdList.get(i).serverId));
					hideActivityQuery="update activity_wall set hide_activity=0 where " +
							"entity_id="+ sqlLiteral(str) +" and activity_type='AttachmentAddedActivity'";
				}
				else if(assignResourceQuizeAssign!=null && assignResourceQuizeAssign.equalsIgnoreCase("topic"))
				{
					hideActivityQuery="update activity_wall set hide_activity=0 where " +
							"entity_id="+ sqlLiteral(resourceServerIdList.get(i).serverId) +" and activity_type='TopicUpdatedActivity'";
				}
				
				if(hideActivityQuery!=null && !hideActivityQuery.trim().equals(""))
					ApplicationUtil.getInstance().updateQuery1(hideActivityQuery,mContext);
			}
		}
	return true;
	}
	catch (Exception e) {
			throw e;
	}
}


	private static String sqlLiteral(String value) {
		// String.valueOf turns null into the text "null" before escaping, so this never returns
		// SQL NULL. The result is a single-quoted literal with embedded quotes doubled, for
		// example it's becomes 'it''s'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * If the file is gone, the static handles and the instance are dropped without being closed,
	 * so the next getInstance2 rebuilds them.
	 */
	public synchronized void clearIfMissing() throws IOException {
		String dbPath = internalStoragePath + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator
				+ ApplicationConstant.DB_NAME;
		File f = new File(dbPath);
		if (!f.exists()) {
			// Clear static DB references
			instance = null;
			readDatabase = null;
			if (database2 != null) {
				database2 = null;
			}

		}
	}

	/**
	 * This clears the same static references as clearIfMissing, but under the opposite file check:
	 * here the file must exist.
	 */
	public void resetIfDeleted() {
        String dbPath = internalStoragePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;

        if (AppHelper.fileExists(dbPath)) {
            instance = null;
            readDatabase = null;
			database2 = null;
        }
    }


	/**
	 * Every value is turned into text with String.valueOf and then quoted as an SQL string
	 * literal, embedded quotes doubled. A null argument becomes the quoted text 'null', not SQL
	 * NULL, so a where clause built from it matches rows holding that word.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}


    public synchronized boolean saveNotes(NoteListArraySerializedDTO notesListLocal, Context context, boolean isTracking) throws Exception {
        try {
            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            List<NotesListSerializedDTO> notesLists = new ArrayList<NotesListSerializedDTO>();
            notesLists = notesListLocal.getData();
            if (notesLists == null) {
                return false;
            } else {
                ArrayList<ArrayList<String>> alNotesServierlIds = new ArrayList<ArrayList<String>>();
                alNotesServierlIds = ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"server_id"
                }, null, context);
                // reading the server ids of the locally stored notes into a list of Strings
                ArrayList<String> alStrNotesServierl = new ArrayList<String>();
                if (alNotesServierlIds != null && !alNotesServierlIds.isEmpty()) {
                    for (int i = 0; i < alNotesServierlIds.size(); i++) {
                        alStrNotesServierl.add(alNotesServierlIds.get(i).get(0));
                    }
                }

                if (isTracking) {
                    for (int index = 0; index < notesLists.size(); index++) {
                        if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
                        } else {

                            if (!notesLists.get(index).getStickyid().equals("-1")) {
                                if (!alStrNotesServierl.isEmpty() && alStrNotesServierl.contains(notesLists.get(index).getStickyid()) && notesLists.get(index).getIsdeleted().equals("1")) {
                                    NotesListSerializedDTO notifyNotesDTO = new NotesListSerializedDTO();
                                    ArrayList<ArrayList<String>> alNotes = new ArrayList<ArrayList<String>>();
                                    alNotes = ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"course_id", "topic_id", "modified_time", "server_id", "fullname", "is_teacher"}, "server_id=" + sqlLiteral(notesLists.get(index).getStickyid()) + " AND user_id"
                                            + "= " + sqlLiteral(ApplicationUtil.userId), context);
                                    if (alNotes != null && alNotes.isEmpty() == false) {
                                        ArrayList<String> notesList = alNotes.get(0);
                                        if (notesList != null && notesList.get(5) != null && notesList.get(5).equalsIgnoreCase("1")) {
                                            notifyNotesDTO.setCourseid(notesList.get(0));
                                            notifyNotesDTO.setTopicid(notesList.get(1));
                                            notifyNotesDTO.setTimemodified(notesList.get(2));
                                            notifyNotesDTO.setStickyid(notesList.get(3));
                                            notifyNotesDTO.setFullname(notesList.get(4));
                                            NotificationTask taskNotification = ActivityRegistry.getInstance().getActivity(TeacherNoteActivity.class);
                                            if (taskNotification != null) {
                                                taskNotification.setType("TeacherNoteDeletedActivity");
                                                taskNotification.setShowAsNotification(0);
                                                taskNotification.setShowAsSummary(0);
                                                taskNotification.inputData(notifyNotesDTO, context);
                                            }
                                            ActionDispatcher.getInstance().dispatch(taskNotification);
                                        }
                                    }
                                } else {
                                    if (!notesLists.get(index).getStickyid().equals("-1")) {
                                        if (notesLists.get(index) != null && notesLists.get(index).getIsteacher() != null && notesLists.get(index).getIsteacher().equalsIgnoreCase("1")) {
                                            NotificationTask taskNotification = ActivityRegistry.getInstance().getActivity(TeacherNoteActivity.class);
                                            if (taskNotification != null) {
                                                taskNotification.setType("TeacherNoteAddedActivity");
                                                taskNotification.inputData(notesLists.get(index), context);
                                                taskNotification.setShowAsNotification(1);
                                                taskNotification.isSeen(false);
                                                taskNotification.setShowAsSummary(0);
                                                taskNotification.setEventType("topic_sticky_notes_added");
                                            }
                                            ActionDispatcher.getInstance().dispatch(taskNotification);
                                        }
                                    } else {
                                        aobjLogger.log("notes list", "dont insert note with serverid -1");
                                    }
                                }
                            } else {
                                aobjLogger.log("notes list", "dont insert note with serverid -1");
                            }
                        }
                    }
                }
                try {
                    m_objSQLiteDatabase.beginTransactionNonExclusive();
                    SQLiteStatement insertStmt = m_objSQLiteDatabase.compileStatement("INSERT INTO notes ( description, created_by_id, course_id, topic_id, flag, modified_time, is_teacher,fullname, server_id, user_id, block_unique_id, note_type, note_video_time, vedio_id,reply_notes_server_id,subject) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)");
                    SQLiteStatement deleteStmt = m_objSQLiteDatabase.compileStatement("DELETE FROM notes where server_id=? AND user_id = ? AND block_unique_id= ?");
                    SQLiteStatement upDateStmt = m_objSQLiteDatabase.compileStatement("UPDATE notes SET description=?, created_by_id=?, course_id=?, topic_id=?, flag=?, modified_time=?, is_teacher=?,fullname =?, note_type=?, note_video_time=?, vedio_id=?, reply_notes_server_id=?, subject=? where server_id=? AND user_id = ? AND block_unique_id=?");
                    for (int index = 0; index < notesLists.size(); index++) {
                        if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
                            break;
                        } else {
                            if (!alStrNotesServierl.isEmpty() && alStrNotesServierl.contains(notesLists.get(index).getStickyid()) && notesLists.get(index).getIsdeleted().equals("1")) {
                                deleteStmt.bindString(1, notesLists.get(index).getStickyid());
                                deleteStmt.bindString(2, ApplicationUtil.userId);
                                deleteStmt.bindString(3, notesLists.get(index).getBlockid());
                                deleteStmt.execute();
                                deleteStmt.clearBindings();
                            } else {
                                if (!alStrNotesServierl.isEmpty() && alStrNotesServierl.contains(notesLists.get(index).getStickyid())) {
                                    upDateStmt.bindString(1, "" + notesLists.get(index).getDescription());
                                    upDateStmt.bindString(2, notesLists.get(index).getUserid());
                                    upDateStmt.bindString(3, notesLists.get(index).getCourseid());
                                    upDateStmt.bindString(4, notesLists.get(index).getTopicid());
                                    upDateStmt.bindString(5, "done");
                                    upDateStmt.bindString(6, notesLists.get(index).getTimemodified());
                                    upDateStmt.bindString(7, notesLists.get(index).getIsteacher());
                                    upDateStmt.bindString(8, notesLists.get(index).getFullname());
                                    upDateStmt.bindString(9, "" + notesLists.get(index).getNote_type());
                                    upDateStmt.bindString(10, "" + notesLists.get(index).getNote_video_time());
                                    upDateStmt.bindString(11, "" + notesLists.get(index).getVideo_id());
                                    upDateStmt.bindString(13, notesLists.get(index).getSubject());
                                    upDateStmt.bindString(14, notesLists.get(index).getStickyid());
                                    upDateStmt.bindString(15, ApplicationUtil.userId);
                                    if (notesLists.get(index).getBlockid() != null) {
                                        upDateStmt.bindString(16, notesLists.get(index).getBlockid().trim());
                                    } else {
                                        upDateStmt.bindString(16, notesLists.get(index).getBlockid());
                                    }
                                    upDateStmt.execute();
                                    upDateStmt.clearBindings();

                                } else {
                                    if (!notesLists.get(index).getStickyid().equals("-1") && !"1".equals(notesLists.get(index).getIsdeleted())) {
                                        insertStmt.bindString(1, "" + notesLists.get(index).getDescription());
                                        insertStmt.bindString(2, notesLists.get(index).getUserid());
                                        insertStmt.bindString(3, notesLists.get(index).getCourseid());
                                        insertStmt.bindString(4, notesLists.get(index).getTopicid());
                                        insertStmt.bindString(5, "done");
                                        insertStmt.bindString(6, notesLists.get(index).getTimemodified());
                                        insertStmt.bindString(7, notesLists.get(index).getIsteacher());
                                        insertStmt.bindString(8, notesLists.get(index).getFullname());
                                        insertStmt.bindString(9, notesLists.get(index).getStickyid());
                                        insertStmt.bindString(10, ApplicationUtil.userId);
                                        insertStmt.bindString(11, "" + notesLists.get(index).getBlockid());
                                        insertStmt.bindString(12, "" + notesLists.get(index).getNote_type());
                                        insertStmt.bindString(13, "" + notesLists.get(index).getNote_video_time());
                                        insertStmt.bindString(14, "" + notesLists.get(index).getVideo_id());
                                        insertStmt.bindString(16, "" + notesLists.get(index).getSubject());
                                        insertStmt.execute();
                                        insertStmt.clearBindings();
                                    } else {
                                        aobjLogger.log("notes list", "dont insert note with serverid -1");
                                    }
                                }

                            }
                        }
                    }
                    m_objSQLiteDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    throw e;
                } finally {
                    m_objSQLiteDatabase.endTransaction();
                }

                String imagestring = null, sizestring = null;
                for (int i = 0; i < notesLists.size(); i++) {
                    imagestring = notesLists.get(i).getImagestring();
                    sizestring = notesLists.get(i).getSizesstring();
                    if (imagestring != null && !imagestring.equals("") && sizestring != null && !sizestring.equals("")) {

                        String[] notesImagePathArray = new String[1];
                        String[] notesImageSizeArray = new String[1];
                        if (imagestring.contains("|||")) {
                            notesImagePathArray = new String[imagestring.split("\\|\\|\\|").length];
                            aobjLogger.log("notes list", "notes list image contain pipe is in if---->" + imagestring);

                            notesImagePathArray = imagestring.split("\\|\\|\\|");
                            if (!sizestring.equals("")) {
                                notesImageSizeArray = new String[sizestring.split("\\|\\|\\|").length];
                                notesImageSizeArray = sizestring.split("\\|\\|\\|");
                            }
                        } else {
                            aobjLogger.log("notes list", "notes image not contain pipe is in else---->" + imagestring);
                            notesImagePathArray[0] = imagestring;
                            if (!sizestring.equals("")) {
                                notesImageSizeArray[0] = sizestring;
                            }
                        }

                        for (int k = 0; k < notesImagePathArray.length; k++) {
                            String totalSize = "";
                            String firstImage = notesImagePathArray[k].substring(notesImagePathArray[k].lastIndexOf('/') + 1, notesImagePathArray[k].length());
                            String method = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(firstImage, "UTF-8");
                            String imageUrl = notesImagePathArray[k].toString();
                            aobjLogger.log("notes list", "notes first image is----> " + imageUrl);
                            if (imageUrl.trim().length() > 1) {
                                imageUrl = imageUrl + "?forcedownload=1";
                                if (k < notesImageSizeArray.length) {
                                    totalSize = notesImageSizeArray[k];
                                }

                                String where = "method = " + sqlLiteral(imageUrl);
                                ArrayList<ArrayList<String>> imageList = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", new String[]{"id", "method"
                                }, where, context);
                                if (imageList != null && !imageList.isEmpty()) {
                                    for (int noteImages = 0; noteImages < imageList.size(); noteImages++) {
                                        ArrayList<String> rec = imageList.get(noteImages);
                                        String image_url = rec.get(1);
                                        String id = rec.get(0);
                                        aobjLogger.log("course content sync ", "notes checksum local image url is--->  " + image_url);
                                        File file = new File(image_url);
                                        aobjLogger.log("notes list", "notes checksum local image url exist--->" + file.exists());
                                        if (file.exists()) {
                                            aobjLogger.log("notes list", "notes checksum notes images are not changed checksum matched---> id is--> " + id);
                                            ContentValues values = new ContentValues();
                                            values.put("status", Integer.valueOf(1));
                                            values.put("image_type", "notes");
                                            ApplicationUtil.getInstance().updateDataInDB("sync_image", values, context, "id=" + sqlLiteral(id), null);
                                        } else {
                                            aobjLogger.log("course content sync ", "checksum image is not downloaded yet");
                                        }
                                    }
                                    aobjLogger.log("notes list", "record exist no action");
                                } else {
                                    aobjLogger.log("notes list", "record not exist save in lcoal database");
                                    ContentValues values1 = new ContentValues();
                                    values1.put("method", imageUrl);
                                    values1.put("local_url", method);
                                    values1.put("is_upload", "D");
                                    values1.put("status", "0");
                                    values1.put("file_type", "image");
                                    values1.put("time_stamp", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
                                    values1.put("file_name", URLDecoder.decode(firstImage, "UTF-8"));
                                    values1.put("course_id", notesLists.get(i).getCourseid());
                                    values1.put("topic_id", notesLists.get(i).getTopicid());
                                    values1.put("image_type", "notes");
                                    values1.put("total_size", totalSize);
                                    values1.put("quiz_serverid", notesLists.get(i).getStickyid());

                                    ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, values1, context);

                                    File file = new File(storagePath + method);
                                    aobjLogger.log("notes list", "checksum local image url exist--->" + file.exists());
                                    if (file.exists()) {
                                        aobjLogger.log("notes list", "checksum notes images are not changed checksum matched---> method is--> " + imageUrl);
                                        ContentValues values = new ContentValues();
                                        values.put("status", Integer.valueOf(1));
                                        values.put("image_type", "notes");
                                        ApplicationUtil.getInstance().updateDataInDB("sync_image", values, context, "method=" + sqlLiteral(imageUrl), null);
                                    } else {
                                        aobjLogger.log("notes list", "checksum image is not downloaded yet");
                                    }
                                }

                            }
                        }
                    } else {
                        aobjLogger.log("notes list", "notes  Image array size is blank---->");
                    }
                }
                return true;
            }

        } catch (Exception e) {
            throw e;
        }
    }



    public synchronized boolean saveParticipantAdmins(ParticipantList part, Context context) throws Exception {

        try {

            List<Participant> participants = new ArrayList<Participant>();
            participants = part.participants;
            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);

            }
            ArrayList<String> participant_id_ = new ArrayList<String>();
            ArrayList<ArrayList<String>> alParticipant_id_;
            alParticipant_id_ = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String[]{"participant_server_id"

            }, null, context);


            if (alParticipant_id_ != null && !alParticipant_id_.isEmpty()) {
                for (int i = 0; i < alParticipant_id_.size(); i++) {
                    participant_id_.add(alParticipant_id_.get(i).get(0));
                }
            }
            m_objSQLiteDatabase.beginTransactionNonExclusive();
            SQLiteStatement insertStmt = m_objSQLiteDatabase.compileStatement("INSERT INTO participant_admin ( participant_server_id, username, first_name, last_name, email, phone1, phone2, institution, city, country, role ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
            SQLiteStatement updateStmt = m_objSQLiteDatabase.compileStatement("UPDATE participant_admin SET username = ?, first_name=?, last_name=?, email=?, phone1=?, phone2=?, institution=?, city=?,country = ?, role=? where participant_server_id= ?");
            boolean status = false;
            for (int j = 0; j < participants.size(); j++) {
                logger.info("participant going to insert inside for loop --> " + j + " time is===> " + ApplicationUtil.getDate());
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
                    status = false;
                    break;
                } else {
                    if (participant_id_.contains(participants.get(j).serverId)) {

                        updateStmt.bindString(1, "" + participants.get(j).username);
                        updateStmt.bindString(2, "" + participants.get(j).firstName);
                        updateStmt.bindString(3, "" + participants.get(j).lastName);
                        updateStmt.bindString(4, "" + participants.get(j).email);
                        updateStmt.bindString(5, "" + participants.get(j).phone1);
                        updateStmt.bindString(6, "" + participants.get(j).phone2);
                        updateStmt.bindString(7, "" + participants.get(j).institution);
                        updateStmt.bindString(8, "" + participants.get(j).city);
                        updateStmt.bindString(9, "" + participants.get(j).country);
                        updateStmt.bindString(10, "" + participants.get(j).role);
                        updateStmt.bindString(11, "" + participants.get(j).serverId);
                        updateStmt.execute();
                        updateStmt.clearBindings();
                        status = true;
                    } else {
                        insertStmt.bindString(1, "" + participants.get(j).serverId);
                        insertStmt.bindString(2, "" + participants.get(j).username);
                        insertStmt.bindString(3, "" + participants.get(j).firstName);
                        insertStmt.bindString(4, "" + participants.get(j).lastName);
                        insertStmt.bindString(5, "" + participants.get(j).email);
                        insertStmt.bindString(6, "" + participants.get(j).phone1);
                        insertStmt.bindString(7, "" + participants.get(j).phone2);
                        insertStmt.bindString(8, "" + participants.get(j).institution);
                        insertStmt.bindString(9, "" + participants.get(j).city);
                        insertStmt.bindString(10, "" + participants.get(j).country);
                        insertStmt.bindString(11, "" + participants.get(j).role);
                        insertStmt.execute();
                        insertStmt.clearBindings();
                        status = true;
                    }
                }
            }
            m_objSQLiteDatabase.setTransactionSuccessful();
            return status;

        } catch (Exception e) {
            throw e;
        } finally {
            m_objSQLiteDatabase.endTransaction();
        }


    }


    public synchronized boolean saveOnlineParticipants(ParticipantListArrayDTO participantListDTO, Context context, String courseId, String chatRoomId) throws Exception {

        try {
            ApplicationUtil.getInstance().deleteAllInTable("participant_online", context);
            List<ParticipantListDTO> participantListDTOs = new ArrayList<ParticipantListDTO>();
            participantListDTOs = participantListDTO.getData();
            if (participantListDTOs == null) {
                return false;
            } else {
                if (logger == null) {
                    logger = Logger.getLogger(ApplicationUtil.class);

                }

                ArrayList<String> participant_id_ = new ArrayList<String>();
                ArrayList<ArrayList<String>> alParticipant_id_;
                alParticipant_id_ = ApplicationUtil.getInstance().uploadListFromDB("participant_online", new String[]{"participant_id"

                }, null, context);


                if (alParticipant_id_ != null && !alParticipant_id_.isEmpty()) {
                    for (int k = 0; k < alParticipant_id_.size(); k++) {
                        participant_id_.add(alParticipant_id_.get(k).get(0));
                    }
                }
                for (int index = 0; index < participantListDTOs.size(); index++) {

                    ContentValues cv = new ContentValues();
                    cv.put("type", "online");
                    cv.put("chatroom_id", chatRoomId);
                    cv.put("participant_id", participantListDTOs.get(index).getParticipantId());
                    if (courseId.contains(",")) {
                        String[] couseIdArray = courseId.split(",");
                        for (int i = 0; i < couseIdArray.length; i++) {
                            cv.put("courseid", couseIdArray[i]);

                            ArrayList<ArrayList<String>> onlineRows = new ArrayList<ArrayList<String>>();
                            String where = "participant_id= " + sqlLiteral(participantListDTOs.get(index).getParticipantId()) + " and courseid=" + sqlLiteral(couseIdArray[i]);
                            onlineRows = ApplicationUtil.getInstance().uploadListFromDB("participant_online", new String[]{"participant_id"
                            }, where, context);

                            if (onlineRows != null && !onlineRows.isEmpty()) {
                                ApplicationUtil.getInstance().updateDataInDB("participant_online", cv, context, "participant_id= " + sqlLiteral(participantListDTOs.get(index).getParticipantId()) + " and courseid=" + sqlLiteral(couseIdArray[i]), null);
                            } else {
                                ApplicationUtil.getInstance().saveCourseInDB("participant_online", null, cv, context);
                            }
                        }
                    } else {
                        cv.put("courseid", courseId);
                        if (participant_id_.contains(participantListDTOs.get(index).getParticipantId())) {

                            ApplicationUtil.getInstance().updateDataInDB("participant_online", cv, context, "participant_id= " + sqlLiteral(participantListDTOs.get(index).getParticipantId()), null);

                        } else {
                            ApplicationUtil.getInstance().saveCourseInDB("participant_online", null, cv, context);
                        }

                    }

                }

                broadcastChatEvent("com.broadcasttest.refreshparticipant", context);


                return true;

            }
        } catch (Exception e) {
            throw e;
        }
    }


	/**
	 * Inserts or updates the teacher attendance records in attendance_record_teacher.
	 */
	public synchronized boolean saveAttendanceRecords(
			AttendanceRecordList arr, Context context) throws Exception {

		boolean isupdated = false;

		SQLiteStatement insert = null;
		SQLiteStatement update = null;

		if (arr != null) {
			try {

				if (logger == null)
					logger = Logger.getLogger(ApplicationUtil.class);

				ArrayList<TeacherAttendanceRecord> attendanceTypeList = new ArrayList<TeacherAttendanceRecord>();

				attendanceTypeList = arr
						.attendanceRecords;

				database.beginTransactionNonExclusive();
				insert = database
						.compileStatement(
								"INSERT INTO attendance_record_teacher (" +
										" attendance_uninque_id," +
										" userid," +
										" courseid," +
										" sync_status," +
										" attendanceOpenTime," +
										" attendanceDate," +
										" wifi_id)" +
										" VALUES ( ?, ?, ?, ?, ?, ?, ?)");
				update = database
						.compileStatement("UPDATE attendance_record_teacher SET attendanceOpenTime= ? where " +
								"attendance_uninque_id=? and courseid= ?");

				for (int i = 0; i < attendanceTypeList.size(); i++) {

					ArrayList<ArrayList<String>> returnList = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"attendance_record_teacher",
									new String[]{"attendance_uninque_id"						  },
									"attendance_uninque_id=" +
											DatabaseUtils.sqlEscapeString("" + attendanceTypeList.get(i).attendanceUniqueId) + " and userid=" +
											DatabaseUtils.sqlEscapeString("" + attendanceTypeList.get(i).userId),
									context);
					if(returnList !=null && !returnList.isEmpty()){
						// update
						update.bindString(1, ""+attendanceTypeList.get(i).openTime);
						update.bindString(2, ""+attendanceTypeList.get(i).attendanceUniqueId);
						update.bindString(3, ""+attendanceTypeList.get(i).courseId);

						update.execute();
						update.clearBindings();
					} else {
						insert.bindString(1, ""+attendanceTypeList.get(i).attendanceUniqueId);
						insert.bindString(2, ""+attendanceTypeList.get(i).userId);
						insert.bindString(3, ""+attendanceTypeList.get(i).courseId);
						// the sync status is stored as the text "null"
						insert.bindString(4, "null");
						insert.bindString(5, ""+attendanceTypeList.get(i).openTime);
						insert.bindString(6, ""+attendanceTypeList.get(i).date);
						insert.bindString(7, ""+attendanceTypeList.get(i).wifiId);

						insert.execute();
						insert.clearBindings();
					}
				}

				database.setTransactionSuccessful();
				isupdated = true;

			} catch (Exception e) {
				throw e;
			} finally {
				database.endTransaction();
			}
		}
		return isupdated;
	}



	public synchronized boolean savePageList(
			TopicPageArrayDTOSerialized topicArray, Context context) throws Exception {

		try {

			ArrayList<String> pageServerList = new ArrayList<String>();
			ArrayList<ArrayList<String>> returnList = ApplicationUtil
					.getInstance().uploadListFromDB("page_list", new String[]{"page_id"					  }, null,
							context);
			if(returnList !=null && !returnList.isEmpty()){
				for (int i = 0; i < returnList.size(); i++) {
					pageServerList.add(returnList.get(i).get(0));
				}
			}

			SQLiteStatement insert = null;
			SQLiteStatement update = null;
			if (logger == null) {

				logger = Logger.getLogger(ApplicationUtil.class);
			}

			List<TopicPageDTOSeriliazed> topicArr = new ArrayList<TopicPageDTOSeriliazed>();

			topicArr = topicArray
					.getData();

			try {
				database.beginTransactionNonExclusive();

				insert = database
						.compileStatement(
								"INSERT INTO page_list ( " +
										"modified_time, " +
										"course_id," +
										" Visible_status," +
										" sequence," +
										" topic_id," +
										" topic_name," +
										" cmid," +
										" page_name," +
										" modname," +
										" description," +
										" content, " +
										"page_id)"+
										" VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
						);

				update = database
						.compileStatement("UPDATE page_list SET modified_time= ?, " +
								"course_id= ?, " +
								"Visible_status= ?, " +
								"sequence= ?, " +
								"topic_id= ?," +
								" topic_name= ?," +
								" cmid= ?," +
								" page_name = ?," +
								" modname= ?," +
								" description = ?," +
								" content=?  where page_id=?");


				for (int i = 0; i < topicArr.size(); i++) {

					if (pageServerList.contains(topicArr.get(i).getServerid())) {
						// update
						update.bindString(1, topicArr.get(i).getTimemodified());
						update.bindString(2, topicArr.get(i).getCourseid());
						update.bindString(3, topicArr.get(i).getVisible());
						update.bindString(4, topicArr.get(i).getSequence());
						update.bindString(5, topicArr.get(i).getTopicid());
						update.bindString(6, topicArr.get(i).getTopicname());
						update.bindString(7, topicArr.get(i).getCmid());
						update.bindString(8, topicArr.get(i).getName());
						update.bindString(9, topicArr.get(i).getModname());
						update.bindString(10, topicArr.get(i).getDescription());
						update.bindString(11, topicArr.get(i).getContent());
						update.bindString(12, topicArr.get(i).getServerid());

						update.execute();
						update.clearBindings();
					} else {
						// insert
						insert.bindString(1, topicArr.get(i).getTimemodified());
						insert.bindString(2, topicArr.get(i).getCourseid());
						insert.bindString(3, topicArr.get(i).getVisible());
						insert.bindString(4, topicArr.get(i).getSequence());
						insert.bindString(5, topicArr.get(i).getTopicid());
						insert.bindString(6, topicArr.get(i).getTopicname());
						insert.bindString(7, topicArr.get(i).getCmid());
						insert.bindString(8, topicArr.get(i).getName());
						insert.bindString(9, topicArr.get(i).getModname());
						insert.bindString(10, topicArr.get(i).getDescription());
						insert.bindString(11, topicArr.get(i).getContent());
						insert.bindString(12, topicArr.get(i).getServerid());

						insert.execute();
						insert.clearBindings();
					}
				}

				database.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			} finally {
				database.endTransaction();
			}

			for (int j = 0; j < topicArr.size(); j++) {
				// register the page content images in sync_image

				String pageContentImageString = topicArr.get(j)
						.getContentImageString();
				String pagecontentImageSize = topicArr.get(j).getPagecontentImageSize();

				syncLogger.log("page module list",
						"page module list content image string is----->"
								+ pageContentImageString);

				if (pageContentImageString != null
						&& !pageContentImageString.equals("")) {

					String ipageContentImageString = "";

					String ipageContentImageStringArr[] = new String[1];
					String pagecontentImageSizeArr[] = new String[1];

					if (pageContentImageString.contains("|||")){

                        String imageParts[]=new String[pageContentImageString.split("\\|\\|\\|").length];
                        syncLogger.log("page module list",
                                "page module list content  contain pipe is in if---->"
                                        +pageContentImageString);
                        ipageContentImageStringArr=pageContentImageString.split("\\|\\|\\|");


                        if(pagecontentImageSize!=null && !pagecontentImageSize.equals("")){

                            String pagefileSize[]=new String[pagecontentImageSize.split("\\|\\|\\|").length];
                            pagecontentImageSizeArr = pagecontentImageSize.split("\\|\\|\\|");
                        }
                    }
                    else{
                        syncLogger.log("page module list",
                                "spage module list content not contain pipe is in else---->"
                                        +pageContentImageString);
                        ipageContentImageStringArr[0] = pageContentImageString;
                        if(pagecontentImageSize!=null && !pagecontentImageSize.equals("")){
                            pagecontentImageSizeArr[0]=pagecontentImageSize;
                        }
                    }

					for (int iCount = 0; iCount < ipageContentImageStringArr.length; iCount++) {

						// save image name in sync_image table
						String imageFileNamePage = ipageContentImageStringArr[iCount]
								.substring(
										ipageContentImageStringArr[iCount]
												.lastIndexOf('/') + 1,
										ipageContentImageStringArr[iCount]
												.length());

						if (storagePath != null && !storagePath.equals("")) {
							syncLogger.log("file download thread", "");
						} else {
							storagePath = ApplicationUtil.getInternalStoragePath();
						}

						String localFileUrl = "" +
								File.separator +
								ApplicationConstant.FOLDER_NAME +
								File.separator + "content" +
								File.separator + "image" +
								File.separator +
								URLDecoder.decode(imageFileNamePage, "UTF-8");

						syncLogger.log("page module list",
								"page module list content  first image is----> "
										+ ipageContentImageStringArr[iCount]		+ "localFileUrl is-->" + localFileUrl);
						if (ipageContentImageStringArr[iCount].trim().length() > 1) {
							ipageContentImageString = ipageContentImageStringArr[iCount];

							// the download url gets forcedownload=1 so the file is served directly
							String methodUrl = ipageContentImageString+ "?forcedownload=1";
							String fileSize = "";

							if(iCount<pagecontentImageSizeArr.length) {
								fileSize = pagecontentImageSizeArr[iCount];
							}

							ArrayList<ArrayList<String>> imageRecords = ApplicationUtil
									.getInstance()
									.uploadListFromDB1(
											"sync_image",
											null,
											"method = " + DatabaseUtils.sqlEscapeString(methodUrl) + " and page_id=" + DatabaseUtils.sqlEscapeString("" + topicArr.get(j).getServerid()),
											context);

							syncLogger.log("page module list",
									"page module list content image where condition---> method = '"
											+ methodUrl+ "'" + " and page_id='" + topicArr.get(j).getServerid() + "'");

							if(imageRecords !=null && !imageRecords.isEmpty()){
								for (int recordCount = 0; recordCount < imageRecords.size(); recordCount++) {
									ArrayList<String> record = imageRecords.get(recordCount);
									String localUrl = record.get(2);
									String serverId = record.get(0);

									syncLogger.log("page module list",
											"page module list content checksum local image url is--->  "
													+ localUrl);

									File file = new File(localUrl);

									syncLogger.log("page module list",
											" page module list content checksum local image url exist--->" + file.exists());

									if (file.exists()) {

										syncLogger.log("course content sync ",
												"checksum page module list are not changed checksum matched--->"
														+ " id is--> "+ serverId);
										ContentValues updateValues = new ContentValues();
										updateValues.put("status", 1);
										updateValues.put("image_type","page");
										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"sync_image",
														updateValues,
														context,
														"id="
																+ DatabaseUtils.sqlEscapeString("" + serverId),
														null);
									}

									else {
										syncLogger.log("page module list",
												"page module list image is not downloaded yet");
									}
								}
								syncLogger.log("page module list", " page module list content record exist no action");
							} else {
								syncLogger.log("page module list",
										"page module list content not exist save in lcoal database page id---> "
												+ topicArr.get(j).getServerid() + "returnList is-->"
												+ imageRecords);
								ContentValues fileContentValues = new ContentValues();
								fileContentValues.put("method", methodUrl);
								fileContentValues.put("local_url", localFileUrl);
								fileContentValues.put("is_upload", "D");
								fileContentValues.put("status", "0");
								fileContentValues.put("file_type", "image");
								fileContentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
								fileContentValues.put("file_name", URLDecoder.decode(imageFileNamePage, "UTF-8"));
								fileContentValues.put("course_id", topicArr.get(j).getCourseid());
								fileContentValues.put("topic_id", topicArr.get(j).getTopicid());
								fileContentValues.put("page_id", topicArr.get(j).getServerid());
								fileContentValues.put("image_type", "page");
								fileContentValues.put("total_size", fileSize);//image size add

								ApplicationUtil.getInstance()
										.saveCourseInDB(
												"sync_image",
												null,
												fileContentValues, context);

								// mark the image as present if it is already at the local path
								File file = new File(storagePath + localFileUrl);

								syncLogger.log("page module list",
										"page module list  content local image url exist--->"
												+ file.exists());
								if (file.exists()) {

									syncLogger.log("page module list",
											"page module list content  checksum page images are not changed checksum matched---> method is--> "
													+ methodUrl);
									ContentValues updateValues = new ContentValues();
									updateValues.put("status", 1);
									updateValues.put("image_type","page");
									ApplicationUtil
											.getInstance()
											.updateDataInDB(
													"sync_image",
													updateValues,
													context,
													"method="
															+ DatabaseUtils.sqlEscapeString(methodUrl),
													null);

								} else {

									syncLogger.log("page module list",
											"page module list  content checksum image is not downloaded yet");
								}

							}
						} else {
							syncLogger.log("page module list", "page module list ipageContentImageStringArr is blank");
						}
					}
				} else {
					syncLogger.log("page module list", "page module list image string is blank");
				}

			}

			for (int j = 0; j < topicArr.size(); j++) {

				if (pageServerList.contains(topicArr.get(j).getServerid())) {
					PageInputData inputData = new PageInputData();
					inputData.setCourseId(topicArr.get(j).getCourseid());
					inputData.setModifiedTime(topicArr.get(j).getTimemodified());
					inputData.setTopicId(topicArr.get(j).getTopicid());
					inputData.setName(topicArr.get(j).getName());
					inputData.setCmid(topicArr.get(j).getCmid());
					NotificationTask task = ActivityRegistry.getInstance().findActivity(PageActivity.class);
					if(task!=null) {
						task.setType("PageUpdatedActivity");
						task.inputData(inputData,context);
					}
					ActionDispatcher.getInstance().dispatch(task);
				} else {
					PageInputData inputData = new PageInputData();
					inputData.setCourseId(topicArr.get(j).getCourseid());
					inputData.setModifiedTime(topicArr.get(j).getTimemodified());
					inputData.setTopicId(topicArr.get(j).getTopicid());
					inputData.setName(topicArr.get(j).getName());
					inputData.setCmid(topicArr.get(j).getCmid());
					NotificationTask task = ActivityRegistry.getInstance().findActivity(PageActivity.class);
					if(task!=null) {
						task.setType("PageAddedActivity");
						task.inputData(inputData,context);
					}
					ActionDispatcher.getInstance().dispatch(task);
				}
			}

		} catch (Exception e) {
			throw e;
		}
		return true;
	}



	public synchronized boolean saveAssignmentSubmission(
			AssignmentDTO assignmentSubmits, Context context) throws Exception {
		boolean isupdated = false;

		SQLiteStatement insert = null;
		SQLiteStatement update = null;
		try {

			try {
				database.beginTransactionNonExclusive();
				insert = database
						.compileStatement("INSERT INTO assignment_submit ( " +
								"server_id," +
								"mod_name," +
								"type," +
								"available_time," +
								"text," +
								"status," +
								"user_id," +
								"file_name," +
								"is_submit) " +
								"VALUES ( ?, ?, ?, ?, ?, ?,?, ?,?)");
				update = database
						.compileStatement("UPDATE assignment_submit SET type=?, available_time=?, " +
								"text=?, status=?, user_id=?,file_name=?,is_submit=?, " +
								"submit_id =? where server_id=? and mod_name=?");

				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")) {

					ArrayList<ArrayList<String>> returnListCose = ApplicationUtil
							.getInstance().uploadListFromDB("assignment_submit",
									new String[]{"server_id"					  },
									"server_id=" +
											DatabaseUtils.sqlEscapeString("" + assignmentSubmits.serverId) + " and mod_name=" +
											DatabaseUtils.sqlEscapeString("" + assignmentSubmits.modName), context);

					if (returnListCose != null && !returnListCose.isEmpty()) {
						update.bindString(1, assignmentSubmits.type);
						update.bindString(2, assignmentSubmits.availableTime);
						update.bindString(3, assignmentSubmits.text);
						update.bindString(4,assignmentSubmits.status);
						update.bindString(5,ApplicationUtil.userId);
						update.bindString(6,assignmentSubmits.fileName);
						update.bindString(7,assignmentSubmits.isSubmit);
						update.bindString(8,"");
						update.bindString(9,assignmentSubmits.serverId);
						update.bindString(10,assignmentSubmits.modName);

						update.execute();
						update.clearBindings();
					} else {

						insert.bindString(1,assignmentSubmits.serverId);
						insert.bindString(2,assignmentSubmits.modName);
						insert.bindString(3,assignmentSubmits.type);
						insert.bindString(4,assignmentSubmits.availableTime);
						insert.bindString(5,assignmentSubmits.text);
						insert.bindString(6,assignmentSubmits.status);
						insert.bindString(7,ApplicationUtil.userId);
						insert.bindString(8,assignmentSubmits.fileName);
						insert.bindString(9,assignmentSubmits.isSubmit);
						insert.execute();
						insert.clearBindings();
					}
				}
				database.setTransactionSuccessful();


			} catch (Exception e) {
				throw e;
			} finally {
				database.endTransaction();
			}

				if(assignmentSubmits.type!=null && assignmentSubmits.type.contains("file")){
					try{
						ApplicationUtil
								.getInstance()
								.deleteRowInTable(
										"assignment_grade_files",
										" where assignment_server_id="+DatabaseUtils.sqlEscapeString("" + assignmentSubmits.serverId)+" and module_file_type='submission' and mod_name="+DatabaseUtils.sqlEscapeString("" + assignmentSubmits.modName),
										context);

						database.beginTransactionNonExclusive();
						insert = database
								.compileStatement("INSERT INTO assignment_grade_files " +
										"(" +
										"assignment_server_id," +
										"module_file_type , " +
										"file_url ," +
										"file_size, " +
										"file_id, " +
										"file_name, " +
										"user_id, " +
										"mod_name, " +
										"submit_user_id, " +
										"status) " +
										"VALUES (?, ?, ?, ?, ?, ?, ?, ?,?, ?)");

						update = database
								.compileStatement("UPDATE assignment_grade_files SET file_url=? , " +
										"file_size=?, submit_user_id=?, file_id=?, status=?  where " +
										"assignment_server_id=? and module_file_type = ? and user_id = ? and mod_name=? and file_name=?");

						String fileNames = assignmentSubmits.fileName;
						String[] fileNameArray = null;

						if(fileNames!=null && fileNames.contains("|||")){
							fileNameArray=fileNames.split("\\|\\|\\|");
						}else{
							fileNameArray=new String[1];
							fileNameArray[0]=fileNames;
						}

						logger.warn("assignment delete the grade files inside saving submissions== "+fileNameArray.length);

						for (int i = 0; i < fileNameArray.length; i++) {

							String serverLocation = storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"
									+ File.separator  +fileNameArray[i];

							File file = new File(serverLocation);
							long fileSize = 0L;
							if(file.exists()){
								fileSize = file.length();
							}

							ArrayList<ArrayList<String>> returnList = ApplicationUtil
									.getInstance()
									.uploadListFromDB(
											"assignment_grade_files",
											new String[]{"assignment_server_id"						  },
											"assignment_server_id=" +
													DatabaseUtils.sqlEscapeString("" + assignmentSubmits.serverId) + " and module_file_type='submission' and mod_name="+
													DatabaseUtils.sqlEscapeString("" + assignmentSubmits.modName) + " and file_name = "+
													DatabaseUtils.sqlEscapeString("" + fileNameArray[i]) + " ",
											context);
							if(returnList !=null && !returnList.isEmpty()){
								// update
								update.bindString(1, fileNameArray[i]);
								update.bindString(2, fileSize+"");
								update.bindString(3, "");
								update.bindString(4, "");
								update.bindString(5, "1");
								update.bindString(6,assignmentSubmits.serverId);
								update.bindString(7,"submission");
								update.bindString(8,ApplicationUtil.userId);
								update.bindString(9,assignmentSubmits.modName);
								update.bindString(10,fileNameArray[i]);
								update.execute();
								update.clearBindings();
							} else {
								//insert
								insert.bindString(1,assignmentSubmits.serverId);
								insert.bindString(2,"submission");
								insert.bindString(3,serverLocation);
								insert.bindString(4,fileSize+"");
								insert.bindString(5, "");
								insert.bindString(6, fileNameArray[i]);
								insert.bindString(7, ApplicationUtil.userId);
								insert.bindString(8,assignmentSubmits.modName);
								insert.bindString(9,"");
								insert.bindString(10,"1");
								insert.execute();
								insert.clearBindings();
							}
						}
						database.setTransactionSuccessful();
					} catch (Exception e) {
						throw e;
					}finally{
						database.endTransaction();
					}
				}

				try {
					database.beginTransactionNonExclusive();
					insert = database
							.compileStatement("INSERT INTO activities_users ( " +
									"is_submit," +
									"server_id," +
									"mod_name)" +
									" VALUES ( ?,?,?)");

					update = database
							.compileStatement("UPDATE activities_users SET is_submit=? where server_id=? and mod_name=?");

					if (ApplicationUtil.accessToken != null
							&& !ApplicationUtil.accessToken.equals("")) {
						ArrayList<ArrayList<String>> returnList = ApplicationUtil
								.getInstance().uploadListFromDB("activities_users",
										new String[]{"server_id"	 }, "server_id=" + DatabaseUtils.sqlEscapeString("" + assignmentSubmits.serverId) + " and mod_name=" + DatabaseUtils.sqlEscapeString("" + assignmentSubmits.modName),
										context);

						if(returnList !=null && !returnList.isEmpty()){
							// update
							update.bindString(1, assignmentSubmits.isSubmit);
							update.bindString(2, assignmentSubmits.serverId);
							update.bindString(3, assignmentSubmits.modName);

							update.execute();
							update.clearBindings();
						} else {
							insert.bindString(1,assignmentSubmits.isSubmit);
							insert.bindString(2, assignmentSubmits.serverId);
							insert.bindString(3, assignmentSubmits.modName);

							insert.execute();
							insert.clearBindings();
						}
						isupdated = true;
					}
					database.setTransactionSuccessful();
				} catch (Exception e) {
					return false;
				} finally {
					database.endTransaction();
				}

		} catch (Exception e) {

			throw e;
		}
		return isupdated;
	}

	/**
	 * Returns each matching row as a list of strings in the order of columns, so callers read
	 * values by position. The cursor is closed even when reading fails.
	 */
	/**
	 * Returns every row as a list of column strings in the requested order; an empty list means no
	 * match. The cursor is always closed, even if reading fails.
	 */
	private ArrayList<ArrayList<String>> queryRows(String table, String[] columns, String selection, String[] selectionArgs)
	{
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		Cursor cursor = database2.query(table, columns, selection, selectionArgs, null, null, null);
		try {
			while (cursor.moveToNext()) {
				ArrayList<String> row = new ArrayList<String>();
				// A null columns array (all columns) reads every column of the cursor.
				if (columns != null) {
				for (int i = 0; i < columns.length; i++) {
					row.add(cursor.getString(i));
				}
				} else {
				for (int k = 0; k < cursor.getColumnCount(); k++) {
					row.add(cursor.getString(k));
				}
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	

/** This method saves/updates a student's data to database
*  @param dto - Participant dto object list
*  @return - Returns boolean status for saving data to database 
*/
public synchronized boolean saveParticipants(ParticipantListArrayDTO dto, Context context, boolean isDiffCourse) throws Exception
{	
	boolean flag = false;
	try
	{
		SQLiteStatement instPart, instPartCour, instUpdate, instUpdateCour;
		List<ParticipantListDTO> list = new ArrayList<ParticipantListDTO>();
		list = dto.getData();
		if(null==list){
			// No data on dto to process.
			return false;
		}
		if (logger==null){
			logger = Logger.getLogger(ApplicationUtil.class);
		}
		//Check whether student exists in database
		StringBuilder placeholders = new StringBuilder();
		// Builds one placeholder per participant, e.g. three participants give "?,?,?", with the
		// ids passed as arguments rather than joined into the SQL.
		String[] studentIds = new String[list.size()];
		for(int j=0; j<list.size(); j++)
		{
			if(j>0){
				placeholders.append(",");
			}
			placeholders.append("?");
			studentIds[j] = String.valueOf(list.get(j).getParticipantId());
		}
		String arrayColumns[] = {"participant_server_id", "course_server_id", "role"};
	
		ArrayList<ArrayList<String>> partList = 
				queryRows("participant", arrayColumns, 
				"participant_server_id IN ("+placeholders+")", studentIds);
		
		List<String> serverStuId = new ArrayList<String>();
		List<String> serverCourseId = new ArrayList<String>();
		List<String> serverRoleId = new ArrayList<String>();
		// The three lists are filled in step from the same row, so one index gives a participant's
		// stored id, course ids and role.
		for(int j=0; j<partList.size(); j++)
		{
			List<String> participantList = partList.get(j);
			
			serverStuId.add(participantList.get(0));
			serverCourseId.add(participantList.get(1));
			serverRoleId.add(participantList.get(2));
		}
		
		// The reads above run before the transaction starts. If an exception escapes before
		// setTransactionSuccessful, endTransaction in the finally block rolls back every insert
		// and update of this call, and the exception is rethrown.
		database2.beginTransactionNonExclusive();
		//Insert new student record 
		instPart = database2.compileStatement("INSERT INTO participant ( first_name, last_name, email, phone1, phone2, city, country, course_server_id, role, participant_server_id, groups ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
			
		//Update the student record which is already there in Database.
		instUpdate = database2.compileStatement("UPDATE participant SET first_name = ?, last_name=?, email=?,phone1=?, phone2=?, city=?, country=?, course_server_id=?, role=?, groups=? where participant_server_id= ?");
		instPartCour = database2.compileStatement("INSERT INTO course_group ( group_server_id, group_name, course_server_id ) VALUES ( ?, ?, ? )");
		instUpdateCour = database2.compileStatement("UPDATE course_group SET group_name = ? where group_server_id= ? and course_server_id= ?");
	
		for(int count=0; count<list.size(); count++)
		{
			if (list.get(count).getGroups()!=null && list.get(count).getGroups().trim().length()>0){
				String[] arrGrps1 = null;
				arrGrps1 = list.get(count).getGroups().split(",");
				if(arrGrps1 !=null && !arrGrps1[0].isEmpty()){
					for(int j=0;j<arrGrps1.length;j++){
						// Each comma-separated group entry splits on "|" into course id, group id
						// and group name, e.g. "4|9|Blue" gives course 4, group 9, name "Blue". A
						// group row is updated when that group and course pair already exists and
						// inserted otherwise.
						String[] arrGrps2 = arrGrps1[j].split("\\|");
						String paramList1[] = {"group_server_id"};
						String cond1 = "group_server_id"+"="+"?"+" and "+
								"course_server_id"+"="+"?";
						ArrayList<ArrayList<String>> courseGrpList = 
								queryRows("course_group",
								paramList1, cond1, new String[]{arrGrps2[1], arrGrps2[0]});
						if(courseGrpList !=null && courseGrpList.size()>0){
							instUpdateCour.bindString(1, arrGrps2[2]);
							instUpdateCour.bindString(2, arrGrps2[1]); //Each group entry is courseId|groupId|groupName
							instUpdateCour.bindString(3, arrGrps2[0]);
			 				instUpdateCour.execute();
							instUpdateCour.clearBindings();
						}else{
							instPartCour.bindString(1, arrGrps2[1]);
			 				instPartCour.bindString(2, arrGrps2[2]);
			 				instPartCour.bindString(3, arrGrps2[0]);
			 				instPartCour.execute();
							instPartCour.clearBindings();
						}
					}
				}
			}
		
			// The index found here is valid for all three parallel lists built from the stored
			// rows.
			if(serverStuId.contains(list.get(count).getParticipantId()))
			{
				String courseId = null;
				String role = null;
				int index = serverStuId.indexOf(list.get(count).getParticipantId());
				
				String serverRole = serverRoleId.get(index);
				String serverCourseId1 = serverCourseId.get(index);
				
				// For a different course, the stored role and course ids are merged with the
				// incoming ones instead of replaced. For example, stored role "student" plus
				// incoming "teacher" gives "student,teacher". Stored courses "5" with incoming
				// "5,7" give "5,7".
				if(isDiffCourse){
					role = serverRole+","+list.get(count).getRole();
					String courseId2 = list.get(count).getCourseId();
					String newCourseId = null;
					String[] courseIds = courseId2.split(",");
					
					for(int i=0; i<courseIds.length; i++)
					{
						String ids = courseIds[i];
						// Membership is a substring test on the stored comma-joined string, not a
						// test on each separate id.
						if(!serverCourseId1.contains(ids)){
							if(newCourseId==null || newCourseId.equals("")){
								newCourseId = serverCourseId1+","+ids;
							}else{
								newCourseId+=","+ids;
							}
						}else{
							if(newCourseId==null || newCourseId.equals("")){
								newCourseId = serverCourseId1;
							}else{
								System.out.println("new courseID--- "+newCourseId);
							}
						}
					}
					courseId = newCourseId;
				}else{
					courseId = list.get(count).getCourseId();
					role = list.get(count).getRole();
				}
				instUpdate.bindString(1,""+list.get(count).getFirstName().trim());
				instUpdate.bindString(2,""+list.get(count).getLastName().trim());
				instUpdate.bindString(3,""+list.get(count).getEmail().trim());
				instUpdate.bindString(4,""+list.get(count).getPhone1().trim());
				instUpdate.bindString(5,""+list.get(count).getPhone2().trim());
				instUpdate.bindString(6,""+list.get(count).getCity().trim());
				instUpdate.bindString(7,""+list.get(count).getCountry().trim());
				instUpdate.bindString(8,""+courseId);
				instUpdate.bindString(9,""+role);
				// A null groups value is stored as an empty string, so the column is never left
				// NULL by this update.
				if (list.get(count).getGroups()!=null)
					instUpdate.bindString(10, list.get(count).getGroups());
				else
					instUpdate.bindString(10, "");
				instUpdate.bindString(11,""+list.get(count).getParticipantId());
				instUpdate.execute();
				instUpdate.clearBindings();
			}
			else
			{
				instPart.bindString(1,""+list.get(count).getFirstName().trim());
				instPart.bindString(2,""+list.get(count).getLastName().trim());
				instPart.bindString(3,""+list.get(count).getEmail().trim());
				instPart.bindString(4,""+list.get(count).getPhone1().trim());
				instPart.bindString(5,""+list.get(count).getPhone2().trim());
				instPart.bindString(6,""+list.get(count).getCity().trim());
				// When country is null, parameter 7 stays unbound. After the previous row's
				// clearBindings, that inserts NULL.
				if (list.get(count).getCountry()!=null)
					instPart.bindString(7,""+list.get(count).getCountry().trim());
				instPart.bindString(8,""+list.get(count).getCourseId());
				instPart.bindString(9,""+list.get(count).getRole());
				instPart.bindString(10,""+list.get(count).getParticipantId());
				if (list.get(count).getGroups()!=null)
					instPart.bindString(11,""+list.get(count).getGroups());
				else
					instPart.bindString(11, "");
				instPart.execute();
				instPart.clearBindings();
			}
		
		}
		// The flag is set only after every participant has been written, just before the commit is
		// marked.
		flag = true;
		database2.setTransactionSuccessful();
		logger.info("participant going to end--> "+list.size()+" time is===> "+ApplicationUtil.getDate());
	}
	catch(Exception ex)
	{
		throw ex;
	}
	finally
	{
		database2.endTransaction();
	}
	return flag;
}


public synchronized boolean saveAssignmentSubmit(AssignmentDTO dto, Context context) throws Exception
{
	boolean flag = false;
	try
	{
		SQLiteStatement instAssign, instUpdate;
		database2.beginTransactionNonExclusive();
		instAssign = database2.compileStatement("INSERT INTO assignment_submit ( server_id,mod_name,type,available_time,text,status,user_id,file_name) VALUES ( ?, ?, ?, ?, ?, ?,?, ?)");
		instUpdate = database2.compileStatement("UPDATE assignment_submit SET type=?, available_time=?, text=?, status=?, user_id=?,file_name=? where server_id=? and mod_name=?");
		// Without an access token nothing is written and false is returned. The empty transaction
		// is still marked successful.
		if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals(""))
		{
			String isContains = "server_id"+"="+"?"+" and "+"mod_name"+"="+"?";
			String fields[] = {"server_id"};
			ArrayList<ArrayList<String>> list = null;
			list = queryRows("assignment_submit", fields, isContains,
					new String[]{String.valueOf(dto.serverId), String.valueOf(dto.modName)});
			// An existing row with the same server_id and mod_name is updated, so repeated submits
			// keep one row per pair.
			if(list!=null && !list.isEmpty())
			{
				instUpdate.bindString(1, dto.type);
				instUpdate.bindString(2, dto.availableTime);
				instUpdate.bindString(3, dto.text);
				instUpdate.bindString(4, dto.status);
				instUpdate.bindString(5, ApplicationUtil.userId);
				instUpdate.bindString(6, dto.fileName);
				instUpdate.bindString(7, dto.serverId);
				instUpdate.bindString(8, dto.modName);
				instUpdate.execute();
				instUpdate.clearBindings();
			}
			else
			{
				instAssign.bindString(1, dto.serverId);
				instAssign.bindString(2, dto.modName);
				instAssign.bindString(3, dto.type);
				instAssign.bindString(4, dto.availableTime);
				instAssign.bindString(5, dto.text);
				instAssign.bindString(6, dto.status);
				instAssign.bindString(7, ApplicationUtil.userId);
				instAssign.bindString(8, dto.fileName);
				instAssign.execute();
				instAssign.clearBindings();
			}
			flag = true;
		}
		database2.setTransactionSuccessful();
	}
	catch(Exception e)
	{
		throw e;
	}
	finally
	{
		database2.endTransaction();
	}
	return flag;
}


public synchronized boolean saveQuizAttempts(QuizAttemptList dto, Context context) throws Exception
{	
	boolean flag = false;
	try{
		List<QuizAttempt> quizAttemptList = dto.attempts;
		
		if(logger==null){
			logger = Logger.getLogger(ApplicationUtil.class);
		}
		
		logger.info("quiz attempt trying to save the user quiz attempts- > "+quizAttemptList);
		
		List<String> serverQuizIdsList = new ArrayList<String>();
		
		// Collects the quiz ids already stored locally. Attempts for quizzes not in this list are
		// skipped, not inserted.
		ArrayList<ArrayList<String>> serverQuizIdsDB = ApplicationUtil.getInstance()
				.uploadListFromDB("quiz_user", new String[]{"quiz_server_id"}, 
				null, context);
		
		if(serverQuizIdsDB!=null && !serverQuizIdsDB.isEmpty()){
			for(int i=0;i<serverQuizIdsDB.size();i++){
				serverQuizIdsList.add(serverQuizIdsDB.get(i).get(0));
			}
		}
		
		logger.info("quiz attempt trying to save the user quiz attempts- > "+quizAttemptList+" ");
		
		SQLiteStatement stUpdateRole;
		
		String updateRoleStmt = "";
		// When the key is 3, the update is also limited to the current user. The third parameter
		// is bound only in that case, and the two checks must stay in step.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
			updateRoleStmt = "UPDATE quiz_user SET my_attempt=?  where quiz_server_id= ? and user_id= ?";
		} else {
			updateRoleStmt = "UPDATE quiz_user SET my_attempt=?  where quiz_server_id= ?";
		}
		
		//Begin Database Transaction
		database2.beginTransactionNonExclusive();
		
		//update attempt count
		stUpdateRole = database2.compileStatement(updateRoleStmt);
		
		// The token and connectivity check runs for each attempt. The first failure stops the loop
		// and returns false, but updates made before it are still committed, because
		// setTransactionSuccessful is reached after the loop.
		for(int i=0;i<quizAttemptList.size();i++){
			if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") 
				&& ApplicationUtil.checkInternetConn(context))
			{
				if(serverQuizIdsList.contains(quizAttemptList.get(i).quizServerId)){
					stUpdateRole.bindString(1, quizAttemptList.get(i).myAttempt);
					stUpdateRole.bindString(2, quizAttemptList.get(i).quizServerId);
					if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
						stUpdateRole.bindString(3, ApplicationUtil.userId);
					}
				
					stUpdateRole.execute();
					stUpdateRole.clearBindings();
				}
				
				// The flag stays true for attempts whose quiz is not stored locally, even though
				// nothing is written for them.
				flag = true;
				
			}else{
				flag = false;
				break;
			}
		}
		database2.setTransactionSuccessful();
	
	}catch(Exception ex){
		throw ex;
	}finally{
		database2.endTransaction();
	}
	return flag;
}


	/**
	 * Stores the question bank, questions and choices of a quiz and registers
	 * their images for download.
	 */
	synchronized public boolean syncQuiz(final QuizData qInfo,String quizServerId,String courseServerId,String topicServerId,Context ctx) throws Exception {
		try {
			List<Question> lstQuiz = new ArrayList<Question>();
			List<QuestionChoice> lstChoice = new ArrayList<QuestionChoice>();

			lstQuiz = qInfo.getQuestions();
			List<QuizCategoryItem> lstCategory = qInfo.getCategories();

			/****************************** Question Bank ***************************/
			// To get unique quiz category item by server id
			if(logger == null){  
				logger = Logger.getLogger(ApplicationUtil.class); 
			}
			ArrayList<ArrayList<String>> listStringCategoryItem = new ArrayList<ArrayList<String>>();
			ArrayList<String> listGetQuestionBankServerId = new ArrayList<String>();
			listStringCategoryItem = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"question_bank_data",
							new String[] { "category_id" },
							"quiz_id ="
									+ sqlLiteral(quizServerId),ctx);

			if (listStringCategoryItem != null
					&& !listStringCategoryItem.isEmpty()) {
				for (int k = 0; k < listStringCategoryItem.size(); k++) {
					ArrayList<String> listnew = listStringCategoryItem.get(k);
					listGetQuestionBankServerId.add(listnew.get(0));
				}
			}

			// //////////////////Transaction Start
			try {
				database2.beginTransactionNonExclusive();
				String QUESTION_BANK_INSERT_QUERY = "INSERT INTO question_bank_data ( random_ques_count, is_sub_category, quiz_id, category_id) VALUES ( ?, ?, ?, ?)";
				SQLiteStatement statementQuestion_Bank = database2
						.compileStatement(QUESTION_BANK_INSERT_QUERY);

				String QUESTION_BANK_UPDATE_QUERY = "UPDATE question_bank_data SET random_ques_count=?, is_sub_category=?  where quiz_id= ? and category_id=?";

				SQLiteStatement stmt_question_bank_update = database2
						.compileStatement(QUESTION_BANK_UPDATE_QUERY);
				// stops as soon as the session or the connection is lost
				for (int i = 0; i < lstCategory.size()
						&& ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(ctx); i++) {

					if (listGetQuestionBankServerId.contains(lstCategory
							.get(i).getCategoryId())) {
						stmt_question_bank_update.bindString(1, lstCategory
								.get(i).getRandomQuestionCount());
						stmt_question_bank_update.bindString(2, lstCategory
								.get(i).getSubCategories());
						stmt_question_bank_update.bindString(3,
								quizServerId);
						stmt_question_bank_update.bindString(4, lstCategory
								.get(i).getCategoryId());
						stmt_question_bank_update.execute();
						stmt_question_bank_update.clearBindings();
					} else {
						statementQuestion_Bank.bindString(1,
								lstCategory.get(i).getRandomQuestionCount());
						statementQuestion_Bank.bindString(2,
								lstCategory.get(i).getSubCategories());
						statementQuestion_Bank.bindString(3, quizServerId);
						statementQuestion_Bank
								.bindString(4, lstCategory.get(i)
										.getCategoryId());
						statementQuestion_Bank.execute();
						statementQuestion_Bank.clearBindings();
					}
				}
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}

			ArrayList<ArrayList<String>> tempQuestList = new ArrayList<ArrayList<String>>();
			ArrayList<String> listQuest = new ArrayList<String>();
			tempQuestList = ApplicationUtil.getInstance().uploadListFromDB(
					"question",
					new String[] { "q_server_id" },
					"quiz_id ="
							+ sqlLiteral(quizServerId),ctx);

			if (tempQuestList != null && !tempQuestList.isEmpty()) {
				for (int k = 0; k < tempQuestList.size(); k++) {
					ArrayList<String> listnew = tempQuestList.get(k);
					listQuest.add(listnew.get(0));
				}
			}

			// //////////////////Transaction Start
			try {
				SQLiteStatement statement;
				SQLiteStatement stmt_questupdate;

				if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
					database2.beginTransactionNonExclusive();

					String QUESTION_INSERT_QUERY = "INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id,is_sync,default_value,question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?,?,?,?)";
					statement = database2.compileStatement(QUESTION_INSERT_QUERY);

					String QUESTION_UPDATE_QUERY = "UPDATE question SET name=?, description=?, type=?,category_id=?,is_sync=?,default_value=?,question_correct_answer=?  where q_server_id=? AND quiz_id = ? ";
					stmt_questupdate = database2.compileStatement(QUESTION_UPDATE_QUERY);
				} else {

					database2.beginTransactionNonExclusive();

					String QUESTION_INSERT_QUERY = "INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id, question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?, ?)";
					statement = database2.compileStatement(QUESTION_INSERT_QUERY);

					String QUESTION_UPDATE_QUERY = "UPDATE question SET name=?, description=?, type=?,category_id=? ,question_correct_answer=?where q_server_id=? AND quiz_id = ? ";
					stmt_questupdate = database2.compileStatement(QUESTION_UPDATE_QUERY);
				}

				// stops as soon as the session or the connection is lost
				for (int i = 0; i < lstQuiz.size()
						&& ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(ctx); i++) {

					if (listQuest.contains(lstQuiz.get(i).getServerId())) {
						if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
							stmt_questupdate.bindString(1, lstQuiz.get(i)
									.getName());
							stmt_questupdate.bindString(2, lstQuiz.get(i)
									.getDescription());
							stmt_questupdate.bindString(3, lstQuiz.get(i)
									.getType());
							stmt_questupdate.bindString(4, lstQuiz.get(i)
									.getCategoryId());
							stmt_questupdate.bindString(5, "1");
							stmt_questupdate.bindString(6, lstQuiz.get(i)
									.getDefaultValue());
							stmt_questupdate.bindString(7, ""
									+ lstQuiz.get(i).getCorrectAnswer());
							stmt_questupdate.bindString(8, lstQuiz.get(i)
									.getServerId());
							stmt_questupdate.bindString(9, quizServerId);
							stmt_questupdate.execute();
							stmt_questupdate.clearBindings();
						}
						else{
							stmt_questupdate.bindString(1, lstQuiz.get(i)
									.getName());
							stmt_questupdate.bindString(2, lstQuiz.get(i)
									.getDescription());
							stmt_questupdate.bindString(3, lstQuiz.get(i)
									.getType());
							stmt_questupdate.bindString(4, lstQuiz.get(i)
									.getCategoryId());

							stmt_questupdate.bindString(5, ""
									+ lstQuiz.get(i).getCorrectAnswer());

							stmt_questupdate.bindString(6, lstQuiz.get(i)
									.getServerId());
							stmt_questupdate.bindString(7, quizServerId);
							stmt_questupdate.execute();
							stmt_questupdate.clearBindings();
						}

					} else {

						if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
							statement.bindString(1, lstQuiz.get(i)
									.getName());
							statement.bindString(2, lstQuiz.get(i)
									.getDescription());
							statement.bindString(3, lstQuiz.get(i)
									.getType());
							statement.bindString(4, lstQuiz.get(i)
									.getCategoryId());
							statement.bindString(5,
									lstQuiz.get(i).getServerId());
							statement.bindString(6, quizServerId);
							statement.bindString(7, "1");
							statement.bindString(8, lstQuiz.get(i)
									.getDefaultValue());
							statement.bindString(9, ""
									+ lstQuiz.get(i).getCorrectAnswer());
							statement.execute();
							statement.clearBindings();
						}else{
							statement.bindString(1, lstQuiz.get(i)
									.getName());
							statement.bindString(2, lstQuiz.get(i)
									.getDescription());
							statement.bindString(3, lstQuiz.get(i)
									.getType());
							statement.bindString(4, lstQuiz.get(i)
									.getCategoryId());
							statement.bindString(5,
									lstQuiz.get(i).getServerId());
							statement.bindString(6, quizServerId);
							statement.bindString(7, ""
									+ lstQuiz.get(i).getCorrectAnswer());
							statement.execute();
							statement.clearBindings();
						}


					}
				}
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}


			for (int i = 0; i < lstQuiz.size(); i++) {

				String _localPath;

				/*************************** Question image  *********************/
				String quesImage = lstQuiz.get(i).getImageUrls();
				String quesImageSize=lstQuiz.get(i).getImageSizes();
				String[] quesImgUrlArr = new String[1];
				String[] quesImagesize = new String[1];
				if ((quesImage != null) && !(quesImage.equals(""))) {
					for (int k = 0; k < 1; k++) {
						if (quesImage.contains("|||")) {
							String[] images = quesImage.split("\\|\\|\\|");
							quesImgUrlArr = quesImage.split("\\|\\|\\|");
							if ((quesImageSize != null) && !(quesImageSize.equals(""))) { 
								String[] imagesize = quesImageSize.split("\\|\\|\\|");
								quesImagesize = quesImageSize.split("\\|\\|\\|");
							}
							break;
						} else {
							quesImgUrlArr[k] = quesImage;
							if ((quesImageSize != null) && !(quesImageSize.equals(""))) { 
								quesImagesize[k] = quesImageSize;
							}
							break;
						}
					}
					for (int j = 0; j < quesImgUrlArr.length; j++) {

						String fileName = quesImgUrlArr[j].substring(
								quesImgUrlArr[j].lastIndexOf('/') + 1,
								quesImgUrlArr[j].length());
						String localPath = File.separator
								+ ApplicationConstant.FOLDER_NAME + File.separator
								+ "content" + File.separator + "image"
								+ File.separator 
								+ URLDecoder.decode(fileName, "UTF-8");

						if (quesImgUrlArr[j].trim().length() > 1) {
							String method = quesImgUrlArr[j] + "?forcedownload=1";
							String imagesizes="";
							if(j<quesImagesize.length){
								imagesizes=quesImagesize[j];
							}
							ArrayList<ArrayList<String>> listimages = ApplicationUtil
									.getInstance()
									.uploadListFromDB1(
											"sync_image",
											new String[] { "local_url", "id" },
											"method = " + sqlLiteral(method) + " and quiz_serverid=" + sqlLiteral(quizServerId + ","
											+ lstQuiz.get(i).getServerId()) ,ctx);
							if (listimages != null && !listimages.isEmpty()) {

								for (int k = 0; k < listimages.size(); k++) {
									ArrayList<String> listnew = listimages
											.get(k);
									_localPath = listnew.get(0);
									String imageid=listnew.get(1);
									File zipPath = new File(_localPath);
									if (zipPath.exists()) {
										ContentValues qValues = new ContentValues();

										qValues.put("status", 1);
										qValues.put(
												"image_type",
												"quiz");
										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"sync_image",
														qValues, ctx,  "id=" + sqlLiteral(imageid),null);
									} else {

										syncLogger
												.log("course content sync ",
														"checksum image is not downloaded yet");
									}

								}
							} else {
								ContentValues aValues = new ContentValues();
								aValues.put("method",
										method);
								aValues.put(
										"local_url", localPath);
								aValues.put("is_upload", "D");
								aValues.put("status", "0");
								aValues.put("file_type", "image");
								aValues.put(
										"time_stamp",
										ApplicationUtil
												.getCurrentUnixTime());
								aValues.put("file_name",
										URLDecoder.decode(fileName, "UTF-8"));
								aValues.put("course_id", courseServerId);
								aValues.put("topic_id", topicServerId);
								aValues.put("quiz_serverid", quizServerId+","+
										lstQuiz.get(i).getServerId());
								aValues.put(
										"image_type",
										"quiz");
								aValues.put(
										"image_type",
										"quiz");
								aValues.put(
										"total_size",
										imagesizes);
								ApplicationUtil
										.getInstance()
										.saveCourseInDB(
												"sync_image",
												null,aValues,ctx);
								File zipPath = new File(storagePath+ localPath);
								if (zipPath.exists()) {
									ContentValues qValues = new ContentValues();

									qValues.put("status", 1);
									qValues.put(
											"image_type",
											"quiz");
									ApplicationUtil
											.getInstance()
											.updateDataInDB(
													"sync_image",
													qValues, ctx, "method=" + sqlLiteral(method),null);
								} else {

									syncLogger
											.log("course content sync ",
													"checksum image is not downloaded yet");
								}
							}
						}
					}
				} else {
					syncLogger.log("course content sync ",
							"quiz question Image is blank--- ");
				}
				/**********************Choice***************************************/
				List<QuestionChoice> lstQuizChoice = new ArrayList<QuestionChoice>();
				lstQuizChoice = lstQuiz.get(i).getChoices();

				for (int j = 0; j < lstQuizChoice.size(); j++) {
					ContentValues values = new ContentValues();
					values.put("q_server_id", lstQuiz.get(i)
							.getServerId());
					values.put("choiceanswer", lstQuizChoice
							.get(j).getAnswer());
					values.put("is_correct", lstQuizChoice.get(j)
							.getCorrectAnswer());
					values.put("choice_answer_feedback", lstQuizChoice
							.get(j).getFeedback());
					values.put("choicequestion",lstQuizChoice
							.get(j).getChoiceQuestion());

					if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
						values.put("is_sync", "1");
					}
					else{
						values.put("choice_group", lstQuizChoice
								.get(j).getDragGroup());	
					}

					ArrayList<ArrayList<String>> listanswer = new ArrayList<ArrayList<String>>();
					listanswer = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"answer",
									new String[] { "ans_server_id" },
									"ans_server_id="
											+ sqlLiteral(lstQuizChoice.get(j).getChoiceId())
											+ " and q_server_id="
											+ sqlLiteral(lstQuiz.get(i).getServerId()),ctx);

					if (listanswer != null && !listanswer.isEmpty()) {
						ApplicationUtil
								.getInstance()
								.updateDataInDB(
										"answer",
										values,ctx,
										"ans_server_id="
										+ sqlLiteral(lstQuizChoice.get(j).getChoiceId())
										+ " and q_server_id="
										+ sqlLiteral(lstQuiz.get(i).getServerId()), null);
					} else {
						values.put("ans_server_id", lstQuizChoice
								.get(j).getChoiceId());
						syncLogger.log("course content sync ",
								"insert quiz answer data--->");
						ApplicationUtil.getInstance().saveCourseInDB(
								"answer", null, values, ctx);
					}

					String choiceImgUrl = lstQuizChoice.get(j).getAnswerImageString();
					String choiceImgSize = lstQuizChoice.get(j).getAnswerSizesString();
					String[] choiceImgUrlArr = null;
					String[] choiceImagesize = new String[1];
					if ((choiceImgUrl != null) && !(choiceImgUrl.equals(""))) {
						if ((choiceImgSize != null) && !(choiceImgSize.equals(""))) {
							for (int k = 0; k < 1; k++) {
								if (choiceImgUrl.contains("|||")) {
									String[] images = choiceImgUrl.split("\\|\\|\\|");
									choiceImgUrlArr = choiceImgUrl.split("\\|\\|\\|");
									if (!choiceImagesize.equals("")) {
										String[] imagesize = choiceImgSize.split("\\|\\|\\|");
										choiceImagesize = choiceImgSize.split("\\|\\|\\|");
									}
									break;
								} else {
									choiceImgUrlArr = new String[1];
									choiceImgUrlArr[k] = choiceImgUrl;
									if (!choiceImagesize.equals("")) {
										choiceImagesize[k] = choiceImgSize;
									}
									break;
								}
							}
							for (int k = 0; k < choiceImgUrlArr.length; k++) {
								String fileName = choiceImgUrlArr[k]
										.substring(
												choiceImgUrlArr[k]
														.lastIndexOf('/') + 1,
														choiceImgUrlArr[k].length());
								String localPath = File.separator
										+ ApplicationConstant.FOLDER_NAME + File.separator
										+ "content" + File.separator + "image"
										+ File.separator 
										+ URLDecoder.decode(fileName, "UTF-8");

								if (choiceImgUrlArr[k].trim().length() > 1) {

									String method = choiceImgUrlArr[k] +"?forcedownload=1";
									String imagesizes="";
									if(k<choiceImagesize.length){
										imagesizes=choiceImagesize[k];
									}
									ArrayList<ArrayList<String>> listimages = ApplicationUtil
											.getInstance()
											.uploadListFromDB1(
													"sync_image",
													null,
													"method = " + sqlLiteral(method) + " and quiz_serverid=" + sqlLiteral(quizServerId) ,ctx);
									if (listimages != null && !listimages.isEmpty()) {

										for (int p = 0; p < listimages.size(); p++) {
											ArrayList<String> listnew = listimages
													.get(p);
											_localPath = listnew.get(2);
											String imageid=listnew.get(0);
											File zipPath = new File(_localPath);
											if (zipPath.exists()) {
												ContentValues oValues = new ContentValues();

												oValues.put("status", 1);
												oValues.put(
														"image_type",
														"quiz");

												ApplicationUtil
														.getInstance()
														.updateDataInDB(
																"sync_image",
																oValues,ctx,
																"id=" + sqlLiteral(imageid),null);
											} else {

												syncLogger
														.log("course content sync ",
																"Quiz Option checksum image is not downloaded yet");
											}

										}

									} else {
										ContentValues aValues = new ContentValues();
										aValues.put(
												"method",
												method);
										aValues.put(
												"local_url",
												localPath);
										aValues.put(
												"is_upload", "D");
										aValues.put("status", "0");
										aValues.put("file_type",
												"image");
										aValues.put(
												"time_stamp",
												ApplicationUtil
														.getCurrentUnixTime());
										aValues.put("file_name",
												URLDecoder.decode(fileName, "UTF-8"));
										aValues.put("course_id",
												courseServerId);
										aValues.put("topic_id",
												topicServerId);
										aValues.put("quiz_serverid",
												quizServerId);
										aValues.put(
												"image_type",
												"quiz");
										aValues.put(
												"total_size",
												imagesizes);

										ApplicationUtil.getInstance()
												.saveCourseInDB(
														"sync_image",
														null,
														aValues, ctx);
										File zipPath = new File(storagePath + localPath);
										if (zipPath.exists()) {
											ContentValues oValues = new ContentValues();

											oValues.put("status", 1);
											oValues.put(
													"image_type",
													"quiz");
											ApplicationUtil
													.getInstance()
													.updateDataInDB(
															"sync_image",
															oValues,
															ctx,
															"method=" + sqlLiteral(method),null);
										} else {

											syncLogger
													.log("course content sync ",
															"Quiz Option checksum image is not downloaded yet");
										}
									}
								}
							}

						} else {
							syncLogger.log("course content sync ", "Quiz option all field are blank---->"); 
						}
					} else {
						syncLogger.log("course content sync ", "Quiz option all field are blank---->");
					}

					String choiceFbImgUrl = lstQuizChoice.get(j).getFeedbackImageString();
					String choiceFbImgSize = lstQuizChoice.get(j).getFeedbackSizesString();
					String[] choiceFbImgUrlArr = null;
					String[] choiceFbimageSize = new String[1];
					if ((choiceFbImgUrl != null) && !(choiceFbImgUrl.equals(""))) {
						for (int k = 0; k < 1; k++) {
							if (choiceFbImgUrl.contains("|||")) {
								String[] images = choiceFbImgUrl.split("\\|\\|\\|");
								syncLogger.log("course content sync ", "quiz record image contain pipe is in if---->"+choiceFbImgUrl); 
								choiceFbImgUrlArr = choiceFbImgUrl.split("\\|\\|\\|");
								if ((choiceFbImgSize != null) && !(choiceFbImgSize.equals(""))) {
									String[] imagesize = choiceFbImgSize.split("\\|\\|\\|");
									choiceFbimageSize = choiceFbImgSize.split("\\|\\|\\|");
								}
								break;
							} else {
								choiceFbImgUrlArr = new String[1];
								choiceFbImgUrlArr[k] = choiceFbImgUrl;
								if ((choiceFbImgSize != null) && !(choiceFbImgSize.equals(""))) {
									choiceFbimageSize[k] = choiceFbImgSize;
								}
								break;
							}
						}
						for (int k = 0; k < choiceFbImgUrlArr.length; k++) {
							String fileName = choiceFbImgUrlArr[k].substring(choiceFbImgUrlArr[k].lastIndexOf('/') + 1,
									choiceFbImgUrlArr[k].length());
							String localPath = File.separator+ ApplicationConstant.FOLDER_NAME + File.separator+ "content" + File.separator + "image" + File.separator
									+ URLDecoder.decode(fileName, "UTF-8");
							String feedbackimagesize="";
							if(k<choiceFbimageSize.length){
								feedbackimagesize=choiceFbimageSize[k];
							}
							if (choiceFbImgUrlArr[k].trim().length() > 1) {
								String method = choiceFbImgUrlArr[k] + "?forcedownload=1";
								ArrayList<ArrayList<String>> listimages = ApplicationUtil.getInstance().uploadListFromDB1(
										"sync_image", null,
										"method = " + sqlLiteral(method) + " and quiz_serverid=" + sqlLiteral(quizServerId) ,ctx);
								if (listimages != null && !listimages.isEmpty()) {

									for (int p = 0; p < listimages.size(); p++) {
										ArrayList<String> listnew = listimages.get(p);
										_localPath = listnew.get(2);
										String imageid=listnew.get(0);
										File zipPath = new File(_localPath);
										syncLogger.log("course content sync ", "topic checksum local image url exist--->"+zipPath.exists()); 
										if (zipPath.exists()) {
											ContentValues oValues = new ContentValues();

											oValues.put("status", 1);
											oValues.put("image_type",
													"quiz");

											ApplicationUtil
													.getInstance()
													.updateDataInDB(
															"sync_image",
															oValues,
															ctx,
															"id=" + sqlLiteral(imageid),null);
										} else {

											syncLogger
													.log("course content sync ",
															"checksum image is not downloaded yet");
										}

									}
								} else {
									ContentValues aValues = new ContentValues();
									aValues.put("method",
											method);

									aValues.put("local_url",
											localPath);
									aValues.put("is_upload", "D");
									aValues.put("status", "0");
									aValues.put("file_type",
											"image");
									aValues.put(
											"time_stamp",
											ApplicationUtil
													.getCurrentUnixTime());
									aValues.put("file_name",
											URLDecoder.decode(fileName, "UTF-8"));
									aValues.put("course_id",
											courseServerId);
									aValues.put("topic_id",topicServerId);
									aValues.put("quiz_serverid", quizServerId);
									aValues.put(
											"image_type",
											"quiz");

									aValues.put(
											"total_size",
											feedbackimagesize);
									
									ApplicationUtil.getInstance().saveCourseInDB("sync_image",null, aValues, ctx);   
									File zipPath = new File(storagePath+ localPath);
									if (zipPath.exists()) {
										ContentValues oValues = new ContentValues();
										oValues.put("status", 1);
										oValues.put("image_type", "quiz");
										ApplicationUtil.getInstance().updateDataInDB("sync_image",oValues,
										ctx,"method=" + sqlLiteral(method),null);
									} else {

										syncLogger.log("course content sync ",
												"checksum image is not downloaded yet");
									}
								}
							}
							
						}

					} else {
						syncLogger.log("course content sync ", "quiz record image feedback does not contain---->");
					}

				}
			}

			return true;
		} catch (Exception ex) {
			throw ex;
		}

	}


    private static String quoted(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    
    public synchronized boolean saveAssignModule(AssignModule module, String course_id, String topic_name, String sequence, String visible, Context context) throws Exception {
        SQLiteStatement statement = null, updateStatement = null;
        final String STATEMENT_INSERT = "INSERT INTO activities ( server_id, topic_server_id, cmid, name, mod_name,available_from,available_till,description,calender_uri,modified_time,topic_name,sequence,visible,course,nosubmissions," +
                "submissiondrafts,sendnotifications,sendlatenotifications,sendstudentnotifications,grade,completionsubmit,cutoffdate,teamsubmission," +
                "requireallteammemberssubmit,teamsubmissiongroupingid,blindmarking,revealidentities,attemptreopenmethod,maxattempts,markingworkflow,markingallocation,requiresubmissionstatement," +
                "resubmitflag, display_description,user_id,fileurl,filename,file_id,contentsize,type)" +
                " VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?,?,?,?,?,?,?)";

        String UPDATE_STATEMENT_1 = "UPDATE activities SET server_id=?, topic_server_id=?, cmid=?, name=?, mod_name=?,available_from=?,available_till=?," +
                "description=?,calender_uri=?,modified_time=?,topic_name=?,sequence=?,visible=?,course=?,nosubmissions=?,submissiondrafts=?,sendnotifications=?,sendlatenotifications=?," +
                "sendstudentnotifications=?,grade=?,completionsubmit=?,cutoffdate=?,teamsubmission=?,requireallteammemberssubmit=?,teamsubmissiongroupingid=?,blindmarking=?,revealidentities=?," +
                "attemptreopenmethod=?,maxattempts=?,markingworkflow=?,markingallocation=?,requiresubmissionstatement=?, resubmitflag=? , display_description=? , fileurl=? ,filename =? , file_id=? , contentsize=? , type=? where server_id=? and mod_name=?";


        try {
            database2.beginTransactionNonExclusive();
            statement = database2.compileStatement(STATEMENT_INSERT);
            updateStatement = database2.compileStatement(UPDATE_STATEMENT_1);

            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                if (ApplicationUtil.checkInternetConn(context)) {
                    ArrayList<ArrayList<String>> assignmentList;
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                        assignmentList = ApplicationUtil.getInstance().uploadListFromDB("activities", new String[]{"server_id"}, "server_id=" + quoted(module.getServerId()) + " and mod_name=" + quoted(module.getModName()) + " and user_id=" + quoted(ApplicationUtil.userId), context);
                    } else {
                        assignmentList = ApplicationUtil.getInstance().uploadListFromDB("activities", new String[]{"server_id"}, "server_id=" + quoted(module.getServerId()) + " and mod_name=" + quoted(module.getModName()), context);
                    }

                    if (assignmentList != null && !assignmentList.isEmpty()) {
                        updateStatement.bindString(1, module.getServerId());
                        updateStatement.bindString(2, course_id);
                        updateStatement.bindString(3, module.getCmid());
                        updateStatement.bindString(4, module.getName());
                        updateStatement.bindString(5, module.getModName());
                        updateStatement.bindString(6, module.getAvailableFrom());
                        updateStatement.bindString(7, module.getAvailableTill());
                        updateStatement.bindString(8, "" + module.getDescription());
                        updateStatement.bindString(9, "n");
                        updateStatement.bindString(10, module.getModifiedTime());
                        updateStatement.bindString(11, topic_name);
                        updateStatement.bindString(12, sequence);
                        updateStatement.bindString(13, visible);
                        updateStatement.bindString(14, module.getCourseId());
                        updateStatement.bindString(15, module.getNoSubmissions());
                        updateStatement.bindString(16, module.getSubmissionDrafts());
                        updateStatement.bindString(17, module.getSendNotifications());
                        updateStatement.bindString(18, module.getSendLateNotifications());
                        updateStatement.bindString(19, module.getSendStudentNotifications());
                        updateStatement.bindString(20, module.getGrade());

                        updateStatement.bindString(21, module.getCompletionSubmit());
                        updateStatement.bindString(22, module.getCutoffDate());
                        updateStatement.bindString(23, module.getTeamSubmission());
                        updateStatement.bindString(24, module.getRequireAllTeamMembersSubmit());
                        updateStatement.bindString(25, module.getTeamSubmissionGroupingId());
                        updateStatement.bindString(26, module.getBlindMarking());
                        updateStatement.bindString(27, module.getRevealIdentities());
                        updateStatement.bindString(28, module.getAttemptReopenMethod());
                        updateStatement.bindString(29, module.getMaxAttempts());
                        updateStatement.bindString(30, module.getMarkingWorkflow());
                        updateStatement.bindString(31, module.getMarkingAllocation());
                        updateStatement.bindString(32, module.getRequireSubmissionStatement());
                        updateStatement.bindString(33, "" + module.getResubmitFlag());
                        updateStatement.bindString(34, "" + module.getDisplayDescription());


                        if (module.getFileAttachment() != null) {
                            updateStatement.bindString(35, module.getFileAttachment().getFileUrl());
                            updateStatement.bindString(36, module.getFileAttachment().getFileName());
                            updateStatement.bindString(37, module.getFileAttachment().getFileId());
                            updateStatement.bindLong(38, Long.parseLong(module.getFileAttachment().getFileSize()));
                        } else {
                            updateStatement.bindString(35, "null");
                            updateStatement.bindString(36, "null");
                            updateStatement.bindString(37, "null");
                            updateStatement.bindLong(38, 0);
                        }
                        updateStatement.bindString(39, module.getType());
                        updateStatement.bindString(40, module.getServerId());
                        updateStatement.bindString(41, module.getModName());

                        updateStatement.execute();
                        updateStatement.clearBindings();

                        module.setTopicName(topic_name);
                        NotificationTask appCardsTask = ActivityRegistry.getInstance().getTask(AssignmentActivity.class);

                        if (appCardsTask != null) {
                            appCardsTask.setType("AssignmentUpdationActivity");
                            appCardsTask.setShowAsNotification(0);//1===true
                            appCardsTask.setShowAsSummary(1);//1===true
                            appCardsTask.inputData(module, context);
                        }
                        ActionDispatcher.getInstance().dispatch(appCardsTask);

                    } else {

                        statement.bindString(1, module.getServerId());
                        statement.bindString(2, course_id);
                        statement.bindString(3, module.getCmid());
                        statement.bindString(4, module.getName());
                        statement.bindString(5, module.getModName());
                        statement.bindString(6, module.getAvailableFrom());
                        statement.bindString(7, module.getAvailableTill());
                        statement.bindString(8, "" + module.getDescription());
                        statement.bindString(9, "n");
                        statement.bindString(10, module.getModifiedTime());
                        statement.bindString(11, topic_name);
                        statement.bindString(12, sequence);
                        statement.bindString(13, visible);
                        statement.bindString(14, module.getCourseId());
                        statement.bindString(15, module.getNoSubmissions());
                        statement.bindString(16, module.getSubmissionDrafts());
                        statement.bindString(17, module.getSendNotifications());
                        statement.bindString(18, module.getSendLateNotifications());
                        statement.bindString(19, module.getSendStudentNotifications());
                        statement.bindString(20, module.getGrade());
                        statement.bindString(21, module.getCompletionSubmit());
                        statement.bindString(22, module.getCutoffDate());
                        statement.bindString(23, module.getTeamSubmission());
                        statement.bindString(24, module.getRequireAllTeamMembersSubmit());
                        statement.bindString(25, module.getTeamSubmissionGroupingId());
                        statement.bindString(26, module.getBlindMarking());
                        statement.bindString(27, module.getRevealIdentities());
                        statement.bindString(28, module.getAttemptReopenMethod());
                        statement.bindString(29, module.getMaxAttempts());
                        statement.bindString(30, module.getMarkingWorkflow());
                        statement.bindString(31, module.getMarkingAllocation());
                        statement.bindString(32, module.getRequireSubmissionStatement());
                        statement.bindString(33, "" + module.getResubmitFlag());
                        statement.bindString(34, "" + module.getDisplayDescription());
                        statement.bindString(35, "" + ApplicationUtil.userId);

                        if (module.getFileAttachment() != null) {
                            statement.bindString(36, module.getFileAttachment().getFileUrl());
                            statement.bindString(37, module.getFileAttachment().getFileName());
                            statement.bindString(38, module.getFileAttachment().getFileId());
                            statement.bindLong(39, Long.parseLong(module.getFileAttachment().getFileSize()));
                        } else {
                            statement.bindString(36, "null");
                            statement.bindString(37, "null");
                            statement.bindString(38, "null");
                            statement.bindLong(39, 0);
                        }
                        statement.bindString(40, module.getType());
                        statement.execute();
                        statement.clearBindings();

                        module.setTopicName(topic_name);
                        NotificationTask appCardsTask = ActivityRegistry.getInstance().getTask(AssignmentActivity.class);

                        if (appCardsTask != null) {
                            appCardsTask.setShowAsNotification(0);
                            appCardsTask.setShowAsSummary(1);
                            appCardsTask.setType("AssignmentAdditionActivity");
                            appCardsTask.inputData(module, context);
                        }
                        ActionDispatcher.getInstance().dispatch(appCardsTask);

                    }

                }
            }
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            database2.endTransaction();
        }

        //  update or insert in activities_users table
        ContentValues values = new ContentValues();
        syncLogger.log("course content sync ", "assignment list value submit save data called for====> serverId--> " + module.getServerId());
        values.put("user_id", ApplicationUtil.userId);
        values.put("server_id", module.getServerId());
        values.put("submitstatus", "0");
        values.put("mod_name", module.getModName());
        values.put("cmid", module.getCmid());

        //check if this assignment exists in activities_users table
        ArrayList<ArrayList<String>> activities_user_list = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"}, "user_id = " + quoted(ApplicationUtil.userId) + " AND server_id = " + quoted(module.getServerId()) + " and mod_name=" + quoted(module.getModName()), context);

        if (activities_user_list != null && !activities_user_list.isEmpty()) {
            // exists then update
            ApplicationUtil.getInstance().updateDataInDB("activities_users", values, context, "user_id = " + quoted(ApplicationUtil.userId) + " AND server_id = " + quoted(module.getServerId()) + " and mod_name=" + quoted(module.getModName()), null);
        } else {
            // create that row
            ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, values, context);
        }

        //inserting the max_submission_size_bytes,is_file_type,is_online_type,is_word_limit_enabled,word_limit,assignment_server_id
        final String STATEMENT_INSERT2 = "INSERT INTO activities_config (assignment_server_id, word_limit  " +
                ",is_word_limit_enabled  " +
                ",is_online_type, is_file_type" +
                ",max_file_submissions, max_submission_size_bytes" +
                ",mod_name) VALUES ( ?, ?, ?, ?, ?, ?,?,?)";
        final String UPDATE_STATEMENT_2 = "UPDATE activities_config SET word_limit=? ,is_word_limit_enabled=? ,is_online_type=?" +
                ",is_file_type=?,max_file_submissions=?,max_submission_size_bytes=?  where mod_name=? and assignment_server_id=? ";

        try {
            database2.beginTransactionNonExclusive();
            statement = database2.compileStatement(STATEMENT_INSERT2);
            updateStatement = database2.compileStatement(UPDATE_STATEMENT_2);

            ArrayList<SubmissionModule> plugins = module.getSubmissionModules();
            int len = plugins.size();
            ArrayList<ArrayList<String>> metadataListModule = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"assignment_server_id"}, "assignment_server_id=" + quoted(module.getServerId()) + " and mod_name=" + quoted(module.getModName()), context);

            // the settings of all plugins are bound first, the single config row is written after the loop
            if (metadataListModule != null && !metadataListModule.isEmpty()) {
                for (int i = 0; i < len; i++) {

                    // for assignsubmission online text
                    if (plugins.get(i) != null && plugins.get(i).getType() != null && plugins.get(i).getType().equalsIgnoreCase("onlinetext")) {
                        if (plugins.get(i).getPlugins() != null && !plugins.get(i).getPlugins().isEmpty()) {
                            int len2 = plugins.get(i).getPlugins().size();

                            for (int j = 0; j < len2; j++) {
                                ArrayList<SubmissionPlugin> fields = plugins.get(i).getPlugins();
                                if (fields != null && !fields.isEmpty()) {
                                    int len3 = fields.size();
                                    for (int k = 0; k < len3; k++) {
                                        if (fields.get(k) != null && fields.get(k).getType().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<PluginConfig> settings = fields.get(k).getConfigs();
                                            if (settings != null && !settings.isEmpty()) {
                                                HashMap<String, String> setting = new HashMap<>();
                                                for (int m = 0; m < settings.size(); m++) {
                                                    PluginConfig pluginSetting = settings.get(m);
                                                    setting.put(pluginSetting.getName(), pluginSetting.getValue());
                                                }
                                                String enabled = setting.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String wordlimit = setting.get("wordlimit");
                                                    String wordlimitenabled = setting.get("wordlimitenabled");
                                                    if (wordlimitenabled != null && wordlimitenabled.equalsIgnoreCase("1")) {
                                                        updateStatement.bindString(1, wordlimit);
                                                        updateStatement.bindString(2, "true");
                                                        updateStatement.bindString(3, "true");
                                                    } else {
                                                        updateStatement.bindString(1, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                        updateStatement.bindString(2, "true");
                                                        updateStatement.bindString(3, "true");
                                                    }

                                                } else {
                                                    updateStatement.bindString(1, "0");
                                                    updateStatement.bindString(2, "false");
                                                    updateStatement.bindString(3, "false");

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else if (plugins.get(i) != null && plugins.get(i).getType() != null && plugins.get(i).getType().equalsIgnoreCase("file")) {

                        // for file
                        if (plugins.get(i).getPlugins() != null && !plugins.get(i).getPlugins().isEmpty()) {
                            int len2 = plugins.get(i).getPlugins().size();

                            // for assignsubmission field
                            for (int j = 0; j < len2; j++) {
                                ArrayList<SubmissionPlugin> fields = plugins.get(i).getPlugins();
                                if (fields != null && !fields.isEmpty()) {
                                    int len3 = fields.size();
                                    for (int k = 0; k < len3; k++) {
                                        if (fields.get(k) != null && fields.get(k).getType().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<PluginConfig> settings = fields.get(k).getConfigs();
                                            if (settings != null && !settings.isEmpty()) {
                                                HashMap<String, String> setting = new HashMap<>();
                                                for (int m = 0; m < settings.size(); m++) {
                                                    PluginConfig pluginSetting = settings.get(m);
                                                    setting.put(pluginSetting.getName(), pluginSetting.getValue());
                                                }
                                                String enabled = setting.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String maxfilesubmissions = setting.get("maxfilesubmissions");
                                                    String maxsubmissionsizebytes = setting.get("maxsubmissionsizebytes");

                                                    updateStatement.bindString(4, "true");

                                                    if (maxfilesubmissions != null && !maxfilesubmissions.equalsIgnoreCase("0") && !maxfilesubmissions.equals("")) {
                                                        updateStatement.bindString(5, maxfilesubmissions);
                                                    } else {
                                                        updateStatement.bindString(5, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
                                                    }
                                                    if (maxsubmissionsizebytes != null && !maxsubmissionsizebytes.equalsIgnoreCase("0")) {

                                                        updateStatement.bindString(6, maxsubmissionsizebytes);
                                                    } else {
                                                        updateStatement.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                    }
                                                } else {
                                                    updateStatement.bindString(4, "false");
                                                    updateStatement.bindString(5, "0");
                                                    updateStatement.bindString(6, "0");
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                updateStatement.bindString(7, module.getModName());
                updateStatement.bindString(8, module.getServerId());
                updateStatement.execute();
                updateStatement.clearBindings();
            } else {
                for (int i = 0; i < len; i++) {
                    statement.bindString(1, module.getServerId());
                    // for assignsubmission online text
                    if (plugins.get(i) != null && plugins.get(i).getType() != null && plugins.get(i).getType().equalsIgnoreCase("onlinetext")) {
                        if (plugins.get(i).getPlugins() != null && !plugins.get(i).getPlugins().isEmpty()) {
                            int len2 = plugins.get(i).getPlugins().size();
                            for (int j = 0; j < len2; j++) {
                                ArrayList<SubmissionPlugin> fields = plugins.get(i).getPlugins();
                                if (fields != null && !fields.isEmpty()) {
                                    int len3 = fields.size();
                                    for (int k = 0; k < len3; k++) {
                                        if (fields.get(k) != null && fields.get(k).getType().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<PluginConfig> settings = fields.get(k).getConfigs();
                                            if (settings != null && !settings.isEmpty()) {
                                                HashMap<String, String> setting = new HashMap<>();
                                                for (int m = 0; m < settings.size(); m++) {
                                                    PluginConfig pluginSetting = settings.get(m);
                                                    setting.put(pluginSetting.getName(), pluginSetting.getValue());
                                                }
                                                String enabled = setting.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String wordlimit = setting.get("wordlimit");
                                                    String wordlimitenabled = setting.get("wordlimitenabled");
                                                    if (wordlimitenabled != null && wordlimitenabled.equalsIgnoreCase("1")) {
                                                        statement.bindString(2, wordlimit);
                                                        statement.bindString(3, "true");
                                                        statement.bindString(4, "true");
                                                    } else {
                                                        statement.bindString(2, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                        statement.bindString(3, "true");
                                                        statement.bindString(4, "true");
                                                    }

                                                } else {
                                                    statement.bindString(2, "0");
                                                    statement.bindString(3, "false");
                                                    statement.bindString(4, "false");

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else if (plugins.get(i) != null && plugins.get(i).getType() != null && plugins.get(i).getType().equalsIgnoreCase("file")) {

                        // for file
                        if (plugins.get(i).getPlugins() != null && !plugins.get(i).getPlugins().isEmpty()) {
                            int len2 = plugins.get(i).getPlugins().size();

                            // for assignsubmission field
                            for (int j = 0; j < len2; j++) {
                                ArrayList<SubmissionPlugin> fields = plugins.get(i).getPlugins();
                                if (fields != null && !fields.isEmpty()) {
                                    int len3 = fields.size();
                                    for (int k = 0; k < len3; k++) {
                                        if (fields.get(k) != null && fields.get(k).getType().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<PluginConfig> settings = fields.get(k).getConfigs();
                                            if (settings != null && !settings.isEmpty()) {
                                                HashMap<String, String> setting = new HashMap<>();
                                                for (int m = 0; m < settings.size(); m++) {
                                                    PluginConfig pluginSetting = settings.get(m);
                                                    setting.put(pluginSetting.getName(), pluginSetting.getValue());
                                                }
                                                String enabled = setting.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String maxfilesubmissions = setting.get("maxfilesubmissions");
                                                    String maxsubmissionsizebytes = setting.get("maxsubmissionsizebytes");

                                                    statement.bindString(5, "true");

                                                    if (maxfilesubmissions != null && maxfilesubmissions.equalsIgnoreCase("0")) {
                                                        statement.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
                                                    } else {
                                                        statement.bindString(6, maxfilesubmissions);
                                                    }
                                                    if (maxsubmissionsizebytes != null && maxsubmissionsizebytes.equalsIgnoreCase("0")) {

                                                        statement.bindString(7, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                    } else {
                                                        statement.bindString(7, "" + maxsubmissionsizebytes);
                                                    }
                                                } else {
                                                    statement.bindString(5, "false");
                                                    statement.bindString(6, "0");
                                                    statement.bindString(7, "0");
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                statement.bindString(8, module.getModName());
                statement.execute();
                statement.clearBindings();
            }
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            database2.endTransaction();
        }

        // save images of assignment in sync image
        String prepareImageUrl = module.getImageUrls();
        String prepareImageSize = module.getImageSizes();


        if (prepareImageUrl != null && !prepareImageUrl.equals("") && !prepareImageSize.equals("") && !prepareImageSize.equals("")) {
            String[] imageUrl = new String[1];
            String[] imageSize = new String[1];
            if ((prepareImageUrl.contains("|||"))) {
                String imgParts[] = prepareImageUrl.split("\\|\\|\\|");
                int imgCount = imgParts.length;
                imageUrl = new String[imgCount];

                syncLogger.log("course content sync ", "assign list image contain pipe is in if---->" + prepareImageUrl);
                imageUrl = (prepareImageUrl).split("\\|\\|\\|");
                //for size
                if (!prepareImageSize.equals("")) {
                    String imgSizeParts[] = prepareImageSize.split("\\|\\|\\|");
                    int imgSizeCount = imgSizeParts.length;
                    imageSize = new String[imgSizeCount];
                    imageSize = (prepareImageSize).split("\\|\\|\\|");
                }

            } else {
                syncLogger.log("course content sync ", "assign list  image not contain pipe is in else---->" + prepareImageUrl);
                imageUrl[0] = prepareImageUrl;

                //for size
                if (!prepareImageSize.equals("")) {
                    imageSize[0] = prepareImageSize;
                }
            }
            syncLogger.log("course content sync ", "survey Image array size " + imageUrl.length);


            for (int i = 0; i < imageUrl.length; i++) {

                String sync_content_image_name = imageUrl[i].substring(imageUrl[i].lastIndexOf('/') + 1, imageUrl[i].length());
                String local_url = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(sync_content_image_name, "UTF-8");

                syncLogger.log("course content sync ", "first image is----> " + imageUrl[i]);
                if (imageUrl[i].trim().length() > 1) {
                    String url_image = imageUrl[i] + "?forcedownload=1";
                    String total_size = "";
                    if (i < imageSize.length) {
                        total_size = imageSize[i];
                    }
                    ArrayList<ArrayList<String>> image_list = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + quoted(url_image), context);

                    if (image_list != null && !image_list.isEmpty()) {
                        for (int m = 0; m < image_list.size(); m++) {
                            ArrayList<String> imageList = image_list.get(m);
                            String local_image_url = imageList.get(2);
                            String id = imageList.get(0);
                            syncLogger.log("course content sync ", "checksum local image url is--->  " + local_image_url);
                            File imgFile = new File(local_image_url);
                            syncLogger.log("course content sync ", "checksum local image url exist--->" + imgFile.exists());

                            if (imgFile.exists()) {
                                syncLogger.log("course content sync ", "checksum topic images are not changed checksum matched---> id is--> " + id);
                                ContentValues cv = new ContentValues();
                                cv.put("status", 1);
                                cv.put("image_type", "assign");
                                ApplicationUtil.getInstance().updateDataInDB("sync_image", cv, context, "id=" + quoted(id), null);
                            } else {
                                syncLogger.log("course content sync ", "checksum image is not downloaded yet");
                            }
                        }
                        syncLogger.log("course content sync ", "record exist no action");
                    } else {
                        syncLogger.log("course content sync ", "record not exist save in lcoal database");
                        ContentValues cv = new ContentValues();

                        cv.put("method", url_image);

                        cv.put("local_url", local_url);
                        cv.put("is_upload", "D");
                        cv.put("status", "0");
                        cv.put("file_type", "image");
                        cv.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        cv.put("file_name", URLDecoder.decode(sync_content_image_name, "UTF-8"));
                        cv.put("course_id", module.getCourseId());
                        cv.put("topic_id", course_id);
                        cv.put("image_type", "assign");
                        cv.put("quiz_serverid", module.getServerId());
                        cv.put("total_size", total_size);
                        ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, cv, context);

                        File imgFile = new File(storagePath + local_url);

                        syncLogger.log("course content sync ", "checksum local image url exist--->" + imgFile.exists());
                        if (imgFile.exists()) {
                            syncLogger.log("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> " + url_image);
                            ContentValues cv2 = new ContentValues();
                            cv2.put("status", 1);
                            cv2.put("image_type", "assign");
                            ApplicationUtil.getInstance().updateDataInDB("sync_image", cv2, context, "method=" + quoted(url_image), null);
                        } else {
                            syncLogger.log("course content sync ", "checksum image is not downloaded yet");

                        }
                    }

                }
            }
        } else {
            syncLogger.log("course content sync ", "assign list image is null----->");
        }


        //for table assignment_submit
        final String STATEMENT_INSERT_SUBMIT = "INSERT INTO assignment_submit ( server_id,user_id,topic_id,mod_name) VALUES ( ?, ?, ?, ?)";

        final String UPDATE_STATEMENT_SUBMIT = "UPDATE assignment_submit SET mod_name=? where server_id=? and user_id=?";

        try {
            database2.beginTransactionNonExclusive();
            statement = database2.compileStatement(STATEMENT_INSERT_SUBMIT);
            updateStatement = database2.compileStatement(UPDATE_STATEMENT_SUBMIT);

            ArrayList<ArrayList<String>> assignment_submit_id_list = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id"}, "server_id=" + quoted(module.getServerId()) + " and user_id=" + quoted(ApplicationUtil.userId), context);

            if (assignment_submit_id_list != null && !assignment_submit_id_list.isEmpty()) {

                updateStatement.bindString(1, module.getModName());
                updateStatement.bindString(2, module.getServerId());
                updateStatement.bindString(3, ApplicationUtil.userId);
                updateStatement.execute();
                updateStatement.clearBindings();
            } else {
                statement.bindString(1, module.getServerId());
                statement.bindString(2, ApplicationUtil.userId);
                statement.bindString(3, course_id);
                statement.bindString(4, module.getModName());
                statement.execute();
                statement.clearBindings();
            }
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            database2.endTransaction();
        }

        return true;
    }


    public synchronized boolean syncQuizQuestions(QuizData quizData, String strQuizServerId,
                                                  Context context) throws Exception {
        try {


            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            SQLiteStatement statement = null;
            SQLiteStatement statement1 = null;

            List<Question> questions = new ArrayList<>();
            questions = quizData.getQuestions();

            boolean isDataInTable = false;

            ArrayList<String> arrList = new ArrayList<>();

            //Get question Server Id
            ArrayList<ArrayList<String>> quizQuestionsServerId = ApplicationUtil.getInstance().uploadListFromDB("question", new String[]{"q_server_id"},
                    "quiz_id =" + sqlLiteral(strQuizServerId), context);

            if (quizQuestionsServerId != null && !quizQuestionsServerId.isEmpty()) {

                for (int i = 0; i < quizQuestionsServerId.size(); i++) {

                    arrList.add(quizQuestionsServerId.get(i).get(0));
                }
            }
            try {

                database2.beginTransactionNonExclusive();

                statement = database2.compileStatement("INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id,question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?, ?)");

                statement1 = database2.compileStatement("UPDATE question SET name=?, description=?, type=?,category_id=?, question_correct_answer=? where q_server_id=? AND quiz_id = ? ");

                for (int k = 0; k < questions.size(); k++) {
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                        if (ApplicationUtil.checkInternetConn(context)) {
                            if (arrList.contains(questions.get(k).getServerId())) {


                                statement1.bindString(1, questions.get(k).getName());
                                statement1.bindString(2, questions.get(k).getDescription());
                                statement1.bindString(3, questions.get(k).getType());
                                statement1.bindString(4, questions.get(k).getCategoryId());
                                statement1.bindString(5, questions.get(k).getCorrectAnswer());
                                statement1.bindString(6, questions.get(k).getServerId());
                                statement1.bindString(7, strQuizServerId);
                                statement1.execute();

                                statement1.clearBindings();


                            } else {

                                statement.bindString(1, questions.get(k).getName());
                                statement.bindString(2, questions.get(k).getDescription());
                                statement.bindString(3, questions.get(k).getType());
                                statement.bindString(4, questions.get(k).getCategoryId());
                                statement.bindString(5, questions.get(k).getServerId());
                                statement.bindString(6, strQuizServerId);
                                statement.bindString(7, questions.get(k).getCorrectAnswer());
                                statement.execute();

                                statement.clearBindings();
                            }
                            isDataInTable = true;

                        } else {
                            isDataInTable = false;
                            break;
                        }
                    } else {
                        isDataInTable = false;
                        break;
                    }
                }

                database2.setTransactionSuccessful();


            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();

            }


            //Insert options
            ContentValues contentValues = null;

            for (int y = 0; y < questions.size(); y++) {

                // Image URLs and their sizes arrive joined by "|||"
                String fromLine = "\\|\\|\\|";
                String toLine = "|||";

                String imageToLine = "|||";

                ArrayList<ArrayList<String>> existingImages = null;
                String q_image = questions.get(y).getImageUrls();
                String q_image_id = questions.get(y).getServerId();
                String q_image_size = questions.get(y).getImageSizes();
                if (q_image != null && !q_image.equals("")) {
                    String[] q_images = new String[1];
                    String[] q_imageSize = new String[1];

                    if (q_image.contains(imageToLine)) {
                        q_images = new String[q_image.split("\\|\\|\\|").length];
                        q_images = q_image.split("\\|\\|\\|");
                        if (q_image_size != null && !q_image_size.equals("")) {
                            q_imageSize = new String[q_image_size.split("\\|\\|\\|").length];
                            q_imageSize = q_image_size.split("\\|\\|\\|");
                        }
                    } else {
                        q_images[0] = q_image;
                        if (q_image_size != null && !q_image_size.equals("")) {
                            q_imageSize[0] = q_image_size;
                        }
                    }

                    for (int p = 0; p < q_images.length; p++) {
                        String image_name_id_q = q_images[p].substring(q_images[p].lastIndexOf('/') + 1, q_images[p].length());
                        String image_localurl_q = File.separator + ApplicationConstant.FOLDER_NAME +
                                File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(image_name_id_q, "UTF-8");
                        if (q_images[p].trim().length() > 1) {
                            q_images[p] = q_images[p] + "?forcedownload=1";

                            String q_imageSize_1 = "";
                            if (p < q_imageSize.length) {
                                q_imageSize_1 = q_imageSize[p];
                            }

                            existingImages = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(q_images[p])
                                    + " and quiz_serverid=" + sqlLiteral(strQuizServerId + "," + q_image_id), context);
                            if (existingImages != null && !existingImages.isEmpty()) {

                                for (int i = 0; i < existingImages.size(); i++) {
                                    ArrayList<String> arrData = existingImages.get(i);
                                    String strLocalUrl = arrData.get(2);
                                    String strId = arrData.get(0);
                                    File imageFile = new File(strLocalUrl);
                                    if (imageFile.exists()) {
                                        contentValues = new ContentValues();
                                        contentValues.put("status", 1);
                                        contentValues.put("image_type", "quiz");
                                        ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "id=" + sqlLiteral(strId), null);
                                    } else {
                                        syncLogger.log("course content sync ", "Quiz questions randomization checksum image is not downloaded yet");
                                    }
                                }
                            } else {
                                contentValues = new ContentValues();
                                contentValues.put("method", q_images[p]);
                                contentValues.put("local_url", image_localurl_q);
                                contentValues.put("is_upload", "D");
                                contentValues.put("status", "0");
                                contentValues.put("file_type", "image");
                                contentValues.put("time_stamp", com.talbevel.app.util.ApplicationUtil.getCurrentUnixTime());
                                contentValues.put("file_name", URLDecoder.decode(image_name_id_q, "UTF-8"));
                                contentValues.put("course_id", "0");
                                contentValues.put("topic_id", "0");
                                contentValues.put("quiz_serverid", strQuizServerId + "," + q_image_id);
                                contentValues.put("image_type", "quiz");
                                contentValues.put("image_type", "quiz");
                                contentValues.put("total_size", q_imageSize_1);
                                ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, contentValues, context);
                                File imageFile = new File(storagePath + image_localurl_q);
                                if (imageFile.exists()) {
                                    contentValues = new ContentValues();
                                    contentValues.put("status", 1);
                                    contentValues.put("image_type", "quiz");
                                    ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "method=" + sqlLiteral(q_images[p]), null);
                                } else {
                                    syncLogger.log("course content sync ", "Quiz questions randomization checksum image is not downloaded yet");
                                }
                            }
                        }

                    }

                } else {

                    syncLogger.log("course content sync ", "Quiz questions randomization Image is blank--- ");
                }


                List<QuestionChoice> choices = new ArrayList<QuestionChoice>();


                choices = questions.get(y).getChoices();

                for (int i = 0; i < choices.size(); i++) {


                    contentValues = new ContentValues();

                    contentValues.put("q_server_id", questions.get(y).getServerId());
                    contentValues.put("choiceanswer", choices.get(i).getAnswer());
                    contentValues.put("is_correct", choices.get(i).getCorrectAnswer());
                    contentValues.put("choice_answer_feedback", choices.get(i).getFeedback());

                    ArrayList<ArrayList<String>> itemInfoList = ApplicationUtil.getInstance().uploadListFromDB("answer", null,
                            "ans_server_id=" +
                                    sqlLiteral(choices.get(i).getChoiceId()) + " and q_server_id=" + sqlLiteral(questions.get(y).getServerId()), context);

                    if (itemInfoList != null && !itemInfoList.isEmpty()) {
                        ApplicationUtil.getInstance().updateDataInDB("answer", contentValues, context, "ans_server_id=" +
                                sqlLiteral(choices.get(i).getChoiceId()) + " and q_server_id=" + sqlLiteral(questions.get(y).getServerId()), null);

                    } else {


                        contentValues.put("ans_server_id", choices.get(i).getChoiceId());
                        syncLogger.log("course content sync ", "Quiz questions randomization insert quiz answer data--->");
                        ApplicationUtil.getInstance().saveCourseInDB("answer", null, contentValues, context);
                    }

                    //insert choice answer image inside option
                    String choiceAnswer = choices.get(i).getAnswerImageString();
                    String choiceImgSize = choices.get(i).getAnswerSizesString();
                    if (choiceAnswer != null && !choiceAnswer.equals("") && choiceImgSize != null && !choiceImgSize.equals("")) {

                        String[] imgPaths = new String[1];
                        String[] imgSize = new String[1];

                        if (choiceAnswer.contains(toLine)) {
                            String[] imgPath = new String[choiceAnswer.split(fromLine).length];
                            imgPaths = choiceAnswer.split(fromLine);

                            if (!imgSize.equals("")) {
                                String[] imgSize1 = new String[choiceImgSize.split(fromLine).length];
                                imgSize = choiceImgSize.split(fromLine);
                            }
                        } else {
                            imgPaths[0] = choiceAnswer;
                            if (!imgSize.equals("")) {
                                imgSize[0] = choiceImgSize;
                            }
                        }

                        for (int p = 0; p < imgPaths.length; p++) {
                            String image_name_id = imgPaths[p].substring(imgPaths[p].lastIndexOf('/') + 1, imgPaths[p].length());
                            String image_localurl = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"
                                    + File.separator + "image" + File.separator + URLDecoder.decode(image_name_id, "UTF-8");
                            if (imgPaths[p].trim().length() > 1) {
                                imgPaths[p] = imgPaths[p] + "?forcedownload=1";
                                String qImageSize = "";
                                if (p < imgSize.length) {
                                    qImageSize = imgSize[p];
                                }
                                existingImages = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(imgPaths[p])
                                        + " and quiz_serverid=" + sqlLiteral(strQuizServerId + "," + questions.get(y).getServerId()), context);
                                if (existingImages != null && !existingImages.isEmpty()) {

                                    for (int q = 0; q < existingImages.size(); q++) {
                                        ArrayList<String> arrData = existingImages.get(q);

                                        String strLocalUrl = arrData.get(2);
                                        String strId = arrData.get(0);
                                        File imageFile = new File(strLocalUrl);
                                        if (imageFile.exists()) {
                                            contentValues = new ContentValues();
                                            contentValues.put("status", 1);
                                            contentValues.put("image_type", "quiz");
                                            ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "id=" + sqlLiteral(strId), null);
                                        } else {
                                            syncLogger.log("course content sync ", "Quiz questions randomization Option checksum image is not downloaded yet");
                                        }
                                    }
                                } else {
                                    contentValues = new ContentValues();
                                    contentValues.put("method", imgPaths[p]);
                                    contentValues.put("local_url", image_localurl);
                                    contentValues.put("is_upload", "D");
                                    contentValues.put("status", "0");
                                    contentValues.put("file_type", "image");
                                    contentValues.put("time_stamp", com.talbevel.app.util.ApplicationUtil.getCurrentUnixTime());
                                    contentValues.put("file_name", URLDecoder.decode(image_name_id, "UTF-8"));
                                    contentValues.put("course_id", "0");
                                    contentValues.put("topic_id", "0");
                                    contentValues.put("quiz_serverid", strQuizServerId + "," + questions.get(y).getServerId());
                                    contentValues.put("image_type", "quiz");
                                    contentValues.put("total_size", qImageSize);
                                    ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, contentValues, context);
                                    File imageFile = new File(storagePath + image_localurl);
                                    if (imageFile.exists()) {
                                        contentValues = new ContentValues();
                                        contentValues.put("status", 1);
                                        contentValues.put("image_type", "quiz");
                                        ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "method=" + sqlLiteral(imgPaths[p]), null);
                                    } else {
                                        syncLogger.log("course content sync ", "Quiz questions randomization Option checksum image is not downloaded yet");
                                    }
                                }
                            }

                        }
                    } else {
                        syncLogger.log("course content sync ", "Quiz questions randomization randomization option all field are blank---->");
                    }
                    //insert choice answer image inside option end


                    //insert feedback image inside option
                    String feedbackImage = choices.get(i).getFeedbackImageString();
                    String feedbackImgSize = choices.get(i).getFeedbackSizesString();

                    if (feedbackImage != null && !feedbackImage.equals("")) {

                        String[] imgPaths = new String[1];
                        String[] imgSize = new String[1];

                        if (feedbackImage.contains(toLine)) {
                            String[] imgPath = new String[feedbackImage.split(fromLine).length];
                            imgPaths = feedbackImage.split(fromLine);
                            if (feedbackImgSize != null && !feedbackImgSize.equals("")) {
                                String[] imgSize1 = new String[feedbackImgSize.split(fromLine).length];
                                imgSize = feedbackImgSize.split(fromLine);
                            }
                        } else {
                            imgPaths[0] = feedbackImage;
                            if (feedbackImgSize != null && !feedbackImgSize.equals("")) {
                                imgSize[0] = feedbackImgSize;
                            }
                        }

                        for (int p = 0; p < imgPaths.length; p++) {

                            String image_name_id = imgPaths[p].substring(imgPaths[p].lastIndexOf('/') + 1, imgPaths[p].length());
                            String image_localurl = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"
                                    + File.separator + "image" + File.separator + URLDecoder.decode(image_name_id, "UTF-8");
                            String qImageSize = "";
                            if (p < imgSize.length) {
                                qImageSize = imgSize[p];
                            }

                            if (imgPaths[p].trim().length() > 1) {

                                imgPaths[p] = imgPaths[p] + "?forcedownload=1";

                                existingImages = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(imgPaths[p])
                                        + " and quiz_serverid=" + sqlLiteral(strQuizServerId + "," + questions.get(y).getServerId()), context);
                                if (existingImages != null && !existingImages.isEmpty()) {

                                    for (int q = 0; q < existingImages.size(); q++) {
                                        ArrayList<String> arrData = existingImages.get(q);

                                        String strLocalUrl = arrData.get(2);
                                        String strId = arrData.get(0);
                                        File imageFile = new File(strLocalUrl);
                                        if (imageFile.exists()) {
                                            contentValues = new ContentValues();
                                            contentValues.put("status", 1);
                                            contentValues.put("image_type", "quiz");
                                            ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "id=" + sqlLiteral(strId), null);
                                        } else {
                                            syncLogger.log("course content sync ", "Quiz questions randomization checksum image is not downloaded yet");
                                        }
                                    }
                                } else {
                                    contentValues = new ContentValues();
                                    contentValues.put("method", imgPaths[p]);
                                    contentValues.put("local_url", image_localurl);
                                    contentValues.put("is_upload", "D");
                                    contentValues.put("status", "0");
                                    contentValues.put("file_type", "image");
                                    contentValues.put("time_stamp", com.talbevel.app.util.ApplicationUtil.getCurrentUnixTime());
                                    contentValues.put("file_name", URLDecoder.decode(image_name_id, "UTF-8"));
                                    contentValues.put("course_id", "0");
                                    contentValues.put("topic_id", "0");
                                    contentValues.put("quiz_serverid", strQuizServerId + "," + questions.get(y).getServerId());
                                    contentValues.put("image_type", "quiz");
                                    contentValues.put("total_size", qImageSize);
                                    ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, contentValues, context);
                                    File imageFile = new File(storagePath + image_localurl);
                                    if (imageFile.exists()) {
                                        contentValues = new ContentValues();
                                        contentValues.put("status", 1);
                                        contentValues.put("image_type", "quiz");
                                        ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "method=" + sqlLiteral(imgPaths[p]), null);
                                    } else {
                                        syncLogger.log("course content sync ", "Quiz questions randomization checksum image is not downloaded yet");
                                    }
                                }
                            }

                        }
                    } else {
                        syncLogger.log("course content sync ", "Quiz questions randomization record image feedback does not contain---->");
                    }

                }
                isDataInTable = true;
                //End insert

            }
            return isDataInTable;
        } catch (Exception ex) {
            throw ex;
        }

    }


    public synchronized boolean syncMyAnswers(AnswerSubmission answerSubmission, String strQuizServerId,
                                              Context context) throws Exception {

        if (logger == null) {
            logger = Logger.getLogger(ApplicationUtil.class);
        }

        try {
            SQLiteStatement statement = null;
            SQLiteStatement statement1 = null;

            List<AnswerRecord> arrAnswerRecord = new ArrayList<>();
            arrAnswerRecord = answerSubmission.attempts;

            //Start answer sync
            try {
                database2.beginTransactionNonExclusive();


                //Insert the top record into local database

                statement = database2.compileStatement("INSERT INTO my_answer (q_server_id, answer, timestamp, my_attempt, quiz_id, user_id, is_upload) VALUES ( ?, ?, ?, ?, ?, ?, ?)");

                statement1 = database2.compileStatement("UPDATE my_answer SET q_server_id= ?, answer= ?, timestamp= ?, my_attempt= ?, quiz_id= ?, user_id= ? where quiz_id=? AND q_server_id = ? AND user_id=?");

                if (arrAnswerRecord.size() > 0) {

                    ArrayList<ArrayList<String>> itemInfoList = new ArrayList<>();


                    List<AnswerItem> answerRecordList = new ArrayList<>();
                    answerRecordList = arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers;
                    for (int a = 0; a < answerRecordList.size(); a++) {
                        String strQServerId = arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).questionId;

                        String strQuestionType = arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).questionType;

                        itemInfoList = ApplicationUtil.getInstance().uploadListFromDB("my_answer", new String[]{"q_server_id"},
                                "quiz_id=" + sqlLiteral(strQuizServerId) + " AND q_server_id = " + sqlLiteral(strQServerId), context);
                        if (itemInfoList != null && !itemInfoList.isEmpty()) {

                            if (strQuestionType != null && (strQuestionType.equalsIgnoreCase("essay") || strQuestionType.equalsIgnoreCase("shortanswer"))) {
                                statement1.bindString(2, "" + arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).answerText);
                            } else {
                                statement1.bindString(2, "" + arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).answer);
                            }


                            statement1.bindString(1, arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).questionId);

                            statement1.bindString(3, arrAnswerRecord.get(arrAnswerRecord.size() - 1).attempt.timestamp);

                            statement1.bindString(4, arrAnswerRecord.get(arrAnswerRecord.size() - 1).attempt.attemptNumber);

                            statement1.bindString(5, strQuizServerId);
                            statement1.bindString(6, ApplicationUtil.userId);
                            statement1.bindString(7, strQuizServerId);
                            statement1.bindString(8, strQServerId);
                            statement1.bindString(9, ApplicationUtil.userId);
                            statement1.execute();

                            statement1.clearBindings();
                        } else {
                            if (strQuestionType != null && (strQuestionType.equalsIgnoreCase("essay") || strQuestionType.equalsIgnoreCase("shortanswer"))) {
                                statement.bindString(2, "" + arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).answerText);
                            } else {
                                statement.bindString(2, "" + arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).answer);
                            }


                            statement.bindString(1, arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).questionId);

                            statement.bindString(3, arrAnswerRecord.get(arrAnswerRecord.size() - 1).attempt.timestamp);


                            statement.bindString(4, arrAnswerRecord.get(arrAnswerRecord.size() - 1).attempt.attemptNumber);


                            statement.bindString(5, strQuizServerId);
                            statement.bindString(6, ApplicationUtil.userId);
                            statement.bindString(7, "1");
                            statement.execute();

                            statement.clearBindings();
                        }
                    }
                }

                database2.setTransactionSuccessful();


            } catch (Exception e) {

                throw e;
            } finally {
                database2.endTransaction();

            }

            return true;
        } catch (Exception ex) {
            throw ex;
        }

    }

	
	/**
	 * Returns true only when a token and an internet connection were both present and the row was
	 * written.
	 */
	public synchronized boolean saveScorm(AssignModuleDetail scorm, int topic_id,int sequence, int visibility,
			Context context) throws Exception {
		boolean flag = true;
		try {
			database2.beginTransactionNonExclusive();
			SQLiteStatement insertStatement = database2.compileStatement("INSERT INTO scorm ( id, topicid, cmid, name, path,available_from,available_till,description,topic_name,sequence,visible,course,grade,timemodified,attempts) VALUES"
					+ " ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?)");
			SQLiteStatement updateStatement2 = database2
					.compileStatement("UPDATE scorm SET id=?, topicid=?, "
							+ "cmid=?, name=?, path=?,available_from=?,available_till=?,description=?,topic_name=?,sequence=?,visible=?,course=?,grade=?,timemodified=?,attempts=? where id=?");
			
			// Without a non-empty access token nothing is written and false is returned.
			if(ApplicationUtil.accessToken != null&& !ApplicationUtil.accessToken.equals("")) {
				
				//check for internet availability
				if(ApplicationUtil.checkInternetConn(context)){
						
						ApplicationUtil newapplicationUtil = ApplicationUtil.getInstance();
						
						ArrayList<String>columns2= new ArrayList<String>();
						columns2.add("id");
						// The id is escaped as a quoted SQL string literal because it is
						// concatenated into the selection rather than bound.
						String selection2 = "id="+DatabaseUtils.sqlEscapeString(""+scorm.id);
						ArrayList<ArrayList<String>> existingRows=null;
						
		            	existingRows = newapplicationUtil.uploadListFromDB("scorm", columns2.toArray(new String[0]), selection2,context);
						
		            	// an existing row with this id is updated, otherwise a new one is inserted
		            	if((existingRows == null) || (existingRows!=null && existingRows.isEmpty())){
		            		insertStatement.bindString(1, ""+scorm.id);
		            		insertStatement.bindString(2, ""+topic_id);	 
		            		insertStatement.bindString(3, ""+scorm.cmid);	 
		            		insertStatement.bindString(4, scorm.name);	 
		            		insertStatement.bindString(5, scorm.path);
		            		insertStatement.bindString(6, ""+scorm.availableFrom);
		            		insertStatement.bindString(7, ""+scorm.availableTill);
		            		insertStatement.bindString(8, scorm.description);	 
		            		// topic_name is always stored as "n", not taken from the scorm object.
		            		insertStatement.bindString(9, "n");	 
		            		insertStatement.bindString(10, String.valueOf(sequence));
		            		insertStatement.bindString(11, String.valueOf(visibility));
		            		insertStatement.bindString(12, ""+scorm.course);	 
		            		insertStatement.bindString(13, ""+scorm.grade);	 
		            		insertStatement.bindString(14, ""+scorm.timeModified);	 
		            		insertStatement.bindString(15, ""+scorm.attempts);	 
		            		insertStatement.execute();
		            		insertStatement.clearBindings();
						}else{
							
							updateStatement2.bindString(1, ""+scorm.id);	    	
		            		updateStatement2.bindString(2, ""+topic_id);	 
		            		updateStatement2.bindString(3, ""+scorm.cmid);	 
		            		updateStatement2.bindString(4, scorm.name);	 
		            		updateStatement2.bindString(5, scorm.path);
		            		updateStatement2.bindString(6, ""+scorm.availableFrom);
		            		updateStatement2.bindString(7, ""+scorm.availableTill);
		            		// Unlike the insert, description is concatenated here, so a null
		            		// description is stored as the text "null" instead of making
		            		// bindString throw.
		            		updateStatement2.bindString(8, ""+scorm.description);	
		            		updateStatement2.bindString(9, "n");	 
		            		updateStatement2.bindString(10, String.valueOf(sequence));
		            		updateStatement2.bindString(11, String.valueOf(visibility));
		            		updateStatement2.bindString(12, ""+scorm.course);	 
		            		updateStatement2.bindString(13, ""+scorm.grade);	 
		            		updateStatement2.bindString(14, ""+scorm.timeModified);	 
		            		updateStatement2.bindString(15, ""+scorm.attempts);	
							// The sixteenth parameter is the where id, so the row is matched on
							// the same id it is set to.
							updateStatement2.bindString(16, ""+scorm.id);	
							updateStatement2.execute();
							updateStatement2.clearBindings();
		            		
						}
				}
				else{
					flag = false;
				}
			}
			else{
				flag = false;
			}
			// The transaction is marked successful even when flag is false; in that case no
			// statement ran, so committing is harmless and the caller learns of the skip only from
			// the return value.
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			// Runs on every path, including a rethrown exception, so the transaction begun above
			// is always closed; an exception before setTransactionSuccessful rolls back any insert
			// or update.
			database2.endTransaction();
		}
		return flag;
	}


    public synchronized boolean saveAssignModuleWithPackage(AssignModule moduleObj, String topic_server_id,String topic_name,String sequence,String visible, Context mContext) throws Exception 
	{
		boolean isSave = false;

		try 
		{
			database2.beginTransactionNonExclusive();

			String strSql1 = "INSERT INTO activities "
					+ "( server_id, topic_server_id, cmid, name, mod_name,available_from,available_till,description,calender_uri,modified_time,topic_name,sequence,visible,course,nosubmissions,submissiondrafts,sendnotifications,sendlatenotifications,sendstudentnotifications,grade,completionsubmit,cutoffdate,teamsubmission,requireallteammemberssubmit,teamsubmissiongroupingid,blindmarking,revealidentities,attemptreopenmethod,maxattempts,markingworkflow,markingallocation,requiresubmissionstatement,resubmitflag,grade_type,grade_scale,grade_max_point,grading_method_max_point) VALUES "
					+ "( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?,?,?,?,?)";

			SQLiteStatement preparedSql = database2.compileStatement(strSql1);
			String strSql2 = "UPDATE activities SET server_id=?, topic_server_id=?, cmid=?, name=?, mod_name=?,available_from=?,available_till=?,description=?,calender_uri=?,modified_time=?,topic_name=?,sequence=?,visible=?,course=?,nosubmissions=?,submissiondrafts=?,sendnotifications=?,sendlatenotifications=?,sendstudentnotifications=?,grade=?,completionsubmit=?,cutoffdate=?,teamsubmission=?,requireallteammemberssubmit=?,teamsubmissiongroupingid=?,blindmarking=?,revealidentities=?,attemptreopenmethod=?,maxattempts=?,markingworkflow=?,markingallocation=?,requiresubmissionstatement=?, resubmitflag=?,grade_type=?,grade_scale=?,grade_max_point=?,grading_method_max_point=? where server_id=? and mod_name=?";
			SQLiteStatement preparedImageStatement = database2
					.compileStatement(strSql2);
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")) 
			{
				if (ApplicationUtil.checkInternetConn(mContext)&& !ApplicationUtil.checkServiceRunningStatus()) 
				{
					// entity already exist in db overwrite this object else
					// insert it in database
					ArrayList<ArrayList<String>> getExistRecord = ApplicationUtil
							.getInstance().uploadListFromDB("activities",
									new String[] { "server_id" },
									"server_id=" + sqlLiteral(moduleObj.getServerId()) + " and mod_name="+sqlLiteral(moduleObj.getModName()), mContext);
					if (getExistRecord != null && !getExistRecord.isEmpty()) 
					{
						preparedImageStatement.bindString(1, moduleObj.getServerId());
	                    preparedImageStatement.bindString(2, topic_server_id);
	                    preparedImageStatement.bindString(3, moduleObj.getCmid());
	                    preparedImageStatement.bindString(4, moduleObj.getName());
	                    preparedImageStatement.bindString(5, moduleObj.getModName());
	                    preparedImageStatement.bindString(6, moduleObj.getAvailableFrom());
	                    preparedImageStatement.bindString(7, moduleObj.getAvailableTill());
	                    preparedImageStatement.bindString(8, "" + moduleObj.getDescription());
	                    preparedImageStatement.bindString(9, "n");
	                    preparedImageStatement.bindString(10, moduleObj.getModifiedTime());
	                    preparedImageStatement.bindString(11, topic_name);
	                    preparedImageStatement.bindString(12, sequence);
	                    preparedImageStatement.bindString(13, visible);
	                    preparedImageStatement.bindString(14, moduleObj.getCourseId());
	                    preparedImageStatement.bindString(15, moduleObj.getNoSubmissions());
	                    preparedImageStatement.bindString(16, moduleObj.getSubmissionDrafts());
	                    preparedImageStatement.bindString(17, moduleObj.getSendNotifications());
	                    preparedImageStatement.bindString(18, moduleObj.getSendLateNotifications());
	                    preparedImageStatement.bindString(19, moduleObj.getSendStudentNotifications());
	                    preparedImageStatement.bindString(20, moduleObj.getGrade());
	                    preparedImageStatement.bindString(21, moduleObj.getCompletionSubmit());
	                    preparedImageStatement.bindString(22, moduleObj.getCutoffDate());
	                    preparedImageStatement.bindString(23, moduleObj.getTeamSubmission());
	                    preparedImageStatement.bindString(24, moduleObj.getRequireAllTeamMembersSubmit());
	                    preparedImageStatement.bindString(25, moduleObj.getTeamSubmissionGroupingId());
	                    preparedImageStatement.bindString(26, moduleObj.getBlindMarking());
	                    preparedImageStatement.bindString(27, moduleObj.getRevealIdentities());
	                    preparedImageStatement.bindString(28, moduleObj.getAttemptReopenMethod());
	                    preparedImageStatement.bindString(29, moduleObj.getMaxAttempts());
	                    preparedImageStatement.bindString(30, moduleObj.getMarkingWorkflow());
	                    preparedImageStatement.bindString(31, moduleObj.getMarkingAllocation());
	                    preparedImageStatement.bindString(32, moduleObj.getRequireSubmissionStatement());
	                    preparedImageStatement.bindString(33, "" + moduleObj.getResubmitFlag());
	                    preparedImageStatement.bindString(34, "" + moduleObj.getGradeType());
	                    preparedImageStatement.bindString(35, "" + moduleObj.getGradeScale());
	                    preparedImageStatement.bindString(36, "" + moduleObj.getGradeMaxPoint());
	                    preparedImageStatement.bindString(37, "" + moduleObj.getGradingMethodMaxPoint());


						preparedImageStatement.bindString(38, moduleObj.getServerId());
						preparedImageStatement.bindString(39, moduleObj.getModName());
						preparedImageStatement.execute();
						preparedImageStatement.clearBindings();

					} 
					else 
					{
						preparedSql.bindString(1, moduleObj.getServerId());
						preparedSql.bindString(2, topic_server_id);
						preparedSql.bindString(3, moduleObj.getCmid());
						preparedSql.bindString(4, moduleObj.getName());
						preparedSql.bindString(5, moduleObj.getModName());
						preparedSql.bindString(6, moduleObj.getAvailableFrom());
						preparedSql.bindString(7, moduleObj.getAvailableTill());
						preparedSql.bindString(8, "" + moduleObj.getDescription());
						preparedSql.bindString(9, "n");
						preparedSql.bindString(10, moduleObj.getModifiedTime());
						preparedSql.bindString(11, topic_name);
						preparedSql.bindString(12, sequence);
						preparedSql.bindString(13, visible);
						preparedSql.bindString(14, moduleObj.getCourseId());
						preparedSql.bindString(15, moduleObj.getNoSubmissions());
						preparedSql.bindString(16, moduleObj.getSubmissionDrafts());
						preparedSql.bindString(17, moduleObj.getSendNotifications());
						preparedSql.bindString(18, moduleObj.getSendLateNotifications());
						preparedSql.bindString(19, moduleObj.getSendStudentNotifications());
						preparedSql.bindString(20, moduleObj.getGrade());
						preparedSql.bindString(21, moduleObj.getCompletionSubmit());
						preparedSql.bindString(22, moduleObj.getCutoffDate());
						preparedSql.bindString(23, moduleObj.getTeamSubmission());
						preparedSql.bindString(24, moduleObj.getRequireAllTeamMembersSubmit());
						preparedSql.bindString(25, moduleObj.getTeamSubmissionGroupingId());
						preparedSql.bindString(26, moduleObj.getBlindMarking());
						preparedSql.bindString(27, moduleObj.getRevealIdentities());
						preparedSql.bindString(28, moduleObj.getAttemptReopenMethod());
						preparedSql.bindString(29, moduleObj.getMaxAttempts());
						preparedSql.bindString(30, moduleObj.getMarkingWorkflow());
						preparedSql.bindString(31, moduleObj.getMarkingAllocation());
						preparedSql.bindString(32, moduleObj.getRequireSubmissionStatement());
						preparedSql.bindString(33, "" + moduleObj.getResubmitFlag());
						preparedSql.bindString(34, "" + moduleObj.getGradeType());
						preparedSql.bindString(35, "" + moduleObj.getGradeScale());
						preparedSql.bindString(36, "" + moduleObj.getGradeMaxPoint());
						preparedSql.bindString(37, "" + moduleObj.getGradingMethodMaxPoint());

						preparedSql.execute();
						preparedSql.clearBindings();
					}
					isSave = true;
				}
			}
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally 
		{
			database2.endTransaction();
		}

			// inserting in activities_users table
			ContentValues activitiesUser_cv = new ContentValues();
			syncLogger.log("course content sync ", "assignment list value submit save data called for====> serverId--> " + moduleObj.getServerId());
			activitiesUser_cv.put("user_id", ApplicationUtil.userId);
			activitiesUser_cv.put("server_id", moduleObj.getServerId());
			activitiesUser_cv.put("submitstatus", "0");
			activitiesUser_cv.put("mod_name", moduleObj.getModName());
			activitiesUser_cv.put("cmid", moduleObj.getCmid());

			ArrayList<ArrayList<String>> alrError1 = new ArrayList<ArrayList<String>>();
			alrError1 = ApplicationUtil.getInstance().uploadListFromDB(
					"activities_users", new String[] { "server_id" },
					"user_id = " + sqlLiteral(ApplicationUtil.userId)
							+ " AND server_id = " + sqlLiteral(moduleObj.getServerId()) + " and mod_name="+sqlLiteral(moduleObj.getModName()),
					mContext);
			if (alrError1 != null && !alrError1.isEmpty()) 
			{
				ApplicationUtil.getInstance().updateDataInDB("activities_users",
						activitiesUser_cv, mContext,
						"user_id = " + sqlLiteral(ApplicationUtil.userId)
								+ " AND server_id = " + sqlLiteral(moduleObj.getServerId()) + " " +
										"and mod_name="+sqlLiteral(moduleObj.getModName()),
						null);
			} 
			else 
			{
				ApplicationUtil.getInstance().saveCourseInDB("activities_users", null,
						activitiesUser_cv, mContext);
			}

				try 
				{
					String feedback_types = "";
					String strSql5 = "UPDATE activities SET feedback_type=? where server_id=? and mod_name=?";
					SQLiteStatement preparedStatementsql5 = database2.compileStatement(strSql5);
					database2.beginTransactionNonExclusive();
					String strSql3 = "INSERT INTO activities_config (assignment_server_id, word_limit  ,is_word_limit_enabled  ,is_online_type, is_file_type,max_file_submissions, max_submission_size_bytes,mod_name) VALUES ( ?, ?, ?, ?, ?, ?,?,?)";
					SQLiteStatement preparedstatement2 = database2
							.compileStatement(strSql3);
					String strSql4 = "UPDATE activities_config SET word_limit=? ,is_word_limit_enabled=? ,is_online_type=?,is_file_type=?,max_file_submissions=?,max_submission_size_bytes=?  where mod_name=? and assignment_server_id=? ";
					SQLiteStatement preparedImageStatement1 = database2
							.compileStatement(strSql4);
					ArrayList<SubmissionModule> submissionModuleList = moduleObj
							.getSubmissionModules();
					ArrayList<ArrayList<String>> existRecord = ApplicationUtil
							.getInstance().uploadListFromDB("activities_config",
									new String[] { "assignment_server_id" },
									"assignment_server_id=" + sqlLiteral(moduleObj.getServerId())
											+ " and mod_name="+sqlLiteral(moduleObj.getModName()), mContext);
					if (existRecord != null && !existRecord.isEmpty()) 
					{

						for (int i = 0; i < submissionModuleList.size(); i++) 
						{
							if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType()
											.equalsIgnoreCase("onlinetext")) 
							{
								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins().isEmpty()) 
								{
									for (int k = 0; k < submissionModuleList.get(i)
											.getPlugins().size(); k++) 
									{
										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList
												.get(i).getPlugins();
										if (pluginObject != null
												&& !pluginObject.isEmpty()) 
										{
											for (int j = 0; j < pluginObject.size(); j++) 
											{

												if (pluginObject.get(j) != null
														&& pluginObject
																.get(j)
																.getType()
																.equalsIgnoreCase(
																		"assignsubmission")) 
												{

													ArrayList<PluginConfig> configObject = pluginObject
															.get(j).getConfigs();
													if (configObject != null
															&& !configObject
																	.isEmpty()) 
													{
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject
																.size(); k1++) 
														{
															PluginConfig objectConfig = configObject
																	.get(k1);
															configMap
																	.put(
																			objectConfig
																					.getName(),
																			objectConfig
																					.getValue());
														}

														String value = configMap
																.get("enabled");

														if (value != null
																&& value.equalsIgnoreCase("1")) 
														{
															String wordLimit = configMap
																	.get("wordlimit");
															String wordLimitEnable = configMap
																	.get("wordlimitenabled");
															if (wordLimitEnable != null
																	&& wordLimitEnable
																			.equalsIgnoreCase("1")) 
															{

																preparedImageStatement1
																		.bindString(
																				1,
																				wordLimit);
																preparedImageStatement1
																		.bindString(
																				2,
																				"true");
																preparedImageStatement1
																		.bindString(
																				3,
																				"true");

															} 
															else 
															{
																preparedImageStatement1
																		.bindString(
																				1,
																				ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
																preparedImageStatement1
																		.bindString(
																				2,
																				"true");
																preparedImageStatement1
																		.bindString(
																				3,
																				"true");

															}

														} 
														else 
														{
															preparedImageStatement1
																	.bindString(
																			1,
																			"0");
															preparedImageStatement1
																	.bindString(
																			2,
																			"false");
															preparedImageStatement1
																	.bindString(
																			3,
																			"false");
														}
													}

												}
											}
										}
									}

								}

							} 
							else if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType()
											.equalsIgnoreCase("file")) 
							{
								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins().isEmpty()) 
								{
									for (int k = 0; k < submissionModuleList.get(i).getPlugins().size(); k++) 
									{
										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList
												.get(i).getPlugins();
										if (pluginObject != null
												&& !pluginObject.isEmpty()) 
										{
											for (int j = 0; j < pluginObject.size(); j++) 
											{

												if (pluginObject.get(j) != null
														&& pluginObject.get(j).getType().equalsIgnoreCase("assignsubmission"))
												{

													ArrayList<PluginConfig> configObject = pluginObject.get(j).getConfigs();
													if (configObject != null&& !configObject.isEmpty()) 
													{
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject.size(); k1++) 
														{
															PluginConfig objectConfig = configObject.get(k1);
															configMap.put(objectConfig.getName(),objectConfig.getValue());
														}

														String value = configMap.get("enabled");

														if (value != null && value.equalsIgnoreCase("1")) 
														{
															String maxfilesubmissions = configMap.get("maxfilesubmissions");
															String maxsubmissionsizebytes = configMap.get("maxsubmissionsizebytes");

															preparedImageStatement1.bindString(4, "true");

															if (maxfilesubmissions != null&& !maxfilesubmissions.equalsIgnoreCase("0")&& !maxfilesubmissions.equals("")) 
															{
																preparedImageStatement1.bindString(5,maxfilesubmissions);

															} else 
															{
																preparedImageStatement1
																		.bindString(
																				5,
																				ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
															}
															if (maxsubmissionsizebytes != null
																	&& !maxsubmissionsizebytes
																	.equalsIgnoreCase("0")) 
															{
																preparedImageStatement1
																		.bindString(
																				6,
																				maxsubmissionsizebytes);

															} 
															else 
															{
																preparedImageStatement1
																		.bindString(
																				6,
																				ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
															}

														} 
														else 
														{
															preparedImageStatement1
																	.bindString(4,"false");
															preparedImageStatement1
																	.bindString(5,"0");
															preparedImageStatement1
																	.bindString(6,"0");
														}
													}

												}
												if (pluginObject.get(j) != null
														&& pluginObject.get(j).getType().equalsIgnoreCase("assignfeedback"))
												{
													ArrayList<PluginConfig> configObject = pluginObject.get(j).getConfigs();
													if (configObject != null&& !configObject.isEmpty()) 
													{
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject.size(); k1++) 
														{
															PluginConfig objectConfig = configObject.get(k1);
															configMap.put(objectConfig.getName(),objectConfig.getValue());
														}

														String value = configMap.get("enabled");

														if (value != null&& value.equalsIgnoreCase("1")) 
														{
															feedback_types = !feedback_types.equals("")? feedback_types+ "|||feedback_files": feedback_types+ "feedback_files";
														}
													}

												}
											}
										}
									}

								}
							} 
							else if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType().equalsIgnoreCase("offline")) 
							{
								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins().isEmpty()) 
								{
									for (int k = 0; k < submissionModuleList.get(i).getPlugins().size(); k++) 
									{
										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList.get(i).getPlugins();
										if (pluginObject != null&& !pluginObject.isEmpty()) 
										{
											for (int j = 0; j < pluginObject.size(); j++) 
											{
												ArrayList<PluginConfig> configObject = pluginObject.get(j).getConfigs();
												if (configObject != null&& !configObject.isEmpty()) 
												{
													HashMap<String, String> configMap = new HashMap<String, String>();
													for (int k1 = 0; k1 < configObject.size(); k1++) 
													{
														PluginConfig objectConfig = configObject.get(k1);
														configMap.put(objectConfig.getName(),objectConfig.getValue());
													}

													String value = configMap.get("enabled");

													if (value == null || !value.equalsIgnoreCase("1")) 
													{
														preparedImageStatement1.bindString(4, "false");
														preparedImageStatement1.bindString(5, "0");
														preparedImageStatement1.bindString(6, "0");
													}
												}
											}
										}
									}

								}

							} 
							else if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType().equalsIgnoreCase("comments")) 
							{
								if (submissionModuleList.get(i).getPlugins() != null&& !submissionModuleList.get(i).getPlugins().isEmpty()) 
								{
									for (int k = 0; k < submissionModuleList.get(i).getPlugins().size(); k++) 
									{
										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList.get(i).getPlugins();
										if (pluginObject != null&& !pluginObject.isEmpty()) 
										{
											for (int j = 0; j < pluginObject.size(); j++) 
											{

												if (pluginObject.get(j) != null&& pluginObject.get(j).getType().equalsIgnoreCase("assignfeedback"))
												{

													ArrayList<PluginConfig> configObject = pluginObject.get(j).getConfigs();
													if (configObject != null&& !configObject.isEmpty()) 
													{
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject.size(); k1++) 
														{
															PluginConfig objectConfig = configObject.get(k1);
															configMap.put(objectConfig.getName(),objectConfig.getValue());
														}

														String value = configMap.get("enabled");

														if (value != null&& value.equalsIgnoreCase("1")) 
														{
															feedback_types = !feedback_types.equals("")? feedback_types+ "|||feedback_comments": feedback_types+ "feedback_comments";
														}
													}

												}
											}
										}
									}

								}

							}

						}
						preparedImageStatement1.bindString(7,
								moduleObj.getModName());
						preparedImageStatement1.bindString(8,
								moduleObj.getServerId());
						preparedImageStatement1.execute();
						preparedImageStatement1.clearBindings();

					} else {

						for (int i = 0; i < submissionModuleList.size(); i++) {

							preparedstatement2.bindString(1, moduleObj.getServerId());
							if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType()
											.equalsIgnoreCase("onlinetext")) {

								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins().isEmpty()) {

									for (int k = 0; k < submissionModuleList.get(i)
											.getPlugins().size(); k++) {

										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList
												.get(i).getPlugins();
										if (pluginObject != null
												&& !pluginObject.isEmpty()) {

											for (int j = 0; j < pluginObject.size(); j++) {

												if (pluginObject.get(j) != null
														&& pluginObject
																.get(j)
																.getType()
																.equalsIgnoreCase(
																		"assignsubmission")) {

													ArrayList<PluginConfig> configObject = pluginObject
															.get(j).getConfigs();
													if (configObject != null
															&& !configObject
																	.isEmpty()) {
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject
																.size(); k1++) {
															PluginConfig objectConfig = configObject
																	.get(k1);
															configMap
																	.put(
																			objectConfig
																					.getName(),
																			objectConfig
																					.getValue());
														}

														String value = configMap
																.get("enabled");

														if (value != null
																&& value.equalsIgnoreCase("1")) {
															String wordLimit = configMap
																	.get("wordlimit");
															String wordLimitEnable = configMap
																	.get("wordlimitenabled");
															if (wordLimitEnable != null
																	&& wordLimitEnable
																			.equalsIgnoreCase("1")) {

																preparedstatement2
																		.bindString(
																				2,
																				wordLimit);
																preparedstatement2
																		.bindString(
																				3,
																				"true");
																preparedstatement2
																		.bindString(
																				4,
																				"true");

															} else {
																preparedstatement2
																		.bindString(
																				2,
																				ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
																preparedstatement2
																		.bindString(
																				3,
																				"true");
																preparedstatement2
																		.bindString(
																				4,
																				"true");

															}

														} else {
															preparedstatement2
																	.bindString(
																			2,
																			"0");
															preparedstatement2
																	.bindString(
																			3,
																			"false");
															preparedstatement2
																	.bindString(
																			4,
																			"false");
														}
													}

												}
											}
										}
									}

								}

							} else if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType()
											.equalsIgnoreCase("file")) {
								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins()
												.isEmpty()) {

									for (int k = 0; k < submissionModuleList
											.get(i).getPlugins().size(); k++) {

										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList
												.get(i).getPlugins();
										if (pluginObject != null
												&& !pluginObject.isEmpty()) {

											for (int j = 0; j < pluginObject
													.size(); j++) {

												if (pluginObject.get(j) != null
														&& pluginObject.get(j)
																.getType()
																.equalsIgnoreCase(
																		"assignsubmission")) {

													ArrayList<PluginConfig> configObject = pluginObject
															.get(j).getConfigs();
													if (configObject != null
															&& !configObject.isEmpty()) {
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject
																.size(); k1++) {
															PluginConfig objectConfig = configObject
																	.get(k1);
															configMap
																	.put(
																			objectConfig
																					.getName(),
																			objectConfig
																					.getValue());
														}

														String value = configMap
																.get("enabled");

														if (value != null
																&& value.equalsIgnoreCase("1")) {
															String maxfilesubmissions = configMap
																	.get("maxfilesubmissions");
															String maxsubmissionsizebytes = configMap
																	.get("maxsubmissionsizebytes");

															preparedstatement2
																	.bindString(
																			5,
																			"true");

															if (maxfilesubmissions != null
																	&& maxfilesubmissions
																			.equalsIgnoreCase("0")) {
																preparedstatement2
																		.bindString(
																				6,
																				ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);

															} else {
																preparedstatement2
																		.bindString(
																				6,
																				maxfilesubmissions);
															}
															if (maxsubmissionsizebytes != null
																	&& !maxsubmissionsizebytes
																			.equals("null")
																	&& !maxsubmissionsizebytes
																			.equalsIgnoreCase("0")) {
																preparedstatement2
																		.bindString(
																				7,
																				maxsubmissionsizebytes);

															} else {
																preparedstatement2
																		.bindString(
																				7,
																				ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
															}

														} else {
															preparedstatement2
																	.bindString(
																			5,
																			"false");
															preparedstatement2
																	.bindString(
																			6,
																			"0");
															preparedstatement2
																	.bindString(
																			7,
																			"0");
														}
													}

												}

												if (pluginObject.get(j) != null
														&& pluginObject.get(j)
																.getType()
																.equalsIgnoreCase(
																		"assignfeedback")) {

													ArrayList<PluginConfig> configObject = pluginObject
															.get(j).getConfigs();
													if (configObject != null
															&& !configObject.isEmpty()) {
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject
																.size(); k1++) {
															PluginConfig objectConfig = configObject
																	.get(k1);
															configMap
																	.put(
																			objectConfig
																					.getName(),
																			objectConfig
																					.getValue());
														}

														String value = configMap
																.get("enabled");

														if (value != null
																&& value.equalsIgnoreCase("1")) {
															if (feedback_types
																	.equals(""))
																feedback_types = feedback_types
																		+ "feedback_files";
															else
																feedback_types = feedback_types
																		+ "|||feedback_files";
														}
													}

												}

											}
										}
									}

								}
							} else if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType()
											.equalsIgnoreCase("comments")) {
								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins()
												.isEmpty()) {

									for (int k = 0; k < submissionModuleList
											.get(i).getPlugins().size(); k++) {

										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList
												.get(i).getPlugins();
										if (pluginObject != null
												&& !pluginObject.isEmpty()) {

											for (int j = 0; j < pluginObject
													.size(); j++) {

												if (pluginObject.get(j) != null
														&& pluginObject.get(j)
																.getType()
																.equalsIgnoreCase(
																		"assignfeedback")) {

													ArrayList<PluginConfig> configObject = pluginObject
															.get(j).getConfigs();
													if (configObject != null
															&& !configObject.isEmpty()) {
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject
																.size(); k1++) {
															PluginConfig objectConfig = configObject
																	.get(k1);
															configMap
																	.put(
																			objectConfig
																					.getName(),
																			objectConfig
																					.getValue());
														}

														String value = configMap
																.get("enabled");

														if (value != null
																&& value.equalsIgnoreCase("1")) {
															if (feedback_types
																	.equals(""))
																feedback_types = feedback_types
																		+ "feedback_comments";
															else
																feedback_types = feedback_types
																		+ "|||feedback_comments";
														}
													}

												}
											}
										}
									}

								}

							}

						}
						preparedstatement2.bindString(8, moduleObj.getModName());
						preparedstatement2.execute();
						preparedstatement2.clearBindings();
						isSave = true;

					}
					preparedStatementsql5.bindString(1, feedback_types.equals("") ? "temp" : feedback_types);
					preparedStatementsql5.bindString(2, moduleObj.getServerId());
					preparedStatementsql5.bindString(3,moduleObj.getModName());
					preparedStatementsql5.execute();
					preparedStatementsql5.clearBindings();

					database2.setTransactionSuccessful();

				} 
				catch (Exception e) 
				{
					throw e;

				} 
				finally 
				{
					database2.endTransaction();
				}
			

			// saving assignment image in local database

			String quizImages = moduleObj.getImageUrls();
			String imageSize = moduleObj.getImageSizes();
			String[] imageArray = new String[1];
			String[] imageSizeArray = new String[1];

			if (quizImages != null && !quizImages.equals("") && !imageSize.equals("") && !imageSize.equals("")) 
			{
				if (quizImages.contains("|||")) 
				{
					syncLogger.log("course content sync ", "assign list image contain pipe is in if---->"+quizImages);
					imageArray = new String[quizImages.split("\\|\\|\\|").length];
					imageArray = quizImages.split("\\|\\|\\|");
					if (!imageSize.equals("")) {
						imageSizeArray = new String[imageSize
								.split("\\|\\|\\|").length];
						imageSizeArray = imageSize.split("\\|\\|\\|");
					}
				} 
				else 
				{
					syncLogger.log("course content sync ", "assign list  image not contain pipe is in else---->"+quizImages);
					imageArray[0] = quizImages;
					if (!imageSize.equals(""))
						imageSizeArray[0] = imageSize;
				}

				syncLogger.log("course content sync ", "survey Image array size "+imageArray.length);

				for (int i = 0; i < imageArray.length; i++) 
				{
					String method_name_image = imageArray[i].substring(
							imageArray[i].lastIndexOf('/') + 1,
							imageArray[i].length());
					String enc_method_name_image = File.separator
							+ ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator + "image"
							+ File.separator
							+ URLDecoder.decode(method_name_image, "UTF-8");
					syncLogger.log("course content sync ", "first image is----> "+imageArray[i]);
					if (imageArray[i].trim().length() > 1) 
					{
						String downloadUrl = imageArray[i] + "?forcedownload=1";

						String total_size_image = "";

						if (i < imageSizeArray.length)
							total_size_image = imageSizeArray[i];

						ArrayList<ArrayList<String>> alrError = ApplicationUtil
								.getInstance().uploadListFromDB1("sync_image", null,
										"method = " + sqlLiteral(downloadUrl),
										mContext);

						if (alrError != null && !alrError.isEmpty()) 
						{
							for (int p = 0; p < alrError.size(); p++) 
							{
								ArrayList<String> ldata = alrError.get(p);
								String local_url = ldata.get(2);
								String recordId = ldata.get(0);

								syncLogger.log("course content sync ", "checksum local image url is--->  "+local_url);
								File imageFile = new File(local_url);
								syncLogger.log("course content sync ", "checksum local image url exist--->"+imageFile.exists());

								if (imageFile.exists()) 
								{
									syncLogger.log("course content sync ", "checksum topic images are not changed checksum matched---> id is--> "+recordId);
									ContentValues values = new ContentValues();
									values.put("status", 1);

									values.put("image_type", "assign");

									ApplicationUtil.getInstance().updateDataInDB(
											"sync_image", values, mContext, "id=" + sqlLiteral(recordId), null);
								} 
								else 
									syncLogger.log("course content sync ", "checksum image is not downloaded yet");

							}
							syncLogger.log("course content sync ", "record exist no action");
						}
						else 
						{

							syncLogger.log("course content sync ", "record not exist save in lcoal database");
							// SAVE IN DATABSE
							ContentValues imageValues = new ContentValues();
							imageValues.put("method", downloadUrl);
							imageValues.put("local_url", enc_method_name_image);
							imageValues.put("is_upload", "D");
							imageValues.put("status", "0");
							imageValues.put("file_type", "image");
							imageValues.put("time_stamp", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
							imageValues.put("file_name", URLDecoder.decode(method_name_image, "UTF-8"));
							imageValues.put("course_id", moduleObj.getCourseId());
							imageValues.put("topic_id", topic_server_id);
							imageValues.put("image_type", "assign");
							imageValues.put("quiz_serverid", moduleObj.getServerId());
							imageValues.put("total_size", total_size_image);
							ApplicationUtil.getInstance().saveCourseInDB("sync_image", null,
									imageValues, mContext);
							File imageFile = new File(storagePath
									+ enc_method_name_image);
							syncLogger.log("course content sync ", "checksum local image url exist--->"+imageFile.exists());
							if (imageFile.exists()) 
							{
								syncLogger.log("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> "+downloadUrl);
								ContentValues values = new ContentValues();
								values.put("status", 1);
								values.put("image_type", "assign");
								ApplicationUtil.getInstance().updateDataInDB("sync_image",values, mContext, "method=" + sqlLiteral(downloadUrl), null);

							} 
							else 
								syncLogger.log("course content sync ", "checksum image is not downloaded yet");
							
						}

					}
				}
			} else {
				syncLogger.log("course content sync ", "assign list image is null----->");
			}

		return isSave;
	}


	/**
	 * Saves the questions of a survey, their images and their choices in the
	 * local database.
	 * 
	 * @param survey
	 *            survey holding the questions
	 * @param catID
	 *            survey id
	 * @param surveyCourseId
	 *            course id of the survey
	 * @param context
	 *            context
	 * @return false if there is no access token or no internet connection,
	 *         else true
	 * @throws Exception
	 *             Exception
	 */
	public synchronized boolean saveSurveyQuestions(Survey survey, String catID, String surveyCourseId, Context context)
			throws Exception {
		boolean retVal = true;
		syncLogger.log("course content sync ", "survey question detail in in save question function---> " + survey);
		ArrayList<String> values = new ArrayList<String>();
		List<SurveyQuestion> questionList = survey.getQuestions();

		syncLogger.log("course content sync ",
				"survey teacher question list size is--->" + questionList.size() + "surveyCourseId is--> " + surveyCourseId);
		if (!questionList.isEmpty()) {
			for (int i = 0; i < questionList.size(); i++) {
				syncLogger.log("course content sync ", "survey to save courseID is---> " + surveyCourseId
						+ " surveyid is--> " + catID + " question id is--> " + questionList.get(i).getQuestionId());
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {
					ContentValues values1 = new ContentValues();
					values1.put("questionnaire_survey_id", catID);
					values1.put("question_name", questionList.get(i).getName());
					values1.put("question_type", questionList.get(i).getType());
					values1.put("question_content", questionList.get(i).getContent());
					values1.put("question_required", questionList.get(i).isRequired());
					values1.put("question_deleted", questionList.get(i).isDeleted());
					values1.put("question_type_id", questionList.get(i).getTypeId());
					values1.put("question_position", questionList.get(i).getPosition());
					values1.put("question_length", questionList.get(i).getLength());
					values1.put("question_precise", questionList.get(i).isPrecise());
					values1.put("precise_zero_header", questionList.get(i).getPreciseZeroHeader());
					ArrayList<ArrayList<String>> surveyDataList = ApplicationUtil.getInstance().uploadListFromDB(
							"survey_question", null, "questionnaire_id=" + quote(questionList.get(i).getQuestionId())
									+ " and questionnaire_survey_id=" + quote(catID),
							context);
					if (surveyDataList != null && !surveyDataList.isEmpty()) {

						syncLogger.log("course content sync ",
								"survey question surveydatalist id is--->" + questionList.get(i).getQuestionId());
						ApplicationUtil.getInstance()
								.updateDataInDB(
										"survey_question", values1, context, "questionnaire_id="
												+ quote(questionList.get(i).getQuestionId()) + " and questionnaire_survey_id="
												+ quote(catID),
										null);
					} else {
						syncLogger.log("course content sync ",
								"survey question surveydatalist size in else is----survey question id is--->"
										+ questionList.get(i).getQuestionId());
						values1.put("questionnaire_id", questionList.get(i).getQuestionId());
						values1.put("questionnaire_survey_id", catID);
						ApplicationUtil.getInstance().saveCourseInDB(
								"survey_question", null, values1, context);
					}
					/**
					 * Saving the images of the question in the sync_image table
					 */

					String image = questionList.get(i).getImage();
					String imageSize = questionList.get(i).getImageSize(); // size of each image,
					// separated by pipes like the images
					if (image != null && !image.equals("")) {
						String arr[] = new String[1];
						String arr1[] = new String[1];

						if (image.contains("|||")) {
							// split the image string which is separated by |||
							// and save one by one in db.
							String arr3[] = new String[image.split("\\|\\|\\|").length];
							syncLogger.log("course content sync ",
									"survey question image contain pipe is in if---->" + image);
							arr = image.split("\\|\\|\\|");

							if (imageSize != null && !imageSize.equals("")) {
								arr3 = new String[imageSize.split("\\|\\|\\|").length];
								arr1 = imageSize.split("\\|\\|\\|");
								}
							
						} else {
							syncLogger.log("course content sync ",
									"survey question image not contain pipe is in else---->" + image);
							arr[0] = image;
							if (imageSize != null && !imageSize.equals("")) {
								arr1[0] = imageSize;
								}
						}

						syncLogger.log("course content sync ", "survey question Image array size " + arr.length);

						for (int j = 0; j < arr.length; j++) {
							String s = arr[j].substring(arr[j].lastIndexOf('/') + 1, arr[j].length());
							String localPath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator
									+ "content" + File.separator + "image" + File.separator
									+ URLDecoder.decode(s, "UTF-8");

							syncLogger.log("course content sync ",
									"survey question Image first image is----> " + arr[j]);
							if (arr[j].trim().length() > 1) {
								
								String method = arr[j] + "?forcedownload=1";
								String imageSizeTotal = "";
								if (j < arr1.length) {
									imageSizeTotal	 = arr1[j];
								}
								
								ArrayList<ArrayList<String>> imageDataList = ApplicationUtil.getInstance()
										.uploadListFromDB1("sync_image", null, "method = " + quote(method), context);
								if (imageDataList != null && !imageDataList.isEmpty()) {
									for (int imgCount = 0; imgCount < imageDataList.size(); imgCount++) {
										ArrayList<String> imageData = imageDataList.get(imgCount);
										String local_url = imageData.get(2);
										// id of the image row, for updating status to 1 if file downloaded
										String id = imageData.get(0);
										syncLogger.log("course content sync ",
												"checksum local image url is--->  " + local_url);
										File file = new File(local_url);

										syncLogger.log("course content sync ",
												"checksum local image url exist--->" + file.exists());
										if (file.exists()) {
											syncLogger.log("course content sync ",
													"checksum topic images are not changed checksum matched---> id is--> " + id);
											ContentValues updateValues = new ContentValues();
											updateValues.put("status", 1);
											updateValues.put("image_type", "survey");
											ApplicationUtil.getInstance().updateDataInDB(
													"sync_image", updateValues, context, "id=" + quote(id),
													null);
										} else {
											syncLogger.log("course content sync ",
													"checksum image is not downloaded yet");
										}
									}
									syncLogger.log("course content sync ", "record exist no action");

								} else {
									syncLogger.log("course content sync ",
											"record not exist save in lcoal database");
									ContentValues imageValues = new ContentValues();
									imageValues.put("method", method);
									imageValues.put("local_url", localPath);
									imageValues.put("is_upload", "D");
									imageValues.put("status", "0");
									imageValues.put("file_type", "image");
									imageValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
									imageValues.put("file_name", URLDecoder.decode(s, "UTF-8"));
									imageValues.put("course_id", surveyCourseId);
									imageValues.put("topic_id", 0);
									imageValues.put("image_type", "survey");
									imageValues.put("survey_question_id", questionList.get(i).getQuestionId()+","+catID);
									imageValues.put("total_size", imageSizeTotal);
									ApplicationUtil.getInstance().saveCourseInDB(
											"sync_image", null, imageValues, context);
									File file = new File(storagePath + localPath);

									syncLogger.log("course content sync ",
											"checksum local image url exist--->" + file.exists());
									if (file.exists()) {
										syncLogger.log("course content sync ",
												"checksum assignment images are not changed checksum matched---> method is--> " + method);
										ContentValues updateValues = new ContentValues();
										updateValues.put("status", 1);
										updateValues.put("image_type", "survey");
										ApplicationUtil.getInstance().updateDataInDB(
												"sync_image", updateValues, context, "method=" + quote(method),
												null);
									} else {
										syncLogger.log("course content sync ",
												"checksum image is not downloaded yet");
									}
								}
							}
						}
					} else {
						syncLogger.log("course content sync ", "survey question image is blankkkk---->");
					}
					/**
					 * Saving the choices of the survey question in db
					 */

					ArrayList<ArrayList<String>> surveyDataQuestionList = new ArrayList<ArrayList<String>>();
					List<ChoiceOption> choiceList = questionList.get(i).getChoices();
					for (int j = 0; j < choiceList.size(); j++) {
						if (choiceList.get(j).getChoiceId() != null && !choiceList.get(j).getChoiceId().equals("")
								&& !choiceList.get(j).getChoiceId().equals("null")) {
							ContentValues values2 = new ContentValues();
							values2.put("choice_content", choiceList.get(j).getContent());
							values2.put("choice_id", choiceList.get(j).getChoiceId());
							syncLogger.log("course content sync ",
									" survey question inside insert values---> questionId " + questionList.get(i).getQuestionId()
											+ " choice_id-----> " + choiceList.get(j).getChoiceId());
							surveyDataQuestionList = ApplicationUtil.getInstance()
									.uploadListFromDB("survey_question_choice", null,
											"choice_id=" + quote(choiceList.get(j).getChoiceId())
													+ " and questionnaire_id=" + quote(questionList.get(i).getQuestionId())
													+ " and questionnaire_survey_id=" + quote(catID),
											context);
							if (surveyDataQuestionList != null && !surveyDataQuestionList.isEmpty()) {

								syncLogger.log("course content sync ",
										"survey question inside if update survey answers---> choice_id--" + choiceList.get(j).getChoiceId()
												+ " questionId-----> " + questionList.get(i).getQuestionId());
								ApplicationUtil.getInstance()
										.updateDataInDB("survey_question_choice", values2, context,
												"choice_id=" + quote(choiceList.get(j).getChoiceId())
														+ " and questionnaire_id=" + quote(questionList.get(i).getQuestionId())
														+ " and questionnaire_survey_id=" + quote(catID),
												null);
							} else {
								values2.put("questionnaire_survey_id", catID);
								syncLogger.log("course content sync ",
										" survey question inside else insert survey answers for survey choice_id--" + choiceList.get(j).getChoiceId()
												+ " questionID-----> " + questionList.get(i).getQuestionId());
								values2.put("questionnaire_id", questionList.get(i).getQuestionId());
								ApplicationUtil.getInstance().saveCourseInDB(
										"survey_question_choice", null, values2, context);
							}
						} else {
							syncLogger.log("course content sync ",
									"survey question inside choice is blank-----> question is is----> " + questionList.get(i).getQuestionId());
						}
					}
					retVal = true;
				} else {
					retVal = false;
					break;
				}
			}
		}
		return retVal;
	}


	/**
	 * Turns any value into a single-quoted SQL literal with inner quotes doubled, so ids can be
	 * spliced into WHERE strings. A null value becomes the literal 'null', so it matches only rows
	 * holding that text, never SQL NULL.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	
	
	// Saves the assignment grades: writes grade rows, submission and feedback files,
	// and images, then records the checksum for the sync.
	public synchronized boolean saveAssignmentGrades(AssignmentGrade[] assignmentGrade, Context context, String checksumValue)
			throws Exception {
		boolean isSaved = false;

		try {
			ArrayList<String> assignmentCheckSum = new ArrayList<>();
			ArrayList<ArrayList<String>> grades;
			try {
				database2.beginTransactionNonExclusive();
				SQLiteStatement sqlStatementAssignmentGradeDetail = database2
						.compileStatement("INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name,str_grade) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

				// key 3 matches the row on userid too and does not update str_grade
				String sqlStatementUpdateString;
				// checkApplicationDifferenceKey is read again at every later branch; the update
				// text chosen here and the bind positions chosen further down must agree, so every
				// check has to return the same value for the whole call.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
					// In this form str_grade is not set, so parameters 1 to 10 are the data and
					// 11, 12 and 13 are assignment_server_id, mod_name and userid.
					sqlStatementUpdateString = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=? and userid=?";
				} else {
					// In this form parameter 11 is str_grade and 12 and 13 are
					// assignment_server_id and mod_name; no userid is matched, so the update
					// touches every user's row for that assignment.
					sqlStatementUpdateString = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=?,str_grade=? where assignment_server_id=? and mod_name=?";
				}
				SQLiteStatement sqlStatementAssignmentGradeDetailUpdate = database2
						.compileStatement(sqlStatementUpdateString);
				// With no access token or no connection the loop is skipped, yet the transaction
				// is still marked successful and the later steps still run over the same array.
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {

					for (int i = 0; i < assignmentGrade.length; i++) {

						ArrayList<AssignmentSubmission> submissions = assignmentGrade[i].getSubmissions();

						if (submissions.size() > 0) {

							// Only the first submission of each grade is read, here and in every
							// later loop; its timeModified feeds the checksum computed at the end.
							assignmentCheckSum.add(submissions.get(0).getTimeModified());

							if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
								grades = ApplicationUtil
										.getInstance()
										.uploadListFromDB(
												"assignment_grade_detail",
												new String[] { "assignment_server_id" },
												"mod_name=" + sqlValue(assignmentGrade[i].getModName()) + " and " +
														"assignment_server_id=" + sqlValue(assignmentGrade[i].getServerId()) + " and userid="
														+ sqlValue(ApplicationUtil.userId),
												context);
							} else {
								grades = ApplicationUtil
										.getInstance()
										.uploadListFromDB(
												"assignment_grade_detail",
												new String[] { "assignment_server_id" },
												"mod_name=" + sqlValue(assignmentGrade[i].getModName()) + " and assignment_server_id="
														+ sqlValue(assignmentGrade[i].getServerId()),
												context);
							}
							// The existence check selects on the same keys as the update that
							// would follow, so a row is inserted only when the update would match
							// nothing.
							if (grades == null || grades.isEmpty()) {


								// Every value goes through string concatenation, so a null field
								// is stored as the text "null" and not as SQL NULL.
								sqlStatementAssignmentGradeDetail
										.bindString(
												1,
												ApplicationUtil.userId
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												2,
												assignmentGrade[i].getServerId()
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												3,
												submissions.get(0).getAttemptNumber()
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												4,
												submissions.get(0).getTimeCreated()
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												5,
												submissions.get(0).getTimeModified()
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												6,
												submissions.get(0).getSubmissionStatus()
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												7,
												submissions.get(0).getGradingStatus()
														+ "");
								// getOnlineText() is dereferenced without a check here and in the
								// submit loop, although the image loop guards it against null.
								sqlStatementAssignmentGradeDetail.bindString(8,
										submissions.get(0).getOnlineText().getText() + "");
								if (submissions.get(0).getFeedback() != null) {
									sqlStatementAssignmentGradeDetail
											.bindString(
													9,
													submissions.get(0).getFeedback().getGrade()
															+ "");
									sqlStatementAssignmentGradeDetail
											.bindString(
													10,
													submissions.get(0).getFeedback().getGradedOn()
															+ "");
									sqlStatementAssignmentGradeDetail
											.bindString(
													11,
													submissions.get(0).getFeedback().getGradedBy()
															+ "");
									sqlStatementAssignmentGradeDetail
											.bindString(
													12,
													submissions.get(0).getFeedback().getFeedbackComment()
															+ "");
								} else {
									sqlStatementAssignmentGradeDetail
											.bindString(9, "");
									sqlStatementAssignmentGradeDetail
											.bindString(10, "");
									sqlStatementAssignmentGradeDetail
											.bindString(11, "");
									sqlStatementAssignmentGradeDetail
											.bindString(12, "");
								}
								sqlStatementAssignmentGradeDetail.bindString(
										13, assignmentGrade[i].getModName() + "");
								// When there is no grade info or no string grade, parameter 14
								// stays unbound; after clearBindings that leaves it NULL for this
								// row.
								if (submissions.get(0).getFeedback() != null
										&& submissions.get(0).getFeedback().getStrGrade() != null) {
									sqlStatementAssignmentGradeDetail.bindString(
											14, submissions.get(0).getFeedback().getStrGrade());
								}
								// clearBindings follows each execute so values from one grade
								// cannot carry over into the next row's unbound parameters.
								sqlStatementAssignmentGradeDetail.execute();
								sqlStatementAssignmentGradeDetail
										.clearBindings();
							} else {

								sqlStatementAssignmentGradeDetailUpdate
										.bindString(
												1,
												(submissions.get(0).getAttemptNumber()
														+ ""));
								sqlStatementAssignmentGradeDetailUpdate
										.bindString(
												2,
												(submissions.get(0).getTimeCreated()
														+ ""));
								sqlStatementAssignmentGradeDetailUpdate
										.bindString(
												3,
												(submissions.get(0).getTimeModified()
														+ ""));
								sqlStatementAssignmentGradeDetailUpdate
										.bindString(
												4,
												(submissions.get(0).getSubmissionStatus()
														+ ""));
								sqlStatementAssignmentGradeDetailUpdate
										.bindString(
												5,
												(submissions.get(0).getGradingStatus()
														+ ""));
								sqlStatementAssignmentGradeDetailUpdate
										.bindString(6, submissions.get(0).getOnlineText()
												.getText() + "");
								if (submissions.get(0).getFeedback() != null) {
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(
													7,
													submissions.get(0).getFeedback().getGrade()
															+ "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(
													8,
													submissions.get(0).getFeedback().getGradedOn()
															+ "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(
													9,
													submissions.get(0).getFeedback().getGradedBy()
															+ "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(
													10,
													submissions.get(0).getFeedback().getFeedbackComment()
															+ "");
									// Bound only outside key 3 because in the key 3 statement
									// position 11 is assignment_server_id, bound below.
									if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
										sqlStatementAssignmentGradeDetailUpdate
												.bindString(
														11,
														submissions.get(0)
																.getFeedback().getStrGrade() + "");
									}
								} else {
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(7, "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(8, "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(9, "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(10, "");
									if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
										sqlStatementAssignmentGradeDetailUpdate
												.bindString(11, "");
									}
								}

								// The key columns are bound last because their positions depend on
								// which update text was compiled.
								if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(11, assignmentGrade[i]
													.getServerId() + "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(12, assignmentGrade[i]
													.getModName() + "");
									// Key 3 matches on the submission's own user id here, while
									// the existence check above used ApplicationUtil.userId; the
									// two can differ.
									sqlStatementAssignmentGradeDetailUpdate.bindString(
											13, submissions.get(0).getSubmitUserId() + "");
								} else {
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(12, assignmentGrade[i]
													.getServerId() + "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(13, assignmentGrade[i]
													.getModName() + "");
								}
								sqlStatementAssignmentGradeDetailUpdate
										.execute();
								sqlStatementAssignmentGradeDetailUpdate
										.clearBindings();
							}

						}

					}
				}

				// Each block ends with setTransactionSuccessful before the finally runs
				// endTransaction, so any exception rolls back only that block; work committed by
				// earlier blocks stays.
				database2.setTransactionSuccessful();
			}

			catch (Exception ex) {
				throw ex;
			} finally {
				database2.endTransaction();
			}

			// save the submit status in activities_users
			for (int i = 0; i < assignmentGrade.length; i++) {
				ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
						.getSubmissions();

				if (assgSubmissions.size() > 0) {
					ContentValues contentValuesTextInsert = new ContentValues();

					syncLogger.log("course content sync ",
							"assignment grade value submit save data called for====> serverId--> "
									+ assignmentGrade[i].getServerId());
					contentValuesTextInsert.put("user_id",
							ApplicationUtil.userId);
					
					// Only the exact status "submitted" counts as submitted; any other value,
					// including null, stores 0 in both columns.
					if ((assgSubmissions.get(0).getSubmissionStatus() != null) && assgSubmissions.get(0).getSubmissionStatus().equals("submitted")) {
						contentValuesTextInsert.put("submitstatus", "1");
						contentValuesTextInsert.put("is_submit", "1");
					} else {
						contentValuesTextInsert.put("submitstatus", "0");
						contentValuesTextInsert.put("is_submit", "0");
					}
						
					ArrayList<ArrayList<String>> activityUser = new ArrayList<ArrayList<String>>();

					activityUser = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"activities_users",
									new String[] { "server_id" },
									"user_id = " + sqlValue(ApplicationUtil.userId)
											+ " AND " + "server_id = "
											+ sqlValue(assignmentGrade[i].getServerId())
											+ " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
									context);

					if (activityUser == null || activityUser.isEmpty()) {
						// server_id is added only on insert; an update matches on it already, so
						// it is left out of the values.
						contentValuesTextInsert.put("server_id",
								assignmentGrade[i].getServerId());
						ApplicationUtil
								.getInstance()
								.saveCourseInDB(
										"activities_users",
										null, contentValuesTextInsert, context);

					} else {
						ApplicationUtil
								.getInstance()
								.updateDataInDB(
										"activities_users",
										contentValuesTextInsert,
										context,
										"user_id = "
												+ sqlValue(ApplicationUtil.userId)
												+ " AND "
												+ "server_id = "
												+ sqlValue(assignmentGrade[i].getServerId())
												+ " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
										null);
					}
				}
			}

			// save the submitted text and files in assignment_submit
			for (int i = 0; i < assignmentGrade.length; i++) {
				ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
						.getSubmissions();

				if (assgSubmissions.size() > 0) {
					String type = "";

					// read the submission type from activities_config
					ArrayList<ArrayList<String>> assignmentConfig = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"activities_config",
									new String[] { "is_online_type",
											"is_file_type" },
									"assignment_server_id="
											+ sqlValue(assignmentGrade[i].getServerId())
											+ " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
									context);

					if (assignmentConfig != null && !assignmentConfig.isEmpty()) {
						// With several config rows the last row wins, and within a row the file
						// flag overwrites the online flag. For example online "true" and file
						// "true" give "file".
						for (int iFor = 0; iFor < assignmentConfig.size(); iFor++) {
							String is_online_type = assignmentConfig.get(iFor)
									.get(0), is_file_type = assignmentConfig
									.get(iFor).get(1);

							if (is_online_type != null
									&& is_online_type.equals("true")) {
								type = "online_text|||";
							}
							if (is_file_type != null
									&& is_file_type.equals("true")) {
								type = "file";
							}
						}

						// Strips the trailing "|||" separator, so "online_text|||" becomes
						// "online_text".
						if (type.contains("|||")) {
							type = type.substring(0, type.length() - 3);
						}
					}

					ContentValues contentValuesTextInsert = new ContentValues();
					String file = "";

					// join the submitted file names
					ArrayList<FileAttachment> submissionFiles = assgSubmissions.get(0).getFiles();
					for (int iFor = 0; iFor < submissionFiles.size(); iFor++) {
						// Names are joined with a "|||" separator after each one, so "a.pdf" and
						// "b.pdf" become "a.pdf|||b.pdf|||" before the last three characters are
						// cut off below.
						file += submissionFiles.get(iFor).getFileName() + "|||";
					}

					// More than three characters means at least one name was added; with no files,
					// file_name is left out of the values and an existing value is not
					// overwritten.
					if (file != null && !file.equals("") && file.length() > 3) {
						contentValuesTextInsert.put("file_name",
								URLDecoder.decode(file.substring(0, file.length() - 3), "UTF-8"));
					}

					contentValuesTextInsert.put("user_id",
							ApplicationUtil.userId);
					contentValuesTextInsert.put("submit_id",
							assgSubmissions.get(0).getSubmitId());
					contentValuesTextInsert.put("text",
							assgSubmissions.get(0).getOnlineText().getText() + "");
					contentValuesTextInsert.put("mod_name", assignmentGrade[i].getModName());
					contentValuesTextInsert.put("type", type);
					contentValuesTextInsert.put("available_time",
							assgSubmissions.get(0).getTimeModified());
					contentValuesTextInsert.put("is_submit", "1");
					contentValuesTextInsert.put("status", "1");

					ArrayList<ArrayList<String>> activityUser = new ArrayList<ArrayList<String>>();

					activityUser = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"assignment_submit",
									new String[] { "server_id", "status" },
									"user_id = "
											+ sqlValue(ApplicationUtil.userId)
											+ " AND "
											+ "server_id = "
                                            + sqlValue(assignmentGrade[i].getServerId())
                                            + " and mod_name=" + sqlValue(assignmentGrade[i].getModName()), context);

					if (activityUser == null || activityUser.isEmpty()) {
						logger.warn("assignment module else for assignment inside main else when no record are there");
						// "status" is already 1 from above; the insert path repeats it.
						contentValuesTextInsert.put("status", "1");
						contentValuesTextInsert.put("server_id",
								assignmentGrade[i].getServerId());
						ApplicationUtil.getInstance().saveCourseInDB(
								"assignment_submit",
								null, contentValuesTextInsert, context);

					} else {
						// Every matching row causes an update with the same where clause, so two
						// matching rows rewrite them all twice.
						for (int k = 0; k < activityUser.size(); k++) {
							String assignmentStatus = activityUser.get(k).get(
									1);

							// A status that is non-null and not "0", or null, or blank, leads to
							// an update. Only a status of "0" is left untouched and just logged.
							if ((assignmentStatus != null)
									&& !assignmentStatus.equals("0")) {
								ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"assignment_submit",
												contentValuesTextInsert,
												context,
												"user_id = "
														+ sqlValue(ApplicationUtil.userId)
														+ " AND "
														+ "server_id = "
                                                        + sqlValue(assignmentGrade[i].getServerId())
                                                        + " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
												null);

							} else if (assignmentStatus == null) {
								logger.warn("assignment module else for assignment status IS NULL === " + assignmentStatus);
								ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"assignment_submit",
												contentValuesTextInsert,
												context,
												"user_id = "
														+ sqlValue(ApplicationUtil.userId)
														+ " AND "
														+ "server_id = "
                                                        + sqlValue(assignmentGrade[i].getServerId())
                                                        + " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
												null);
							} else {
								logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== " + assignmentStatus);

								if (assignmentStatus.trim().equals("")) {
									ApplicationUtil
											.getInstance()
											.updateDataInDB(
													"assignment_submit",
													contentValuesTextInsert,
													context,
													"user_id = "
															+ sqlValue(ApplicationUtil.userId)
															+ " AND "
															+ "server_id = "
                                                            + sqlValue(assignmentGrade[i].getServerId())
                                                            + " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
													null);
								} else {
									logger.warn("assignment module else for assignment status === " + assignmentStatus);

								}
							}

						}
					}
				}
			}

			try {
				database2.beginTransactionNonExclusive();

				SQLiteStatement sqlStatementAssignmentGradeFileInsert = database2
						.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id, status, submit_user_id, mod_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,?)");
				String sqlStatementForUpdateData = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=?, file_id=? where assignment_server_id=? and module_file_type = ? and user_id = ? and mod_name=? and submit_user_id=?";
				// The compiled update statement is never kept or executed; only the insert below
				// writes rows.
				database2.compileStatement(sqlStatementForUpdateData);

				// bind submission file data
				for (int i = 0; i < assignmentGrade.length; i++) {
					ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
							.getSubmissions();

					if (assgSubmissions.size() > 0) {
						ArrayList<FileAttachment> attachmentFile = assgSubmissions
								.get(0).getFiles();
						// Old submission files for this assignment and module are deleted only
						// when new ones are present, so an empty list keeps the stored rows.
						if (attachmentFile != null && !attachmentFile.isEmpty()) {
							ApplicationUtil
									.getInstance()
									.deleteRowInTable(
											"assignment_grade_files",
											" where assignment_server_id="
                                                    + sqlValue(assignmentGrade[i].getServerId())
                                                    + " and module_file_type='"
                                                    + "submission"
                                                    + "' and mod_name=" + sqlValue(assignmentGrade[i].getModName()), context);
						} else {
							logger.warn("assignment submission are not there in database so no need to delete");
						}
						// attachmentFile is dereferenced here and in the loop below even when the
						// null check above failed.
						logger.warn("assignment delete the grade files inside assignmentsaveserver submissions== "+attachmentFile.size());

						for (int iFor = 0; iFor < attachmentFile.size(); iFor++) {
							sqlStatementAssignmentGradeFileInsert.bindString(1,
									assignmentGrade[i].getServerId());
							sqlStatementAssignmentGradeFileInsert.bindString(
									2, "submission");
							// "?forcedownload=1" is appended to every stored file URL; the sync
							// rows below use the same suffix.
							sqlStatementAssignmentGradeFileInsert.bindString(
									3,
									attachmentFile.get(iFor).getFileUrl()
											+ "?forcedownload=1");
							sqlStatementAssignmentGradeFileInsert.bindString(
									4, attachmentFile.get(iFor).getFileSize());
							sqlStatementAssignmentGradeFileInsert.bindString(
									5, attachmentFile.get(iFor).getFileId());
							sqlStatementAssignmentGradeFileInsert.bindString(
									6, attachmentFile.get(iFor).getFileName());
							sqlStatementAssignmentGradeFileInsert.bindString(
									7, ApplicationUtil.userId);
							// Submission file rows start with status 0.
							sqlStatementAssignmentGradeFileInsert.bindString(8,
									"0");
							sqlStatementAssignmentGradeFileInsert.bindString(9, assgSubmissions.get(0).getSubmitUserId());
							sqlStatementAssignmentGradeFileInsert.bindString(10, assignmentGrade[i].getModName());

							sqlStatementAssignmentGradeFileInsert.execute();
							sqlStatementAssignmentGradeFileInsert
									.clearBindings();
						}
					}
				}

				database2.setTransactionSuccessful();
			}

			catch (Exception ex) {
				throw ex;
			} finally {
				database2.endTransaction();
			}

			try {
				database2.beginTransactionNonExclusive();

				SQLiteStatement sqlStatementAssignmentGradeFileFeedbackInsert = database2
						.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)");
				String sqlStatementForUpdateData = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";
				database2.compileStatement(sqlStatementForUpdateData);

				// bind feedback file data
				for (int i = 0; i < assignmentGrade.length; i++) {
					ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
							.getSubmissions();

					if (assgSubmissions.size() > 0
							&& assgSubmissions.get(0) != null
							&& assgSubmissions.get(0).getFeedback() != null

					) {

						// Feedback rows are deleted by assignment id alone, without mod_name or
						// user, and then reinserted, so every feedback row for that id is
						// replaced.
						ApplicationUtil
								.getInstance()
								.deleteRowInTable(
										"assignment_grade_files",
										" where assignment_server_id="
												+ sqlValue(assignmentGrade[i].getServerId())
												+ " and module_file_type='"
												+ "feedback" + "'", context);

						ArrayList<FeedbackFile> feedbackFiles = assgSubmissions
								.get(0).getFeedback().getFeedbackFiles();

						for (int iFor = 0; iFor < feedbackFiles.size(); iFor++) {
							// save files path
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(1, assignmentGrade[i].getServerId());
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(2, "feedback");
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(3,
											feedbackFiles.get(iFor).getFileUrl()
													+ "?forcedownload=1");
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(4, feedbackFiles.get(iFor)
											.getFileSize());
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(5, feedbackFiles.get(iFor)
											.getFileId());
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(6, feedbackFiles.get(iFor)
											.getFileName());
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(7, ApplicationUtil.userId);

							sqlStatementAssignmentGradeFileFeedbackInsert
									.execute();
							sqlStatementAssignmentGradeFileFeedbackInsert
									.clearBindings();

						}
					}
				}

				database2.setTransactionSuccessful();
			}

			catch (Exception ex) {
				throw ex;
			} finally {
				database2.endTransaction();
			}

			// save entry in sync_table for Feedback file
			for (int i = 0; i < assignmentGrade.length; i++) {
				ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
						.getSubmissions();

				if (assgSubmissions.size() > 0
						&& assgSubmissions.get(0) != null
						&& assgSubmissions.get(0).getFeedback() != null

				) {

					ArrayList<FeedbackFile> feedbackFiles = assgSubmissions.get(
							0).getFeedback().getFeedbackFiles();

					for (int iFor = 0; iFor < feedbackFiles.size(); iFor++) {
						// save entry for the file path
						ContentValues contentValuesTextInsert = new ContentValues();

						// The file is looked up by name under storagePath/FOLDER_NAME/content; its
						// presence decides status 1 or 0.
						File myFile = new File(storagePath + File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator, feedbackFiles.get(
								iFor).getFileName());

						if (myFile.exists()) {

							syncLogger.log("course content sync ",
									"Fileeee-->checkFileStatus-----> update to 1");
							contentValuesTextInsert.put("status", "1");

						} else {
							syncLogger.log("course content sync ",
									"Fileeee-->checkFileStatus-----> update to 0");
							contentValuesTextInsert.put("status", "0");
						}

						contentValuesTextInsert.put("method", feedbackFiles
								.get(iFor).getFileUrl()
								+ "?forcedownload=1");
						contentValuesTextInsert.put("name", feedbackFiles.get(
								iFor).getFileName());
						// "D" is the is_upload value written for every feedback and image entry in
						// this method.
						contentValuesTextInsert.put("is_upload", "D");
						contentValuesTextInsert.put("time_stamp",
								ApplicationUtil.getCurrentUnixTime());
						contentValuesTextInsert.put("total_file_size",
								feedbackFiles.get(iFor).getFileSize());
						contentValuesTextInsert.put("module_name", "feedback");

						ArrayList<ArrayList<String>> syncTable = new ArrayList<ArrayList<String>>();
						syncTable = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"sync_table",
										null,
										"server_id="
												+ sqlValue(feedbackFiles.get(iFor).getFileId())
												+ " and module_name='feedback'",
										context);

						syncLogger.log("course content sync ",
								"sync_table data server_id='"
										+ feedbackFiles.get(iFor).getFileId()
										+ "' and method ='"
										+ feedbackFiles.get(iFor).getFileUrl() + "'");

						// Rows are keyed by file id plus module_name 'feedback'; server_id is set
						// only on insert.
						if (syncTable == null || syncTable.isEmpty()) {
							contentValuesTextInsert.put("server_id",
									feedbackFiles.get(iFor).getFileId());
							ApplicationUtil.getInstance().saveCourseInDB(
									"sync_table", null,
									contentValuesTextInsert, context);
						} else {
							syncLogger.log("course content sync ",
									"sync_table data update");
							ApplicationUtil.getInstance().updateDataInDB(
									"sync_table",
									contentValuesTextInsert, context,
									"server_id="
											+ sqlValue(feedbackFiles.get(iFor).getFileId())
											+ " and module_name='feedback'",
									null);
						}

					}
				}
			}

			// save entry in sync_image for the online text images
			for (int i = 0; i < assignmentGrade.length; i++) {
				ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
						.getSubmissions();

				if (assgSubmissions.size() > 0
						&& assgSubmissions.get(0) != null
						&& assgSubmissions.get(0).getOnlineText() != null) {

					ArrayList<ImageAttachment> imageFiles = assgSubmissions
							.get(0).getOnlineText().getImages();

					for (int iFor = 0; iFor < imageFiles.size(); iFor++) {
						String imageName = ApplicationUtil
								.getImageFileName(imageFiles.get(iFor).getUrl());
						// The stored local path is relative and URL-decoded, but the existence
						// check below builds an absolute path from the raw, undecoded name.
						String localPath = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ "image"
								+ File.separator + URLDecoder.decode(imageName, "UTF-8");

						// save entry for the file path
						ContentValues contentValuesImageInsert = new ContentValues();

						File myFile = new File(storagePath + File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ "image"
								+ File.separator + imageName);

						if (myFile.exists()) {

							syncLogger.log("course content sync ",
									"Fileeee-->checkFileStatus-----> update to 1");
							contentValuesImageInsert.put("status", "1");

						} else {
							syncLogger.log("course content sync ",
									"Fileeee-->checkFileStatus-----> update to 0");
							contentValuesImageInsert.put("status", "0");
						}

						contentValuesImageInsert.put("method", imageFiles
								.get(iFor).getUrl()
								+ "?forcedownload=1");
						contentValuesImageInsert.put("local_url", localPath);
						contentValuesImageInsert.put("is_upload", "D");
						// This second put of "status" replaces the one from the existence check
						// above, so sync_image rows are always written with status 0.
						contentValuesImageInsert.put("status", "0");
						contentValuesImageInsert.put("file_type", "image");
						contentValuesImageInsert.put("time_stamp",
								ApplicationUtil.getCurrentUnixTime());
						contentValuesImageInsert.put("file_name", URLDecoder.decode(imageName, "UTF-8"));
						contentValuesImageInsert.put("course_id", "1");
						contentValuesImageInsert.put("topic_id", 0);
						contentValuesImageInsert.put("image_type",
								"online_assignment");
						contentValuesImageInsert.put("survey_question_id", "0");
						contentValuesImageInsert.put("total_size", imageFiles
								.get(iFor).getFileSize());

						ArrayList<ArrayList<String>> syncImageList = new ArrayList<ArrayList<String>>();
						syncImageList = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"sync_image",
										null,
										"method="
												+ sqlValue(imageFiles.get(iFor).getUrl())
												+ " and image_type = 'online_assignment'",
										context);

						syncLogger.log("course content sync ",
								"sync_image data method='"
										+ imageFiles.get(iFor).getUrl()
										+ "?forcedownload=1' and image_type ='online_assignment'");

						if (syncImageList == null || syncImageList.isEmpty()) {
							ApplicationUtil.getInstance().saveCourseInDB(
									"sync_image", null,
									contentValuesImageInsert, context);
						} else {
							syncLogger.log("course content sync ",
									"sync_image data update");
							ApplicationUtil.getInstance().updateDataInDB(
									"sync_image",
									contentValuesImageInsert, context,
									"method=" + sqlValue(imageFiles.get(iFor).getUrl()
											+ "?forcedownload=1") + " and image_type='online_assignment'", null);
						}
					}
				}
			}

			String checkSumValue = "0";
			if (assignmentCheckSum != null && !assignmentCheckSum.isEmpty()) {
				// Collections.max compares the timestamps as strings, so the result is the
				// lexicographic maximum. For example "999" ranks above "1000".
				checkSumValue = Collections.max(assignmentCheckSum);
			}
			ContentValues contentValuesForCheckSum = new ContentValues();
			contentValuesForCheckSum.put("service_name",
					"local_melimucourse_assign_get_submissions");
			contentValuesForCheckSum.put("user_id", ApplicationUtil.userId);
			contentValuesForCheckSum.put("checksum_value", checkSumValue);
			contentValuesForCheckSum.put("status", "1");

			// The caller's checksumValue only chooses between update and insert; the value stored
			// is the one computed above. When it is null, blank or "0", a new checksum row is
			// inserted.
			if (checksumValue != null && !checksumValue.trim().equals("") && !checksumValue.trim().equals("0")) {
				// update the checksum value in the database

				ApplicationUtil.getInstance().updateDataInDB(
						"checksum_users",
						contentValuesForCheckSum, context,
						"user_id=" + sqlValue(ApplicationUtil.userId) + " and " +
								"service_name='local_melimucourse_assign_get_submissions'",
						null);
				syncLogger.log("course content sync ",
						"my assignment grade checksum is in update course----"
								+ ">" + checkSumValue + "checksumvalue is--->"
								+ checkSumValue);
			} else {
				// checksum value is saved for the first time
				ApplicationUtil.getInstance().saveCourseInDB(
						"checksum_users", null,
						contentValuesForCheckSum, context);
				syncLogger.log("course content sync ",
						"my assignment grade checksum is in save course---->"
								+ checkSumValue);
			}
			
			isSaved = true;
		} catch (Exception ex) {
			// Any exception is rethrown after partial commits; the method never returns false.
			throw ex;
		}

		return isSaved;
	}


	// Quotes a value as an SQL string literal for use in a where clause.
	private static String sqlValue(Object value) {
		// String.valueOf turns null into the four letters "null", so a null key still yields a
		// quoted literal; sqlEscapeString doubles embedded single quotes and wraps the value in
		// quotes.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}


    /**
     * Stores each response of the list in survey_answer for the current user, updating the row for
     * the questionnaire if one exists and inserting otherwise. Returns false for an empty list.
     */
    public synchronized boolean saveSurveyResponses(String surveyId, SurveyResponseList surveyResponseList,Context context) throws Exception {
        boolean isAdded = false;
        logger.warn("course content sync  Survey response details save " +
                "SurveyResponse called--->"+ surveyResponseList.responses.size());
        SurveyResponse surveyResponseObj;
        for (int i = 0; i < surveyResponseList.responses.size(); i++) {
            // Checked for every response: once the token is missing or the device is offline the
            // method returns false, but responses already written by earlier iterations stay
            // stored.
            if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                String surveyResponse ="";
                surveyResponseObj = surveyResponseList.responses.get(i);
                syncLogger.log("course content sync ", "Survey response id--->" + surveyResponseObj.questionnaireId);
                syncLogger.log("course content sync ", "Survey response Choice response--->" + surveyResponseObj.choiceResponse);

                if(surveyResponseObj.choiceResponse.contains("|||") && surveyResponseObj.choiceResponse.contains("|#|")){
                    // Rating answers come as "choice|#|index|||choice|#|index"; the index is stored one-based
                    String[] split = surveyResponseObj.choiceResponse.split("\\|\\|\\|");
                    int r = 0;
                    String responseVal="";
                    String rVal="";
                    for(int j=0; j<split.length; j++){
                        syncLogger.log("course content sync ", "survey response surveyResponseArr[j] is----> "+split[j]);
                        if(split[j].contains("|#|")){
                            String[] splitVals= (split[j]).split("\\|#\\|");
                            rVal = splitVals[0];
                            responseVal = splitVals[1];
                            if(responseVal!=null) {
                                // A non-numeric index throws NumberFormatException, which leaves
                                // the method without storing this response.
                                r = Integer.parseInt(responseVal);
                                r++;
                            }
                            // Pairs are re-joined with "!" instead of "|||". For example
                            // "a|#|0|||b|#|2" becomes "a|#|1!b|#|3".
                            surveyResponse += rVal+"|#|"+r+ "!";
                            syncLogger.log("course content sync ", "survey final response valuse in loop is-----> "+surveyResponse);
                        }
                    }
                    // Drops the trailing "!" left by the last pair.
                    if(surveyResponse.length()>1) {
                        surveyResponse = surveyResponse.substring(0, surveyResponse.length() - 1);
                    }
                }else{
                    surveyResponse = surveyResponseObj.choiceResponse;
                }
                syncLogger.log("course content sync ", "survey final response for rating is----> "+surveyResponse);
                ContentValues values = new ContentValues();
                values.put("questionnaire_id", surveyResponseObj.questionnaireId);
                values.put("choice_id", surveyResponse);
                values.put("survey_response_timestamp",surveyResponseObj.timestamp);
                // Rows written here are marked "Y"; the update below matches only rows not marked
                // "N" or "n".
                values.put("server_is_response","Y");
                values.put("survey_id", surveyId );
                values.put("user_id", ApplicationUtil.userId );
                ArrayList<ArrayList<String>> surveyResponseList2  = ApplicationUtil.getInstance().uploadListFromDB("survey_answer",
                        new String[] { "questionnaire_id" }, " questionnaire_id =" +
                        DatabaseUtils.sqlEscapeString("" + surveyResponseObj.questionnaireId) +" AND user_id=" +
                        DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId)
                        ,context);

                if((surveyResponseList2!=null) && (surveyResponseList2.size()>0)) {
                    // Rows marked "N"/"n" for this questionnaire and user are left unchanged even
                    // though a row exists, so no insert happens for them either.
                    int returnVal = ApplicationUtil.getInstance().updateDataInDB("survey_answer", values, context,
                            "questionnaire_id =" + DatabaseUtils.sqlEscapeString("" + surveyResponseObj.questionnaireId) +
                                    " AND server_is_response != 'N'"+
                                    " AND server_is_response != 'n' AND user_id=" +
                                    DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId), null);
                    syncLogger.log("course content sync ", "Survey response returnVal---->"+returnVal);

                }else{
                    ApplicationUtil.getInstance().saveCourseInDB("survey_answer", null, values,context);
                }
                // True once at least one response has been written.
                isAdded = true;
            }else {
                return false;
            }
        }

        return isAdded;
    }


    /**
     * Inserts or updates one compliance_tab row keyed by tabId inside a transaction. A null tab
     * returns false without touching the database.
     */
    public synchronized boolean saveComplianceTab(ComplianceTabEntity complianceTabObj, Context context) throws Exception{
        boolean isComplianceTabSaved = false;
        if (complianceTabObj != null) {
            // Set before the write, but any exception is rethrown, so true is only returned when
            // the write committed.
            isComplianceTabSaved = true;
            try {
                // Non-exclusive, so other connections can still read while this write is in
                // progress.
                database2.beginTransactionNonExclusive();
                String insertSQL = "INSERT INTO compliance_tab ( tabId, tabName, tabLabel, " +
                        "tabIcon, visibility, timecreated, timemodified) VALUES ( ?, ?, ?, ?, ?, ?, ?)";
                SQLiteStatement insertComplianceTabStatement = database2.compileStatement(insertSQL);

                String updateSQL = "UPDATE compliance_tab SET tabName= ?, tabLabel= ?,tabIcon= ?," +
                        " visibility= ?,timecreated= ?, timemodified= ?" +
                        " where tabId=?";
                SQLiteStatement updateComplianceTabStatement = database2.compileStatement(updateSQL);

                ArrayList<ArrayList<String>> complianceTabList = null;
                // An existing row with the same tabId decides between the update and the insert.
                complianceTabList = ApplicationUtil.getInstance().uploadListFromDB("compliance_tab", new String[]{"tabId"}
                        , "tabId=" + DatabaseUtils.sqlEscapeString("" + complianceTabObj.tabId) + " ", context);

                if (complianceTabList != null && !complianceTabList.isEmpty()) {
                    // Concatenation with "" binds a null field as the text "null" instead of
                    // failing in bindString.
                    updateComplianceTabStatement.bindString(1, "" + complianceTabObj.tabName);
                    updateComplianceTabStatement.bindString(2, "" + complianceTabObj.tabLabel);
                    updateComplianceTabStatement.bindString(3, "" + complianceTabObj.tabIcon);
                    updateComplianceTabStatement.bindString(4, "" + complianceTabObj.visibility);
                    updateComplianceTabStatement.bindString(5, "" + complianceTabObj.timeCreated);
                    updateComplianceTabStatement.bindString(6, "" + complianceTabObj.timeModified);
                    updateComplianceTabStatement.bindString(7, "" + complianceTabObj.tabId);
                    updateComplianceTabStatement.execute();
                    updateComplianceTabStatement.clearBindings();
                } else {
                    insertComplianceTabStatement.bindString(1, "" + complianceTabObj.tabId);
                    insertComplianceTabStatement.bindString(2, "" + complianceTabObj.tabName);
                    insertComplianceTabStatement.bindString(3, "" + complianceTabObj.tabLabel);
                    insertComplianceTabStatement.bindString(4, "" + complianceTabObj.tabIcon);
                    insertComplianceTabStatement.bindString(5, "" + complianceTabObj.visibility);
                    insertComplianceTabStatement.bindString(6, "" + complianceTabObj.timeCreated);
                    insertComplianceTabStatement.bindString(7, "" + complianceTabObj.timeModified);
                    insertComplianceTabStatement.execute();
                    insertComplianceTabStatement.clearBindings();
                }
                // Reached only if the statement executed without throwing; otherwise
                // endTransaction below rolls the write back.
                database2.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                // Runs on both paths, committing only when setTransactionSuccessful was called.
                database2.endTransaction();
            }
        }
        return isComplianceTabSaved;
    }


    /**
     * Writes assignment grades, submissions, file records, download entries and the checksum for
     * the current user in several separate phases; an exception in any phase stops the rest, but
     * phases already done stay saved. Returns true whenever no exception is thrown.
     */
    public synchronized boolean saveAssignmentGrades2(final AssignmentGrade[] _assignGradeArray, final Context context,String checksumNew) throws Exception {
        // Used for save data into the database
        final String TABLE_ASSIGNMENTGRADE = "assignment_grade_detail";

        try {

            ArrayList<String> checksumArray = new ArrayList<String>();
            String checksum = "0";
            try {
                // The grade rows are written in one non-exclusive transaction so a failure rolls
                // back every row in this batch; endTransaction in finally closes it on both paths.
                database2.beginTransactionNonExclusive();

                final String INSERT_ASSIGNMENT_GRADE = "INSERT INTO "
                        + TABLE_ASSIGNMENTGRADE
                        + " (userid, assignment_server_id, attemptnumber, timecreated, timemodified,"
                        + "submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

                final String UPDATE_ASSIGNMENT_GRADE = "UPDATE "
                        + TABLE_ASSIGNMENTGRADE
                        + " SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,"
                        + "onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=?";

                SQLiteStatement stmt = database2.compileStatement(INSERT_ASSIGNMENT_GRADE);

                SQLiteStatement stmtUpdate = database2.compileStatement(UPDATE_ASSIGNMENT_GRADE);

                // Iterating _assignGradeArray data
                if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")){
                    if (ApplicationUtil.checkInternetConn(context) && !ApplicationUtil.checkServiceRunningStatus()) {
                        for (int k = 0; k < _assignGradeArray.length; k++) {

                            // Method for getting Assignment grade detail list
                            // array
                            ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                            if (assignSubList.size() > 0) {

                                // Only the first submission of each assignment feeds the checksum
                                // and every table below; later submissions in the list are ignored
                                // throughout the method.
                                checksumArray.add(assignSubList.get(0).getTimeModified());

                                // The row lookup goes through ApplicationUtil rather than
                                // database2, so whether it sees rows written earlier in this open
                                // transaction depends on it using the same connection.
                                ArrayList<ArrayList<String>> check_insert = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[] {"assignment_server_id"}, "mod_name=" + sqlLiteral(_assignGradeArray[k].getModName()) + " and assignment_server_id=" + sqlLiteral(_assignGradeArray[k].getServerId()), context);

                                // Any existing row for this assignment and module switches to
                                // UPDATE; a missing row inserts with the current user id. The
                                // UPDATE matches on assignment and module only, not on user.
                                if(check_insert != null && !check_insert.isEmpty()){
                                    // Update
                                    stmtUpdate.bindString(1, ""
                                            + assignSubList.get(0).getAttemptNumber()); // Method
                                    // for getting Assignment grade attemptnumber
                                    stmtUpdate.bindString(2, ""
                                            + assignSubList.get(0).getTimeCreated()); // Method
                                    // for getting Assignment grade timecreated
                                    stmtUpdate.bindString(3, ""
                                            + assignSubList.get(0).getTimeModified()); // Method
                                    // for getting Assignment grade timemodified
                                    stmtUpdate.bindString(4, ""
                                            + assignSubList.get(0).getSubmissionStatus()); // Method
                                    // for getting Assignment grade
                                    // submissionstatus
                                    stmtUpdate.bindString(5, ""
                                            + assignSubList.get(0).getGradingStatus()); // Method
                                    // for getting Assignment grade gradingstatus
                                    stmtUpdate.bindString(6, ""
                                            + assignSubList.get(0).getOnlineText().getText()); // Method
                                    // for getting Assignment grade onlinetext

                                    if (assignSubList.get(0).getFeedback() != null) {
                                        stmtUpdate.bindString(7, ""
                                                + assignSubList.get(0).getFeedback().getGrade()); // Method
                                        // for getting Assignment grade grade
                                        stmtUpdate.bindString(8, ""
                                                + assignSubList.get(0).getFeedback().getGradedOn()); // Method
                                        // for getting Assignment grade gradedon
                                        stmtUpdate.bindString(9, ""
                                                + assignSubList.get(0).getFeedback().getGradedBy()); // Method
                                        // for getting Assignment grade gradedby
                                        stmtUpdate.bindString(10, ""
                                                + assignSubList.get(0).getFeedback().getFeedbackComment()); // Method
                                        // for getting Assignment grade feedbackcomment
                                    } else {
                                        // Without a grade detail the four grade columns are stored
                                        // as empty strings, not NULL, so readers should test for
                                        // "" rather than null.
                                        stmtUpdate.bindString(7, "");
                                        stmtUpdate.bindString(8, "");
                                        stmtUpdate.bindString(9, "");
                                        stmtUpdate.bindString(10, "");
                                    }
                                    // Positions 11 and 12 are the WHERE keys of the UPDATE, after
                                    // the ten SET columns.
                                    stmtUpdate.bindString(11, ""
                                            + _assignGradeArray[k].getServerId());

                                    stmtUpdate.bindString(12, ""
                                            + _assignGradeArray[k].getModName());

                                    stmtUpdate.execute();
                                    stmtUpdate.clearBindings();
                                }else{
                                    // Insert
                                    stmt.bindString(1,"" + ApplicationUtil.userId);
                                    stmt.bindString(2,"" + _assignGradeArray[k].getServerId());
                                    stmt.bindString(3,"" + assignSubList.get(0).getAttemptNumber());
                                    stmt.bindString(4, "" + assignSubList.get(0).getTimeCreated()); // Method for getting Assignment grade timecreated
                                    stmt.bindString(5, "" + assignSubList.get(0).getTimeModified()); // Method for getting Assignment grade timemodified
                                    stmt.bindString(6, "" + assignSubList.get(0).getSubmissionStatus()); // Method for getting Assignment grade submissionstatus
                                    stmt.bindString(7, "" + assignSubList.get(0).getGradingStatus()); // Method for getting Assignment grade gradingstatus
                                    stmt.bindString(8, "" + assignSubList.get(0).getOnlineText().getText()); // Method for getting Assignment grade onlinetext

                                    if (assignSubList.get(0).getFeedback() != null) {
                                        stmt.bindString(9, "" + assignSubList.get(0).getFeedback().getGrade()); // Method for getting Assignment grade grade
                                        stmt.bindString(10, "" + assignSubList.get(0).getFeedback().getGradedOn()); // Method for getting Assignment grade gradedon
                                        stmt.bindString(11, "" + assignSubList.get(0).getFeedback().getGradedBy()); // Method for getting Assignment grade gradedby
                                        stmt.bindString(12, "" + assignSubList.get(0).getFeedback().getFeedbackComment()); // Method for getting Assignment grade feedbackcomment
                                    } else {
                                        stmt.bindString(9, "");
                                        stmt.bindString(10, "");
                                        stmt.bindString(11, "");
                                        stmt.bindString(12, "");
                                    }

                                    stmt.bindString(13, "" + _assignGradeArray[k].getModName());

                                    stmt.execute();
                                    stmt.clearBindings();
                                }
                            }
                        }
                    }

                }

                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }

            // The activities_users and assignment_submit updates run outside any transaction, so a
            // failure here leaves the grade rows committed.
            try{
                for (int k = 0; k < _assignGradeArray.length; k++) {

                    // Method for getting Assignment grade detail list array
                    ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                    if (assignSubList.size() > 0) {

                        ContentValues cvArray = new ContentValues();
                        syncLogger.log("course content sync ","assignment grade value submit save data called for====> serverId--> " + _assignGradeArray[k].getServerId());
                        cvArray.put("user_id", ApplicationUtil.userId);


                        // Only the exact status "submitted" counts as submitted; any other value,
                        // including null, stores "0".
                        if(assignSubList.get(0).getSubmissionStatus() !=  null && assignSubList.get(0).getSubmissionStatus().equals("submitted")){
                            cvArray.put("submitstatus", "1");
                        }else{
                            cvArray.put("submitstatus", "0");
                        }

                        ArrayList<String> list = new ArrayList<String>();

                        list = null;
                        ArrayList<ArrayList<String>> check_time = ApplicationUtil.getInstance().uploadListFromDB("activities_users",  new String[] {"server_id"}, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),context);

                        if(check_time != null && !check_time.isEmpty()){
                            ApplicationUtil.getInstance().updateDataInDB("activities_users", cvArray, context, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),null);

                        }else{
                            // server_id is added only on insert, since on update it is already
                            // part of the WHERE clause.
                            cvArray.put("server_id", _assignGradeArray[k].getServerId());
                            ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cvArray, context);
                        }
                    }
                }


            }catch (Exception e) {
                throw e;
            }


            for (int k = 0; k < _assignGradeArray.length; k++) {

                // Method for getting Assignment grade detail list array
                ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                if (assignSubList.size() > 0) {

                    String type = ""; // Used for set type in database

                    ArrayList<ArrayList<String>> check_type = ApplicationUtil.getInstance().uploadListFromDB("activities_config",  new String[] {"is_online_type", "is_file_type"}, "assignment_server_id=" + sqlLiteral(_assignGradeArray[k].getServerId()) + " and mod_name="+ sqlLiteral(_assignGradeArray[k].getModName()),context);

                    if(check_type != null && !check_type.isEmpty()){
                        // If several config rows match, each later row overrides the type, and a
                        // file flag always wins over online text in the same row.
                        for (int j1 = 0; j1 < check_type.size(); j1++) {
                            String isOnlineTextType = check_type.get(j1).get(0);
                            String isFileType = check_type.get(j1).get(1);

                            if (isOnlineTextType != null && isOnlineTextType.equals("true")) {
                                type = "online_text|||";
                            }

                            if (isFileType != null && isFileType.equals("true")) {
                                type = "file";
                            }

                        }

                        // Strips the trailing "|||" so an online-text-only type is stored as
                        // "online_text".
                        if (type.contains("|||")) {
                            type = type.substring(0, type.length() - 3);
                        }
                    }

                    // Method for filling data in database.
                    ContentValues cvArray = new ContentValues();

                    // Method used for join all filenames with ''|||'' delimiter
                    String submitFiles = "";

                    ArrayList<FileAttachment> submitFileList = assignSubList.get(0).getFiles();
                    for (int k1 = 0; k1 < submitFileList.size(); k1++) {
                        // Joins file names with a trailing "|||", e.g. "a.pdf|||b.doc|||", which
                        // is trimmed below before URL decoding.
                        submitFiles = submitFiles  + submitFileList.get(k1).getFileName() + "|||" ;
                    }

                    if(submitFiles != null && !submitFiles.equals("")){
                        // A list with no files leaves file_name out of the values, so an update
                        // keeps the old column value.
                        if(submitFiles.length() > 3){
                            cvArray.put("file_name", URLDecoder.decode(submitFiles.substring(0, submitFiles.length() - 3), "UTF-8"));
                        }
                    }

                    cvArray.put("user_id", ApplicationUtil.userId);
                    cvArray.put("submit_id", assignSubList.get(0).getSubmitId());
                    cvArray.put("text", "" + assignSubList.get(0).getOnlineText().getText());
                    cvArray.put("mod_name", _assignGradeArray[k].getModName());
                    cvArray.put("type", type);
                    cvArray.put("available_time", assignSubList.get(0).getTimeModified());
                    cvArray.put("is_submit", "1");
                    cvArray.put("status", "1");


                    ArrayList<String> list = new ArrayList<String>();

                    list = null;
                    ArrayList<ArrayList<String>> check_time = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit",  new String[] {"server_id","status"}, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),context);

                    if(check_time != null && !check_time.isEmpty()){
                        for (int j1 = 0; j1 < check_time.size(); j1++) {
                            String assignment_status = check_time.get(j1).get(1);

                            // Any non-"0" status overwrites the local submission, as do a null or
                            // blank status; a status of exactly "0" is left untouched, only
                            // logged.
                            if(assignment_status != null &&  !assignment_status.equals("0")){
                                ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cvArray, context, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),null);
                            }else{

                                if(assignment_status == null){

                                    logger.warn("assignment module else for assignment status IS NULL === "+ assignment_status);
                                    ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cvArray, context, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),null);

                                }else{
                                    logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== "+ assignment_status);
                                    if(assignment_status.trim().equals("")){
                                        ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cvArray, context, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),null);

                                    }else{
                                        logger.warn("assignment module else for assignment status === "+ assignment_status);
                                    }

                                }
                            }
                        }

                    }else{
                        logger.warn("assignment module else for assignment inside main else when no record are there");
                        cvArray.put("status", "1");
                        cvArray.put("server_id", _assignGradeArray[k].getServerId());
                        ApplicationUtil.getInstance().saveCourseInDB("assignment_submit",null,cvArray,context);
                    }
                }
            }

            // Submission file rows get their own transaction, committed independently of the
            // earlier steps.
            try {
                database2.beginTransactionNonExclusive();

                String TABLE_FILE_NAME = "assignment_grade_files";

                final String INSERT_GRADE_FILES = "INSERT INTO "
                        + TABLE_FILE_NAME
                        + " (assignment_server_id,module_file_type , file_url ,file_size,"
                        + " file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)";

                final String UPDATE_GRADE_FILES = "UPDATE "
                        + TABLE_FILE_NAME
                        + " SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";

                SQLiteStatement stmt_file = database2.compileStatement(INSERT_GRADE_FILES);
                SQLiteStatement stmtUpdate_files = database2.compileStatement(UPDATE_GRADE_FILES);

                // Iterating _assignGradeArray method data
                for (int k = 0; k < _assignGradeArray.length; k++) {

                    // Method for getting Assignment grade detail list array
                    ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                    if (assignSubList.size() > 0) {
                        ArrayList<FileAttachment> submitFileList = assignSubList.get(0).getFiles();
                        // If file size is greater than zero then loop through
                        // files size data will insert into database.
                        for (int l = 0; l < submitFileList.size(); l++) {
                            // The existence check looks only at assignment and type "submission",
                            // not at the file id, so once any submission file exists every file of
                            // that assignment takes the UPDATE path, which then changes nothing if
                            // that file id has no row.
                            ArrayList<ArrayList<String>> check_insert = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_files",  new String[] {"assignment_server_id"}, "assignment_server_id=" + sqlLiteral(_assignGradeArray[k].getServerId()) + " and module_file_type='submission'",context);

                            if(check_insert != null && !check_insert.isEmpty()){
                                // Update
                                stmtUpdate_files.bindString(1,"" + submitFileList.get(l).getFileUrl() + "?forcedownload=1");
                                stmtUpdate_files.bindString(2, submitFileList.get(l).getFileSize());

                                if (submitFileList.get(l).getFileName() != null) {
                                    stmtUpdate_files.bindString(3, submitFileList.get(l).getFileName());
                                } else {
                                    stmtUpdate_files.bindString(3,"");
                                }

                                stmtUpdate_files.bindString(4, _assignGradeArray[k].getServerId());

                                stmtUpdate_files.bindString(5, "submission");

                                if (submitFileList.get(l).getFileId() != null) {
                                    stmtUpdate_files.bindString(6, submitFileList.get(l).getFileId());
                                } else {
                                    stmtUpdate_files.bindString(6, "");
                                }

                                stmtUpdate_files.bindString(7, ApplicationUtil.userId);

                                stmtUpdate_files.execute();
                                stmtUpdate_files.clearBindings();

                            }else{
                                //Insert
                                stmt_file.bindString(1, _assignGradeArray[k].getServerId());
                                stmt_file.bindString(2, "submission");
                                stmt_file.bindString(3, ""
                                        + submitFileList.get(l).getFileUrl() + "?forcedownload=1");
                                stmt_file.bindString(4, submitFileList.get(l).getFileSize());
                                if (submitFileList.get(l).getFileId() != null) {
                                    stmt_file.bindString(5, submitFileList.get(l).getFileId());
                                } else {
                                    stmt_file.bindString(5, "");
                                }

                                if (submitFileList.get(l).getFileName() != null) {
                                    stmt_file.bindString(6, submitFileList.get(l).getFileName());
                                } else {
                                    stmt_file.bindString(6, "");
                                }

                                stmt_file.bindString(7, ApplicationUtil.userId);

                                stmt_file.execute();
                                stmt_file.clearBindings();
                            }

                        }

                    }
                }

                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }


            for (int k = 0; k < _assignGradeArray.length; k++) {

                // Method for getting Assignment grade detail list array
                ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                if (assignSubList.size() > 0) {
                    ArrayList<FileAttachment> submitFileList = assignSubList.get(0).getFiles();

                    // If file size is greater than zero then loop through files size data will insert into database.
                    for (int l = 0; l < submitFileList.size(); l++) {

                        // Files without a name or id get no sync_table entry, since both the local
                        // path and the lookup key depend on them.
                        if(submitFileList.get(l).getFileName() != null && submitFileList.get(l).getFileId() != null){

                            // Method for filling data in database.
                            ContentValues cvArrayFile = new ContentValues();

                            // The status reflects whether the file is already in the local content
                            // folder: "1" present, "0" still to download.
                            File imgFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator, submitFileList.get(l).getFileName());

                            if(imgFile.exists()){
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 1");

                                cvArrayFile.put("status", "1");
                            }else{
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                                cvArrayFile.put("status", "0");
                            }

                            cvArrayFile.put("method", submitFileList.get(l).getFileUrl() + "?forcedownload=1");
                            cvArrayFile.put("name", "" + submitFileList.get(l).getFileName());
                            cvArrayFile.put("is_upload", "D");
                            cvArrayFile.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                            cvArrayFile.put("total_file_size", submitFileList.get(l).getFileSize());
                            cvArrayFile.put("module_name", "submission");

                            // sync_table rows are keyed by file id plus module name, so the same
                            // id may appear once as "submission" and once as "feedback".
                            ArrayList<ArrayList<String>>  check_file = ApplicationUtil.getInstance().uploadListFromDB("sync_table",null,"server_id=" + sqlLiteral(submitFileList.get(l).getFileId()) + " and module_name='submission'",context);


                            syncLogger.log("course content sync ","sync_table data server_id='" + submitFileList.get(l).getFileId() + "' and method ='"+submitFileList.get(l).getFileUrl()+"'");

                            if(check_file != null && !check_file.isEmpty()){
                                syncLogger.log("course content sync ","sync_table data update");
                                ApplicationUtil.getInstance().updateDataInDB("sync_table", cvArrayFile, context,"server_id=" + sqlLiteral(submitFileList.get(l).getFileId()) + " and module_name='submission'",null);
                            }else{
                                cvArrayFile.put("server_id", submitFileList.get(l).getFileId());
                                ApplicationUtil.getInstance().saveCourseInDB("sync_table",null,cvArrayFile,context);
                            }
                        }
                    }
                }
            }


            try {
                database2.beginTransactionNonExclusive();

                String TABLE_FILE_NAME = "assignment_grade_files";

                final String INSERT_GRADE_FILES = "INSERT INTO "
                        + TABLE_FILE_NAME
                        + " (assignment_server_id,module_file_type , file_url ,file_size,"
                        + " file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)";

                final String UPDATE_GRADE_FILES = "UPDATE "
                        + TABLE_FILE_NAME
                        + " SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";

                SQLiteStatement stmt_file = database2.compileStatement(INSERT_GRADE_FILES);
                // Only the INSERT statement is used in this block; feedback files are replaced by
                // delete-then-insert rather than updated.
                database2.compileStatement(UPDATE_GRADE_FILES);

                // Iterating _assignGradeArray method data
                for (int k = 0; k < _assignGradeArray.length; k++) {

                    // Method for getting Assignment grade detail list array
                    ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                    if (assignSubList.size() > 0) {

                        if(assignSubList.get(0)!= null && assignSubList.get(0).getFeedback() != null){

                            // Feedback files for the assignment are deleted before re-inserting,
                            // so files removed on the server vanish locally; this deletion is not
                            // tied to the user id.
                            ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files"," where assignment_server_id=" + sqlLiteral(_assignGradeArray[k].getServerId()) + " and module_file_type='feedback'",context);

                            ArrayList<FeedbackFile> feedbackFileList = assignSubList.get(0).getFeedback().getFeedbackFiles();

                            // If file size is greater than zero then loop through files size data will insert into database.
                            for (int l = 0; l < feedbackFileList.size(); l++) {

                                //Insert
                                stmt_file.bindString(1, _assignGradeArray[k].getServerId());
                                stmt_file.bindString(2, "feedback");
                                stmt_file.bindString(3, ""
                                        + feedbackFileList.get(l).getFileUrl() + "?forcedownload=1");
                                stmt_file.bindString(4, feedbackFileList.get(l).getFileSize());
                                // Unlike the submission files, feedback id and name are bound
                                // without null checks, so a null value throws and rolls back the
                                // whole feedback transaction.
                                stmt_file.bindString(5, feedbackFileList.get(l).getFileId());
                                stmt_file.bindString(6, feedbackFileList.get(l).getFileName());

                                stmt_file.bindString(7, ApplicationUtil.userId);

                                stmt_file.execute();
                                stmt_file.clearBindings();


                            }

                        }

                    }
                }

                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }


            for (int k = 0; k < _assignGradeArray.length; k++) {

                // Method for getting Assignment grade detail list array
                ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                if (assignSubList.size() > 0) {

                    if(assignSubList.get(0)!= null && assignSubList.get(0).getFeedback() != null) {
                        ArrayList<FeedbackFile> feedbackFileList = assignSubList.get(0).getFeedback().getFeedbackFiles();
                        // If file size is greater than zero then loop through files size data will insert into database.
                        for (int l = 0; l < feedbackFileList.size(); l++) {

                            ContentValues cvArrayFile = new ContentValues();

                            // The status again mirrors whether the file exists in the content
                            // folder.
                            File imgFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator, feedbackFileList.get(l).getFileName());

                            if(imgFile.exists()){
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
                                cvArrayFile.put("status", "1");
                            }else{
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                                cvArrayFile.put("status", "0");
                            }


                            cvArrayFile.put("method", feedbackFileList.get(l).getFileUrl() + "?forcedownload=1");
                            cvArrayFile.put("name", "" + feedbackFileList.get(l).getFileName());
                            cvArrayFile.put("is_upload", "D");
                            cvArrayFile.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                            cvArrayFile.put("total_file_size", feedbackFileList.get(l).getFileSize());
                            cvArrayFile.put("module_name", "feedback");

                            ArrayList<ArrayList<String>>  check_file = ApplicationUtil.getInstance().uploadListFromDB("sync_table",null,"server_id=" + sqlLiteral(feedbackFileList.get(l).getFileId()) + " and module_name='feedback'",context);


                            syncLogger.log("course content sync ","sync_table data server_id='" + feedbackFileList.get(l).getFileId() + "' and method ='"+feedbackFileList.get(l).getFileUrl()+"'");

                            if(check_file != null && !check_file.isEmpty()){
                                syncLogger.log("course content sync ","sync_table data update");
                                ApplicationUtil.getInstance().updateDataInDB("sync_table", cvArrayFile, context,"server_id=" + sqlLiteral(feedbackFileList.get(l).getFileId()) + " and module_name='feedback'",null);
                            }else{
                                cvArrayFile.put("server_id", feedbackFileList.get(l).getFileId());
                                ApplicationUtil.getInstance().saveCourseInDB("sync_table",null,cvArrayFile,context);
                            }
                        }
                    }
                }
            }


            for (int k = 0; k < _assignGradeArray.length; k++) {

                // Method for getting Assignment grade detail list array
                ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                if (assignSubList.size() > 0 && assignSubList.get(0) != null) {

                    // Images are processed only when online text exists, though earlier steps call
                    // getOnlineText().getText() without this check.
                    if(assignSubList.get(0).getOnlineText() != null){
                        ArrayList<ImageAttachment> imageList = assignSubList.get(0).getOnlineText().getImages();

                        // If file size is greater than zero then loop through files size data will insert into database.
                        for (int l = 0; l < imageList.size(); l++) {

                            String fileName = ApplicationUtil.getImageFileName(imageList.get(l).getUrl());
                            // local_url is relative to the storage root and uses the decoded name,
                            // while the existence check below uses the raw name.
                            String local_url = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(fileName, "UTF-8");

                            ContentValues cvArrayFile = new ContentValues();
                            File imgFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + fileName);

                            if(imgFile.exists()){
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
                                cvArrayFile.put("status", "1");
                            }else{
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                                cvArrayFile.put("status", "0");
                            }

                            // These values are written, not cvArrayFile; the file-exists status
                            // computed above is unused and status is always "0".
                            ContentValues cvArray = new ContentValues();
                            cvArray.put("method", imageList.get(l).getUrl() + "?forcedownload=1");
                            cvArray.put("local_url", local_url);
                            cvArray.put("is_upload", "D");
                            cvArray.put("status", "0");
                            cvArray.put("file_type", "image");
                            cvArray.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                            cvArray.put("file_name", URLDecoder.decode(fileName, "UTF-8"));
                            // Online assignment images carry fixed course, topic and survey ids.
                            cvArray.put("course_id", "1");
                            cvArray.put("topic_id", Integer.valueOf(0));
                            cvArray.put("image_type", "online_assignment");
                            cvArray.put("survey_question_id", "0");
                            cvArray.put("total_size", imageList.get(l).getFileSize());

                            // Stored method values carry the forcedownload suffix
                            ArrayList<ArrayList<String>>  check_image = ApplicationUtil.getInstance().uploadListFromDB("sync_image",null,"method=" + sqlLiteral(imageList.get(l).getUrl() + "?forcedownload=1") + " and image_type = 'online_assignment'",context);

                            syncLogger.log("course content sync ","sync_image data method='" + imageList.get(l).getUrl() + "?forcedownload=1' and image_type ='online_assignment'");

                            if(check_image != null && !check_image.isEmpty()){
                                syncLogger.log("course content sync ","sync_image data update");
                                ApplicationUtil.getInstance().updateDataInDB("sync_image", cvArray, context,"method=" + sqlLiteral(imageList.get(l).getUrl() + "?forcedownload=1") + " and image_type='online_assignment'",null);
                            }else{
                                ApplicationUtil.getInstance().saveCourseInDB("sync_image",null,cvArray,context);
                            }
                        }
                    }

                }
            }

            // The checksum saved is the largest first-submission time-modified value, compared as
            // strings, so it only matches numeric order when all values have the same number of
            // digits (for example "1700000000" beats "999999999" only if lengths match; here
            // "999999999" would win). It stays "0" when no assignment had a submission or when the
            // token or connectivity check skipped the first loop.
            if(!checksumArray.isEmpty()){
                checksum = Collections.max(checksumArray);
            }else{
                checksum = "0";
            }


            ContentValues cv = new ContentValues();
            cv.put("service_name", "local_melimucourse_assign_get_submissions");
            cv.put("user_id", ApplicationUtil.userId);
            cv.put("checksum_value", checksum);
            cv.put("status","1");

            // A non-blank checksum other than "0" from the caller means a checksum_users row is
            // expected to exist and is updated; otherwise a new row is inserted, so calling twice
            // with "0" inserts two rows.
            if(checksumNew != null && !checksumNew.trim().equals("") && !checksumNew.trim().equals("0")){
                ApplicationUtil.getInstance().updateDataInDB("checksum_users", cv, context, "user_id=" + sqlLiteral(ApplicationUtil.userId) + " and service_name='local_melimucourse_assign_get_submissions'",null);
                syncLogger.log("course content sync ","my assignment grade checksum is in update course---->"+checksum +"checksumvalue is--->"+checksum);
            }else{
                ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, cv, context);
                syncLogger.log("course content sync ","my assignment grade checksum is in save course---->"+checksum);
            }


        } catch (Exception e) {
            throw e;
        }
        return true;
    }


	public synchronized boolean saveCourses(CourseCompletionList courseDTO,
			Context context) throws Exception
	{
		boolean regReturn = false;
		try {
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}
			ArrayList<String> courseList = new ArrayList<String>();
			ArrayList<String> courseUserList = new ArrayList<String>();
			// The existing ids are read before the transaction starts. They decide, once per
			// course, whether the row is updated or inserted.
			ArrayList<ArrayList<String>> dataList = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"course",
							new String[] { "course_server_id" },
							null, context);
			if (dataList != null && !dataList.isEmpty()) {
				for (int count = 0; count < dataList.size(); count++) {
					// Only the first column, course_server_id, is kept. contains() on these lists
					// is a linear scan for each incoming course.
					courseList.add(dataList.get(count).get(0));
				}
			}

			ArrayList<ArrayList<String>> dataCourseUserList = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"course_user",
							new String[] { "course_server_id" },
							null, context);
			if (dataCourseUserList != null && !dataCourseUserList.isEmpty()) {
				for (int count = 0; count < dataCourseUserList.size(); count++) {
					courseUserList.add(dataCourseUserList.get(count).get(0));
				}
			}

			String courseInsertQuery=null;
			// The course table has three column layouts, chosen by BUILD_CONFIG and the package
			// check. The insert and update statements below must be built from the same choice, or
			// placeholder counts will not match the binds.
			if (ApplicationConstantBase.BUILD_CONFIG==1) {
				if (ApplicationUtil.checkApplicationPackage(context)) {
					courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type, organization_logo_url) VALUES ( ?, ?, ?, ? , ? )";
				} else {
					courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type) VALUES ( ?, ?, ?, ?)";
				}
			}
			else {
				courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id) VALUES ( ?, ?, ? )";
			}


			// All course and course_user writes below share one transaction. If
			// setTransactionSuccessful is not reached, the finally block rolls the whole batch
			// back, so one bad course discards every row.
			database2.beginTransactionNonExclusive();

			SQLiteStatement courseStatement = database2
					.compileStatement(courseInsertQuery);
			String courseUpdateQuery=null;
			if (ApplicationConstantBase.BUILD_CONFIG==1) {
				if (ApplicationUtil.checkApplicationPackage(context)) {
					courseUpdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=?, organization_logo_url=? where course_server_id= ?";
				} else {
					courseUpdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=? where course_server_id= ?";
				}

			}
			else {
				courseUpdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=? where course_server_id= ?";

			}
			SQLiteStatement courseUpdateStatement = database2
					.compileStatement(courseUpdateQuery);
		
			String courseUserInserQuery=null;
			String courseUserUpdateQuery=null;
			if (ApplicationConstantBase.BUILD_CONFIG==1) {
				if (ApplicationUtil.checkApplicationPackage(context)) {
					courseUserInserQuery = "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate ) VALUES ( ?, ?, ?, ?, ? )";
					courseUserUpdateQuery = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?   where course_server_id= ?";
				} else {
					courseUserInserQuery = "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate, is_reprentative ) VALUES ( ?, ?, ?, ?, ?, ? )";
					courseUserUpdateQuery = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?, is_reprentative=?   where course_server_id= ?";
				}



			}
			else {
				courseUserInserQuery = "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate ) VALUES ( ?, ?, ?, ?, ? )";

				courseUserUpdateQuery = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?   where course_server_id= ?";
			}


			SQLiteStatement courseUserStatement = database2
					.compileStatement(courseUserInserQuery);
			SQLiteStatement courseUserUpdateStatement = database2
					.compileStatement(courseUserUpdateQuery);

			logger.info("course completion going to insert--> "
					+ courseDTO.getCourses().size() + " time is===> "
					+ ApplicationUtil.getDate());
		
			for (int count = 0; count < courseDTO.getCourses().size(); count++) {
				CourseListDTO courseListDTO = courseDTO.getCourses().get(count);
				logger.info("course completion going to insert inside for loop --> "
						+ count
						+ " time is===> "
						+ ApplicationUtil.getDate());
				// Ids are compared as strings. A course id that appears twice in the batch is not
				// added to courseList, so both copies take the same branch.
				if (courseList.contains(courseListDTO.getCourseId())) {
					if (ApplicationConstantBase.BUILD_CONFIG == 1) {
						if(ApplicationUtil.checkApplicationPackage(context)) {
							// In every UPDATE, course_server_id is the last placeholder, so the id
							// goes at index 5 here, 4 in the next branch and 3 in the plain build.
							courseUpdateStatement.bindString(1, ""
									+ courseListDTO.getTeacher().trim());
							courseUpdateStatement
									.bindString(2, ""
											+ courseListDTO
											.getCourseTeacherId());
							courseUpdateStatement
									.bindString(3, ""
											+ courseListDTO
											.getEnrollmentType());

													
							courseUpdateStatement
									.bindString(4, ""
											+ courseListDTO
											.getOrganization_logo_url());
						
							courseUpdateStatement.bindString(5, ""
									+ courseListDTO.getCourseId());

							courseUpdateStatement.execute();
							courseUpdateStatement.clearBindings();
						}
						else {
							courseUpdateStatement.bindString(1, ""
									+ courseListDTO.getTeacher().trim());
							courseUpdateStatement
									.bindString(2, ""
											+ courseListDTO
											.getCourseTeacherId());
							courseUpdateStatement
									.bindString(3, ""
											+ courseListDTO
											.getEnrollmentType());
							courseUpdateStatement.bindString(4, ""
									+ courseListDTO.getCourseId());

							courseUpdateStatement.execute();
							courseUpdateStatement.clearBindings();
						}

					}
					else {
						courseUpdateStatement.bindString(1, ""
								+ courseListDTO.getTeacher().trim());
						courseUpdateStatement
								.bindString(2, ""
										+ courseListDTO
										.getCourseTeacherId());
						courseUpdateStatement.bindString(3, ""
								+ courseListDTO.getCourseId());

						courseUpdateStatement.execute();
						courseUpdateStatement.clearBindings();
					}

				} else {
					if (ApplicationConstantBase.BUILD_CONFIG == 1) {
						if(!ApplicationUtil.checkApplicationPackage(context)) {
							// The INSERT column order is teacher, teacher id, server id,
							// enrollment type. The id sits at index 3 here, unlike the updates,
							// where it is last.
							courseStatement.bindString(1, ""
									+ courseListDTO.getTeacher().trim());
							courseStatement.bindString(2, ""
									+ courseListDTO.getCourseTeacherId());
							courseStatement.bindString(3, ""
									+ courseListDTO.getCourseId());
							courseStatement.bindString(4, ""
									+ courseListDTO.getEnrollmentType());
							courseStatement.execute();
							courseStatement.clearBindings();

						}

					}
					else {
						courseStatement.bindString(1, ""
								+ courseListDTO.getTeacher().trim());
						courseStatement.bindString(2, ""
								+ courseListDTO.getCourseTeacherId());
						courseStatement.bindString(3, ""
								+ courseListDTO.getCourseId());

						courseStatement.execute();
						courseStatement.clearBindings();
					}

				}

				if (courseUserList.contains(courseListDTO.getCourseId())) {
					// Only this configuration writes is_reprentative, so the course id moves from
					// index 5 to index 6. The two branches must stay in step with the queries
					// chosen at line 104.
					if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
						courseUserUpdateStatement.bindString(1,
								courseListDTO.getUserid());
						courseUserUpdateStatement.bindString(2, ""
								+ courseListDTO.getCompletion());
						courseUserUpdateStatement.bindString(3, ""
								+ courseListDTO.getUserCourseEnrolStartDate());
						courseUserUpdateStatement.bindString(4, ""
								+ courseListDTO.getUserCourseEnrolEndDate());
						courseUserUpdateStatement.bindString(5, ""
								+ String.valueOf(courseListDTO.getRepresentativeStatus()));
						courseUserUpdateStatement.bindString(6, ""
								+ courseListDTO.getCourseId());
						courseUserUpdateStatement.execute();
						courseUserUpdateStatement.clearBindings();
					} else {
						courseUserUpdateStatement.bindString(1,
								courseListDTO.getUserid());
						courseUserUpdateStatement.bindString(2, ""
								+ courseListDTO.getCompletion());
						courseUserUpdateStatement.bindString(3, ""
								+ courseListDTO.getUserCourseEnrolStartDate());
						courseUserUpdateStatement.bindString(4, ""
								+ courseListDTO.getUserCourseEnrolEndDate());
						courseUserUpdateStatement.bindString(5, ""
								+ courseListDTO.getCourseId());
						courseUserUpdateStatement.execute();
						courseUserUpdateStatement.clearBindings();
					}
					// Calendar handling runs only when the difference key is 2. Existing
					// enrolments call updateSessionCalendarEvent, and new ones call
					// syncSessionCalendar. Both run inside the open transaction.
					if (ApplicationUtil.checkApplicationDifferenceKey(context)==2)
					{
						this.updateSessionCalendarEvent(courseListDTO.getCourseId());

					}



				} else {


					if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
						courseUserStatement
								.bindString(1, "" + courseListDTO.getCourseId());
						courseUserStatement.bindString(2,
								courseListDTO.getUserid());
						courseUserStatement.bindString(3, ""
								+ courseListDTO.getCompletion());
						courseUserStatement.bindString(4, ""
								+ courseListDTO.getUserCourseEnrolStartDate());
						courseUserStatement.bindString(5, ""
								+ courseListDTO.getUserCourseEnrolEndDate());
						courseUserStatement.bindString(6, ""
								+ String.valueOf(courseListDTO.getRepresentativeStatus()));
						courseUserStatement.execute();
						courseUserStatement.clearBindings();
					} else {
						courseUserStatement
								.bindString(1, "" + courseListDTO.getCourseId());
						courseUserStatement.bindString(2,
								courseListDTO.getUserid());
						courseUserStatement.bindString(3, ""
								+ courseListDTO.getCompletion());
						courseUserStatement.bindString(4, ""
								+ courseListDTO.getUserCourseEnrolStartDate());
						courseUserStatement.bindString(5, ""
								+ courseListDTO.getUserCourseEnrolEndDate());
						courseUserStatement.execute();
						courseUserStatement.clearBindings();
					}
					if (ApplicationUtil.checkApplicationDifferenceKey(context)==2)
					{
						this.syncSessionCalendar(courseListDTO.getCourseId());
					}

				}
			}

			// This second pass runs after every course row exists. Each UPDATE matches by
			// course_server_id, and a course with no matching row changes nothing.
			if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {

				String profCourseQuery = "UPDATE professional_course_detail SET feetype=?, is_enrolled=?, is_paid=?, organization_id=? , organization_name=?, category_name=?  where course_server_id= ?";

				SQLiteStatement statement = database2
						.compileStatement(profCourseQuery);
				for (int count = 0; count < courseDTO.getCourses().size(); count++) {
					CourseListDTO courseListDTO = courseDTO.getCourses()
							.get(count);

					statement.bindString(1, ""
							+ courseListDTO.getFeetype());
					statement.bindString(2, ""
							+ courseListDTO.getIs_enrolled());
					statement.bindString(3, ""
							+ courseListDTO.getIsPaid());
					statement.bindString(4, ""
							+ courseListDTO.getOrganization_id());
					statement.bindString(5, ""
							+ courseListDTO.getOrganization_name());
					statement.bindString(6, ""
							+ courseListDTO.getCategory_name());
				

					statement.bindString(7, ""
							+ courseListDTO.getCourseId());

					statement.execute();
					statement.clearBindings();
				}
			}
			else if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context)) {
				// In the packaged build, the organisation and web access fields go onto the course
				// row itself, not onto professional_course_detail.
				String profCourseQuery = "UPDATE course SET organization_id=? , organization_name=?, web_access=? where course_server_id= ?";

				SQLiteStatement statement = database2
						.compileStatement(profCourseQuery);
				for (int count = 0; count < courseDTO.getCourses().size(); count++) {
					CourseListDTO courseListDTO = courseDTO.getCourses()
							.get(count);

					statement.bindString(1, ""
							+ courseListDTO.getOrganization_id());
					statement.bindString(2, ""
							+ courseListDTO.getOrganization_name());
					statement.bindString(3, ""
							+ courseListDTO.getWebAccess());

					statement.bindString(4, ""
							+ courseListDTO.getCourseId());

					statement.execute();
					statement.clearBindings();
				}
			}

			database2.setTransactionSuccessful();

		} catch (Exception e) {


			throw e;
		} finally {
			// endTransaction always runs. It commits only when line 361 was reached, and the
			// caught exception is rethrown unchanged.
			database2.endTransaction();
	
		}

		// Reached only when no exception escaped, so this method never returns false.
		regReturn = true;
		return regReturn;

	}


	public synchronized boolean saveAssignmentMarks(
			AssignmentMarkListDTO markListDTO, String checksum,
			String oldChecksum, Context context,boolean insertNotification) throws Exception {
		boolean regReturn = false;
		try {
			boolean res = false;
			// A null data list fails at size(), before any transaction starts.
			List<AssignmentMarksDTO>  listSession = markListDTO.getData();
		
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}
			try {

				// The marks rows share one transaction. The notifications and the checksum write
				// below happen only after it has ended.
				database2
						.beginTransactionNonExclusive();

				SQLiteStatement sesionInsetQuery = database2
						.compileStatement("INSERT INTO assignment_marks (course_id, course_name, topic_id, topic_name, activity_server_id, activity_name, available_from, available_till, user_marks, hightest_marks, avg_marks, modifiedtime, cmid, user_id, grading_time,type ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,? )");

				String sessionUpdateQuery = "UPDATE assignment_marks SET course_id = ?, course_name=?, topic_id=?, topic_name=?, activity_server_id=?, activity_name=?, available_from=?, available_till=?,user_marks = ?, hightest_marks=?, avg_marks=?, modifiedtime=?, grading_time=? where user_id= ? and cmid= ? and type= ?";

				SQLiteStatement sesionUpdateStatement = database2
						.compileStatement(sessionUpdateQuery);


				for (int count = 0; count < listSession.size(); count++)
				{
					logger.info("participant going to insert inside for loop --> "
							+ count
							+ " time is===> " + ApplicationUtil.getDate());


					String courseId =listSession.get(count).getCourseID();
					String courseName =listSession.get(count).getCourseName();
					String topicId =listSession.get(count).getSectionID();
					String topicName =""+listSession.get(count).getSectionName();
					String activity_id =listSession.get(count).getServerid();
					String activity_name =listSession.get(count).getName();
					String available_from =listSession.get(count).getAvailablefrom();
					String available_till =listSession.get(count).getAvailableuntil();
					String user_marks =listSession.get(count).getCurrentUserMarks();
					String hightest_marks=listSession.get(count).getHighestMarks();
					String average_marks=listSession.get(count).getAverageMarks();
					String modified_time=listSession.get(count).getModifiedtime();
					String cmid=listSession.get(count).getId();
					String gradingTime=listSession.get(count).getGradingtime();
					String type=listSession.get(count).getType();

					// A null or blank mark is stored as "0". For example, "  " becomes "0", while
					// " 7" is kept as is, untrimmed.
					if (user_marks!=null)
					{
						if (user_marks.trim().length()<1)
							user_marks="0";
					}
					else
						user_marks="0";

					if (hightest_marks!=null)
					{
						if (hightest_marks.trim().length()<1)
							hightest_marks="0";
					}
					else
						hightest_marks="0";

					if (average_marks!=null)
					{
						if (average_marks.trim().length()<1)
							average_marks="0";
					}
					else
						average_marks="0";

					// Without a session token or connection, stop saving; the rows so far are still committed
					if (ApplicationUtil.accessToken == null
							|| (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken
							.equals(""))
							|| !ApplicationUtil.checkInternetConn(context)) {
						// res becomes false, so the method returns false. The transaction is still
						// marked successful, and the checksum below is still written.
						res = false;
						break;
					}
					// The lookup runs inside the transaction, so it sees rows inserted earlier in
					// this batch. If the same user, type and cmid appear twice, the first copy is
					// inserted and the second updates it.
					Cursor existingMarks = database2.query(
							"assignment_marks",
							new String[] { "cmid" },
							"user_id =? and type=? and cmid=?",
							new String[] { String.valueOf(ApplicationUtil.userId),
									String.valueOf(type), String.valueOf(cmid) },
							null, null, null);
					boolean marksExist;
					try {
						// The cursor is closed even if moveToFirst throws. Only whether a row
						// exists is used.
						marksExist = existingMarks.moveToFirst();
					} finally {
						existingMarks.close();
					}
					if (marksExist) {


						sesionUpdateStatement
								.bindString(1, courseId);
						sesionUpdateStatement
								.bindString(2,
										courseName);
						sesionUpdateStatement.bindString(3, topicId);
						sesionUpdateStatement.bindString(4, topicName);

						sesionUpdateStatement
								.bindString(5, activity_id);
						sesionUpdateStatement.bindString(6, activity_name);

						sesionUpdateStatement.bindString(7, available_from);

						sesionUpdateStatement.bindString(8, available_till);

						sesionUpdateStatement.bindString(9, user_marks);
						sesionUpdateStatement.bindString(10, hightest_marks);

						sesionUpdateStatement.bindString(11, average_marks);

						sesionUpdateStatement.bindString(12, modified_time);

						sesionUpdateStatement.bindString(13, gradingTime);
						// The WHERE order is user_id, cmid, type at indices 14 to 16. The INSERT
						// instead puts cmid at 13 and user_id at 14, so the two bind lists are not
						// interchangeable.
						sesionUpdateStatement.bindString(14, ApplicationUtil.userId);
								sesionUpdateStatement.bindString(15,cmid);
							sesionUpdateStatement.bindString(16, type);
						sesionUpdateStatement.execute();
						sesionUpdateStatement.clearBindings();

					} else {
						// A null string field other than the three marks and topicName makes
						// bindString throw and rolls back the batch.
						sesionInsetQuery
								.bindString(1, courseId);
						sesionInsetQuery
								.bindString(2,
										courseName);

						sesionInsetQuery.bindString(3, topicId);
						sesionInsetQuery.bindString(4, topicName);

						sesionInsetQuery
								.bindString(5, activity_id);
						sesionInsetQuery.bindString(6, activity_name);

						sesionInsetQuery.bindString(7, available_from);

						sesionInsetQuery.bindString(8, available_till);

						sesionInsetQuery.bindString(9, user_marks);
						sesionInsetQuery.bindString(10, hightest_marks);

						sesionInsetQuery.bindString(11, average_marks);

						sesionInsetQuery.bindString(12, modified_time);
						sesionInsetQuery.bindString(13, cmid);
						sesionInsetQuery.bindString(14, ApplicationUtil.userId);
						sesionInsetQuery.bindString(15, gradingTime);
						sesionInsetQuery.bindString(16,type);


						sesionInsetQuery.execute();
						sesionInsetQuery.clearBindings();
					}


					// res is true after any saved row. An empty list leaves it false, so an empty
					// response returns false, yet its checksum is still stored.
					res = true;
				}




				database2
						.setTransactionSuccessful();

			} catch (Exception e) {


				throw e;
			} finally {
				database2
						.endTransaction();
			}

				// Notifications are built from the whole incoming list, including items after an
				// early break that were never saved.
				if(insertNotification)
				{
					for (int count = 0; count < listSession.size(); count++) {
					String courseId =listSession.get(count).getCourseID();
						String topicId =listSession.get(count).getSectionID();
						String topicName =""+listSession.get(count).getSectionName();
						String activity_id =listSession.get(count).getServerid();
						String activity_name =listSession.get(count).getName();

						String modified_time=listSession.get(count).getModifiedtime();
						String cmid=listSession.get(count).getId();
					String type=listSession.get(count).getType();
					// Types match without regard to case. Any type other than quiz or assignment
					// gets no notification.
					if(type!=null && type.equalsIgnoreCase("quiz"))
					{
						PendingQuiz present=new PendingQuiz();
						present.modifiedTime=modified_time;
						present.sectionName=topicName;
						present.serverId=activity_id;
						present.courseId=courseId;
						present.name=activity_name;
						NotificationTask task= ActivityRegistry.getInstance().createTask(QuizGradeActivity.class);
						// createTask may return null, and then that item is skipped without an
						// error.
						if(task!=null)
						{
							task.setType("QuizGradeActivity");
							task.inputData(present,context);
							ActionDispatcher.getInstance().dispatch(task);
						}


					}
					else if(type!=null && (type.equalsIgnoreCase("assignment") || type.equalsIgnoreCase("assign")))
					{
						AssignmentDTO assignment=new AssignmentDTO();
						assignment.sectionId=topicId;
						assignment.modifiedTime=modified_time;
						assignment.sectionName=topicName;
						assignment.serverId=activity_id;
						assignment.courseId=courseId;
						assignment.name=activity_name;
						NotificationTask task= ActivityRegistry.getInstance().createTask(AssignmentGradeActivity.class);
						if(task!=null)
						{
							task.setType("AssignmentGradeActivity");
							task.inputData(assignment,context);
					        ActionDispatcher.getInstance().dispatch(task);
						}

					}
				}
			}
			// status "1" is written with the new checksum for this user and service.
			ContentValues sessionChecksumDetailValues = new ContentValues();
			sessionChecksumDetailValues.put("service_name", context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL));
			sessionChecksumDetailValues.put("user_id", ApplicationUtil.userId);
			sessionChecksumDetailValues.put("checksum_value", checksum);
			sessionChecksumDetailValues.put("status", "1");


			// A previous checksum that is blank or "0" counts as absent, so a new row is inserted.
			// Otherwise the existing row for this user and service name is updated.
			if (oldChecksum != null
					&& (!oldChecksum.trim().equals("") && !oldChecksum
					.trim().equals("0"))) {

				ApplicationUtil.getInstance()
				.updateDataInDB(
						"checksum_users",
						sessionChecksumDetailValues, context,
						"user_id='" + ApplicationUtil.userId+"' and service_name='"  +context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL)+"'", null);
			} else {
				ApplicationUtil.getInstance().saveCourseInDB(
						"checksum_users", null,
						sessionChecksumDetailValues, context);
			}


			regReturn = res;

		} catch (Exception e) {


			throw e;
		}
		return regReturn;
	}


	
	
	// Saves the role, visibility and enrolment rows of the listed courses into course_user,
	// updating rows that already exist and inserting the others.
	public synchronized boolean saveUserCourseList(CourseCompletionList courseCompletionList, Context context) throws Exception{
		boolean role_added = false;
		try {

			int applicationidentifier = ApplicationUtil.checkApplicationDifferenceKey(context);

			// The logger is created on first use and then kept in the field.
			if (logger == null)
				logger = Logger.getLogger(ApplicationUtil.class);

			ArrayList<String> courseids = new ArrayList<String>();
			// The course ids already stored decide, per course, whether an update or an insert is
			// run; ids are compared as strings.
			ArrayList<ArrayList<String>> coursearray = ApplicationUtil.getInstance().uploadListFromDB("course_user", new String[]{ "course_server_id" },null,context);


			if (coursearray != null && !coursearray.isEmpty()) {
				for (int i = 0; i < coursearray.size(); i++) {
					courseids.add(coursearray.get(i).get(0));
				}
			}

			// A non-exclusive transaction lets readers go on while all rows of this call are
			// written together.
			database2.beginTransactionNonExclusive();

			String INSERT_COMMAND = "";
			String UPDATE_COMMAND = "";

			// Which column set is written depends on the key from checkApplicationDifferenceKey;
			// only the value 2 writes user, enrolment, subscription and hall columns.
			if( applicationidentifier == 2)
			{
				INSERT_COMMAND = "INSERT INTO course_user ( course_server_id," +
						"user_role," +
						"visible_status," +
						"user_id," +
						"user_course_enroll_startdate," +
						"user_course_enroll_enddate," +
						"is_subscribed," +
						" hall_name) VALUES ( ?, ?,?,?,?,?,?,?)";

				UPDATE_COMMAND = "UPDATE course_user SET user_role=?, visible_status=?,user_id=?,user_course_enroll_startdate=?,user_course_enroll_enddate=?,is_subscribed=? , hall_name=? where course_server_id= ?";


			}
			else
			{
				INSERT_COMMAND = "INSERT INTO course_user ( course_server_id,user_role,visible_status) VALUES ( ?, ?,? )";

				UPDATE_COMMAND = "UPDATE course_user SET user_role=?, visible_status=? where course_server_id= ?";
			}

			// Both statements are compiled once and reused for every course in the list.
			SQLiteStatement insert_SQLiteStatement = database2.compileStatement(INSERT_COMMAND);
			SQLiteStatement update_sqliteStatement = database2.compileStatement(UPDATE_COMMAND);

			logger.info("course completion going to insert--> " + courseCompletionList.courses.size() + " time is===> " + ApplicationUtil.getDate());



			for (int i = 0; i < courseCompletionList.courses.size(); i++) {

				CourseListDTO courseListDTO = courseCompletionList.courses.get(i);

				logger.info("course completion going to insert inside for loop --> " + i + " time is===> " + ApplicationUtil.getDate());

				// The token and connection are checked again for every course, and the loop stops
				// at the first failure, so the result is false and the courses after it are never
				// written.
				if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
					logger.warn("course role and visible detail not saved inside else");
					role_added = false;
					break;
				}
				else
				{
					// The result becomes true once any course passes the check, unless a later
					// course fails it.
					role_added = true;
					logger.warn("course role and visible detail saved inside if");
					if (courseids.contains(courseListDTO.getCourseId())) {


						// A null value is left unbound, and SQLite treats an unbound parameter as
						// NULL, so that column is set to NULL.
						if (courseListDTO.getUserRole() != null) {
							update_sqliteStatement.bindString(1, "" + courseListDTO.getUserRole());

						}
						if (courseListDTO.getCoursevisible() != null) {
							update_sqliteStatement.bindString(2, courseListDTO.getCoursevisible());
						}


						if( applicationidentifier == 2)
						{
							if (courseListDTO.getUserid() != null) {
								update_sqliteStatement.bindString(3, courseListDTO.getUserid());
							}

						}
						else
						{
							// With the short statement the third placeholder is the where clause,
							// so the course id goes there.
							if (courseListDTO.getCourseId() != null) {
								update_sqliteStatement.bindString(3, courseListDTO.getCourseId());
							}
						}




						if( applicationidentifier == 2)
						{
							if (courseListDTO.getUserCourseEnrolStartDate() != null) {
								update_sqliteStatement.bindString(4, courseListDTO.getUserCourseEnrolStartDate());

							}
							if (courseListDTO.getUserCourseEnrolEndDate() != null) {
								update_sqliteStatement.bindString(5, courseListDTO.getUserCourseEnrolEndDate());

							}
							if (courseListDTO.getIsSubscribed() != null) {
								update_sqliteStatement.bindString(6, courseListDTO.getIsSubscribed());

							}
							if (courseListDTO.getHallName() != null) {
								update_sqliteStatement.bindString(7, "" + courseListDTO.getHallName());

							}
							// With the long statement the course id is bound last, at position 8,
							// for the where clause.
							if (courseListDTO.getCourseId() != null) {
								update_sqliteStatement.bindString(8, "" + courseListDTO.getCourseId());
							}
						}




						update_sqliteStatement.execute();
						// Clearing after each run stops values from this course reaching the next
						// course when its fields are null.
						update_sqliteStatement.clearBindings();
					} else {




						if (courseListDTO.getCourseId() != null) {
							insert_SQLiteStatement.bindString(1, "" + courseListDTO.getCourseId());
						}
						if (courseListDTO.getUserRole() != null) {
							insert_SQLiteStatement.bindString(2, "" + courseListDTO.getUserRole());
						}
						if (courseListDTO.getCoursevisible() != null) {
							insert_SQLiteStatement.bindString(3, courseListDTO.getCoursevisible());
						}
						if( applicationidentifier == 2)
						{

							if (courseListDTO.getUserid() != null) {
								insert_SQLiteStatement.bindString(4, courseListDTO.getUserid());
							}


							if (courseListDTO.getUserCourseEnrolStartDate() != null) {
								insert_SQLiteStatement.bindString(5, courseListDTO.getUserCourseEnrolStartDate());

							}
							if (courseListDTO.getUserCourseEnrolEndDate() != null) {
								insert_SQLiteStatement.bindString(6, courseListDTO.getUserCourseEnrolEndDate());

							}
							if (courseListDTO.getIsSubscribed() != null) {
								insert_SQLiteStatement.bindString(7, courseListDTO.getIsSubscribed());

							}
							if (courseListDTO.getHallName() != null) {
								insert_SQLiteStatement.bindString(8, courseListDTO.getHallName());

							}
						}




						insert_SQLiteStatement.execute();
						insert_SQLiteStatement.clearBindings();
					}



				}

			}


			database2.setTransactionSuccessful();

		} catch (Exception e) {

			// The exception is thrown again after the finally block has rolled back the
			// transaction.
			throw e;

		}  finally {
			// The transaction always ends here; it commits only if setTransactionSuccessful was
			// reached, so an exception rolls back every row written in this call.
			database2.endTransaction();
		}
		return role_added;
	}

	
	
	/**
	 * Stores the grade, submission and file data for every assignment in as. Each step looks at
	 * the first submission of an assignment only and skips assignments with none. The steps run in
	 * a fixed order. Only the grade-detail block and the two grade-file blocks run inside
	 * transactions. If a later step throws, rows written by earlier steps stay committed and the
	 * exception reaches the caller. The method returns true only when every step finishes. It is
	 * synchronized on this instance, but database2 is static, so two adapters can still write at
	 * the same time.
	 */
	public synchronized boolean saveAssignmentGrades(AssignmentGrade[] as,
			final Context context) throws Exception {

		try {

			// Save assignment grade details
			try {
				ArrayList<String> listSubmitId = new ArrayList<String>();

				// If the token or connection check below fails, this transaction commits with no
				// writes. The later steps still run either way.
				database2.beginTransactionNonExclusive();
				// Both statements are compiled once and reused for every row. That is why each
				// execute is followed by clearBindings.
				String insertSql = "INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				SQLiteStatement uploadStatement = database2
						.compileStatement(insertSql);
				
				String sql = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=?";
				SQLiteStatement uploadStatement1 = database2.compileStatement(sql);
				// Only this block needs a non-empty access token and a live connection. The blocks
				// after it write whatever the caller passed.
				if ((ApplicationUtil.accessToken != null)
						&& (!ApplicationUtil.accessToken.equals(""))
						&& ApplicationUtil.checkInternetConn(context)) {
					for (int k = 0; k < as.length; k++) {
						ArrayList<AssignmentSubmission> alS = as[k].getSubmissions();
						if (alS.size() <= 0) {
							continue;
						}

						listSubmitId.add(alS.get(0).getTimeModified());

						// An existing row is matched by assignment_server_id and mod_name only,
						// not by user. The UPDATE uses the same key, so one row per assignment and
						// module is kept whatever userid it holds.
						ArrayList<ArrayList<String>> assignmentsList = ApplicationUtil
								.getInstance().uploadListFromDB(
										"assignment_grade_detail",
										new String[] { "assignment_server_id" },
										"mod_name=" + quote(as[k].getModName()) + " and assignment_server_id=" + quote(as[k].getServerId()), context);

						if (assignmentsList == null
								|| assignmentsList.isEmpty()) {

							// The "" + prefix turns a null value into the text "null". Without it
							// bindString would throw on null. getOnlineText() must not be null
							// here.
							uploadStatement.bindString(1, ""
									+ ApplicationUtil.userId);
							uploadStatement.bindString(2, "" + as[k].getServerId());
							uploadStatement.bindString(3,
									"" + alS.get(0).getAttemptNumber());
							uploadStatement.bindString(4,
									"" + alS.get(0).getTimeCreated());
							uploadStatement.bindString(5,
									"" + alS.get(0).getTimeModified());
							uploadStatement.bindString(6,
									"" + alS.get(0).getSubmissionStatus());
							uploadStatement.bindString(7,
									"" + alS.get(0).getGradingStatus());
							uploadStatement.bindString(8, ""
									+ alS.get(0).getOnlineText().getText());
							// Without feedback, the four feedback columns are stored as empty
							// strings, not NULL.
							if (alS.get(0).getFeedback() != null) {
								uploadStatement.bindString(9, ""
										+ alS.get(0).getFeedback().getGrade());
								uploadStatement.bindString(10, ""
										+ alS.get(0).getFeedback().getGradedOn());
								uploadStatement.bindString(11, ""
										+ alS.get(0).getFeedback().getGradedBy());
								uploadStatement.bindString(12,""+ alS.get(0).getFeedback().getFeedbackComment());
							} else {
								uploadStatement.bindString(9, "");
								uploadStatement.bindString(10, "");
								uploadStatement.bindString(11,"");
								uploadStatement.bindString(12, "");
							}
							uploadStatement.bindString(13, "" + as[k].getModName());

							// clearBindings makes sure no value from this row carries over into
							// the next assignment.
							uploadStatement.execute();

							uploadStatement.clearBindings();
							
						} else {
							uploadStatement1.bindString(1, ""+ alS.get(0).getAttemptNumber());
							uploadStatement1.bindString(2, ""+ alS.get(0).getTimeCreated());
							uploadStatement1.bindString(3,""+ alS.get(0).getTimeModified());
							uploadStatement1.bindString(4,""+ alS.get(0).getSubmissionStatus());
							uploadStatement1.bindString(5,""+ alS.get(0).getGradingStatus());
							uploadStatement1.bindString(6,""+ alS.get(0).getOnlineText().getText());
							
							if (alS.get(0).getFeedback() != null) {
								uploadStatement1.bindString(7,
										""+ alS.get(0).getFeedback().getGrade());
								uploadStatement1.bindString(8,
										""+ alS.get(0).getFeedback().getGradedOn());
								uploadStatement1.bindString(9,
										""+ alS.get(0).getFeedback().getGradedBy());
								uploadStatement1.bindString(10,
										""+ alS.get(0).getFeedback().getFeedbackComment());
							} else {
								uploadStatement1.bindString(7, "");
								uploadStatement1.bindString(8, "");
								uploadStatement1.bindString(9, "");
								uploadStatement1.bindString(10, "");
							}
							uploadStatement1.bindString(11, ""+ as[k].getServerId());
							uploadStatement1.bindString(12, ""+ as[k].getModName());
							uploadStatement1.execute();

							uploadStatement1.clearBindings();
						}

					}

				}
				// If anything above throws, this call is skipped and endTransaction rolls back
				// every grade-detail write from this call.
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}

			// Save the submission status of each assignment for the user
			for (int m = 0; m < as.length; m++) {
				ArrayList<AssignmentSubmission> alS = as[m].getSubmissions();
				if (alS.size() <= 0) {
					continue;
				}

				ContentValues cv_submit = new ContentValues();
				// This step records one submitted/not-submitted flag per user, assignment and
				// module in activities_users.
				syncLogger.log("course content sync ",
						"assignment grade value submit save data called for====> serverId--> "
								+ as[m].getServerId());

				// user id
				cv_submit.put("user_id", ApplicationUtil.userId);
				
				// submit status
				if (alS.get(0).getSubmissionStatus() != null
						&& alS.get(0).getSubmissionStatus().equals("submitted")) {
					// Only the exact status "submitted" counts as 1. Null or any other value gives
					// 0.
					cv_submit.put("submitstatus", "1");
				} else {
					cv_submit.put("submitstatus", "0");
				}

				// check if content is stored in DB
				ArrayList<ArrayList<String>> assignments = new ArrayList<ArrayList<String>>();

				assignments = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"activities_users",
								new String[] { "server_id" },
								"user_id = " + quote(ApplicationUtil.userId)
										+ " AND server_id = " + quote(as[m].getServerId())+" and mod_name="+quote(as[m].getModName()), context);

				if (assignments != null && !assignments.isEmpty()) {
					// update
					ApplicationUtil
							.getInstance()
							.updateDataInDB(
									"activities_users",
									cv_submit,
									context,
									"user_id = " + quote(ApplicationUtil.userId)
											+ " AND server_id = " + quote(as[m].getServerId())+" and mod_name="+quote(as[m].getModName()), null);
				} else {
					// save data in DB
					cv_submit.put("server_id", as[m].getServerId());
					// server_id is added only on insert. On update the WHERE clause already fixes
					// it.
					ApplicationUtil.getInstance().saveCourseInDB(
							"activities_users", null, cv_submit, context);
				}
			}

			// Save the submission itself in assignment_submit
			for (int i = 0; i < as.length; i++) {
				String assignmentType = "";
				ArrayList<AssignmentSubmission> alS = as[i].getSubmissions();
				if (alS.size() <= 0) {
					continue;
				}

				// The type is read from activities_config. When several config rows match, the
				// last one decides. A "true" file flag always wins over online text for the same
				// row.
				ArrayList<ArrayList<String>> aList = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"activities_config",
								new String[] {
										"is_online_type",
										"is_file_type" },
								"assignment_server_id=" + quote(as[i].getServerId())+" and mod_name="+quote(as[i].getModName()), context);

				if (aList != null && !aList.isEmpty()) {
					for (int j = 0; j < aList.size(); j++) {
						String submissionType = aList.get(j).get(0);
						String File = aList.get(j).get(1);
						if (submissionType != null
								&& submissionType.equals("true")) {
							// Example: online text only gives "online_text|||", which is trimmed
							// below to "online_text". Any file flag gives "file". No config row
							// leaves the type as "".
							assignmentType = "online_text|||";
						}
						if (File != null && File.equals("true")) {
							assignmentType = "file";
						}
					}
					
					if (assignmentType.contains("|||")) {
						assignmentType = assignmentType.substring(0, assignmentType.length() - 3);
					}
				}

				ContentValues cv = new ContentValues();
				String file_name = "";
				// File names are joined with "|||". Example: a.pdf and b.doc give
				// "a.pdf|||b.doc|||", which is trimmed to "a.pdf|||b.doc" and then URL-decoded as
				// a whole. With no files, file_name is left out of cv, so an update keeps the
				// stored value.
				ArrayList<FileAttachment> faAL = alS.get(0).getFiles();
				for (int j = 0; j < faAL.size(); j++) {
					file_name += faAL.get(j).getFileName() + "|||";
				}
				
				if (file_name != null && !file_name.equals("") && file_name.length() > 3) {
					file_name = file_name.substring(0, file_name.length() - 3);
					cv.put("file_name", URLDecoder.decode(file_name, "UTF-8"));
				}
				cv.put("user_id", ApplicationUtil.userId);
				cv.put("submit_id", alS.get(0).getSubmitId());
				cv.put("text", ""+ alS.get(0).getOnlineText().getText());
				cv.put("mod_name", as[i].getModName());
				cv.put("type", assignmentType);
				cv.put("available_time", alS.get(0).getTimeModified());
				// Rows written from the server are always marked as submitted with status 1.
				cv.put("is_submit", "1");
				cv.put("status", "1");
				
				
				// check if content is stored in DB
				ArrayList<ArrayList<String>> assignments = new ArrayList<ArrayList<String>>();
				assignments = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"assignment_submit",
								new String[] {"server_id", "status"},
								"user_id = "+ quote(ApplicationUtil.userId)
										+ " AND server_id = " + quote(as[i].getServerId())+" and mod_name="+quote(as[i].getModName()), context);

				// The update runs once for each matching row, always with the same WHERE clause. A
				// row whose status is "0" is never overwritten. Null, blank and any other non-"0"
				// status are replaced.
				if (assignments != null && !assignments.isEmpty()) {
					
					for (int k = 0; k < assignments.size(); k++) {
						String assignmentStatus = assignments.get(k).get(1);
						if (assignmentStatus != null && !assignmentStatus.equals("0")) {
							ApplicationUtil
									.getInstance()
									.updateDataInDB(
											"assignment_submit",
											cv,
											context,
											"user_id = " + quote(ApplicationUtil.userId)
													+ " AND server_id = " + quote(as[i].getServerId())+" and mod_name="+quote(as[i].getModName()), null);
						} else if (assignmentStatus == null) {
							logger.warn("assignment module else for assignment status IS NULL === " + assignmentStatus);
							ApplicationUtil
									.getInstance()
									.updateDataInDB(
											"assignment_submit",
											cv,
											context,
											"user_id = " + quote(ApplicationUtil.userId)
													+ " AND server_id = " + quote(as[i].getServerId())+" and mod_name="+quote(as[i].getModName()), null);
						} else {
							logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== " + assignmentStatus);
							if (assignmentStatus.trim().equals("")) {
							
								ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"assignment_submit",
												cv,
												context,
												"user_id = " + quote(ApplicationUtil.userId)
														+ " AND server_id = " + quote(as[i].getServerId())+" and mod_name="+quote(as[i].getModName()), null);
							}
							else {
								logger.warn("assignment module else for assignment status === " + assignmentStatus);
								
							}
						}

						
					}
				}
				else {
					logger.warn("assignment module else for assignment inside main else when no record are there");
					// server_id is needed only for the insert, because the update paths key on it
					// in the WHERE clause.
					cv.put("status", "1");
					cv.put("server_id", as[i].getServerId());
					ApplicationUtil.getInstance().saveCourseInDB(
							"assignment_submit", null, cv, context);
				}
			}

			// Save assignment grade files for submissions
			try {
				database2.beginTransactionNonExclusive();
				String insertSql = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)";
				SQLiteStatement uploadStatement = database2
						.compileStatement(insertSql);
				String sql = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";
				SQLiteStatement uploadStatement1 = database2
						.compileStatement(sql);

				for (int k = 0; k < as.length; k++) {
					ArrayList<AssignmentSubmission> alS = as[k].getSubmissions();
					if (alS.size() <= 0) {
						continue;
					}

					ArrayList<FileAttachment> faAL = alS.get(0).getFiles();

					for (int d = 0; d < faAL.size(); d++) {

						// An existing file row is found by assignment, type 'submission' and file
						// id, without the user. The UPDATE below also needs user_id to match, so a
						// row found for another user is not changed.
						ArrayList<ArrayList<String>> assignmentsgradefilesList = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"assignment_grade_files",
										new String[] { "assignment_server_id" },
										"assignment_server_id="
												+ quote(as[k].getServerId())
												+ " and module_file_type='submission' and file_id="
												+ quote(faAL.get(d).getFileId()), context);

						if (assignmentsgradefilesList == null
								|| assignmentsgradefilesList.isEmpty()) {

							// These values are bound without the "" + prefix, so file id, size,
							// name and userId must be non-null, because bindString rejects null.
							uploadStatement.bindString(1, as[k].getServerId());
							uploadStatement.bindString(2,
									"submission");
							// The stored URL always gets "?forcedownload=1" appended. The
							// sync-table rows below store the same form in "method".
							uploadStatement.bindString(3, ""
									+ faAL.get(d).getFileUrl()
									+ "?forcedownload=1");
							uploadStatement.bindString(4,
									faAL.get(d).getFileSize());
							uploadStatement.bindString(5,
									faAL.get(d).getFileId());
							uploadStatement.bindString(6,
									faAL.get(d).getFileName());
							uploadStatement
									.bindString(7, ApplicationUtil.userId);

							uploadStatement.execute();
							uploadStatement.clearBindings();
						} else {

							uploadStatement1.bindString(1, ""
									+ faAL.get(d).getFileUrl()
									+ "?forcedownload=1");
							uploadStatement1.bindString(2,
									faAL.get(d).getFileSize());
							uploadStatement1.bindString(3,
									faAL.get(d).getFileName());
							uploadStatement1.bindString(4, as[k].getServerId());
							uploadStatement1
									.bindString(5, "submission");
							uploadStatement1.bindString(6,
									faAL.get(d).getFileId());
							uploadStatement1.bindString(7,
									ApplicationUtil.userId);

							uploadStatement1.execute();
							uploadStatement1.clearBindings();
						}
					}
				}

				// As with the first block, a throw before this point rolls back every submission
				// file row written by this call.
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}

			// Register submission files in the sync table
			for (int j = 0; j < as.length; j++) {
				ArrayList<AssignmentSubmission> alA = as[j].getSubmissions();
				if (alA.size() <= 0) {
					continue;
				}

				ArrayList<FileAttachment> faA = alA.get(0).getFiles();

				for (int v = 0; v < faA.size(); v++) {
					ContentValues filecv = new ContentValues();
					File f1 = new File(
							storagePath
									+ File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator
									+ "content"
									+ File.separator,
									faA.get(v).getFileName());
					if (f1.exists()) {
						syncLogger
								.log("course content sync ",
										"Fileeee-->checkFileStatus-----> update to 1");
						filecv.put("status", "1");
					} else {
						syncLogger
								.log("course content sync ",
										"Fileeee-->checkFileStatus-----> update to 0");
						filecv.put("status", "0");
					}
					filecv.put("method", ""
							+ faA.get(v).getFileUrl() + "?forcedownload=1");
					filecv.put("name", faA.get(v).getFileName());
					filecv.put("is_upload", "D");
					filecv.put("time_stamp",
							ApplicationUtil.getCurrentUnixTime());
					filecv.put("total_file_size",
							faA.get(v).getFileSize());
					filecv.put("module_name", "submission");

					// check if content is stored in DB
					ArrayList<ArrayList<String>> assignments = new ArrayList<ArrayList<String>>();
					// Submission files are keyed in sync_table by file id and module_name
					// 'submission'. The same id under 'feedback' counts as a separate row.
					assignments = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"sync_table",
									null,
									"server_id="
											+ quote(faA.get(v).getFileId()) + " and module_name='submission'", context);
					syncLogger
					.log("course content sync ", "sync_table data server_id='"
							+ faA.get(v).getFileId()
							+ "' and method ='"
							+ faA.get(v).getFileUrl()
							+ "'");

					if (assignments != null && !assignments.isEmpty()) {
						// update
						syncLogger.log("course content sync ",
								"sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB(
								"sync_table", filecv, context,
								"server_id=" + quote(faA.get(v).getFileId())
								+ " and module_name='submission'", null);
					} else {
						// save data in DB
						filecv.put("server_id",
								faA.get(v).getFileId());
						ApplicationUtil.getInstance().saveCourseInDB(
								"sync_table", null, filecv, context);
					}

				}
			}
			
			
			// Save assignment grade files for feedback
			try {
				// Same as the submission file block, with module_file_type 'feedback'. It runs
				// only when the first submission has feedback.
				database2.beginTransactionNonExclusive();
				String insertSql = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)";
				SQLiteStatement uploadStatement = database2
						.compileStatement(insertSql);
				String sql = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";
				SQLiteStatement uploadStatement1 = database2
						.compileStatement(sql);

				for (int k = 0; k < as.length; k++) {
					ArrayList<AssignmentSubmission> alS = as[k].getSubmissions();
					if (alS.size() <= 0) {
						continue;
					}
					// A null first submission or null feedback skips this assignment here, unlike
					// the earlier blocks, which would throw.
					if(alS.get(0) != null && alS.get(0).getFeedback() != null) {
						ArrayList<FeedbackFile> feedbackFiles = alS.get(0).getFeedback().getFeedbackFiles();
						
						for (int d = 0; d < feedbackFiles.size(); d++) {

							ArrayList<ArrayList<String>> assignmentsgradefilesList = ApplicationUtil
									.getInstance()
									.uploadListFromDB(
											"assignment_grade_files",
											new String[] { "assignment_server_id" },
											"assignment_server_id="
													+ quote(as[k].getServerId())
													+ " and module_file_type='feedback' and file_id="+quote(feedbackFiles.get(d).getFileId()), context);
							
							if (assignmentsgradefilesList == null
									|| assignmentsgradefilesList.isEmpty()) {
	
								uploadStatement.bindString(1, as[k].getServerId());
								uploadStatement.bindString(2, "feedback");
								uploadStatement.bindString(3, ""+ feedbackFiles.get(d).getFileUrl()+ "?forcedownload=1");
								uploadStatement.bindString(4, feedbackFiles.get(d).getFileSize());
								uploadStatement.bindString(5, feedbackFiles.get(d).getFileId());
								uploadStatement.bindString(6, feedbackFiles.get(d).getFileName());
								uploadStatement.bindString(7, ApplicationUtil.userId);
	
								uploadStatement.execute();
								uploadStatement.clearBindings();
							} else {
	
								uploadStatement1.bindString(1, ""+ feedbackFiles.get(d).getFileUrl()+ "?forcedownload=1");
								uploadStatement1.bindString(2, feedbackFiles.get(d).getFileSize());
								uploadStatement1.bindString(3, feedbackFiles.get(d).getFileName());
								uploadStatement1.bindString(4, as[k].getServerId());
								uploadStatement1.bindString(5, "feedback");
								uploadStatement1.bindString(6, feedbackFiles.get(d).getFileId());
								uploadStatement1.bindString(7, ApplicationUtil.userId);
	
								uploadStatement1.execute();
								uploadStatement1.clearBindings();
							}
						}
					}
				}

				// A throw before this point rolls back only the feedback file rows. Submission
				// file rows are already committed.
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}

			// Register feedback files in the sync table
			for (int j = 0; j < as.length; j++) {
				ArrayList<AssignmentSubmission> alA = as[j].getSubmissions();
				if (alA.size() <= 0) {
					continue;
				}
				if(alA.get(0) != null && alA.get(0).getFeedback() != null) {
					ArrayList<FeedbackFile> feedbackFiles = alA.get(0).getFeedback().getFeedbackFiles();
	
					for (int v = 0; v < feedbackFiles.size(); v++) {
						ContentValues filecv = new ContentValues();
						// Feedback files are looked for in the same content folder as submission
						// files. Only module_name tells them apart in sync_table.
						File f1 = new File(storagePath+ File.separator + ApplicationConstant.FOLDER_NAME+ File.separator+ "content"+ File.separator, feedbackFiles.get(v).getFileName());
						if (f1.exists()) {
							syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
							filecv.put("status", "1");
						} else {
							syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
							filecv.put("status", "0");
						}
						filecv.put("method", ""+ feedbackFiles.get(v).getFileUrl() + "?forcedownload=1");
						filecv.put("name", feedbackFiles.get(v).getFileName());
						filecv.put("is_upload", "D");
						filecv.put("time_stamp",ApplicationUtil.getCurrentUnixTime());
						filecv.put("total_file_size", feedbackFiles.get(v).getFileSize());
						filecv.put("module_name", "feedback");
	
						// check if content is stored in DB
						ArrayList<ArrayList<String>> assignments = new ArrayList<ArrayList<String>>();
						assignments = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"sync_table",
										null,
										"server_id="+ quote(feedbackFiles.get(v).getFileId()) + " and module_name='feedback'", context);
						syncLogger.log("course content sync ", "sync_table data server_id='" + feedbackFiles.get(v).getFileId() + "' and method ='"	+ feedbackFiles.get(v).getFileUrl() + "'");
	
						if (assignments != null && !assignments.isEmpty()) {
							// update
							syncLogger.log("course content sync ",	"sync_table data update");
							ApplicationUtil.getInstance().updateDataInDB(
									"sync_table", filecv, context,
									"server_id=" + quote(feedbackFiles.get(v).getFileId())+ " and module_name='feedback'", null);
						} else {
							// save data in DB
							filecv.put("server_id", feedbackFiles.get(v).getFileId());
							ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, filecv, context);
						}
	
					}
				}
			}
			
			// Queue the images of the online text for download
			for (int l = 0; l < as.length; l++) {
				ArrayList<AssignmentSubmission> alA = as[l].getSubmissions();
				if (alA.size() <= 0) {
					continue;
				}
				// Images embedded in the online text are queued in sync_image for download.
				if(alA.get(0) != null && alA.get(0).getOnlineText() != null) {
					ArrayList<ImageAttachment> lAI = alA.get(0).getOnlineText().getImages();
					
					for (int d = 0; d < lAI.size(); d++) {
						// local_url is relative to storagePath and uses the URL-decoded name. The
						// existence check just below uses the name as getImageFileName returned
						// it.
						String image_name_decoded = ApplicationUtil.getImageFileName(lAI.get(d).getUrl());
						String new_local_url = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator + "content"
								+ File.separator + "image"
								+ File.separator
								+ URLDecoder.decode(image_name_decoded, "UTF-8");
	
						ContentValues cv = new ContentValues();
						File f1 = new File(storagePath
								+ File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ "image"
								+ File.separator
								+ image_name_decoded);
						if (f1.exists()) {
							syncLogger
									.log("course content sync ",
											"Fileeee-->checkFileStatus-----> update to 1");
							cv.put("status", "1");
						} else {
							syncLogger
									.log("course content sync ",
											"Fileeee-->checkFileStatus-----> update to 0");
							cv.put("status", "0");
						}
	
						ContentValues cv1 = new ContentValues();
						cv1.put("method", ""+ lAI.get(d).getUrl()+ "?forcedownload=1");
						cv1.put("local_url", new_local_url);
						cv1.put("is_upload", "D");
						// Rows written here always start with status 0, so every queued image is
						// downloaded again.
						cv1.put("status", "0");
						cv1.put("file_type", "image");
						cv1.put("time_stamp",
								ApplicationUtil.getCurrentUnixTime());
						cv1.put("file_name", URLDecoder.decode(
								image_name_decoded, "UTF-8"));
						// Fixed course and topic ids plus image_type 'online_assignment' mark
						// these images as belonging to assignments and not to any course topic.
						cv1.put("course_id", "1");
						cv1.put("topic_id", 0);
						cv1.put("image_type","online_assignment");
						cv1.put("survey_question_id", "0");
						cv1.put("total_size", lAI.get(d).getFileSize());
	
						// check if content is stored in DB
						ArrayList<ArrayList<String>> assignments = new ArrayList<ArrayList<String>>();
						assignments = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"sync_image",
										null,
										"method="+ quote(lAI.get(d).getUrl())+ " and image_type = 'online_assignment'", context);
						
						syncLogger.log("course content sync ", "sync_image data method='"+ lAI.get(d).getUrl()+ "?forcedownload=1"
								+ "' and image_type ='online_assignment'");
	
						// A match updates the row found by the suffixed URL and the image type.
						// Otherwise a new row is inserted with cv1 as built above.
						if (assignments != null && !assignments.isEmpty()) {
							// update
							syncLogger.log("course content sync ",
									"sync_image data update");
							ApplicationUtil
									.getInstance()
									.updateDataInDB(
											"sync_image",
											cv1,
											context,
											"method="
													+ quote(lAI.get(d).getUrl()
													+ "?forcedownload=1") + " and image_type='online_assignment'", null);
						} else {
							// save data in DB
							ApplicationUtil.getInstance().saveCourseInDB(
									"sync_image", null, cv1, context);
						}
	
					}
				}
			}

		} catch (Exception e) {
			// The exception is rethrown unchanged, so the caller sees the first failure. Steps
			// that were already committed are not undone.
			throw e;
		}

		return true;
	}

	

	/**
	 * Builds one ScrollDto per row, keyed by block_unique_id and kept in cursor order; a repeated
	 * id replaces the earlier entry but keeps its first position. Any failure is logged and the
	 * map built so far is returned.
	 */
	public LinkedHashMap<String,ScrollDto> loadScrollDtos(String table,String[] column,String selection,String selectionArgs[],
															 String groupBy,String having,String orderBy,String parentIds){

		LinkedHashMap<String,ScrollDto> lhm = new LinkedHashMap<String,ScrollDto>();
		Cursor c = null;
		try {
			c = readDatabase.query(table,column,selection,null,null,null,orderBy );
			if (c != null ) {
				if (c.moveToFirst()) {
					do {
						String blockUniqueId = c.getString(c.getColumnIndex("block_unique_id"));
						ScrollDto obj = new ScrollDto();
						obj.id = blockUniqueId;
						obj.spendTime = 0L;
						obj.scrollPosition = 0L;
						obj.height = 0L;
						obj.topPosition = 0L;
						obj.bottomPosition = 0L;
						// Empty or null text yields 0; non-numeric text throws and ends the scan
						// with a partial map.
						obj.weightage = c.getString(c.getColumnIndex("weightage"))!= null && !c.getString(c.getColumnIndex("weightage")).isEmpty() ? Double.parseDouble(c.getString(c.getColumnIndex("weightage"))):0;
						obj.idleTime = c.getString(c.getColumnIndex("idle_time_spend"))!= null && !c.getString(c.getColumnIndex("idle_time_spend")).isEmpty() ? Long.parseLong(c.getString(c.getColumnIndex("idle_time_spend"))):0;
						obj.summary = c.getString(c.getColumnIndex("summery"));
						obj.pauseTime = c.getString(c.getColumnIndex("pause_in_second")) != null && !c.getString(c.getColumnIndex("pause_in_second")).isEmpty() ? Long.parseLong(c.getString(c.getColumnIndex("pause_in_second"))):0;
						
						// The video count query runs only when the package check fails, once per
						// row, with the block id and parentIds as arguments.
						if(!ApplicationUtil.checkApplicationPackage(ApplicationUtil.context))
						{
							String bID = blockUniqueId;
							String videoContentQry = "select count(file_name) from content  left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id  and blockmod.activity_type = content.mod_name) where content.topic_id= ? and blockmod.block_id=? and file_ext='video'"; 
							Cursor videoCursor = readDatabase.rawQuery(videoContentQry, new String[] {String.valueOf(parentIds), String.valueOf(bID)});
							if( videoCursor!=null && videoCursor.moveToFirst()){
								// the video count is read but not used
								videoCursor.getString(0);
							}
							if (videoCursor != null)
								videoCursor.close();
						}

						
						lhm.put(blockUniqueId, obj);
					} while(c.moveToNext());
				}
			} else {
				System.out.println("cursor null");
			}
		}
		catch (Exception e) {
			// Closing here and again in finally is harmless because both check isClosed first.
			if(c!=null && !c.isClosed())
				c.close();
			ApplicationUtil.loggerInfo(e);
		}
		finally {
			if(c!=null && !c.isClosed())
				c.close();
		}
		return lhm;
	}


	/**
	 * Saves grades, submission state, submission files and feedback files for one module, then
	 * refreshes graded and submitted totals. Synchronized so two callers cannot interleave writes
	 * to the shared static database. Any failure inside a transaction rolls back that block and is
	 * rethrown, skipping every later step.
	 */
	public synchronized  boolean saveAssignmentGrades(AssignmentGrade[] res, Context context, String parentId, String modId) throws Exception{

		boolean saveStatus = false;
		ArrayList<String> assignment_status = new ArrayList<String>();

		try {


			// A non-exclusive transaction lets readers on other connections keep reading while
			// these writes are pending.
			database2.beginTransactionNonExclusive();
			SQLiteStatement str = database2.compileStatement("INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus," +
					"onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name,submit_user_id) " + "VALUES (?, ?, ?, ?, ?, ?, " +
					"?, ?, ?, ?, ?, ?, ?,?)");

			SQLiteStatement statement = database2.compileStatement("UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=? and submit_user_id=?");

			// Grade rows are written only with a non-empty access token, a live connection and the
			// sync service not running; otherwise the transaction commits with no changes, yet the
			// later steps still run.
			if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)
					&& !ApplicationUtil.checkServiceRunningStatus()){
				for (int i = 0; i < res.length; i++) {
					ArrayList<AssignmentSubmission> assignmentSubmitArray = res[i].getSubmissions();
					// Only the first submission of each grade is stored; later entries in the list
					// are ignored throughout this method.
					if(assignmentSubmitArray.size()>0){
						assignment_status.add(assignmentSubmitArray.get(0).getTimeModified()); 
						// One grade row is kept per module, assignment server id and submitter, so
						// this lookup chooses between the insert and the update statement.
						ArrayList<ArrayList<String>> assignment_server_arr = queryRows("assignment_grade_detail", new String[] {"assignment_server_id"}, "mod_name=? and assignment_server_id=? and submit_user_id=?", new String[] {String.valueOf(modId), String.valueOf(res[i].getServerId()), String.valueOf(assignmentSubmitArray.get(0).getSubmitUserId())});

						if(assignment_server_arr == null ||  assignment_server_arr .isEmpty()){
							str.bindString(1,""+ApplicationUtil.userId);
							str.bindString(2,""+res[i].getServerId());
							str.bindString(3,""+assignmentSubmitArray.get(0).getAttemptNumber());
							str.bindString(4,""+assignmentSubmitArray.get(0).getTimeCreated());
							str.bindString(5,""+assignmentSubmitArray.get(0).getTimeModified());
							str.bindString(6,""+assignmentSubmitArray.get(0).getSubmissionStatus());
							str.bindString(7,""+assignmentSubmitArray.get(0).getGradingStatus());
							str.bindString(8,""+assignmentSubmitArray.get(0).getOnlineText().getText());

							if(assignmentSubmitArray.get(0).getFeedback()!=null){
								str.bindString(9,""+assignmentSubmitArray.get(0).getFeedback().getGrade());
								str.bindString(10,""+assignmentSubmitArray.get(0).getFeedback().getGradedOn());
								str.bindString(11,""+assignmentSubmitArray.get(0).getFeedback().getGradedBy());
								str.bindString(12,""+assignmentSubmitArray.get(0).getFeedback().getFeedbackComment());
							}
							else{
								str.bindString(9,"");
								str.bindString(10,"");
								str.bindString(11,"");
								str.bindString(12,"");
							}
							str.bindString(13,""+modId);
							str.bindString(14,""+assignmentSubmitArray.get(0).getSubmitUserId());

							str.execute();
							// Bindings are cleared after each execute so values from one row
							// cannot leak into the next reuse of the compiled statement.
							str.clearBindings(); 
						}
						else{

							statement.bindString(1,""+assignmentSubmitArray.get(0).getAttemptNumber());
							statement.bindString(2,""+assignmentSubmitArray.get(0).getTimeCreated());
							statement.bindString(3,""+assignmentSubmitArray.get(0).getTimeModified());
							statement.bindString(4,""+assignmentSubmitArray.get(0).getSubmissionStatus());
							statement.bindString(5,""+assignmentSubmitArray.get(0).getGradingStatus());
							statement.bindString(6,""+assignmentSubmitArray.get(0).getOnlineText().getText());
							
							if(assignmentSubmitArray.get(0).getFeedback()!=null){
								statement.bindString(7,""+assignmentSubmitArray.get(0).getFeedback().getGrade());
								statement.bindString(8,""+assignmentSubmitArray.get(0).getFeedback().getGradedOn());
								statement.bindString(9,""+assignmentSubmitArray.get(0).getFeedback().getGradedBy());
								statement.bindString(10,""+assignmentSubmitArray.get(0).getFeedback().getFeedbackComment());
							}
							else{
								statement.bindString(7,"");
								statement.bindString(8,"");
								statement.bindString(9,"");
								statement.bindString(10,"");
							}
							statement.bindString(11,""+res[i].getServerId());
							statement.bindString(12,""+modId);
							statement.bindString(13,""+assignmentSubmitArray.get(0).getSubmitUserId());

							statement.execute();
							statement.clearBindings();
						}
					}
				}
			}
			// Marking success before endTransaction is what commits; if an exception skips this
			// line, endTransaction rolls back.
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		}
		finally {
			database2.endTransaction();
		}

		// This step runs outside any transaction, so each insert or update commits on its own, and
		// a failure here leaves the earlier grade transaction already committed.
		for (int i = 0; i < res.length; i++) {  
			ArrayList<AssignmentSubmission> assignmentSubmitArray = res[i].getSubmissions();
			if(assignmentSubmitArray.size()>0){
				ContentValues cvEvalues = new ContentValues();
				syncLogger.log("course content sync ", "assignment grade value submit save data called for====> serverId--> "+res[i].getServerId());
				cvEvalues.put("user_id", ApplicationUtil.userId);
				// Only the exact lowercase status "submitted" counts as submitted; any other
				// value, including null, stores "0".
				if(assignmentSubmitArray.get(0).getSubmissionStatus()!=null && assignmentSubmitArray.get(0).getSubmissionStatus().equals("submitted")){
					cvEvalues.put("submitstatus", "1");
				}
				else{
					cvEvalues.put("submitstatus", "0");
				}

				ArrayList<ArrayList<String>> assignment_server_arr1 = new ArrayList<ArrayList<String>>();
				String[] activityUserArgs = new String[] {String.valueOf(ApplicationUtil.userId), String.valueOf(res[i].getServerId()), String.valueOf(modId)};
				assignment_server_arr1 = queryRows("activities_users", new String[] {"server_id"}, "user_id = ? AND server_id = ? and mod_name=?", activityUserArgs);

				if(assignment_server_arr1 == null ||  assignment_server_arr1 .isEmpty())
				{
					cvEvalues.put("server_id",res[i].getServerId());
					ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cvEvalues, context);
				}
				else{
					database2.update("activities_users", cvEvalues, "user_id = ? AND server_id = ? and mod_name=?", activityUserArgs);
				}
			}
		}

		for (int i = 0; i < res.length; i++) {
			ArrayList<AssignmentSubmission> assignmentSubmitArray = res[i].getSubmissions();
			if(assignmentSubmitArray.size()>0){
				String configType = "";
				ArrayList<ArrayList<String>> assignment_config_res = queryRows("activities_config", new String[] {"is_online_type","is_file_type"}, "assignment_server_id=? and mod_name=?", new String[] {String.valueOf(res[i].getServerId()), String.valueOf(modId)});
				if(assignment_config_res!=null && !assignment_config_res.isEmpty()){
					for(int j=0 ; j<assignment_config_res.size() ; j++){
						String is_online_type = assignment_config_res.get(j).get(0);
						String is_file_type	=	assignment_config_res.get(j).get(1);
						if(is_online_type!=null && is_online_type.equals("true")){
							configType = "online_text|||";
						}
						if(is_file_type!=null && is_file_type.equals("true")){
							configType = "file";
						}
					}
					// A config row with both flags "true" ends up as "file", because the file
					// check runs second and overwrites; the trailing "|||" is stripped only when
					// the online flag alone survived, so "online_text|||" becomes "online_text".
					if(configType.contains("|||"))
						configType = configType.substring(0, configType.length() - 3);
				}

				ContentValues cvEvalues = new  ContentValues();
				String fileName = "";
				ArrayList<FileAttachment> listofFileAttachment = assignmentSubmitArray.get(0).getFiles();
				// File names are joined with "|||" and the trailing separator is cut off; for
				// "a.pdf" and "b.doc" this gives "a.pdf|||b.doc". The names are then URL-decoded
				// as UTF-8.
				for(int j=0 ; j<listofFileAttachment.size() ; j++)
				{
					fileName =  fileName+""+listofFileAttachment.get(j).getFileName()+"|||";
				}
				// With no attachments the name stays empty and "file_name" is not put, so an
				// update keeps whatever name the row already held.
				if(fileName!=null && !fileName.equals("") && fileName.length()>3)
				{	
					fileName = fileName.substring(0, fileName.length() - 3);
					cvEvalues.put("file_name",URLDecoder.decode(fileName,"UTF-8"));
				}
				cvEvalues.put("user_id", ApplicationUtil.userId);
				cvEvalues.put("submit_id", assignmentSubmitArray.get(0).getSubmitId());
				cvEvalues.put("text", ""+assignmentSubmitArray.get(0).getOnlineText().getText());
				cvEvalues.put("mod_name", modId);
				cvEvalues.put("topic_id", parentId);
				cvEvalues.put("type", configType);
				cvEvalues.put("available_time",assignmentSubmitArray.get(0).getTimeModified());
				cvEvalues.put("is_submit", "1");
				cvEvalues.put("status", "1");
				cvEvalues.put("submit_user_id", assignmentSubmitArray.get(0).getSubmitUserId());
				
				ArrayList<ArrayList<String>> assignment_server_arr = new ArrayList<ArrayList<String>>();
				String submitWhere = "user_id = ? AND server_id = ? and mod_name=? and submit_user_id=?";
				String[] submitArgs = new String[] {String.valueOf(ApplicationUtil.userId), String.valueOf(res[i].getServerId()), String.valueOf(modId), String.valueOf(assignmentSubmitArray.get(0).getSubmitUserId())};
				assignment_server_arr = queryRows("assignment_submit", new String[] {"server_id","status"}, submitWhere, submitArgs);

				if(assignment_server_arr == null ||  assignment_server_arr .isEmpty())
				{
					logger.warn("assignment module else for assignment inside main else when no record are there");
					cvEvalues.put("status", "1");
					cvEvalues.put("server_id",res[i].getServerId());
					ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, cvEvalues, context);
				}
				else
				{
					for(int j=0 ; j<assignment_server_arr.size() ; j++)
					{
						String status = assignment_server_arr.get(j).get(1);
						// Rows whose status is non-empty and not "0" are overwritten, as are rows
						// with a null or blank status; a status of exactly "0" is left untouched
						// and only logged.
						if(status!=null && !status.equals("0"))
							database2.update("assignment_submit", cvEvalues, submitWhere, submitArgs);
						else 
							if(status == null) {
							logger.warn("assignment module else for assignment status IS NULL === "+status);
							database2.update("assignment_submit", cvEvalues, submitWhere, submitArgs);
						} else {
							logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== "+status);
							if(status.trim().equals(""))
							{
								database2.update("assignment_submit", cvEvalues, submitWhere, submitArgs);
							} 
							else
								logger.warn("assignment module else for assignment status === "+status);
						}

					}

				}
			}
		}

		try {

		database2.beginTransactionNonExclusive();
		SQLiteStatement strg = database2.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) VALUES (?, ?, ?, ?, ?, ?, ?,?)");

		SQLiteStatement statementg = database2.compileStatement("UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and user_id = ? and submit_user_id = ?");

			for (int i = 0; i < res.length; i++) {
				ArrayList<AssignmentSubmission> assignmentSubmitArray = res[i].getSubmissions();
				if(assignmentSubmitArray.size()>0){

					// All submission files for this assignment and submitter are deleted before
					// reinsertion, so the stored set always mirrors the latest server list; a file
					// removed on the server disappears here too.
					database2.delete("assignment_grade_files", "assignment_server_id=? and submit_user_id=?", new String[] {String.valueOf(res[i].getServerId()), String.valueOf(assignmentSubmitArray.get(0).getSubmitUserId())});
					ArrayList<FileAttachment> listofFileAttachment = assignmentSubmitArray.get(0).getFiles();
					for(int j=0 ; j<listofFileAttachment.size() ; j++)
					{
						strg.bindString(1, res[i].getServerId());
						strg.bindString(2, "submission");
						// "?forcedownload=1" is appended as is, so a URL that already carries a
						// query string gets a second "?".
						strg.bindString(3, listofFileAttachment.get(j).getFileUrl()+"?forcedownload=1");
						strg.bindString(4, listofFileAttachment.get(j).getFileSize());
						if(listofFileAttachment.get(j).getFileId()!=null){
							strg.bindString(5, listofFileAttachment.get(j).getFileId());
						}else{
							strg.bindString(5,"");
						}
						
						if(listofFileAttachment.get(j).getFileName()!=null){
							strg.bindString(6, listofFileAttachment.get(j).getFileName());
						}else{
							strg.bindString(6,"");
						}
						strg.bindString(7, ApplicationUtil.userId);
						strg.bindString(8, ""+assignmentSubmitArray.get(0).getSubmitUserId());

						strg.execute();
						strg.clearBindings();
					}
				}
			}
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		}
		finally {
			database2.endTransaction();
		}


		try {

		database2.beginTransactionNonExclusive();
		SQLiteStatement strg = database2.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) VALUES (?, ?, ?, ?, ?, ?, ?,?)");

		SQLiteStatement statementg = database2.compileStatement("UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and  user_id = ? and submit_user_id=?");

			for (int i = 0; i < res.length; i++) {
				ArrayList<AssignmentSubmission> assignmentSubmitArray = res[i].getSubmissions();
				if(assignmentSubmitArray.size()>0){
					if(assignmentSubmitArray.get(0)!=null && assignmentSubmitArray.get(0).getFeedback()!=null){
					ArrayList<FeedbackFile> listofFileAttachment = assignmentSubmitArray.get(0).getFeedback().getFeedbackFiles();
					for(int j=0 ; j<listofFileAttachment.size() ; j++)
					{
						// Feedback files are matched by assignment and file id only, without user
						// or submitter, so an existing feedback row for the same file id triggers
						// the update path.
						ArrayList<ArrayList<String>> assignmentFileServerArr = queryRows("assignment_grade_files", new String[] {"assignment_server_id"}, "assignment_server_id=? and module_file_type='feedback' and file_id=?", new String[] {String.valueOf(res[i].getServerId()), String.valueOf(listofFileAttachment.get(j).getFileId())});

						if(assignmentFileServerArr == null ||  assignmentFileServerArr .isEmpty())
						{
							strg.bindString(1, res[i].getServerId());
							strg.bindString(2, "feedback");
							strg.bindString(3, listofFileAttachment.get(j).getFileUrl()+"?forcedownload=1");
							strg.bindString(4, listofFileAttachment.get(j).getFileSize());
							strg.bindString(5, listofFileAttachment.get(j).getFileId());
							strg.bindString(6, listofFileAttachment.get(j).getFileName());
							strg.bindString(7, ApplicationUtil.userId);
							strg.bindString(8, assignmentSubmitArray.get(0).getSubmitUserId());

							strg.execute();
							strg.clearBindings();
						}
						else{

							statementg.bindString(1, listofFileAttachment.get(j).getFileUrl()+"?forcedownload=1");
							statementg.bindString(2, listofFileAttachment.get(j).getFileSize());
							statementg.bindString(3, listofFileAttachment.get(j).getFileName());
							statementg.bindString(4, listofFileAttachment.get(j).getFileId());
							statementg.bindString(5, res[i].getServerId());
							statementg.bindString(6, "feedback");
							statementg.bindString(7, ApplicationUtil.userId);
							statementg.bindString(8, assignmentSubmitArray.get(0).getSubmitUserId());

							statementg.execute();
							statementg.clearBindings();
						}
					}
				}
				}
			}
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		}
		finally {
			database2.endTransaction();
		}


		// Counts are recomputed from assignment_grade_detail after all writes, so they reflect
		// both the rows just saved and rows already present for the same assignment and module.
		for (int i = 0; i < res.length; i++) {
			String[] activityArgs = new String[] {String.valueOf(res[i].getServerId()), String.valueOf(modId)};
			// DISTINCT applies to the single count value, so the result is simply the number of
			// "Not graded" rows.
			String strQ = "SELECT distinct count(*)  FROM assignment_grade_detail  where assignment_server_id =? and mod_name = ? and gradingstatus = 'Not graded'"; 
			int countSubmit = countRows(strQ, activityArgs);

			String strQ1 = "SELECT distinct count(*)  FROM assignment_grade_detail  where assignment_server_id =? and mod_name = ? and gradingstatus = 'Graded'"; 
			int countGrade = countRows(strQ1, activityArgs);

			ContentValues cvEvalues = new ContentValues();
			cvEvalues.put("graded", ""+countGrade);
			cvEvalues.put("submitted", ""+countSubmit);

			// This lookup is keyed only on server id and module name, unlike the per-user lookup
			// above, so the totals update every user row for the assignment.
			ArrayList<ArrayList<String>> res2 = queryRows("activities_users", null, "server_id=? and mod_name = ?", activityArgs);

			if (res2 == null || res2.isEmpty()) {
				ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cvEvalues, context);
			} else {
				database2.update("activities_users", cvEvalues, "server_id=? and mod_name = ?", activityArgs);
			}
		}

		saveStatus = true;


		return saveStatus;
	}


	/**
	 * Returns the first column of the first row as an int, or 0 when the query yields no row.
	 */
	private int countRows(String query, String[] selectionArgs) {
		Cursor cursor = database2.rawQuery(query, selectionArgs);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public ArrayList<ArrayList<String>> queryRows(String table, String[] items, String where,String[] whereargs,String gby,String having,String orderby) {
		Cursor cursor = null;
		ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
		try {
			 ArrayList<String> value = new ArrayList<String>();
			cursor = readDatabase.query(table, items, where,
			null, null, null, null);
			if (cursor != null ) {
				if (cursor.moveToFirst()) {
					

					do {

						value = new ArrayList<String>();
						for (int k = 0; k < cursor.getColumnCount(); k++) {
							value.add(cursor.getString(k));
						}
						values.add(value);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return values;
	}

	public ArrayList<ArrayList<String>> rawQueryRows(String query) {
		Cursor cursor = null;
		ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
		try {
			ArrayList<String> value = new ArrayList<String>();
			cursor = readDatabase.rawQuery(query, null);
			if (cursor.moveToFirst()) {			
				do {
					value = new ArrayList<String>();
					for (int k = 0; k < cursor.getColumnCount(); k++) {
						value.add(cursor.getString(k));
					}
					values.add(value);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			syncLogger.logException(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return values;
	}

	public ArrayList<ArrayList<String>> queryRowsWithDebug(String table, String[] items, String where,String[] whereargs,String gby,String having,String orderby) {
		Cursor cursor = null;
		ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
		try {
			 ArrayList<String> value = new ArrayList<String>();
			cursor = readDatabase.query(table, items, where,
			null, null, null, null);
			if (cursor.moveToFirst()) {			
				do {
					value = new ArrayList<String>();
					for (int k = 0; k < cursor.getColumnCount(); k++) {
						value.add(cursor.getString(k));
					}
					values.add(value);
				} while (cursor.moveToNext());
			}else{
				System.out.println("ddd");
			}
		} catch (Exception e) {
			syncLogger.logException(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return values;
	}

	public synchronized boolean saveAttendanceDetails(AttendanceResponse attendanceDetailsResponse,Context context)  {
		try {
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			ArrayList<AttendanceDetail> listDetails = new ArrayList<AttendanceDetail>();
			listDetails=attendanceDetailsResponse.getRecords();
			ArrayList<ArrayList<String>> attendanceItemList = null;
			String insertQury = "INSERT INTO common_attendance_detail ( group_server_id, course_server_id, security_code, attendance_time, attendance_status, lat_lng, student_id, is_remote, modified_time, is_validated, attendance_code, attendance_modified_time, teacher_id, is_deleted,is_sync) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";			
			String updateQuery = "";
			if(ApplicationUtil.checkApplicationPackage(context))
				updateQuery=	"UPDATE common_attendance_detail SET attendance_status= ?, is_validated= ?, is_remote= ?, is_deleted= ?, is_sync= ? where attendance_code COLLATE NOCASE =? and security_code COLLATE NOCASE= ? and course_server_id= ? and student_id= ? and teacher_id= ?";
			else 
				updateQuery=	"UPDATE common_attendance_detail SET attendance_status= ?, is_validated= ?, is_remote= ?, is_deleted= ?, is_sync= ? where attendance_code COLLATE NOCASE =? and security_code COLLATE NOCASE= ? and course_server_id= ? and student_id= ?";

			database2.beginTransactionNonExclusive();
			SQLiteStatement insert = database2.compileStatement(insertQury);

			SQLiteStatement update = database2.compileStatement(updateQuery);
		for(int i=0; i<listDetails.size();i++){	
				if(ApplicationUtil.checkApplicationPackage(context))
					attendanceItemList = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail", new String[] {"attendance_code","attendance_modified_time"}, "attendance_code COLLATE NOCASE ="+DatabaseUtils.sqlEscapeString(""+listDetails.get(i).getAttendanceCode())+" and security_code COLLATE NOCASE ="+DatabaseUtils.sqlEscapeString(""+listDetails.get(i).getSecurityCode())+" and course_server_id="+DatabaseUtils.sqlEscapeString(""+listDetails.get(i).getCourseServerId())+" and student_id="+DatabaseUtils.sqlEscapeString(""+listDetails.get(i).getStudentId())+" and teacher_id="+DatabaseUtils.sqlEscapeString(""+listDetails.get(i).getTeacherId()), context); 
				else 
					attendanceItemList = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail", new String[] {"attendance_code","attendance_modified_time"}, "attendance_code COLLATE NOCASE ="+DatabaseUtils.sqlEscapeString(""+listDetails.get(i).getAttendanceCode())+" and security_code COLLATE NOCASE ="+DatabaseUtils.sqlEscapeString(""+listDetails.get(i).getSecurityCode())+" and course_server_id="+DatabaseUtils.sqlEscapeString(""+listDetails.get(i).getCourseServerId())+" and student_id="+DatabaseUtils.sqlEscapeString(""+listDetails.get(i).getStudentId()), context); 
				if(attendanceItemList!=null && !attendanceItemList.isEmpty()){
					if(ApplicationUtil.checkApplicationPackage(context)){
					if(listDetails.get(i).getIsValidated()==1 && listDetails.get(i).getModifiedTime() > Integer.parseInt(attendanceItemList.get(0).get(1))){
						update.bindString(1, ""+listDetails.get(i).getAttendanceStatus());
						update.bindString(2, ""+listDetails.get(i).getIsValidated());
						update.bindString(3, ""+listDetails.get(i).getIsRemote());
						update.bindString(4, ""+listDetails.get(i).getIsDeleted());
						update.bindString(5, "1");	
						update.bindString(6, ""+listDetails.get(i).getAttendanceCode());
						update.bindString(7, ""+listDetails.get(i).getSecurityCode());
						update.bindString(8, ""+listDetails.get(i).getCourseServerId());
						update.bindString(9, ""+listDetails.get(i).getStudentId());
						update.bindString(10, ""+listDetails.get(i).getTeacherId());
						
					}}else{
						if(listDetails.get(i).getIsValidated()==1 || listDetails.get(i).getIsDeleted().equals("1")){
							update.bindString(1, ""+listDetails.get(i).getAttendanceStatus());
							update.bindString(2, ""+listDetails.get(i).getIsValidated());
							update.bindString(3, ""+listDetails.get(i).getIsRemote());
							update.bindString(4, ""+listDetails.get(i).getIsDeleted());
							update.bindString(5, "1");	
							update.bindString(6, ""+listDetails.get(i).getAttendanceCode());
							update.bindString(7, ""+listDetails.get(i).getSecurityCode());
							update.bindString(8, ""+listDetails.get(i).getCourseServerId());
							update.bindString(9, ""+listDetails.get(i).getStudentId());
						}
					}
					update.execute();
					update.clearBindings();
				}
				else
				{
					insert.bindString(1, ""+listDetails.get(i).getGroupServerId());
					insert.bindString(2, ""+listDetails.get(i).getCourseServerId());
					insert.bindString(3, ""+listDetails.get(i).getSecurityCode());
					insert.bindString(4, ""+listDetails.get(i).getAttendanceTime());
					insert.bindString(5, ""+listDetails.get(i).getAttendanceStatus());
					insert.bindString(6, ""+listDetails.get(i).getLatLng());
					insert.bindString(7, ""+listDetails.get(i).getStudentId());
					insert.bindString(8, ""+listDetails.get(i).getIsRemote());
					insert.bindString(9, ""+listDetails.get(i).getModifiedTime());
					insert.bindString(10, ""+listDetails.get(i).getIsValidated());
					insert.bindString(11, ""+listDetails.get(i).getAttendanceCode());
					insert.bindString(12, ""+listDetails.get(i).getModifiedTime());
					insert.bindString(13, ""+listDetails.get(i).getTeacherId());
					insert.bindString(14, ""+listDetails.get(i).getIsDeleted());
					insert.bindString(15, "1");
					insert.execute();
					insert.clearBindings();
				}
		}
		database2.setTransactionSuccessful();

		} catch (Exception e) {
			Log.d("DBadapter Exception", "" +e);
			throw e;
		} finally {
			database2.endTransaction();
		}
		return true;
	}

	
	public ArrayList<ArrayList<String>> queryRowsLogged(String table, String[] items, String where,String[] whereargs,String gby,String having,String orderby) {
		Cursor cursor = null;
		ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
		try {
			 ArrayList<String> value = new ArrayList<String>();
			cursor = readDatabase.query(table, items, where,
			null, null, null, null);
			if (cursor.moveToFirst()) {			
				do {
				value = new ArrayList<String>();
				for (int k = 0; k < cursor.getColumnCount(); k++) {
				value.add(cursor.getString(k));
				}
				values.add(value);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			syncLogger.logException(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return values;
	}

	public synchronized boolean saveAttendanceList(AttendanceArrayListSerialized studentList,Context context) throws Exception {
		int finalStatus=0;
		if (studentList != null) {
			try {
				if (logger == null) {
					logger = Logger.getLogger(ApplicationUtil.class);
				}

				ArrayList<StudentAttendanceRecord> listDto = new ArrayList<StudentAttendanceRecord>();
				ArrayList<ArrayList<String>> attendanceRows = null;
				listDto=studentList.getListDto();
				String ins = "INSERT INTO attendance_detail_student ( attendance_uninque_id, teacher_userid, courseid, attendance_datetime, sync_status, attendanceStatus, attendanceOpenTime, wifi_id, teacher_open_wifiid, reason) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				String updateQuery = "UPDATE attendance_detail_student SET attendanceStatus= ?, reason= ? where attendance_uninque_id=? and courseid= ?";
				
				database2.beginTransactionNonExclusive();

				SQLiteStatement insert = database2.compileStatement(ins);
				SQLiteStatement update = database2.compileStatement(updateQuery);
				
				for(int i=0; i<listDto.size();i++){
						attendanceRows = ApplicationUtil.getInstance().uploadListFromDB("attendance_detail_student", new String[] {"attendance_uninque_id"}, "attendance_uninque_id="+DatabaseUtils.sqlEscapeString(""+listDto.get(i).attendanceUniqueId), context); 
					
						if(attendanceRows!=null && !attendanceRows.isEmpty()){
								update.bindString(1, ""+listDto.get(i).attendanceStatus);
								update.bindString(2, ""+listDto.get(i).reason);
								update.bindString(3, ""+listDto.get(i).attendanceUniqueId);
								update.bindString(4, ""+listDto.get(i).courseId);	
								update.execute();
								update.clearBindings();
						}else{
						insert.bindString(1, ""+listDto.get(i).attendanceUniqueId);
						insert.bindString(2, ""+listDto.get(i).teacherUserId);
						insert.bindString(3, ""+listDto.get(i).courseId);
						insert.bindString(4, ""+listDto.get(i).attendanceDateTime);
						insert.bindString(5, "null");
						insert.bindString(6, ""+listDto.get(i).attendanceStatus);
						insert.bindString(7, ""+listDto.get(i).attendanceOpenTime);
						insert.bindString(8, ""+listDto.get(i).wifiId);
						insert.bindString(9, ""+listDto.get(i).teacherOpenWifiId);
						insert.bindString(10, ""+listDto.get(i).reason);
						insert.execute();
						insert.clearBindings();
						}
				}
				// last sync timestamp is moved back three days
				ContentValues timeStamp = new ContentValues();
				timeStamp.put("value", ApplicationUtil.getMidMoringTimeStamp(ApplicationUtil.getCurrentUnixTime()-259200L));
				ApplicationUtil.getInstance().updateDataInDB("configuration", timeStamp, context, "key = 'lasttimestamp'", null);
				database2.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
		
		finalStatus=1;
		}
		return (finalStatus==0)?false:true;
	
	}

	
	
	public synchronized boolean saveAwardAchievements(
			AwardDetail awardDetails,Context context) throws Exception {
		try {
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			ArrayList<AwardAchievement> listDetails = new ArrayList<AwardAchievement>();
			ArrayList<ArrayList<String>> courseList = null;
			listDetails = awardDetails.getAwardList();

			String insertQury = "INSERT INTO award_and_achievement ( uninque_id, uniquehash, dateissued, dateexpire, visible, name, description, timecreated, usercreated, usercreatername,issuername,issuerurl,badgeexpiry,courseid,badgesubject,badgestatus,badgeImageUrl,criteria,badgeLogoName) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?)";
			
			String updateQury = "UPDATE award_and_achievement SET uniquehash=?, dateissued=?, dateexpire=?, visible=?, name=?, description=?, timecreated=?, usercreated=?, usercreatername=?,issuername=?,issuerurl=?,badgeexpiry=?,courseid=?,badgesubject=?,badgestatus=?,badgeImageUrl=?,criteria=?,badgeLogoName=? where uninque_id=? ";

			database2.beginTransactionNonExclusive();

			SQLiteStatement insert = database2.compileStatement(insertQury);
			SQLiteStatement update = database2.compileStatement(updateQury);
		
			for (int i = 0; i < listDetails.size(); i++) {
				
				String selectionName="";
				for(int j = 0; j < listDetails.get(i).getCriteria().size(); j++){
					selectionName = selectionName+listDetails.get(i).getCriteria().get(j);	
				}
				
					courseList = ApplicationUtil.getInstance()
							.uploadListFromDB("award_and_achievement",
									new String[] { "uninque_id" },
									"uninque_id="
											+ DatabaseUtils.sqlEscapeString("" + listDetails.get(i).getUniqueId()), context);

					if(courseList!=null && !courseList.isEmpty()){
					update.bindString(1, "" + listDetails.get(i).getUniqueHash());
					update.bindString(2, "" + listDetails.get(i).getDateIssued());
					update.bindString(3, "" + listDetails.get(i).getDateExpire());
					update.bindString(4, "" + listDetails.get(i).getVisible());
					update.bindString(5, "" + listDetails.get(i).getName());
					update.bindString(6, "" + listDetails.get(i).getDescription());
					update.bindString(7, "" + listDetails.get(i).getTimeCreated());
					update.bindString(8, "" + listDetails.get(i).getUserCreated());
					update.bindString(9, "" + listDetails.get(i).getUserCreatorName());
					update.bindString(10, ""+listDetails.get(i).getIssuerName());
					update.bindString(11, ""+listDetails.get(i).getIssuerUrl());
					update.bindString(12, ""+listDetails.get(i).getBadgeExpiry());
					update.bindString(13, ""+listDetails.get(i).getCourseId());
					update.bindString(14, ""+listDetails.get(i).getBadgeSubject());
					update.bindString(15, ""+listDetails.get(i).getBadgeStatus());
					update.bindString(16, ""+listDetails.get(i).getBadgeImageUrl());
					update.bindString(17, selectionName);
					update.bindString(18, listDetails.get(i).getUniqueId()+"_"+listDetails.get(i).getBadgeLogoName());
					update.bindString(19, ""+listDetails.get(i).getUniqueId());
					update.execute();
					update.clearBindings();
					}else{
						
						insert.bindString(1, ""+listDetails.get(i).getUniqueId());
						insert.bindString(2, ""+listDetails.get(i).getUniqueHash());
						insert.bindString(3, ""+listDetails.get(i).getDateIssued());
						insert.bindString(4, ""+listDetails.get(i).getDateExpire());
						insert.bindString(5, ""+listDetails.get(i).getVisible());
						insert.bindString(6, ""+listDetails.get(i).getName());
						insert.bindString(7, "" + listDetails.get(i).getDescription());
						insert.bindString(8, "" + listDetails.get(i).getTimeCreated());
						insert.bindString(9, "" + listDetails.get(i).getUserCreated());
						insert.bindString(10, "" + listDetails.get(i).getUserCreatorName());
						insert.bindString(11, ""+listDetails.get(i).getIssuerName());
						insert.bindString(12, ""+listDetails.get(i).getIssuerUrl());
						insert.bindString(13, ""+listDetails.get(i).getBadgeExpiry());
						insert.bindString(14, ""+listDetails.get(i).getCourseId());
						insert.bindString(15, ""+listDetails.get(i).getBadgeSubject());
						insert.bindString(16, ""+listDetails.get(i).getBadgeStatus());
						insert.bindString(17, ""+listDetails.get(i).getBadgeImageUrl());
						insert.bindString(18, selectionName);
						insert.bindString(19, listDetails.get(i).getUniqueId()+"_"+listDetails.get(i).getBadgeLogoName());
						insert.execute();
						insert.clearBindings();
					}
			
			}

			database2.setTransactionSuccessful();
			for (int j = 0; j < listDetails.size(); j++) {
				if(listDetails.get(j).getBadgeLogoName()!=null)
				{
				String method = listDetails.get(j).getBadgeImageUrl();
				String file_type = "image";
				String downloadStatus = "0";
				String is_upload = "D";

				String local_url = File.separator + ApplicationConstant.FOLDER_NAME
						+ File.separator + "content" + File.separator + "image" + File.separator
						+ listDetails.get(j).getUniqueId()+"_"+listDetails.get(j).getBadgeLogoName();

				ContentValues imageStatusValues = new ContentValues();
				if (new File(storagePath + File.separator + ApplicationConstant.FOLDER_NAME
						+ File.separator + "content" + File.separator + "image" + File.separator
						+ listDetails.get(j).getUniqueId()+"_"+listDetails.get(j).getBadgeLogoName()).exists()) {
					syncLogger.log("award image sync ", "Fileeee-->checkFileStatus-----> update to 1");
					imageStatusValues.put("status", "1");
				} else {
					syncLogger.log("award image sync ", "Fileeee-->checkFileStatus-----> update to 0");
					imageStatusValues.put("status", "0");
				}

				ContentValues values = new ContentValues();
				values.put("method", method+"?forcedownload=1");
				values.put("local_url", local_url);
				values.put("is_upload", is_upload);
				values.put("status", downloadStatus);
				values.put("file_type", file_type);
				values.put("time_stamp",
						Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
				values.put("file_name", URLDecoder.decode(listDetails.get(j).getUniqueId()+"_"+listDetails.get(j).getBadgeLogoName(), "UTF-8"));
				values.put("course_id", "1");
				values.put("topic_id", Integer.valueOf(0));
				values.put("image_type", "award");
				values.put("total_size", listDetails.get(j).getTotalSize());

				
				ArrayList<ArrayList<String>> image_Data_list = ApplicationUtil
						.getInstance().uploadListFromDB(
								"sync_image",
								null,
								"method="
										+ DatabaseUtils.sqlEscapeString("" + listDetails.get(j).getBadgeImageUrl())
										+ " and image_type = 'award'", context);
				syncLogger.log("award image ", "sync_image data method='"+listDetails.get(j).getBadgeImageUrl()+"?forcedownload=1' and image_type ='online_assignment'");
				if (image_Data_list != null && !image_Data_list.isEmpty()) {
					syncLogger.log("award image ", "sync_image data update");
					ApplicationUtil.getInstance().updateDataInDB(
							"sync_image",
							values,
							context,
							"method="
									+ DatabaseUtils.sqlEscapeString(listDetails.get(j).getBadgeImageUrl() + "?forcedownload=1") + " and image_type='award'", null);

				} else {

					ApplicationUtil.getInstance().saveCourseInDB("sync_image",
							null, values, context);
				}
				}else{
					logger.debug("award doesn't have the URL");
				}
			}
		} catch (Exception e) {

			throw e;
		} finally {
			database2.endTransaction();
		}
		return true;

	}


	/**
	 * Upserts block_module rows in one transaction. If any statement throws, endTransaction runs
	 * without setTransactionSuccessful and the whole batch rolls back. A null DTO returns false
	 * before a transaction is opened.
	 */
	public synchronized boolean saveBlockActivities(BlockActivityArrayDtoSerialized listDto, Context contx) throws Exception {

		if (listDto == null) {
			return false;
		}
		try {
			if(logger == null)
	        	logger = Logger.getLogger(ApplicationUtil.class);
			ArrayList<BlockActivity> blockActivities = new ArrayList<BlockActivity>();
			String insertString = "INSERT INTO block_module ( block_id, topic_id, activity_id, activity_type, timestamp) VALUES ( ?, ?, ?, ?, ?)";
			String updateString = "UPDATE block_module SET topic_id= ?, timestamp= ? where block_id=? and activity_type= ? and activity_id= ?";
			blockActivities = listDto.getListDto();
			mbstatsDb.beginTransactionNonExclusive();
			SQLiteStatement insert = mbstatsDb.compileStatement(insertString);
			SQLiteStatement update = mbstatsDb.compileStatement(updateString);
			boolean isActivityExist= false;
			for (int i = 0; i < blockActivities.size(); i++) {
				
				// The existence check matches only activity_id and activity_type, but the UPDATE
				// also filters on block_id. A row found here under another block_id is therefore
				// not updated, and no insert is made for it either.
				ArrayList<ArrayList<String>> dataArr = ApplicationUtil.getInstance().uploadListFromDB("block_module", new String[] {"activity_id"}, "activity_id="+DatabaseUtils.sqlEscapeString("" + blockActivities.get(i).getActivityId())+" and activity_type="+DatabaseUtils.sqlEscapeString("" + blockActivities.get(i).getActivityType()), contx);			
				
				if(dataArr == null || dataArr.isEmpty()){
					isActivityExist= false;
				}else {
					isActivityExist = true;
				}
				
				if(isActivityExist){
					update.bindString(1, "" + blockActivities.get(i).getTopicId());	
					update.bindString(2, "" + blockActivities.get(i).getTimecreated());	

					update.bindString(3, "" + blockActivities.get(i).getBlockId());	
					update.bindString(4, "" + blockActivities.get(i).getActivityType());	
					update.bindString(5, "" + blockActivities.get(i).getActivityId());	

					update.execute();
					update.clearBindings();
				}	
				else {
					insert.bindString(1, "" + blockActivities.get(i).getBlockId());	
					insert.bindString(2, "" + blockActivities.get(i).getTopicId());	
					insert.bindString(3, "" + blockActivities.get(i).getActivityId());	

					insert.bindString(4, "" + blockActivities.get(i).getActivityType());	
					insert.bindString(5, "" + blockActivities.get(i).getTimecreated());	

					insert.execute();
					insert.clearBindings();
				}
				
			}
			
			// Reached only when every row executed, so partial batches are never committed.
			mbstatsDb.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			mbstatsDb.endTransaction();
			
		}
		return true;

	}

	/**
	 * Builds a multimap keyed by the second selected column. Each value is
	 * "block_unique_id#,#block_name#,#sequence#,#block_server_id", for example
	 * "u1#,#Intro#,#0#,#42". whereArgs, groupBy and having are not passed to the query, so
	 * whereClause must already hold literal, escaped values. The selected columns must include all
	 * four names read below, or getColumnIndex returns -1. Errors are logged and whatever was
	 * collected so far is returned.
	 */
	public MultiMap queryBlockMultiMap(String table, String[] columns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy)
	{
		MultiMap courseSectionBlocksIdMap = new MultiValueMap();
		Cursor cursor = null;
		try 
		{
			
			cursor = readDatabase.query(table, columns, whereClause, null, null, null, orderBy);
			if (cursor!=null) 
			{
				if (cursor.moveToFirst()) 
				{
					do 
					{
						String blockuniqueid = cursor.getString(cursor.getColumnIndex("block_unique_id"));
						String blockname = cursor.getString(cursor.getColumnIndex("block_name"));
						String seq =  cursor.getString(cursor.getColumnIndex("sequence"));
						// A missing sequence, whether SQL NULL or the literal text "null", becomes
						// "0" so readers can always parse it as a number.
						if(seq==null || seq.equals("null")){
							seq="0";
						}
						String serverid = cursor.getString(cursor.getColumnIndex("block_server_id"));
						courseSectionBlocksIdMap.put(cursor.getString(1), blockuniqueid+"#,#"+blockname+"#,#"+seq+"#,#"+serverid);
					}
					while (cursor.moveToNext());
				}
			}
			else 
				System.out.println("cursor null");
		} 
		catch (Exception e) 
		{
			syncLogger.logException(e);
		}
		finally 
		{
			if (cursor!=null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return courseSectionBlocksIdMap;
	}


	/**
	 * Writes topic_user rows for the current user in one transaction. An existing row is
	 * overwritten only when its is_sync flag is "Y". Otherwise the local values are kept
	 * untouched, yet the item still counts as handled. Items with no row are inserted.
	 */
	public synchronized boolean saveTopicUsers(TopicCompletion tu, Context contx) throws Exception {

		try {
			if(logger == null)
	        	logger = Logger.getLogger(ApplicationUtil.class);

			String insertString = "INSERT INTO topic_user ( topic_completion, read_count, pre_use_time, spenttime_topic_read, topic_server_id, user_id  ) VALUES ( ?, ?, ?, ?, ?, ?)";
			String updateString =  "UPDATE topic_user SET topic_completion = ?, read_count=?, pre_use_time=?, spenttime_topic_read=?  where topic_server_id=? and user_id=?";

			mbstatsDb.beginTransactionNonExclusive();
			SQLiteStatement insert = mbstatsDb.compileStatement(insertString);
			SQLiteStatement update = mbstatsDb.compileStatement(updateString);

			ArrayList<ArrayList<String>> dataArr = null;
			boolean isTopicUpdate = false;
			for (int i = 0; i < tu.items.size(); i++) 
			{
				TopicCompletionItem topicCompletionItem = tu.items.get(i);
				logger.info("topic completion going to insert inside for loop --> "+ i + " time is===> "+ ApplicationUtil.getDate());
				// Session and connectivity are checked per item, so a run can stop partway
				// through.
				if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(contx)) {

					logger.info("topic completion before select inside for loop --> "+ i + " time is===> "+ ApplicationUtil.getDate());

					dataArr = ApplicationUtil.getInstance().uploadListFromDB("topic_user", new String[] {"topic_server_id","is_sync"}, "user_id = " + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId) + " AND topic_server_id = "+ DatabaseUtils.sqlEscapeString("" + topicCompletionItem.id),contx);

					logger.info("topic completion after select inside for loop --> "+ i + " time is===> "+ ApplicationUtil.getDate());

					if(dataArr!=null && dataArr.size()>0)
					{
						if(dataArr.get(0).get(1)!=null && dataArr.get(0).get(1).equalsIgnoreCase("Y")) 
						{
							update.bindString(1, "" + topicCompletionItem.topicCompletion);
							update.bindString(2, "" + topicCompletionItem.readCount);	
							update.bindString(3, "" + topicCompletionItem.preUseTime);	
							update.bindString(4, "" + topicCompletionItem.spentTimeTopicRead);	
		
							update.bindString(5, "" + topicCompletionItem.id);	
							update.bindString(6, ApplicationUtil.userId);	
							update.execute();
							update.clearBindings();
						}
						else 
						{
							logger.info("my topic completion else Executed  ----> ");
						}
					}
					else 
					{
						insert.bindString(1, "" + topicCompletionItem.topicCompletion);	
						insert.bindString(2, "" + topicCompletionItem.readCount);	
						insert.bindString(3, "" + topicCompletionItem.preUseTime);	
						insert.bindString(4, "" + topicCompletionItem.spentTimeTopicRead);	
						
						insert.bindString(5, "" + topicCompletionItem.id);	
						insert.bindString(6, ApplicationUtil.userId);	
						insert.execute();
						insert.clearBindings();
					
					}
					isTopicUpdate = true;
				}
				else {
					// without a session or connection the whole run counts as not saved
					isTopicUpdate = false;
					// Rows already written in earlier iterations are still committed below,
					// because the transaction is marked successful after the loop. The method then
					// returns false even though part of the data was saved.
					break;

				}
			}
			
			mbstatsDb.setTransactionSuccessful();
			// An empty items list commits nothing and returns false.
			return isTopicUpdate;

		} catch (Exception e) {
			throw e;
		} finally {
			mbstatsDb.endTransaction();
			
		}
		
	}

	/**
	 * Upserts blocks for one topic in a single transaction. Existing ids are read once, before the
	 * loop, using the topicId argument. The UPDATE, however, filters on each item's own topic id,
	 * so the two must agree for updates to land.
	 */
	public synchronized boolean saveBlocks(BlockListArrayDTOSerialized listDto, String courseServerId, Context contx, String topicId)
			throws Exception {

		try 
		{
			ArrayList<String> blockIds=new ArrayList<>();
			ArrayList<ArrayList<String>> dataArr1 = ApplicationUtil.getInstance().uploadListFromDB("blocks", new String[]{"block_unique_id"}, "topic_server_id="+DatabaseUtils.sqlEscapeString("" + topicId), contx);
			if(dataArr1!=null && !dataArr1.isEmpty())
			{
				for(int i=0; i<dataArr1.size();i++) 
				{
					blockIds.add(dataArr1.get(i).get(0));
				}
			}
			
			
			
			if(logger == null)
	        	logger = Logger.getLogger(ApplicationUtil.class);
			List<BlockListArrDTOSeriliazed> blockActivities = new ArrayList<BlockListArrDTOSeriliazed>();
			String insertString = "INSERT INTO blocks ( block_name, section_name, summery, keyword, weightage, pause_in_second, idle_time_spend, sequence, modifiedtime, percentage, topic_server_id, block_unique_id, user_id,course_server_id,block_server_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?,?)";
			String updateString = "UPDATE blocks SET block_name= ?, section_name= ?, summery= ?, keyword= ?, weightage= ?, pause_in_second= ?, idle_time_spend= ?, sequence = ?, modifiedtime= ?, percentage = ?  where topic_server_id=? AND block_unique_id = ?" + " AND user_id=?";
			
			blockActivities = listDto.getData();

			mbstatsDb.beginTransactionNonExclusive();
			SQLiteStatement insert = mbstatsDb.compileStatement(insertString);
			SQLiteStatement update = mbstatsDb.compileStatement(updateString);

			for (int i = 0; i < blockActivities.size(); i++)
			{
				
				// blockIds is not extended after an insert, so a block id that appears twice in
				// one batch is inserted twice.
				if(blockIds.contains(blockActivities.get(i).getBlockid()))
				{
					update.bindString(1, "" + blockActivities.get(i).getBlock_name());	
					update.bindString(2, "" + blockActivities.get(i).getSection_name());	
					update.bindString(3, "" + blockActivities.get(i).getContent());	
					update.bindString(4, "" + blockActivities.get(i).getKeywords());	
					update.bindString(5, "" + blockActivities.get(i).getWeightagevalue());	
					update.bindString(6, "" + blockActivities.get(i).getPause());	
					update.bindString(7, "" + blockActivities.get(i).getIdealtimespent());	
					update.bindString(8, "" + blockActivities.get(i).getSequence());	
					update.bindString(9, "" + blockActivities.get(i).getTimemodified());	
					// percentage is reset to "0" on both update and insert, so a resync clears
					// local progress for these blocks.
					update.bindString(10, "0");	
					update.bindString(11, "" + blockActivities.get(i).getTopicid());	
					update.bindString(12, "" + blockActivities.get(i).getBlockid());	
					update.bindString(13, ApplicationUtil.userId);	

					update.execute();
					update.clearBindings();
				}	
				else 
				{
					insert.bindString(1, "" + blockActivities.get(i).getBlock_name());	
					insert.bindString(2, "" + blockActivities.get(i).getSection_name());	
					insert.bindString(3, "" + blockActivities.get(i).getContent());	
					insert.bindString(4, "" + blockActivities.get(i).getKeywords());	
					insert.bindString(5, "" + blockActivities.get(i).getWeightagevalue());	
					insert.bindString(6, "" + blockActivities.get(i).getPause());	
					insert.bindString(7, "" + blockActivities.get(i).getIdealtimespent());	
					insert.bindString(8, "" + blockActivities.get(i).getSequence());	
					insert.bindString(9, "" + blockActivities.get(i).getTimemodified());	
					insert.bindString(10, "0");	
					insert.bindString(11, "" + blockActivities.get(i).getTopicid());	
					insert.bindString(12, "" + blockActivities.get(i).getBlockid());	
					insert.bindString(13, ApplicationUtil.userId);	
					
					// course_server_id and block_server_id are written only on insert. An update
					// keeps whatever values the row already had.
					insert.bindString(14, courseServerId);	
					insert.bindString(15, ""+blockActivities.get(i).getBlockserverid());	


					insert.execute();
					insert.clearBindings();
				}
			}
			mbstatsDb.setTransactionSuccessful();
		
		} catch (Exception e) 
		{
			throw e;
		} finally {
			mbstatsDb.endTransaction();
			
		}
		return true;

	}

	/**
	 * Returns every row as strings, in cursor order. whereArgs, groupBy, having and orderBy are
	 * not applied, so whereClause must be literal. An exception is logged and yields the rows read
	 * so far.
	 */
	public ArrayList<ArrayList<String>> queryRows2(String table, String[] columns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy)
	{

		ArrayList<ArrayList<String>> rowList = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try 
		{
			ArrayList<String> rows = new ArrayList<String>();
			cursor = readDatabase.query(table, columns, whereClause, whereArgs, groupBy, having, orderBy);
			if (cursor.moveToFirst()) 
			{
				do 
				{
					ArrayList<String> rowData = new ArrayList<String>();
					for (int i = 0; i < cursor.getColumnCount(); i++) 
					{
						rowData.add(cursor.getString(i));
						// column 18 carries the image blob
						if (i == 18) 
						{
							ApplicationUtil.ImageArray = cursor.getBlob(i);
						}
					}
					rowList.add(rowData);

				}
				while (cursor.moveToNext());

			}

		} 
		catch (Exception e) 
		{
			
			syncLogger.logException(e);
		}
		finally 
		{
			if (cursor!=null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return rowList;

	}

	/**
	 * startTime and endTime are in seconds and are multiplied by 1000 for the calendar provider.
	 * The event goes into calendar id 1, in GMT, with a five-minute alert. The return value is the
	 * event URI, "" if the event insert returned null, or "n" if the reminder insert failed.
	 */
	public final String addCalendarEvent(String title,String content,String loction,long startTime,long endTime,Context context){
		String eventUriString = "";
		Calendar cal = Calendar.getInstance();

		if(ApplicationUtil.checkApplicationDifferenceKey(context)==2) {
			title  = "Community Event -" + title;
			// For key 2 the start moves back 8*60 = 480 seconds, so 10000 becomes 9520 before
			// conversion to milliseconds.
			startTime = startTime-(8*60l);
		}

		ContentValues values = new ContentValues();
		values.put(CalendarContract.Events.CALENDAR_ID, "1");
		values.put(CalendarContract.Events.TITLE,title);
		values.put(CalendarContract.Events.DESCRIPTION ,Html.fromHtml(content).toString());
		
		values.put(CalendarContract.Events.DTSTART,((startTime)*1000));
		values.put(CalendarContract.Events.DTEND,((endTime)*1000));

		values.put(CalendarContract.Events.EVENT_LOCATION, loction);
		values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
		TimeZone timeZone = TimeZone.getDefault();
		values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
		values.put(CalendarContract.Events.HAS_ALARM, 1);

		Uri EVENTS_URI = Uri.parse("content://com.android.calendar/events");
		
		ContentResolver cr = context.getContentResolver();
		ContentValues values2 = new ContentValues();
		values2.put(CalendarContract.Events.DTSTART, (startTime)*1000);
		values2.put(CalendarContract.Events.DTEND, (endTime)*1000);
		values2.put(CalendarContract.Events.CALENDAR_ID, 1);
		values2.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
		values2.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
		values2.put(CalendarContract.Events.HAS_ALARM, 1);
		values2.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
		values2.put(CalendarContract.Events.SYNC_EVENTS, true);

		Uri	uriv =context.getContentResolver().insert(EVENTS_URI, values);
		if (uriv != null) {
			long eventID = Long.parseLong(uriv.getLastPathSegment());

			ContentValues reminders = new ContentValues();
			reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
			reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
			reminders.put(CalendarContract.Reminders.MINUTES, 5);

			try {
				cr.insert(Uri.parse("content://com.android.calendar/reminders"),reminders);
				eventUriString = uriv.toString();
			} catch (Exception e)
			{
				// The event is removed again so that no event is left without its reminder.
				context.getContentResolver().delete(uriv, null, null);
				ApplicationUtil.loggerInfo(e);
				eventUriString = "n";
			}



		}

		return eventUriString;

	}


	/**
	 * Adds a live class to the calendar and records the resulting URI in training_data. Any
	 * failure is only logged, so the stored URI may stay unchanged.
	 */
	public final void addLiveClassToCalendar(TalbevelLiveClassTrainingData calendarInfo) {
		try {
		String startTime= String.valueOf(calendarInfo.trainingStartTime);
			// duration is in minutes and is added to a start in seconds. Start 1000 with duration
			// 30 gives 1000 + 1800 = 2800. The int arithmetic can overflow for very large starts.
			int min=(calendarInfo.duration*60)+calendarInfo.trainingStartTime;
			String endTime=String.valueOf(min);
		String title="";
		if(ModuleLabelSingleton.getModuleLabelHashMap()!=null)
		{
			 title = ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass")+" - "+calendarInfo.trainingName;

		} else {
			 title = "LiveClass - "+calendarInfo.trainingName;

		}
		String discription = calendarInfo.trainingDesc;
		String idd = calendarInfo.id;
			String calendarUri ="";

		if (startTime!=null && endTime!=null) {
		long st = Long.parseLong(startTime);
		long endt = Long.parseLong(endTime);
			final long daysavilable = (int) TimeUnit.SECONDS.toDays((endt - st));
			// 5*2*60 = 600 seconds, so the first time passed is ten minutes before the start and
			// the second is the start itself.
			long reminder = st - (5 * 2 * 60);

				calendarUri = ApplicationUtil.addEventToCalender(title, discription, "", reminder, st, ApplicationUtil.context, idd, "liveclass",0,0);
		} else {
				calendarUri= ApplicationUtil.addEventToCalender(title,discription,"",0,0,ApplicationUtil. context,idd,"liveclass",0,0);

		}
			// An empty URI is stored as "n", the same marker addCalendarEvent uses on failure.
			if (calendarUri.equalsIgnoreCase(""))
				calendarUri="n";

		ContentValues updateValues = new ContentValues();
		updateValues.put("calendar_uri", calendarUri);
		ApplicationUtil.getInstance().updateDataInDB("training_data", updateValues, ApplicationUtil.context, "training_server_id = ?", new String[]{"" + idd});


	} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);

	}
	}

	/**
	 * Stores broadcasts in admin_message_inbox or message_inbox, depending on whether the sender
	 * is listed as an admin or as a participant. Nothing runs in a transaction, so rows written
	 * before an early false return are kept. It returns true only for a non-empty list that
	 * finishes.
	 */
	public boolean saveBroadcasts(BroadcastListArraySerializedDTO listDto, Context contx) throws Exception
	{
		List<BroadcastListSerializedDTO> blockActivities = new ArrayList<BroadcastListSerializedDTO>();
		blockActivities  = listDto.getData();
		if(blockActivities==null){
			return false;
		}

		boolean isActivityExist = false;
		ArrayList<String> prevbroadcastIddArr = new ArrayList<>();
		ArrayList<ArrayList<String>> dataArr1 = ApplicationUtil.getInstance().uploadListFromDB("admin_message_inbox", new String[]{"server_id"}, "mod_name='broadcast'", contx);
		if(dataArr1!=null && !dataArr1.isEmpty())
		{
			for(int i=0; i<dataArr1.size();i++)
			{
				prevbroadcastIddArr.add(dataArr1.get(i).get(0));
			}
		}

		ArrayList<String> adminLis = null;
		ArrayList<ArrayList<String>> dataArr2 = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String[]{"participant_server_id"}, null, contx);
		if(dataArr2!=null && !dataArr2.isEmpty())
		{
			adminLis= new ArrayList<>();
			for(int i=0; i<dataArr2.size();i++)
			{
				adminLis.add(dataArr2.get(i).get(0));
			}
		}

		ArrayList<String> participantList = null;
		ArrayList<ArrayList<String>> participantarr = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[]{"participant_server_id"}, null, contx);
		if(participantarr!=null && !participantarr.isEmpty())
		{
			participantList= new ArrayList<>();
			for(int i=0; i<participantarr.size();i++)
			{
				participantList.add(participantarr.get(i).get(0));
			}
		}


		// tableName is kept across iterations. A sender found in neither list is written to the
		// table chosen for the previous item. If that happens on the first item, the table stays
		// null and nothing is written.
		String tableName = null;
		for (int i = 0; i < blockActivities.size(); i++)
		{

			if (ApplicationUtil.accessToken==null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(contx))
			{
				return false;
			}
			ContentValues cv = new ContentValues();
			cv.put("server_id", blockActivities.get(i).getMessageServerID());
			cv.put("useridfrom", blockActivities.get(i).getFromUserID());
			cv.put("useridto", ApplicationUtil.userId);
			cv.put("fullmessage", blockActivities.get(i).getMessage());

			cv.put("type", "read");
				cv.put("sendername", "");
				cv.put("timecreated", blockActivities.get(i).getTimesent());
				cv.put("role", "student");

			cv.put("is_sync", "Y");
			cv.put("ask_teacher", "0");
			cv.put("read_timestamp", "0");
			cv.put("is_deleted", "N");
			cv.put("mod_name", "broadcast");

			if(adminLis!=null && !adminLis.isEmpty() && adminLis.contains(blockActivities.get(i).getFromUserID()))
			{
				tableName="admin_message_inbox";
			}
			else if(participantList!=null && !participantList.isEmpty() && participantList.contains(blockActivities.get(i).getFromUserID()))
			{ // If participant

				tableName="message_inbox";
			}


			// Existence is checked only against admin_message_inbox ids loaded before the loop.
			// Ids inserted during this run are not added, so a duplicate in one batch is treated
			// as new both times.
			if(!prevbroadcastIddArr.isEmpty() && prevbroadcastIddArr.contains(blockActivities.get(i).getMessageServerID())) {
				isActivityExist=true;
			} else {
				isActivityExist = false;
			}


			if(isActivityExist){
				syncLogger.log("course content sync ","user broadcast saved is in update");

				if(tableName!=null)
				{
					ApplicationUtil.getInstance().updateDataInDB(tableName, cv, contx, "mod_name='broadcast' and server_id=?", new String[]{"" + blockActivities.get(i).getMessageServerID()});
				}
			}
			else {
				syncLogger.log("course content sync ","user broadcast saved is insert");
				if(tableName!=null)
					ApplicationUtil.getInstance().saveCourseInDB(tableName,null,cv,contx);

		            // A notification is dispatched for every broadcast not seen before, even when
		            // no table was chosen and nothing was stored.
		            NotificationTask notificationTask = ActivityRegistry.getInstance().createTask(SendBroadcastActivity.class);
				if (null != notificationTask) {
					notificationTask.setType("SendBroadcastActivity");
					notificationTask.inputData(blockActivities.get(i),contx);
				}
				ActionDispatcher.getInstance().dispatch(notificationTask);
			}
		}
		return !blockActivities.isEmpty();
	}


	/**
	 * The session row is read by position: 0 start, 1 end, 2 and 3 the name parts, 4 description,
	 * 5 location. An empty result throws, and the catch below only logs it.
	 */
	public final void syncSessionCalendar(final String session_id) {
		try {
			ArrayList<ArrayList<String>> sessiondata = new EventsEntity(ApplicationUtil.context).detailSessionSubscribed(ApplicationUtil.context, session_id);
			String startDateString = sessiondata.get(0).get(0);
			String endDateString = sessiondata.get(0).get(1);
			String session_name = "Session -" + sessiondata.get(0).get(3);
			String course_name = sessiondata.get(0).get(3) + " - " + sessiondata.get(0).get(2);
			String description = sessiondata.get(0).get(4);
			String location = sessiondata.get(0).get(5);
			long startDate = 0;
			long endDate = 0;
			long different = 0;
			String event_id = "";
			if (startDateString != null && endDateString != null) {
				// Times are Unix seconds. The reminder is set 600 seconds, that is 10 minutes,
				// before the start. For example, a start of 1000000 gives a reminder at 999400.
				// days is computed but never used.
				startDate = Long.parseLong(startDateString);
				endDate = Long.parseLong(endDateString);
				different = endDate - startDate;
				int days = (int) TimeUnit.SECONDS.toDays(different);
				long notifyDate = startDate - 600;
				event_id = ApplicationUtil.addEventToCalender(session_name, course_name, description, notifyDate, startDate, ApplicationUtil.context, location, "session", 0, 0);
			}
			else {
				event_id = ApplicationUtil.addEventToCalender(session_name, course_name, description, 0, 0, ApplicationUtil.context, location, "session", 0, 0);
			}
			// An empty event id is stored as "n", so a failed calendar insert can be told apart
			// from a row never synced.
			if (event_id.equalsIgnoreCase("")) {
				event_id = "n";
			}

			ContentValues values = new ContentValues();
			values.put("calender_uri", event_id);
			// The session location is used as the course_server_id in this match.
			ApplicationUtil.getInstance().updateDataInDB("course_user", values, ApplicationUtil.context, "course_server_id = " + sqlLiteral(location) + " AND user_id =" + sqlLiteral(ApplicationUtil.userId), null);

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}


	/**
	 * Inserts new chat posts and updates known ones for one room, then saves the room's checksum
	 * and queues attached files for download. Returns true only if every post was processed while
	 * a session and a connection were available. An empty list returns false, but its checksum is
	 * still saved.
	 */
	public synchronized boolean saveChatPosts(DiscussionPostListArrayDTOSerialized discussionPostListArrayDTO, Context context, String chatroomId, boolean isChatNotificationActive, String course_id) throws Exception {
		boolean entry = false;
		try {
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}
			List<DiscussionPostListDTOSerialized> discussionPostList = discussionPostListArrayDTO.getData();
			int dataCheck = 0;
			try {
				// Each insert or update below runs inside one non-exclusive transaction, so a
				// batch of posts lands together or not at all. The finally block always ends the
				// transaction. If an exception skips setTransactionSuccessful, every row written
				// in this batch is rolled back.
				database2.beginTransactionNonExclusive();
				String sql_data = "INSERT INTO chatroom_messages ( from_user_id, user_name, message, created_time, server_chat_id, chatroom_id, course_id, uploaded_file_name,message_type) VALUES ( ?, ?, ?, ?, ?, ?, ?,?,?)";
				SQLiteStatement is = database2.compileStatement(sql_data);
				String updatesql_data = "UPDATE chatroom_messages SET from_user_id=?,user_name=?, message=?, created_time=?,uploaded_file_name=?, message_type=?  where server_chat_id=? and chatroom_id=? and course_id=?";
				SQLiteStatement updatestmt = database2.compileStatement(updatesql_data);
				logger.info("chatroom message post going to insert--> " + discussionPostList.size() + " time is===> " + ApplicationUtil.getDate());
				for (int i = 0; i < discussionPostList.size(); i++) {
					logger.info("chatroom message post going to insert inside for loop --> " + i + " time is===> " + ApplicationUtil.getDate());
					// The session and connection check is repeated for every post. When it fails
					// partway, the loop breaks and the method returns false.
					// setTransactionSuccessful still runs after the break, so the posts written
					// before it are committed.
					if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
						ArrayList<ArrayList<String>> result = null;
						// This lookup matches on server_chat_id alone. The update below matches on
						// server_chat_id, chatroom_id and course_id. A post id already stored
						// under another room or course takes the update path, and the update then
						// changes no row.
						result = ApplicationUtil.getInstance().uploadListFromDB("chatroom_messages", new String[]{"id"}, "server_chat_id=" + sqlLiteral(discussionPostList.get(i).getPostid()), context);
						if (result == null || result.isEmpty()) {
							// Only posts from other users set dataCheck. A batch holding only the
							// current user's own messages never marks the room unread and never
							// refreshes the unread count.
							if (discussionPostList.get(i).getUserid().equals(ApplicationUtil.userId)) {
							} else {
								dataCheck = 1;
							}
							is.bindString(1, discussionPostList.get(i).getUserid());
							is.bindString(2, ApplicationUtil.updateHtmltxt(discussionPostList.get(i).getUsername()));
							is.bindString(3, "" + discussionPostList.get(i).getMessage());
							is.bindString(4, discussionPostList.get(i).getTimemodified());
							is.bindString(5, discussionPostList.get(i).getPostid());
							is.bindString(6, discussionPostList.get(i).getDiscussionid());
							is.bindString(7, course_id);

							if ((discussionPostList.get(i).getFileName() != null) && (!discussionPostList.get(i).getFileName()
									.equals(""))) {
								is.bindString(8, discussionPostList.get(i).getFileName());
								String fileExt = ApplicationUtil.getFileExt(discussionPostList.get(i).getFileName());
								// Image extensions are compared ignoring case, but video and audio
								// extensions must be lower case. For example, "MP4" falls through
								// to type 0, the same type as a text message.
								if (fileExt.trim().equalsIgnoreCase("jpg") || fileExt.trim().equalsIgnoreCase("JPG")
										|| fileExt.trim().equalsIgnoreCase("png") || fileExt.trim().equalsIgnoreCase("PNG")
										|| fileExt.trim().equalsIgnoreCase("gif") || fileExt.trim().equalsIgnoreCase("jpeg")
										|| fileExt.trim().equalsIgnoreCase("bmp")) {
									// message_type holds 0 for text or an unrecognised file, 1 for
									// image, 2 for audio and 3 for video. The update branch below
									// must keep the same mapping.
									is.bindString(9, "1");//image
								} else if (fileExt.trim().equals("mp4") || fileExt.trim().equals("wmv") || fileExt.trim()
										.equals("m4v") || fileExt.trim().equals("mpg")) {
									is.bindString(9, "3");
								} else if (fileExt.trim().equals("mp3") || fileExt.trim().equals("wav")) {
									is.bindString(9, "2");
								} else {
									is.bindString(9, "0");
								}
							} else {
								is.bindString(8, "");
								is.bindString(9, "0");// text
							}
							is.execute();
							// The compiled statement is reused for the next post. Clearing its
							// bindings stops an earlier post's values from carrying over.
							is.clearBindings();
						} else {
							updatestmt.bindString(1, discussionPostList.get(i).getUserid());
							updatestmt.bindString(2, ApplicationUtil.updateHtmltxt(discussionPostList.get(i).getUsername()));
							updatestmt.bindString(3, "" + discussionPostList.get(i).getMessage());
							updatestmt.bindString(4, discussionPostList.get(i).getTimemodified());


							if ((discussionPostList.get(i).getFileName() != null) && (!discussionPostList.get(i).getFileName()
									.equals(""))) {
								updatestmt.bindString(5, ("" + discussionPostList.get(i).getFileName()));
								String fileExt = ApplicationUtil.getFileExt(discussionPostList.get(i).getFileName());

								if (fileExt.trim().equalsIgnoreCase("jpg") || fileExt.trim().equalsIgnoreCase("JPG")
										|| fileExt.trim().equalsIgnoreCase("png") || fileExt.trim().equalsIgnoreCase("PNG")
										|| fileExt.trim().equalsIgnoreCase("gif") || fileExt.trim().equalsIgnoreCase("jpeg")
										|| fileExt.trim().equalsIgnoreCase("bmp")) {
									updatestmt.bindString(6, "1");//image
								} else if (fileExt.trim().equals("mp4") || fileExt.trim().equals("wmv") || fileExt.trim()
										.equals("m4v") || fileExt.trim().equals("mpg")) {
									updatestmt.bindString(6, "3");
								} else if (fileExt.trim().equals("mp3") || fileExt.trim().equals("wav")) {
									updatestmt.bindString(6, "2");//audio

								} else {
									updatestmt.bindString(6, "0");
								}
							} else {
								updatestmt.bindString(5, "");
								updatestmt.bindString(6, "0");//text
							}
							updatestmt.bindString(7, discussionPostList.get(i).getPostid());
							updatestmt.bindString(8, discussionPostList.get(i).getDiscussionid());
							updatestmt.bindString(9, course_id);
							updatestmt.execute();
							updatestmt.clearBindings();
						}
						entry = true;
					} else {
						// no session or no connection: stop here and report nothing synced
						entry = false;
						break;
					}
				}
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
			// The checksum is saved even when the loop stopped early. The maxdate from the server
			// then marks this batch as synced, even if some of its posts were not written.
			String maxdate = discussionPostListArrayDTO.getMaxdate();
			ContentValues values = new ContentValues();
			values.put("chat_room_message_checksum", maxdate);
			if (dataCheck != 0 && isChatNotificationActive) {
				values.put("read_status", "unread");
			}
			syncLogger.log("course content sync ", "chatroom message post details local checksum updated value is---->" + maxdate);
			ArrayList<ArrayList<String>> result = null;
			// The existence check filters on both chatroom_id and course, but the update below
			// filters on chatroom_id only. The update therefore writes the checksum to this room
			// id under every course.
			result = ApplicationUtil.getInstance().uploadListFromDB("chat_room", new String[]{"chat_room_message_checksum"}, "chatroom_id=" + sqlLiteral(chatroomId) + " and course=" + sqlLiteral(course_id), context);
			if (result == null || result.isEmpty()) {
				ApplicationUtil.getInstance().saveCourseInDB("chat_room", null, values, context);
				syncLogger.log("course content sync ", "chatroom message post details  checksum is in save course");
			} else {
				ApplicationUtil.getInstance().updateDataInDB("chat_room", values, context, "chatroom_id=" + sqlLiteral(chatroomId), null);
				syncLogger.log("course content sync ", "chatroom message post details  checksum is in update course");
			}
			logger.info("chatroom discussion post going to end--> " + discussionPostList.size() + " time is===> " + ApplicationUtil.getDate());
			try {
				if (dataCheck != 0 && isChatNotificationActive) {
					int unreadCount = new UserChatEntity(context).getUnreadCharCount(context);
					SharedPreferences settings = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("chatroom_unread_count", unreadCount);
					editor.commit();
				}
				// The broadcast is sent after the checksum write, whether or not anything new
				// arrived. A failure here is only logged, so the sync result is not affected.
				broadcastChatEvent("com.websmithing.broadcasttest.displayevent", context);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
			// File bookkeeping runs after the message transaction has finished, and none of it is
			// rolled back with the messages. Each post with a file path gets one sync_table row,
			// keyed by post id with module_name 'chatpost'. Later syncs update that row instead of
			// adding another.
			boolean fileDownloadReset = false;
			for (int i = 0; i < discussionPostList.size(); i++) {
				if ((discussionPostList.get(i).getFilepath() != null) && (!discussionPostList.get(i)
						.getFilepath()
						.isEmpty())) {
					values = new ContentValues();
					File checkFile = null;
					if (discussionPostList.get(i).getUserid()
							.equals(ApplicationUtil.userId)) {
						// Files sent by the current user are looked for in media/sent. Everyone
						// else's files are looked for directly in media. status is 1 when the file
						// is already on disk and 0 when it still needs downloading.
						checkFile = new File(storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator, discussionPostList.get(i)
								.getFileName());
					} else {
						checkFile = new File(storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator, discussionPostList.get(i)
								.getFileName());
					}

					if (checkFile.exists()) {
						syncLogger.log("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
						values.put("status", "1");
					} else {
						syncLogger.log("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
						values.put("status", "0");
					}
					// The stored download address is the server file path with "?forcedownload=1"
					// appended.
					values.put("method", discussionPostList.get(i)
							.getFilepath() + "?forcedownload=1");
					values.put("name", discussionPostList.get(i)
							.getFileName());
					values.put("is_upload", "D");
					values.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
					values.put("total_file_size", discussionPostList.get(i)
							.getFilesize());
					values.put("module_name", "chatpost");
					result = null;
					result = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, "server_id=" + sqlLiteral(discussionPostList.get(i)
							.getPostid()) + " and module_name='chatpost'", context);
					syncLogger.log("course forum post sync ", "sync_table data server_id='" + discussionPostList.get(i)
							.getPostid() + "' and method ='" + discussionPostList.get(i)
							.getFilepath() + "'");
					if (result != null && !result.isEmpty()) {
						syncLogger.log("course forum post sync ", "sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_table", values, context, "server_id=" + sqlLiteral(discussionPostList.get(i)
								.getPostid()) + " and module_name='chatpost'", null);
					} else {
						values.put("server_id", discussionPostList.get(i)
								.getPostid());
						ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, values, context);
					}
					// The user's file_download status is reset to 0 once, at the first post in
					// the list that carries a file path.
					if (!fileDownloadReset) {
						fileDownloadReset = true;
						logger.warn("file download url is there in webservice so marking file download status 0");
						UserEntity userEntity = new UserEntity(context);
						userEntity.updateUserSyncStatus("file_download", "0");
					}
				} else {
					logger.debug("this forum post doesn't have the URL");
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return entry;
	}


	public final void broadcastChatEvent(String new_event, Context context) {
		Bundle b = new Bundle();
		Intent intent = new Intent(new_event);
		intent.setAction(new_event);
		b.putString("type", "chat");
		intent.putExtras(b);
		// The intent is sent through the LocalBroadcastManager of this context.
		LocalBroadcastManager.getInstance(context)
				.sendBroadcast(intent);
	}


	/**
	 * Inserts unknown chat rooms and updates known ones in one transaction, then optionally
	 * dispatches wall notifications. The return value follows the same rules as saveChatPosts.
	 */
	public synchronized boolean saveChatRooms(DiscussionListArrayDTOSerialized discussionListArrayDTO, Context
			context, boolean isChatNotificationActive) throws Exception {
		boolean entry = false;
		try {
			List<DiscussionListDTOSerialized> discussionList = discussionListArrayDTO.getData();
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}
			ArrayList<String> chatroom_ids = new ArrayList<>();
			// Existing room ids are loaded once before the loop, across all courses. The contains
			// check matches on room id only, so the same room id under another course takes the
			// update path. That update, keyed on room and course, then changes no row.
			ArrayList<ArrayList<String>> chatroom_ids_list = ApplicationUtil.getInstance().uploadListFromDB("chat_room", new String[]{"chatroom_id"}, null, context);
			if (chatroom_ids_list != null && !chatroom_ids_list.isEmpty()) {
				for (int l = 0; l < chatroom_ids_list.size(); l++) {
					chatroom_ids.add(chatroom_ids_list.get(l)
							.get(0));
				}
			}
			try {
				database2.beginTransactionNonExclusive();
				String sql_data = "INSERT INTO chat_room ( name, message, modified_time, introformat, keepdays, studentlogs, chattime, schedule, chatroom_id, course, visible_status) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)";
				SQLiteStatement is = database2.compileStatement(sql_data);
				String updatesql_data = "UPDATE chat_room SET name=?, message=?, modified_time=?, introformat=?, keepdays=?, studentlogs=?, chattime=?, schedule=?, visible_status =?  where chatroom_id= ? and course=?  ";
				SQLiteStatement updatestmt = database2.compileStatement(updatesql_data);
				for (int i = 0; i < discussionList.size(); i++) {
					// The same early stop applies here as for chat posts. Rooms written before the
					// break are committed, and the method returns false.
					if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
						if (!chatroom_ids.contains(discussionList.get(i)
								.getDiscussionid())) {
							is.bindString(1, ApplicationUtil.updateHtmltxt(discussionList.get(i)
									.getName()));
							is.bindString(2, ApplicationUtil.updateHtmltxt(discussionList.get(i)
									.getDescription()));
							is.bindString(3, discussionList.get(i)
									.getTimemodified());
							is.bindString(4, discussionList.get(i)
									.getIntroformat());
							is.bindString(5, discussionList.get(i)
									.getKeepdays());
							is.bindString(6, discussionList.get(i)
									.getStudentlogs());
							is.bindString(7, discussionList.get(i)
									.getChattime());
							is.bindString(8, discussionList.get(i)
									.getSchedule());
							is.bindString(9, discussionList.get(i)
									.getDiscussionid());
							is.bindString(10, discussionList.get(i)
									.getCourseid());
							is.bindString(11, discussionList.get(i)
									.getVisible());
							is.execute();
							is.clearBindings();
						} else {
							updatestmt.bindString(1, ApplicationUtil.updateHtmltxt(discussionList.get(i)
									.getName()));
							updatestmt.bindString(2, ApplicationUtil.updateHtmltxt(discussionList.get(i)
									.getDescription()));
							updatestmt.bindString(3, discussionList.get(i)
									.getTimemodified());
							updatestmt.bindString(4, discussionList.get(i)
									.getIntroformat());
							updatestmt.bindString(5, discussionList.get(i)
									.getKeepdays());
							updatestmt.bindString(6, discussionList.get(i)
									.getStudentlogs());
							updatestmt.bindString(7, discussionList.get(i)
									.getChattime());
							updatestmt.bindString(8, discussionList.get(i)
									.getSchedule());
							updatestmt.bindString(9, discussionList.get(i)
									.getVisible());
							updatestmt.bindString(10, discussionList.get(i)
									.getDiscussionid());
							updatestmt.bindString(11, discussionList.get(i)
									.getCourseid());
							updatestmt.execute();
							updatestmt.clearBindings();
						}
						entry = true;
					} else {
						// no session or no connection: stop here and report nothing synced
						entry = false;
						break;
					}
				}
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
			// A notification is dispatched for every room in the response, whether it was just
			// inserted or only updated. No notification is sent if no task is registered for
			// AddChatRoomWallActivity.
			if (isChatNotificationActive) {
				for (int i = 0; i < discussionList.size(); i++) {
					NotificationTask wallTask = ActivityRegistry.getInstance()
							.getTask(AddChatRoomWallActivity.class);
					if (wallTask != null) {
						wallTask.setType("AddChatRoomWallActivity");
						wallTask.inputData(discussionList.get(i), context);
						wallTask.setShowAsNotification(1);
						wallTask.isSeen(false);
						wallTask.setEventType("chat_room_added");
						ActionDispatcher.getInstance()
								.dispatch(wallTask);
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return entry;
	}


	/**
	 * Marks the current user as an attendee of the training and records the join URL. Any
	 * exception is swallowed and the method returns false. The training_attendees update sets the
	 * URL on the current user's row of that training only.
	 */
	public synchronized boolean markTrainingJoined(String serverId, String joinURL) throws Exception {
		boolean entry = false;
		try {
			ContentValues values = new ContentValues();
			values.put("isAttendee", "1");
			values.put("join_url", joinURL);
			ApplicationUtil.getInstance().updateDataInDB("training_data", values, ApplicationUtil.context, "training_server_id = " + sqlLiteral(serverId) + " ", null);
			ArrayList<ArrayList<String>> result = null;
			result = ApplicationUtil.getInstance().uploadListFromDB("training_attendees", new String[]{"training_server_id"}, "training_server_id =" + sqlLiteral(serverId) + " and student_id=" + sqlLiteral(ApplicationUtil.userId), ApplicationUtil.context);
			if (result == null || result.isEmpty()) {
				values = new ContentValues();
				values.put("training_server_id", serverId);
				values.put("join_url", joinURL);
				values.put("student_id", ApplicationUtil.userId);
				ApplicationUtil.getInstance().saveCourseInDB("training_attendees", null, values, ApplicationUtil.context);
			} else {
				values = new ContentValues();
				values.put("join_url", joinURL);
				ApplicationUtil.getInstance().updateDataInDB("training_attendees", values, ApplicationUtil.context, "training_server_id = " + sqlLiteral(serverId) + " and student_id=?", new String[]{ApplicationUtil.userId});
			}
			entry = true;
		} catch (Exception e) {

		}
		return entry;
	}


	/**
	 * Update calendar event of live class
	 * @param mldb : Object of TalbevelLiveClassTrainingData bean class.
	 * @param calendarUri : calendar uri
	 */
	public final void syncLiveClassCalendar(TalbevelLiveClassTrainingData mldb, String calendarUri) {
		try {
			String startDate, endDate, title = "", description, location = "", trainingServerId = "";
			startDate = String.valueOf(mldb.trainingStartTime);

			// Duration is taken as minutes and turned into seconds so that it adds to the start
			// time in seconds, e.g. start 1000 with a 30-minute duration gives end 2800.
			endDate = String.valueOf(mldb.trainingStartTime + mldb.duration * 60);

			title = ModuleLabelSingleton.getModuleLabelHashMap() != null
					? ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass") + " - " + mldb.trainingName
					: "LiveClass - " + mldb.trainingName;
			description = mldb.trainingDesc;
			location = "";
			trainingServerId = mldb.id;
			// The stored value "n" means no calendar event exists yet, so one is created instead
			// of updated.
			if (calendarUri.equalsIgnoreCase("n")) {
				addLiveClassToCalendar(mldb);
			} else {
				Uri eventUri = Uri.parse(calendarUri);
				// The event id is the last path segment of the stored event URI; a URI without a
				// numeric last segment throws here and the update is skipped.
				long eventIds = Long.parseLong(eventUri.getLastPathSegment());
				long startMillis = 0;
				long endMillis = 0;

				long start = Long.parseLong(startDate);
				startMillis = start;

				long end = Long.parseLong(endDate);
				endMillis = end;
				// Calendar times here are epoch seconds; the RRULE prefix is chosen by the
				// whole-day span between start and end, e.g. a 3-day span (259200 s) picks
				// repeatArrayValues[3], and a span under one day gives no RRULE.
				int diffInDays = ((int) TimeUnit.SECONDS.toDays(end - start));
				String repeatCal = "";
				Calendar cal = Calendar.getInstance();
				// The RRULE suffix is built from epoch zero plus one day, not from the training's
				// own dates, so it is the same string on every call.
				cal.setTimeInMillis(0);
				int dayOfMonth = 1;
				cal.add(Calendar.DATE, dayOfMonth);
				Date currentLocalTime = cal.getTime();
				@SuppressLint("SimpleDateFormat")
				DateFormat date = new SimpleDateFormat("yyyyMMdd");

				String d = date.format(currentLocalTime);
				String str = d;

				if (diffInDays != 0)
					repeatCal = ApplicationUtil.repeatArrayValues[diffInDays] + str;
				else
					repeatCal = "";
				ApplicationUtil.context.getContentResolver();
				ContentValues values2 = new ContentValues();
				values2.put(Events.CALENDAR_ID, "1");
				values2.put(Events.TITLE, title);
				values2.put(Events.DESCRIPTION, Html.fromHtml(description).toString());
				// Stored values are epoch seconds, while the calendar provider expects
				// milliseconds, hence the multiplication by 1000 for both start and end.
				values2.put(Events.DTSTART, startMillis * 1000);
				values2.put(Events.DTEND, endMillis * 1000);
				values2.put(Events.EVENT_LOCATION, location);
				values2.put(Events.RRULE, repeatCal);
				Uri updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventIds);
				ApplicationUtil.context.getContentResolver().update(updateUri, values2, null, null);
				ContentValues cv = new ContentValues();
				cv.put("calendar_uri", updateUri.toString());
				// The rebuilt event URI is written back so the row keeps pointing at the event
				// that was just updated.
				ApplicationUtil.getInstance().updateDataInDB("training_data", cv, ApplicationUtil.context,
						"training_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(trainingServerId)), null);
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}


	/**
	 * Method to update session calendar for event data
	 * @param session_ServerId -> session server id
	 */
	public final void updateSessionCalendarEvent(String session_ServerId) {
		try {
			// Only the first row is used; an empty result throws on get(0) and is only logged by
			// the catch.
			ArrayList<ArrayList<String>> detail_session_Subscribed = new EventsEntity(ApplicationUtil.context)
					.detailSessionSubscribed(ApplicationUtil.context, session_ServerId);
			// Column order of the row is fixed: 0 start, 1 end, 2 and 3 description parts, 4
			// location, 6 calendar URI.
			String start_Time = detail_session_Subscribed.get(0).get(0);
			String end_Time = detail_session_Subscribed.get(0).get(1);
			String title = "Session -" + detail_session_Subscribed.get(0).get(3);
			String description = detail_session_Subscribed.get(0).get(3) + " - "
					+ detail_session_Subscribed.get(0).get(2);
			String location = detail_session_Subscribed.get(0).get(4);
			String calenderUri = detail_session_Subscribed.get(0).get(6);
			if (calenderUri.equalsIgnoreCase("n")) {
				syncSessionCalendar(session_ServerId);
			} else {
				Uri eventUri = Uri.parse(calenderUri);
				long eventId = Long.parseLong(eventUri.getLastPathSegment());
				long startMillis = 0, endMillis = 0;
				long start = Long.parseLong(start_Time);
				startMillis = start;
				long end = Long.parseLong(end_Time);
				endMillis = end;
				int diffInDays = ((int) TimeUnit.SECONDS.toDays(end - start));
				String repeatCal = "";
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(0);
				int dayOfMonth = 1;
				cal.add(Calendar.DATE, dayOfMonth);
				Date currentLocalTime = cal.getTime();
				@SuppressLint("SimpleDateFormat")
				DateFormat date = new SimpleDateFormat("yyyyMMdd");
				String d = date.format(currentLocalTime);
				String startDate = d;
				if (diffInDays != 0)
					repeatCal = ApplicationUtil.repeatArrayValues[diffInDays] + startDate;
				else
					repeatCal = "";
				ApplicationUtil.context.getContentResolver();
				ContentValues values2 = new ContentValues();
				values2.put(Events.CALENDAR_ID, "1");
				values2.put(Events.TITLE, title);
				values2.put(Events.DESCRIPTION, Html.fromHtml(description).toString());
				// Same seconds-to-milliseconds conversion as for live classes.
				values2.put(Events.DTSTART, startMillis * 1000);
				values2.put(Events.DTEND, endMillis * 1000);
				values2.put(Events.EVENT_LOCATION, location);
				values2.put(Events.RRULE, repeatCal);
				Uri updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);

				ApplicationUtil.context.getContentResolver().update(updateUri, values2, null, null);

				ContentValues cv = new ContentValues();
				cv.put("calender_uri", updateUri.toString());
				// The session calendar URI is kept per user, so the update is limited to the
				// current user's row for this course.
				ApplicationUtil.getInstance().updateDataInDB("course_user", cv, ApplicationUtil.context,
						"course_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(session_ServerId))
								+ " AND user_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)),
						null);

			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}


	/**
	 * Method to check course is free or paid...
	 *
	 * @param couId -> course id
	 * @return -> true/false
	 */
	public boolean isCourseFree(String couId) {
		boolean isFree;
		String result = null;

		// A null id or the literal text "null" counts as not free; a course that is missing from
		// the table counts as free.
		if (couId != null && !couId.equalsIgnoreCase("null")) {
			String selectQuery = "select course_enrollment_type from course where course_server_id = "
					+ DatabaseUtils.sqlEscapeString(couId);
			ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().selectListFromQuery(selectQuery,
					ApplicationUtil.context);
			if (data != null && data.size() > 0) {
				result = data.get(0).get(0);
			} else {
				result = "free";
			}

		}
		if (result != null && result.equalsIgnoreCase("free"))
			isFree = true;
		else
			isFree = false;

		return isFree;
	}


	/**
	 * Method to save assignment comments...
	 *
	 * @param o -> object of AssignmentCommentBatch class.
	 * @param context -> activity context.
	 * @return -> true/false.
	 */
	public boolean saveAssignmentComments(AssignmentCommentBatch o, Context context) {
		boolean result = false;
		if (o != null) {
			try {
				ArrayList<String> commentIdls = new ArrayList<>();
				ArrayList<ArrayList<String>> commentId = ApplicationUtil.getInstance()
						.uploadListFromDB("message_inbox", new String[] { "server_id" }, "mod_name='comment'", context);

				// Server ids of comments already stored decide below whether each incoming comment
				// is updated or inserted.
				if (commentId != null && !commentId.isEmpty()) {
					for (int i = 0; i < commentId.size(); i++) {
						commentIdls.add(commentId.get(i).get(0));
					}
				}
				if (logger == null) {
					logger = Logger.getLogger(ApplicationUtil.class);
				}
				List<AssignmentComment> list = o.comments;
				// All writes share one transaction; any exception is rethrown and endTransaction
				// in finally rolls back every row of the batch.
				database2.beginTransactionNonExclusive();
				SQLiteStatement insert = database2.compileStatement(
						"INSERT INTO message_inbox ( server_id, assign_id, submit_id, fullmessage, timecreated, useridfrom, useridto ,mod_name) VALUES ( ?, ?, ?, ?, ?, ?, ?,?)");
				SQLiteStatement update = database2.compileStatement(
						"UPDATE message_inbox SET server_id= ?, assign_id= ?, submit_id= ?, fullmessage= ?, timecreated= ? where server_id=?");
				SQLiteStatement updates = database2
						.compileStatement("DELETE FROM message_inbox  where server_id=? AND useridfrom=?");

				for (int i = 0; i < list.size(); i++) {
					// Status "0" marks a live comment that is kept; any other status, or a null
					// entry, removes that comment for the current user.
					if (list.get(i) != null && list.get(i).status != null
							&& (list.get(i).status).equalsIgnoreCase("0")) {
						// Existing rows are matched by server_id only; useridfrom, useridto and
						// mod_name stay as they were first inserted.
						if (commentIdls.contains(list.get(i).serverId)) {
							update.bindString(1, "" + list.get(i).serverId);
							update.bindString(2, "" + list.get(i).assignId);
							update.bindString(3, "" + list.get(i).submitId);
							// Empty or blank messages are stored as they are, so a null message
							// becomes the text "null"; other messages have their HTML stripped.
							if (list.get(i).fullMessage == null || list.get(i).fullMessage.trim().equals("")) {
								update.bindString(4, "" + (list.get(i).fullMessage));
							} else {
								update.bindString(4, "" + Html.fromHtml(list.get(i).fullMessage));
							}
							update.bindString(5, "" + list.get(i).timeCreated);
							update.bindString(6, "" + list.get(i).serverId);
							update.execute();
							update.clearBindings();
						} else {
							insert.bindString(1, "" + list.get(i).serverId);
							insert.bindString(2, "" + list.get(i).assignId);
							insert.bindString(3, "" + list.get(i).submitId);
							if (list.get(i).fullMessage == null || list.get(i).fullMessage.trim().equals("")) {
								insert.bindString(4, "" + (list.get(i).fullMessage));
							} else {
								insert.bindString(4, "" + Html.fromHtml(list.get(i).fullMessage));
							}
							insert.bindString(5, "" + list.get(i).timeCreated);
							insert.bindString(6, "" + list.get(i).userIdFrom);
							insert.bindString(7, ApplicationUtil.userId);
							insert.bindString(8, "comment");
							insert.execute();
							insert.clearBindings();
						}
					} else {
						updates.bindString(1, "" + list.get(i).serverId);
						updates.bindString(2, "" + ApplicationUtil.userId);
						updates.execute();
						updates.clearBindings();
					}
				}

				database2.setTransactionSuccessful();
				result = true;
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
		}

		return result;
	}


	/**
	 * Method to update row values in database.
	 *
	 * @param tableName -> database table name.
	 * @param contentValues -> content values.
	 * @param selectionArgs -> where clause.
	 * @param whereArgs -> where clause arguments.
	 * @return -> number of updated rows, 0 on error.
	 */
	public int updateRows(String tableName, ContentValues contentValues, String selectionArgs, String[] whereArgs) {
		int result = 0;
		try {
			// Errors are logged and reported as 0 rows, so callers cannot tell a failure from a
			// where clause that matched nothing.
			result = database2.update(tableName, contentValues, selectionArgs, whereArgs);
		} catch (SQLiteException e) {
			syncLogger.error(e);
		} catch (Exception e) {
			syncLogger.error(e);
		}
		return result;
	}


	/**
	 * Function to close database instances
	 */
	public void closeReadable() {
		// Both the static read handle and this instance's helper are closed and nulled, so later
		// use has to reopen them.
		if (readDatabase != null) {
			readDatabase.close();
			readDatabase = null;

		}

		if (helper != null) {
			helper.close();
			helper = null;
		}
	}


	/**
	 * Method to save comp table data in database...
	 *
	 * @param c -> object of GraphData bean class.
	 * @param context -> activity context.
	 * @param tabId -> tab id.
	 * @param newPageNo -> page number.
	 * @return -> true/false.
	 * @throws Exception -> Exception object.
	 */
	public synchronized boolean saveCompTableData(GraphData c, Context context, String tabId, int newPageNo)
			throws Exception {
		boolean result = false;
		try {
			database2.beginTransactionNonExclusive();

			SQLiteStatement insert = database2.compileStatement(
					"INSERT INTO comp_table_data ( tabId, graphId, graphTableValue, page_no) VALUES ( ?, ?, ?, ?)");

			SQLiteStatement update = database2
					.compileStatement("UPDATE comp_table_data SET graphTableValue= ?, page_no= ? where tabId=? and graphId=?");

			// A row counts as existing only when graphId, tabId and page_no all match, but the
			// update below matches on tabId and graphId alone, so it rewrites that graph on every
			// page.
			ArrayList<ArrayList<String>> resultData = ApplicationUtil.getInstance().uploadListFromDB("comp_table_data",
					new String[] { "graphId" }, "graphId=" + DatabaseUtils.sqlEscapeString(String.valueOf(c.graphId))
							+ " and tabId=" + DatabaseUtils.sqlEscapeString(String.valueOf(tabId)) + " and page_no='" + newPageNo +"'",
					context);
			if ((resultData != null) && (!resultData.isEmpty())) {
				// A null graphObject throws here, and the whole transaction is rolled back.
				update.bindString(1, "" + c.graphObject.toString());
				update.bindString(2, "" + newPageNo);
				update.bindString(3, "" + tabId);
				update.bindString(4, "" + c.graphId);
				update.execute();
				update.clearBindings();
			} else {
				insert.bindString(1, "" + tabId);
				insert.bindString(2, "" + c.graphId);
				insert.bindString(3, "" + c.graphObject.toString());
				insert.bindString(4, "" + newPageNo);
				insert.execute();
				insert.clearBindings();
			}
			database2.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			throw e;
		} finally {
			database2.endTransaction();
		}
		return result;
	}


	/**
	 * Function to close database instances
	 */
	public void closeWritable() {
		// database2 is static, so closing it here closes it for every DBAdapter instance.
		if (database2 != null) {
			database2.close();
			database2 = null;
		}
		if (cacheHelper != null) {
			cacheHelper.close();
			cacheHelper = null;
		}
	}


	/**
	 * Method to save course compliance in database
	 *
	 * @param c -> object of CommunityDetail Bean class
	 * @param context -> activity context
	 * @return -> true/false
	 * @throws Exception -> Exception object
	 */
	public synchronized boolean saveCourseCompliance(CommunityDetail c, Context context) throws Exception {
		// True is returned for a non-null detail even when its list is empty; only a null detail
		// returns false.
		boolean result = true;

		if (c != null) {
			try {
				List<CourseComplianceData> list = null;
				list = new ArrayList<CourseComplianceData>();
				// The freshly built empty list is replaced at once, so a null items list
				// throws on size() below.
				list = c.items;

				database2.beginTransactionNonExclusive();

				SQLiteStatement insert = database2.compileStatement(
						"INSERT INTO course_compliance ( course_id, course_name, assign_min_required, assign_created, assign_submitted, assign_graded, quiz_min_required, quiz_created, quiz_submitted,quiz_graded) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				SQLiteStatement update = database2.compileStatement(
						"UPDATE course_compliance SET course_name= ?, assign_min_required= ?,assign_created= ?, assign_submitted= ?,assign_graded= ?, quiz_min_required= ?,quiz_created= ?, quiz_submitted= ?, quiz_graded= ?  where course_id=?");
				for (int i = 0; i < list.size(); i++) {
					// Each course is checked for an existing row before writing, so only one row
					// per course_id is kept, updated in place.
					ArrayList<ArrayList<String>> resultData = ApplicationUtil.getInstance().uploadListFromDB(
							"course_compliance", new String[] { "course_id" },
							"course_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(list.get(i).courseId)), context);
					if ((resultData != null) && (!resultData.isEmpty())) {
						update.bindString(1, "" + list.get(i).courseName);
						update.bindString(2, "" + list.get(i).assignMinRequired);
						update.bindString(3, "" + list.get(i).assignCreated);
						update.bindString(4, "" + list.get(i).assignSubmitted);
						update.bindString(5, "" + list.get(i).assignGraded);
						update.bindString(6, "" + list.get(i).quizMinRequired);
						update.bindString(7, "" + list.get(i).quizCreated);
						update.bindString(8, "" + list.get(i).quizSubmitted);
						update.bindString(9, "" + list.get(i).quizGraded);
						update.bindString(10, "" + list.get(i).courseId);

						update.execute();
						update.clearBindings();
					} else {
						insert.bindString(1, "" + list.get(i).courseId);
						insert.bindString(2, "" + list.get(i).courseName);
						insert.bindString(3, "" + list.get(i).assignMinRequired);
						insert.bindString(4, "" + list.get(i).assignCreated);
						insert.bindString(5, "" + list.get(i).assignSubmitted);
						insert.bindString(6, "" + list.get(i).assignGraded);
						insert.bindString(7, "" + list.get(i).quizMinRequired);
						insert.bindString(8, "" + list.get(i).quizCreated);
						insert.bindString(9, "" + list.get(i).quizSubmitted);
						insert.bindString(10, "" + list.get(i).quizGraded);

						insert.execute();
						insert.clearBindings();
					}
				}
				database2.setTransactionSuccessful();
				result = true;
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Method to create the country table if it does not exist.
	 */
	public synchronized void createCountryTable() {
		try {
			// The IF NOT EXISTS clause lets this run on every start; country_code is the primary
			// key.
			database2.execSQL("CREATE TABLE IF NOT EXISTS  'country_data' ('server_id' VARCHAR  , "
					+ "'country_short_name' VARCHAR, 'country_full_name' VARCHAR, 'country_code' INTEGER PRIMARY KEY)");

		} catch (SQLiteException e) {
			syncLogger.error(e);
		} catch (Exception e) {
			syncLogger.error(e);
		}
	}


	/**
	 * Method to remove participants deleted on server from database..
	 * @param o -> object of ModuleList class holding the deleted participants.
	 * @param context -> activity context.
	 * @return -> true/false.
	 * @throws Exception -> Exception object.
	 */
	public synchronized boolean syncParticipants(ModuleList o, Context context) throws Exception {
		boolean result = false;
		try {
			List<ModuleItem> list = null;
			list = new ArrayList<ModuleItem>();
			list = o.items;

			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			ArrayList<String> participant_Server_Id = new ArrayList<String>();
			ArrayList<String> course_Id = new ArrayList<String>();
			ArrayList<String> role = new ArrayList<String>();

			// The participant table is cached in three parallel lists in which the same index
			// refers to the same row.
			ArrayList<ArrayList<String>> resultData = ApplicationUtil.getInstance().uploadListFromDB("participant",
					new String[] { "participant_server_id", "course_server_id", "role" }, null, context);
			if ((resultData != null) && (!resultData.isEmpty())) {
				for (int i = 0; i < resultData.size(); i++) {
					participant_Server_Id.add(resultData.get(i).get(0));
					course_Id.add(resultData.get(i).get(1));
					role.add(resultData.get(i).get(2));
				}
			}

			database2.beginTransactionNonExclusive();

			SQLiteStatement delete_participant = database2.compileStatement(
					"DELETE FROM participant where participant_server_id=? AND course_server_id = ? ");

			SQLiteStatement updates = database2
					.compileStatement("UPDATE participant SET course_server_id = ?, role=? where participant_server_id= ?");

			for (int i = 0; i < list.size(); i++) {
				// Without a token or a connection the loop stops at once and returns false, but
				// the transaction is still committed with the rows already processed.
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {
					if (!participant_Server_Id.isEmpty()) {
						logger.info("delete participant going to insert inside for loop --> " + i + " time is===> "
								+ ApplicationUtil.getDate());
						// Only the first stored row for a participant is examined, via indexOf.
						if (participant_Server_Id.contains(list.get(i).participantServerId)) {
							int index = participant_Server_Id.indexOf(list.get(i).participantServerId);
							String courseIds = course_Id.get(index);
							String roles = role.get(index);

							// Comma lists hold one course per role at the same position; the
							// matching course and its role are both dropped and the rest is
							// written back.
							if (courseIds.contains(",") && roles.contains(",")) {
								String[] coure_list = courseIds.split(",");
								String[] role_List = roles.split(",");

								List<String> course_id_list = new ArrayList<String>(Arrays.asList(coure_list));
								List<String> role_list = new ArrayList<String>(Arrays.asList(role_List));

								for (int j = 0; j < course_id_list.size(); j++) {
									if (list.get(i).courseServerId.equalsIgnoreCase(course_id_list.get(j))) {
										if (role_list.contains(list.get(i).role)) {
											// Removing inside the index loop shifts the later
											// entries, so the entry right after a removed one is
											// not checked on this pass.
											course_id_list.remove(course_id_list.get(j));
											role_list.remove(role_list.get(j));
										} else {
											logger.info("nothing to do with the role");
										}
									}
								}
								// List.toString gives "[a, b]"; the brackets are removed here and
								// the whitespace below, so the value goes back to "a,b".
								String new_course = course_id_list.toString();
								new_course = (new_course.replace("[", "")).replace("]", "");

								String new_role = role_list.toString();
								new_role = (new_role.replace("[", "")).replace("]", "");
								updates.bindString(1, ApplicationUtil.replaceWhitePattern(new_course, ""));
								updates.bindString(2, ApplicationUtil.replaceWhitePattern(new_role, ""));
								updates.bindString(3, list.get(i).participantServerId);
								updates.execute();
								updates.clearBindings();
							} else {
								// A participant with a single course is deleted only when the
								// stored role equals the role deleted on the server.
								if (roles.equals(list.get(i).role)) {
									logger.info("delete participant list delete participant as on server deleted role is ==  "
											+ list.get(i).role + " IN DB saved role is === " + roles
											+ " ===  deleted participant list === " + list.get(i).participantServerId);
									delete_participant.bindString(1, list.get(i).participantServerId);
									delete_participant.bindString(2, list.get(i).courseServerId);
									delete_participant.execute();
									delete_participant.clearBindings();
								} else
									logger.info("delete participant list do nothing on server deleted role is ==  "
											+ list.get(i).role + " IN DB saved role is === " + roles
											+ " ===  deleted participant list === " + list.get(i).participantServerId);
							}
						}
					}
					result = true;
				} else {
					result = false;
					break;
				}
			}

			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			database2.endTransaction();

		}
		return result;
	}


	/**
	 * Method to set up the database helpers.
	 * @param context -> activity context.
	 * @throws IOException -> IOException object.
	 */
	public synchronized void createDataBase(Context context) throws IOException {
		String filePath = storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
				+ ApplicationConstant.DB_NAME;
		File dbFile = new File(filePath);
		syncLogger.debug("create database called === Db Adapter", " File Path ==== " + filePath);

		syncLogger.debug("create database called === Db Adapter", " createDataBaseAdapter File Exist");
		// Both helpers are rebuilt together if either is missing, so the pair is always from the
		// same context.
		if (cacheHelper == null || helper == null) {
			cacheHelper = new DatabaseHelper(context);
			helper = new DatabaseHelper(context);
			syncLogger.debug("create database ", " createDataBaseAdapter dbHelperReader/writer is null");

		} else {
			syncLogger.debug("create database ", " createDataBaseAdapter dbHelperReader/writer is not null");
		}

		cacheHelper.upgradeIfNeeded(context);

		// The static handles are cleared so that the next access opens them from the newly set up
		// helpers.
		readDatabase = null;
		database2 = null;
		syncLogger.debug("create database called === Db Adapter", " createDataBaseAdapter Outside if File Exist");
	}


	/**
	 * Method to execute sql query..
	 * @param query -> sql query string
	 */
	public synchronized void executeSql(String query) {
		try {
			// Failures are logged and swallowed, so callers get no sign that a statement failed.
			database2.execSQL(query);

		} catch (Exception e) {
			syncLogger.error(e);
		}
	}


	public synchronized boolean saveEventList(
			EventListArraySerializedDTO EventListArraySerializedDTO,
			Context context) throws Exception {

		if (logger1 == null) {
			logger1 = Logger.getLogger(ApplicationUtil.class);
		}
		long timestart = 0;
		SQLiteStatement insertStatement, updateStatement;
		ArrayList<String> EventListArratIdList = new ArrayList<String>();
		List<EventListSerializedDTO> EventListdata = EventListArraySerializedDTO
				.getData();

		if (EventListdata == null) {
			return false;
		} else {
			// server ids of the events already stored locally
			ArrayList<ArrayList<String>> Eventlist123 = ApplicationUtil
					.getInstance().uploadListFromDB("event",
							new String[] { "event_server_id" }, null,
							context);

			if (Eventlist123 != null && !Eventlist123.isEmpty()) {
				for (int i = 0; i < Eventlist123.size(); i++) {
					EventListArratIdList.add(Eventlist123.get(i).get(0));
				}
			}
			try {

				myWDataBase.beginTransactionNonExclusive();

				insertStatement = myWDataBase
						.compileStatement("INSERT INTO event ( name, description, courseid, groupid, modulename, instance, eventtype, timestart, timeduration, visible, timeend, event_server_id, calender_uri, user_id, userid ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				updateStatement = myWDataBase
						.compileStatement("UPDATE event SET name=?, description=?, courseid=?, groupid=?, modulename=?, instance=?, eventtype=?,timestart =?, timeduration=?, visible=?, timeend=?   where event_server_id=? AND user_id = ?");
				int eventendtime = 0;
				for (int i = 0; i < EventListdata.size(); i++) {
					if (EventListdata.get(i).getTimeduration() != null
							&& !EventListdata.get(i).getTimeduration()
									.equals("0")) {

						if (EventListdata.get(i).getTimestart() == null
								|| EventListdata.get(i)
										.getTimeduration() == null) {

						} else {
							eventendtime = Integer
									.parseInt(EventListdata.get(i)
											.getTimestart())
									+ Integer
											.parseInt(EventListdata
													.get(i)
													.getTimeduration());
						}
						syncLogger.log("course content sync ",
								"time duration for event is 0 new time"
										+ eventendtime);
					} else {
						syncLogger
								.log("course content sync ",
										"time duration for event is 0 ");
						if (EventListdata.get(i).getTimestart() == null) {
							syncLogger
									.log("course content sync ",
											"time duration for event else");
						} else {
							eventendtime = Integer
									.parseInt(EventListdata.get(i)
											.getTimestart());
						}
					}

					if (EventListArratIdList
							.contains(EventListdata.get(i).getId())) {

						updateStatement.bindString(1,
								ApplicationUtil
								.updateHtmltxt
								(EventListdata.get(i).getName()));

						updateStatement.bindString(2, EventListdata
								.get(i).getDescription());

						updateStatement.bindString(3, EventListdata
								.get(i).getCourseid());

						updateStatement.bindString(4, EventListdata
								.get(i).getGroupid());

						updateStatement.bindString(5, EventListdata
								.get(i).getModulename());

						updateStatement.bindString(6, EventListdata
								.get(i).getInstance());

						updateStatement.bindString(7, EventListdata
								.get(i).getEventtype());

						updateStatement.bindString(8, EventListdata
								.get(i).getTimestart());

						updateStatement.bindString(9, EventListdata
								.get(i).getTimeduration());

						updateStatement.bindString(10, EventListdata
								.get(i).getVisible());

						updateStatement.bindString(11, ""
								+ eventendtime);

						updateStatement.bindString(12, EventListdata
								.get(i).getId());

						updateStatement.bindString(13,
								ApplicationUtil.userId);

						updateStatement.execute();

						updateStatement.clearBindings();

					} else {

						insertStatement.bindString(1,
								ApplicationUtil
										.updateHtmltxt
										(EventListdata.get(i).getName()));

						insertStatement.bindString(2, EventListdata
								.get(i).getDescription());

						insertStatement.bindString(3, EventListdata
								.get(i).getCourseid());

						insertStatement.bindString(4, EventListdata
								.get(i).getGroupid());

						insertStatement.bindString(5, EventListdata
								.get(i).getModulename());

						insertStatement.bindString(6, EventListdata
								.get(i).getInstance());

						insertStatement.bindString(7, EventListdata
								.get(i).getEventtype());

						insertStatement.bindString(8, EventListdata
								.get(i).getTimestart());

						insertStatement.bindString(9, EventListdata
								.get(i).getTimeduration());

						insertStatement.bindString(10, EventListdata
								.get(i).getVisible());

						insertStatement.bindString(11, ""
								+ eventendtime);

						insertStatement.bindString(12, EventListdata
								.get(i).getId());

						insertStatement.bindString(13, "n");

						insertStatement.bindString(14,
								ApplicationUtil.userId);

						insertStatement.bindString(15, EventListdata
								.get(i).getUserid());

						insertStatement.execute();

						insertStatement.clearBindings();
					}
					try {
						if (EventListdata.get(i).getTimestart() != null) {
							timestart = Long.parseLong(EventListdata
									.get(i).getTimestart());
							if (ApplicationUtil
									.checkApplicationDifferenceKey(context) != 3) {
								if ((eventendtime > timestart)
										&& ((eventendtime - timestart) > 120)) {
									this.addCalendarEvent(
											EventListdata.get(i)
													.getName(),
											EventListdata.get(i)
													.getDescription(),
											"", timestart - (2 * 60),
											timestart, context);
									this.addCalendarEvent(
											EventListdata.get(i)
													.getName(),
											EventListdata.get(i)
													.getDescription(),
											"", eventendtime
													- (2 * 60),
											eventendtime, context);
								} else {
									this.addCalendarEvent(
											EventListdata.get(i)
													.getName(),
											EventListdata.get(i)
													.getDescription(),
											"", timestart,
											eventendtime, context);
								}
							}
						}
					} catch (Exception e) {

						ApplicationUtil.loggerInfo(e);
					}
				}

				myWDataBase.setTransactionSuccessful();

			} catch (Exception EventListexception) {
				throw EventListexception;
			} finally {
				myWDataBase.endTransaction();
			}
			for (int i = 0; i < EventListdata.size(); i++) {
				String imagename = EventListdata.get(i)
						.getDescriptionImageString();
				String sizesstring = EventListdata.get(i)
						.getSizesstring();
				syncLogger.log("course content sync ",
						"event record image string is----->" + imagename);
				if (imagename != null && !imagename.equals("")
						&& sizesstring != null
						&& !sizesstring.equals("")) {

					String[] imagepath = new String[1];
					String[] filesize = new String[1];
					if (imagename.contains("|||")) {

						imagepath = new String[imagename.split(
								"\\|\\|\\|").length];
						syncLogger
								.log("course content sync ",
										"event record image contain pipe is in if---->"
												+ imagename);
						imagepath = imagename.split("\\|\\|\\|");
						if (!sizesstring.equals("")) {
							filesize = new String[sizesstring.split(
									"\\|\\|\\|").length];
							filesize = sizesstring.split("\\|\\|\\|");
						}

					} else {
						syncLogger
								.log("course content sync ",
										"event record image not contain pipe is in else---->"
												+ imagename);
						imagepath[0] = imagename;
						if (!sizesstring.equals("")) {
							filesize[0] = sizesstring;
						}

					}
					for (int kkk = 0; kkk < imagepath.length; kkk++) {
						String fileName1 = imagepath[kkk].substring(
								imagepath[kkk].lastIndexOf("/") + 1,
								imagepath[kkk].length());

						String contentUrlForLocal = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator + "content"
								+ File.separator + "image"
								+ File.separator
								+ URLDecoder.decode(fileName1, "UTF-8");
						syncLogger.log("course content sync ",
								"event record first image is----> "
										+ imagepath[kkk]);
						if (imagepath[kkk].trim().length() > 1) {
							String eventcontenturl = imagepath[kkk]
									+ "?forcedownload=1";
							String localfileize = "";
							if (kkk < filesize.length) {
								localfileize = filesize[kkk];
							}
							ArrayList<ArrayList<String>> myResultList = ApplicationUtil
									.getInstance()
									.uploadListFromDB1(
											"sync_image",
											null,
											"method = '"
													+ eventcontenturl.replace("'", "''")
													+ "' and quiz_serverid='"
													+ EventListdata
															.get(i)
															.getId().replace("'", "''")
													+ "'", context);
							syncLogger.log("course content sync ",
									"event record image where condition---> method = '"
											+ eventcontenturl
											+ "' and quiz_serverid='"
											+ EventListdata.get(i)
													.getId() + "'");
							if (myResultList != null
									&& !myResultList.isEmpty()) {

								for (int j = 0; j < myResultList.size(); j++) {

									ArrayList<String> imageRecord = myResultList
											.get(j);
									String localstorage_path = imageRecord
											.get(2);
									String id = imageRecord.get(0);
									syncLogger
											.log("course content sync ",
													"checksum local image url is---> "
															+ " "
															+ localstorage_path);

									File file = new File(
											localstorage_path);
									syncLogger.log(
											"course content sync ",
											"checksum local image url exist--->"
													+ file.exists());
									if (file.exists()) {

										syncLogger
												.log("course content sync ",
														"checksum assignment images are not changed checksum matched---> id is--> "
																+ id);
										ContentValues updateValues = new ContentValues();
										updateValues.put("status", 1);
										updateValues.put("image_type",
												"event");

										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"sync_image",
														updateValues,
														context,
														"id='" + id
																+ "'",
														null);
									} else {
										syncLogger
												.log("course content sync ",
														"checksum image is not downloaded yet");
									}
								}
								syncLogger
										.log("course content sync ",
												"record exist no action");

							} else {
								syncLogger
										.log("course content sync ",
												"assignment record not exist save in lcoal database---> "
														+ EventListdata
																.get(i)
																.getId());

								ContentValues classroomfilesmap = new ContentValues();
								classroomfilesmap.put("method",
										eventcontenturl);
								classroomfilesmap
										.put("local_url",
												contentUrlForLocal);
								classroomfilesmap.put("is_upload", "D");
								classroomfilesmap.put("status", "0");
								classroomfilesmap
										.put("file_type", "image");
								classroomfilesmap
										.put("time_stamp",
												ApplicationUtil
														.getCurrentUnixTime());

								classroomfilesmap.put("file_name",
										URLDecoder.decode(fileName1,
												"UTF-8"));

								classroomfilesmap.put("course_id",
										EventListdata.get(i)
												.getCourseid());

								classroomfilesmap.put("topic_id", "0");
								classroomfilesmap.put(
										"quiz_serverid",
										EventListdata.get(i).getId());
								classroomfilesmap.put("image_type",
										"event");

								classroomfilesmap.put("total_size",
										localfileize);

								ApplicationUtil.getInstance()
										.saveCourseInDB("sync_image",
												null, classroomfilesmap,
												context);
								File file = new File(storagePath
										+ contentUrlForLocal);
								syncLogger.log(
										"course content sync ",
										"checksum local image url exist--->"
												+ file.exists());
								if (file.exists()) {

									syncLogger
											.log("course content sync ",
													"checksum assignment images are not changed checksum matched---> method is--> "
															+ eventcontenturl);
									ContentValues updateValues = new ContentValues();
									updateValues.put("status", 1);
									updateValues.put("image_type",
											"event");

									ApplicationUtil.getInstance()
											.updateDataInDB(
													"sync_image",
													updateValues,
													context,
													"method='"
															+ eventcontenturl.replace("'", "''")
															+ "'", null);
								} else {
									syncLogger
											.log("course content sync ",
													"checksum image is not downloaded yet");
								}
							}

						}
					}
				} else {
					syncLogger
							.log("course content sync ",
									"event record  image string is blank----");
				}
				boolean isnotificationon = EventListArratIdList
						.contains(EventListdata.get(i).getId());
				if (!isnotificationon) {

					if (EventListdata.get(i).getEventtype() != null
							&& EventListdata.get(i)
									.getEventtype()
									.equalsIgnoreCase("course")) {
						NotificationTask eventTask = ActivityRegistry
								.getInstance().getTaskFor(
										EventActivity.class);
						if (eventTask != null) {

							eventTask.setType("EventAddedActivity");
							eventTask.inputData(
									EventListdata.get(i),
									context);
							eventTask.setShowAsNotification(1);
						}
						ActionDispatcher.getInstance().dispatch(eventTask);
					} else if (EventListdata.get(i)
							.getEventtype() != null
							&& EventListdata.get(i)
									.getEventtype()
									.equalsIgnoreCase("user")) {
					}
				}
			}

			String currentStringDate = new SimpleDateFormat(
					"MMM-dd-yyyy hh:mm:ss").format(new Date());
			long todaytimestampstart = 0, todaytimestampend = 0;
			ArrayList totalEventArrList = new ArrayList();
			try {
				String currentDate = new SimpleDateFormat("MMM-dd-yyyy")
						.format(new Date());
				todaytimestampstart = ApplicationUtil
						.getTimesFromDate(currentStringDate);
				todaytimestampend = ApplicationUtil
						.getTimesFromDate(currentDate + " 23:59:59");
				ArrayList<ArrayList<String>> resultList1 = ApplicationUtil
						.getInstance()
						.uploadListFromDB1(
								"event",
								new String[] { "timestart",
										"description", "timeend",
										"name" },
								"timestart BETWEEN "
										+ todaytimestampstart
										+ " and "
										+ todaytimestampend
										+ " AND user_id ='"
										+ ApplicationUtil.userId + "'",
								context);
				ArrayList<ArrayList<String>> resultList2 = ApplicationUtil
						.getInstance()
						.uploadListFromDB1(
								"activities",
								new String[] { "available_from",
										"description", "available_till",
										"name" },
								"available_from BETWEEN "
										+ todaytimestampstart
										+ " and "
										+ todaytimestampend,
								context);
				if (resultList1 != null) {
					for (int i = 0; i < resultList1.size(); i++) {
						ArrayList<String> k = resultList1.get(i);
						syncLogger
								.log("course content sync ", "row sixe---> "
										+ k.size()
										+ "element---> "
										+ k.get(0));
						totalEventArrList.add(k);
					}

				}
				if (resultList2 != null) {
					for (int i = 0; i < resultList2.size(); i++) {
						ArrayList<String> k = resultList2.get(i);
						syncLogger
								.log("course content sync ", "row sixe---> "
										+ k.size()
										+ "element---> "
										+ k.get(0));
						totalEventArrList.add(k);
					}

				}
				syncLogger
						.log("course content sync ", "totalEventArrList coursefinder list sizse is--->  "
								+ totalEventArrList.size());
				// Save today's events and activities in sharedPreferences
				ApplicationUtil.setStringArrayPref(context, "events",
						totalEventArrList);

			} catch (Exception e) {
				syncLogger
						.log("course content sync ", "exception in event saved in shared preferences");
				syncLogger.logException(e);
				return false;
			}

			return true;
		}
	}


	public String queryFirstString(String tableName, String[] columnsName,
			String whereCondition) {
		String column = null;
		Cursor c = null;
		try {
			c = myRDataBase.query(tableName, columnsName, whereCondition, null,
					null, null, null);

			if (c.moveToFirst()) {
				column = c.getString(0);
			}
		}

		catch (Exception e) {
			syncLogger.logException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return column;
	}


	public synchronized boolean saveDiscussionList(
			DiscussionListArrayDTOSerialized dbObj,final Context context,
			boolean isPullToRefresh) throws Exception {
		try {
			boolean succStatus = false;
			// The stored server_discussion_id values decide, per incoming discussion, whether its
			// row is updated or inserted.
			final List<DiscussionListDTOSerialized> data = dbObj.getData();
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}
			ArrayList<ArrayList<String>> uniqueMsgIdCursor = null;
			ArrayList<String> msgId = new ArrayList<String>();
			

			uniqueMsgIdCursor = ApplicationUtil
					.getInstance()
					.uploadListFromDB("forum_discusstion",
							new String[]{"server_discussion_id"},
							null ,context);

			if (uniqueMsgIdCursor != null && !uniqueMsgIdCursor.isEmpty()) {
				for (int index = 0; index < uniqueMsgIdCursor.size(); index++) {
					msgId.add(uniqueMsgIdCursor.get(index).get(0));
				}

			}
			try {
				database2.beginTransactionNonExclusive();

				// Both statements are compiled once and reused for every row; clearBindings after
				// each execute keeps one row's values out of the next.
				SQLiteStatement discussionInsertStmt = database2
						.compileStatement("INSERT INTO forum_discusstion ( server_discussion_id, course, forum, name, message, userid, user_name, modified_time) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)");
				SQLiteStatement discussionUpdateStmt = database2
						.compileStatement("UPDATE forum_discusstion SET forum=?, name=?, message=?, userid=?, user_name=?, modified_time=?  where server_discussion_id= ? and course=? ");

				// This stamps the checksum of the forum of the first discussion only, so every
				// entry in data is expected to share that forum. An empty data list throws here;
				// the exception is rethrown and the transaction still ends in finally.
				ContentValues values = new ContentValues();
				values.put("forum_discussion_checksum", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
				ApplicationUtil.getInstance().updateDataInDB("forum", values, context,
						"server_forum_id="+ DatabaseUtils.sqlEscapeString(String.valueOf(data.get(0).getForumid())), null);

				// Rows already written before the loop breaks are still committed, because
				// setTransactionSuccessful runs after the loop whichever way it exits.
				for (int index = 0; index < data.size(); index++) {
					// An access token and a network connection are checked again on every row.
					// Losing either stops the loop and makes the method return false.
					if (ApplicationUtil.accessToken != null
							&& !ApplicationUtil.accessToken.equals("")
							&& ApplicationUtil.checkInternetConn(context))

					{
						// Matching is on discussion id alone, while the UPDATE also filters on
						// course. An id that is stored under a different course updates no row and
						// is not inserted either.
						if (msgId.contains(data.get(index).getDiscussionid())) {
							// The parameter order differs from the INSERT. The SET columns come
							// first, then server_discussion_id at 7 and course at 8 for the WHERE
							// clause.
							discussionUpdateStmt.bindString(1,
									ApplicationUtil.updateHtmltxt(data.get(index)
											.getForumid()));
							discussionUpdateStmt.bindString(2,
									ApplicationUtil.updateHtmltxt(data.get(index)
											.getName()));
							discussionUpdateStmt.bindString(3,
									data.get(index).getDescription());
							discussionUpdateStmt.bindString(4,
									data.get(index).getUserid());
							discussionUpdateStmt.bindString(5, ApplicationUtil
									.updateHtmltxt(data.get(index).getUsername()));
							discussionUpdateStmt.bindString(6,
									data.get(index).getTimemodified());
							discussionUpdateStmt.bindString(7,
									data.get(index).getDiscussionid());
							discussionUpdateStmt.bindString(8,
									data.get(index).getCourseid());

							discussionUpdateStmt.execute();
							discussionUpdateStmt.clearBindings();
						}

						else {
							discussionInsertStmt.bindString(1,
									data.get(index).getDiscussionid());

							discussionInsertStmt.bindString(2,
									data.get(index).getCourseid());
							discussionInsertStmt.bindString(3,
									ApplicationUtil.updateHtmltxt(data.get(index)
											.getForumid()));
							discussionInsertStmt.bindString(4,
									ApplicationUtil.updateHtmltxt(data.get(index)
											.getName()));
							discussionInsertStmt.bindString(5,
									data.get(index).getDescription());
							discussionInsertStmt.bindString(6,
									data.get(index).getUserid());
							discussionInsertStmt.bindString(7, ApplicationUtil
									.updateHtmltxt(data.get(index).getUsername()));

							discussionInsertStmt.bindString(8,
									data.get(index).getTimemodified());

							discussionInsertStmt.execute();
							discussionInsertStmt.clearBindings();
						}
						succStatus = true;

					} else {
						succStatus = false;
						break;

					}
				}
				database2.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			} finally {
				// This always runs, so a failure in the loop rolls back every row and the checksum
				// update, which share the same transaction.
				database2.endTransaction();
			}
			
			// Notify about discussions of forums that already have a checksum
			if(isPullToRefresh)
			{
				ArrayList<ArrayList<String>> cursorResult = null;
				
				
				for(int i=0;i<data.size();i++)
				{
					cursorResult= ApplicationUtil.getInstance()
				    .uploadListFromDB(
				    "forum",
				    new String[]{"server_forum_id", "forum_discussion_checksum"},
				    "server_forum_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(data.get(i).getForumid())),context);
				
					if(cursorResult !=null && cursorResult.size()>0)
					{
					String checksum = cursorResult.get(0).get(1);
					// A null or "0" checksum means the forum has not been stamped, and no
					// notification is sent for it. The forum of the first discussion was stamped
					// above, so its discussions always qualify.
					if((checksum!=null)&&(!checksum.equalsIgnoreCase("0"))) //DB has checksum
					{
						NotificationTask task = ActivityRegistry.getInstance().getTask(AddDiscussionWallActivity.class);
						// If no task is registered for AddDiscussionWallActivity, the notification
						// is skipped without an error.
						if (task != null)
						{
						task.setType("AddDiscussionWallActivity");
						task.inputData(data.get(i), context);
						task.setShowAsNotification(1);
						task.setShowAsSummary(0);
						ActionDispatcher.getInstance().dispatch(task);
						}
					}
				}
			}
			}
			
			return succStatus;
		} catch (Exception e) {
			throw e;
		}
	}

	

	/**
	 * The query must return the count in its first column. An empty result or any error gives 0,
	 * so a failure looks the same as a real zero.
	 */
	public int queryCount(String sql) {
		Cursor cursorCount = null;
		try {

			cursorCount = readDatabase.rawQuery(sql, null);
			int count = 0;
			if (cursorCount.moveToFirst())
				count = cursorCount.getInt(0);
			cursorCount.close();

			return count;
		} catch (Exception e) {
			if (cursorCount != null) {
				cursorCount.close();
			}
			return 0;
		}

	}



	
	/**
	 * Fields are read by position from select *, so the table's column order must stay as 0..20
	 * below. Only course types whose currency matches the user table's currency are returned, and
	 * no match gives an empty list.
	 */
	public ArrayList<CourseTypeDto> getCourseTypes() throws Exception {
		ArrayList<CourseTypeDto> couseTypeList=new ArrayList<CourseTypeDto>();
		Cursor cursor = readDatabase.rawQuery("select * from talbevel_course_type where currency=(select currency from user)",null);
		if(cursor.moveToFirst()){
			do{
				CourseTypeDto ct=new CourseTypeDto();
				ct.id = cursor.getString(0);
				ct.fullName = cursor.getString(1);
				ct.shortName = cursor.getString(2);
				ct.country = cursor.getString(3);
				ct.currency = cursor.getString(4);
				ct.minStudentAmount = cursor.getString(5);
				ct.maxStudentAmount = cursor.getString(6);
				ct.minTeacherAmount = cursor.getString(7);
				ct.maxTeacherAmount = cursor.getString(8);
				ct.minTalbevelAmount = cursor.getString(9);
				ct.maxTalbevelAmount = cursor.getString(10);
				ct.minStudentAmountUsd = cursor.getString(11);
				ct.maxStudentAmountUsd = cursor.getString(12);
				ct.minTeacherAmountUsd = cursor.getString(13);
				ct.maxTeacherAmountUsd = cursor.getString(14);
				ct.minTalbevelAmountUsd = cursor.getString(15);
				ct.maxTalbevelAmountUsd = cursor.getString(16);
				ct.minDuration = cursor.getString(17);
				ct.maxDuration = cursor.getString(18);
				ct.creationDate = cursor.getString(19);
				ct.updationDate = cursor.getString(20);
				couseTypeList.add(ct);
			}while(cursor.moveToNext());
		}
		// The cursor is closed here only on the normal path; an exception above propagates before
		// this line runs.
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return couseTypeList;
	}

	
	/**
	 * The query must return rows of (activity type name, count) in columns 0 and 1. Names that are
	 * not listed below add nothing to the text.
	 */
	public String getSyncSummary(String queryForActivityTable, boolean syncStatus) {
		String text;
		if(syncStatus){
		  text=ApplicationUtil.getInstance().getActivityContext().getResources()
				.getString(R.string.sync_summary_text);
				
		Cursor cursor = null;
		try{
			cursor = readDatabase.rawQuery(queryForActivityTable,null);
			while (cursor.moveToNext()) {
				// " with " is added once, before the first row, so a query with no rows leaves
				// only the resource text. For example, rows (CourseEnrollActivity, 2) and
				// (QuizAdditionActivity, 1) give "<summary> with enrollment in 2
				// courses,\naddition of 1 Quiz,\n".
				if(cursor.isFirst()){
					text=text+" with ";
				}
				// The names are compared case-insensitively. A null in column 0 throws and ends
				// the loop.
				if (cursor.getString(0).equalsIgnoreCase("CourseEnrollActivity")) {
					text=text+"enrollment in "+cursor.getInt(1)+" courses,\n";
				} else if(cursor.getString(0).equalsIgnoreCase("QuizAdditionActivity")){
					text=text+"addition of "+cursor.getInt(1)+" Quiz,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("SiteSurveyAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" site surveys,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("SurveyAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" surveys,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AssignmentAdditionActivity")){
					text=text+"addition of "+cursor.getInt(1)+" assignments,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AddChatRoomWallActivity")){
					text=text+"addition of "+cursor.getInt(1)+" messages in chat rooms,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AttachmentAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" attachments in Topics,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("EventAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" events\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AddDiscussionPostActivity")){
					text=text+"addition of "+cursor.getInt(1)+" discussion\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AddDiscussionWallActivity")){
					text=text+"addition of "+cursor.getInt(1)+" discussion walls\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("ReceiveMessageActivity")){
					text=text+"addition of "+cursor.getInt(1)+" message recieved\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AssignmentNotSubmittedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" assignment not submitted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AssignmentSubmitActivity")){
					text=text+"addition of "+cursor.getInt(1)+" assignment submitted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AssignmentGradeActivity")){
					text=text+"addition of "+cursor.getInt(1)+" assignment graded\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("CourseUpdatedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" course updated\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("CourseUnEnrollActivity")){
					text=text+"addition of "+cursor.getInt(1)+" course unenrolled\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("ForumDeletionActivity")){
					text=text+"addition of "+cursor.getInt(1)+" forum deleted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("PageUpdatedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" page updated\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("PageAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" page added\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("QuizSubmitActivity")){
					text=text+"addition of "+cursor.getInt(1)+" quiz submitted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("QuizNotSubmittedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" quiz not submitted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("QuizGradeActivity")){
					text=text+"addition of "+cursor.getInt(1)+" quiz graded\n";
				}
				
				else if(cursor.getString(0).equalsIgnoreCase("AssignmentGradeActivity")){
					text=text+"addition of "+cursor.getInt(1)+" assignment graded\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("SendBroadcastActivity")){
					text=text+"addition of "+cursor.getInt(1)+" broadcasted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("TeacherNoteAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" notes added\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("TeacherNoteDeletedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" notes deleted\n";
				}
				
				else if(cursor.getString(0).equalsIgnoreCase("TopicAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" topics added\n";
				}
				
				else if(cursor.getString(0).equalsIgnoreCase("HideTopicActivity")){
					text=text+"addition of "+cursor.getInt(1)+" topics removed\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("TopicUpdatedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" topics  updated\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("ShowTopicActivity")){
					text=text+"addition of "+cursor.getInt(1)+" topics shown\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("ForumCreationActivity")){
					text=text+"addition of "+cursor.getInt(1)+" forum created\n";
				}
				
				
			}	
		}catch (Exception e) {
			// On an error, the text built so far is returned and the error is logged, not thrown.
			syncLogger.logError(e);
		} finally{
			if (cursor!=null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		}else{
			// When syncStatus is false the query is never run and this fixed message is returned.
			text="Sync is interrupted. Please try again.";
		}
		return text;		
	}

	

	/**
	 * this method save the forum posts
	 * 
	 * @throws Exception
	 */
	public synchronized boolean saveForumDiscussionPosts(DiscussionPostListArrayDTOSerialized messageInputDto, Context context, String discussionId, boolean fromNotification) throws Exception {
		boolean discussionStatus=false;
		try {
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			ArrayList<String> server_discussion_id = new ArrayList<String>();

			ArrayList<String> virtual_server_discussion_id = new ArrayList<String>();

			ArrayList<ArrayList<String>> object = ApplicationUtil.getInstance().uploadListFromDB("forum_post", new String[] { "server_post_id" },
					"discussion=" + DatabaseUtils.sqlEscapeString("" + discussionId), context);

			if (object != null && !object.isEmpty()) {
				for (int i = 0; i < object.size(); i++) {
					server_discussion_id.add(object.get(i).get(0));
				}
			}

			ArrayList<ArrayList<String>> objectStatus_Flag = ApplicationUtil.getInstance().uploadListFromDB("forum_post_Virtual", new String[] { "server_post_id" },
					"discussion=" + DatabaseUtils.sqlEscapeString("" + discussionId), context);
			if (objectStatus_Flag != null && !objectStatus_Flag.isEmpty()) {
				for (int i = 0; i < objectStatus_Flag.size(); i++) {
					virtual_server_discussion_id.add(objectStatus_Flag.get(i).get(0));
				}
			}

			final List<DiscussionPostListDTOSerialized> messageInputDtoList = messageInputDto.getData();

			try {

				database2.beginTransactionNonExclusive();

				final SQLiteStatement postQuery = database2.compileStatement("INSERT INTO forum_post ( discussion, parent, from_user_id, user_name, subject," + " message, forum_id, modified_time, server_post_id, sent_status, uploaded_file_name,message_type) VALUES " + "( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,? )");

				final SQLiteStatement updatePostQuery = database2.compileStatement(
						"UPDATE forum_post SET discussion = ?, parent=?, from_user_id=?,user_name=?, subject=?, message=?, forum_id=?, modified_time=?, uploaded_file_name=?, message_type=? where server_post_id= ? and discussion=? and forum_id=?");

				final SQLiteStatement postQuery1 = database2.compileStatement("INSERT INTO forum_post_Virtual ( discussion, parent, from_user_id, user_name, subject," + " message, forum_id, modified_time, server_post_id ) VALUES " + "( ?, ?, ?, ?, ?, ?, ?, ?, ? )");

				final SQLiteStatement updatePostQuery2 = database2
						.compileStatement("UPDATE forum_post_Virtual SET discussion = ?, parent=?, from_user_id=?,user_name=?, subject=?, message=?, forum_id=?, modified_time=? where server_post_id= ? and discussion=? and forum_id=?");
				logger.info("forum discussion post going to insert--> " + messageInputDtoList.size() + " time is===> " + ApplicationUtil.getDate());
				for (int i = 0; i < messageInputDtoList.size(); i++) {
					logger.info("forum discussion post going to insert inside for loop --> " + i + " time is===> " + ApplicationUtil.getDate());
					if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
						// without a session or connection the sync stops and reports failure
						discussionStatus = false;
						break;
					}
					if (server_discussion_id.contains(messageInputDtoList.get(i).getPostid())) {

						updatePostQuery.bindString(1, "" + messageInputDtoList.get(i).getDiscussionid());

						updatePostQuery.bindString(2, "" + messageInputDtoList.get(i).getParent());

						updatePostQuery.bindString(3, "" + messageInputDtoList.get(i).getUserid());

						updatePostQuery.bindString(4, "" + ApplicationUtil.updateHtmltxt(messageInputDtoList.get(i).getUsername()));

						updatePostQuery.bindString(5, "" + messageInputDtoList.get(i).getSubject());

						updatePostQuery.bindString(6, "" + messageInputDtoList.get(i).getMessage());

						updatePostQuery.bindString(7, "" + messageInputDtoList.get(i).getForumid());

						updatePostQuery.bindString(8, "" + messageInputDtoList.get(i).getTimemodified());

						if (messageInputDtoList.get(i).getFileName() != null && !messageInputDtoList.get(i).getFileName().equals("")) {

							updatePostQuery.bindString(9, "" + messageInputDtoList.get(i).getFileName());

							String ext = ApplicationUtil.getFileExt(messageInputDtoList.get(i).getFileName());

							// image
							if (ext.trim().equalsIgnoreCase("jpg") || ext.trim().equalsIgnoreCase("JPG") || ext.trim().equalsIgnoreCase("png") || ext.trim().equalsIgnoreCase("PNG") || ext.trim().equalsIgnoreCase("gif")
									|| ext.trim().equalsIgnoreCase("jpeg") || ext.trim().equalsIgnoreCase("bmp"))

								updatePostQuery.bindString(10, "1");

							else if (ext.trim().equals("mp4") || ext.trim().equals("wmv") || ext.trim().equals("m4v") || ext.trim().equals("mpg") || ext.trim().equals("wav"))
								updatePostQuery.bindString(10, "3");
							else if (ext.trim().equals("mp3"))
								updatePostQuery.bindString(10, "2");
							else
								updatePostQuery.bindString(10, "0");
						} else {
							updatePostQuery.bindString(9, "");

							updatePostQuery.bindString(10, "0");
						}

						updatePostQuery.bindString(11, "" + messageInputDtoList.get(i).getPostid());

						updatePostQuery.bindString(12, "" + messageInputDtoList.get(i).getDiscussionid());

						updatePostQuery.bindString(13, "" + messageInputDtoList.get(i).getForumid());

						updatePostQuery.execute();
						updatePostQuery.clearBindings();
					} else {
						postQuery.bindString(1, "" + messageInputDtoList.get(i).getDiscussionid());

						postQuery.bindString(2, "" + messageInputDtoList.get(i).getParent());

						postQuery.bindString(3, "" + messageInputDtoList.get(i).getUserid());

						postQuery.bindString(4, ApplicationUtil.updateHtmltxt("" + messageInputDtoList.get(i).getUsername()));

						postQuery.bindString(5, "" + messageInputDtoList.get(i).getSubject());

						postQuery.bindString(6, "" + messageInputDtoList.get(i).getMessage());

						postQuery.bindString(7, "" + messageInputDtoList.get(i).getForumid());

						postQuery.bindString(8, "" + messageInputDtoList.get(i).getTimemodified());

						postQuery.bindString(9, "" + messageInputDtoList.get(i).getPostid());

						postQuery.bindString(10, "1");

						if (messageInputDtoList.get(i).getFileName() != null && !messageInputDtoList.get(i).getFileName().equals("")) {

							postQuery.bindString(11, messageInputDtoList.get(i).getFileName());

							String ext = ApplicationUtil.getFileExt(messageInputDtoList.get(i).getFileName());
							// image
							if (ext.trim().equalsIgnoreCase("jpg") || ext.trim().equalsIgnoreCase("JPG") || ext.trim().equalsIgnoreCase("png") || ext.trim().equalsIgnoreCase("PNG") || ext.trim().equalsIgnoreCase("gif")
									|| ext.trim().equalsIgnoreCase("jpeg") || ext.trim().equalsIgnoreCase("bmp")) {
								postQuery.bindString(12, "1");
							} else if (ext.trim().equals("mp4") || ext.trim().equals("wmv") || ext.trim().equals("m4v") || ext.trim().equals("mpg") || ext.trim().equals("wav"))
								postQuery.bindString(12, "3");
							else if (ext.trim().equals("mp3"))
								postQuery.bindString(12, "2");
							else
								postQuery.bindString(12, "0");

						} else {
							postQuery.bindString(11, "");
							postQuery.bindString(12, "0");
						}

						postQuery.execute();
						postQuery.clearBindings();
					}

					if (virtual_server_discussion_id.contains("" + messageInputDtoList.get(i).getPostid())) {

						updatePostQuery2.bindString(1, "" + messageInputDtoList.get(i).getDiscussionid());

						updatePostQuery2.bindString(2, "" + messageInputDtoList.get(i).getParent());

						updatePostQuery2.bindString(3, "" + messageInputDtoList.get(i).getUserid());

						updatePostQuery2.bindString(4, ApplicationUtil.updateHtmltxt("" + messageInputDtoList.get(i).getUsername()));

						updatePostQuery2.bindString(5, "" + messageInputDtoList.get(i).getSubject());

						updatePostQuery2.bindString(6, "" + messageInputDtoList.get(i).getMessage());

						updatePostQuery2.bindString(7, "" + messageInputDtoList.get(i).getForumid());

						updatePostQuery2.bindString(8, "" + messageInputDtoList.get(i).getTimemodified());

						updatePostQuery2.bindString(9, "" + messageInputDtoList.get(i).getPostid());

						updatePostQuery2.bindString(10, "" + messageInputDtoList.get(i).getDiscussionid());

						updatePostQuery2.bindString(11, "" + messageInputDtoList.get(i).getForumid());

						updatePostQuery2.execute();
						updatePostQuery2.clearBindings();
					} else {
						postQuery1.bindString(1, "" + messageInputDtoList.get(i).getDiscussionid());

						postQuery1.bindString(2, "" + messageInputDtoList.get(i).getParent());

						postQuery1.bindString(3, "" + messageInputDtoList.get(i).getUserid());

						postQuery1.bindString(4, ApplicationUtil.updateHtmltxt("" + messageInputDtoList.get(i).getUsername()));

						postQuery1.bindString(5, "" + messageInputDtoList.get(i).getSubject());

						postQuery1.bindString(6, "" + messageInputDtoList.get(i).getMessage());

						postQuery1.bindString(7, "" + messageInputDtoList.get(i).getForumid());

						postQuery1.bindString(8, "" + messageInputDtoList.get(i).getTimemodified());

						postQuery1.bindString(9, "" + messageInputDtoList.get(i).getPostid());

						postQuery1.execute();
						postQuery1.clearBindings();
					}
					discussionStatus = true;
					


				}

				database2.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
			
			boolean fileDownloadReset = false;
			for (int i = 0; i < messageInputDtoList.size(); i++) 
			{
				
				
				
				if (messageInputDtoList.get(i).getFilepath() != null && !messageInputDtoList.get(i).getFilepath().isEmpty()) 
				{
					
					File attachmentFile=null;
					ContentValues syncValues = new ContentValues();
					
					
					//  check whether the attached file is already available locally
					if(messageInputDtoList.get(i).getUserid().equals(ApplicationUtil.userId)){
						
						 attachmentFile=new File(storagePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"media"+File.separator+"sent"+File.separator,messageInputDtoList.get(i).getFileName());					
						
					}
					else{
						
						 attachmentFile=new File(storagePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"media"+File.separator,messageInputDtoList.get(i).getFileName());					
						
					}
					
					if(attachmentFile.exists())
					{
						syncLogger.log("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
						syncValues.put("status", "1");
					}
					else
					{
						syncLogger.log("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
						syncValues.put("status", "0");
					}
					
					syncValues.put("method",messageInputDtoList.get(i).getFilepath() + "?forcedownload=1");
					syncValues.put("name", messageInputDtoList.get(i).getFileName());
					syncValues.put("is_upload", "D");
					syncValues.put("time_stamp", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
					syncValues.put("total_file_size", messageInputDtoList.get(i).getFilesize());
					syncValues.put("module_name", "forumpost");

					final String syncSelection = "server_id=" + DatabaseUtils.sqlEscapeString("" + messageInputDtoList.get(i).getPostid()) + " and module_name='forumpost'";
					final ArrayList<ArrayList<String>> objectSync = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, syncSelection, context);
					syncLogger.log("course forum post sync ", "sync_table data server_id='" + messageInputDtoList.get(i).getPostid() + "' and method ='" + messageInputDtoList.get(i).getFilepath() + "'");
					if (objectSync != null && !objectSync.isEmpty()) {
						syncLogger.log("course forum post sync ", "sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_table", syncValues, context, syncSelection, null);
					} else {

						syncValues.put("server_id", messageInputDtoList.get(i).getPostid());
						ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, syncValues, context);
					}
					if (!fileDownloadReset) {
						fileDownloadReset = true;
						logger.warn("file download url is there in webservice so marking file download status 0");
						UserEntity ue = new UserEntity(context);
						ue.updateUserSyncStatus("file_download", "0");
					}
				} else {
					logger.debug("this forum post doesn't have the URL");
				}
			} // end for

			if (fromNotification) {
				for (int k = 0; k < messageInputDtoList.size(); k++) {
					ArrayList<ArrayList<String>> object1 = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", new String[] { "server_discussion_id", "forum_discussion_post_checksum" },
							"server_discussion_id=" + DatabaseUtils.sqlEscapeString("" + messageInputDtoList.get(k).getDiscussionid()), context);
					if (object1 != null && object1.size() > 0) {

						String previousChecksum = object1.get(0).get(1);
						if(previousChecksum != null && !previousChecksum.equalsIgnoreCase("0"))
						{
						if (messageInputDtoList.get(k).getUserid().equalsIgnoreCase((ApplicationUtil.userId))) {

							DiscussionPostListDTOSerialized inputData = new DiscussionPostListDTOSerialized();
							inputData.setForumid(messageInputDtoList.get(k).getForumid());
							inputData.setDiscussionid("" + messageInputDtoList.get(k).getDiscussionid());
							inputData.setTimemodified(String.valueOf(ApplicationUtil.getCurrentUnixTime()));
							inputData.setUsername("You");
							inputData.setMessage(messageInputDtoList.get(k).getMessage());

							NotificationTask task = ActivityRegistry.getInstance().createTask(AddDiscussionPostActivity.class);
							try {
								inputData.setMessage(new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(messageInputDtoList.get(k).getMessageString(), true, true));
							} catch (Exception e) {
								e.printStackTrace();
								ApplicationUtil.loggerInfo(e);
							}
							if (task != null) {
								task.setType("AddDiscussionPostActivity");
								task.inputData(inputData, context);
								task.setShowAsNotification(1);
								task.setShowAsSummary(1);
								task.isSeen(false);
								task.setEventType("discussion_added_post");

							}
							ActionDispatcher.getInstance().dispatch(task);
						} else {

							NotificationTask task = ActivityRegistry.getInstance().createTask(AddDiscussionPostActivity.class);
							if (task != null) {
								task.setType("AddDiscussionPostActivity");
								task.inputData(messageInputDtoList.get(k), context);
								task.setShowAsNotification(1);
								task.setShowAsSummary(1);
								task.isSeen(false);
								task.setEventType("discussion_added_post");
								ActionDispatcher.getInstance().dispatch(task);
							}
						}
					}
				}}
			}

			String check_sum_Discussion_Post = messageInputDto.getMaxdate();
			ContentValues cont_forum_discussion = new ContentValues();
			cont_forum_discussion.put("forum_discussion_post_checksum", check_sum_Discussion_Post);
			syncLogger.log("course content sync ", "forum discussion post details local checksum updated value is---->" + check_sum_Discussion_Post);
			final String discussionSelection = "server_discussion_id=" + DatabaseUtils.sqlEscapeString("" + discussionId);
			final ArrayList<ArrayList<String>> objectChecksum = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", new String[] { "forum_discussion_post_checksum" },
					discussionSelection, context);
			if (objectChecksum != null && !objectChecksum.isEmpty()) {
				ApplicationUtil.getInstance().updateDataInDB("forum_discusstion", cont_forum_discussion, context, discussionSelection, null);
				syncLogger.log("course content sync ", "forum discussion post details  checksum is in update course");
			} else {
				ApplicationUtil.getInstance().saveCourseInDB("forum_discusstion", null, cont_forum_discussion, context);
				syncLogger.log("course content sync ", "forum discussion post details  checksum is in save course");
			}

			logger.info("forum discussion post going to end--> " + messageInputDtoList.size() + " time is===> " + ApplicationUtil.getDate());

		} catch (Exception e) {
			throw e;
		}
		return discussionStatus;
	}


	public synchronized boolean saveGraphData(GraphData messageInputDtoList, Context context, String tabName) throws Exception {
		boolean discussionStatus = true;
		if (messageInputDtoList != null) {
			try {
				database2.beginTransactionNonExclusive();
				final SQLiteStatement postQuery = database2.compileStatement("INSERT INTO graph_data ( graphId, tabName, graphLabel, complete, incomplete) VALUES " + "( ?, ?, ?, ?, ?)");
				final SQLiteStatement updatePostQuery = database2.compileStatement("UPDATE graph_data SET graphLabel= ?, complete= ?,incomplete= ? where graphId=? and tabName=?");
				logger.warn("if tab value come" + messageInputDtoList.graphId + tabName);
				ArrayList<ArrayList<String>> object2 = ApplicationUtil.getInstance().uploadListFromDB("graph_data", new String[] { "graphId" },
						"graphId=" + DatabaseUtils.sqlEscapeString("" + messageInputDtoList.graphId) + " and tabName=" + DatabaseUtils.sqlEscapeString("" + tabName) + " ",
						context);
				if (object2 != null && !object2.isEmpty()) {

					updatePostQuery.bindString(1, "" + messageInputDtoList.graphLabel);
					updatePostQuery.bindString(2, "" + messageInputDtoList.complete);
					updatePostQuery.bindString(3, "" + messageInputDtoList.incomplete);
					updatePostQuery.bindString(4, "" + messageInputDtoList.graphId);
					updatePostQuery.bindString(5, "" + tabName);

					updatePostQuery.execute();
					updatePostQuery.clearBindings();

				} else {
					postQuery.bindString(1, "" + messageInputDtoList.graphId);
					postQuery.bindString(2, "" + tabName);
					postQuery.bindString(3, "" + messageInputDtoList.graphLabel);
					postQuery.bindString(4, "" + messageInputDtoList.complete);
					postQuery.bindString(5, "" + messageInputDtoList.incomplete);
					postQuery.execute();
					postQuery.clearBindings();
				}
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
		} else {
			discussionStatus = false;
		}

		return discussionStatus;
	}

	
	/**
	 * Writes one heading row for a graph tab: it updates the row if one already matches (tab_id,
	 * graph_id, heading key), and inserts it otherwise. It returns false only when graph is null.
	 * Any failure rolls back and is rethrown.
	 */
	public synchronized boolean saveGraphHeading( GraphData graph , Context context, GraphHeading graphItem, String tabId)  throws Exception
	{
		boolean graph_heading = true;
		
		if (graph != null)
		{
			try
			{
				database2.beginTransactionNonExclusive();
				
				SQLiteStatement stmtGraphChart = database2.compileStatement("INSERT INTO compliance_graph_heading_data ( tab_id, graph_id, graph_table_heading_key, graph_table_heading_value, tab_name) "
											+ "VALUES ( ?, ?, ?, ?, ?)");
				
				SQLiteStatement stmtGraphChartUpdate = database2.compileStatement("UPDATE compliance_graph_heading_data" +
							" SET graph_table_heading_key= ?, graph_table_heading_value= ? where tab_id=? and graph_id=? and graph_table_heading_key=?");
				
				 logger.warn("While adding the label graph_id='" + graph.graphId + "--"+tabId);
				 // This existence check goes through ApplicationUtil rather than database2. The
				 // values are escaped with sqlEscapeString because they are placed into the SQL
				 // text, not bound as parameters.
				 ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("compliance_graph_heading_data", new String[]{"graph_table_heading_key"}, "graph_id=" + DatabaseUtils.sqlEscapeString("" + graph.graphId) + " and tab_id=" + DatabaseUtils.sqlEscapeString("" + tabId) + " and graph_table_heading_key=" + DatabaseUtils.sqlEscapeString("" + graphItem.headingKey), context);
				 if(list != null && !list.isEmpty()){
					 // The key is both set and used in the WHERE clause, so an update can change
					 // only the value and never moves the row to another key.
					 stmtGraphChartUpdate.bindString(1, "" + graphItem.headingKey);
					 stmtGraphChartUpdate.bindString(2, "" + graphItem.headingValue);
					 stmtGraphChartUpdate.bindString(3, "" + tabId);
					 stmtGraphChartUpdate.bindString(4, "" + graph.graphId);
					 stmtGraphChartUpdate.bindString(5, "" + graphItem.headingKey);
					 stmtGraphChartUpdate.execute();
					 stmtGraphChartUpdate.clearBindings();
				 }else {
					 // "" + x turns a null field into the text "null" instead of binding SQL NULL.
					 // The same applies to every bindString call in this class.
					 stmtGraphChart.bindString(1, "" + tabId);
					 stmtGraphChart.bindString(2, "" + graph.graphId);
					 stmtGraphChart.bindString(3, "" + graphItem.headingKey);
					 stmtGraphChart.bindString(4, "" + graphItem.headingValue);
					 // tabId is stored twice, as tab_id and as tab_name.
					 stmtGraphChart.bindString(5, "" + tabId);
					 stmtGraphChart.execute();
					 stmtGraphChart.clearBindings();
				 }
				
				database2.setTransactionSuccessful();
			}
			catch (Exception e)
			{
                throw e;
			} 
			finally
			{
				database2.endTransaction();
			}
		}
		else
		{
			graph_heading = false;
		}
		
		return graph_heading;
	}

	
	/**
	 * Returns the submitted assignments whose status is still 0, paired with their activity name.
	 * It returns an empty list on any error.
	 */
	public ArrayList<AssignModule> getOfflineSubmittedAssignments()
	{
		ArrayList<AssignModule> list = new ArrayList<AssignModule>();
		
		try
		{
			// The reads below use positions. Position 0 is activities.name, the assignment_submit
			// columns start at position 1, and topic_name comes after them. Changing the select
			// list or the assignment_submit schema shifts positions 3, 6 and 13.
			Cursor c = readDatabase.rawQuery("select  activities.name,assignment_submit.*,activities.topic_name " +
					" from assignment_submit left join activities on activities.server_id=assignment_submit.server_id" +
					" where is_submit=1 and assignment_submit.status=0", null);

			if (c.moveToFirst())
			{
				do
				{
					AssignModule item = new AssignModule();
					item.name = c.getString(0);
					// This value is read but never kept.
					c.getString(2);
					item.timeModified = c.getString(3);
					item.serverId = ""+c.getString(6);
                    item.comment = c.getString(13);
					
					list.add(item);						
				}
				while (c.moveToNext());
			}
		} 
		catch (Exception e)
		{
			syncLogger.logError(e);
		}
		
		return list;
	}

	
	/**
	 * Returns the answers not yet uploaded (is_upload=0). The left join means the quiz fields are
	 * null when no quiz row matches. It returns an empty list on any error.
	 */
	public ArrayList<PendingQuiz> getPendingQuizzes()
	{
		ArrayList<PendingQuiz> list = new ArrayList<PendingQuiz>();
		
		try
		{
			Cursor c = readDatabase.rawQuery("select  quiz.name,quiz.topic_id,quiz.course_id,my_answer.timestamp,my_answer.quiz_id ,quiz.topic_name,my_answer.q_server_id" +
					" from my_answer left join quiz on quiz.quiz_server_id=my_answer.quiz_id" +
					" where my_answer.is_upload=0", null);

			if (c.moveToFirst())
			{
				do
				{
					PendingQuiz item = new PendingQuiz();
					item.quizName = c.getString(0);
					// This reads topic_id, but the value is discarded.
					c.getString(1);
					item.courseId = c.getString(2);
					item.timestamp = ""+c.getString(3);
					item.topicName = c.getString(5); // topicName
					item.quizId = c.getString(4);
					
					
					list.add(item);						
				}
				while (c.moveToNext());
			}
		} 
		catch (Exception e)
		{
			syncLogger.logError(e);
		}
		
		return list;
	}

	
	/**
	 * Upserts every recording in videoData.recordings, keyed by (video_server_id,
	 * training_server_id), inside one transaction. It returns false only when videoData is null. A
	 * null recordings list throws, and the whole batch is rolled back.
	 */
	public synchronized boolean saveLiveRecordings( CommunityVideo videoData , Context context)  throws Exception
	{
		boolean valid = true;
		
		if (videoData != null)
		{
			try
			{
				// This empty list is replaced on the next line. Only videoData.recordings is used.
				ArrayList<LiveRecording> list = new ArrayList<LiveRecording>();
				
				list = videoData.recordings;
				
				database2.beginTransactionNonExclusive();
				
				SQLiteStatement objectStatement = database2.compileStatement("INSERT INTO liveclass_recording ( video_server_id, video_name, training_server_id, training_name, streaming_url, download_url, video_duration, timestamp, video_size, video_creation_time,visible) "
																		   + "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)");
				// The update does not touch timestamp, so an existing row keeps the timestamp it
				// was inserted with.
				SQLiteStatement objectStatement2 = database2.compileStatement("UPDATE liveclass_recording SET video_name= ?, training_name= ?,streaming_url= ?, download_url= ?,video_duration= ?, video_size= ?,video_creation_time= ?, visible= ?" +
						" where video_server_id=? and training_server_id= ?" );
				
				for (int i = 0; i < list.size(); i++)
				{
					
					ArrayList<ArrayList<String>> list2 = ApplicationUtil.getInstance().uploadListFromDB("liveclass_recording", new String[]{"video_server_id"}, 
								"video_server_id=" + DatabaseUtils.sqlEscapeString("" + list.get(i).serverId) + " and training_server_id=" + DatabaseUtils.sqlEscapeString("" + list.get(i).trainingServerId), context);
					if(list2 !=null && !list2.isEmpty()){
						objectStatement2.bindString(1, "" + list.get(i).name);
						objectStatement2.bindString(2, "" + list.get(i).trainingName);
						objectStatement2.bindString(3, "" + list.get(i).streamingUrl);
						objectStatement2.bindString(4, "" + list.get(i).downloadUrl);
						objectStatement2.bindString(5, "" + list.get(i).duration);
						objectStatement2.bindString(6, "" + list.get(i).size);
						objectStatement2.bindString(7, "" + list.get(i).creationTime);
						objectStatement2.bindString(8, "" + list.get(i).visible);
						objectStatement2.bindString(9, "" + list.get(i).serverId); 
						objectStatement2.bindString(10, "" + list.get(i).trainingServerId);
						objectStatement2.execute();
						objectStatement2.clearBindings();  
					}else{
						objectStatement.bindString(1, "" + list.get(i).serverId); 
						objectStatement.bindString(2, "" + list.get(i).name);
						objectStatement.bindString(3, "" + list.get(i).trainingServerId);
						objectStatement.bindString(4, "" + list.get(i).trainingName);
						objectStatement.bindString(5, "" + list.get(i).streamingUrl);
						objectStatement.bindString(6, "" + list.get(i).downloadUrl);
						objectStatement.bindString(7, "" + list.get(i).duration);
						objectStatement.bindString(8, "" + list.get(i).timestamp);
						objectStatement.bindString(9, "" + list.get(i).size);
						objectStatement.bindString(10, "" + list.get(i).creationTime);
						objectStatement.bindString(11, "" + list.get(i).visible);
						objectStatement.execute();
						objectStatement.clearBindings();  
					}
					
				}
				
				database2.setTransactionSuccessful();
			}
			catch (Exception e)
			{
                throw e;
			} 
			finally
			{
				database2.endTransaction();
			}
		}
		else
		{
			valid = false;
		}
		
		return valid;
	}

	
	/**
	 * This returns the row id, or -1 when SQLiteDatabase.insert fails without throwing.
	 */
	public synchronized long insertRow(String tableName, String nullColumnHack, ContentValues initialValues)  throws Exception
	{
		long id = 0;
		id = database2.insert(tableName, nullColumnHack, initialValues);
		return id ;
	}

	
	/**
	 * This always returns 0, whatever the table or condition.
	 */
	public int countRows(String tableName, String condition)
	{
		return 0;
	}

	
	/**
	 * Replaces the training's stored attendees with the given list. Every row uses the same meeting,
	 * training, slot and recurrence values.
	 */
	public synchronized boolean saveTrainingAttendees( TalbevelLiveClassTrainingData.Attendee[] list , Context context, String meetingId, String trainingId, int slotId, 
			int isRecurring)  throws Exception
	{
		boolean valid = true;
		try
		{
			// This delete runs before beginTransactionNonExclusive, so it is not part of the
			// transaction that is rolled back when a later step throws.
			database2.execSQL("delete from training_attendees where training_server_id=?", new Object[]{trainingId});
			// A null list makes Arrays.asList throw here, after the training's rows have already
			// been cleared.
			ArrayList<TalbevelLiveClassTrainingData.Attendee> list1 = new ArrayList<TalbevelLiveClassTrainingData.Attendee>(Arrays.asList(list));
			
	          
	          if(logger == null)
	              logger = Logger.getLogger(ApplicationUtil.class); 
			
				database2.beginTransactionNonExclusive();
				
				SQLiteStatement stmtTrainingAttendees = database2.compileStatement("INSERT INTO training_attendees ( meeting_id, student_id, training_server_id,join_url,confirmation_url,slot_id,is_recurring_meeting)"
						+ "VALUES ( ?, ?, ?, ?,?,?,?)");
				
				SQLiteStatement stmtTrainingAttendeesUpdate = database2.compileStatement(" UPDATE training_attendees " +
						" SET meeting_id = ? , student_id=?, join_url=?,confirmation_url=?,slot_id=?,is_recurring_meeting=? where training_server_id=? and student_id=?");
				
				for (int i = 0; i < list1.size(); i++)
				{
					ArrayList<ArrayList<String>> list2 = ApplicationUtil.getInstance().uploadListFromDB("training_attendees", new String[]{"training_server_id"}, 
							"training_server_id =" + DatabaseUtils.sqlEscapeString("" + trainingId) + " and student_id=" + DatabaseUtils.sqlEscapeString("" + list1.get(i).studentId), context);
					if(list2 != null && !list2.isEmpty()){
						stmtTrainingAttendeesUpdate.bindString(1, "" + meetingId);
						stmtTrainingAttendeesUpdate.bindString(2, "" + list1.get(i).studentId);
						stmtTrainingAttendeesUpdate.bindString(3, "" + list1.get(i).joinUrl);
						stmtTrainingAttendeesUpdate.bindString(4, "" + list1.get(i).confirmationUrl);
						stmtTrainingAttendeesUpdate.bindString(5, "" + slotId);
						stmtTrainingAttendeesUpdate.bindString(6, "" + isRecurring);
						stmtTrainingAttendeesUpdate.bindString(7, "" + trainingId);
						// Unlike the other bindings, this value has no "" + prefix, so a null
						// studentId makes bindString throw.
						stmtTrainingAttendeesUpdate.bindString(8, list1.get(i).studentId);
						stmtTrainingAttendeesUpdate.execute();
						stmtTrainingAttendeesUpdate.clearBindings();
					}else{
					
						stmtTrainingAttendees.bindString(1, "" + meetingId);
						stmtTrainingAttendees.bindString(2, "" + list1.get(i).studentId);
						stmtTrainingAttendees.bindString(3, "" + trainingId);
						stmtTrainingAttendees.bindString(4, "" + list1.get(i).joinUrl);
						stmtTrainingAttendees.bindString(5, "" + list1.get(i).confirmationUrl);
						stmtTrainingAttendees.bindString(6, "" + slotId);
						stmtTrainingAttendees.bindString(7, "" + isRecurring);
						stmtTrainingAttendees.execute();
						stmtTrainingAttendees.clearBindings();
					}
				}
				
				database2.setTransactionSuccessful();
				logger.info("participant going to end--> "+list1.size()+" time is===> "+ApplicationUtil.getDate());
		}
		catch (Exception e)
		{
            throw e;
		} 
		finally
		{
			database2.endTransaction();
		}
				
		return valid;
	}

	
	
	/**
	 * Opens the database file in the update folder under storagePath, and only when no open handle
	 * exists. It returns null when the file is absent or the open fails. It also sets the static
	 * DatabaseHelper.updateFolderPath as a side effect.
	 */
	public SQLiteDatabase getDatabase() throws SQLException
	{
		if (!isDatabaseOpen(database))
		{
			DatabaseHelper.updateFolderPath = "" + storagePath + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME + File.separator;

			String dbPath = DatabaseHelper.updateFolderPath + ApplicationConstant.DB_NAME;

			if (AppHelper.fileExists(dbPath))
			{
				try
				{
					database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return database;
	}

	
	/**
	 * Replaces the course's rows of training_data with the trainings from talbevelLiveClassData.
	 * For each training it adds or syncs a calendar entry and dispatches an "added" or "updated"
	 * notification. Any failure is logged, rolled back and rethrown.
	 */
	public synchronized boolean saveTrainingData( TalbevelCourseLiveClassDto talbevelLiveClassData  , Context context)  throws Exception
	{
		boolean valid = true;
		
		
		try{
			
			// Only this course's classes are replaced (the sync asks course by course). As with the
			// attendees, this delete is committed on its own, outside the transaction begun below.
			database2.execSQL("delete from training_data where course_server_id=?", new Object[]{talbevelLiveClassData.getCursor()});
			
			ArrayList<TalbevelLiveClassTrainingData> list1 = new ArrayList<TalbevelLiveClassTrainingData>(Arrays.asList(talbevelLiveClassData.getTrainings()));
		
				
				if(logger == null)
		              logger = Logger.getLogger(ApplicationUtil.class); 
				database2.beginTransactionNonExclusive();
				
				SQLiteStatement objectStatement = database2.compileStatement("INSERT INTO training_data ( training_course_id, training_name , training_description, training_start_time, duration, "
																		 + "teacher_id, meeting_id, organizer_key, join_url, topic_id, block_id,training_server_id, isAttendee, course_server_id, reminder_time, timeout_time, training_cmid,slot_id,is_recurring_meeting) "
																		 + "VALUES ( ?,?, ?, ?, ?, ?, ?, ?, ?, ?,?,? ,?,?,?,?,?,?,?)");//19
				SQLiteStatement objectStatement2 = database2.compileStatement(" UPDATE training_data " +
						" SET training_name=? , training_course_id = ? , training_description=?, training_start_time=?,duration=? , teacher_id=?, meeting_id=?, organizer_key=?, join_url=?," +
						" topic_id=?, block_id=?,training_server_id=? ,isAttendee=?, course_server_id=?, reminder_time=?,timeout_time=?,slot_id=?,is_recurring_meeting=? where meeting_id= ?");
				
				logger.warn("live data coming  size "+ list1.size());
				
				for (int i = 0; i < list1.size(); i++)
				{
					logger.warn("live data coming  name "+list1.get(i).getTrainingName());
					// The single string "meeting_id,calendar_uri " is sent as one entry in the
					// column list, so each returned row is expected to hold meeting_id at index 0
					// and calendar_uri at index 1.
					ArrayList<ArrayList<String>> list2 = ApplicationUtil.getInstance().uploadListFromDB("training_data", new String[]{"meeting_id,calendar_uri "}, 
							"training_server_id =" + DatabaseUtils.sqlEscapeString("" + list1.get(i).getId()), context);
					
					logger.warn("live update data count"+list2.size());
					
					// Unlike the other methods, this assumes list2 is never null.
					if(!list2.isEmpty()){
						objectStatement2.bindString(1, "" + list1.get(i).getTrainingName());
						// The course cursor is written to both training_course_id and
						// course_server_id, in both the update and the insert.
						objectStatement2.bindString(2, "" + talbevelLiveClassData.getCursor());
						objectStatement2.bindString(3, "" + list1.get(i).getTrainingDesc());
						objectStatement2.bindString(4, "" + list1.get(i).getTrainingStartTime());
						objectStatement2.bindString(5, "" + list1.get(i).getDuration());					
						objectStatement2.bindString(6, "" + list1.get(i).getTeacherId());		
						objectStatement2.bindString(7, "" + list1.get(i).getMeetingId());
						objectStatement2.bindString(8, "" + list1.get(i).getOrganizerKey());
						objectStatement2.bindString(9, "" + list1.get(i).getJoinUrl());
						objectStatement2.bindString(10, "" + list1.get(i).getTopicId());
						objectStatement2.bindString(11, "" + list1.get(i).getBlockId());
						objectStatement2.bindString(12, "" + list1.get(i).getId());
						objectStatement2.bindString(13, "" + list1.get(i).getIsAttendee());	
						objectStatement2.bindString(14, "" + talbevelLiveClassData.getCursor());
						objectStatement2.bindString(15, "" + list1.get(i).getEnableReminder());
						objectStatement2.bindString(16, "" + list1.get(i).getAfterIntervalOnApp());
						objectStatement2.bindString(17, "" + list1.get(i).getSlotId());
						objectStatement2.bindString(18, "" + list1.get(i).getIsRecurringMeeting());
						// The update matches on meeting_id, while the existence check above
						// matches on training_server_id. An existing row whose meeting_id changed
						// is therefore left unchanged by this update.
						objectStatement2.bindString(19, "" + list1.get(i).getMeetingId());
						objectStatement2.execute();
						objectStatement2.clearBindings();
						// Index 1 of the first returned row is the stored calendar_uri, which is
						// used to sync the existing calendar entry.
						syncLiveClassCalendar(list1.get(i),list2.get(0).get(1));
						ActivityRegistry registry = ActivityRegistry.getInstance();
						// The extra info must be set before inputData so the notification carries
						// the course cursor.
						list1.get(i).setExtraInfo(""+talbevelLiveClassData.getCursor());
						NotificationTask notification = registry.getNotification(LiveClassActivity.class);
						if (notification != null)
						{
							notification.setType("txtActivityLiveClassUpdated");
							notification.inputData(list1.get(i), context);
							notification.setShowAsNotification(1); 
							notification.setShowAsSummary(1);
							notification.isSeen(false);
						}
						
						// dispatch is reached even when no notification is registered, in which
						// case it receives null.
						ActionDispatcher.getInstance().dispatch(notification);
					}else{
						logger.warn("insert live data name"+list1.get(i).getTrainingName());
						objectStatement.bindString(1, "" + talbevelLiveClassData.getCursor());
						objectStatement.bindString(2, "" + list1.get(i).getTrainingName());
						objectStatement.bindString(3, "" + list1.get(i).getTrainingDesc());
						objectStatement.bindString(4, "" + list1.get(i).getTrainingStartTime());
						objectStatement.bindString(5, "" + list1.get(i).getDuration());					
						objectStatement.bindString(6, "" + list1.get(i).getTeacherId());		
						objectStatement.bindString(7, "" + list1.get(i).getMeetingId());
						objectStatement.bindString(8, "" + list1.get(i).getOrganizerKey());
						objectStatement.bindString(9, "" + list1.get(i).getJoinUrl());
						objectStatement.bindString(10, "" + list1.get(i).getTopicId());
						objectStatement.bindString(11, "" + list1.get(i).getBlockId());
						objectStatement.bindString(12, "" + list1.get(i).getId());
						objectStatement.bindString(13, "" + list1.get(i).getIsAttendee());
						objectStatement.bindString(14, "" + talbevelLiveClassData.getCursor()); ///course_server_id
						objectStatement.bindString(15, "" + list1.get(i).getEnableReminder());
						objectStatement.bindString(16, "" + list1.get(i).getAfterIntervalOnApp());
						// Only the insert sets training_cmid. The update leaves it as it is.
						objectStatement.bindString(17, "" + list1.get(i).getCourseModuleId());	
						objectStatement.bindString(18, "" + list1.get(i).getSlotId());
						objectStatement.bindString(19, "" + list1.get(i).getIsRecurringMeeting());

						objectStatement.execute();
						objectStatement.clearBindings();
						// New trainings get a calendar entry here. Existing ones are synced
						// through their stored calendar_uri instead.
						addLiveClassToCalendar(list1.get(i));
						ActivityRegistry registry = ActivityRegistry.getInstance();
						list1.get(i).setExtraInfo(""+talbevelLiveClassData.getCursor());
						NotificationTask notification = registry.getNotification(LiveClassActivity.class);
						if (notification != null)
						{
							notification.setType("txtActivityLiveClassAdded");
							notification.inputData(list1.get(i), context);
							notification.setShowAsNotification(1);
							notification.setShowAsSummary(1);
							notification.isSeen(false);
						}
						
						ActionDispatcher.getInstance().dispatch(notification);
					}	
					
				}
				database2.setTransactionSuccessful();
				logger.warn("participant going to end--> "+list1.size()+" time is===> "+ApplicationUtil.getDate());
		}
		catch (Exception e)
		{
			logger.warn("error while operation"+e);
            throw e;
		} 
		finally
		{
			database2.endTransaction();
		}
		return valid;
	}

	/**
	 * Runs a select whose values are passed as arguments (the "?" in sql) and returns every row as
	 * a list of its column values as strings, in column order. It reads through the read-write
	 * handle (getReadableDatabase), so rows just written are seen.
	 */
	public ArrayList<ArrayList<String>> selectRows(String sql, String... args) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				ArrayList<String> row = new ArrayList<String>();
				for (int k = 0; k < cursor.getColumnCount(); k++) {
					row.add(cursor.getString(k));
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/**
	 * The first column of the first row of the select, or null when it gives no row.
	 */
	public String selectString(String sql, String... args) {
		ArrayList<ArrayList<String>> rows = selectRows(sql, args);
		return rows.isEmpty() ? null : rows.get(0).get(0);
	}

	/**
	 * Deletes the rows of the table that match the where clause, its values passed as arguments;
	 * returns the number of rows deleted.
	 */
	public int deleteRows(String tableName, String whereClause, String... whereArgs) {
		return getReadableDatabase().delete(tableName, whereClause, whereArgs);
	}
}
