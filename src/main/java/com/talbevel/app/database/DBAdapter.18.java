package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import lib.core.app.entity.AttendanceDetail;
import app.model.AttendanceEntity2;
import lib.core.app.entity.AttendanceResponse;
import lib.core.app.entity.AwardAchievement;
import lib.core.app.entity.AwardDetail;
import app.log.AppLogger;
import app.db.DatabaseHelper;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
	
	public static SQLiteDatabase database2;
	public static AppLogger syncLogger;
	public Logger logger = null;
	public static SQLiteDatabase readDatabase;
	public static String storagePath;
	public DatabaseHelper helper;
	public ArrayList<ArrayList<String>> queryRows(String table, String[] items, String where,String[] whereargs,String gby,String pib,String orderby) {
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
	public ArrayList<ArrayList<String>> queryRowsWithDebug(String table, String[] items, String where,String[] whereargs,String gby,String pib,String orderby) {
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
			listDetails=attendanceDetailsResponse.getAttendanceList();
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
	
	public ArrayList<ArrayList<String>> queryRowsLogged(String table, String[] items, String where,String[] whereargs,String gby,String pib,String orderby) {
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

				ArrayList<AttendanceEntity2> listDto = new ArrayList<AttendanceEntity2>();
				ArrayList<ArrayList<String>> courseList = null;
				listDto=studentList.getListDto();
				String ins = "INSERT INTO attendance_detail_student ( attendance_uninque_id, teacher_userid, courseid, attendance_datetime, sync_status, attendanceStatus, attendanceOpenTime, wifi_id, teacher_open_wifiid, reason) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				String updateQuery = "UPDATE attendance_detail_student SET attendanceStatus= ?, reason= ? where attendance_uninque_id=? and courseid= ?";
				
				database2.beginTransactionNonExclusive();

				SQLiteStatement insert = database2.compileStatement(ins);
				SQLiteStatement update = database2.compileStatement(updateQuery);
				
				for(int i=0; i<listDto.size();i++){
						courseList = ApplicationUtil.getInstance().uploadListFromDB("attendance_detail_student", new String[] {"attendance_uninque_id"}, "attendance_uninque_id="+DatabaseUtils.sqlEscapeString(""+listDto.get(i).attendanceUniqueId), context); 
					
						if(courseList!=null && !courseList.isEmpty()){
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

				ContentValues attentioStastus = new ContentValues();
				if (new File(storagePath + File.separator + ApplicationConstant.FOLDER_NAME
						+ File.separator + "content" + File.separator + "image" + File.separator
						+ listDetails.get(j).getUniqueId()+"_"+listDetails.get(j).getBadgeLogoName()).exists()) {
					syncLogger.log("award image sync ", "Fileeee-->checkFileStatus-----> update to 1");
					attentioStastus.put("status", "1");
				} else {
					syncLogger.log("award image sync ", "Fileeee-->checkFileStatus-----> update to 0");
					attentioStastus.put("status", "0");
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
}
