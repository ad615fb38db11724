/*
 * Each method gets the shared database through DBAdapter.getInstance2, and rows are matched by
 * student_id and attendance_time. Every write sets is_sync to "0", which marks the row as not yet
 * uploaded. Codes are only ever updated, so updateSecurityCodeInDB changes nothing until
 * updateStudentAttendanceInDB has created the row. The reads skip rows whose is_deleted is not
 * '0'.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AttendanceRecord;

import java.util.ArrayList;

// Attendance marked on the device (common_attendance_detail): one row per student and attendance time; attendance_status 1 present, 0 absent.
public class CommonAttendanceEntity {

	public Context context;

	public CommonAttendanceEntity(Context context) {
		this.context = context;
	}

	/**
	 * Writes a student's mark for the record's attendance date (the row is added when missing)
	 * with is_sync 0, so it is uploaded later. Returns the number of rows written.
	 */
	public int updateStudentAttendanceInDB(AttendanceRecord student, Location location) {
		DBAdapter db = DBAdapter.getInstance2(context);
		ContentValues values = new ContentValues();
		// The int is stored as text; 1 becomes "1". Readers count only "1" as present.
		values.put("attendance_status", String.valueOf(student.present));
		values.put("is_sync", "0");
		values.put("modified_time", String.valueOf(ApplicationUtil.getCurrentUnixTime()));
		values.put("teacher_id", ApplicationUtil.userId);
		// Without a location, lat_lng is not in the values, so an update keeps the stored value.
		if (location != null) {
			values.put("lat_lng", location.getLatitude() + "," + location.getLongitude());
		}
		// An update is tried first, so marking the same student and time again overwrites the old
		// mark instead of adding a row.
		int updated = db.updateRows("common_attendance_detail", values, "student_id=? and attendance_time=?",
				new String[]{String.valueOf(student.id), String.valueOf(student.attendanceDate)});
		// The insert reuses the values already filled above and adds the key columns and the
		// creation time.
		if (updated == 0) {
			values.put("student_id", student.id);
			values.put("attendance_time", student.attendanceDate);
			values.put("created_date", String.valueOf(ApplicationUtil.getCurrentUnixTime()));
			try {
				// A positive result from insertRow counts as one row written; anything else, or an
				// exception, gives 0.
				updated = db.insertRow("common_attendance_detail", null, values) > 0 ? 1 : 0;
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
				updated = 0;
			}
		}
		return updated;
	}

	/**
	 * Stores the security and secondary codes of a student's mark. Returns the number of rows
	 * changed, -1 when the database could not be written.
	 */
	public int updateSecurityCodeInDB(AttendanceRecord student, String securityCode, String secondaryCode) {
		try {
			ContentValues values = new ContentValues();
			values.put("security_code", securityCode);
			values.put("attendance_code", secondaryCode);
			values.put("is_sync", "0");
			// Returns the number of rows updated, so 0 means there is no mark yet for that student
			// and time; -1 is only for an exception.
			return DBAdapter.getInstance2(context).updateRows("common_attendance_detail", values,
					"student_id=? and attendance_time=?",
					new String[]{String.valueOf(student.id), String.valueOf(student.attendanceDate)});
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			return -1;
		}
	}

	/**
	 * The marks of one attendance date: {present, absent}.
	 */
	public int[] getAttendanceStatus(String attendanceDate, String timeSlot, String subjectName, String remarks) {
		// SUM over no rows gives NULL, which becomes 0 below; any status other than '1', NULL
		// included, counts as absent. For example, statuses 1, 1, 0 give {2, 1}.
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select sum(case when attendance_status='1' then 1 else 0 end),"
						+ " sum(case when attendance_status='1' then 0 else 1 end)"
						+ " from common_attendance_detail where attendance_time=? and is_deleted='0'",
				String.valueOf(attendanceDate));
		int[] status = new int[]{0, 0};
		// The aggregate query returns one row even when nothing matches, so this branch runs then
		// too.
		if (!rows.isEmpty()) {
			status[0] = rows.get(0).get(0) == null ? 0 : Integer.parseInt(rows.get(0).get(0));
			status[1] = rows.get(0).get(1) == null ? 0 : Integer.parseInt(rows.get(0).get(1));
		}
		return status;
	}

	/**
	 * The marks of a course between two attendance times (unix seconds, both included), oldest
	 * first; timestamp holds the attendance time.
	 */
	public ArrayList<AttendanceRecord> getAttendanceList(long courseId, String fromDate, String toDate) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select student_id, attendance_status, attendance_time, security_code, attendance_code, is_sync,"
						+ " modified_time from common_attendance_detail where course_server_id=? and is_deleted='0'"
						+ " and attendance_time >= ? and attendance_time <= ? order by attendance_time",
				String.valueOf(courseId), String.valueOf(fromDate), String.valueOf(toDate));
		ArrayList<AttendanceRecord> records = new ArrayList<AttendanceRecord>();
		// The times are passed as text, and the rows come back in the query's ascending order of
		// attendance time.
		for (ArrayList<String> row : rows) {
			AttendanceRecord record = new AttendanceRecord();
			record.id = row.get(0);
			// Only "1" is present; any other stored value reads as absent.
			record.present = "1".equals(row.get(1)) ? 1 : 0;
			record.attendanceDate = row.get(2);
			// One column fills attendanceDate, timestamp and attendanceTime, so all three hold the
			// same value.
			record.timestamp = row.get(2);
			record.attendanceTime = row.get(2);
			record.securityCode = row.get(3);
			record.secondaryCode = row.get(4);
			// Rows written by this class hold "0", so their syncFlag stays 0 until another part of
			// the app sets is_sync to "1".
			record.syncFlag = "1".equals(row.get(5)) ? 1 : 0;
			record.markedTime = row.get(6);
			records.add(record);
		}
		return records;
	}
}
