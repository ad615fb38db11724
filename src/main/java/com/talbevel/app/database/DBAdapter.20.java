package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;

import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.db.DatabaseHelper;
import app.log.AppLogger;
import b.r.a.a_2;

import com.talbevel.app.activitywallactivity.AddChatRoomWallActivity;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.apache.log4j.Logger;

/**
 * Adapter to database operations not just course related..like notification also
 *
 */
public class DBAdapter extends Exception {
	public DatabaseHelper helper;
	public static String storagePath;
	public static AppLogger syncLogger;
	public Logger logger = null;
	public static SQLiteDatabase database2;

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
					SharedPreferences settings = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, 0);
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
					// The user's file_download status is reset to 0 only when the first post in
					// the list carries a file path. A file on any later post does not reset it.
					if (i == 0) {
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
		// The intent is handed to a_2 for this context and sent through its c method.
		a_2.a(context)
				.c(intent);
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
	 * exception is swallowed and the method returns false. The training_attendees update matches
	 * on training id only, so it sets the URL for every student row of that training.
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
				ApplicationUtil.getInstance().updateDataInDB("training_attendees", values, ApplicationUtil.context, "training_server_id = " + sqlLiteral(serverId) + " ", null);
			}
			entry = true;
		} catch (Exception e) {

		}
		return entry;
	}

	/**
	 * Every value is turned into text with String.valueOf and then quoted as an SQL string
	 * literal, embedded quotes doubled. A null argument becomes the quoted text 'null', not SQL
	 * NULL, so a where clause built from it matches rows holding that word.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
