package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.AddDiscussionPostActivity;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.model.GraphData;
import app.db.DatabaseHelper;
import app.log.AppLogger;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

	public DatabaseHelper helper;

	public static AppLogger syncLogger;

	public static SQLiteDatabase database2;

	public Logger logger = null;

	public static String storagePath;
	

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
			
			for (int i = 0; i < messageInputDtoList.size(); i++) 
			{
				
				
				
				if (messageInputDtoList.get(i).getFilepath() != null && !messageInputDtoList.get(i).getFilepath().isEmpty()) 
				{
					
					File file109=null;
					ContentValues contVal109 = new ContentValues();
					
					
					//  check whether the attached file is already available locally
					if(messageInputDtoList.get(i).getUserid().equals(ApplicationUtil.userId)){
						
						 file109=new File(storagePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"media"+File.separator+"sent"+File.separator,messageInputDtoList.get(i).getFileName());					
						
					}
					else{
						
						 file109=new File(storagePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"media"+File.separator,messageInputDtoList.get(i).getFileName());					
						
					}
					
					if(file109.exists())
					{
						syncLogger.log("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
						contVal109.put("status", "1");
					}
					else
					{
						syncLogger.log("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
						contVal109.put("status", "0");
					}
					
					contVal109.put("method",messageInputDtoList.get(i).getFilepath() + "?forcedownload=1");
					contVal109.put("name", messageInputDtoList.get(i).getFileName());
					contVal109.put("is_upload", "D");
					contVal109.put("time_stamp", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
					contVal109.put("total_file_size", messageInputDtoList.get(i).getFilesize());
					contVal109.put("module_name", "forumpost");

					final String syncSelection = "server_id=" + DatabaseUtils.sqlEscapeString("" + messageInputDtoList.get(i).getPostid()) + " and module_name='forumpost'";
					final ArrayList<ArrayList<String>> objectSync = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, syncSelection, context);
					syncLogger.log("course forum post sync ", "sync_table data server_id='" + messageInputDtoList.get(i).getPostid() + "' and method ='" + messageInputDtoList.get(i).getFilepath() + "'");
					if (objectSync != null && !objectSync.isEmpty()) {
						syncLogger.log("course forum post sync ", "sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_table", contVal109, context, syncSelection, null);
					} else {

						contVal109.put("server_id", messageInputDtoList.get(i).getPostid());
						ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, contVal109, context);
					}
					if (i == 0) {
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

	
}
