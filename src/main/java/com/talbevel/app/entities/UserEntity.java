/*
 * Reads and writes the app's local tables (user, user_setting, configuration, participant, sync
 * queues, marks and menus) through the ApplicationUtil singleton, most queries scoped by the
 * static ApplicationUtil.userId. Sync progress lives in user_setting: fetchFileStatus and
 * fetchImageStatus set file_download and image_download to "1" once their queues have no retryable
 * rows, fetchSyncTimeDifference stamps last_sync_time when all three download flags are "1", and
 * updateSYNCStatusInDB("0") clears them all again. fetchSyncStatusFromDB and getSyncStatusFromDB
 * read that state to decide whether a sync is due. The side menu is grouped from the menus table,
 * and when that table is empty it is first filled from a bundled JSON resource. Most single-value
 * lookups walk every returned row and keep the last one.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.android.gms.tagmanager.zzbr;
import com.google.gson.Gson;
import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.model.AttendanceRecord;
import app.mobile.core.dto.ChildInfoDTO;
import app.model.MenuItemInfo;
import data.json.api.model.ParentMenuDTO;
import shared.app.common.menu.MenuSection;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Each instance holds the Context passed to the ApplicationUtil database calls. The no-arg
 * constructor leaves that field null, so only methods that take their own Context parameter avoid
 * using it.
 */
public class UserEntity {
	public Context context;

	public UserEntity() {

	}

	public UserEntity(Context context) {
		this.context = context;
	}

	/**
	 * Turns the elapsed time from fetchSyncTimeDifference into a due flag: a delay of 28800 or
	 * more gives true, a smaller one false, and -1 (no recorded sync time) false. Example: 30000
	 * gives true and 5000 gives false.
	 */
	private  boolean getSyncStatusFromDB (){
		long delay= fetchSyncTimeDifference();
		if(delay!=(-1)) {
			if (28800 > delay)
				return false;
			else
				return true;
		}else
			return false;
	}
	
