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

/**
 * Holds the shared database handles and the shared HTTP client as static fields, so every instance
 * and caller sees the same handles.
 */
public class DBAdapter extends Exception {
public DatabaseHelper helper;
	public DatabaseHelper cacheHelper;
	
	public SQLiteDatabase database;
	public static SQLiteDatabase database2;
	public static SQLiteDatabase readDatabase;
	public static volatile DBAdapter instance;
	public static Object lock=new Object(); 
	public Logger logger=null;
	public static AppLogger syncLogger=null;
	public static String dbpath=null;
	public static String path1 = null;
	
	public static OkHttpClient httpClient = null;
	/**
	 * The constructor overwrites the static path1, dbpath and syncLogger, so each new instance
	 * resets the state shared by all instances.
	 */
	public DBAdapter(Context context) {
		syncLogger = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		logger = Logger.getLogger(ApplicationUtil.class);
		path1 = ApplicationUtil.getInternalStoragePath();
	    	
		logger.info("database adapter constructor is==== "+path1);
		
		// For example, a path1 of /data/x gives /data/x/<FOLDER_NAME>/.
		dbpath = path1+File.separator+ApplicationConstant.FOLDER_NAME+File.separator;
		
		logger.info("database adapter constructor is dbpath ==== "+dbpath);

		helper = new DatabaseHelper(context);
		cacheHelper = new DatabaseHelper(context);
	}

public static SQLiteDatabase getReadableDatabase() throws SQLException {
	
	if(isDatabaseOpen(database2)==false)
	{
		try {
			// A failed open is only logged. The caller can get null back, or a stale handle.
			database2 = SQLiteDatabase.openDatabase(path1 + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator
					+ ApplicationConstant.DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
			
	return database2;
}

	
	// Returns false only when the database file exists but the given handle is missing or closed.
	public static boolean isDatabaseOpen(SQLiteDatabase readableDatabas)
	{
		boolean dbStatus = true;
		try {
			File f =	new File(path1 + File.separator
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
			readDatabase = SQLiteDatabase.openDatabase(path1 + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator
					+ ApplicationConstant.DB_NAME, null,
					SQLiteDatabase.OPEN_READONLY);
			// WAL is enabled right after opening, on this handle only.
			readDatabase.enableWriteAheadLogging();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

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
			ArrayList<ArrayList<String>> isModCount =ApplicationUtil.getInstance().uploadListFromDB(	"lock_module", new String[] { "lock_server_id" }, "module_name="+ sqlLiteral(assignResourceQuizeAssign)+ " and lock_server_id="
					+ sqlLiteral(resourceServerIdList.get(i).serverId), mContext);
			if(isModCount==null || isModCount.isEmpty())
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
		String dbPath = path1 + File.separator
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
        String dbPath = path1 + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;

        if (AppHelper.fileExists(dbPath)) {
            instance = null;
            readDatabase = null;
			database2 = null;
        }
    }

}
