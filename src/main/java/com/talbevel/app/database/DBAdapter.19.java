package com.talbevel.app.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Html;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.db.DatabaseHelper;
import app.log.AppLogger;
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
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.log4j.Logger;

/**
 * Holds shared static handles: writes go through mbstatsDb and plain reads through readDatabase,
 * so both must be opened before any method here runs. The synchronized save methods lock only this
 * instance, so two instances can still write at once.
 */
public class DBAdapter extends Exception {
	public Logger logger = null;
	public static SQLiteDatabase mbstatsDb;
	public static SQLiteDatabase readDatabase;
	public DatabaseHelper helper;
	public static AppLogger syncLogger;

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

					dataArr = ApplicationUtil.getInstance().uploadListFromDB("topic_user", new String[] {"topic_server_id","is_sync"}, "user_id = " + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId) + " AND topic_server_id = "+ DatabaseUtils.sqlEscapeString("" + topicCompletionItem.topicServerId),contx);

					logger.info("topic completion after select inside for loop --> "+ i + " time is===> "+ ApplicationUtil.getDate());

					if(dataArr!=null && dataArr.size()>0)
					{
						if(dataArr.get(0).get(1)!=null && dataArr.get(0).get(1).equalsIgnoreCase("Y")) 
						{
							update.bindString(1, "" + topicCompletionItem.topicCompletion);
							update.bindString(2, "" + topicCompletionItem.readCount);	
							update.bindString(3, "" + topicCompletionItem.preUseTime);	
							update.bindString(4, "" + topicCompletionItem.spentTimeTopicRead);	
		
							update.bindString(5, "" + topicCompletionItem.topicServerId);	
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
						
						insert.bindString(5, "" + topicCompletionItem.topicServerId);	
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
			cursor = readDatabase.query(table, columns, whereClause, null, null, null, null);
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
		values.put(CalendarContract.Events.EVENT_STATUS, CalendarContract.Events.STATUS_CONFIRMED);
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
		values2.put(CalendarContract.Events.EVENT_STATUS, CalendarContract.Events.STATUS_CONFIRMED);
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

}