	/**
	 * Reads is_first from every user_setting row, with no user filter, but only the first row
	 * decides. Only a trimmed, case-insensitive "no" returns false; a null list, an empty list or
	 * any other value returns true.
	 */
	public boolean anyUserFirstLogin() throws Exception {
		String isFirst = "";
		ArrayList<ArrayList<String>> listFirst = new ArrayList<ArrayList<String>>();
		String columns[] = { "is_first" };

		listFirst = ApplicationUtil.getInstance().uploadListFromDB(
				"user_setting", columns, null, context);

		System.out.println("Is first---" + listFirst);
		if (listFirst != null) {
			if (listFirst.size() > 0) {

				if (listFirst.size() > 0) {
					isFirst = listFirst.get(0).get(0);
					if (isFirst.trim().equalsIgnoreCase("no")) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * userAvailable is overwritten on every row, so the last row decides the result. Example: rows
	 * "no" then "yes" give false. Each "no" row also reloads ApplicationUtil.userId through
	 * getUserIdFromDB, and a failure there is only logged.
	 */
	public boolean checkIfUserExists() {
		ArrayList<ArrayList<String>> listFirst = new ArrayList<ArrayList<String>>();
		String columns[] = { "is_first" };
		listFirst = ApplicationUtil.getInstance().uploadListFromDB("user_setting", columns, null, context);
		boolean userAvailable = false;
		if (listFirst != null) {
			if (listFirst.size() > 0) {
				for (int i = 0; i < listFirst.size(); i++) {
					String currentValue = listFirst.get(i).get(0);
					if (currentValue.equalsIgnoreCase("no")) {
						try {
							ApplicationUtil.userId = getUserIdFromDB();
						}catch (Exception e){
							ApplicationUtil.loggerInfo(e);
						}
						userAvailable = true;
					} else {
						userAvailable = false;
					}
				}
			}
		}
		return userAvailable;
	}

	/**
	 * True only when the current user's course_structure column reads exactly "1".
	 */
	public boolean courseContenSyncStatus(){
		return fetchUserSyncStatus("course_structure");
	}

	/**
	 * Reports whether sync_table still holds retryable downloads (status 0, failed_count below 4,
	 * module other than 'resource'). When none remain, it marks file_download as "1" for the
	 * current user as a side effect, which fetchSyncTimeDifference later requires before it stamps
	 * a sync time.
	 */
	public boolean fetchFileStatus(){
		ArrayList<ArrayList<String>> list;
		String query="SELECT s.status FROM sync_table s where s.failed_count < 4 and s.status=0 and s.module_name!='resource'";
		System.out.println("user sync fetch file status query for status is---> "+query);
		list=ApplicationUtil.getInstance().selectListFromQuery(query,context);
		if(list!=null){
			if(list.size()>0){
				int i=0,j;
				// The loop only counts rows, so i ends equal to list.size().
				for(j=0;j<list.size();j++) {
					i++;
				}
				System.out.println("user sync---> "+i);
				if(i>0)
					return true;
				else{
					updateUserSyncStatus("file_download","1");
					return false;
				}
			}else{
				updateUserSyncStatus("file_download","1");
				return false;
			}
		}else{
			updateUserSyncStatus("file_download","1");
			return false;
		}
	}

	/**
	 * Same result and side effect as fetchFileStatus.
	 */
	public boolean fetchFileSyncStatus(){
		return fetchFileStatus();
	}

	/**
	 * Same pattern as fetchFileStatus, but for the sync_image queue with no module filter. It sets
	 * image_download to "1" once no pending row with failed_count below 4 remains.
	 */
	public boolean fetchImageStatus(){
		ArrayList<ArrayList<String>> list;
		String query="SELECT s.status FROM sync_image s where s.failed_count < 4 and s.status=0";
		System.out.println("user sync fetch image status query for status is---> "+query);
		list=ApplicationUtil.getInstance().selectListFromQuery(query,context);
		if(list!=null){
			if(list.size()>0){
				int i=0,j;
				for(j=0;j<list.size();j++) {
					i++;
				}
				System.out.println("user sync---> "+i);
				if(i>0)
					return true;
				else{
					updateUserSyncStatus("image_download","1");
					return false;
				}
			}else{
				updateUserSyncStatus("image_download","1");
				return false;
			}
		}else{
			updateUserSyncStatus("image_download","1");
			return false;
		}
	}

	/**
	 * Same result and side effect as fetchImageStatus.
	 */
	public boolean fetchImageSyncStatus(){
		return fetchImageStatus();
	}

	/**
	 * The join limits the match to participants of a course that the current user is linked to in
	 * course_user. A participant id that exists only in other courses gives false.
	 */
	public boolean fetchParticipantExistStatus(String participantId){
		String query="SELECT p.* from participant p JOIN course_user cu on cu.course_server_id = p.course_server_id and cu.user_id="+sqlValue(ApplicationUtil.userId) +
				" where p.participant_server_id="+sqlValue(participantId);
		System.out.println("classroom participant exist status is---> "+query);
		ArrayList<ArrayList<String>> listParticipant=new ArrayList<ArrayList<String>>();
		listParticipant= ApplicationUtil.getInstance().selectListFromQuery(query,context);
		if(listParticipant!=null && !listParticipant.isEmpty()) {
			return true;
		}else
			return false;
	}

	/**
	 * Reads last_sync_time, sync_pending_status and course_structure for the current user; the
	 * last returned row supplies all three. With no row the result is false.
	 */
	public boolean fetchSyncStatusFromDB() throws Exception {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromUserTotalActivities = {"last_sync_time","sync_pending_status", "course_structure"};
		System.out.println("user sync ApplicationConstant.MANUAL_SYNC_FLAG is---> "+ApplicationConstantBase.MANUAL_SYNC_FLAG);
			String query="user_id="+sqlValue(ApplicationUtil.userId);
			list = ApplicationUtil.getInstance().uploadListFromDB("user_setting", fromUserTotalActivities,query, context);
			if (list != null && !list.isEmpty()) {
				String pendingstatus="";
				String courseStructureStatus="";
				String lastSynctime="";
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					pendingstatus=listItem.get(1);
					lastSynctime=listItem.get(0);
					courseStructureStatus=listItem.get(2);
				}
				// Pending status "0" together with course_structure "0" is the state that
				// updateSYNCStatusInDB("0") writes, so a reset forces a sync. Any other
				// combination falls back to the elapsed-time check.
				if (pendingstatus != null && pendingstatus.trim().equals("0") && courseStructureStatus.equals("0")) {
					System.out.println("user sync is pending so please run it return true");
					return true;
				} else {
					if (getSyncStatusFromDB()) {
						return true;
					} else {
						System.out.println("user sync is not pending so please run it return false");
						return false;
					}

				}
			} else
				return false;
	}

	/**
	 * Returns the time since last_sync_time, in the units of ApplicationUtil.getCurrentUnixTime.
	 * Example: stored 1000 and now 30000 give 29000. It returns -1 when the stored time is unset
	 * and 28800 when the current user has no user_setting row.
	 */
	public long fetchSyncTimeDifference(){
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromUserTotalActivities = { "last_sync_time"};
		String query="user_id="+sqlValue(ApplicationUtil.userId);
		list = ApplicationUtil.getInstance().uploadListFromDB("user_setting", fromUserTotalActivities,query, context);
		long delay;
		if(list!=null && !list.isEmpty()){
			String lastSyncTime="";
			for(int i=0;i<list.size();i++){
				ArrayList<String> listItem = list.get(i);
				lastSyncTime=listItem.get(0);
			}

			long CurrentTime=ApplicationUtil.getCurrentUnixTime();
			// An unset time is null, empty or "0". This is the state left by
			// updateSYNCStatusInDB("0").
			if(lastSyncTime==null || lastSyncTime.equals("0") || lastSyncTime.equals("")){
				boolean resourceDownloadStatus=fetchUserSyncStatus("file_download");
				boolean imageDownloadStatus=fetchUserSyncStatus("image_download");
				boolean courseContentDownloadStatus=fetchUserSyncStatus("course_structure");
				// Only after all three download flags read "1" does it stamp last_sync_time and
				// set sync_pending_status to "1". The call still returns -1; the next call then
				// measures from the new stamp.
				if(resourceDownloadStatus && imageDownloadStatus && courseContentDownloadStatus) {
					ContentValues values = new ContentValues();
					values.put("last_sync_time", ApplicationUtil.getCurrentUnixTime());
					values.put("sync_pending_status", "1");
					ApplicationUtil.getInstance().updateDataInDB("user_setting", values, context, "user_id=" + sqlValue(ApplicationUtil.userId), null);
				}
				delay=-1;
			} else {
				// A stored value that is not a number makes Long.parseLong throw
				// NumberFormatException, and the method does not catch it.
				long lastRtime=Long.parseLong(lastSyncTime);
				delay=CurrentTime-lastRtime;
				System.out.println("user sync time difference is so delay---=. "+delay);
			}
		}else{
			// The value equals the threshold in getSyncStatusFromDB, so a user with no settings
			// row counts as due for sync.
			delay=28800;
			System.out.println("user sync time difference is 0");
		}
		return delay;
	}

	/**
	 * columnName is joined into the SQL unquoted, so it must be a real column name of
	 * user_setting. The last row's value decides the result; only "1" gives true, while null or no
	 * row gives false.
	 */
	public boolean fetchUserSyncStatus(String columnName){
		ArrayList<ArrayList<String>> list;

		String query="select "+columnName+" from user_setting where user_id="+sqlValue(ApplicationUtil.userId);
		System.out.println("user sync fetch sync status query for---> "+columnName+" is---> "+query);
		list=ApplicationUtil.getInstance().selectListFromQuery(query,context);
		if(list!=null && !list.isEmpty()){
			String updateStatus="";
			for(int i=0;i<list.size();i++){
				updateStatus=list.get(i).get(0);
				System.out.println("user sync status is--- > "+updateStatus);
			}
			if(updateStatus!=null) {
				System.out.println("user sync status for key---. " + columnName + " is--> " + updateStatus);
				return updateStatus.equals("1");
			}else{
				System.out.println("user sync status null for key---. "+columnName);
				return false;
			}
		}else{
			return false;
		}
	}

	/**
	 * Takes max() of the named column over every user_setting row, not only the current user's.
	 * The single aggregate row supplies the returned text.
	 */
	public String getBuildVersionNo(String columnName) throws Exception {
		String versionNo = "";
		ArrayList<ArrayList<String>> listUserSetting = new ArrayList<ArrayList<String>>();
		String query = "SELECT max("+columnName+") from user_setting";
		listUserSetting = ApplicationUtil.getInstance().executeQuery(query, context);

		if (listUserSetting != null) {
			if (listUserSetting.size() > 0) {
				for (int i = 0; i < listUserSetting.size(); i++) {
					ArrayList<String> listItem = listUserSetting.get(i);
					versionNo = listItem.get(0);
				}
			}
		}
		System.out.println(columnName+"---getUserSettings data received---->" + versionNo);
		return versionNo;
	}

	/**
	 * Selects every column of the configuration rows whose key matches and reads index 2 as the
	 * value; the last matching row wins. Only for the key "url_name" is a null or blank value
	 * turned into "". Other keys return the value exactly as read.
	 */
	public String getConfigurationInfo(String getConfigurationColumn) throws Exception {
		String appUrlToDownload = "";
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String query = "key=" + sqlValue(getConfigurationColumn);
		list = ApplicationUtil.getInstance().uploadListFromDB("configuration", null, query, context);

		if (list != null) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					appUrlToDownload = listItem.get(2);
				}
			}
		}
		if (getConfigurationColumn != null && getConfigurationColumn.equals("url_name")) {
			System.out.println("apk update url to fetch ---> " + appUrlToDownload);
			if (appUrlToDownload != null && !appUrlToDownload.trim().equals(""))
				System.out.println("apk update url to fetch not null ---> " + appUrlToDownload);
			else {
				System.out.println("apk update url to fetch null is ---> " + appUrlToDownload);
				return "";
			}
		}
		return appUrlToDownload;
	}

