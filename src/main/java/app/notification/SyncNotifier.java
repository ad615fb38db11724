/*
 * Keeps a device-local feed of notification entries and fans sync and worker events out to the
 * rest of the app as local broadcasts. One shared instance registers itself with the sync event
 * manager and the action dispatcher, so sync results, worker completions and dismissed
 * notifications all arrive here. Every writer reads a serialized ArrayList of NotificationEntities
 * from a single cache file under the app folder's content directory, inserts its entry at index 0
 * so the newest comes first, and writes the whole list back. Readers learn of changes through the
 * "com.message_update.notification" broadcast.
 */
package app.notification;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.NotificationEntities;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.HighFrequencySyncTask;
import app.notify.NotificationCallback;
import app.notify.NotificationMessage;
import app.notify.NotificationTask;
import app.log.AppLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncNotifier implements ISyncSubscriber, ISyncWorkerSubscriber, NotificationCallback {

	/**
	 * Context passed to the constructor of the instance that getInstance keeps; used for string
	 * resources and handed to the database adapter.
	 */
	public Context context;

	/**
	 * Holds the timer for the single pending high-frequency sync; setSyncHighScheduleTime replaces
	 * it on every call.
	 */
	public Timer syncTimer;

	public AppLogger debugLogger=new AppLogger();
	Logger logger= Logger.getLogger(TalbevelStudentApplication.class);
	public Logger log = Logger.getLogger(ApplicationUtil.class);
	/**
	 * Lazily created shared instance; only the context from the first getInstance call is ever
	 * kept.
	 */
	public static SyncNotifier instance = null;

	/**
	 * Bound to the application context, not the constructor argument, so broadcasts reach
	 * receivers registered anywhere in the process.
	 */
	public LocalBroadcastManager broadcastManager;

	/**
	 * Registration happens in the constructor, so each new SyncNotifier becomes another
	 * subscriber; getInstance is the path that keeps this to one.
	 */
	public SyncNotifier(Context context) {
		this.context = context;
		SyncEventManager.getInstance().registerSubscriber(this);
		SyncEventManager.getInstance().registerWorkerSubscriber(this);
		ActionDispatcher.getInstance().register(this);
		broadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());

	}


	/**
	 * Returns the existing instance when there is one and ignores the context argument in that
	 * case.
	 */
	public static SyncNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new SyncNotifier(context);
		}
		return instance;
	}

	@Override
	public void onItemDismissed(NotificationTask task) {
		// Locks on this, the same monitor that the synchronized refreshSyncNotification uses, so
		// the two read-prepend-write cycles on the cache file cannot interleave.
		synchronized (this) {
			ArrayList<NotificationEntities> list = new ArrayList<NotificationEntities>();
			// Only tasks flagged 1 are stored; any other value just logs a warning and leaves the
			// file untouched.
			if (task.getShowAsNotification() == 1) {

				String path = ApplicationUtil.getInternalStoragePath()+ File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"+File.separator+ "talbeVelCache";
				try
				{
					File file= new File(path);
					if(file.exists()) {
						FileInputStream fis = new FileInputStream(path);
						ObjectInputStream ois = new ObjectInputStream(fis);
						list = (ArrayList<NotificationEntities>) ois.readObject();
					}else{
						// Creates an empty file when none exists. A later read of that empty file
						// throws, the exception is logged, and list stays empty, so the first
						// write still succeeds.
						file.createNewFile();
					}

				}catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}

				try {
					NotificationEntities et = new NotificationEntities();
					et.setEntityId(task.getEntityId());
					et.setActivityType(task.getType());
					et.setActivityValue(task.outputData());
					et.setUserId(ApplicationUtil.userId);
					et.setModifiedTime(task.getInDate());
					et.setHideActivity("0");
					et.setActivityClassName(task.getEntityClassName());
					// The sync id is the fixed value 1233 and showAsNotification is set to 0 for
					// every entry stored this way; storeActivityNotification does the same.
					et.setSyncId(1233L);
					et.setShowAsNotification(0);
					et.setEventName(task.getEventType());
					// Index 0 keeps the newest entry at the head of the list.
					list.add(0,et);
					FileOutputStream fos = new FileOutputStream(path);
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(list);
					oos.close();
					fos.close();
					// Broadcast is sent only after the file is written, so listeners reread the
					// updated list.
					Intent intent=new Intent();
					intent.setAction("com.message_update.notification");
					broadcastManager.sendBroadcast(intent);
				}
				catch (Exception e)
				{
					ApplicationUtil.loggerInfo(e);
				}
			}
			else
			{
				log.warn("The notification flag for this entity = "+task.getEntityClassName()+"  is 0");
			}
		}
	}

	/**
	 * Counts activity_wall rows marked show_as_summary=1 for the current registry's sync id,
	 * grouped by activity type. The SQL and the summaryOnly flag are passed to the database
	 * adapter, which builds the returned text.
	 */
	public String getSummary(boolean summaryOnly) {
		ActivityRegistry activityRegistry = ActivityRegistry.current();
		String sql = "Select distinct activity_type, count(*) from activity_wall where show_as_summary=1" + " and sync_id = " + activityRegistry.syncId
				+ " group by activity_type";

		String title = "";
		title = DBAdapter.getInstance2(context).getSyncSummary(sql,summaryOnly);

		return title;
	}

	

	/**
	 * Adds a fixed "sync pending" entry to the cache and records the current time as
	 * last_notification_time in the configuration table.
	 */
	public void showSyncPendingNotification() {

		// This broadcast goes out before the new entry is written, so a listener that reacts at
		// once can still read the old list.
		Intent view = new Intent();
		view.setAction("com.message_update.notification");
		broadcastManager.sendBroadcast(view);


		String path = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator +"content"+ File.separator + "talbeVelCache";
		File file=new File(path);
		if (!file.exists()) {
			// the content folder may not be there yet (no sync has written to it), and the list is written below
			file.getParentFile().mkdirs();
		}
		// Stays null when the file is missing, empty or unreadable; the null branch below then
		// starts a new list.
		ArrayList<NotificationEntities> list = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis);
			list = (ArrayList<NotificationEntities>) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		NotificationEntities notificationEntity = new NotificationEntities();
		JSONObject jsonobject = new JSONObject();
		try {

			// Fixed ids are used here, so every pending entry carries the same activityId and
			// entityId.
			jsonobject.put("activityId", "-12344");

			jsonobject.put("entityId", "-1234544");
			jsonobject.put("topmessage", context.getResources().getString(R.string.syncpendingtext));
			jsonobject.put("date", ApplicationUtil.getCurrentUnixTime());
			// LinkedHashMap keeps insertion order, so the buttons are added to the JSON as "0"
			// (view) then "1" (hide).
			LinkedHashMap<String, String> actionButtons=new LinkedHashMap<String,String>();
			actionButtons.put("0", context.getString(R.string.view));
			actionButtons.put("1", context.getString(R.string.hide));
			JSONObject jsonbuttons = new JSONObject();
			for (Map.Entry<String, String> entry : actionButtons.entrySet()) {
				if (entry.getKey()!=null && entry.getValue()!=null)
					jsonbuttons.put(entry.getKey(), entry.getValue());
			}
			jsonobject.put("actionbuttons", jsonbuttons);
			jsonobject.put("symbol", "S");
			jsonobject.put("entityAction", "SyncSummary");
			jsonobject.put("entityClass", "ActivityWallMainActivity");
			JSONObject arrayJson = new JSONObject();
			arrayJson.put("0","Hello");


		} catch (JSONException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		notificationEntity.setActivityValue(jsonobject.toString());
		notificationEntity.setModifiedTime(String.valueOf(ApplicationUtil.getCurrentUnixTime()));
		if (list == null) {
			list = new ArrayList<NotificationEntities>();
			list.add(0, notificationEntity);
		} else {
			list.add(0, notificationEntity);
		}
		try {
			FileOutputStream fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(list);
			oos.close();
			fos.close();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// Runs even if the file write above failed, so the timestamp can advance without a stored
		// entry.
		try {
			ContentValues usersUpdationValues = new ContentValues();
			usersUpdationValues.put("value", ApplicationUtil.getCurrentUnixTime());
			new UserEntity().updateConfigurationDataInDB(usersUpdationValues, "last_notification_time");

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Unlike onItemDismissed, this method takes no lock and does not check the task's
	 * show-as-notification flag.
	 */
	public void storeActivityNotification(NotificationTask task) {

		ArrayList<NotificationEntities> list = new ArrayList<NotificationEntities>();
		// Broadcast precedes the write, as in showSyncPendingNotification.
		Intent view = new Intent();
		view.setAction("com.message_update.notification");
		broadcastManager.sendBroadcast(view);


		String path = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "talbeVelCache";
		// A missing or empty file makes the read throw; the exception is logged and the empty list
		// created above is used instead.
		try
		{
			FileInputStream fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis);
			list = (ArrayList<NotificationEntities>) ois.readObject();
			fis.close();
		}catch(Exception e){
			ApplicationUtil.loggerInfo(e);
		}

		NotificationEntities et = new NotificationEntities();
		et.setEntityId(task.getEntityId());
		et.setActivityType(task.getType());
		String outputData=task.outputData();
		// Replaces the @activityId placeholder with a random int in [0, Integer.MAX_VALUE); for
		// example, Math.random() returning 0.5 gives 1073741823.
		outputData=outputData.replace("@activityId",""+(int)(Math.random()*Integer.MAX_VALUE));
		et.setActivityValue(outputData);

		et.setUserId(ApplicationUtil.userId);
		et.setModifiedTime(task.getInDate());
		et.setHideActivity("0");
		et.setActivityClassName(task.getEntityClassName());
		et.setSyncId(1233L);
		et.setShowAsNotification(0);
		et.setEventName(task.getEventType());
		list.add(0, et);
		// A write failure is only printed here, not passed to ApplicationUtil.loggerInfo.
		try {
			FileOutputStream fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(list);
			oos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Synchronized on the instance, so concurrent calls from syncSucceed's worker thread and
	 * syncInteruppted run one after another.
	 */
	public final synchronized void refreshSyncNotification(Context context, boolean summaryonly) {
		ArrayList<NotificationEntities> notificationList=null;
		String contentpath = ApplicationUtil.getInternalStoragePath() + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator + "content";
		String path = ApplicationUtil.getInternalStoragePath() + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator + "content"+File.separator+ "talbeVelCache";
		try{
			File f=new File(path);
			if(f.exists()) {
				FileInputStream fis = new FileInputStream(path);
				ObjectInputStream ois = new ObjectInputStream(fis);
				notificationList = (ArrayList<NotificationEntities>) ois.readObject();
			}else{
                // forceMkdir creates the content directory and any missing parents before the
                // empty cache file is created.
                File file=new File(contentpath);
                FileUtils.forceMkdir(file);
				new File(path).createNewFile();

			}
		}catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
				
		// Prepend a sync summary entry to the cached notification list
		NotificationEntities notificationEntity = new NotificationEntities();
		JSONObject jsonobject = new JSONObject();
		try {
			Random random = new Random();
			long randomValue=random.nextLong();
			// The sum is long arithmetic, so random values near Long.MAX_VALUE wrap around to
			// negative ids; for example, a random value of -5 gives 999995.
			long activityId=1000000+randomValue;
			jsonobject.put("activityId", activityId);
			
			jsonobject.put("entityId", "-12345");
			// summaryonly is passed straight through to getSummary, so the two sync callbacks can
			// ask for different summary text.
			jsonobject.put("topmessage", getSummary(summaryonly));
			jsonobject.put("date", ApplicationUtil.getCurrentUnixTime());
			LinkedHashMap<String, String> actionButtons=new LinkedHashMap<String,String>();
			// Only a "0" view button is added, unlike the pending-sync entry, which also has a
			// hide button.
			actionButtons.put("0", context.getString(R.string.view));
			
			JSONObject jsonbuttons = new JSONObject();
			for (Map.Entry<String, String> entry : actionButtons.entrySet()) {
				if (entry.getKey()!=null && entry.getValue()!=null)
					jsonbuttons.put(entry.getKey(), entry.getValue());
			}
			jsonobject.put("actionbuttons", jsonbuttons);
			jsonobject.put("symbol", "S");
			jsonobject.put("entityAction", "SyncSummary");
			jsonobject.put("entityClass", "ActivityWallMainActivity");
			JSONObject arrayJson = new JSONObject();
			arrayJson.put("0","Hello");

			notificationEntity.setActivityValue(jsonobject.toString());
			notificationEntity.setModifiedTime(String.valueOf(ApplicationUtil.getCurrentUnixTime()));
			if (notificationList == null) {
				notificationList = new ArrayList<NotificationEntities>();
				notificationList.add(0, notificationEntity);
			} else {
				notificationList.add(0, notificationEntity);
			}
			// The write and the broadcast share one try block, so a failed write sends no
			// broadcast.
			FileOutputStream fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(notificationList);
			oos.close();
			fos.close();
			Intent intent=new Intent();
			intent.setAction("com.message_update.notification");
			broadcastManager.sendBroadcast(intent);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		
	}

	/**
	 * Has no body, so selection and ready events from the dispatcher cause no change here.
	 */
	@Override
	public void onItemSelected(NotificationTask task) {
	}


	@Override
	public void onItemReady(NotificationMessage message) {

	}


	@Override
	public void syncSucceed(boolean syncSummary, final Context context, String syncFlag) {

		// The cache refresh runs on a new thread; the two broadcasts below are sent without
		// waiting for it, so they can arrive before the summary entry is written.
		new Thread(new Runnable() {
			public void run() {
				refreshSyncNotification(context,true);

			}
		}).start();


		Intent intent1=new Intent("com.sync.refresh");
		intent1.setAction("com.sync.refresh");
		broadcastManager.sendBroadcast(intent1);
		
		Intent intent2 = new Intent("com.refresh.syncdone");
		intent2.setAction("com.refresh.syncdone");
		broadcastManager.sendBroadcast(intent2);
	
		
	}

	@Override
	public void syncInteruppted(boolean syncSummary, final Context context, String syncFlag) {
		// The summary entry is added only when an access token is present and non-empty; the
		// refresh here runs on the calling thread with summaryOnly false.
		if (ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")) {

			refreshSyncNotification(context, false);
		}
		// Both refresh broadcasts are sent whether or not a token was present.
		Intent intent = new Intent("com.sync.refresh");
		intent.setAction("com.sync.refresh");
		broadcastManager.sendBroadcast(intent);

		Intent intent2=new Intent("com.refresh.syncdone");
		intent2.setAction("com.refresh.syncdone");
		broadcastManager.sendBroadcast(intent2);
	}

	/**
	 * Sync start and bandwidth scheduling are accepted but ignored.
	 */
	@Override
	public void syncStarted(boolean syncSummary, Context context) {

	}
	@Override
	public void setSyncScheduleTime(long bandwidthAllowed) {



	}

	@Override
	public void setSyncHighScheduleTime(final Context context) {
		log.warn("sync manager high handler setsyncschedular called");
		log.warn("sync manager high setschedule time called notification manager");
		log.warn("sync manager high handler bgnotification called");
		// A cancelled Timer cannot take new tasks, so the old one is replaced rather than reused;
		// this also drops any sync still pending on it.
		if (syncTimer!=null){
			syncTimer.cancel();
			syncTimer = new Timer();
		}else {
			syncTimer = new Timer();
		}
		syncTimer.purge();
		// The high-sync flag is cleared on every call, even when no task gets scheduled for lack
		// of a connection.
		ApplicationConstantBase.HIGH_SYNC_FLAG=false;
		if (ApplicationUtil.checkInternetConn(context)){
			// Schedules one run of HighFrequencySyncTask after 60000 ms (60 seconds), not a
			// repeating task.
			syncTimer.schedule(new HighFrequencySyncTask(context), 60000L);
		}

	}





	@Override
	public void workerSucceed(ISyncWorkerService worker) {
		// Chooses broadcasts by worker service name; a name that matches no branch sends nothing.
		if (worker.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)){
			String moduleName = ApplicationConstantBase.GET_USER_TOKEN;
			debugLogger.debug("notification module ", new StringBuilder("moduleName ").append(moduleName).append(" send broadcast").toString());
			Intent intent = new Intent("com.refreshuser_info");
			intent.setAction("com.refreshuser_info");
			broadcastManager.sendBroadcast(intent);
		}else if (worker.getWorkerServiceName().equals("talbevel_enrol_get_users_courses_completion")){

			// Clears the course-updating flag before announcing the reload; the publish-course
			// branch below does the same.
			ApplicationUtil.COURSE_DATA_UPDATING=false;
			Intent intent = new Intent("com.course.screenload");
			intent.setAction("com.course.screenload");
			broadcastManager.sendBroadcast(intent);
			Intent intent2=new Intent("com.loadcourse");
			intent2.setAction("com.loadcourse");
			broadcastManager.sendBroadcast(intent2);
		}else if (worker.getWorkerServiceName().equals("local_melimucourse_assign_get_comments")){
			Intent intent = new Intent("com.count.refreshsubmit");
			intent.setAction("com.count.refreshsubmit");
			broadcastManager.sendBroadcast(intent);
		}else if (worker.getWorkerServiceName().equals("local_melimucourse_assign_get_submissions")){
			Intent intent = new Intent("com.talbevel.refreshFiles");
			intent.setAction("com.talbevel.refreshFiles");
			broadcastManager.sendBroadcast(intent);
		}else if (worker.getWorkerServiceName().equals("talbevel_mod_publish_course")){
			ApplicationUtil.COURSE_DATA_UPDATING=false;
			Intent intent = new Intent("com.course.screenload");
			intent.setAction("com.course.screenload");
			broadcastManager.sendBroadcast(intent);
		}else if (worker.getWorkerServiceName().equals("local_melimucourse_course_topics_List")){
			Intent intent = new Intent("com.course.screenload");
			intent.setAction("com.course.screenload");
			broadcastManager.sendBroadcast(intent);
		}
	}

	/**
	 * Worker failures and starts have no handling here, so no broadcast goes out for them.
	 */
	@Override
	public void workerFailed(ISyncWorkerService worker) {

	}

	@Override
	public void startWorker(ISyncWorkerService worker, boolean isMandatory) {

	}

	
}
