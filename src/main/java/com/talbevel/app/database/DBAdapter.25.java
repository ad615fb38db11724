package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.LiveClassActivity;
import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.bean.TalbevelLiveClassTrainingData;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.db.DatabaseHelper;
import app.helper.AppHelper;
import app.log.AppLogger;
import app.model.AssignModule;
import app.model.CommunityVideo;
import app.model.ComplianceGraph;
import app.model.GraphHeading;
import app.model.LiveRecording;
import app.model.PendingQuiz;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.apache.log4j.Logger;

/**
 * Holds the open database handles and the upsert routines used during sync. The handles are static
 * and shared across instances, while the synchronized methods lock only the instance they are
 * called on.
 */
public class DBAdapter extends Exception
{
	public static String storagePath;
	public static AppLogger syncLogger;
	public static SQLiteDatabase readDatabase;
	public static SQLiteDatabase database2;
	public static Object lock = new Object();
	public SQLiteDatabase database;
	public Logger logger = null;
	public DatabaseHelper helper;
	
	/**
	 * Writes one heading row for a graph tab: it updates the row if one already matches (tab_id,
	 * graph_id, heading key), and inserts it otherwise. It returns false only when graph is null.
	 * Any failure rolls back and is rethrown.
	 */
	public synchronized boolean saveGraphHeading( ComplianceGraph graph , Context context, GraphHeading graphItem, String tabId)  throws Exception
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
	public ArrayList<AssignModule> getSubmittedAssignments()
	{
		ArrayList<AssignModule> list = new ArrayList<AssignModule>();
		
		try
		{
			// The reads below use positions. Position 0 is activities.name, the assignment_submit
			// columns start at position 1, and topic_name comes after them. Changing the select
			// list or the assignment_submit schema shifts positions 3, 6 and 13.
			Cursor c = readDatabase.rawQuery("select  activities.name,assignment_submit.*,activities.topic_name " +
					" from assignment_submit left join activities on activities.server_id=assignment_submit.server_id" +
					" where is_submit=1 and status=0", null);

			if (c.moveToFirst())
			{
				do
				{
					AssignModule item = new AssignModule();
					item.name = c.getString(0);
					// This value is read but never kept.
					c.getString(2);
					item.submitTime = c.getString(3);
					item.server_id = ""+c.getString(6);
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
	public ArrayList<PendingQuiz> getUnuploadedQuizAnswers()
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
					item.name = c.getString(0);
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
	 * Replaces the stored attendees with the given list. Every row uses the same meeting,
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
			database2.execSQL("delete from training_attendees");
			// A null list makes Arrays.asList throw here, after the table has already been
			// cleared.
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
	 * Replaces training_data with the trainings from talbevelLiveClassData. For each training it
	 * adds or syncs a calendar entry and dispatches an "added" or "updated" notification. Any
	 * failure is logged, rolled back and rethrown.
	 */
	public synchronized boolean saveTrainingData( TalbevelCourseLiveClassDto talbevelLiveClassData  , Context context)  throws Exception
	{
		boolean valid = true;
		
		
		try{
			
			// As with the attendees, this delete is committed on its own, outside the transaction
			// begun below.
			database2.execSQL("delete from training_data");
			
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
}
