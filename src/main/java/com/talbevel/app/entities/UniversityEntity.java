/*
 * Saves a university profile, translated screen labels and a two-level menu tree into local
 * database tables through ApplicationUtil, and reads recordings, conferences and stored university
 * fields back out. Each write looks up a row by its key, updates it when found and otherwise
 * inserts it with the key columns added. Saving a profile also copies the theme color, attendance
 * time and alternate-login flag into static fields of ApplicationConstantBase and into
 * SharedPreferences. The database and preference calls take the context field, so it must be set
 * first. A local broadcast asks menu screens to reload once saveUniDetails or saveMenu completes
 * without error.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import domain.internal.app.entity.LabelItem;
import shared.app.common.menu.MenuSection;
import data.json.api.model.ParentMenuDTO;
import app.model.UserDTO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * One instance wraps one Context and keeps no other state; the stored results live in the database
 * tables, preferences and static fields it writes to.
 */
public class UniversityEntity {
	
	/**
	 * Passed to every database helper call and to getSharedPreferences, so it must be non-null
	 * before any save or query method runs.
	 */
	public Context context;

	/**
	 * Leaves context null; callers using this constructor must assign context before calling any
	 * method that reaches the database.
	 */
	public UniversityEntity() {

	}

	public UniversityEntity(Context context) {
		this.context = context;
	}

