package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.PageActivity;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.bean.TopicPageDTOSeriliazed;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.db.DatabaseHelper;
import app.model.PageInputData;
import app.model.AttendanceRecordList;
import app.model.TeacherAttendanceRecord;
import app.model.AssignmentDTO;
import app.log.AppLogger;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

	public DatabaseHelper helper;
	public static SQLiteDatabase database;
	public static AppLogger syncLogger;

	public static String storagePath;

	public Logger logger = null;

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

				attendanceTypeList = (ArrayList<TeacherAttendanceRecord>) arr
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

						String showList = assignmentSubmits.fileName;
						String[] showListArray = null;

						if(showList!=null && showList.contains("|||")){
							showListArray=showList.split("\\|\\|\\|");
						}else{
							showListArray=new String[1];
							showListArray[0]=showList;
						}

						logger.warn("assignment delete the grade files inside saving submissions== "+showListArray.length);

						for (int i = 0; i < showListArray.length; i++) {

							String serverLocation = storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"
									+ File.separator  +showListArray[i];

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
													DatabaseUtils.sqlEscapeString("" + showListArray[i]) + " ",
											context);
							if(returnList !=null && !returnList.isEmpty()){
								// update
								update.bindString(1, showListArray[i]);
								update.bindString(2, fileSize+"");
								update.bindString(3, "");
								update.bindString(4, "");
								update.bindString(5, "1");
								update.bindString(6,assignmentSubmits.serverId);
								update.bindString(7,"submission");
								update.bindString(8,ApplicationUtil.userId);
								update.bindString(9,assignmentSubmits.modName);
								update.bindString(10,showListArray[i]);
								update.execute();
								update.clearBindings();
							} else {
								//insert
								insert.bindString(1,assignmentSubmits.serverId);
								insert.bindString(2,"submission");
								insert.bindString(3,serverLocation);
								insert.bindString(4,fileSize+"");
								insert.bindString(5, "");
								insert.bindString(6, showListArray[i]);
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

}
