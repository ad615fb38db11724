package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.EventActivity;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.db.DatabaseHelper;
import app.log.AppLogger;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

	public DatabaseHelper talbevelDBHelper;
	public static SQLiteDatabase myWDataBase,myRDataBase;

	public Logger logger1 = null;
	public static AppLogger syncLogger;
	public static String storagePath;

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

									ArrayList<String> myRec22 = myResultList
											.get(j);
									String localstorage_path = myRec22
											.get(2);
									String id = myRec22.get(0);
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

	}