	// Tells the menu screens to reload their labels and entries.
	private void refreshLabels(){
		// Uses the application context instead of the context field, so it works even on an
		// instance built with the no-argument constructor; only receivers registered with
		// LocalBroadcastManager for this action in the same process get it.
		LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(new Intent("com.refresh.menu").setAction("com.refresh.menu"));
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeQuotes(Object value) {
		// For example it's becomes it''s, which SQL reads back as it's; a null value becomes the
		// four-letter text null through String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Runs as two independent try blocks: a failure while saving the profile is logged and the
	 * label and menu save still runs. The returned flag reflects only the second block, true once
	 * every label and menu row is written and the refresh broadcast is sent.
	 */
	public boolean saveUniDetails(UserDTO user) {
		try {
			// The server_id column is read with an empty selection; a null result, or an id that
			// differs ignoring case, takes the insert branch.
			String serverId = ApplicationUtil.getInstance().getColumnFormTable(context, "user_unversity_detail", new String[]{"server_id"}, "");
			// Update the stored university row if it is the same one, otherwise insert a new row.
			if (serverId != null && serverId.equalsIgnoreCase(user.serverId)) {

				// server_id is not written here because it is the key used in the update's where
				// clause.
				ContentValues insertValues = new ContentValues();
				insertValues.put("university_shortname", user.shortName);
				insertValues.put("university_fullname", user.fullName);
				insertValues.put("university_baseurl", user.baseUrl);
				// Writing null clears any logo URL already stored in the row.
				insertValues.put("university_logo_url", (String) null);
				insertValues.put("university_phone", user.phone);
				insertValues.put("username", user.userName);
				insertValues.put("email", user.email);
				insertValues.put("enrollmentnumber", user.enrollmentNumber);
				insertValues.put("modified_time", user.modifiedTime);
				// A null themeInfo, theme or main color throws here; the catch below then skips
				// the remaining profile writes, including the preferences.
				insertValues.put("headercolor", user.themeInfo.theme.getMaincolor().trim());
				insertValues.put("maincolor", user.themeInfo.theme.getMaincolor().trim());
				insertValues.put("widget_url", user.widgetUrl);
				insertValues.put("is_conference_available", user.conference_available);
				insertValues.put("is_microsoft_login_enable", user.themeInfo.attendance.microsoftLoginEnable);

				// The static fields change before the database update, so in-memory values stay
				// updated even if that update throws.
				ApplicationConstantBase.APPLICATION_COLOR_THEME = user.themeInfo.theme.getMaincolor().trim();
				ApplicationConstantBase.commonAttendanceTime = user.themeInfo.attendance.time;
				ApplicationConstantBase.ALTERNATE_LOGIN_VISIBLE = user.themeInfo.alternateLoginVisible;

				ApplicationUtil.getInstance().updateDataInDB("user_unversity_detail", insertValues, context, ("server_id ='" + escapeQuotes(user.serverId) + "'"), null);
				// Only when this check returns 2 is the theme color also written to the
				// online_communities preferences.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
					SharedPreferences pref = context.getSharedPreferences("online_communities", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("theme_color", user.themeInfo.theme.getMaincolor().trim());
					editor.apply();
					ApplicationConstantBase.APPLICATION_COLOR_THEME = user.themeInfo.theme.getMaincolor().trim();
				}

				// Attendance time and the alternate-login flag are stored as text, so readers must
				// parse them back.
				SharedPreferences prefs = context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("attendance_time", String.valueOf(user.themeInfo.attendance.time));
				editor.putString("alternate_login_visible", String.valueOf(user.themeInfo.alternateLoginVisible));
				editor.apply();

			} else {

				// Unlike the update branch, this branch stores a null headercolor and leaves
				// APPLICATION_COLOR_THEME unchanged.
				ContentValues insertValues = new ContentValues();
				insertValues.put("server_id", user.serverId);
				insertValues.put("university_shortname", user.shortName);
				insertValues.put("university_fullname", user.fullName);
				insertValues.put("university_baseurl", user.baseUrl);
				insertValues.put("university_logo_url", (String) null);
				insertValues.put("university_phone", user.phone);
				insertValues.put("username", user.userName);
				insertValues.put("email", user.email);
				insertValues.put("enrollmentnumber", user.enrollmentNumber);
				insertValues.put("modified_time", user.modifiedTime);
				insertValues.put("headercolor", (String) null);
				insertValues.put("maincolor", user.themeInfo.theme.getMaincolor().trim());
				insertValues.put("widget_url", user.widgetUrl);
				insertValues.put("is_conference_available", user.conference_available);
				insertValues.put("is_microsoft_login_enable", user.themeInfo.attendance.microsoftLoginEnable);

				ApplicationConstantBase.commonAttendanceTime = user.themeInfo.attendance.time;
				ApplicationConstantBase.ALTERNATE_LOGIN_VISIBLE = user.themeInfo.alternateLoginVisible;

				SharedPreferences prefs = context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("attendance_time", String.valueOf(user.themeInfo.attendance.time));
				editor.putString("alternate_login_visible", String.valueOf(user.themeInfo.alternateLoginVisible));
				editor.apply();
				// Inserts a new row, adding a second row when a different server id was already
				// stored.
				ApplicationUtil.getInstance().saveCourseInDB("user_unversity_detail", null, insertValues, context);
			}

		} catch (Exception e) {
			// Only logged; execution continues into the label and menu block below.
			Log.e("saveUniDetails1", e.toString());
			ApplicationUtil.loggerInfo(e);
		}

		// Upserts each label by label_key in module_label, then each menu section and child in
		// menus.
		try {
			ContentValues label_Values;
			for (int i = 0; i < user.labelDto.getLabelData().length; i++) {
				LabelItem obj = user.labelDto.getLabelData()[i];

				label_Values = new ContentValues();
				// The query is used only to test whether a row with this label key exists; its
				// values are not read.
				ArrayList<ArrayList<String>> labelArray = ApplicationUtil.getInstance().uploadListFromDB("module_label", new String[]{"label_key"}, "label_key = '" + escapeQuotes(user.labelDto.getLabelData()[i].labelKey) + "'", context);
				if (labelArray != null && !labelArray.isEmpty()) {
					label_Values.put("en", obj.en);
					label_Values.put("sp", obj.sp);
					label_Values.put("ar", obj.ar);
					// The zu and fr translations are written only when present, so an update keeps
					// any value already stored, and an insert leaves those columns to the table
					// default.
					if(obj.zu!=null) {
						label_Values.put("zu", obj.zu);
					}if(obj.fr!=null) {
						label_Values.put("fr", obj.fr);
					}
					ApplicationUtil.getInstance().updateDataInDB("module_label", label_Values, context, "label_key = '" + escapeQuotes(user.labelDto.getLabelData()[i].labelKey) + "'", null);
				} else {
					label_Values.put("label_key", obj.labelKey);
					label_Values.put("en", obj.en);
					label_Values.put("sp", obj.sp);
					label_Values.put("ar", obj.ar);
					if(obj.zu!=null) {
						label_Values.put("zu", obj.zu);
					}if(obj.fr!=null) {
						label_Values.put("fr", obj.fr);
					}
					ApplicationUtil.getInstance().saveCourseInDB("module_label", null, label_Values, context);
				}
			}
			ContentValues menu_values = new ContentValues();
			ArrayList<ArrayList<String>> menuArray = null;
			for (int i = 0; i < user.menuData.sections.length; i++) {
				MenuSection section = user.menuData.sections[i];
				menu_values = new ContentValues();

				// A section becomes a row with menu_name heading and is_section '1'; its children
				// become rows with is_section '0', so a section and a child sharing one menu_id
				// are kept as two separate rows.
				menu_values.put("section_name", section.section.name);
				menu_values.put("section_status", section.section.status);
				menu_values.put("menu_name", "heading");
				menu_values.put("menu_icon", section.section.icon);
				menu_values.put("menu_status", section.section.status);
				menu_values.put("menu_type", section.section.type);
				menu_values.put("sequence", section.section.sequence);

				menuArray = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"section_name"}, "menu_id = '" + escapeQuotes(section.section.menuId) + "' and is_section='1'", context);
				if (menuArray != null && !menuArray.isEmpty()) {
					ApplicationUtil.getInstance().updateDataInDB("menus", menu_values, context, "menu_id ='" + escapeQuotes(section.section.menuId) + "' and is_section='1'", null);
				} else {
					// menu_id and is_section are added only on insert, because the update already
					// matches on them.
					menu_values.put("menu_id", section.section.menuId);
					menu_values.put("is_section", "1");
					ApplicationUtil.getInstance().saveCourseInDB("menus", null, menu_values, context);
				}
				// children is read as a list; a null list throws and the method returns false
				// without sending the refresh broadcast.
				for (int j = 0; j < section.children.size(); j++) {
					ContentValues menuValues = new ContentValues();
					menuValues.put("section_name", section.section.name);
					menuValues.put("section_status", section.section.status);
					menuValues.put("menu_name", section.children.get(j).name);
					menuValues.put("menu_icon", section.children.get(j).icon);
					menuValues.put("menu_status", section.children.get(j).status);
					menuValues.put("menu_type", section.children.get(j).type);
					menuValues.put("sequence", section.children.get(j).sequence);

					menuArray = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"menu_name"}, "menu_id = '" + escapeQuotes(section.children.get(j).menuId) + "' and is_section !='1'", context);
					if (menuArray != null && !menuArray.isEmpty()) {
						ApplicationUtil.getInstance().updateDataInDB("menus", menuValues, context, "menu_id ='" + escapeQuotes(section.children.get(j).menuId) + "' and is_section != '1'", null);
					} else {
						menuValues.put("menu_id", section.children.get(j).menuId);
						menuValues.put("is_section", "0");
						ApplicationUtil.getInstance().saveCourseInDB("menus", null, menuValues, context);
					}
				}
			}

