/*
 * Reads scheduled training rows from the local database and turns them into ClassItem objects for
 * live-class lists and detail views. Each method builds a SQL string by concatenating escaped ids,
 * runs it through ApplicationUtil or DBAdapter with the context given to the constructor, and
 * reads the returned rows as lists of strings by column position. The student and teacher list
 * methods run two near-identical queries, one joining participant and one joining
 * participant_admin for the teacher's name. They merge the two results, drop identical rows, and
 * interleave header items between the class items. The two detail methods return one ClassItem
 * built from the last matching row, or null when nothing matches.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ClassItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps no state besides the context, so every call queries the database again and reflects its
 * contents at that moment.
 */
public class LiveClassEntity {
	
	/**
	 * Passed to every query helper in this class, so it must be set before any list or detail
	 * method is called; the constructor is the only place in this class that sets it.
	 */
	public Context context;
	public LiveClassEntity(Context context)
	{
		this.context = context;
	}

	/**
	 * Doubles each single quote so the value stays inside a SQL '...' literal, e.g. O'Brien
	 * becomes O''Brien. A null input returns null, and Java string concatenation then writes the
	 * text null into the query.
	 */
	private static String escapeSqlLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Builds one ClassItem per training of the given course, newest start first, with no header
	 * rows and no attendee-specific data. Returns an empty list, never null, when the query yields
	 * nothing.
	 */
	public ArrayList<ClassItem> getAllLiveClassesList(String courseId)
	{
		ArrayList<ClassItem> liveClassList = new ArrayList<>();
		ArrayList<ArrayList<String>> liveClassData = new ArrayList<>();
		
		// The left join on course keeps a training whose course row is missing, leaving full_name
		// null. The inner join on participant drops any training whose teacher_id has no
		// participant row. Column positions are fixed by this select list: 0 training id, 3 start
		// time, 8 join url, 9 course name, 10 isAttendee, 11 and 12 teacher names, 13
		// timeout_time.
		String liveClassQuery = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time from training_data td left join course c on (td.course_server_id = c.course_server_id) join participant p on (p.participant_server_id=td.teacher_id) where td.course_server_id= '"+escapeSqlLiteral(courseId)+" ' order by td.training_start_time DESC";
		// Rows come back as lists of strings indexed by the select order; the null and size check
		// below turns a null or empty result into an empty list.
		liveClassData = ApplicationUtil.getInstance().selectListFromQuery(liveClassQuery, context);
		
		if(liveClassData!=null && liveClassData.size()>0)
		{
			for(int i=0; i<liveClassData.size(); i++)
			{
				ClassItem liveClass = new ClassItem();
				// Every column uses the same guard: the value must be non-null, non-empty and not
				// the text null in any letter case, otherwise the ClassItem field keeps its
				// default. The repeated null test does not change the result.
				if(liveClassData.get(i).get(0)!=null && liveClassData.get(i).get(0).length() > 0  && liveClassData.get(i).get(0)!=null && ! liveClassData.get(i).get(0).equalsIgnoreCase("Null"))
				{
					liveClass.id = liveClassData.get(i).get(0);
				}
				if(liveClassData.get(i).get(1)!=null && liveClassData.get(i).get(1).length() > 0  && liveClassData.get(i).get(1)!=null && ! liveClassData.get(i).get(1).equalsIgnoreCase("NUll"))
				{
					liveClass.name = liveClassData.get(i).get(1);
				}
				
				if(liveClassData.get(i).get(2)!=null && liveClassData.get(i).get(2).length() > 0  && liveClassData.get(i).get(2)!=null && ! liveClassData.get(i).get(2).equalsIgnoreCase("NUll"))
				{
					liveClass.courseId = liveClassData.get(i).get(2);
				}
				if(liveClassData.get(i).get(3)!=null && liveClassData.get(i).get(3).length() > 0  && liveClassData.get(i).get(3)!=null && ! liveClassData.get(i).get(3).equalsIgnoreCase("NUll"))
				{
					// Column 3 is kept twice, once formatted as a 12-hour clock time such as 02:05
					// PM and once raw in startTime.
					liveClass.displayDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"hh:mm a");
				}
				if(liveClassData.get(i).get(4)!=null && liveClassData.get(i).get(4).length() > 0  && liveClassData.get(i).get(4)!=null && ! liveClassData.get(i).get(4).equalsIgnoreCase("NUll"))
				{
					liveClass.durationMinutes = liveClassData.get(i).get(4);
				}
				if(liveClassData.get(i).get(6)!=null && liveClassData.get(i).get(6).length() > 0  && liveClassData.get(i).get(6)!=null && ! liveClassData.get(i).get(6).equalsIgnoreCase("NUll"))
				{
					String rowBlockId = liveClassData.get(i).get(6);
				}
				if(liveClassData.get(i).get(7)!=null && liveClassData.get(i).get(7).length() > 0  && liveClassData.get(i).get(7)!=null && ! liveClassData.get(i).get(7).equalsIgnoreCase("NUll"))
				{
					liveClass.topicId = liveClassData.get(i).get(7);
				}
				if(liveClassData.get(i).get(8)!=null && liveClassData.get(i).get(8).length() > 0  && liveClassData.get(i).get(8)!=null && ! liveClassData.get(i).get(8).equalsIgnoreCase("NUll"))
				{
					liveClass.joinUrl = liveClassData.get(i).get(8);
				}
				if(liveClassData.get(i).get(9)!=null && liveClassData.get(i).get(9).length() > 0  && liveClassData.get(i).get(9)!=null && ! liveClassData.get(i).get(9).equalsIgnoreCase("NUll"))
				{
					liveClass.courseName = liveClassData.get(i).get(9);
				}				
				// isAttendee is parsed as an int; a non-numeric value throws NumberFormatException
				// and ends the whole call with no list returned.
				if(liveClassData.get(i).get(10)!=null && liveClassData.get(i).get(10).length() > 0  && liveClassData.get(i).get(10)!=null && ! liveClassData.get(i).get(10).equalsIgnoreCase("NUll"))
				{
					liveClass.attendeeStatus = Integer.parseInt(liveClassData.get(i).get(10));
				}
				// The organizer is set only when both first name (column 11) and last name (column
				// 12) pass the guard, joined by one space; with only one of them the field stays
				// at its default.
				if(liveClassData.get(i).get(11)!=null && liveClassData.get(i).get(11).length() > 0  && liveClassData.get(i).get(11)!=null && ! liveClassData.get(i).get(11).equalsIgnoreCase("NUll"))
				{					
					if(liveClassData.get(i).get(12)!=null && liveClassData.get(i).get(12).length() > 0  && liveClassData.get(i).get(12)!=null && ! liveClassData.get(i).get(12).equalsIgnoreCase("Null"))
					{
						liveClass.organizer = liveClassData.get(i).get(11)+" "+liveClassData.get(i).get(12);
					}
				}
				// The timeout_time column is stored as preJoinMinutes, parsed as an int with the
				// same NumberFormatException risk as column 10.
				if(liveClassData.get(i).get(13)!=null && liveClassData.get(i).get(13).length() > 0  && liveClassData.get(i).get(13)!=null && ! liveClassData.get(i).get(13).equalsIgnoreCase("NUll"))
				{
					liveClass.preJoinMinutes = Integer.parseInt(liveClassData.get(i).get(13));
				}
				if(liveClassData.get(i).get(3)!=null && liveClassData.get(i).get(3).length() > 0  && liveClassData.get(i).get(3)!=null && ! liveClassData.get(i).get(3).equalsIgnoreCase("NUll"))
				{
					liveClass.startTime = liveClassData.get(i).get(3);
				}
				// Each row adds an item even when every guarded column was empty, so the list size
				// equals the row count.
				liveClassList.add(liveClass);
			}
		}
		return liveClassList;
	}

	/**
	 * Builds the student's list of trainings with day header items inserted, using the current
	 * user's id for the attendee join. Both queries use a ? placeholder bound to
	 * ApplicationUtil.userId.
	 */
	public ArrayList<ClassItem> getAllLiveClassesListForStudent(String courseId, String topicId, String blockId)
	{
		ArrayList<ClassItem> liveClassList = new ArrayList<>();
		ArrayList<ArrayList<String>> liveClassData = new ArrayList<>();
		ArrayList<ArrayList<String>> liveClassDataTeacher = new ArrayList<>();

		String liveClassQuery="";
		String liveClassQueryForTeacher="";
		// Picks one of four filters: topic and block, topic only, every training when courseId is
		// "-1", or one course. A blockId without a topicId is ignored. When topicId is null,
		// courseId must not be null, since equalsIgnoreCase is called on it.
		if(topicId != null  && blockId != null){
			// The block filter maps the block's unique id to its server id through a subquery
			// limited to the same course and topic. This is the only branch that filters on
			// training_course_id instead of course_server_id and inner-joins blocks and topic, so
			// trainings without those rows are dropped. Its ASC order is replaced by the sort
			// below.
			liveClassQuery = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time , ta.join_url,td.slot_id from training_data td left join course c on (td.course_server_id = c.course_server_id) join participant p on (p.participant_server_id=td.teacher_id) join blocks b on(b.block_server_id=td.block_id) join topic t on(t.topic_server_id=td.topic_id) left join training_attendees ta on (ta.training_server_id =td.training_server_id and ta.student_id=?) where td.training_course_id= '"+escapeSqlLiteral(courseId)+" ' and td.topic_id= '"+escapeSqlLiteral(topicId)+"'"+" and td.block_id= (Select block_server_id from blocks where block_unique_id= '"+escapeSqlLiteral(blockId)+"'"+" and course_server_id= '"+escapeSqlLiteral(courseId)+"'"+" and topic_server_id= '"+escapeSqlLiteral(topicId)+"') order by td.training_start_time ASC";
			// Identical to the query above except that the teacher's names come from
			// participant_admin, so trainings taught by admin users are also found.
			liveClassQueryForTeacher = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time , ta.join_url,td.slot_id from training_data td left join course c on (td.course_server_id = c.course_server_id) join participant_admin p on (p.participant_server_id=td.teacher_id) join blocks b on(b.block_server_id=td.block_id) join topic t on(t.topic_server_id=td.topic_id) left join training_attendees ta on (ta.training_server_id =td.training_server_id and ta.student_id=?) where td.training_course_id= '"+escapeSqlLiteral(courseId)+" ' and td.topic_id= '"+escapeSqlLiteral(topicId)+"'"+" and td.block_id= (Select block_server_id from blocks where block_unique_id= '"+escapeSqlLiteral(blockId)+"'"+" and course_server_id= '"+escapeSqlLiteral(courseId)+"'"+" and topic_server_id= '"+escapeSqlLiteral(topicId)+"') order by td.training_start_time ASC";
		}else if(topicId != null){
			// The left join on training_attendees takes only the current user's row, so column 14
			// is the user's own join url, or null when the user is not an attendee.
			liveClassQuery = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time , ta.join_url,td.slot_id from training_data td left join course c on (td.course_server_id = c.course_server_id) join participant p on (p.participant_server_id=td.teacher_id) left join training_attendees ta on (ta.training_server_id =td.training_server_id and ta.student_id=?) where td.course_server_id= '"+escapeSqlLiteral(courseId)+" ' and td.topic_id= '"+escapeSqlLiteral(topicId)+"' order by td.training_start_time DESC ";
			liveClassQueryForTeacher = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time , ta.join_url,td.slot_id from training_data td left join course c on (td.course_server_id = c.course_server_id) join participant_admin p on (p.participant_server_id=td.teacher_id) left join training_attendees ta on (ta.training_server_id =td.training_server_id and ta.student_id=?) where td.course_server_id= '"+escapeSqlLiteral(courseId)+" ' and td.topic_id= '"+escapeSqlLiteral(topicId)+"' order by td.training_start_time DESC ";
		}
		else if(courseId.equalsIgnoreCase("-1"))
		{
			// No where clause, so every stored training is returned whatever its course. Columns
			// stay in the same 16 positions as the other branches.
			liveClassQuery = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.join_url , c.full_name , td.isAttendee,p.first_name,p.last_name, td.timeout_time , ta.join_url,td.slot_id from training_data td left join course c on (td.course_server_id = c.course_server_id) join participant p on (p.participant_server_id=td.teacher_id) left join training_attendees ta on (ta.training_server_id =td.training_server_id and ta.student_id=?) order by td.training_start_time DESC";
			liveClassQueryForTeacher = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.join_url , c.full_name , td.isAttendee,p.first_name,p.last_name, td.timeout_time , ta.join_url,td.slot_id from training_data td left join course c on (td.course_server_id = c.course_server_id) join participant_admin p on (p.participant_server_id=td.teacher_id) left join training_attendees ta on (ta.training_server_id =td.training_server_id and ta.student_id=?) order by td.training_start_time DESC";
		}
		else
		{
			// Same as the topic-only branch without the topic filter.
			liveClassQuery = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time , ta.join_url,td.slot_id from training_data td left join course c on (td.course_server_id = c.course_server_id) join participant p on (p.participant_server_id=td.teacher_id) left join training_attendees ta on (ta.training_server_id =td.training_server_id and ta.student_id=?) where td.course_server_id= '"+escapeSqlLiteral(courseId)+" ' order by td.training_start_time DESC";
			liveClassQueryForTeacher = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time , ta.join_url,td.slot_id from training_data td left join course c on (td.course_server_id = c.course_server_id) join participant_admin p on (p.participant_server_id=td.teacher_id) left join training_attendees ta on (ta.training_server_id =td.training_server_id and ta.student_id=?) where td.course_server_id= '"+escapeSqlLiteral(courseId)+" ' order by td.training_start_time DESC";
		}
		// Both result lists are dereferenced below without a null check; selectRows always returns
		// a list. The one argument is the current user's id for the attendee join.
		liveClassDataTeacher = DBAdapter.getInstance2(context).selectRows(liveClassQueryForTeacher, ApplicationUtil.userId);
		// The student query's rows are loaded second but placed first in the merge, so on
		// duplicates the participant row is the one kept.
		liveClassData = DBAdapter.getInstance2(context).selectRows(liveClassQuery, ApplicationUtil.userId);

		// merge rows from both participant tables and drop duplicates
		liveClassData.addAll(liveClassDataTeacher);
		// ArrayList.contains compares rows with equals, which checks every column string in order.
		// Two rows collapse only when all 16 columns match, e.g. when a teacher appears in both
		// participant tables with the same names. Differing names keep both rows. The check scans
		// uniqueList for each row, so the cost grows with the square of the row count.
		ArrayList<ArrayList<String>> uniqueList = new ArrayList<ArrayList<String>>();
		for(ArrayList<String> liveobj:liveClassData){
			if(uniqueList.contains(liveobj)){

			}else{
				uniqueList.add(liveobj);
			}
		}
		// The deduplicated rows replace the merged list in place, so the later code reads only
		// unique rows.
		liveClassData.clear();
		liveClassData.addAll(uniqueList);
		// Sorts ascending by column 3 compared as text, replacing each query's own order. Text
		// order matches time order only when all timestamps have the same number of digits. Column
		// 3 must be non-null on every row, because compareTo is called on it. The sort is stable,
		// so rows with equal start text keep their merge order.
		Collections.sort(liveClassData, new Comparator<ArrayList<String>>() {
			@Override
			public int compare(ArrayList<String> first, ArrayList<String> second) {
				return first.get(3).compareTo(second.get(3));
			}
		});

		// Each iteration may add one header and then always adds one class item. For example,
		// starts on Monday 09:00, Monday 14:00 and Tuesday 10:00 produce header Monday, class,
		// class, header Tuesday, class.
		if(liveClassData.size()>0)
		{
			for(int i=0; i<liveClassData.size(); i++)
			{

				// day header row before the first class
				if(i==0 && liveClassData.get(0) .get(3)!=null && liveClassData.get(0) .get(3).length() > 0  && liveClassData.get(0) .get(3)!=null && ! liveClassData.get(0) .get(3).equalsIgnoreCase("Null"))
				{
					// Header items carry only dateHeader, the fixed blockName and a startTime;
					// every other ClassItem field keeps its default.
					ClassItem liveClass = new ClassItem();
					liveClass.dateHeader = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(0) .get(3),"EEEE, dd MMM");
					// Header rows are told apart from class rows by their dateHeader and a
					// fixed blockName. They carry no training id.
					liveClass.blockName = "Block Name";
					// The header's startTime is the helper's result for column 3 parsed as a long;
					// a non-numeric start time throws NumberFormatException here.
					liveClass.startTime = ApplicationUtil.getMidMoringTimeStamp(Long.parseLong(liveClassData.get(i).get(3)));
					liveClassList.add(liveClass);
				}
				// new day header row whenever the day changes
				if(i>0 && i<liveClassData.size() && liveClassData.get(i) .get(3)!=null && liveClassData.get(i) .get(3).length() > 0  && liveClassData.get(i).get(3)!=null && ! liveClassData.get(i).get(3).equalsIgnoreCase("Null"))
				{
					// A new header needs both the current and the previous row to have a usable
					// start time. If the previous row's start is empty, no header is added even
					// when the day differs.
					if(liveClassData.get(i-1) .get(3)!=null && liveClassData.get(i-1) .get(3).length() > 0  && liveClassData.get(i-1) .get(3)!=null && ! liveClassData.get(i-1) .get(3).equalsIgnoreCase("Null"))
					{
						// Days are compared as formatted text, ignoring case, so two starts that
						// format to the same weekday, day and month count as one day.
						if(!ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"EEEE, dd MMM").equalsIgnoreCase
								(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i-1) .get(3),"EEEE, dd MMM")))
						{
							ClassItem e = new ClassItem();
							e.dateHeader = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"EEEE, dd MMM");
							e.blockName = "Block Name";
							e.startTime = ApplicationUtil.getMidMoringTimeStamp(Long.parseLong(liveClassData.get(i).get(3)));
							liveClassList.add(e);
						}
					}
				}
				
				
				// The class item is added after any header for its day, so each header sits
				// directly before the first class of that day.
				ClassItem liveClass = new ClassItem();
				if(liveClassData.get(i).get(0)!=null && liveClassData.get(i).get(0).length() > 0  && liveClassData.get(i).get(0)!=null && ! liveClassData.get(i).get(0).equalsIgnoreCase("Null"))
				{
					liveClass.id = liveClassData.get(i).get(0) ;
				}
				if(liveClassData.get(i).get(1)!=null && liveClassData.get(i).get(1).length() > 0  && liveClassData.get(i).get(1)!=null && ! liveClassData.get(i).get(1).equalsIgnoreCase("NUll"))
				{
					liveClass.name = liveClassData.get(i).get(1) ;
				}
				
				if(liveClassData.get(i).get(2)!=null && liveClassData.get(i).get(2).length() > 0  && liveClassData.get(i).get(2)!=null && ! liveClassData.get(i).get(2).equalsIgnoreCase("NUll"))
				{
					liveClass.courseId = liveClassData.get(i).get(2) ;
				}
				if(liveClassData.get(i).get(3)!=null && liveClassData.get(i).get(3).length() > 0  && liveClassData.get(i).get(3)!=null && ! liveClassData.get(i).get(3).equalsIgnoreCase("NUll"))
				{
					// Only the time of day goes into displayDate; the day itself is shown by the
					// header item above.
					liveClass.displayDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"hh:mm a");
				}
				if(liveClassData.get(i).get(4)!=null && liveClassData.get(i).get(4).length() > 0  && liveClassData.get(i).get(4)!=null && ! liveClassData.get(i).get(4).equalsIgnoreCase("NUll"))
				{
					liveClass.durationMinutes = liveClassData.get(i).get(4) ;
				}
				if(liveClassData.get(i).get(6)!=null && liveClassData.get(i).get(6).length() > 0  && liveClassData.get(i).get(6)!=null && ! liveClassData.get(i).get(6).equalsIgnoreCase("NUll"))
				{
					String rowBlockId = liveClassData.get(i).get(6) ;
				}
				if(liveClassData.get(i).get(7)!=null && liveClassData.get(i).get(7).length() > 0  && liveClassData.get(i).get(7)!=null && ! liveClassData.get(i).get(7).equalsIgnoreCase("NUll"))
				{
					liveClass.topicId = liveClassData.get(i).get(7) ;
				}
				if(liveClassData.get(i).get(8)!=null && liveClassData.get(i).get(8).length() > 0  && liveClassData.get(i).get(8)!=null && ! liveClassData.get(i).get(8).equalsIgnoreCase("NUll"))
				{
					liveClass.joinUrl = liveClassData.get(i).get(8) ;
				}
				if(liveClassData.get(i).get(9)!=null && liveClassData.get(i).get(9).length() > 0  && liveClassData.get(i).get(9)!=null && ! liveClassData.get(i).get(9).equalsIgnoreCase("NUll"))
				{
					liveClass.courseName = liveClassData.get(i).get(9) ;
				}				
				if(liveClassData.get(i).get(10)!=null && liveClassData.get(i).get(10).length() > 0  && liveClassData.get(i).get(10)!=null && ! liveClassData.get(i).get(10).equalsIgnoreCase("NUll"))
				{
					// Same int parse of isAttendee as in the course list; a non-numeric value
					// aborts the call.
					liveClass.attendeeStatus = Integer.parseInt(liveClassData.get(i).get(10));
				}
				if(liveClassData.get(i).get(11)!=null && liveClassData.get(i).get(11).length() > 0  && liveClassData.get(i).get(11)!=null && ! liveClassData.get(i).get(11).equalsIgnoreCase("NUll"))
				{					
					if(liveClassData.get(i).get(12)!=null && liveClassData.get(i).get(12).length() > 0  && liveClassData.get(i).get(12)!=null && ! liveClassData.get(i).get(12).equalsIgnoreCase("Null"))
					{
						liveClass.organizer = liveClassData.get(i).get(11)+" "+liveClassData.get(i).get(12);
					}
				}
				
				if(liveClassData.get(i).get(13)!=null && liveClassData.get(i).get(13).length() > 0  && liveClassData.get(i).get(13)!=null && ! liveClassData.get(i).get(13).equalsIgnoreCase("NUll"))
				{
					liveClass.preJoinMinutes = Integer.parseInt(liveClassData.get(i).get(13));
				}
				// startTime keeps the raw column 3 text, which the sort above also used.
				if(liveClassData.get(i).get(3)!=null && liveClassData.get(i).get(3).length() > 0  && liveClassData.get(i).get(3)!=null && ! liveClassData.get(i).get(3).equalsIgnoreCase("NUll"))
				{
					liveClass.startTime = liveClassData.get(i).get(3);
				}
				// attendee specific join url overrides the training one
				if(liveClassData.get(i).get(14)!=null && liveClassData.get(i).get(14).length() > 0 && liveClassData.get(i).get(14)!=null && ! liveClassData.get(i).get(14).equalsIgnoreCase("NUll"))
				{
					// The attendee url replaces the training url from column 8 only when column 14
					// passes the guard; otherwise the column 8 value stays.
					liveClass.joinUrl = liveClassData.get(i).get(14);
				}

				// slot_id is read only in this method; the other builders leave slotId at its
				// default.
				if(liveClassData.get(i).get(15)!=null && liveClassData.get(i).get(15).length() > 0 && liveClassData.get(i).get(15)!=null && ! liveClassData.get(i).get(15).equalsIgnoreCase("NUll"))
				{
					liveClass.slotId = liveClassData.get(i).get(15);
				}
				
			// Added for every row, so the result holds one class item per unique row plus the
			// header items.
			liveClassList.add(liveClass);
				
				
			}
		}
		return liveClassList;
	}
	/**
	 * Builds the teacher's list of trainings, skipping those whose edit_or_delete is 'D', with
	 * header items before each new day and before each block change within a day. No user id is
	 * bound, so rows are not tied to the current user.
	 */
	public ArrayList<ClassItem> getAllLiveClassesListForTeacher(String courseId,String topicId,String blockId)
	{
		ArrayList<ClassItem> liveClassList = new ArrayList<ClassItem>();
		ArrayList<ArrayList<String>> liveClassData = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> liveClassDataAdmin = new ArrayList<ArrayList<String>>();
		
		String liveClassQuery="";
		String liveClassQueryAdmin="";
		// With topic and block, the block unique id is mapped to its server id by a subquery
		// within the same course and topic. The inner joins on participant, blocks and topic drop
		// trainings lacking any of those rows. Column 10 here is b.block_name.
		if(topicId != null && blockId != null){
			liveClassQuery = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant p on (p.participant_server_id=td.teacher_id) join blocks b on(b.block_server_id=td.block_id) join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete != 'D' and td.training_course_id= '"+escapeSqlLiteral(courseId)+" ' and td.topic_id= '"+escapeSqlLiteral(topicId)+"'"+" and td.block_id= (Select block_server_id from blocks where block_unique_id= '"+escapeSqlLiteral(blockId)+"'"+" and course_server_id= '"+escapeSqlLiteral(courseId)+"'"+" and topic_server_id= '"+escapeSqlLiteral(topicId)+"') order by td.training_start_time ASC";
			liveClassQueryAdmin = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant_admin p on (p.participant_server_id=td.teacher_id) join blocks b on(b.block_server_id=td.block_id) join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete != 'D' and td.training_course_id= '"+escapeSqlLiteral(courseId)+" ' and td.topic_id= '"+escapeSqlLiteral(topicId)+"'"+" and td.block_id= (Select block_server_id from blocks where block_unique_id= '"+escapeSqlLiteral(blockId)+"'"+" and course_server_id= '"+escapeSqlLiteral(courseId)+"'"+" and topic_server_id= '"+escapeSqlLiteral(topicId)+"') order by td.training_start_time ASC";
		}else if(topicId!=null){
			 liveClassQuery = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant p on (p.participant_server_id=td.teacher_id) join blocks b on(b.block_server_id=td.block_id) join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete != 'D' and td.training_course_id= '"+escapeSqlLiteral(courseId)+" ' and td.topic_id= '"+escapeSqlLiteral(topicId)+"' order by td.training_start_time ASC";
			 liveClassQueryAdmin = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant_admin p on (p.participant_server_id=td.teacher_id) join blocks b on(b.block_server_id=td.block_id) join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete != 'D' and td.training_course_id= '"+escapeSqlLiteral(courseId)+" ' and td.topic_id= '"+escapeSqlLiteral(topicId)+"' order by td.training_start_time ASC";
		}
		else if(courseId.equalsIgnoreCase("-1"))
		{
			// This branch and the last one select no block name, so column 10 is t.topic_name and
			// the columns after it sit one position earlier than in the topic branches. The
			// header's blockName therefore shows the topic name.
			liveClassQuery = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time," +
						"td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,t.topic_name," +
						"td.training_description,td.training_cmid,td.training_start_time from training_data td " +
						"join participant p on (p.participant_server_id=td.teacher_id) " +
						" join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete!='D' order by td.training_start_time ASC";

			liveClassQueryAdmin = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time," +
					"td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,t.topic_name," +
					"td.training_description,td.training_cmid,td.training_start_time from training_data td " +
					"join participant_admin p on (p.participant_server_id=td.teacher_id) " +
					" join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete!='D' order by td.training_start_time ASC";
		}
		else
		{
			liveClassQuery = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant p on (p.participant_server_id=td.teacher_id)  join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete!='D' and td.training_course_id= '"+escapeSqlLiteral(courseId)+" ' order by td.training_start_time ASC";
			// Same as the "-1" branch but limited to one course through training_course_id.
			liveClassQueryAdmin = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant_admin p on (p.participant_server_id=td.teacher_id)  join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete!='D' and td.training_course_id= '"+escapeSqlLiteral(courseId)+" ' order by td.training_start_time ASC";
		}
		// Admin rows are appended after all participant rows and the merged list is not re-sorted.
		// The list runs through participant rows in start order, then admin-only rows in start
		// order, and headers are computed against that sequence.
		liveClassData = ApplicationUtil.getInstance().selectListFromQuery(liveClassQuery, context);
		liveClassDataAdmin = ApplicationUtil.getInstance().selectListFromQuery(liveClassQueryAdmin, context);
		// merge rows from both participant tables and drop duplicates
		liveClassData.addAll(liveClassDataAdmin);
		// Rows are dropped only when every column matches an earlier one, keeping the participant
		// row when both tables give the same names.
		ArrayList<ArrayList<String>> uniqueList = new ArrayList<ArrayList<String>>();
		for(ArrayList<String> liveobj:liveClassData){
			if(uniqueList.contains(liveobj)){

			}else{
				uniqueList.add(liveobj);
			}
		}
		liveClassData.clear();
		liveClassData.addAll(uniqueList);
		if(liveClassData.size()>0)
		{
			for(int i=0; i<liveClassData.size(); i++)
			{

				// day header row before the first class
				if(i==0 && liveClassData.get(0) .get(3)!=null && liveClassData.get(0) .get(3).length() > 0  && liveClassData.get(0) .get(3)!=null && ! liveClassData.get(0) .get(3).equalsIgnoreCase("Null") && liveClassData.get(0).get(10)!=null && liveClassData.get(0).get(10).length() > 0  && liveClassData.get(0).get(10)!=null && ! liveClassData.get(0).get(10).equalsIgnoreCase("Null"))
				{
					// The first header needs a usable column 10 as well as a start time; if column
					// 10 is empty, the list begins with a class item and no header. Unlike student
					// headers, these carry no startTime.
					ClassItem liveClass = new ClassItem();
					liveClass.dateHeader = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(0) .get(3),"EEEE dd MMM");
					liveClass.blockName = liveClassData.get(0).get(10);
					liveClassList.add(liveClass);
				}
				// header row whenever the day or the block changes
				if(i>0 && i<liveClassData.size() && liveClassData.get(i) .get(3)!=null && liveClassData.get(i) .get(3).length() > 0  && liveClassData.get(i).get(3)!=null && ! liveClassData.get(i).get(3).equalsIgnoreCase("Null") && liveClassData.get(i).get(10)!=null && liveClassData.get(i).get(10).length() > 0  && liveClassData.get(i).get(10)!=null && ! liveClassData.get(i).get(10).equalsIgnoreCase("Null"))
				{
					// Taken together, the three branches below add a header when the formatted day
					// differs, or when the day is the same and both rows have block ids (column 6)
					// that differ. String.valueOf turns a null current block id into the text null
					// before comparing. Example: Mon block 5, Mon block 5, Mon block 7, Tue block
					// 7 gives headers before the first, third and fourth rows.
					if(liveClassData.get(i-1) .get(3)!=null && liveClassData.get(i-1) .get(3).length() > 0  && liveClassData.get(i-1) .get(3)!=null && ! liveClassData.get(i-1) .get(3).equalsIgnoreCase("Null") && liveClassData.get(i-1).get(10)!=null && liveClassData.get(i-1).get(10).length() > 0  && liveClassData.get(i-1).get(10)!=null && ! liveClassData.get(i-1).get(10).equalsIgnoreCase("Null"))
					{
						// On the same day, a new header is added when the block id in column 6
						// changes and both rows have one.
						if(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"EEEE dd MMM").equalsIgnoreCase
								(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i-1) .get(3),"EEEE dd MMM")) && !String.valueOf(liveClassData.get(i).get(6)).equalsIgnoreCase(liveClassData.get(i-1).get(6)) && liveClassData.get(i).get(6)!=null && liveClassData.get(i).get(6).length() > 0  && liveClassData.get(i).get(6)!=null && ! liveClassData.get(i).get(6).equalsIgnoreCase("NUll") && liveClassData.get(i-1).get(6)!=null && liveClassData.get(i-1).get(6).length() > 0  && liveClassData.get(i-1).get(6)!=null && ! liveClassData.get(i-1).get(6).equalsIgnoreCase("NUll"))
						{
							ClassItem e = new ClassItem();
							e.dateHeader = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i) .get(3),"EEEE dd MMM");
							e.blockName = liveClassData.get(i).get(10);
							liveClassList.add(e);
						}
						else if(!ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"EEEE dd MMM").equalsIgnoreCase
								(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i-1) .get(3),"EEEE dd MMM")) && !String.valueOf(liveClassData.get(i).get(6)).equalsIgnoreCase(liveClassData.get(i-1).get(6)) && liveClassData.get(i).get(6)!=null && liveClassData.get(i).get(6).length() > 0  && liveClassData.get(i).get(6)!=null && ! liveClassData.get(i).get(6).equalsIgnoreCase("NUll") && liveClassData.get(i-1).get(6)!=null && liveClassData.get(i-1).get(6).length() > 0  && liveClassData.get(i-1).get(6)!=null && ! liveClassData.get(i-1).get(6).equalsIgnoreCase("NUll"))
						{
							// A day change with a block change. The third branch also covers any
							// day change, and at most one of the three branches runs per row, so a
							// row never gets two headers.
							ClassItem e = new ClassItem();
							e.dateHeader = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i) .get(3),"EEEE dd MMM");
							e.blockName = liveClassData.get(i).get(10);
							liveClassList.add(e);
						}
						else if(!ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"EEEE dd MMM").equalsIgnoreCase
								(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i-1) .get(3),"EEEE dd MMM")))
						{
							// A day change alone is enough for a header, whatever the block ids.
							ClassItem e = new ClassItem();
							e.dateHeader = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i) .get(3),"EEEE dd MMM");
							e.blockName = liveClassData.get(i).get(10);
							liveClassList.add(e);
						}
					}
				}
				
				
				// Teacher class items carry only id, name, courseId, displayDate, durationMinutes
				// and topicId; the remaining columns do not reach the item.
				ClassItem liveClass = new ClassItem();
				if(liveClassData.get(i).get(0)!=null && liveClassData.get(i).get(0).length() > 0  && liveClassData.get(i).get(0)!=null && ! liveClassData.get(i).get(0).equalsIgnoreCase("Null"))
				{
					liveClass.id = liveClassData.get(i).get(0) ;
				}
				if(liveClassData.get(i).get(1)!=null && liveClassData.get(i).get(1).length() > 0  && liveClassData.get(i).get(1)!=null && ! liveClassData.get(i).get(1).equalsIgnoreCase("NUll"))
				{
					liveClass.name = liveClassData.get(i).get(1) ;
				}
				
				if(liveClassData.get(i).get(2)!=null && liveClassData.get(i).get(2).length() > 0  && liveClassData.get(i).get(2)!=null && ! liveClassData.get(i).get(2).equalsIgnoreCase("NUll"))
				{
					liveClass.courseId = liveClassData.get(i).get(2) ;
				}
				if(liveClassData.get(i).get(3)!=null && liveClassData.get(i).get(3).length() > 0  && liveClassData.get(i).get(3)!=null && ! liveClassData.get(i).get(3).equalsIgnoreCase("NUll"))
				{
					// Time of day only; the day appears in the header item before it.
					liveClass.displayDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"hh:mm a");
				}
				if(liveClassData.get(i).get(4)!=null && liveClassData.get(i).get(4).length() > 0  && liveClassData.get(i).get(4)!=null && ! liveClassData.get(i).get(4).equalsIgnoreCase("NUll"))
				{
					liveClass.durationMinutes = liveClassData.get(i).get(4) ;
				}
				if(liveClassData.get(i).get(6)!=null && liveClassData.get(i).get(6).length() > 0  && liveClassData.get(i).get(6)!=null && ! liveClassData.get(i).get(6).equalsIgnoreCase("NUll"))
				{
					String rowBlockId = liveClassData.get(i).get(6) ;
				}
				if(liveClassData.get(i).get(7)!=null && liveClassData.get(i).get(7).length() > 0  && liveClassData.get(i).get(7)!=null && ! liveClassData.get(i).get(7).equalsIgnoreCase("NUll"))
				{
					liveClass.topicId = liveClassData.get(i).get(7) ;
				}
				if(liveClassData.get(i).get(8)!=null && liveClassData.get(i).get(8).length() > 0  && liveClassData.get(i).get(8)!=null && ! liveClassData.get(i).get(8).equalsIgnoreCase("NUll") && liveClassData.get(i).get(9)!=null && liveClassData.get(i).get(9).length() > 0  && liveClassData.get(i).get(9)!=null && ! liveClassData.get(i).get(9).equalsIgnoreCase("Null"))
				{
					String firstName = liveClassData.get(i).get(8) ;
					String lastName = liveClassData.get(i).get(9) ;
				}
				else if(liveClassData.get(i).get(8)!=null && liveClassData.get(i).get(8).length() > 0  && liveClassData.get(i).get(8)!=null && ! liveClassData.get(i).get(8).equalsIgnoreCase("NUll"))
				{
					String firstName = liveClassData.get(i).get(8) ;
				}
				else if(liveClassData.get(i).get(9)!=null && liveClassData.get(i).get(9).length() > 0  && liveClassData.get(i).get(9)!=null && ! liveClassData.get(i).get(9).equalsIgnoreCase("Null"))
				{
					String lastName = liveClassData.get(i).get(9) ;
				}
				// In the topic branches column 11 is topic_name, 12 description and 13 cmid. In
				// the "-1" and course-only branches those positions hold description, cmid and the
				// repeated start time.
				if(liveClassData.get(i).get(11)!=null && liveClassData.get(i).get(11).length() > 0  && liveClassData.get(i).get(11)!=null && ! liveClassData.get(i).get(11).equalsIgnoreCase("Null"))
				{
					String topicName = liveClassData.get(i).get(11) ;
				}
				if(liveClassData.get(i).get(12)!=null && liveClassData.get(i).get(12).length() > 0  && liveClassData.get(i).get(12)!=null && ! liveClassData.get(i).get(12).equalsIgnoreCase("Null"))
				{
					String description = liveClassData.get(i).get(12) ;
				}
				if(liveClassData.get(i).get(13)!=null && liveClassData.get(i).get(13).length() > 0  && liveClassData.get(i).get(13)!=null && ! liveClassData.get(i).get(13).equalsIgnoreCase("Null"))
				{
					String cmid = liveClassData.get(i).get(13) ;
				}
				
				// One class item per unique row, after any header for it.
				liveClassList.add(liveClass);
				
				
			}
		}
		return liveClassList;
	}
	
	/**
	 * Returns one ClassItem for a training the current user attends, or null when no row matches.
	 * The user id comes from ApplicationUtil.userId, which is escaped and placed in the query text
	 * instead of being bound.
	 */
	public ClassItem getLiveClassDetailForStudent(String trainingId,String courseId,String topicId,String blockuniqueId)
	{
		ArrayList<ArrayList<String>> liveClassData = new ArrayList<ArrayList<String>>();
		String liveClassQuery="";
		// The block lookup is used only when a non-empty block unique id is given and trainingId
		// is null. Otherwise the training id filter is used. A null trainingId there becomes the
		// text null inside the literal.
		if(blockuniqueId!=null && blockuniqueId.length()>0 && trainingId==null){
			 // The inner join on training_attendees by meeting id and the current user's id means
			 // a training is found only when that user has an attendee row. Column 9 is therefore
			 // the user's own join url. Column 10 is the block's unique id.
			 liveClassQuery = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,tr.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name" +
					" from training_data  td join training_attendees tr on(tr.meeting_id=td.meeting_id and tr.student_id='"+escapeSqlLiteral(ApplicationUtil.userId)+"') join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) join course c on (c.course_server_id=td.training_course_id) join topic t on(t.topic_server_id=td.topic_id) where td.training_course_id = '"+escapeSqlLiteral(courseId)+"' and td.topic_id= '"+escapeSqlLiteral(topicId)+"' and td.block_id=(Select block_server_id from blocks where block_unique_id= '"+escapeSqlLiteral(blockuniqueId)+"' and course_server_id= '"+escapeSqlLiteral(courseId)+"' and topic_server_id= '"+escapeSqlLiteral(topicId)+"')";
		}else{
			liveClassQuery = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,tr.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name" +
					" from training_data td join training_attendees tr on(tr.meeting_id=td.meeting_id and tr.student_id='"+escapeSqlLiteral(ApplicationUtil.userId)+"') join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) join course c on (c.course_server_id=td.training_course_id) join topic t on(t.topic_server_id=td.topic_id) where td.training_course_id ='"+escapeSqlLiteral(courseId)+"' and td.topic_id='"+escapeSqlLiteral(topicId)+"' and td.training_server_id='"+escapeSqlLiteral(trainingId)+"'";
		}
		// Same helper as the course list; the null and size check below makes a null or empty
		// result return null.
		liveClassData = ApplicationUtil.getInstance().selectListFromQuery(liveClassQuery, context);
		// Stays null when no row is returned, so callers must handle a null ClassItem.
		ClassItem liveClass = null;
		if(liveClassData!=null && liveClassData.size()>0)
		{
			// A new ClassItem is built for each row and the variable is reassigned, so with
			// several matches the last row is the one returned.
			for(int i=0; i<liveClassData.size(); i++)
			{
				liveClass = new ClassItem();
				if(liveClassData.get(i).get(0)!=null && liveClassData.get(i).get(0).length() > 0  && liveClassData.get(i).get(0)!=null && ! liveClassData.get(i).get(0).equalsIgnoreCase("Null"))
				{
					liveClass.id = liveClassData.get(i).get(0) ;
				}
				if(liveClassData.get(i).get(1)!=null && liveClassData.get(i).get(1).length() > 0  && liveClassData.get(i).get(1)!=null && ! liveClassData.get(i).get(1).equalsIgnoreCase("Null"))
				{
					liveClass.name = liveClassData.get(i).get(1) ;
				}
				
				if(liveClassData.get(i).get(2)!=null && liveClassData.get(i).get(2).length() > 0  && liveClassData.get(i).get(2)!=null && ! liveClassData.get(i).get(2).equalsIgnoreCase("Null"))
				{
					liveClass.courseId = liveClassData.get(i).get(2) ;
				}
				if(liveClassData.get(i).get(3)!=null && liveClassData.get(i).get(3).length() > 0  && liveClassData.get(i).get(3)!=null && ! liveClassData.get(i).get(3).equalsIgnoreCase("Null"))
				{
					// Column 3 fills three fields: a full weekday, date, year and time string, a
					// day-only header text, and the raw start value.
					liveClass.displayDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"EEEE,dd MMM yyyy, hh:mm a");
					liveClass.dateHeader = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"EEEE dd MMM");
					liveClass.startTime = liveClassData.get(i).get(3);
				}
				if(liveClassData.get(i).get(4)!=null && liveClassData.get(i).get(4).length() > 0  && liveClassData.get(i).get(4)!=null && ! liveClassData.get(i).get(4).equalsIgnoreCase("Null"))
				{
					liveClass.durationMinutes = liveClassData.get(i).get(4) ;
				}
				if(liveClassData.get(i).get(6)!=null && liveClassData.get(i).get(6).length() > 0  && liveClassData.get(i).get(6)!=null && ! liveClassData.get(i).get(6).equalsIgnoreCase("Null"))
				{
					String rowBlockId = liveClassData.get(i).get(6) ;
				}
				if(liveClassData.get(i).get(7)!=null && liveClassData.get(i).get(7).length() > 0  && liveClassData.get(i).get(7)!=null && ! liveClassData.get(i).get(7).equalsIgnoreCase("Null"))
				{
					liveClass.topicId = liveClassData.get(i).get(7) ;
				}
				if(liveClassData.get(i).get(8)!=null && liveClassData.get(i).get(8).length() > 0  && liveClassData.get(i).get(8)!=null && ! liveClassData.get(i).get(8).equalsIgnoreCase("Null"))
				{
					String meetingId = liveClassData.get(i).get(8) ;
				}
			
				if(liveClassData.get(i).get(9)!=null && liveClassData.get(i).get(9).length() > 0  && liveClassData.get(i).get(9)!=null && ! liveClassData.get(i).get(9).equalsIgnoreCase("Null"))
				{
					liveClass.joinUrl = liveClassData.get(i).get(9) ;
				}
				// The block's unique id from column 10 is stored in blockServerId.
				if(liveClassData.get(i).get(10)!=null && liveClassData.get(i).get(10).length() > 0  && liveClassData.get(i).get(10)!=null && ! liveClassData.get(i).get(10).equalsIgnoreCase("Null"))
				{
					liveClass.blockServerId = liveClassData.get(i).get(10) ;
				}
				if(liveClassData.get(i).get(11)!=null && liveClassData.get(i).get(11).length() > 0  && liveClassData.get(i).get(11)!=null && ! liveClassData.get(i).get(11).equalsIgnoreCase("Null"))
				{
					liveClass.blockName = liveClassData.get(i).get(11) ;
				}
				if(liveClassData.get(i).get(12)!=null && liveClassData.get(i).get(12).length() > 0  && liveClassData.get(i).get(12)!=null && ! liveClassData.get(i).get(12).equalsIgnoreCase("Null"))
				{
					liveClass.courseName = liveClassData.get(i).get(12) ;
				}
				if(liveClassData.get(i).get(13)!=null && liveClassData.get(i).get(13).length() > 0  && liveClassData.get(i).get(13)!=null && ! liveClassData.get(i).get(13).equalsIgnoreCase("Null"))
				{
					liveClass.topicName = liveClassData.get(i).get(13) ;
				}
			}
		}
		return liveClass;
	}

	/**
	 * Same lookup as the student detail but without any attendee join, so the training is found
	 * whatever the current user's attendance. It returns null when no row matches.
	 */
	public ClassItem getLiveClassDetailForTeacher(String trainingId,String courseId,String topicId,String blockuniqueId)
	{
		ArrayList<ArrayList<String>> liveClassData = new ArrayList<ArrayList<String>>();
		String liveClassQuery="";
		if(blockuniqueId!=null && blockuniqueId.length()>0 && trainingId==null){
			// Column 9 here is td.join_url, the training's own url, where the student detail reads
			// the attendee's url. The inner join on blocks drops trainings without a matching
			// block row.
			liveClassQuery = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,td.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name" +
					" from training_data  td join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) join course c on (c.course_server_id=td.training_course_id) join topic t on(t.topic_server_id=td.topic_id) where td.training_course_id = '"+escapeSqlLiteral(courseId)+"' and td.topic_id= '"+escapeSqlLiteral(topicId)+"' and td.block_id=(Select block_server_id from blocks where block_unique_id= '"+escapeSqlLiteral(blockuniqueId)+"' and course_server_id= '"+escapeSqlLiteral(courseId)+"' and topic_server_id= '"+escapeSqlLiteral(topicId)+"')";
		}else{
			// The blocks join is a left join, so a training without a block row is still found,
			// with no block id or name. Columns 10 and 11 are the same as in the branch above.
			liveClassQuery = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,td.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name" +
					" from training_data td left join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) join course c on (c.course_server_id=td.training_course_id) join topic t on(t.topic_server_id=td.topic_id) where td.training_course_id ='"+escapeSqlLiteral(courseId)+"' and td.topic_id='"+escapeSqlLiteral(topicId)+"' and td.training_server_id='"+escapeSqlLiteral(trainingId)+"'";
		}
		// Rows are read by the same column positions as in the student detail.
		liveClassData = ApplicationUtil.getInstance().selectListFromQuery(liveClassQuery, context);
		// Stays null when the query yields no rows.
		ClassItem liveClass = null;
		if(liveClassData!=null && liveClassData.size()>0)
		{
			// As in the student detail, each row replaces the previous item, so the last matching
			// row wins.
			for(int i=0; i<liveClassData.size(); i++)
			{
				liveClass = new ClassItem();
				if(liveClassData.get(i).get(0)!=null && liveClassData.get(i).get(0).length() > 0  && liveClassData.get(i).get(0)!=null && ! liveClassData.get(i).get(0).equalsIgnoreCase("Null"))
				{
					liveClass.id = liveClassData.get(i).get(0) ;
				}
				if(liveClassData.get(i).get(1)!=null && liveClassData.get(i).get(1).length() > 0  && liveClassData.get(i).get(1)!=null && ! liveClassData.get(i).get(1).equalsIgnoreCase("Null"))
				{
					liveClass.name = liveClassData.get(i).get(1) ;
				}
				
				if(liveClassData.get(i).get(2)!=null && liveClassData.get(i).get(2).length() > 0  && liveClassData.get(i).get(2)!=null && ! liveClassData.get(i).get(2).equalsIgnoreCase("Null"))
				{
					liveClass.courseId = liveClassData.get(i).get(2) ;
				}
				if(liveClassData.get(i).get(3)!=null && liveClassData.get(i).get(3).length() > 0  && liveClassData.get(i).get(3)!=null && ! liveClassData.get(i).get(3).equalsIgnoreCase("Null"))
				{
					// Uses the same three date fields and the same patterns as the student detail,
					// so both detail views format the start time alike.
					liveClass.displayDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"EEEE,dd MMM yyyy, hh:mm a");
					liveClass.dateHeader = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(liveClassData.get(i).get(3),"EEEE dd MMM");
					liveClass.startTime = liveClassData.get(i).get(3);
				}
				if(liveClassData.get(i).get(4)!=null && liveClassData.get(i).get(4).length() > 0  && liveClassData.get(i).get(4)!=null && ! liveClassData.get(i).get(4).equalsIgnoreCase("Null"))
				{
					liveClass.durationMinutes = liveClassData.get(i).get(4) ;
				}
				if(liveClassData.get(i).get(6)!=null && liveClassData.get(i).get(6).length() > 0  && liveClassData.get(i).get(6)!=null && ! liveClassData.get(i).get(6).equalsIgnoreCase("Null"))
				{
					String rowBlockId = liveClassData.get(i).get(6) ;
				}
				if(liveClassData.get(i).get(7)!=null && liveClassData.get(i).get(7).length() > 0  && liveClassData.get(i).get(7)!=null && ! liveClassData.get(i).get(7).equalsIgnoreCase("Null"))
				{
					liveClass.topicId = liveClassData.get(i).get(7) ;
				}
				if(liveClassData.get(i).get(8)!=null && liveClassData.get(i).get(8).length() > 0  && liveClassData.get(i).get(8)!=null && ! liveClassData.get(i).get(8).equalsIgnoreCase("Null"))
				{
					String meetingId = liveClassData.get(i).get(8) ;
				}
			
				if(liveClassData.get(i).get(9)!=null && liveClassData.get(i).get(9).length() > 0  && liveClassData.get(i).get(9)!=null && ! liveClassData.get(i).get(9).equalsIgnoreCase("Null"))
				{
					liveClass.joinUrl = liveClassData.get(i).get(9) ;
				}
				// Column 10 is the block's unique id. Through the left join in the training id
				// branch it may be empty, in which case blockServerId and blockName keep their
				// defaults.
				if(liveClassData.get(i).get(10)!=null && liveClassData.get(i).get(10).length() > 0  && liveClassData.get(i).get(10)!=null && ! liveClassData.get(i).get(10).equalsIgnoreCase("Null"))
				{
					liveClass.blockServerId = liveClassData.get(i).get(10) ;
				}
				if(liveClassData.get(i).get(11)!=null && liveClassData.get(i).get(11).length() > 0  && liveClassData.get(i).get(11)!=null && ! liveClassData.get(i).get(11).equalsIgnoreCase("Null"))
				{
					liveClass.blockName = liveClassData.get(i).get(11) ;
				}
				
			}
		}
		return liveClass;
	}

}