	public String getConfigurationInfoForAlert(String getConfigurationColumn) throws Exception {
		String appUrlToDownload = "";
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		// The subtraction is done by SQLite, so a row matches only when its stored value is at
		// least 432000 below now. Example: with now 1000000, the value must be at most 568000.
		String query = "key=" + sqlValue(getConfigurationColumn) + " and value<=" + ApplicationUtil.getCurrentUnixTime() + "-432000";
		list = ApplicationUtil.getInstance().uploadListFromDB("configuration", null, query, context);

		if (list != null) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					appUrlToDownload = listItem.get(2);
				}
			}
		}
		if (getConfigurationColumn != null && getConfigurationColumn.equals("url_name")) {
			System.out.println("apk update url to fetch ---> " + appUrlToDownload);
			if (appUrlToDownload != null && !appUrlToDownload.trim().equals(""))
				System.out.println("apk update url to fetch not null ---> " + appUrlToDownload);
			else {
				System.out.println("apk update url to fetch null is ---> " + appUrlToDownload);
				return "";
			}
		}
		return appUrlToDownload;
	}



	/**
	 * Compares the value (index 2) of the first configuration row keyed by userId with string,
	 * then reads user_name for all users. Nothing is returned, and every exception is caught
	 * inside.
	 */
	public void getConfigurationUser(String userId, String string) {
		try {
			ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
			String query = "key=" + sqlValue(userId);
			list = ApplicationUtil.getInstance().uploadListFromDB(
					"configuration", null, query, context);

			if (list != null) {
				if (list.size() > 0) {
					ArrayList<String> listItem = list.get(0);
					String value = listItem.get(2);
					if (string.equals(value)) {
						String[] fromUserTotalActivities = {
								"user_name",

						};
						list = ApplicationUtil.getInstance()
								.uploadListFromDB("user",
										fromUserTotalActivities, "", context);
						int size = list.size();
					}

				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns photo_url from the last matching participant row, or "" when none matches.
	 */
	public String getImageUrl(String participant_server_id) {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromLearnerProfile = { "photo_url" };
		String query = "participant_server_id="
				+ sqlValue(participant_server_id);

		list = ApplicationUtil.getInstance().uploadListFromDB("participant", fromLearnerProfile, query, context);
		String imageUrl = "";
		if (list != null) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					imageUrl = listItem.get(0);
				}
			}
		}
		return imageUrl;
	}

	/**
	 * The role column of the first matching row holds comma-separated roles. Any entry equal to
	 * "teacher", ignoring case, gives true. Entries are not trimmed, so "student,Teacher" matches
	 * but "student, teacher" does not.
	 */
	public boolean getIsTeacher(String participant_server_id){
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromLearnerProfile = { "role" };
		String query = "participant_server_id="
				+ sqlValue(participant_server_id);

		list = ApplicationUtil.getInstance().uploadListFromDB("participant", fromLearnerProfile, query, context);
		if (list != null) {
			if (list.size() > 0) {
				ArrayList<String> listItem = list.get(0);
				String roleStr = listItem.get(0);
				String[] roles = roleStr.split(",");
				for(int i = 0;i<roles.length;i++){
					if(roles[i].equalsIgnoreCase("teacher")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Rows are user_server_id, first_name, last_name, photo_url and image. Under SQL rules,
	 * role!='parent' also leaves out rows whose role is NULL.
	 */
	public ArrayList<ArrayList<String>> getKids() throws Exception {
		return ApplicationUtil.getInstance().selectListFromQuery("select user_server_id,first_name, last_name, photo_url,image from user where role!='parent'", context);
	}

	/**
	 * Chooses the translation column by language code. Only "zu" and "fr" drop keys whose
	 * translation is null or empty, so those lists can be shorter. An unknown code keeps the "en"
	 * query, and a null code passes a null query to selectListFromQuery.
	 */
	public ArrayList<ArrayList<String>> getModuleLabels(Context e, String selectedLang) throws Exception {

		ArrayList<ArrayList<String>> moduleLabelsList = new ArrayList<ArrayList<String>>();
		String query = "SELECT label_key, en  FROM module_label ";
		if(selectedLang != null) {
			if(selectedLang.equals("en")) {
				query = "SELECT label_key, en  FROM module_label ";
			} else if(selectedLang.equals("sp")) {
				query = "SELECT label_key, sp  FROM module_label ";
			} else if(selectedLang.equals("ar")) {
				query = "SELECT label_key, ar  FROM module_label  ";
			} else if(selectedLang.equals("zu")) {
				query = "SELECT label_key, zu  FROM module_label where zu IS NOT NULL AND zu != '' ";
			} else if(selectedLang.equals("fr")) {
				query = "SELECT label_key, fr  FROM module_label where fr IS NOT NULL AND fr != '' ";

            }
        } else {
			query = null;
		}
		moduleLabelsList = ApplicationUtil.getInstance().selectListFromQuery(query, e);
		return moduleLabelsList;
	}
	
	/**
	 * Groups rows, in sequence order, into sections. A row with is_section "1" opens a new section
	 * whose header takes section_name, section_status and menu_id, and any other row adds an item
	 * to the current section. Example: rows H1, a, b, H2, c give [H1:{a,b}, H2:{c}]. An empty
	 * non-null result switches to getModuleMenusFromLocal.
	 */
	public ArrayList<MenuSection> getModuleMenus(Context e) throws Exception {

		ArrayList<ArrayList<String>> moduleMenuList = new ArrayList<ArrayList<String>>();
		MenuSection section = new MenuSection();
		ArrayList<MenuItemInfo> items = new ArrayList<MenuItemInfo>();
		ArrayList<MenuSection> sectionList = new ArrayList<MenuSection>();
		String query = "SELECT section_name,section_status, menu_name, menu_icon,menu_status, menu_id, is_section  FROM menus where menu_status=1 and section_status=1 and menu_type='left' ORDER BY sequence ASC " ;
 		moduleMenuList = ApplicationUtil.getInstance().selectListFromQuery(query, e);
 		if(moduleMenuList != null && moduleMenuList.size() == 0){
 			sectionList = getModuleMenusFromLocal(e);
 		}else{
 			for(int inputData = 0; inputData < moduleMenuList.size(); inputData ++){
				ArrayList<String> menuItem = moduleMenuList.get(inputData);
				// The previous section is kept only if it has items, so a header followed directly
				// by another header is dropped. Starting a fresh items list stops the next section
				// from sharing the kept section's list.
				if(menuItem.get(6).equals("1")){
					if(section.items != null && !section.items.isEmpty()){
						sectionList.add(section);
						items = new ArrayList<MenuItemInfo>();
					}
					section = new MenuSection();
						MenuItemInfo header=new MenuItemInfo();
						header.name=menuItem.get(0);
						header.status=menuItem.get(1);
						header.id=Integer.parseInt(menuItem.get(5));
						section.header=header;
				}else{
					// An item's status comes from column 1 (section_status), not from menu_status.
					MenuItemInfo menuItemObjInfo=new MenuItemInfo();
					menuItemObjInfo.name=menuItem.get(2);
					menuItemObjInfo.icon=menuItem.get(3);
					menuItemObjInfo.id=Integer.parseInt(menuItem.get(5));
					menuItemObjInfo.status=menuItem.get(1);
					// the item's own menu_status (the query's fifth column): "1" gives it the drawer's badge view
					menuItemObjInfo.actionFlag=menuItem.get(4);
					items.add(menuItemObjInfo);
					section.items=items;
				}

				// The final section is added here because no later header row exists to push it.
				// This happens even when the section has no items.
				if(inputData==moduleMenuList.size()-1){
					sectionList.add(section);
				}
			}

		}
		return sectionList;
	}

	/**
	 * Picks a bundled menu JSON from the value of checkApplicationDifferenceKey; for value 1,
	 * checkApplicationPackage chooses between two files. It parses the file into ParentMenuDTO and
	 * stores the sections through UniversityEntity.saveMenu. It returns null on an IOException or
	 * when saveMenu reports failure.
	 */
	public ArrayList<MenuSection> getModuleMenusFromLocal(Context e) {
		String json = null;
		try {
			InputStream is;
			if(ApplicationUtil.checkApplicationDifferenceKey(e)==1){
				if(ApplicationUtil.checkApplicationPackage(e)){
					is = e.getResources().openRawResource(R.raw.teacher_menu);
				}else {
					is = e.getResources().openRawResource(R.raw.menu_student);
				}
			}else if(ApplicationUtil.checkApplicationDifferenceKey(e)==3) {
				is = e.getResources().openRawResource(R.raw.parent_menu);
			}else if(ApplicationUtil.checkApplicationDifferenceKey(e)==4) {
				is = e.getResources().openRawResource(R.raw.student_menu_kid);
			}else if(ApplicationUtil.checkApplicationDifferenceKey(e)==5) {
				is = e.getResources().openRawResource(R.raw.teacher_menu);
			}else {
				is = e.getResources().openRawResource(R.raw.menu_student);
			}

			// The buffer is sized from available() and filled by one read call, then decoded as
			// UTF-8.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
			Log.e("getModuleMenusFromLocal",json.toString());
		} catch (IOException ex) {
			Log.e("getModuleMenusFromLocal",ex.getMessage());
			ex.printStackTrace();
			return null;
		}
		ParentMenuDTO response = new Gson().fromJson(json,ParentMenuDTO.class);
		ArrayList<MenuSection> sections = new ArrayList(Arrays.asList(response.sections));
		UniversityEntity univEntity = new UniversityEntity(e);
		// After a successful save, the menus table is read back with the same query and grouping
		// as getModuleMenus, except that headers get no id here.
		if(univEntity.saveMenu(sections)){
			ArrayList<ArrayList<String>> moduleMenuList = new ArrayList<ArrayList<String>>();
			MenuSection section = new MenuSection();
			ArrayList<MenuItemInfo> items = new ArrayList<MenuItemInfo>();
			ArrayList<MenuSection> sectionList = new ArrayList<MenuSection>();
			String query = "SELECT section_name,section_status, menu_name, menu_icon,menu_status, menu_id, is_section  FROM menus where menu_status=1 and section_status=1 and menu_type='left' ORDER BY sequence ASC ";
			moduleMenuList = ApplicationUtil.getInstance().selectListFromQuery(query, e);
			for(int i=0; i<moduleMenuList.size(); i++){
				ArrayList<String> menuItem = moduleMenuList.get(i);
				if(menuItem.get(6).equals("1")){
					if(section.items != null && !section.items.isEmpty()){
						sectionList.add(section);
						items = new ArrayList<MenuItemInfo>();
					}
					section = new MenuSection();
					MenuItemInfo header=new MenuItemInfo();
					header.name=menuItem.get(0);
					header.status=menuItem.get(1);
					section.header=header;
				}else{
					MenuItemInfo menuItemObjInfo=new MenuItemInfo();
					menuItemObjInfo.name=menuItem.get(2);
					menuItemObjInfo.icon=menuItem.get(3);
					menuItemObjInfo.id=Integer.parseInt(menuItem.get(5));
					menuItemObjInfo.status=menuItem.get(1);
					menuItemObjInfo.actionFlag=menuItem.get(4);
					items.add(menuItemObjInfo);
					section.items=items;
				}

				if(i==moduleMenuList.size()-1){
					sectionList.add(section);
				}
			}
			return sectionList;
		}
		for(int sectionCount=0; sectionCount > sections.size(); sectionCount++){
			if(sections.get(sectionCount).header.flag==1){
				MenuSection sectObj=sections.get(sectionCount);
				sections.remove(sectionCount);
				sections.add(0,sectObj);
				break;
			}
		}
		return null;
	}


	/**
	 * Joins user to user_setting on user_server_id = user_id and returns the token of a
	 * parent-role user. It reads the first cell without checking the size, so the query must
	 * return at least one row.
	 */
	public String getParentAccesToken() throws Exception {
		ArrayList<ArrayList<String>> parentAccToken = new ArrayList<ArrayList<String>>();
		String query = "select us.token from user"
				+ " join user_setting"
				+ " us on (user.user_server_id"
				+ " = us.user_id) where role='parent'";

		parentAccToken = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		String token = parentAccToken.get(0).get(0);
		return token;
	}

	/**
	 * time is the timestamp for the current date at 00:00, as produced by
	 * getUpdatedTimestampFromDate. Marks are joined only when grading_time lies between time and
	 * time+86400. Because the join is a left join, the user's activities in visible topics still
	 * appear with null mark columns when nothing was graded in that window.
	 */
	public ArrayList<ArrayList<String>> getRecentUserAssignmentMarks(String courseId) throws Exception {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		long currentTime = ApplicationUtil.getCurrentUnixTime();
		String currdatetime = ApplicationUtil.getDateTime(currentTime) + " 00:00";
		long time = ApplicationUtil.getUpdatedTimestampFromDate(currdatetime);
		String query = "SELECT  a.server_id,a.cmid,a.name"
				+" ,am.user_marks, am.hightest_marks, am.avg_marks"
				+ ",t.topic_name,a.id from activities a left  join "
				+ "assignment_marks am " + "on(a.server_id =am.activity_server_id"
				+ " and am.grading_time >= '"+time+"' AND am.grading_time <= '"+(time+86400)+"' ) join activities_users au on (a.server_id = au.server_id) "
				+ "JOIN topic t ON ( t.topic_server_id = a.topic_server_id  AND t.visible ='1') "
				+ "WHERE a.course = " + sqlValue(courseId)
				+ " and au.user_id = "
				+ sqlValue(ApplicationUtil.userId) + "  ORDER BY am.modifiedtime DESC";

		System.out.println("assignment marks query is---> "+query);
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return list;
	}

	/**
	 * Same shape as getRecentUserAssignmentMarks, but over quiz and quiz_user. Quizzes link to
	 * topics through topic_id.
	 */
	public ArrayList<ArrayList<String>> getRecentUserQuizMarks(String courseId) throws Exception {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		long currentTime = ApplicationUtil.getCurrentUnixTime();
		String currdatetime = ApplicationUtil.getDateTime(currentTime) + " 00:00";
		long time = ApplicationUtil.getUpdatedTimestampFromDate(currdatetime);
		String query = "SELECT  q.quiz_server_id,q.cmid,q.name"
				+" ,am.user_marks, am.hightest_marks, am.avg_marks"
				+ ",t.topic_name,q.id from quiz q left  join "
				+ "assignment_marks am " + "on(q.quiz_server_id =am.activity_server_id"
				+ "  and  am.grading_time >= '"+time+"' AND am.grading_time <= '"+(time+86400)+"') join quiz_user qu on (q.quiz_server_id = qu.quiz_server_id) "
				+ "JOIN topic t ON ( t.topic_server_id = q.topic_id  AND t.visible ='1') "
				+ "WHERE q.course_id = " + sqlValue(courseId)
				+ " and qu.user_id = "
				+ sqlValue(ApplicationUtil.userId) + "  ORDER BY am.modifiedtime DESC";

		System.out.println("Recent quiz progress marks query----->"+query);
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return list;
	}

	/**
	 * Counts the current user's assignment_marks rows in the same window that match a visible
	 * topic and a quiz by cmid. LIMIT 8 applies to the single count row, so the count itself is
	 * not capped. The count is saved to shared preferences with commit(), which writes before
	 * returning.
	 */
	public int getRecentUserQuizMarksCount() throws Exception {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		long currentTime = ApplicationUtil.getCurrentUnixTime();
		String currdatetime = ApplicationUtil.getDateTime(currentTime) + " 00:00";
		long time = ApplicationUtil.getUpdatedTimestampFromDate(currdatetime);
		String query = "SELECT count(*) FROM assignment_marks  a JOIN topic t ON ( t.topic_server_id = a.topic_id  AND t.visible ='1') JOIN quiz q ON (a.cmid = q.cmid) WHERE a.grading_time >= '"+time+"' AND a.grading_time <= '"+(time+86400)+"' AND  user_id =" + sqlValue(ApplicationUtil.userId) + " ORDER BY a.modifiedtime DESC LIMIT 8";

		System.out.println("Recent quiz progress marks query----->"+query);
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		int quizMarksCount = 0;
		if(list != null && list.size() > 0){
			quizMarksCount = Integer.parseInt(list.get(0).get(0));
		}
		SharedPreferences sharedPrefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("dashboard_recentQuizMarks_count", quizMarksCount);
		editor.commit();

		return quizMarksCount;
	}

	/**
	 * Runs directly on DBAdapter.database. The int id is written into a quoted literal, and
	 * DISTINCT removes repeated rows. Each cursor row maps its 15 columns, by position, onto one
	 * ParticipantListDTO.
	 */
	public ArrayList<ParticipantListDTO> getSpeakerData(int  participantListDTO) {
		String query = "select distinct first_name, last_name, photo_url, email, phone1, phone2,facebook_url,twitter_url,linkedin_url,user_detatil,course_server_id,role , organizer_name, designation , country from participant where "
				+ "participant_server_id='" + participantListDTO
				+ "'";
		Cursor cursor = DBAdapter.database.rawQuery(query, null);
		ArrayList<ParticipantListDTO> participantList = new ArrayList<ParticipantListDTO>();
		ParticipantListDTO dto;
		if (cursor != null && cursor.moveToFirst()) {
			do {
				dto = new ParticipantListDTO();
				dto.setFirstName(cursor.getString(0));
				dto.setLastName(cursor.getString(1));
				dto.setImageArr(cursor.getString(2));
				dto.setEmail(cursor.getString(3));
				dto.setPhone1(cursor.getString(4));
				dto.setPhone2(cursor.getString(5));
				dto.setFacebookUrl(cursor.getString(6));
				dto.setTwitterUrl(cursor.getString(7));
				dto.setLinkedinUrl(cursor.getString(8));
				dto.setUserDetail(cursor.getString(9));
				dto.setCourseId(cursor.getString(10));
				dto.setRole(cursor.getString(11));
				dto.setOrganisation(cursor.getString(12));
				dto.setDesignation(cursor.getString(13));
				dto.setCountry(cursor.getString(14));
				participantList.add(dto);
			} while (cursor.moveToNext());
		}
		return participantList;
	}

	/**
	 * Returns the logo of the last sponsor row with this server_id, or "" when none matches.
	 */
	public String getSponserImage(String server_id) {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromLearnerProfile = { "logo" };
		String query = "server_id=" + sqlValue(server_id);


		list = ApplicationUtil.getInstance().uploadListFromDB("sponsor", fromLearnerProfile, query, context);
		String logo_url = "";
		if (list != null) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					logo_url = listItem.get(0);
				}
			}
		}
		return logo_url;

	}

	/**
	 * Lists the service_name of the current user's sync_log entries that are unsynced,
	 * unsuccessful and flagged as failed because of the token. It returns an empty list instead of
	 * null.
	 */
	public ArrayList<ArrayList<String>> getSyncFailedList() {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String columns[] = { "service_name" };
		String query = "sync_status = 0 and sync_failure_due_to_token=1 and success_status = 0 and user_id="+sqlValue(ApplicationUtil.userId);
		list = ApplicationUtil.getInstance().uploadListFromDB("sync_log", columns, query, context);

		if (list == null || list.isEmpty())
			list = new ArrayList<ArrayList<String>>();

		return list;
	}

	/**
	 * Selects unsubmitted activities whose available_till lies strictly between now and
	 * now+1296000. Their course must have a non-'0' update_time earlier than now and must be
	 * visible to the current user (visible_status above 0).
	 */
	public ArrayList<ArrayList<String>> getUserAlerts() throws Exception {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

        long currentTime = ApplicationUtil.getCurrentUnixTime();
        long tenDaysLater=1296000L+currentTime;
        long todayTime=ApplicationUtil.getTimesFromDate(new SimpleDateFormat("MMM-dd-yyyy").format(new Date()) + " 00:00:00");

        String query="SELECT distinct a.*, t.course_server_id, c.update_time FROM activities a join topic t on t.topic_server_id" +
					"=a.topic_server_id join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON("
					+"cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = "
					+ sqlValue(ApplicationUtil.userId)+") where (c.update_time <'"+currentTime+"' AND c.update_time != '0' "
					+" AND a.available_till<'"+(tenDaysLater)+"' AND a.available_till > '"+(currentTime)+"' AND "
					+"is_submit='0')";

		System.out.println("query for files---> "+query);

		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		System.out.println(" available_till < "+(tenDaysLater)+" and available_till > "+todayTime);

		return list;
	}

	/**
	 * Unlike the recent variant, it has no time window. Marks and user assignments must also match
	 * the activity's mod_name, so the same server_id under another module type does not mix in.
	 */
	public ArrayList<ArrayList<String>> getUserAssignmentMarks(String courseId) throws Exception {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String query = "SELECT  a.server_id,a.cmid,a.name"
				+" ,am.user_marks, am.hightest_marks, am.avg_marks"
				+ ",t.topic_name,a.id from activities a left  join "
				+ "assignment_marks am " + "on(a.server_id =am.activity_server_id"
				+ " and a.mod_name = am.type) join activities_users au on (a.server_id = au.server_id"
				+ " and a.mod_name = au.mod_name) "
				+ "JOIN topic t ON ( t.topic_server_id = a.topic_server_id  AND t.visible ='1') "
				+ "WHERE a.course = " + sqlValue(courseId)
				+ " and au.user_id = "
				+ sqlValue(ApplicationUtil.userId) + " ORDER BY am.modifiedtime DESC";

		System.out.println("assignment marks query is---> "+query);
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return list;
	}


	/**
	 * string names the user column to read for the current user; the last row's value is returned,
	 * or "" when none matches.
	 */
	public String getUserData(String string) throws Exception {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromLearnerProfile = { string };
		String query = "user_server_id=" + sqlValue(ApplicationUtil.userId);

		list = ApplicationUtil.getInstance().uploadListFromDB("user", fromLearnerProfile, query, context);
		String logo_url = "";
		if (list != null) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					logo_url = listItem.get(0);
				}
			}
		}
		return logo_url;

	}

	/**
	 * Builds one AttendanceRecord per user row, with every count at 0 and the name taken from
	 * column index 1 of uploadUserInfoFromDB's rows.
	 */
	public ArrayList<AttendanceRecord> getUserDetail() {
		ArrayList<AttendanceRecord> summaryList = new ArrayList<AttendanceRecord>();
		System.out.println("fetch participant user info in home screen");
		ArrayList<ArrayList<String>> userListInfo = new ArrayList<ArrayList<String>>();

		userListInfo = ApplicationUtil.getInstance().uploadUserInfoFromDB("user", null, null, context);

		if (userListInfo != null) {
			if(userListInfo.size()>0){
				for(int i=0; i<userListInfo.size(); i++){
					ArrayList<String> userInfo = userListInfo.get(i);
					AttendanceRecord attRecord = new AttendanceRecord();
					attRecord.presentCount = 0;
					attRecord.absentCount = 0;
					attRecord.lateCount = 0;
					attRecord.name = userInfo.get(1);
					summaryList.add(attRecord);

				}

			}
		}
		return summaryList;
	}

	/**
	 * Reads email from all user rows with no filter; the last row wins, and "" means no rows.
	 */
	public String getUserEmail() throws Exception {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromUser = { "email" };
		list = ApplicationUtil.getInstance().uploadListFromDB("user", fromUser, null, context);
		String email = "";
		if (list != null) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					email = listItem.get(0);
				}
			}
		}
		return email;
	}

	/**
	 * Joins first and last name with a space from the last user row. StringBuilder turns a null
	 * part into the text "null", so a missing last name gives "Ann null".
	 */
	public String getUserFullName() throws Exception {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromUser = { "first_name", "last_name" };
		list = ApplicationUtil.getInstance().uploadListFromDB("user", fromUser, null, context);
		String name = "";
		if (list != null) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					name = new StringBuilder().append(listItem.get(0)).append(" ").append(listItem.get(1)).toString();
				}
			}
		}
		return name;
	}

	/**
	 * When checkApplicationDifferenceKey returns 3, only parent-role rows are read; otherwise all
	 * users are read. The last row's id is returned, or "" when none exists. The mode check uses
	 * the application context, not this instance's field.
	 */
	public String getUserIdFromDB() throws Exception {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromLogin = { "user_server_id" };
		if (ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext())== 3) {
			list = ApplicationUtil.getInstance().uploadListFromDB("user", fromLogin,"role='parent'", context);
		}else{
			list = ApplicationUtil.getInstance().uploadListFromDB("user", fromLogin, null, context);

		}

		String userID = "";
		if (list != null) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					userID = listItem.get(0);
				}
			}
		}
		return userID;
	}

	/**
	 * Returns every user_server_id in row order, and an empty list when there are no rows.
	 */
	public ArrayList<String> getUserIdsFromDB() throws Exception{
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromLogin = { "user_server_id" };
		list = ApplicationUtil.getInstance().uploadListFromDB("user", fromLogin, null, context);
		ArrayList<String> uIds=new ArrayList<>();
		if (list != null) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					uIds.add(listItem.get(0));
				}
			}
		}
		return uIds;
	}

	/**
	 * Copies fixed column positions of uploadUserInfoFromDB rows into the DTO, for example index 7
	 * as email and 25/26 as home coordinates. Every row overwrites the fields, so the last row
	 * wins. In mode 3 only parent-role rows are read.
	 */
	public ParticipantListDTO getUserInfo() throws Exception {
		ParticipantListDTO user =new ParticipantListDTO();

		System.out.println("fetch participant user info in home screen");
		ArrayList<ArrayList<String>> userListInfo = new ArrayList<ArrayList<String>>();

		if (ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext())== 3) {
			String query="role='parent'";
			userListInfo = ApplicationUtil.getInstance().uploadUserInfoFromDB("user", null, query, context);
		}else{
			userListInfo = ApplicationUtil.getInstance().uploadUserInfoFromDB("user", null, null, context);

		}

		if (userListInfo != null) {
			if(userListInfo.size()>0){
				for(int i=0; i<userListInfo.size(); i++){
					ArrayList<String> userInfo = userListInfo.get(i);
					user.setCourseId(userInfo.get(1));
					user.setFirstName(userInfo.get(2));
					user.setLastName(userInfo.get(3));
					user.setEmail(userInfo.get(7));
					user.setAddress(userInfo.get(14));
					user.setCity(userInfo.get(15));
					user.setCountry(userInfo.get(16));
					user.setPhone1(userInfo.get(12));
					user.setPhone2(userInfo.get(13));
					user.setPhotoURL(userInfo.get(6));
					user.setHomeLattitude(userInfo.get(25));
					user.setHomeLongitude(userInfo.get(26));
				}

			}
		}
		return user;
	}


	/**
	 * Both branches read all users. The row whose index-20 column equals "parent" fills the DTO,
	 * and every other row adds "first last" plus a newline to the kids text. Example: Ann Lee and
	 * Bo (no last name) give "Ann Lee\nBo \n". With no rows, the kids text is never set.
	 */
	public ParticipantListDTO getUserInfoParent() throws Exception {
		ParticipantListDTO user =new ParticipantListDTO();

		System.out.println("fetch participant user info in home screen");
		ArrayList<ArrayList<String>> userListInfo = new ArrayList<ArrayList<String>>();

		if (ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext())== 3) {
			String query=null;
			userListInfo = ApplicationUtil.getInstance().uploadUserInfoFromDB("user", null, query, context);
		}else{
			userListInfo = ApplicationUtil.getInstance().uploadUserInfoFromDB("user", null, null, context);

		}

		if (userListInfo != null) {
			if(userListInfo.size()>0){
				String kids="";
				for(int i=0; i<userListInfo.size(); i++){
					ArrayList<String> userInfo = userListInfo.get(i);
					if(userInfo.get(20)!=null && userInfo.get(20).equals("parent")) {
						user.setCourseId(userInfo.get(1));
						user.setFirstName(userInfo.get(2));
						user.setLastName(userInfo.get(3));
						user.setEmail(userInfo.get(7));
						user.setAddress(userInfo.get(14));
						user.setCity(userInfo.get(15));
						user.setCountry(userInfo.get(16));
						user.setPhone1(userInfo.get(12));
						user.setPhone2(userInfo.get(13));
						user.setPhotoURL(userInfo.get(6));
						user.setHomeLattitude(userInfo.get(25));
						user.setHomeLongitude(userInfo.get(26));
					}else{
						if (userInfo.get(2)!=null) {
							kids=kids+userInfo.get(2) + " ";
						}
						if (userInfo.get(3)!=null) {
							kids=kids+userInfo.get(3);
						}
						kids=kids+"\n";
					}
				}
				user.setKidsDetailString(kids);
			}
		}
		return user;
	}

	/**
	 * Returns the user_name of the last user row, or "" when there are none.
	 */
	public String getUserNameFromDB() throws Exception {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromLogin = { "user_name" };
		list = ApplicationUtil.getInstance().uploadListFromDB("user", fromLogin, null, context);
		String userName = "";
		if (list != null) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ArrayList<String> listItem = list.get(i);
					userName = listItem.get(0);
				}
			}
		}
		return userName;

	}

	/**
	 * In mode 3 the id is chosen between ApplicationUtil.userIdParent and userId; otherwise userId
	 * is used. Each stored password is passed through zzbr.C and the last row wins. Any exception
	 * is logged, and the value reached so far is returned.
	 */
	public String getUserPassword() {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String password = "";
		try {
			if (ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext())== 3) {
				String userId;
				if(ApplicationUtil.userIdParent!="1"){
					userId=ApplicationUtil.userIdParent;
				}else{
					userId=ApplicationUtil.userId;
				}
				String[] fromLogin = { "password" };
				list = ApplicationUtil.getInstance().uploadListFromDB("user",fromLogin,"user_server_id="+sqlValue(userId),context);
			}else{
				String[] fromLogin = { "password" };
				list = ApplicationUtil.getInstance().uploadListFromDB("user",fromLogin,"user_server_id="+sqlValue(ApplicationUtil.userId),context);
			}

			if (list != null) {
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						ArrayList<String> listItem = list.get(i);
						password = listItem.get(0);
						password= zzbr.C(password);
					}
				}
			}
		}catch(Exception e){
			ApplicationUtil.loggerInfo(e);
		}
		return password;

	}


	/**
	 * Restricted to quizzes of type 'live', with no time window. Marks are matched only on the
	 * activity server id.
	 */
	public ArrayList<ArrayList<String>> getUserQuizMarks(String courseId) throws Exception {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

		String query = "SELECT  q.quiz_server_id,q.cmid,q.name"
				+" ,am.user_marks, am.hightest_marks, am.avg_marks"
				+ ",t.topic_name,q.id from quiz q left  join "
				+ "assignment_marks am " + "on(q.quiz_server_id =am.activity_server_id "
				+")"+" join quiz_user qu on (q.quiz_server_id = qu.quiz_server_id) "
		+ "JOIN topic t ON ( t.topic_server_id = q.topic_id  AND t.visible ='1') "
		+ "WHERE q.course_id = " + sqlValue(courseId)
		+ " and qu.user_id = "
		+ sqlValue(ApplicationUtil.userId) + " and q.type='live' "
		+" ORDER BY am.modifiedtime DESC";
		System.out.println("quiz marks querty is--> "+query);
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return list;
	}

	/**
	 * Returns the raw user_role rows linking the current user to the given course.
	 */
	public ArrayList<ArrayList<String>> getUserRole(String courseServerId) {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String query = "SELECT user_role FROM course_user WHERE course_server_id=" +sqlValue(courseServerId) + " and user_id="+sqlValue(ApplicationUtil.userId);
		list = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return list;
	}

	/**
	 * Returns the user_server_id rows unchanged; the size is only printed.
	 */
	public ArrayList<ArrayList<String>> getUserSavedListSizeFromDB() throws Exception {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromLogin = { "user_server_id" };
		list = ApplicationUtil.getInstance().uploadListFromDB("user", fromLogin, null, context);
		int savedUserListSize = list.size();
		System.out.println("update utility savedUserListSize is--->"
				+ savedUserListSize);
		return list;
	}

	/**
	 * Reads the named user_setting column for the given user id rather than the current one; the
	 * last row wins, and "" means no row.
	 */
	public String getUserSettings(String string,String userId) throws Exception {
		String appURL = "";
		ArrayList<ArrayList<String>> listUserSetting = new ArrayList<ArrayList<String>>();
		String[] columns = { string };
		String query = "user_id=" + sqlValue(userId);

		listUserSetting = ApplicationUtil.getInstance().uploadListFromDB("user_setting", columns, query, context);

		if (listUserSetting != null) {
			if (listUserSetting.size() > 0) {
				for (int i = 0; i < listUserSetting.size(); i++) {
					ArrayList<String> listItem = listUserSetting.get(i);
					appURL = listItem.get(0);
				}
			}
		}
		System.out.println(string+"---getUserSettings data received---->" + appURL);
		return appURL;
	}

	/**
	 * For each child, upserts a user row (id, first name, role "member") and a user_setting row
	 * (token, user_id). For each, it checks whether a row exists and then either updates it or
	 * inserts through saveCourseInDB.
	 */
	public void inserChildInfo(ChildInfoDTO info){
		for(int i=0;i<info.children.length;i++){
			ContentValues values = new ContentValues();
			values.put("user_server_id", info.children[i].id);
			values.put("first_name",   info.children[i].firstName);
			values.put("role",  "member");

			ContentValues settingValues = new ContentValues();
			settingValues.put("token",info.children[i].token);
			settingValues.put("user_id",info.children[i].id);

			ArrayList<ArrayList<String>> userlist = new ArrayList<ArrayList<String>>();
			userlist = ApplicationUtil.getInstance().uploadListFromDB(
					"user", null," user_server_id="+sqlValue(info.children[i].id)+" ", context);
			if (userlist != null && userlist.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB("user", values,context, " user_server_id="+sqlValue(info.children[i].id)+" ", null);
			} else {
				ApplicationUtil.getInstance().saveCourseInDB("user",null, values, context);
			}

			ArrayList<ArrayList<String>> settingList = new ArrayList<ArrayList<String>>();
			settingList = ApplicationUtil.getInstance().uploadListFromDB(
					"user_setting", null," user_id="+sqlValue(info.children[i].id)+" ", context);
			if (settingList != null && settingList.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB("user_setting", settingValues,context, " user_id="+sqlValue(info.children[i].id)+" ", null);
			} else {
				ApplicationUtil.getInstance().saveCourseInDB("user_setting",null, settingValues, context);
			}
		}
	}

	/**
	 * course_server_id may hold a comma-separated list, so the four patterns match an exact value,
	 * a middle entry, a last entry and a first entry. Example: "12,34,56" matches 34 through
	 * "%,34,%", 56 through "%,56" and 12 through "12,%".
	 */
	public boolean isEnrolledInCourse(String participantID, String course_server_id){
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		String[] fromLogin = { "role" };
		String query="participant_server_id="+sqlValue(participantID)+" " + "and (course_server_id"
				+" = " + sqlValue(course_server_id)
				+" OR  course_server_id  LIKE "+sqlValue("%,"+course_server_id+",%")+" "
				+" OR course_server_id  LIKE "+sqlValue("%,"+course_server_id)+" "
				+" OR  course_server_id  LIKE "+sqlValue(course_server_id+",%")+") " ;

		list = ApplicationUtil.getInstance().uploadListFromDB("participant",fromLogin,query,context);
        return list != null && list.size() > 0;

    }

	/**
	 * Returns true unless the last is_first value for this user is "no", ignoring case and spaces.
	 * With no row the value stays "", which gives true.
	 */
	public boolean isFirstLogin(String userId) throws Exception {
		String isFirst="";
		ArrayList<ArrayList<String>> listFirst = new ArrayList<ArrayList<String>>();
		String columns[] = { "is_first" };
		String query="user_id="+sqlValue(userId);
		listFirst = ApplicationUtil.getInstance().uploadListFromDB("user_setting", columns, query, context);

		System.out.println("Is first---"+listFirst);
		if(listFirst != null){
			if(listFirst.size() > 0){

				for(int i=0; i<listFirst.size(); i++){
					ArrayList<String> listItem = listFirst.get(i);
					isFirst = listItem.get(0);
				}
			}
		}

		return !isFirst.trim().equalsIgnoreCase("no");
	}

	/**
	 * Both branches open the same label resource. The parsed LabelDTO is handed to
	 * ModuleLabelSingleton before the raw JSON is returned, and on an IOException it returns null
	 * without setting any labels.
	 */
	public String loadJSONFromAsset(Context context) {
		String json = null;
		try {
			InputStream is;
			if(ApplicationUtil.checkApplicationDifferenceKey(context)==1){
				is = context.getResources().openRawResource(R.raw.label_student);
			}else {
				is = context.getResources().openRawResource(R.raw.label_student);
			}

			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		LabelDTO labelDTO = new Gson().fromJson(json,LabelDTO.class);
		ModuleLabelSingleton.setModuleLabel(labelDTO, context);
		return json;
	}

	/**
	 * True when user_setting has any row at all, whoever it belongs to.
	 */
	public boolean noOfUserLogin() throws Exception {
		ArrayList<ArrayList<String>> listFirst = new ArrayList<ArrayList<String>>();
		String columns[] = { "is_first" };
		listFirst = ApplicationUtil.getInstance().uploadListFromDB("user_setting", columns, null, context);

		System.out.println("Is first---"+listFirst);
		return listFirst != null && listFirst.size() > 0;

	}


	/**
	 * Upsert keyed by the int id, which is written straight into the quoted literal. The insert
	 * stores values exactly as given; this method adds no id column to them.
	 */
	public void saveUserDataInDB(ContentValues values,int userId) throws Exception {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		list = ApplicationUtil.getInstance().uploadListFromDB(
				"user", null," user_server_id='"+userId+"' ", context);
		if (list != null && list.size() > 0) {
			ApplicationUtil.getInstance().updateDataInDB("user", values,context, " user_server_id='"+userId+"' ", null);
		} else {
			ApplicationUtil.getInstance().saveCourseInDB("user",null, values, context);
		}

	}

	/**
	 * Same upsert for user_setting, with sCount used as the user_id; an insert also stores only
	 * the supplied values.
	 */
	public void saveUserSettingDataInDB(ContentValues values,int sCount) throws Exception {
		ArrayList<ArrayList<String>> settingList = new ArrayList<ArrayList<String>>();
		settingList = ApplicationUtil.getInstance().uploadListFromDB(
				"user_setting", null," user_id='"+sCount+"' ", context);
		if (settingList != null && settingList.size() > 0) {
			ApplicationUtil.getInstance().updateDataInDB("user_setting", values,context, " user_id='"+sCount+"' ", null);
		} else {
			ApplicationUtil.getInstance().saveCourseInDB("user_setting",null, values, context);
		}

	}


	/**
	 * Writes one column of any table, with whereClause passed through unchanged, so the caller
	 * controls both quoting and scope.
	 */
	public void setSyncStatusForModule(String column, String status,
			String tblName, String whereClause) {
		System.out.println("apk update sync status for module---> "+tblName+" columnName---> "+column);
		ContentValues values = new ContentValues();
		values.put(column, status);
		ApplicationUtil.getInstance().updateDataInDB(tblName, values, context, whereClause, null);
	}

	/**
	 * Returns the five university columns of the first user_unversity_detail row, or an empty
	 * list.
	 */
	public ArrayList<String> universityUserCheck(Context context) throws Exception {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		list = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"user_unversity_detail",
						new String[] {
								"university_baseurl",
								"email",
								"maincolor",
								"university_fullname",
								"is_microsoft_login_enable",
								}, null, context);
		return list != null && list.size() > 0 ? list.get(0) : new ArrayList<String>();
	}

    /**
     * The key is escaped through sqlValue; every configuration row with that key receives the
     * values.
     */
    public void updateConfigurationDataInDB(ContentValues values, String string) throws Exception {
            ApplicationUtil.getInstance().updateDataInDB(
                    "configuration",values,
                    context, " key=" + sqlValue(string) + " ", null);
    }

    /**
     * Returns pending rows that have reached four failures, in both sync_table and content, to
     * failed_count 0. This lets fetchFileStatus's failed_count < 4 filter count them again.
     */
    public void updateFileFailedCountDB() {
            ContentValues statusValues = new ContentValues();
            statusValues.put("status", "0");
            statusValues.put("failed_count", "0");
            ApplicationUtil.getInstance().updateDataInDB("sync_table",statusValues, context, "status = 0 and failed_count >= 4", null);
            ApplicationUtil.getInstance().updateDataInDB("content",statusValues, context, "status = 0 and failed_count >= 4", null);
    }

	/**
	 * No where clause is passed, unlike the other user_setting updates here that filter by
	 * user_id.
	 */
	public void updateGCMTokenForOtherUser(String regId) throws Exception {
		System.out.println("updateGCMTokenForOtherUser called--->" + regId);
		ContentValues initialValues = new ContentValues();
		initialValues.put("gcm_token", regId);

		int rows = ApplicationUtil.getInstance().updateDataInDB("user_setting", initialValues, context, null, null);
		System.out.println("updateGCMTokenForOtherUser affected rows----" + rows);

	}




    /**
     * Image-queue counterpart of updateFileFailedCountDB, so that fetchImageStatus sees those rows
     * again.
     */
    public void updateImageFailedCountDB() {
            ContentValues statusValues = new ContentValues();
            statusValues.put("status", "0");
            statusValues.put("failed_count", "0");
            ApplicationUtil.getInstance().updateDataInDB("sync_image",statusValues, context, "status = 0 and failed_count >= 4", null);
    }

    /**
     * Maps the key to one user column. An unknown key still writes user_modified_time and
     * server_update_flag = 1. The update goes through updateUserProfile, and the method returns
     * true whenever no exception is thrown.
     */
    public boolean updateProfileInfo(String key, String string) throws Exception {

        System.out.println("update profile values "+key+", and "+string);
        ContentValues values = new ContentValues();
        ParticipantListDTO listdto = new ParticipantListDTO();
        if(key.equals("firstname")){
            values.put("first_name", string);
            listdto.setFirstName(string);
        }else if(key.equals("lastname")){
            values.put("last_name", string);
        }else if(key.equals("email")){
			values.put("email", string);
		}else if(key.equals("city")){
			values.put("city", string);
		}else if(key.equals("country")){
			values.put("country", string);
		}

        values.put("user_modified_time", ApplicationUtil.getCurrentUnixTime());
        values.put("server_update_flag", 1);
        ApplicationUtil.getInstance().updateUserProfile("user", values, context, "user_server_id="+sqlValue(ApplicationUtil.userId), null);
        return true;
    }

    /**
     * "1" stamps last_sync_time with now and sets pending to "1". "0" sets pending to "0" and
     * resets last_sync_time, course_structure, image_download and file_download to "0", which
     * makes fetchSyncStatusFromDB report a pending sync. Any other value writes only
     * sync_pending_status.
     */
    public void updateSYNCStatusInDB(String currentStatus) throws Exception {
        System.out.println("user sync update status in DB---> "+currentStatus+" userID--->  "+ApplicationUtil.userId);
		ContentValues values = new ContentValues();
		if(currentStatus!=null && currentStatus.equals("1"))
		values.put("last_sync_time", ApplicationUtil.getCurrentUnixTime());
		values.put("sync_pending_status",currentStatus);
		if(currentStatus!=null && currentStatus.equals("0")){
			values.put("sync_pending_status",currentStatus);
			values.put("last_sync_time","0");
			values.put("course_structure","0");
			values.put("image_download","0");
			values.put("file_download","0");
		}
		ApplicationUtil.getInstance().updateDataInDB("user_setting", values,context, "user_id="+sqlValue(ApplicationUtil.userId), null);

    }

    /**
     * Removes every sync_log row, for all users.
     */
    public void updateSyncFailedListStatus() {
        ApplicationUtil.getInstance().deleteAllInTable("sync_log", context);
    }

    /**
     * In mode 3, with a non-empty parent name, the parent id is chosen; otherwise userId. Any
     * exception during that check, such as a null parent name, falls back to userId. The id is put
     * into the caller's ContentValues, and only an existing user row is updated; nothing is
     * inserted.
     */
    public void updateUserDataInDB(ContentValues values) throws Exception {

			String userId="";
			try {
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty() && ApplicationUtil.userIdParent != "1") {
					userId = ApplicationUtil.userIdParent;
				} else {
					userId = ApplicationUtil.userId;
				}
			}catch (Exception e){
				ApplicationUtil.loggerInfo(e);
				userId = ApplicationUtil.userId;
			}
			values.put("user_server_id", userId);
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		list = ApplicationUtil.getInstance().uploadListFromDB(
				"user", null," user_server_id="+sqlValue(userId)+" ", context);
		if (list != null) {
			if (list.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB("user", values,context, " user_server_id="+sqlValue(userId)+" ", null);
			}
		}

    }


	/**
	 * Same update-only path as updateUserDataInDB, but always keyed by ApplicationUtil.userId.
	 */
	public void updateUserDbCopyFlag(ContentValues values) throws Exception {
		values.put("user_server_id", ApplicationUtil.userId);
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		list = ApplicationUtil.getInstance().uploadListFromDB(
				"user", null," user_server_id="+sqlValue(ApplicationUtil.userId)+" ", context);
		if (list != null) {
			if (list.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB("user", values,context, " user_server_id="+sqlValue(ApplicationUtil.userId)+" ", null);
			}
		}

	}


	/**
	 * A null, empty or "1" user writes nothing. Otherwise user_id is added to values so that an
	 * inserted row carries it, and the row is updated if one exists or inserted if not.
	 */
	public void updateUserSettingDataInDB(ContentValues values,String user) throws Exception {
		if(user==null || user.equals("") || user.equals("1")){

		}else {
			values.put("user_id", user);
			ArrayList<ArrayList<String>> settingList = new ArrayList<ArrayList<String>>();
			settingList = ApplicationUtil.getInstance().uploadListFromDB(
					"user_setting", null, " user_id=" + sqlValue(user) + " ", context);
			if (settingList != null && settingList.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB("user_setting", values, context, " user_id=" + sqlValue(user) + " ", null);
			} else {
				ApplicationUtil.getInstance().saveCourseInDB("user_setting", null, values, context);
			}
		}

	}

	/**
	 * Same checks and upsert as updateUserSettingDataInDB.
	 */
	public void updateUserSettingParentDataInDB(ContentValues values,String user) throws Exception {
		if(user==null || user.equals("") || user.equals("1")){

		}else {
			values.put("user_id", user);
			ArrayList<ArrayList<String>> settingList = new ArrayList<ArrayList<String>>();
			settingList = ApplicationUtil.getInstance().uploadListFromDB(
					"user_setting", null, " user_id=" + sqlValue(user) + " ", context);
			if (settingList != null && settingList.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB("user_setting", values, context, " user_id=" + sqlValue(user) + " ", null);
			} else {
				ApplicationUtil.getInstance().saveCourseInDB("user_setting", null, values, context);
			}
		}

	}


    /**
     * Writes one user_setting column for the current user; fetchFileStatus and fetchImageStatus
     * set their "1" flags through it.
     */
    public void updateUserSyncStatus(String column, String status){
		ContentValues values = new ContentValues();
		values.put(column,status);
		ApplicationUtil.getInstance().updateDataInDB("user_setting", values,context, "user_id="+sqlValue(ApplicationUtil.userId), null);
    }

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles any embedded quote, so O'Neil
	 * becomes 'O''Neil'. String.valueOf turns a null argument into the text null, which is then
	 * quoted as 'null'.
	 */
	private static String sqlValue(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}


	/**
	 * Returns true without reading the database.
	 */
	public boolean getAssignmentSyncStatus() {
		return true;
	}
}