			// Reached only after every label and menu row is written; any earlier exception skips
			// both the broadcast and the true result.
			refreshLabels();
			return true;
		} catch (Exception e) {
			Log.e("saveUniDetails2", e.toString());
			ApplicationUtil.loggerInfo(e);
		}

		return false;
	}


	/**
	 * Applies the same section and child upsert as saveUniDetails to a list of sections, without
	 * touching labels or the profile; a null list throws, is logged and gives false.
	 */
	public boolean saveMenu(ArrayList<MenuSection> sections) {
		try {

			ContentValues menu_values = new ContentValues();
			ArrayList<ArrayList<String>> menuArray = null;
			for (int i = 0; i < sections.size(); i++) {
				MenuSection section = sections.get(i);
				menu_values = new ContentValues();

				menu_values.put("section_name", section.section.name);
				menu_values.put("section_status", section.section.status);
				menu_values.put("menu_name", "heading");
				menu_values.put("menu_icon", section.section.icon);
				menu_values.put("menu_status", section.section.status);
				menu_values.put("menu_type", section.section.type);
				menu_values.put("sequence", section.section.sequence);

				menuArray = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"section_name"}, "menu_id = '" + escapeQuotes(section.section.menuId) + "' and is_section='1'", context);
				if (menuArray != null && !menuArray.isEmpty()) {
					ApplicationUtil.getInstance().updateDataInDB("menus", menu_values, context, "menu_id ='" + escapeQuotes(section.section.menuId) + "' and is_section='1'", null);
				} else {
					menu_values.put("menu_id", section.section.menuId);
					menu_values.put("is_section", "1");
					ApplicationUtil.getInstance().saveCourseInDB("menus", null, menu_values, context);
				}
				for (int j = 0; j < section.children.size(); j++) {
					ContentValues menuValues = new ContentValues();
					menuValues.put("section_name", section.section.name);
					menuValues.put("section_status", section.section.status);
					menuValues.put("menu_name", section.children.get(j).name);
					menuValues.put("menu_icon", section.children.get(j).icon);
					menuValues.put("menu_status", section.children.get(j).status);
					menuValues.put("menu_type", section.children.get(j).type);
					menuValues.put("sequence", section.children.get(j).sequence);

					menuArray = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"menu_name"}, "menu_id = '" + escapeQuotes(section.children.get(j).menuId) + "' and is_section !='1'", context);
					if (menuArray != null && !menuArray.isEmpty()) {
						ApplicationUtil.getInstance().updateDataInDB("menus", menuValues, context, "menu_id ='" + escapeQuotes(section.children.get(j).menuId) + "' and is_section != '1'", null);
					} else {
						menuValues.put("menu_id", section.children.get(j).menuId);
						menuValues.put("is_section", "0");
						ApplicationUtil.getInstance().saveCourseInDB("menus", null, menuValues, context);
					}
				}
			}

			refreshLabels();
			return true;
		} catch (Exception e) {
			// Shares its log tag with the second block of saveUniDetails, so log lines from the
			// two methods look the same.
			Log.e("saveUniDetails2", e.toString());
			ApplicationUtil.loggerInfo(e);
		}

		return false;
	}

	// Loads the bundled default menu and labels from raw resources and stores them.
	public void saveBasicTheme() {
		// Builds a UserDTO only from the bundled parent_menu and student_label resources; no
		// profile row is written and no refresh broadcast is sent.
		Gson gson = new Gson();
		UserDTO user = new UserDTO();
		try {
			InputStream inputStream = context.getResources().openRawResource(R.raw.parent_menu);
			// The buffer is sized from available() and filled with one read, then decoded as UTF-8
			// JSON.
			int size1 = inputStream.available();
			byte[] buffer1 = new byte[size1];
			inputStream.read(buffer1);
			inputStream.close();
			user.menuData = gson.fromJson(new String(buffer1, "UTF-8"), ParentMenuDTO.class);

			inputStream = context.getResources().openRawResource(R.raw.student_label);
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			user.labelDto = gson.fromJson(new String(buffer, "UTF-8"), LabelDTO.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// This label loop sits outside any try block, so an exception in it reaches the caller and
		// the menu save below does not run.
		ContentValues label_Values;
		for (int i = 0; i < user.labelDto.getLabelData().length; i++) {
			LabelItem obj = user.labelDto.getLabelData()[i];

			label_Values = new ContentValues();
			ArrayList<ArrayList<String>> labelArray = ApplicationUtil.getInstance().uploadListFromDB("module_label", new String[]{"label_key"}, "label_key = '" + escapeQuotes(user.labelDto.getLabelData()[i].labelKey) + "'", context);
			// Only the en, sp and ar translations are written here; zu and fr columns are left as
			// they are.
			if (labelArray != null && !labelArray.isEmpty()) {
				label_Values.put("en", obj.en);
				label_Values.put("sp", obj.sp);
				label_Values.put("ar", obj.ar);
				ApplicationUtil.getInstance().updateDataInDB("module_label", label_Values, context, "label_key = '" + escapeQuotes(user.labelDto.getLabelData()[i].labelKey) + "'", null);
			} else {
				label_Values.put("label_key", obj.labelKey);
				label_Values.put("en", obj.en);
				label_Values.put("sp", obj.sp);
				label_Values.put("ar", obj.ar);
				ApplicationUtil.getInstance().saveCourseInDB("module_label", null, label_Values, context);
			}
		}
		try {
			ContentValues menu_values = new ContentValues();
			ArrayList<ArrayList<String>> menuArray = null;
			for (int i = 0; i < user.menuData.sections.length; i++) {
				MenuSection section = user.menuData.sections[i];
				menu_values = new ContentValues();

				menu_values.put("section_name", section.section.name);
				menu_values.put("section_status", section.section.status);
				menu_values.put("menu_name", "heading");
				menu_values.put("menu_icon", section.section.icon);
				menu_values.put("menu_status", section.section.status);
				menu_values.put("menu_type", section.section.type);
				menu_values.put("sequence", section.section.sequence);

				menuArray = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"section_name"}, "menu_id = '" + escapeQuotes(section.section.menuId) + "' and is_section='1'", context);
				if (menuArray != null && !menuArray.isEmpty()) {
					ApplicationUtil.getInstance().updateDataInDB("menus", menu_values, context, "menu_id ='" + escapeQuotes(section.section.menuId) + "' and is_section='1'", null);
				} else {
					menu_values.put("menu_id", section.section.menuId);
					menu_values.put("is_section", "1");
					ApplicationUtil.getInstance().saveCourseInDB("menus", null, menu_values, context);
				}
				for (int j = 0; j < section.children.size(); j++) {
					ContentValues menuValues = new ContentValues();
					menuValues.put("section_name", section.section.name);
					menuValues.put("section_status", section.section.status);
					menuValues.put("menu_name", section.children.get(j).name);
					menuValues.put("menu_icon", section.children.get(j).icon);
					menuValues.put("menu_status", section.children.get(j).status);
					menuValues.put("menu_type", section.children.get(j).type);
					menuValues.put("sequence", section.children.get(j).sequence);

					menuArray = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"menu_name"}, "menu_id = '" + escapeQuotes(section.children.get(j).menuId) + "' and is_section !='1'", context);
					if (menuArray != null && !menuArray.isEmpty()) {
						ApplicationUtil.getInstance().updateDataInDB("menus", menuValues, context, "menu_id ='" + escapeQuotes(section.children.get(j).menuId) + "' and is_section != '1'", null);
					} else {
						menuValues.put("menu_id", section.children.get(j).menuId);
						menuValues.put("is_section", "0");
						ApplicationUtil.getInstance().saveCourseInDB("menus", null, menuValues, context);
					}
				}
			}
		} catch (Exception e) {
			Log.e("saveUniDetails3", e.toString());
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Each row holds server id, name, description, image, start date, end date and address; the
	 * left join keeps conferences without a location with an empty address, and gives one row per
	 * location when a conference has several.
	 */
	public ArrayList<ArrayList<String>> getConferenceDetailList() {
		String query = "SELECT conf.server_id , conf.conference_name, conf.conference_description , conf.conference_image, conf.conference_start_date, conf.conference_end_date, confl.address from conference conf left join conference_location confl on (conf.server_id=confl.conference_server_id)";
		return ApplicationUtil.getInstance().selectListFromQuery(query, context);
	}

	/**
	 * Returns a mixed list: date header strings followed by the rows (lists of strings) for that
	 * day. A null course_id throws at the comparison below.
	 */
	public ArrayList<Object> getMyRecordingDetail(String course_id) {

		ArrayList<Object> finalList = new ArrayList<>();
		ArrayList<ArrayList<String>> myListAll = new ArrayList<>();

		String query = "";

		if (course_id.equalsIgnoreCase("-1")) {
			// Course id "-1" selects past sessions from every course. A session counts as past
			// once start time plus duration (minutes times 60) is before now, e.g. start 1000 with
			// duration 30 ends at 2800; now is compared as a number (a quoted one, text, is greater
			// than any number). The teacher is matched in the session's course: participant keeps a
			// row per course of a person.
			query = "SELECT lr.video_server_id , lr.video_name, td.training_server_id , td.training_name, lr.streaming_url, lr.download_url, td.duration, td.training_start_time, lr.video_size, lr.video_creation_time, lr.visible ,td.course_server_id, lr.file_name, lr.is_downloaded, c.full_name , p.first_name,p.last_name, td.topic_id , top.topic_name from training_data td join course c on (c.course_server_id = td.course_server_id)  left join liveclass_recording  lr on (td.training_cmid = lr.training_server_id)  join participant p on (p.participant_server_id=td.teacher_id and p.course_server_id=td.course_server_id) join topic top on (top.topic_server_id =td.topic_id )  where td.training_start_time+(td.duration*60) <" + ApplicationUtil.getCurrentUnixTime() + "  ORDER BY td.training_start_time DESC";
		} else {
			// Restricts the past sessions to rows whose training_course_id equals course_id, with
			// quotes doubled. The left join keeps sessions without a recording, their recording
			// columns empty, while the inner joins drop sessions with no matching teacher or topic
			// row.
			query = "SELECT lr.video_server_id , lr.video_name, td.training_server_id , td.training_name, lr.streaming_url, lr.download_url, td.duration, td.training_start_time, lr.video_size, lr.video_creation_time, lr.visible ,td.course_server_id, lr.file_name, lr.is_downloaded, c.full_name , p.first_name,p.last_name , td.topic_id ,top.topic_name from training_data td join course c on (c.course_server_id = td.course_server_id)  left join liveclass_recording  lr on (td.training_cmid = lr.training_server_id)  join participant p on (p.participant_server_id=td.teacher_id and p.course_server_id=td.course_server_id) join topic top on (top.topic_server_id =td.topic_id )  where td.training_start_time+(td.duration*60) <" + ApplicationUtil.getCurrentUnixTime() + " and td.training_course_id ='" + course_id.replace("'", "''") + "' ORDER BY td.training_start_time DESC";
		}
		// The SQL ordering is replaced later by the ascending sort, so it only affects the order
		// in which rows are copied.
		ArrayList<ArrayList<String>> myList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if (myList != null && !myList.isEmpty()) {
			for (int i = 0; i < myList.size(); i++) {
				finalList.add(myList.get(i));
				System.out.println("event selected total is in if PRINT SIZE OF LIST ALL" + finalList.size());
			}
		} else {
			System.out.println("my recording list is empty");
		}
		if (!finalList.isEmpty()) {
			Object object[] = finalList.toArray();
			// Sort rows by training start time (column 7).
			Arrays.sort(object,
					new Comparator<Object>() {
						// Compares start times as strings, character by character, which gives
						// numeric order when both have the same number of digits, e.g. 1700000000
						// before 1700000500; the sort is ascending, the reverse of the query's
						// DESC.
						public int compare(Object obj1, Object obj2) {
							ArrayList<String> row1 = (ArrayList<String>) obj1;
							ArrayList<String> row2 = (ArrayList<String>) obj2;
							String one = row1.get(7);
							String two = row2.get(7);
							return one.compareTo(two);
						}
					}
			);
			// The list is rebuilt from the sorted array so headers can be interleaved.
			finalList.clear();
			// Insert a date header string before the first row of each day.
			String tempDate = "";
			for (Object obj : object) {

				// A null or non-numeric start time throws NumberFormatException here, and nothing
				// in this method catches it.
				String nextDate = ApplicationUtil.getDateString(Long.parseLong(((ArrayList<String>) obj).get(7)));
				// A header is added whenever the date text differs from the previous row's, e.g.
				// rows dated D1, D1, D2 give D1, row, row, D2, row.
				if (!nextDate.equals(tempDate)) {
					finalList.add(nextDate);
					finalList.add(obj);
				} else {
					finalList.add(obj);
				}
				tempDate = nextDate;
			}
		}

		return finalList;
	}

	/**
	 * Reads only the first row matching the base URL; with no match, the returned DTO keeps its
	 * default field values.
	 */
	public UniversityDTO getUniversityDTO(String unibaseurl) {
		UniversityDTO universityDTO = new UniversityDTO();
		String column[] = new String[]{"widget_url", "university_shortname", "is_microsoft_login_enable"};
		ArrayList<ArrayList<String>> userList = ApplicationUtil.getInstance().uploadListFromDB("user_unversity_detail", column, ("university_baseurl='" + String.valueOf(unibaseurl).replace("'", "''") + "'"), context);
		if (userList != null && userList.size() > 0) {
			universityDTO.setUni_widget(userList.get(0).get(0));
			universityDTO.setUniversityShortname(userList.get(0).get(1));
			// Integer.parseInt throws when the stored flag is null or not a whole number, and this
			// method does not catch it.
			universityDTO.setIs_microsoft_login_enable(Integer.parseInt(userList.get(0).get(2)));
		}
		return universityDTO;
	}

	/**
	 * inputKey is used directly as the column name; the result is the first matching row's value,
	 * or an empty string when no row matches.
	 */
	public String getUniversityKeyValue(String university_baseurl, String inputKey) {
		String value = "";
		String column[] = new String[]{inputKey};
		// String.valueOf turns a null base URL into the text null, so that literal text is what
		// gets matched.
		ArrayList<ArrayList<String>> userList = ApplicationUtil.getInstance().uploadListFromDB("user_unversity_detail", column, ("university_baseurl='" + String.valueOf(university_baseurl).replace("'", "''") + "'"), context);
		if (userList != null && userList.size() > 0) {
			value = userList.get(0).get(0);
		}
		return value;
	}

}
