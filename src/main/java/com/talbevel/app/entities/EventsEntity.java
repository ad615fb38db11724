package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.client.core.model.TimetableEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Calendar events (event) and conference sessions (course, course_user) of the local database.
public class EventsEntity {

	public Context context;

	public EventsEntity(Context context) {
		this.context = context;
	}

	/**
	 * The events of the day of the given date (DateFormat.getDateTimeInstance() text; the current
	 * day when it cannot be read), ordered by start time.
	 */
	public ArrayList<TimetableEntry> getDashBoardTimebleKid(String dateText) {
		Calendar day = Calendar.getInstance();
		try {
			// Parsed with the default locale's date-time format. Unreadable or null text leaves
			// the current time, so today is shown.
			Date date = java.text.DateFormat.getDateTimeInstance().parse(dateText);
			day.setTime(date);
		} catch (ParseException | NullPointerException e) {
			ApplicationUtil.loggerInfo(e);
		}
		// Midnight in the device's time zone.
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long start = day.getTimeInMillis() / 1000;
		// The window is [midnight, midnight + 86400 s). On a day with a daylight-saving change,
		// that is not exactly the calendar day.
		long end = start + 24 * 60 * 60;
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select e.name, e.description, e.timestart, e.timeduration, e.courseid, c.full_name, e.eventtype"
						+ " from event e left join course c on c.course_server_id=e.courseid"
						+ " where e.timestart >= ? and e.timestart < ? order by e.timestart",
				String.valueOf(start), String.valueOf(end));
		ArrayList<TimetableEntry> entries = new ArrayList<TimetableEntry>();
		// 12-hour clock in the default locale, e.g. 14:05 shows as 02:05 PM.
		SimpleDateFormat time = new SimpleDateFormat("hh:mm a", Locale.getDefault());
		for (ArrayList<String> row : rows) {
			TimetableEntry entry = new TimetableEntry();
			entry.name = row.get(0);
			entry.description = row.get(1);
			// A null start or duration is taken as 0. Non-numeric text throws
			// NumberFormatException.
			long startTime = row.get(2) == null ? 0 : Long.parseLong(row.get(2));
			long duration = row.get(3) == null ? 0 : Long.parseLong(row.get(3));
			entry.startTime = time.format(new Date(startTime * 1000));
			// Seconds are converted to milliseconds. For example, a 3600 s duration from 09:00 AM
			// ends at 10:00 AM.
			entry.endTime = time.format(new Date((startTime + duration) * 1000));
			entry.courseId = row.get(4);
			entry.courseName = row.get(5);
			entry.eventType = row.get(6);
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * A conference session (a course) by its server id: start, end, short name, full name,
	 * summary, hall, calendar uri.
	 */
	public ArrayList<ArrayList<String>> detailSessionSubscribed(Context context, String sessionId) {
		// Uses the context argument, not the field. When the course has several course_user rows,
		// limit 1 takes any one.
		return DBAdapter.getInstance2(context).selectRows(
				"select c.startdate, c.enddate, c.short_name, c.full_name, c.course_summary, cu.hall_name, cu.calender_uri"
						+ " from course c left join course_user cu on cu.course_server_id=c.course_server_id"
						+ " where c.course_server_id=? limit 1", String.valueOf(sessionId));
	}

	/**
	 * How many stored events have this server id.
	 */
	public int getEventCount(String eventId) {
		String count = DBAdapter.getInstance2(context).selectString(
				"select count(*) from event where event_server_id=?", String.valueOf(eventId));
		// count(*) always yields a row, so null here means the query itself returned nothing.
		return count == null ? 0 : Integer.parseInt(count);
	}
}
