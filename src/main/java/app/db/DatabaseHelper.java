/*
 * Creates and migrates the app's local SQLite schema, now at version 22. A new database gets the
 * full schema from createAllTables, reached through onCreate or through upgradeIfNeeded when the
 * stored version is 0. An older one goes through onUpgrade, which runs every migration step from
 * its stored version onward in one fixed order, because later steps alter tables that earlier ones
 * create. upgradeIfNeeded opens the file itself and wraps creation or upgrade, the variant top-up
 * from addTablesAndColumnsOfAllVariants and the version write in one transaction. Build flags
 * choose table variants throughout, and the constructor sets static paths these methods share.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;

import app.log.AppLogger;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * DatabaseHelper class is used to create the database used in the application
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Read by ApplicationUtil.checkApplicationPackage and checkApplicationDifferenceKey when table
	 * variants are chosen. The constructor sets it, and upgradeIfNeeded replaces it with the
	 * context it receives, so the variant checks during an upgrade use that later context.
	 */
	public Context context = null;
	/**
	 * Static, so every instance shares one value and the most recent constructor call decides it.
	 * onUpgrade deletes the folder it names after its branch has run.
	 */
	public static String updateFolderPath;
	/**
	 * Receives the exceptions that createAllTables catches; static and replaced by each new
	 * instance, so it must be set before onCreate or upgradeIfNeeded can run.
	 */
	public static AppLogger errorHandler;
	/**
	 * Root of internal storage taken from ApplicationUtil. The app folder, the database file
	 * opened by upgradeIfNeeded, the update folder and the downloaded content folder are all
	 * resolved under it.
	 */
	public static String storagePath;
	/**
	 * Logger under the ApplicationUtil class category; the migration steps and onUpgrade write
	 * their progress warnings through it.
	 */
	public final Logger logger;

	/**
	 * Registers the database name with schema version 22 and no cursor factory. SQLiteOpenHelper
	 * calls onCreate or onUpgrade only when the database is later opened through this helper, so
	 * the static fields set in this body are ready before either callback reads storagePath,
	 * updateFolderPath or errorHandler. Every new instance overwrites those static fields for all
	 * instances at once.
	 */
	public DatabaseHelper(Context context) {
		super(
				context,
				ApplicationConstant.DB_NAME,
				null,
				22);

		// createAllTables hands caught exceptions to this handler, so it has to exist before
		// onCreate or upgradeIfNeeded can reach that code.
		errorHandler = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		// storagePath is assigned before updateFolderPath is built from it. With a storage path of
		// /data/x and an update folder name of upd, updateFolderPath becomes /data/x/upd/, ending
		// in a separator.
		storagePath = ApplicationUtil.getInternalStoragePath();
		this.context = context;
		updateFolderPath = storagePath + File.separator
				+ ApplicationConstant.UPDATE_FOLDER_NAME + File.separator;
		logger = Logger.getLogger(ApplicationUtil.class);

	}

	/**
	 * DATABASE_VERSION states the database version user have in the application
	 */
	public int DATABASE_VERSION = 22;

	/**
	 * Alters user_unversity_detail, so onUpgrade calls it only after
	 * createCountryAndUniversityTables, which creates that table. It has no try of its own: a
	 * failing ALTER, such as one for a column that is already there, leaves onUpgrade with the
	 * exception and the surrounding transaction is rolled back.
	 */
	public final void addSocialAndColorColumns(SQLiteDatabase database) {
		logger.warn("Version 12 function updated 7");
		// EMAIL_LOGIN is read on each call; with any value other than 1 none of the six columns is
		// added by this step and the tables stay as they were.
		if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
			logger.warn("Version 12 function updated 8");
			// SQLite accepts a single-quoted name where an identifier is expected. VARCHAR gives
			// the column text affinity, so the default 0 is stored as the text '0'.
			database.execSQL("Alter table user_setting Add column 'social_media_enabled' VARCHAR default 0");
			database.execSQL("Alter table user_unversity_detail Add column 'headercolor' VARCHAR default 0");
			database.execSQL("Alter table user_unversity_detail Add column 'maincolor' VARCHAR default 0");
			// TIMESTAMP maps to numeric affinity in SQLite, so the default 0 stays the number 0 in
			// existing rows.
			database.execSQL("Alter table user_unversity_detail Add column 'modified_time' TIMESTAMP DEFAULT 0");
			logger.warn("Version 12 function updated 9");
			// DEFAULT null gives existing rows SQL NULL, unlike the quoted 'null' defaults
			// elsewhere in this class, which store the four-letter text.
			database.execSQL("Alter table user_unversity_detail Add column 'widget_url' VARCHAR DEFAULT null");
			database.execSQL("Alter table activities Add column 'display_description' VARCHAR DEFAULT 1");
		}
	}

	/**
	 * Follows addSocialAndColorColumns in every onUpgrade branch and also alters
	 * user_unversity_detail, so it too depends on createCountryAndUniversityTables having run
	 * first.
	 */
	public final void addUniSubmissionColumn(SQLiteDatabase database) {
		logger.warn("Version 12 function updated 6");
		// Same EMAIL_LOGIN gate as addSocialAndColorColumns; builds with any other value never
		// receive uni_submission_type through the upgrade path.
		if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
			logger.warn("Version 12 function updated 66");
			database.execSQL("Alter table user_unversity_detail Add column 'uni_submission_type' VARCHAR DEFAULT null");
		}
	}

	/**
	 * Creates menus, module_label and notification_message without IF NOT EXISTS, so a database
	 * that already holds any of them makes this step throw. Later steps depend on it:
	 * createComplianceTables and addFrColumnAndResetSync alter module_label, and createAwardTable
	 * alters notification_message. The rest adds page flags to user_unversity_detail and columns
	 * to training_data, course, course_user and content.
	 */
	public final void createMenuAndNotificationTables(SQLiteDatabase database) {
		logger.warn("Version 12 function updated");
		database.execSQL("CREATE TABLE 'menus' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'section_name' TEXT, 'section_status' VARCHAR DEFAULT 0, " +
				"'menu_name' VARCHAR, 'menu_icon' VARCHAR, 'menu_status' VARCHAR DEFAULT 0, 'menu_id' INTEGER ,'is_section' VARCHAR, 'menu_type' VARCHAR,'sequence' INTEGER DEFAULT 0)");
		database.execSQL("CREATE TABLE 'module_label' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'label_key' VARCHAR,'en' VARCHAR,'sp' VARCHAR,'ar' VARCHAR )");
		// BOOL is not a SQLite storage class; the declared type gives the column numeric affinity.
		database.execSQL("Alter table user_unversity_detail Add column 'is_conference_available' BOOL DEFAULT false");
		logger.warn("Version 12 function updated 1");
		database.execSQL("Alter table user_unversity_detail Add column 'profile_edit_page' VARCHAR DEFAULT 1");
		database.execSQL("Alter table user_unversity_detail Add column 'terms_condition_page' VARCHAR DEFAULT 1");

		// Each executeFourSql call here receives four statements; column additions that do not
		// fill a group of four, like conference_id further down, go through execSQL directly.
		AppHelper.executeFourSql(database,
				"Alter table user_unversity_detail Add column 'sponsor_page' VARCHAR DEFAULT 1",
				"Alter table user_unversity_detail Add column 'welcome_page' VARCHAR DEFAULT 1",
				"Alter table user_unversity_detail Add column 'social_page' VARCHAR DEFAULT 1",
				"Alter table training_data Add column 'isAttendee' BOOLEAN");

		AppHelper.executeFourSql(database,
				"Alter table training_data Add column 'course_server_id' INTEGER",
				"Alter table training_data Add column 'reminder_time' INTEGER",
				"Alter table training_data Add column 'timeout_time' INTEGER",
				"Alter table training_data Add column 'training_cmid' INTEGER");

		AppHelper.executeFourSql(database,
				"Alter table course Add column 'event_category' INTEGER",
				"Alter table course Add column 'event_category_name' VARCHAR",
				"Alter table course Add column 'event_sponsor' VARCHAR",
				"Alter table course Add column 'image_url' VARCHAR");

		// conference_id is added to course for every build; createAllTables declares it in every
		// course variant for new databases.
		database.execSQL("Alter table course Add column 'conference_id' INTEGER");
		logger.warn("Version 12 function updated 3");
		// addCourseTypeTable, which onUpgrade runs earlier for stored versions 1 and 2, already
		// adds is_reprentative in configuration-1 student builds. Without this check that case
		// would hit a duplicate column error and abort the whole upgrade.
		if (!hasColumn(database, "course_user", "is_reprentative")) {
			database.execSQL("Alter table course_user Add column 'is_reprentative' VARCHAR DEFAULT 0");
		}
		database.execSQL("Alter table course_user Add column 'is_subscribed' VARCHAR DEFAULT 0");

		// calender_uri defaults to the quoted text 'n', while the two content link columns default
		// to SQL NULL.
		AppHelper.executeFourSql(database,
				"Alter table course_user Add column 'hall_name' VARCHAR",
				"Alter table course_user Add column 'calender_uri' VARCHAR DEFAULT 'n'",
				"Alter table content Add column 'link_moduleid' VARCHAR DEFAULT null",
				"Alter table content Add column 'link_moduletype' VARCHAR DEFAULT null");

		logger.warn("Version 12 function updated 4");
		// Created with four columns; createAwardTable later adds read_status and actvity_type,
		// which gives the six columns createAllTables declares at once.
		database.execSQL("CREATE TABLE 'notification_message' ('id' INTEGER PRIMARY KEY AUTOINCREMENT," +
				"'message' VARCHAR, 'modified_time' VARCHAR ,'is_synced' INTEGER DEFAULT 0 )");
	}

	/**
	 * Must run after createMenuAndNotificationTables, since it adds the zu column to module_label,
	 * which that step creates. The attendance_detail change is limited to non-student builds,
	 * matching the branch of addOrganizationAndAttendanceTables that creates that table.
	 */
	public final void createComplianceTables(SQLiteDatabase database) {
		logger.warn("Version 12 function updated 5");
		// The four compliance tables are created without IF NOT EXISTS, so this step expects none
		// of them to exist yet; createAllTables creates the same four for new databases.
		database.execSQL("CREATE TABLE 'compliance_tab' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'tabId' INTEGER,'tabName' VARCHAR,'tabLabel' VARCHAR,'tabIcon' VARCHAR,'visibility' INTEGER,'timecreated' VARCHAR,'timemodified' VARCHAR)");
		database.execSQL("CREATE TABLE 'graph_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'graphId' VARCHAR,'tabName' VARCHAR,'graphLabel' VARCHAR,'complete' INTEGER,'incomplete' INTEGER,'tableHeading' VARCHAR)");
		// The \t escapes put tab characters between names and types; SQLite reads them as ordinary
		// whitespace.
		database.execSQL("CREATE TABLE 'compliance_graph_heading_data' ('id'\tINTEGER PRIMARY KEY AUTOINCREMENT,'tab_id'\tVARCHAR,'graph_id' VARCHAR,'graph_table_heading_key' VARCHAR,'graph_table_heading_value' VARCHAR,'tab_name'\tVARCHAR)");
		database.execSQL("CREATE TABLE 'comp_table_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'tabId' INTEGER,'graphId' INTEGER,'graphTableValue' VARCHAR,'page_no' VARCHAR)");

		// Same non-student check that addOrganizationAndAttendanceTables uses when it creates
		// attendance_detail during the upgrade, so the table altered here exists in those builds.
		if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
			database.execSQL("Alter table attendance_detail Add column 'user_qr_code' VARCHAR");
		}

		database.execSQL("Alter table module_label Add column 'zu' VARCHAR");
		// configuration has no unique constraint on key, so this insert always appends a row;
		// running the step a second time would leave two login_user_value rows.
		database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
				+ "('login_user_value','0','last user login value while login')");
	}

	/**
	 * Extends notification_message, created by createMenuAndNotificationTables, and
	 * admin_message_inbox, then creates the badge table. The first group of four mixes the two
	 * tables, so a failure in any of them leaves the step at once.
	 */
	public final void createAwardTable(SQLiteDatabase database) {
		AppHelper.executeFourSql(database,
				"Alter table notification_message Add column 'read_status' VARCHAR DEFAULT 0",
				"Alter table notification_message Add column 'actvity_type' VARCHAR",
				"Alter table admin_message_inbox Add Column content_server_id INTEGER DEFAULT 0",
				"Alter table admin_message_inbox Add Column uploaded_file_name VARCHAR DEFAULT temp");

		// message_type completes the three attachment columns on admin_message_inbox;
		// createAllTables declares the same three for new databases.
		database.execSQL("Alter table admin_message_inbox Add Column message_type INTEGER DEFAULT 0");

		// Every badge field is VARCHAR, so dates, ids and status values in award_and_achievement
		// are kept with text affinity.
		database.execSQL("CREATE TABLE 'award_and_achievement' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'uninque_id' VARCHAR, 'uniquehash' VARCHAR, " +
				"'dateissued' VARCHAR , 'dateexpire' VARCHAR, 'visible' VARCHAR , " +
				"'name' VARCHAR,'description' VARCHAR,'timecreated' VARCHAR,'usercreated' VARCHAR,'usercreatername' VARCHAR ," +
				"'issuername' VARCHAR,'issuerurl' VARCHAR,'badgeexpiry' VARCHAR,'courseid' VARCHAR,'badgesubject' VARCHAR," +
				"'badgestatus' VARCHAR,'badgeImageUrl' VARCHAR,'criteria' VARCHAR,'type' VARCHAR,'typeId' VARCHAR,'evidance' VARCHAR, 'badgeLogoName' VARCHAR)");
	}

	/**
	 * All statements share one try, so a failing UPDATE skips the later UPDATEs and the folder
	 * deletion; the exception is only logged and onUpgrade carries on with the next step.
	 */
	public final void resetSyncStatusAndDeleteContent(SQLiteDatabase database) {
		// On API 27+ resource downloads are reset and the downloaded content folder is removed
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			try {
				// In content only rows whose mod_name is 'resource' are reset, while every row of
				// sync_table and sync_image gets status 0 and failed_count 0.
				database.execSQL("UPDATE content SET status = 0 where mod_name='resource'");
				database.execSQL("UPDATE content SET failed_count = 0 where mod_name='resource'");
				database.execSQL("UPDATE sync_table SET status = 0");
				database.execSQL("UPDATE sync_image SET status = 0");
				database.execSQL("UPDATE sync_table SET failed_count = 0");
				database.execSQL("UPDATE sync_image SET failed_count = 0");

				// Resolves to storagePath/FOLDER_NAME/content. java.io.File joins parent and child
				// itself, so the leading separator in the child string does not produce a doubled
				// separator.
				File contentFolder = new File(storagePath, File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator + "content");
				if (contentFolder.exists()) {
					// Removes the folder and everything in it. This happens on the file system, so
					// a later rollback of the database transaction does not bring the files back.
					FileUtils.deleteDirectory(contentFolder);
				}
			} catch (Exception e) {
				// Exceptions from the UPDATEs or from deleteDirectory stop here; nothing is
				// rethrown to onUpgrade.
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	/**
	 * One try covers every statement: if one fails, for instance because the groups column already
	 * exists on user, the statements after it are skipped, the exception goes to Log.d and
	 * onUpgrade moves on. course_group and common_attendance_detail match the definitions
	 * createAllTables uses for new databases.
	 */
	public final void createSportsAndGroupTables(SQLiteDatabase database) {
		try {
			database.execSQL("Alter table user Add column 'groups' VARCHAR");
			database.execSQL("ALTER TABLE participant Add column 'groups' VARCHAR");
			database.execSQL("CREATE TABLE 'sports_interest' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"'server_id' VARCHAR, " +
					"'user_id' VARCHAR, " +
					"'interest' VARCHAR , " +
					"'availability' VARCHAR, " +
					"'time_interval' VARCHAR," +
					"'is_sync'  VARCHAR DEFAULT 'Y')");
			// course_group is created without IF NOT EXISTS, so an existing table stops the rest
			// of this step, including common_attendance_detail and the configuration row.
			database.execSQL("CREATE TABLE 'course_group' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'group_server_id' VARCHAR, 'group_name' VARCHAR ,"
					+ " 'course_server_id' VARCHAR)");
			database.execSQL("CREATE TABLE 'common_attendance_detail' ('attendance_local_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,"
					+ "'group_server_id' VARCHAR DEFAULT 0, 'course_server_id' VARCHAR , "
					+ "'security_code' VARCHAR, 'attendance_time' TIMESTAMP, 'attendance_status' VARCHAR," +
					"'lat_lng' VARCHAR,'attendance_server_id' VARCHAR,'student_id' VARCHAR,'is_remote' VARCHAR ,'is_sync' VARCHAR DEFAULT 0,'modified_time' TIMESTAMP," +
					"'is_validated' VARCHAR,'attendance_code' VARCHAR,'attendance_modified_time' VARCHAR DEFAULT 0," +
					"'teacher_id' VARCHAR,'role' VARCHAR,'is_deleted' VARCHAR DEFAULT 0,'created_date' VARCHAR DEFAULT 0)");
			// Appends the lasttimeAttendance row with value '0'; configuration has no unique key,
			// so nothing stops a second row with the same key.
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
					+ "('lasttimeAttendance','0','attendance last modified time stamp')");
		} catch (Exception e) {
			Log.d("ForVersion16", "Exception - " + e);
		}
	}

	/**
	 * Adds the fr label column to module_label and zeroes last_sync_time, sync_pending_status,
	 * course_structure, image_download and file_download; a failure is logged through Log.d and
	 * the upgrade continues.
	 */
	public final void addFrColumnAndResetSync(SQLiteDatabase database) {
		try {
			database.execSQL("Alter table module_label Add column 'fr' VARCHAR");
			// The UPDATE has no WHERE clause, so the five columns are zeroed on every user_setting
			// row; the same statement appears in several other steps.
			database.execSQL("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0',"
					+ " course_structure = '0', image_download = '0', "
					+ "file_download = '0'");
		} catch (Exception e) {
			Log.d("ForVersion17", "Exception - " + e);
		}
	}

	/**
	 * If the notes ALTER fails, for example because subject is already present, the scorm table is
	 * not created, since both statements share one try.
	 */
	public final void createScormTable(SQLiteDatabase database) {
		try {
			database.execSQL("ALTER TABLE notes ADD COLUMN subject VARCHAR");
			// id is a plain INTEGER column, not a key, so SQLite keeps its own rowid for each row
			// and accepts repeated id values.
			database.execSQL("CREATE TABLE 'scorm' ('id' INTEGER, 'topicid' " +
					"INTEGER, 'cmid' " +
					"INTEGER, 'path' " +
					"VARCHAR, 'name' " +
					"VARCHAR,'available_from' " +
					"TIMESTAMP, 'available_till' TIMESTAMP, " +
					"'description' VARCHAR,'topic_name' VARCHAR, " +
					"'sequence' " +
					"INTEGER default 0 , 'visible' INTEGER default 1," +
					"'grade' " +
					"INTEGER,'timemodified' TIMESTAMP,'attempts' INTEGER," +
					"'course' INTEGER,'file_url_local' VARCHAR,'status' INTEGER DEFAULT 0)");
		} catch (Exception e) {
			Log.d("ForVersion18", "Exception - " + e);
		}
	}

	/**
	 * A failure, such as promotion already existing, is logged through Log.d and the upgrade goes
	 * on.
	 */
	public final void createPromotionTable(SQLiteDatabase database) {
		try {
			// AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the
			// highest row is deleted; visible defaults to 1.
			database.execSQL("CREATE TABLE 'promotion' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"'server_id' VARCHAR, " +
					"'title' VARCHAR, " +
					"'description' VARCHAR, " +
					"'type' VARCHAR," +
					"'available_from' " +
					"TIMESTAMP, 'available_till' TIMESTAMP, " +
					"'path' VARCHAR," +
					"'visible' INTEGER default 1,'link' VARCHAR)");
		} catch (Exception e) {
			Log.d("ForVersion19", "Exception - " + e);
		}
	}

	/**
	 * DEFAULT 'null' stores the four-letter text null, not SQL NULL, so existing rows get that
	 * string and a test with IS NULL will not match them. The batches have no try, so any failing
	 * ALTER ends onUpgrade with the exception.
	 */
	public final void addContentIdAndTrainingColumns(SQLiteDatabase database) {
		AppHelper.executeFourSql(database,
				"Alter table sync_table Add column 'content_id' VARCHAR DEFAULT 'null'",
				"Alter table content Add column 'content_id' VARCHAR DEFAULT 'null'",
				"Alter table activities Add Column fileurl VARCHAR DEFAULT 'null'",
				"Alter table activities Add Column filename VARCHAR DEFAULT 'null'");

		AppHelper.executeFourSql(database,
				"Alter table activities Add Column file_id VARCHAR DEFAULT 'null'",
				"Alter table activities Add Column contentsize INTEGER default 0",
				"Alter table activities Add Column file_local_path VARCHAR DEFAULT 'null'",
				"Alter table activities Add Column status INTEGER default 0");

		// training_data must already exist; for stored versions up to 4 onUpgrade runs
		// createTrainingTables earlier, which creates it.
		database.execSQL("Alter table training_data Add Column edit_or_delete VARCHAR DEFAULT N");
		database.execSQL("Alter table training_data Add Column host_id VARCHAR DEFAULT 'null'");
	}

	/**
	 * The last numbered step of onUpgrade: every stored version up to 20 runs it, right before the
	 * final user_unversity_detail column.
	 */
	public final void addStrGradeAndActivityNotification(SQLiteDatabase database) {
		database.execSQL("Alter table assignment_grade_detail Add column 'str_grade' VARCHAR DEFAULT 'null'");
		// id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so when id is omitted SQLite assigns
		// one more than the current largest id and may reuse the id of a deleted highest row.
		database.execSQL("CREATE TABLE 'activity_notification' ('id' INTEGER PRIMARY KEY  NOT NULL ,'entity_id' VARCHAR, 'activity_type' VARCHAR," +
				"'activity_value' VARCHAR,'user_id' INTEGER,'modified_time' VARCHAR,'hide_activity' INTEGER ,'activity_class_name' VARCHAR," +
				"'sync_id' TIMESTAMP default 0,'show_as_notification' INTEGER ,'is_seen' INTEGER,'event_name' VARCHAR,'show_as_summary' VARCHAR DEFAULT 0)");
	}

	/**
	 * Gives message_inbox, chatroom_messages, assignment_comment, forum_post and notes the same
	 * three attachment columns: message_type, content_server_id and uploaded_file_name. Each ALTER
	 * runs unguarded, so a column that already exists makes the step throw.
	 */
	public final void addMessageReplyColumns(SQLiteDatabase database) {
		logger.warn("database inside new version 4");
		// message_inbox receives its first two attachment columns individually; its third,
		// message_type, opens the next group of four.
		database.execSQL("Alter table message_inbox Add Column content_server_id INTEGER DEFAULT 0");
		database.execSQL("Alter table message_inbox Add Column uploaded_file_name VARCHAR DEFAULT temp");

		AppHelper.executeFourSql(database,
				"Alter table message_inbox Add Column message_type INTEGER DEFAULT 0",
				"Alter table chatroom_messages Add Column content_server_id INTEGER DEFAULT 0",
				"Alter table chatroom_messages Add Column message_type INTEGER DEFAULT 0",
				"Alter table chatroom_messages Add Column uploaded_file_name VARCHAR DEFAULT temp");

		AppHelper.executeFourSql(database,
				"Alter table assignment_comment Add Column message_type INTEGER DEFAULT 0",
				"Alter table assignment_comment Add Column content_server_id INTEGER DEFAULT 0",
				"Alter table assignment_comment Add Column uploaded_file_name VARCHAR temp",
				"Alter table forum_post Add Column message_type INTEGER DEFAULT 0");

		AppHelper.executeFourSql(database,
				"Alter table forum_post Add Column content_server_id INTEGER DEFAULT 0",
				"Alter table forum_post Add Column uploaded_file_name VARCHAR DEFAULT temp",
				"Alter table notes Add Column message_type INTEGER DEFAULT 0",
				"Alter table notes Add Column content_server_id INTEGER DEFAULT 0");

		database.execSQL("Alter table notes Add Column uploaded_file_name VARCHAR DEFAULT temp");

		// checkApplicationPackage reads the context field, so when upgradeIfNeeded drives the
		// upgrade the context it received decides whether the whiteboard_params columns are added.
		if (ApplicationUtil.checkApplicationPackage(context)) {
			logger.warn("database it teacher app so pls whiteboard column");
			database.execSQL("Alter table forum_post Add Column whiteboard_params VARCHAR DEFAULT 0");
			database.execSQL("Alter table notes Add Column whiteboard_params VARCHAR DEFAULT 0");
			database.execSQL("Alter table assignment_comment Add Column whiteboard_params VARCHAR DEFAULT 0");
			database.execSQL("Alter table chatroom_messages Add Column whiteboard_params VARCHAR DEFAULT 0");
			database.execSQL("Alter table message_inbox Add Column whiteboard_params VARCHAR DEFAULT 0");
		} else {
			logger.warn("database its student app do no need to add whiteboard params");
		}
	}

	/**
	 * After onCreate returns, SQLiteOpenHelper records version 22 in the same transaction, so
	 * onUpgrade is not run for a database created this way.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		createAllTables(database);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.
	 * sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int database_version,
			int newVersion) {

		// Validate the version of the database after comparing it with
		// DATABASE_VERSION

		ApplicationUtil.COURSE_DATA_UPDATING = true;
		// Only stored versions 1 to 21 combined with a target equal to DATABASE_VERSION (22) reach
		// a migration branch; any other pair only logs. Each branch runs the steps from its own
		// version onward in one fixed order. Example: stored version 17 runs createScormTable,
		// createPromotionTable, addContentIdAndTrainingColumns, addStrGradeAndActivityNotification
		// and then the final user_unversity_detail column. COURSE_DATA_UPDATING, set just before
		// this, is not cleared in this method.
		logger.warn("database version else if top "+database_version+" newVersion ==  "+newVersion + "Latest --"+DATABASE_VERSION);

		// Version 1 is the only branch with statements of its own before the shared steps:
		// enrollment tables and wallet columns, a video mapping table, three notes columns and a
		// sync reset. From addCourseTypeTable onward it runs the same list as version 2.
		if (database_version == 1 && newVersion == DATABASE_VERSION) {

			logger.warn("database version else if == oldVersion "
					+ database_version + " newVersion ==  " + newVersion);

			if ((ApplicationUtil.checkApplicationPackage(context))
					&& (ApplicationConstantBase.BUILD_CONFIG == 1)) {
				// Runs only when checkApplicationPackage is true in configuration 1; other builds
				// upgrading from version 1 skip the enrollment tables and wallet columns here.
				AppHelper.executeFourSql(database,
						"CREATE TABLE 'enrolled_student' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
								+ "'studentId' VARCHAR, 'firstName' VARCHAR,'lastname' VARCHAR, 'email' VARCHAR, 'mobile' VARCHAR,'timestamp' TIMESTAMP )",
						"CREATE TABLE 'enroll_student_course' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
								+ "'studentId' VARCHAR, 'enroll_courseId' VARCHAR, 'enrollmentDate' TIMESTAMP, 'enrollmentStatus' VARCHAR)",
						"ALTER TABLE user ADD COLUMN walletBalance LONG DEFAULT 0",
						"ALTER TABLE user ADD COLUMN currency VARCHAR"
				);

			}
			// content_video_mapping and the three notes columns exist only in this branch of the
			// upgrade; createAllTables declares them for new databases.
			AppHelper.executeFourSql(database,
					"CREATE  TABLE content_video_mapping ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
							+ "'server_id' INTEGER, 'topic_id' INTEGER, 'file_name' VARCHAR, 'file_type' VARCHAR, 'file_url' VARCHAR,"
							+ " 'file_size' INTEGER, 'mapping' VARCHAR ,'name_of_language' VARCHAR)",
					"ALTER TABLE notes ADD COLUMN note_type VARCHAR DEFAULT 'topic'",
					"ALTER TABLE notes ADD COLUMN note_video_time TIMESTAMP DEFAULT 0",
					"ALTER TABLE notes ADD COLUMN vedio_id VARCHAR");

			// Zeroes the sync bookkeeping on every user_setting row; several later steps repeat
			// the same reset.
			database.execSQL("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0',"
					+ " course_structure = '0', image_download = '0', "
					+ "file_download = '0'");

			// From here the order matters: later steps alter tables that earlier ones create, so
			// moving a call can make an ALTER hit a missing table. A step without its own try that
			// throws ends onUpgrade, skips the folder cleanup at the end and makes the caller's
			// transaction roll back.
			addCourseTypeTable(database);

			// addMessageReplyColumns is the first step shared by stored versions 1 to 3.
			addMessageReplyColumns(database);

			// createTrainingTables uses IF NOT EXISTS, so it does not fail when training_data or
			// training_attendees is already there.
			createTrainingTables(database);

			addSyncColumnsToActivities(database);

			// addChoiceAndCourseColumns sets ApplicationUtil.IS_SUCCESS_FULL_UPDATED at its end,
			// which is reached only if none of its statements threw.
			addChoiceAndCourseColumns(database);

			addOrganizationAndAttendanceTables(database);

			// createCountryAndUniversityTables must precede the three calls below, each of which
			// adds columns to the user_unversity_detail table it creates.
			createCountryAndUniversityTables(database);

			addSocialAndColorColumns(database);

			addUniSubmissionColumn(database);
			// createMenuAndNotificationTables creates module_label and notification_message, which
			// createComplianceTables, createAwardTable and addFrColumnAndResetSync then alter.
			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			// resetSyncStatusAndDeleteContent catches its own exceptions, so a failure inside it
			// does not stop the upgrade, unlike the steps without a try.
			resetSyncStatusAndDeleteContent(database);

			// From createSportsAndGroupTables through createPromotionTable each step catches and
			// logs its own exceptions, so a failure there skips only the rest of that step.
			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			// addContentIdAndTrainingColumns and addStrGradeAndActivityNotification have no try of
			// their own; a failing statement in either ends onUpgrade with the exception.
			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 2 && newVersion == DATABASE_VERSION) {

			// Version 2 starts at addCourseTypeTable, leaving out only the statements that the
			// version-1 branch runs first.
			logger.warn("database version else if else == oldVersion "
					+ database_version + " newVersion ==  " + newVersion);

			addCourseTypeTable(database);

			addMessageReplyColumns(database);

			createTrainingTables(database);

			addSyncColumnsToActivities(database);

			addChoiceAndCourseColumns(database);

			addOrganizationAndAttendanceTables(database);

			createCountryAndUniversityTables(database);

			addSocialAndColorColumns(database);

			addUniSubmissionColumn(database);

			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 3 && newVersion == DATABASE_VERSION) {

			// From version 3 on addCourseTypeTable is no longer run; the list starts at
			// addMessageReplyColumns.
			logger.warn("database version else if else else== oldVersion "
					+ database_version + " newVersion ==  " + newVersion);

			addMessageReplyColumns(database);

			createTrainingTables(database);

			addSyncColumnsToActivities(database);

			addChoiceAndCourseColumns(database);

			addOrganizationAndAttendanceTables(database);

			createCountryAndUniversityTables(database);

			addSocialAndColorColumns(database);

			addUniSubmissionColumn(database);

			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 4 && newVersion == DATABASE_VERSION) {

			// Starts at createTrainingTables; because it uses IF NOT EXISTS, an existing
			// training_data keeps its columns and only absent tables are created.
			logger.warn("database version else if else else 4 to 6== oldVersion "
					+ database_version + " newVersion ==  " + newVersion);

			createTrainingTables(database);

			addSyncColumnsToActivities(database);

			addChoiceAndCourseColumns(database);

			addOrganizationAndAttendanceTables(database);

			createCountryAndUniversityTables(database);

			addSocialAndColorColumns(database);

			addUniSubmissionColumn(database);

			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 5 && newVersion == DATABASE_VERSION) {

			// Version 5 starts at addSyncColumnsToActivities, whose non-student block is skipped
			// for student builds while its course and user_setting changes apply to all.
			addSyncColumnsToActivities(database);

			addChoiceAndCourseColumns(database);

			addOrganizationAndAttendanceTables(database);

			createCountryAndUniversityTables(database);

			addSocialAndColorColumns(database);

			addUniSubmissionColumn(database);

			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 6 && newVersion == DATABASE_VERSION) {

			// Version 6 starts at addChoiceAndCourseColumns, the step that sets
			// ApplicationUtil.IS_SUCCESS_FULL_UPDATED when all its statements succeed.
			addChoiceAndCourseColumns(database);

			addOrganizationAndAttendanceTables(database);

			createCountryAndUniversityTables(database);

			addSocialAndColorColumns(database);

			addUniSubmissionColumn(database);

			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 7 && newVersion == DATABASE_VERSION) {

			// Version 7 starts at addOrganizationAndAttendanceTables, which creates
			// attendance_detail for non-student builds before createComplianceTables alters it in
			// the same branch.
			addOrganizationAndAttendanceTables(database);

			createCountryAndUniversityTables(database);

			addSocialAndColorColumns(database);

			addUniSubmissionColumn(database);

			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 8 && newVersion == DATABASE_VERSION) {

			// Version 8 starts at createCountryAndUniversityTables, which drops and recreates
			// country_data, so any stored country rows are discarded.
			createCountryAndUniversityTables(database);

			addSocialAndColorColumns(database);

			addUniSubmissionColumn(database);

			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 9 && newVersion == DATABASE_VERSION) {

			// Version 9 starts at addSocialAndColorColumns; with EMAIL_LOGIN other than 1 that
			// step and addUniSubmissionColumn change nothing.
			addSocialAndColorColumns(database);

			addUniSubmissionColumn(database);

			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 10 && newVersion == DATABASE_VERSION) {

			// Version 10 starts at addUniSubmissionColumn, then continues with the menu and
			// notification step that every version up to 11 shares.
			addUniSubmissionColumn(database);

			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 11 && newVersion == DATABASE_VERSION) {

			// Version 11 starts at createMenuAndNotificationTables, whose module_label and
			// notification_message tables later calls in this branch alter.
			createMenuAndNotificationTables(database);

			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 12 && newVersion == DATABASE_VERSION) {

			// Version 12 starts at createComplianceTables; the module_label it alters must come
			// from an upgrade that already ran createMenuAndNotificationTables.
			createComplianceTables(database);

			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 13 && newVersion == DATABASE_VERSION) {

			// Version 13 starts at createAwardTable, which alters notification_message and
			// admin_message_inbox before creating the badge table.
			createAwardTable(database);

			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 14 && newVersion == DATABASE_VERSION) {

			// Version 14 starts at resetSyncStatusAndDeleteContent, which on API 27 and above
			// resets download statuses and removes the content folder.
			resetSyncStatusAndDeleteContent(database);

			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 15 && newVersion == DATABASE_VERSION) {

			// Version 15 starts at createSportsAndGroupTables; this and the next three steps each
			// catch and log their own exceptions.
			createSportsAndGroupTables(database);

			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 16 && newVersion == DATABASE_VERSION) {

			// Version 16 starts at addFrColumnAndResetSync, which adds the fr label column and
			// zeroes the user_setting sync columns again.
			addFrColumnAndResetSync(database);

			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 17 && newVersion == DATABASE_VERSION) {

			// Version 17 starts at createScormTable; the worked example in the comment at the top
			// of this method follows this branch.
			createScormTable(database);

			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 18 && newVersion == DATABASE_VERSION) {

			// Version 18 starts at createPromotionTable, the last of the steps that catch their
			// own exceptions.
			createPromotionTable(database);

			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 19 && newVersion == DATABASE_VERSION) {

			// Version 19 starts at addContentIdAndTrainingColumns, which has no try, so a failing
			// ALTER there aborts the upgrade.
			addContentIdAndTrainingColumns(database);

			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		} else if (database_version == 20 && newVersion == DATABASE_VERSION) {

			// For version 20 only addStrGradeAndActivityNotification and the final
			// user_unversity_detail column remain.
			addStrGradeAndActivityNotification(database);

			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		}  else if (database_version == 21 && newVersion == DATABASE_VERSION) {

			// Version 21 needs only the final user_unversity_detail column that follows.
			logger.warn("login token-------------- 0");

			/*
			 * Support for Microsoft Login
			 */
			database.execSQL("Alter table user_unversity_detail" +
					" Add column 'is_microsoft_login_enable' VARCHAR default 0");
		}else {

			// Reached for any other pair of versions; no schema change is made, but the update
			// folder is still deleted afterwards.
			logger.warn("database version else == oldVersion "
					+ database_version + " newVersion ==  " + newVersion);

			logger.warn(" database VersionV " + database_version
					+ " newVersion " + newVersion);
		}

		// Deleting the Update folder after successful completion of complete
		// database update process
		if (updateFolderPath != null) {
			// Runs after whichever branch ran, including the logging-only one; a step that threw
			// out of onUpgrade skips it.
			File folderToBeDeleted = new File(updateFolderPath);
			if (folderToBeDeleted.exists()) {
				try {
					// A failed deletion is only logged and does not fail the upgrade; the deletion
					// is a file operation and is not part of the database transaction.
					FileUtils.deleteDirectory(folderToBeDeleted);
				} catch (Exception e) {
					logger.warn("Version Folder Not deleted" + e);
				}
			}
		}

	}

	/**
	 * Both tables use IF NOT EXISTS, so on a database that already has them this step changes
	 * nothing and an older training_data keeps its older columns. The \n inside the first
	 * statement is plain whitespace to SQLite.
	 */
	public final void createTrainingTables(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS 'training_data' ('id' INTEGER PRIMARY KEY  NOT NULL,"
				+ "'training_server_id' INTEGER ,'training_name' VARCHAR ,'training_course_id' INTEGER ,'training_description' VARCHAR, 'training_start_time' TIMESTAMP, 'duration' VARCHAR, "
				+ "'teacher_id' VARCHAR, 'meeting_id' VARCHAR , \n"
				+ "'organizer_key' VARCHAR DEFAULT 1, 'join_url' varchar, 'topic_id' varchar,'block_id' varchar,'calendar_uri' varchar default n, "
				+ "'isAttendee' BOOLEAN ,'course_server_id' INTEGER, 'reminder_time' INTEGER, 'timeout_time' INTEGER,'training_cmid' INTEGER)");

		database.execSQL("CREATE TABLE IF NOT EXISTS 'training_attendees' ('id' INTEGER PRIMARY KEY  NOT NULL,'training_server_id' INTEGER  ,"
				+ "'meeting_id' VARCHAR,'student_id' VARCHAR, 'join_url' VARCHAR,'confirmation_url' VARCHAR)");

		// The same index name is created at the end of createAllTables; IF NOT EXISTS keeps a
		// second attempt on an existing index from failing.
		database.execSQL("CREATE INDEX IF NOT EXISTS training_data_training_course_id ON training_data(training_course_id)");
	}

	/**
	 * Non-student builds get sync and edit columns on activities, quiz, answer, question and
	 * block_module; every build then gets course_summary and live_classes_config, and has course
	 * modified_time and the user_setting sync columns zeroed.
	 */
	public final void addSyncColumnsToActivities(SQLiteDatabase database) {
		if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
			// Student builds skip this whole block; addTablesAndColumnsOfAllVariants later adds to
			// them the columns of these tables that VARIANT_COLUMNS lists.
			AppHelper.executeFourSql(database,
					"Alter table activities Add Column isSync INTEGER DEFAULT 1",
					"Alter table activities Add Column block_id INTEGER DEFAULT 0",
					"Alter table activities Add Column feedback_type VARCHAR DEFAULT temp",
					"Alter table activities Add Column edit_or_delete VARCHAR DEFAULT N");

			AppHelper.executeFourSql(database,
					"Alter table activities Add Column update_string VARCHAR DEFAULT 0",
					"Alter table quiz Add Column isSync INTEGER DEFAULT 1",
					"Alter table quiz Add Column block_id INTEGER DEFAULT 0",
					"Alter table quiz Add Column overduehandling VARCHAR");

			AppHelper.executeFourSql(database,
					"Alter table quiz Add Column graceperiod TIMESTAMP default 0",
					"ALTER TABLE quiz Add Column edit_or_delete VARCHAR default N",
					"ALTER TABLE quiz Add Column update_string VARCHAR default 0",
					"Alter table answer ADD COLUMN grade VARCHAR");

			AppHelper.executeFourSql(database,
					"Alter table answer ADD COLUMN is_sync integer default 1",
					"Alter table question ADD COLUMN default_value VARCHAR DEFAULT 0",
					"Alter table question ADD COLUMN number_of_choice VARCHAR DEFAULT NULL",
					"Alter table question ADD COLUMN is_sync integer default 1");

			database.execSQL(("Alter table question ADD COLUMN edit_or_delete VARCHAR default N"));
			database.execSQL(("Alter table answer ADD COLUMN edit_or_delete VARCHAR default N"));
			database.execSQL("Alter table block_module ADD COLUMN is_sync VARCHAR default Y");
		}

		// The two UPDATEs touch only rows already present, so on an empty course or user_setting
		// table they change nothing.
		AppHelper.executeFourSql(database,
				"Alter table course ADD COLUMN course_summary VARCHAR",
				"UPDATE course SET modified_time = '0'",
				"ALTER TABLE user_setting ADD COLUMN live_classes_config INTEGER DEFAULT 0",
				"UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0',"
						+ " course_structure = '0', image_download = '0', "
						+ "file_download = '0'");
	}

	/**
	 * Adds answer and question columns for every build, then splits by build: configuration 1 gets
	 * the category list table and organization columns on user_setting, configuration 1 with
	 * checkApplicationPackage true gets the editable-course columns and one
	 * professional_course_detail variant, and every other case gets the variant with fee and
	 * enrolment columns.
	 */
	public final void addChoiceAndCourseColumns(SQLiteDatabase database) {
		database.execSQL("Alter table answer Add Column choice_group integer default 0");
		database.execSQL("Alter table answer Add Column choicequestion VARCHAR");
		database.execSQL("Alter table question Add column question_correct_answer varchar");

		// pro_course_category_list is created here without IF NOT EXISTS; cat_server_id is UNIQUE,
		// so a second category with the same server id is rejected.
		if (ApplicationConstantBase.BUILD_CONFIG == 1) {
			AppHelper.executeFourSql(database,
					"CREATE TABLE 'pro_course_category_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'cat_server_id' INTEGER UNIQUE default 0 , "
							+ "'cat_name' VARCHAR, 'cat_short_name' VARCHAR, 'cat_id_number' VARCHAR ,'cat_visible' VARCHAR,'cat_parent' VARCHAR,'cat_depth' VARCHAR,'cat_path' VARCHAR )",
					"ALTER TABLE user_setting ADD COLUMN organization_role VARCHAR default editingteacher",
					"ALTER TABLE user_setting ADD COLUMN organization_id VARCHAR default 1",
					"ALTER TABLE user_setting ADD COLUMN 'org_img_url' VARCHAR default 'no'");

		}

		// checkApplicationPackage is called again rather than cached, so both the course columns
		// and the professional_course_detail variant follow its value at this moment.
		if (ApplicationConstantBase.BUILD_CONFIG == 1
				&& ApplicationUtil.checkApplicationPackage(context)) {
			AppHelper.executeFourSql(database,
					"Alter table course Add Column is_sync integer Default 1",
					"Alter table course Add Column edit varchar default N",
					"Alter table course Add Column 'image_file_path' varchar",
					"Alter table course Add Column isCoursePublished varchar default 1");

			AppHelper.executeFourSql(database,
					"Alter table course Add column organization_logo_url varchar default no",
					"Alter table course Add Column organization_id integer default 1",
					"Alter table course Add column organization_name varchar",
					"Alter table course Add column web_access varchar default N");

			// course_category_server_id has no declared type, so SQLite gives it BLOB affinity and
			// keeps each value as it was inserted; is_temp_publish defaults to 0.
			database.execSQL("Create table 'professional_course_detail' ('id' INTEGER PRIMARY KEY  NOT NULL, 'course_server_id' varchar not null , " +
					"'course_teacher_earning' varchar not null, 'course_talbevel_earning' varchar not null , 'course_category_server_id' , " +
					"'course_featured_teacher_server_id' varchar not null , 'certificate_provided' int not null, 'course_duration_type' varchar, 'course_duration' varchar," +
					" 'whoshouldgoforcourse' varchar , is_temp_publish integer Default 0 )");
		} else {
			// This variant carries feetype, is_enrolled, is_paid, organization and category
			// columns instead of is_temp_publish; createAllTables splits the same way for new
			// databases.
			database.execSQL("Create table 'professional_course_detail' ('id' INTEGER PRIMARY KEY  NOT NULL, 'course_server_id' varchar not null , " +
					"'course_teacher_earning' varchar not null, 'course_talbevel_earning' varchar not null , 'course_category_server_id' , " +
					"'course_featured_teacher_server_id' varchar not null , 'certificate_provided' int not null, 'course_duration_type' varchar, 'course_duration' varchar," +
					" 'whoshouldgoforcourse' varchar, 'feetype' varchar, 'is_enrolled' varchar, 'is_paid' varchar, 'organization_id' integer, 'organization_name' varchar, 'category_name' varchar)");
		}

		database.execSQL("Alter table course Add Column course_main_type_id integer Default 0");
		// Every existing course row is set to course_main_type_id '62'; rows inserted later get
		// the column default 0.
		database.execSQL("UPDATE course SET course_main_type_id = '62'");

		// Non-student builds get sync, edit and forum_check columns on topic and blocks;
		// VARIANT_COLUMNS later supplies the topic ones and the blocks edit_or_delete and
		// forum_check columns to student databases.
		if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
			AppHelper.executeFourSql(database,
					"Alter table topic Add column 'is_sync' VARCHAR DEFAULT 1",
					"Alter table topic Add column 'edit_or_delete' VARCHAR default N",
					"Alter table blocks Add column 'is_sync' VARCHAR DEFAULT 1",
					"Alter table blocks Add column 'edit_or_delete' VARCHAR default N");

			database.execSQL("Alter table blocks Add column 'forum_check' VARCHAR DEFAULT 1");
		}

		database.execSQL("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0',"
				+ " course_structure = '0', image_download = '0', "
				+ "file_download = '0'");

		// These resets repeat those in addSyncColumnsToActivities; as plain UPDATEs they only
		// write zero again when repeated.
		database.execSQL("UPDATE course SET modified_time = '0'");

		// Static flag set only when every statement before it has run without throwing; this class
		// never clears it.
		ApplicationUtil.IS_SUCCESS_FULL_UPDATED = true;
	}

	/**
	 * Splits by build: configuration 1 without the package check adds organization columns to
	 * course, student builds get file_ext and video_analytic, configuration 1 gets
	 * course_short_code while others get attendance_time, and non-student builds create the
	 * teacher attendance tables while student builds create the student one. The reply columns,
	 * pined_message and the lasttimestamp row are added for every build.
	 */
	public final void addOrganizationAndAttendanceTables(SQLiteDatabase database) {
		if(ApplicationConstantBase.BUILD_CONFIG == 1){
			// Only when checkApplicationPackage is false; with it true, addChoiceAndCourseColumns
			// has already added organization_id and organization_name to course.
			if(!ApplicationUtil.checkApplicationPackage(context)){
				database.execSQL("Alter table course Add Column 'organization_id' integer");
				database.execSQL("Alter table course Add column 'organization_name' varchar");
			}
		}

		if (ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
			database.execSQL("Alter table content Add Column 'file_ext' VARCHAR default none");
			// video_duration is declared without a type, which SQLite accepts and gives BLOB
			// affinity; createAllTables declares it integer for new databases.
			database.execSQL("CREATE TABLE 'video_analytic' (   'id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
					+ "'topic_id' VARCHAR,'block_unique_id' VARCHAR,'block_server_id' VARCHAR, 'video_id' VARCHAR,"
					+ "'last_played_time' integer, video_duration)");
		}

		if (ApplicationConstantBase.BUILD_CONFIG == 1) {
			database.execSQL("Alter table course Add Column course_short_code VARCHAR");
		} else {
			// Builds outside configuration 1 get attendance_time on user_setting, matching the
			// user_setting variant createAllTables uses for them.
			database.execSQL("Alter table user_setting Add Column attendance_time INTEGER default 0");
		}

		if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
			AppHelper.executeFourSql(database,
					"Alter table file_share Add Column block_server_id VARCHAR",
					"Alter table file_share Add Column submit_id VARCHAR",
					"CREATE TABLE 'attendance_detail' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,"
							+ "'attendance_uninque_id' VARCHAR,'courseid' VARCHAR,'student_userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 , "
							+ "'update_status' VARCHAR, 'reason' VARCHAR,'attendanceStatus' VARCHAR, 'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP,student_wifi_id VARCHAR )",
					"CREATE TABLE 'attendance_record_teacher' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,"
							+ "'attendance_uninque_id' VARCHAR,'courseid' VARCHAR,'userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 ,"
							+ "'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP, wifi_id VARCHAR )");
		} else {
			// Student builds get attendance_detail_student instead of the two teacher tables;
			// createComplianceTables alters attendance_detail only under the opposite, non-student
			// check.
			database.execSQL("CREATE TABLE 'attendance_detail_student' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,"
					+ "'attendance_uninque_id' VARCHAR, 'teacher_userid' INTEGER , 'courseid' INTEGER , 'attendance_datetime' TIMESTAMP,"
					+ " 'sync_status' VARCHAR DEFAULT 1, 'attendanceStatus' INTEGER ,'attendanceOpenTime' TIMESTAMP,'wifi_id' VARCHAR,'teacher_open_wifiid' VARCHAR,'reason' VARCHAR )");
		}

		// Seeds lasttimestamp with '0' and, in the same batch, zeroes course modified_time and the
		// user_setting sync columns before the reply columns begin.
		AppHelper.executeFourSql(database,
				"INSERT INTO 'configuration' ('key','value','description') VALUES ('lasttimestamp','0','initial time stamp  would be 0')",
				"UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', "
					+ "course_structure = '0', image_download = '0', file_download = '0'",
				"UPDATE course SET modified_time = '0'",
				"Alter table notes Add Column 'reply_notes_server_id' varchar DEFAULT 0");

		// The reply columns are varchar with default 0, so existing rows read the text '0' in each
		// of them.
		AppHelper.executeFourSql(database,
				"Alter table notes Add Column 'reply_note_user_id' varchar DEFAULT 0",
				"Alter table notes Add Column 'reply_note_user_name' varchar DEFAULT 0",
				"Alter table message_inbox Add Column 'reply_message_server_id' varchar DEFAULT 0",
				"Alter table message_inbox Add Column 'reply_message_user_id' varchar DEFAULT 0");

		AppHelper.executeFourSql(database,
				"Alter table message_inbox Add Column 'reply_message_user_name' varchar DEFAULT 0",
				"Alter table forum_post Add Column 'reply_chat_server_id' varchar DEFAULT 0",
				"Alter table forum_post Add Column 'reply_chat_user_id' varchar DEFAULT 0",
				"Alter table forum_post Add Column 'reply_chat_user_name' varchar DEFAULT 0");

		AppHelper.executeFourSql(database,
				"Alter table chatroom_messages Add Column 'reply_chat_server_id' varchar DEFAULT 0",
				"Alter table chatroom_messages Add Column 'reply_chat_user_id' varchar DEFAULT 0",
				"Alter table chatroom_messages Add Column 'reply_chat_user_name' varchar DEFAULT 0",
				"Alter table message_inbox Add Column 'submit_id' varchar");

		database.execSQL("Alter table message_inbox Add Column 'assign_id' varchar");
		// Created without IF NOT EXISTS. is_sync has only a default and no type, so its affinity
		// is BLOB and its default is kept as given.
		database.execSQL("Create table pined_message ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pined_message_server_id varchar, message_server_id varchar , " +
				"mod_name varchar , pined_by_server_id varchar , pined_message_description varchar , timestamp varchar , parent_id varchar , block_id varchar ," +
				" type varchar ,is_sync Default Y )");
	}

	/**
	 * Drops country_data and recreates it with server_id as a text primary key, so stored country
	 * rows are lost; the DROP has no IF EXISTS, so country_data must already exist.
	 * user_unversity_detail is created with its base columns only, and later steps add the rest.
	 */
	public final void createCountryAndUniversityTables(SQLiteDatabase database) {
		AppHelper.executeFourSql(database,
				"DROP TABLE country_data",
				"CREATE TABLE country_data ('server_id' VARCHAR PRIMARY KEY , 'country_short_name' VARCHAR, 'country_full_name' VARCHAR, 'country_code' INTEGER)",
				"CREATE TABLE 'user_unversity_detail' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +
						"'server_id' VARCHAR,'university_shortname' VARCHAR,'university_fullname' VARCHAR,'university_baseurl' VARCHAR," +
						"'university_logo_url' VARCHAR,'university_phone' VARCHAR,'username' VARCHAR,'email' VARCHAR,'enrollmentnumber' VARCHAR)",
				"INSERT INTO 'configuration' ('key','value','description') VALUES ('central_server_login_type','0','1-email (in case of email login ), " +
						"2-studentcode (in case of student code) 3-username(in case of username).')");

		// Each insert appends a row with value '0'; nothing here removes an earlier row with the
		// same key, and createAllTables seeds the same keys for new databases.
		AppHelper.executeFourSql(database,
				"INSERT INTO 'configuration' ('key','value','description') VALUES ('central_server_login_user','0','last user login with central server')",
				"INSERT INTO 'configuration' ('key','value','description') VALUES ('firstlogintime','0','first login timestamp')",
				"INSERT INTO 'configuration' ('key','value','description') VALUES ('twitter_login_token','0','twitter login token')",
				"INSERT INTO 'configuration' ('key','value','description') VALUES ('twitter_login_secret_key','0','twitter scret key')");

		AppHelper.executeFourSql(database,
				"INSERT INTO 'configuration' ('key','value','description') VALUES ('facebook_login_token','0','facebook login token')",
				"INSERT INTO 'configuration' ('key','value','description') VALUES ('facebook_login_secret_key','0','facebook secret key')",
				"INSERT INTO 'configuration' ('key','value','description') VALUES ('linkedIn_login_token','0','linkedin token after succesfull login')",
				"INSERT INTO 'configuration' ('key','value','description') VALUES ('linkedIn_login_secret_key','0','linkedin secret token after succesfull login')");
	}

	/**
	 * This method check database exists if yes then check upgradation required
	 * or not
	 */
	public void upgradeIfNeeded(Context context) {
		// Creates or upgrades the database without SQLiteOpenHelper: it opens the file at
		// storagePath/FOLDER_NAME/DB_NAME itself and reads the stored version with getVersion.
		// Stored 0 gets createAllTables, 1 to 21 get onUpgrade and then
		// addTablesAndColumnsOfAllVariants, and 22 is left alone. Every failure is caught and
		// logged inside, so the caller never sees an exception.
		this.context = context;

		// Declared outside the try so the outer finally can close whatever was opened, even after
		// an exception.
		SQLiteDatabase database = null;
		try {
			File appFolder = new File(storagePath, File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator);

			// mkdirs also creates missing parent folders; openOrCreateDatabase cannot create the
			// file unless its folder exists.
			if (!appFolder.exists()) {
				appFolder.mkdirs();
			}

			// openOrCreateDatabase creates an empty file when none exists, and such a file reports
			// version 0.
			database = SQLiteDatabase.openOrCreateDatabase(new File(
					storagePath + File.separator
							+ ApplicationConstant.FOLDER_NAME + File.separator
							+ ApplicationConstant.DB_NAME), null);

			// getVersion reads SQLite's user_version, which is 0 for a new file; that is how a new
			// database is told apart from an older one.
			int version = database.getVersion();

			// Any version other than 22 enters; a version above 22 matches neither inner branch,
			// and setVersion then writes 22 without schema changes.
			if (version != 22) {
				// A read-only file cannot be altered, so the method throws before any transaction
				// starts; the outer catch logs it and the stored version stays as it was.
				if (database.isReadOnly()) {
					throw new SQLiteException(
							"Can't upgrade read-only database from version "
									+ database.getVersion() + " to 22");
				}
				logger.warn("apk database else database not readonly "
						+ version + " newVersion= 22");
				// One transaction covers creation or upgrade, the variant top-up and the version
				// write. If anything throws, setTransactionSuccessful is never reached,
				// endTransaction rolls everything back and the old version remains for the next
				// call, while files deleted by the steps stay deleted.
				database.beginTransaction();
				try {
					// Version 0 means the file has no schema yet, so the full schema is built in
					// one pass instead of being migrated.
					if (version == 0) {
						createAllTables(database);
						logger.warn("apk database created " + version
								+ " newVersion= 22");
					} else if (version <= 22) {
						if (version < 22) {
							logger.warn("apk database upgraded " + version
									+ " newVersion= 22");
							// newVersion 22 equals DATABASE_VERSION, so onUpgrade runs the branch
							// for the stored version. addTablesAndColumnsOfAllVariants follows so
							// that an upgraded database gains the variant tables and columns a new
							// one gets.
							onUpgrade(database, version, 22);
							// An upgraded database gets the same variant tables and columns as a new one.
							addTablesAndColumnsOfAllVariants(database);
						} else {
							logger.warn("apk database else " + version
									+ " newVersion= 22");
						}
					}
					// Written inside the transaction, so the version is committed together with
					// the schema changes or not at all.
					database.setVersion(22);
					// Reached only if every call before it returned normally; exceptions that
					// createAllTables catches itself do not stop this line.
					database.setTransactionSuccessful();
				} finally {
					// endTransaction commits only when setTransactionSuccessful ran and rolls back
					// otherwise; the database is closed here and again in the outer finally.
					database.endTransaction();
					database.close();
				}
			} else {
				// Stored version 22 needs no work; the database opened above is closed in the
				// outer finally.
				logger.warn("apk database else new version is equal " + version
						+ " newVersion= 22");
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			// The exception is printed and logged and not passed on; a read-only file, a bad path
			// or a failing step all end here.
			ApplicationUtil.loggerInfo(exception);
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * this method is used to create all the required table which is used in the
	 * application
	 */
	public void createAllTables(SQLiteDatabase database) {

		// Builds the whole version-22 schema in one pass, choosing table variants from
		// BUILD_CONFIG, APP_NAME and the package and difference-key checks, seeding configuration
		// rows and finally adding variant tables and columns. Most CREATE statements lack IF NOT
		// EXISTS, so it expects an empty database. A failing statement skips everything after it;
		// the exception goes to errorHandler and is not rethrown, so onCreate and upgradeIfNeeded
		// continue.
		try {

			// Configuration 1 gives user the wallet columns; other builds give it interest, groups
			// and three social-profile columns instead. addTablesAndColumnsOfAllVariants later
			// adds whichever set the chosen variant lacks.
			if (ApplicationConstantBase.BUILD_CONFIG == 1) {
				database.execSQL("CREATE TABLE 'user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'user_server_id' INTEGER, 'first_name' VARCHAR, "
						+ "'last_name' VARCHAR, 'user_name' VARCHAR, 'password' VARCHAR, 'photo_url' VARCHAR, 'email' VARCHAR, 'skype' VARCHAR, 'yahoo' VARCHAR  , "
						+ "'aim' VARCHAR, 'msn' VARCHAR, 'phone1' VARCHAR, 'phone2' VARCHAR, 'address' VARCHAR, 'city' VARCHAR, 'country' VARCHAR, "
						+ "'lastaccess' TIMESTAMP, 'image' BLOB, 'server_update_flag' INTEGER, 'role' VARCHAR, 'user_modified_time' TIMESTAMP DEFAULT 0, 'image_updated_flag' NUMERIC DEFAULT 0,"
						+ "'device_prepared_final_status' VARCHAR DEFAULT 0,'device_prepare_issync' VARCHAR(2), home_lattitude VARCHAR DEFAULT 0, home_longitude VARCHAR DEFAULT 0"
						+ ", walletBalance LONG, currency VARCHAR)");
			} else {
				database.execSQL("CREATE TABLE 'user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'user_server_id' INTEGER, 'first_name' VARCHAR, "
						+ "'last_name' VARCHAR, 'user_name' VARCHAR, 'password' VARCHAR, 'photo_url' VARCHAR, 'email' VARCHAR, 'skype' VARCHAR, 'yahoo' VARCHAR  , "
						+ "'aim' VARCHAR, 'msn' VARCHAR, 'phone1' VARCHAR, 'phone2' VARCHAR, 'address' VARCHAR, 'city' VARCHAR, 'country' VARCHAR, "
						+ "'lastaccess' TIMESTAMP, 'image' BLOB, 'server_update_flag' INTEGER, 'role' VARCHAR, 'user_modified_time' TIMESTAMP DEFAULT 0, 'image_updated_flag' NUMERIC DEFAULT 0,"
						+ "'device_prepared_final_status' VARCHAR DEFAULT 0,'device_prepare_issync' VARCHAR(2), home_lattitude VARCHAR DEFAULT 0, home_longitude VARCHAR DEFAULT 0"
						+ ",interest VARCHAR,'facebook' VARCHAR,'twitter' VARCHAR,'linkedin' VARCHAR,'groups' VARCHAR)");

			}

			// configuration_id is an INTEGER PRIMARY KEY, so the inserts that omit it let SQLite
			// assign the next rowid. key has no unique constraint, and the configuration_key index
			// created near the end is not unique either.
			database.execSQL("CREATE TABLE 'configuration' ('configuration_id' INTEGER PRIMARY KEY  NOT NULL , 'key' VARCHAR, 'value' VARCHAR,"
					+ " 'description' VARCHAR)");

			// Builds other than student and parent get content without file_ext; student and
			// parent builds get it with default none, and VARIANT_COLUMNS adds it to the others at
			// the end.
			if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")
					&& !ApplicationConstant.APP_NAME.equalsIgnoreCase("parent")) {
				database.execSQL("CREATE TABLE 'content' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER, "
						+ "'topic_name' VARCHAR, 'summary' TEXT, 'cmid' INTEGER, 'mod_url' VARCHAR, 'mod_name' VARCHAR, 'name' VARCHAR,"
						+ "'server_id' INTEGER, 'mod_type' VARCHAR, 'file_type' VARCHAR, 'file_name' VARCHAR, 'file_path' VARCHAR, "
						+ "'file_size' INTEGER, 'file_url' VARCHAR, 'file_url_local' VARCHAR, 'time_created' TIMESTAMP, 'user_id' INTEGER, "
						+ "'author' VARCHAR, 'status' INTEGER DEFAULT 0, 'modified_time' TIMESTAMP,"
						+ "'failed_count' INTEGER DEFAULT 0, 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,"
						+ "'link_moduleid' VARCHAR default null ,'link_moduletype' VARCHAR default null ,'content_id' VARCHAR DEFAULT 'null')");
			} else {
				database.execSQL("CREATE TABLE 'content' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER, 'topic_name' VARCHAR,"
						+ " 'summary' TEXT, 'cmid' INTEGER, 'mod_url' VARCHAR, 'mod_name' VARCHAR, 'name' VARCHAR,"
						+ "'server_id' INTEGER, 'mod_type' VARCHAR, 'file_type' VARCHAR, 'file_name' VARCHAR, 'file_path' VARCHAR,"
						+ " 'file_size' INTEGER, 'file_url' VARCHAR, 'file_url_local' VARCHAR, 'time_created' TIMESTAMP, 'user_id' INTEGER,"
						+ " 'author' VARCHAR, 'status' INTEGER DEFAULT 0, 'modified_time' TIMESTAMP,"
						+ "'failed_count' INTEGER DEFAULT 0, 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'file_ext' VARCHAR default none"
						+", 'link_moduleid' VARCHAR default null ,'link_moduletype' VARCHAR default null ,'content_id' VARCHAR DEFAULT 'null' )");
			}
			// is_sync defaults to the quoted text 'Y' and read_count to 0 for each content_user
			// row.
			database.execSQL(
					"CREATE TABLE 'content_user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, "
							+ "'server_id' INTEGER, 'read_count' INTEGER DEFAULT 0, 'is_sync' VARCHAR DEFAULT 'Y', 'file_url' VARCHAR)");

			database.execSQL("CREATE  TABLE content_video_mapping ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'topic_id' INTEGER,"
					+ " 'file_name' VARCHAR, 'file_type' VARCHAR, 'file_url' VARCHAR, 'file_size' INTEGER, 'mapping' VARCHAR ,'name_of_language' VARCHAR)");

			// Assigned in each branch below; the single execSQL after the branches creates
			// whichever course layout was chosen.
			String courseSql = "";
			// Configuration 1 chooses between two course layouts by checkApplicationPackage, the
			// second adding sync, edit, publishing and organization columns. Other builds choose
			// by checkApplicationDifferenceKey: value 2 gives the catalogue columns such as
			// category, fee type and dates, any other value the short layout with user_id.
			if (ApplicationConstantBase.BUILD_CONFIG == 1) {
				if (!ApplicationUtil.checkApplicationPackage(context)) {
					courseSql = "CREATE TABLE 'course' ('course_id' INTEGER PRIMARY KEY  NOT NULL , 'course_server_id' INTEGER, 'full_name' VARCHAR,"
							+ " 'short_name' VARCHAR, 'update_time' TIMESTAMP, 'teacher' VARCHAR, 'course_teacher_id' VARCHAR, 'search_index' VARCHAR,"
							+ " 'modified_time' TIMESTAMP ,'course_format_type' VARCHAR,'course_enrollment_type' VARCHAR default 'paid' ,'course_createdby' VARCHAR"
							+" ,'course_program_name' VARCHAR,'course_institution' VARCHAR, 'course_end_date' VARCHAR,'course_type' VARCHAR ,'course_fee' VARCHAR DEFAULT 0,'course_currency' VARCHAR"
							+ ", 'course_summary' VARCHAR ,course_main_type_id integer Default null, 'course_short_code' VARCHAR, " +
							"'conference_id' INTEGER,'image_url' VARCHAR)";
				} else if (ApplicationUtil.checkApplicationPackage(context)) {
					courseSql = "CREATE TABLE 'course' ('course_id' INTEGER PRIMARY KEY  NOT NULL , 'course_server_id' INTEGER, 'full_name' VARCHAR,"
							+ " 'short_name' VARCHAR, 'update_time' TIMESTAMP, 'teacher' VARCHAR, 'course_teacher_id' VARCHAR, 'search_index' VARCHAR,"
							+ " 'modified_time' TIMESTAMP ,'course_format_type' VARCHAR,'course_enrollment_type' VARCHAR default 'paid' ,'course_createdby' VARCHAR"
							+" ,'course_program_name' VARCHAR,'course_institution' VARCHAR, 'course_end_date' VARCHAR,'course_type' VARCHAR ,'course_fee' VARCHAR DEFAULT 0,'course_currency' VARCHAR"
							+ ", 'course_summary' VARCHAR, is_sync integer Default 1, course_main_type_id integer Default null, edit varchar default 'N' , 'image_file_path' varchar , isCoursePublished varchar default 1"
							+ ", organization_logo_url varchar default 'no' , organization_id integer default 1, organization_name varchar, web_access varchar default N, " +
							"'course_short_code' VARCHAR ,'conference_id' INTEGER,'image_url' VARCHAR)";
				}
			} else {
				if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
					courseSql = "CREATE TABLE 'course' ('course_id' INTEGER PRIMARY KEY  NOT NULL ,'course_server_id' INTEGER , 'full_name' VARCHAR , 'short_name' VARCHAR, "
							+ "'update_time' TIMESTAMP, 'teacher' VARCHAR, 'course_teacher_id' VARCHAR, 'search_index' VARCHAR, 'modified_time' TIMESTAMP ,"
							+"'course_format_type' VARCHAR, 'course_summary' VARCHAR, 'event_category' INTEGER,'event_category_name' VARCHAR,'event_sponsor' VARCHAR,'image_url' VARCHAR, 'visible' VARCHAR , 'organization_name' VARCHAR ," +
							"'category_name' VARCHAR , 'category_id' VARCHAR , 'course_image' VARCHAR ,'course_currency' VARCHAR , 'isCertified' VARCHAR , 'feetype' VARCHAR ," +
							"'is_enrolled' VARCHAR , 'is_paid' VARCHAR ,'startdate' VARCHAR , 'enddate' VARCHAR , 'interest' VARCHAR, 'conference_id' INTEGER)";
				} else {
					courseSql = "CREATE TABLE 'course' ('course_id' INTEGER PRIMARY KEY  NOT NULL , 'course_server_id' INTEGER, 'full_name' VARCHAR,"
							+ " 'short_name' VARCHAR, 'update_time' TIMESTAMP, 'teacher' VARCHAR, 'course_teacher_id' VARCHAR, 'search_index' VARCHAR,"
							+ " 'modified_time' TIMESTAMP ,'course_format_type' VARCHAR, 'course_summary' VARCHAR,'event_category' INTEGER,'event_category_name' VARCHAR"
							+",'event_sponsor' VARCHAR,'image_url' VARCHAR, 'conference_id' INTEGER , 'user_id' INTEGER )";
				}
			}

			database.execSQL(courseSql);

			// Created right after course so lookups by course_server_id are indexed from the
			// start; IF NOT EXISTS keeps a repeated attempt from failing.
			database.execSQL("CREATE INDEX IF NOT EXISTS course_server_id ON course(course_server_id)");

			if (ApplicationConstantBase.BUILD_CONFIG == 1) {
				if (ApplicationConstant.APP_NAME
						.equalsIgnoreCase("student")) {
					database.execSQL("CREATE TABLE 'course_user' ('id' INTEGER PRIMARY KEY  NOT NULL , 'course_server_id' INTEGER,'user_id' VARCHAR, "
									+ "'completion' VARCHAR, 'user_course_enroll_startdate' TIMESTAMP, 'user_course_enroll_enddate' TIMESTAMP,"
									+ " 'visible_status' INTEGER,'user_role' VARCHAR, 'is_reprentative' VARCHAR DEFAULT 0, 'is_subscribed' VARCHAR DEFAULT 0, 'hall_name' VARCHAR,'calender_uri' VARCHAR DEFAULT 'n')");
				} else {
					database.execSQL("CREATE TABLE 'course_user' ('id' INTEGER PRIMARY KEY  NOT NULL , 'course_server_id' INTEGER,'user_id' VARCHAR, "
									+ "'completion' VARCHAR, 'user_course_enroll_startdate' TIMESTAMP, 'user_course_enroll_enddate' TIMESTAMP,"
									+ " 'visible_status' INTEGER,'user_role' VARCHAR, 'is_reprentative' VARCHAR DEFAULT 0, 'is_subscribed' VARCHAR DEFAULT 0, 'hall_name' VARCHAR,'calender_uri' VARCHAR DEFAULT 'n')");
				}
			} else {
				database.execSQL("CREATE TABLE 'course_user' ('id' INTEGER PRIMARY KEY  NOT NULL , 'course_server_id' INTEGER,'user_id' VARCHAR, "
								+ "'completion' VARCHAR, 'user_course_enroll_startdate' TIMESTAMP, 'user_course_enroll_enddate' TIMESTAMP,"
								+ " 'visible_status' INTEGER,'user_role' VARCHAR, 'is_reprentative' VARCHAR DEFAULT 0, 'is_subscribed' VARCHAR DEFAULT 0, 'hall_name' VARCHAR,'calender_uri' VARCHAR DEFAULT 'n')");
			}

			// Same condition as in addChoiceAndCourseColumns, so new and upgraded databases of one
			// build end with the same professional_course_detail variant.
			if (ApplicationConstantBase.BUILD_CONFIG == 1
					&& ApplicationUtil.checkApplicationPackage(context)) {
				database.execSQL("Create table 'professional_course_detail' ('id' INTEGER PRIMARY KEY  NOT NULL, 'course_server_id' varchar not null , "
						+ "'course_teacher_earning' varchar not null, 'course_talbevel_earning' varchar not null , 'course_category_server_id' varchar , "
						+ "'course_featured_teacher_server_id' varchar not null , 'certificate_provided' INTEGER not null, 'course_duration_type' varchar,"
						+ " 'course_duration' varchar,'whoshouldgoforcourse' varchar,is_temp_publish integer Default 0 )");
			}else{
				// Leaves course_category_server_id untyped, as addChoiceAndCourseColumns does, so
				// it has BLOB affinity, while the other variant declares it varchar.
				database.execSQL("Create table 'professional_course_detail' ('id' INTEGER PRIMARY KEY  NOT NULL, 'course_server_id' varchar not null , " +
						"'course_teacher_earning' varchar not null, 'course_talbevel_earning' varchar not null , 'course_category_server_id' , " +
						"'course_featured_teacher_server_id' varchar not null , 'certificate_provided' int not null, 'course_duration_type' varchar, 'course_duration' varchar," +
						" 'whoshouldgoforcourse' varchar, 'feetype' varchar, 'is_enrolled' varchar, 'is_paid' varchar, 'organization_id' integer, 'organization_name' varchar, 'category_name' varchar)");
			}

			database.execSQL("CREATE INDEX IF NOT EXISTS courseuser_user_id ON course_user(user_id)");

			// participant already has groups, which upgraded databases receive from
			// createSportsAndGroupTables.
			database.execSQL("CREATE TABLE 'participant' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'participant_server_id' INTEGER, "
					+ "'course_server_id' INTEGER, 'first_name' VARCHAR, 'last_name' VARCHAR, 'photo_url' VARCHAR, "
					+ "'email' VARCHAR, 'phone1' INTEGER, 'phone2' INTEGER, 'address' VARCHAR, 'city' VARCHAR, "
					+ "'country' VARCHAR, 'role' VARCHAR,'facebook_url' VARCHAR,'twitter_url' VARCHAR,'linkedin_url' VARCHAR,'user_detatil' VARCHAR ,"
					+ "interest VARCHAR,'organizer_name' VARCHAR , 'designation' VARCHAR, 'groups' VARCHAR)");

			// Only non-student builds give topic is_sync and edit_or_delete here; VARIANT_COLUMNS
			// adds both to student databases afterwards.
			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				database.execSQL("CREATE TABLE 'topic' ('topic_id' INTEGER PRIMARY KEY  NOT NULL , 'topic_server_id' INTEGER, "
						+ "'course_server_id' INTEGER, 'topic_name' VARCHAR, 'update_time' TIMESTAMP, 'topic_summury' BLOB , "
						+ "'sequence' INTEGER,   'visible' VARCHAR, 'starttime' TIMESTAMP, 'endtime' TIMESTAMP, "
						+ "'search_index' VARCHAR, 'modified_time' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 1 ,'edit_or_delete' VARCHAR default N )");
			} else {
				database.execSQL("CREATE TABLE 'topic' ('topic_id' INTEGER PRIMARY KEY  NOT NULL , 'topic_server_id' INTEGER, "
						+ "'course_server_id' INTEGER, 'topic_name' VARCHAR, 'update_time' TIMESTAMP, 'topic_summury' BLOB , "
						+ "'sequence' INTEGER,   'visible' VARCHAR, 'starttime' TIMESTAMP, 'endtime' TIMESTAMP, "
						+ "'search_index' VARCHAR, 'modified_time' TIMESTAMP )");
			}

			// Two indexes on topic, by course and by topic server id, both with IF NOT EXISTS.
			database.execSQL("CREATE INDEX IF NOT EXISTS topic_course_server_id ON topic(course_server_id)");

			database.execSQL("CREATE INDEX IF NOT EXISTS topic_topic_server_id ON topic(topic_server_id)");

			// is_read is NOT NULL with default 0, so an insert that omits it succeeds while an
			// explicit NULL is rejected.
			database.execSQL("CREATE TABLE 'topic_user' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR,'topic_server_id' INTEGER, "
					+ "'is_read' INTEGER NOT NULL  DEFAULT 0 ,'read_count' INTEGER DEFAULT 0,'topic_completion' "
					+ "INTEGER,'pre_use_time' TIMESTAMP DEFAULT 0, 'spenttime_topic_read' TIMESTAMP DEFAULT 0, 'is_sync'  VARCHAR DEFAULT 'Y')");

			database.execSQL("CREATE INDEX IF NOT EXISTS topicuser_topic_server_id ON topic_user(topic_server_id)");

			// method is UNIQUE, so a second row with the same method value fails with a constraint
			// error. status and failed_count default to 0, the values
			// resetSyncStatusAndDeleteContent writes back.
			database.execSQL("CREATE TABLE 'sync_table' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, "
					+ "'method' VARCHAR UNIQUE, 'name' VARCHAR, 'is_upload' VARCHAR, 'status' INTEGER "
					+ "NOT NULL  DEFAULT '0', 'time_stamp' TIMESTAMP, "
					+ "'downloaded_file_size' INTEGER default 0, 'total_file_size' INTEGER default 0, 'failed_count' INTEGER DEFAULT 0, "
					+ "'module_name' VARCHAR DEFAULT 'resource', 'content_id' VARCHAR DEFAULT 'null')");

			database.execSQL("CREATE TABLE 'forum' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
					+ "'server_forum_id' INTEGER, 'course' INTEGER, 'type' VARCHAR, 'name' VARCHAR,"
					+ " 'intro' TEXT,'cmid' INTEGER, 'url' VARCHAR, 'modified_time' TIMESTAMP, "
					+ "'forum_discussion_checksum' VARCHAR DEFAULT 0, 'sequence' INTEGER default 0 , "
					+ "'visible' INTEGER default 1,'user_id' VARCHAR)");

			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				// Non-student builds give forum_post whiteboard_params with default '0'; student
				// builds receive it later from VARIANT_COLUMNS.
				database.execSQL("CREATE TABLE 'forum_post' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_post_id' INTEGER, "
						+ "'discussion' INTEGER, 'parent' INTEGER, 'from_user_id' INTEGER, 'user_name' VARCHAR,"
						+ " 'created' TIMESTAMP, 'modified_time' TIMESTAMP, 'subject' VARCHAR, 'message' TEXT,"
						+ " 'message_format' INTEGER, 'sent_status' INTEGER, 'forum_id' INTEGER DEFAULT 0, " +
						"'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0,"
						+ " 'uploaded_file_name' VARCHAR DEFAULT temp, 'whiteboard_params' VARCHAR DEFAULT '0', " +
						"'reply_chat_server_id' varchar DEFAULT 0,'reply_chat_user_id' varchar DEFAULT 0,'reply_chat_user_name' varchar DEFAULT 0)");
			} else {
				database.execSQL("CREATE TABLE 'forum_post' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_post_id' INTEGER, "
						+ "'discussion' INTEGER, 'parent' INTEGER, 'from_user_id' INTEGER, 'user_name' VARCHAR,"
						+ " 'created' TIMESTAMP, 'modified_time' TIMESTAMP, 'subject' VARCHAR, 'message' TEXT,"
						+ " 'message_format' INTEGER, 'sent_status' INTEGER, 'forum_id' INTEGER DEFAULT 0, " +
						"'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0,"
						+ " 'uploaded_file_name' VARCHAR DEFAULT temp, " +
						"'reply_chat_server_id' varchar DEFAULT 0,'reply_chat_user_id' varchar DEFAULT 0,'reply_chat_user_name' varchar DEFAULT 0)");
			}
			database.execSQL("Create table pined_message ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pined_message_server_id varchar, message_server_id varchar , " +
					"mod_name varchar , pined_by_server_id varchar , pined_message_description varchar , timestamp varchar , parent_id varchar , block_id varchar ," +
					" type varchar ,is_sync Default Y )");
			// FTS3 ignores declared types and constraints, so the PRIMARY KEY, AUTOINCREMENT and
			// DEFAULT clauses here have no effect and every column holds full-text searchable
			// values beside the table's own rowid.
			database.execSQL("CREATE VIRTUAL TABLE forum_post_Virtual USING FTS3 ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_post_id' INTEGER, 'discussion' INTEGER, 'parent' INTEGER, 'from_user_id' INTEGER, 'user_name' VARCHAR,"
					+ " 'created' TIMESTAMP, 'modified_time' TIMESTAMP, 'subject' VARCHAR, 'message' TEXT, 'message_format' INTEGER, 'sent_status' INTEGER, 'forum_id' INTEGER DEFAULT 0)");

			database.execSQL("CREATE TABLE 'forum_discusstion' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_discussion_id' INTEGER, "
					+ "'course' INTEGER, 'forum' INTEGER, 'name' VARCHAR, 'userid' INTEGER, "
					+ "'user_name' VARCHAR, 'message' TEXT, 'modified_time' TIMESTAMP, 'forum_discussion_post_checksum' VARCHAR DEFAULT 0)");

			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				// Non-student builds add graded and submitted to activities_users; VARIANT_COLUMNS
				// adds them to student databases.
				database.execSQL("CREATE TABLE 'activities_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR, 'server_id' INTEGER, 'is_read' INTEGER NOT NULL  DEFAULT 0,"
						+ " 'is_submit' VARCHAR  DEFAULT 0,'submitstatus' VARCHAR DEFAULT 0, 'cmid' INTEGER, 'mod_name' VARCHAR DEFAULT assignment,'graded' INTEGER DEFAULT 0,'submitted' INTEGER DEFAULT 0)");
			} else {
				database.execSQL("CREATE TABLE 'activities_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR, 'server_id' INTEGER, 'is_read' INTEGER NOT NULL  DEFAULT 0,"
						+ " 'is_submit' VARCHAR  DEFAULT 0,'submitstatus' VARCHAR DEFAULT 0, 'cmid' INTEGER, 'mod_name' VARCHAR DEFAULT assignment)");
			}

			// SQLite gives the BOOL columns numeric affinity and the DOUBLE columns real affinity,
			// so 0 and false defaults are kept as numbers, not text.
			database.execSQL("CREATE TABLE 'activities_config' ('id' INTEGER PRIMARY KEY  NOT NULL ,"
					+ " 'assignment_server_id' INTEGER NOT NULL  DEFAULT 0, 'word_limit' DOUBLE DEFAULT 0 ,"
					+ "'is_word_limit_enabled' BOOL DEFAULT false , 'is_online_type' BOOL DEFAULT false , "
					+ "'is_file_type' BOOL DEFAULT false,'max_file_submissions' INTEGER DEFAULT 0,max_submission_size_bytes DOUBLE DEFAULT 0,'mod_name' VARCHAR DEFAULT assignment )");

			database.execSQL("CREATE INDEX IF NOT EXISTS activitiesusers_server_id ON activities_users(server_id)");

			// id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so omitting it lets SQLite use
			// one more than the current largest id.
			database.execSQL("CREATE TABLE 'activities_checksum' ('id' INTEGER PRIMARY KEY  NOT NULL ,"
					+ "'course_id' VARCHAR, 'topic_id' INTEGER,'activity_type' VARCHAR ,'activity_user_checksum' VARCHAR, 'user_id' INTEGER)");

			// Declared with all six columns that upgraded databases receive over two steps,
			// createMenuAndNotificationTables and createAwardTable.
			database.execSQL("CREATE TABLE 'notification_message' ('id' INTEGER PRIMARY KEY AUTOINCREMENT," +
					"'message' VARCHAR, 'modified_time' VARCHAR ,'is_synced' INTEGER DEFAULT 0 ,'read_status' VARCHAR DEFAULT 0, 'actvity_type' VARCHAR)");

			// is_read and list_status default to 0 in VARCHAR columns, so they are stored as the
			// text '0'.
			database.execSQL("CREATE TABLE 'book_mark' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
					+ "'topic_id' INTEGER, 'course_id' INTEGER, 'file_id' INTEGER, 'user_id' VARCHAR , "
					+ "'is_read' VARCHAR DEFAULT 0, 'block_unique_id' VARCHAR, 'list_status' VARCHAR DEFAULT 0,'timecreated' TIMESTAMP)");

			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				// Non-student builds add whiteboard_params to message_inbox; the reply, assign and
				// submit columns are present in both variants.
				database.execSQL("CREATE TABLE 'message_inbox' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, "
						+ "'useridfrom' INTEGER, 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT,"
						+ " 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 'Y', "
						+ "'role' VARCHAR, 'ask_teacher' VARCHAR DEFAULT 0, 'read_timestamp' TIMESTAMP DEFAULT 0, "
						+ "'is_deleted' VARCHAR DEFAULT N,'mod_name' VARCHAR DEFAULT message," +
						"'message_type' INTEGER DEFAULT 0,'content_server_id' INTEGER DEFAULT 0,"
						+" 'uploaded_file_name' VARCHAR DEFAULT temp, 'whiteboard_params' VARCHAR DEFAULT '0' "
						+",'assign_id' VARCHAR, 'submit_id' VARCHAR," +
						" 'reply_message_server_id' varchar DEFAULT 0,'reply_message_user_id' varchar DEFAULT 0,'reply_message_user_name' varchar DEFAULT 0)");
			} else {
				database.execSQL("CREATE TABLE 'message_inbox' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER,"
						+ " 'useridfrom' INTEGER, 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT,"
						+ " 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 'Y', "
						+ "'role' VARCHAR, 'ask_teacher' VARCHAR DEFAULT 0, 'read_timestamp' TIMESTAMP DEFAULT 0, "
						+ "'is_deleted' VARCHAR DEFAULT N,'mod_name' VARCHAR DEFAULT message," +
						"'message_type' INTEGER DEFAULT 0,'content_server_id' INTEGER DEFAULT 0,"
						+" 'uploaded_file_name' VARCHAR DEFAULT temp," +
						"'assign_id' VARCHAR, 'submit_id' VARCHAR," +
						" 'reply_message_server_id' varchar DEFAULT 0,'reply_message_user_id' varchar DEFAULT 0,'reply_message_user_name' varchar DEFAULT 0)");
			}
			database.execSQL("CREATE TABLE IF NOT EXISTS 'message_sent' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'useridfrom' INTEGER,"
					+ " 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT, 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP)");

			// userid, modulename and eventtype are NOT NULL with no default, so an insert that
			// leaves any of them out fails.
			database.execSQL("CREATE TABLE IF NOT EXISTS 'event' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,"
					+ " 'event_server_id' INTEGER, 'name' VARCHAR, 'description' TEXT, 'courseid' INTEGER, 'groupid' INTEGER,"
					+ " 'userid' INTEGER NOT NULL , 'modulename' VARCHAR NOT NULL , 'instance' INTEGER,"
					+ " 'eventtype' VARCHAR NOT NULL , 'timestart' TIMESTAMP, 'timeduration' INTEGER,"
					+ " 'visible' INTEGER, 'timeend' TIMESTAMP, 'event_location' VARCHAR,'calender_uri' VARCHAR, 'user_id' VARCHAR)");

			// status, course_id and page_id default to the quoted text '0'; INTEGER affinity makes
			// SQLite store them as the integer 0.
			database.execSQL("CREATE TABLE 'sync_image' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'method' INTEGER,"
					+ " 'local_url' VARCHAR, 'is_upload' VARCHAR, 'status' INTEGER NOT NULL  DEFAULT '0', 'file_type' VARCHAR "
					+ ",'time_stamp' TIMESTAMP, 'file_name' VARCHAR, 'course_id' INTEGER DEFAULT '0',"
					+ " 'topic_id' VARCHAR, 'quiz_serverid' INTEGER default 0, 'survey_question_id' INTEGER default 0, "
					+ "'failed_count' INTEGER default 0, 'image_type' VARCHAR,'total_size' INTEGER,'page_id' INTEGER DEFAULT '0')");

			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				// Uses IF NOT EXISTS; both notes variants already include the reply, video and
				// subject columns that the upgrade adds in separate steps.
				database.execSQL("CREATE TABLE IF NOT EXISTS 'notes' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
						+ "'description' VARCHAR, 'created_by_id' INTEGER, "
						+ "'course_id' INTEGER, 'topic_id' INTEGER , 'flag' VARCHAR, "
						+ "'server_id' INTEGER, 'user_id' VARCHAR , 'modified_time' TIMESTAMP,"
						+ " 'timestamp' TIMESTAMP, 'block_unique_id' VARCHAR, 'is_teacher' INTEGER DEFAULT 0 , "
						+ "'fullname' VARCHAR, 'note_type' VARCHAR DEFAULT 'topic', 'note_video_time' TIMESTAMP DEFAULT 0, "
						+ "'vedio_id' VARCHAR, 'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0,"
						+ " 'uploaded_file_name' VARCHAR DEFAULT temp, 'whiteboard_params' VARCHAR DEFAULT '0', " +
						"'reply_notes_server_id' varchar DEFAULT 0,'reply_note_user_id' varchar DEFAULT 0,'reply_note_user_name' varchar DEFAULT 0,'subject' VARCHAR)");
			} else {
				database.execSQL("CREATE TABLE IF NOT EXISTS 'notes' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
						+ "'description' VARCHAR, 'created_by_id' INTEGER, "
						+ "'course_id' INTEGER, 'topic_id' INTEGER , 'flag' VARCHAR, "
						+ "'server_id' INTEGER, 'user_id' VARCHAR , 'modified_time' TIMESTAMP,"
						+ " 'timestamp' TIMESTAMP, 'block_unique_id' VARCHAR, 'is_teacher' INTEGER DEFAULT 0 , "
						+ "'fullname' VARCHAR, 'note_type' VARCHAR DEFAULT 'topic', 'note_video_time' TIMESTAMP DEFAULT 0, "
						+ "'vedio_id' VARCHAR, 'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0,"
						+ " 'uploaded_file_name' VARCHAR DEFAULT temp, " +
						"'reply_notes_server_id' varchar DEFAULT 0,'reply_note_user_id' varchar DEFAULT 0,'reply_note_user_name' varchar DEFAULT 0,'subject' VARCHAR)");
			}

			database.execSQL("CREATE TABLE 'notes_checksum_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,"
					+ "'topic_id' VARCHAR, 'course_id' VARCHAR, 'user_id' INTEGER,"
					+ " 'last_updated_time' INTEGER DEFAULT 0, 'checksum_value' VARCHAR)");

			database.execSQL("CREATE TABLE 'assignment_marks' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,"
					+ " 'course_id' INTEGER, 'course_name' VARCHAR, 'topic_id' INTEGER, "
					+ "'topic_name' VARCHAR, 'activity_server_id' VARCHAR, 'activity_name' VARCHAR,"
					+ " 'available_from' TIMESTAMP, 'available_till' TIMESTAMP, 'user_marks' INTEGER"
					+ ", 'hightest_marks' INTEGER, 'avg_marks' INTEGER,"
					+ " 'resubmit' VARCHAR, 'type' VARCHAR,'modifiedtime' TIMESTAMP, "
					+ "'cmid' VARCHAR, 'user_id' VARCHAR, 'grading_time' VARCHAR)");

			database.execSQL("CREATE TABLE 'broadcast' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
					+ "'message_server_id' INTEGER, 'user_id' INTEGER, 'time_sent' TIMESTAMP, "
					+ "'message' VARCHAR, 'courseID' INTEGER,'mod_name' VARCHAR)");

			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				// Non-student quiz carries the sync, grace and edit columns from
				// addSyncColumnsToActivities; the student variant gains them from VARIANT_COLUMNS.
				database.execSQL("CREATE TABLE 'quiz' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'quiz_server_id' INTEGER,"
						+ "'topic_id' VARCHAR, 'cmid' INTEGER, 'mod_url' VARCHAR, 'name' VARCHAR, "
						+ "'type' VARCHAR, 'available_from' TIMESTAMP, 'available_till' TIMESTAMP,  "
						+ "'description' VARCHAR, 'resubmitflag' VARCHAR, 'calender_uri' VARCHAR, "
						+ "'modified_time' TIMESTAMP , 'topic_name' VARCHAR, 'total_attempt' INTEGER, "
						+ "'duration' INTEGER, 'course_id' VARCHAR, 'display_feedback' VARCHAR, "
						+ "'search_index' VARCHAR, 'mod_name' VARCHAR, 'temp_counter' VARCHAR, "
						+ "'temp_time' VARCHAR, 'quiz_question_checksum' VARCHAR DEFAULT 0, "
						+ "'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'quiz_answer_modifiedTime' TIMESTAMP "
						+ "default 0 ,'isSync' INTEGER default 1 , 'block_id' INTEGER DEFAULT 0 , 'overduehandling' VARCHAR "
						+ ", 'graceperiod' TIMESTAMP default 0 ,'edit_or_delete' VARCHAR default N , 'update_string' VARCHAR default 0,'user_id' VARCHAR)");
			} else {
				database.execSQL("CREATE TABLE 'quiz' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'quiz_server_id' INTEGER,"
						+ "'topic_id' VARCHAR, 'cmid' INTEGER, 'mod_url' VARCHAR, 'name' VARCHAR, "
						+ "'type' VARCHAR, 'available_from' TIMESTAMP, 'available_till' TIMESTAMP,  "
						+ "'description' VARCHAR, 'resubmitflag' VARCHAR, 'calender_uri' VARCHAR, "
						+ "'modified_time' TIMESTAMP , 'topic_name' VARCHAR, 'total_attempt' INTEGER, "
						+ "'duration' INTEGER, 'course_id' VARCHAR, 'display_feedback' VARCHAR, "
						+ "'search_index' VARCHAR, 'mod_name' VARCHAR, 'temp_counter' VARCHAR, "
						+ "'temp_time' VARCHAR, 'quiz_question_checksum' VARCHAR DEFAULT 0, "
						+ "'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'quiz_answer_modifiedTime' TIMESTAMP "
						+ "default 0 , 'user_id' VARCHAR)");
			}

			database.execSQL("CREATE TABLE 'quiz_user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'quiz_server_id' INTEGER,"
					+ " 'my_attempt' INTEGER DEFAULT 0, 'user_id' VARCHAR, 'topic_id' VARCHAR)");

			database.execSQL("CREATE INDEX IF NOT EXISTS quizuser_user_id ON quiz_user(user_id)");

			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				// Non-student question carries is_sync and edit_or_delete; the student variant
				// gains both from VARIANT_COLUMNS.
				database.execSQL("CREATE TABLE 'question' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'quiz_id' INTEGER, 'q_server_id' INTEGER,"
						+ " 'name' VARCHAR, 'description' VARCHAR, 'type' VARCHAR, 'sequence' INTEGER DEFAULT 0, 'modified_time' TIMESTAMP, category_id VARCHAR DEFAULT 0,"
						+ "default_value VARCHAR DEFAULT 0,number_of_choice VARCHAR DEFAULT NULL, is_sync integer default 1,edit_or_delete VARCHAR default N,question_correct_answer varchar)");
			} else {
				database.execSQL("CREATE TABLE 'question' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'quiz_id' INTEGER, 'q_server_id' INTEGER,"
						+ " 'name' VARCHAR, 'description' VARCHAR, 'type' VARCHAR, 'sequence' INTEGER DEFAULT 0, 'modified_time' TIMESTAMP, category_id VARCHAR DEFAULT 0,"
						+ "default_value VARCHAR DEFAULT 0,number_of_choice VARCHAR DEFAULT NULL,question_correct_answer varchar)");
			}

			database.execSQL("CREATE INDEX IF NOT EXISTS question_quiz_id ON question(quiz_id)");

			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")
					&& !ApplicationConstant.APP_NAME
							.equalsIgnoreCase("parent")) {
				// Builds other than student and parent get is_sync and edit_or_delete but no
				// choice_group; student and parent builds get choice_group instead, and
				// VARIANT_COLUMNS fills in whichever is absent.
				database.execSQL("CREATE TABLE 'answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'q_server_id' INTEGER, 'ans_server_id' INTEGER,"
						+ " 'is_correct' INTEGER DEFAULT 0, 'choiceanswer' VARCHAR, 'choice_answer_feedback' VARCHAR, grade VARCHAR(255), is_sync integer default 1, "
						+ "edit_or_delete VARCHAR default N, choicequestion VARCHAR )");
			}else{
				database.execSQL("CREATE TABLE 'answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'q_server_id' INTEGER, 'ans_server_id' INTEGER," 
						+ " 'is_correct' INTEGER DEFAULT 0, 'choiceanswer' VARCHAR, 'choice_answer_feedback' VARCHAR, grade VARCHAR(255),choice_group integer default 0," +
						"choicequestion VARCHAR)");
			}

			database.execSQL("CREATE INDEX IF NOT EXISTS answer_q_server_id ON answer(q_server_id);"
					+ "CREATE INDEX IF NOT EXISTS course_server_id ON course(course_server_id)");

			// is_upload, my_attempt and quiz_id default to 0 for each stored answer row.
			database.execSQL("CREATE TABLE 'my_answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'q_server_id' INTEGER,"
					+ " 'answer' VARCHAR, 'timestamp' TIMESTAMP, 'my_attempt' INTEGER DEFAULT 0, 'is_upload' INTEGER DEFAULT 0, "
					+ "'quiz_id' INTEGER DEFAULT 0, 'user_id' VARCHAR)");

			database.execSQL("CREATE INDEX IF NOT EXISTS myanswer_my_attempt ON my_answer(my_attempt)");

			database.execSQL("CREATE TABLE 'practice_answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
					+ "'q_server_id' INTEGER, 'answer' VARCHAR, 'timestamp' TIMESTAMP, 'my_attempt' INTEGER DEFAULT 0,"
					+ " 'quiz_id' INTEGER DEFAULT 0, 'user_id' VARCHAR)");

			database.execSQL("CREATE TABLE 'topic_comment' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
					+ "'course_server_id' INTEGER, 'topic_server_id' INTEGER, 'search_text' TEXT, 'comment' TEXT,"
					+ " 'search_text_id' VARCHAR, 'status' INTEGER, 'user_id' VARCHAR)");

			database.execSQL("CREATE TABLE 'survey' ('id' INTEGER PRIMARY KEY  NOT NULL ,'questionnaire_survey_id' INTEGER"
					+ ", 'course_server_id' INTEGER,  'survey_name' VARCHAR, 'survey_intro' TEXT, 'start_time' TIMESTAMP, "
					+ "'closed_time' TIMESTAMP , 'response_type' INTEGER, 'course_module_id' INTEGER, 'survey_update_time' TIMESTAMP, "
					+ "'survey_id' INTEGER , 'survey_type' VARCHAR,'search_index' VARCHAR, 'modified_time' TIMESTAMP, 'survey_question_checksum' VARCHAR DEFAULT 0 ,"
					+ "'visible' INTEGER default 1, 'survey_respondant_type' VARCHAR DEFAULT 0,'user_id' VARCHAR)");

			database.execSQL("CREATE TABLE 'page_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
					+ "'page_id' INTEGER, 'course_id' INTEGER, 'topic_id' INTEGER, 'topic_name' VARCHAR,"
					+ "'modified_time' TIMESTAMP, 'Visible_status' VARCHAR, 'sequence' VARCHAR, 'cmid' VARCHAR,"
					+ "'page_name' VARCHAR,'modname' VARCHAR,'description' VARCHAR,'content' VARCHAR,'user_id' VARCHAR)");

			database.execSQL("CREATE TABLE 'lock_module' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,"
					+ "'lock_server_id' INTEGER,'module_name' VARCHAR,'is_access' VARCHAR,'lock_message' VARCHAR)");

			database.execSQL("CREATE INDEX IF NOT EXISTS survey_questionnaire_survey_id ON survey(questionnaire_survey_id)");

			// 'my_attempt'INTEGER has no space before the type; SQLite still reads INTEGER as the
			// type, with default 0.
			database.execSQL("CREATE TABLE 'survey_user' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR, "
					+ "'questionnaire_survey_id' INTEGER, 'my_attempt'INTEGER default 0 )");

			database.execSQL("CREATE INDEX IF NOT EXISTS surveyuser_questionnaire_survey_id ON survey_user(questionnaire_survey_id)");

			database.execSQL("CREATE TABLE 'surveyresponse_checksum_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'survey_id' VARCHAR,"
					+ " 'checksum_value' VARCHAR, 'user_id' INTEGER)");

			database.execSQL("CREATE TABLE 'survey_question' ('id' INTEGER PRIMARY KEY  NOT NULL ,'questionnaire_id' INTEGER,"
					+ "'questionnaire_survey_id' INTEGER, 'question_name' VARCHAR, "
					+ "'question_type' VARCHAR,'question_content' VARCHAR,'question_required' BOOLEAN,'question_deleted' BOOLEAN,"
					+ "'question_type_id' INTEGER, 'question_position' INTEGER,'question_length' INTEGER,'question_precise' INTEGER,"
					+ "'precise_zero_header' INTEGER)");

			database.execSQL("CREATE INDEX IF NOT EXISTS surveyquestion_questionnaire_survey_id ON survey_question(questionnaire_survey_id)");

			database.execSQL("CREATE TABLE 'survey_question_choice' ('id'" + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,"
					+ "'questionnaire_id' INTEGER, "
					+ "'questionnaire_survey_id' INTEGER, 'choice_content' VARCHAR, 'choice_id' INTEGER)");

			database.execSQL("CREATE TABLE 'survey_answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'questionnaire_id' INTEGER,"
					+ " 'choice_id' VARCHAR, 'server_is_response' BOOLEAN, "
					+ "survey_id INTEGER,'my_attempt'INTEGER, 'survey_response_timestamp' TIMESTAMP, 'user_id' VARCHAR )");

			database.execSQL("CREATE INDEX IF NOT EXISTS surveyanswer_questionnaire_id ON survey_answer(questionnaire_id)");

			// Configuration 1 non-student gets organization_id and org_img_url, configuration 1
			// student gets organization_role, and other builds get attendance_time. All three also
			// carry live_classes_config and social_media_enabled, which upgraded databases receive
			// from separate steps.
			if (ApplicationConstantBase.BUILD_CONFIG == 1) {
				if (!ApplicationConstant.APP_NAME
						.equalsIgnoreCase("student")) {
					database.execSQL("CREATE TABLE 'user_setting' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, "
							+ "'is_first' VARCHAR DEFAULT yes, 'token' VARCHAR DEFAULT 000000, "
							+ "'previous_login'  VARCHAR DEFAULT 0,'current_login'  VARCHAR DEFAULT 0, "
							+ "'get_analytic' VARCHAR DEFAULT 1, 'device_safe_flag' VARCHAR  DEFAULT 0, "
							+ "'enrolled_courses'  VARCHAR DEFAULT 0, 'font_size' VARCHAR DEFAULT 1,"
							+ "'line_height' VARCHAR DEFAULT 1.5, 'speechrate'  VARCHAR DEFAULT 1.0, "
							+ "'pitchrate' VARCHAR DEFAULT 1.0, 'teacher_ip_id' VARCHAR DEFAULT 0, "
							+ "'topic_pin_detail'  VARCHAR, 'last_sync_time' INTEGER DEFAULT 0, "
							+ "'sync_pending_status' INTEGER DEFAULT 0, "
							+ "'course_structure' INTEGER DEFAULT 0, 'image_download' INTEGER DEFAULT 0, "
							+ "'file_download' INTEGER DEFAULT 0 , 'latestapk_version' INTEGER DEFAULT 0,"
							+ " 'available_build' INTEGER DEFAULT 0, 'header_logo_url' VARCHAR, 'gcm_token' VARCHAR,"
							+ "'available_build_name' VARCHAR, 'enrollment_number' VARCHAR, 'sync_id' TIMESTAMP default 0, " +
							"'live_classes_config' INTEGER default 0, 'organization_role' VARCHAR, " +
							"'organization_id' VARCHAR default 0, 'org_img_url' VARCHAR default 'no','social_media_enabled' VARCHAR default 0)");
				} else {
					database.execSQL("CREATE TABLE 'user_setting' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, "
							+ "'is_first' VARCHAR DEFAULT yes, 'token' VARCHAR DEFAULT 000000, "
							+ "'previous_login'  VARCHAR DEFAULT 0,'current_login'  VARCHAR DEFAULT 0, "
							+ "'get_analytic' VARCHAR DEFAULT 1, 'device_safe_flag' VARCHAR  DEFAULT 0, "
							+ "'enrolled_courses'  VARCHAR DEFAULT 0, 'font_size' VARCHAR DEFAULT 1,"
							+ "'line_height' VARCHAR DEFAULT 1.5, 'speechrate'  VARCHAR DEFAULT 1.0, "
							+ "'pitchrate' VARCHAR DEFAULT 1.0, 'teacher_ip_id' VARCHAR DEFAULT 0, "
							+ "'topic_pin_detail'  VARCHAR, 'last_sync_time' INTEGER DEFAULT 0, "
							+ "'sync_pending_status' INTEGER DEFAULT 0, "
							+ "'course_structure' INTEGER DEFAULT 0, 'image_download' INTEGER DEFAULT 0, "
							+ "'file_download' INTEGER DEFAULT 0 , 'latestapk_version' INTEGER DEFAULT 0,"
							+ " 'available_build' INTEGER DEFAULT 0, 'header_logo_url' VARCHAR, 'gcm_token' VARCHAR,"
							+ "'available_build_name' VARCHAR, 'enrollment_number' VARCHAR, 'sync_id' TIMESTAMP default 0, " +
							"'live_classes_config' INTEGER default 0, 'organization_role' VARCHAR default editingteacher,'social_media_enabled' VARCHAR default 0)");
				}
			} else {
				database.execSQL("CREATE TABLE 'user_setting' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, "
						+ "'is_first' VARCHAR DEFAULT yes, 'token' VARCHAR DEFAULT 000000, "
						+ "'previous_login'  VARCHAR DEFAULT 0,'current_login'  VARCHAR DEFAULT 0, "
						+ "'get_analytic' VARCHAR DEFAULT 1, 'device_safe_flag' VARCHAR  DEFAULT 0, "
						+ "'enrolled_courses'  VARCHAR DEFAULT 0, 'font_size' VARCHAR DEFAULT 1,"
						+ "'line_height' VARCHAR DEFAULT 1.5, 'speechrate'  VARCHAR DEFAULT 1.0, "
						+ "'pitchrate' VARCHAR DEFAULT 1.0, 'teacher_ip_id' VARCHAR DEFAULT 0, "
						+ "'topic_pin_detail'  VARCHAR, 'last_sync_time' INTEGER DEFAULT 0, "
						+ "'sync_pending_status' INTEGER DEFAULT 0, "
						+ "'course_structure' INTEGER DEFAULT 0, 'image_download' INTEGER DEFAULT 0, "
						+ "'file_download' INTEGER DEFAULT 0 , 'latestapk_version' INTEGER DEFAULT 0,"
						+ " 'available_build' INTEGER DEFAULT 0, 'header_logo_url' VARCHAR, 'gcm_token' VARCHAR,"
						+ "'available_build_name' VARCHAR, 'enrollment_number' VARCHAR, 'sync_id' TIMESTAMP default 0, " +
						"'live_classes_config' INTEGER default 0, 'attendance_time' INTEGER default 0,'social_media_enabled' VARCHAR default 0)");
			}

			// Sync log
			database.execSQL("CREATE TABLE 'sync_log' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, "
					+ "'module_name' VARCHAR,'module_id' INTEGER DEFAULT 0, "
					+ "'service_name' VARCHAR, 'exception_detail'  VARCHAR ,'sync_status' INTEGER DEFAULT 0, "
					+ "'timestamp' TIMESTAMP, 'sync_failure_due_to_token' INTEGER DEFAULT 0,'success_status' INTEGER DEFAULT 1)");

			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
					+ "('device_id','000000','device id')");

			// Table for attendance module

			database.execSQL("CREATE TABLE 'course_group' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'group_server_id' VARCHAR, 'group_name' VARCHAR ,"
					+ " 'course_server_id' VARCHAR)");

			database.execSQL("CREATE TABLE 'common_attendance_detail' ('attendance_local_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,"
					+ "'group_server_id' VARCHAR DEFAULT 0, 'course_server_id' VARCHAR , "
					+ "'security_code' VARCHAR, 'attendance_time' TIMESTAMP, 'attendance_status' VARCHAR," +
					"'lat_lng' VARCHAR,'attendance_server_id' VARCHAR,'student_id' VARCHAR,'is_remote' VARCHAR ,'is_sync' VARCHAR DEFAULT 0,'modified_time' TIMESTAMP," +
					"'is_validated' VARCHAR,'attendance_code' VARCHAR,'attendance_modified_time' VARCHAR DEFAULT 0," +
					"'teacher_id' VARCHAR,'role' VARCHAR,'is_deleted' VARCHAR DEFAULT 0,'created_date' VARCHAR DEFAULT 0)");

			// Same definition as createScormTable, so id is again a plain column next to SQLite's
			// rowid.
			database.execSQL("CREATE TABLE 'scorm' ('id' INTEGER, 'topicid' " +
					"INTEGER, 'cmid' " +
					"INTEGER, 'path' " +
					"VARCHAR, 'name' " +
					"VARCHAR,'available_from' " +
					"TIMESTAMP, 'available_till' TIMESTAMP, " +
					"'description' VARCHAR,'topic_name' VARCHAR, " +
					"'sequence' " +
					"INTEGER default 0 , 'visible' INTEGER default 1," +
					"'grade' " +
					"INTEGER,'timemodified' TIMESTAMP,'attempts' INTEGER," +
					"'course' INTEGER,'file_url_local' VARCHAR,'status' INTEGER DEFAULT 0)");

			// Same definition as createPromotionTable, so new and upgraded databases share the
			// promotion layout.
			database.execSQL("CREATE TABLE 'promotion' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"'server_id' VARCHAR, " +
					"'title' VARCHAR, " +
					"'description' VARCHAR, " +
					"'type' VARCHAR," +
					"'available_from' " +
					"TIMESTAMP, 'available_till' TIMESTAMP, " +
					"'path' VARCHAR," +
					"'visible' INTEGER default 1,'link' VARCHAR)");

			// blocks has no primary key column, so rows are told apart only by SQLite's rowid.
			// Non-student builds add edit_or_delete and forum_check to blocks and create the two
			// teacher attendance tables; student builds create attendance_detail_student and
			// sports_interest instead.
			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				// Table for block
				database.execSQL("CREATE TABLE 'blocks' ('block_unique_id' VARCHAR,'block_name' VARCHAR,'section_name' VARCHAR, 'keyword' VARCHAR, "
						+ "'weightage' VARCHAR, 'pause_in_second' INTEGER,"
						+ " 'idle_time_spend' VARCHAR, 'sequence' INTEGER,'summery' VARCHAR," +
						"'modifiedtime' TIMESTAMP,'course_server_id' INTEGER,'topic_server_id' INTEGER, "
						+ "'user_Id' VARCHAR,'percentage' INTEGER, 'block_server_id' VARCHAR,'is_sync' VARCHAR DEFAULT 1 "
						+ ",'edit_or_delete' VARCHAR default N , 'forum_check' VARCHAR DEFAULT 1 )");

				database.execSQL("CREATE TABLE 'attendance_detail' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR,"
						+ "'courseid' VARCHAR,'student_userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 , "
						+ "'update_status' VARCHAR, 'reason' VARCHAR,'attendanceStatus' VARCHAR, 'attendanceOpenTime' TIMESTAMP, "
						+ "'attendanceDate' TIMESTAMP,'student_wifi_id' VARCHAR , 'user_qr_code' VARCHAR)");

				database.execSQL("CREATE TABLE 'attendance_record_teacher' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR,"
						+ "'courseid' VARCHAR,'userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 ,"
						+ "'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP, wifi_id VARCHAR )");

			} else {
				// for student
				database.execSQL("CREATE TABLE 'attendance_detail_student' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,"
						+ "'attendance_uninque_id' VARCHAR, 'teacher_userid' INTEGER , 'courseid' INTEGER , 'attendance_datetime' TIMESTAMP, "
						+ "'sync_status' VARCHAR DEFAULT 1, 'attendanceStatus' INTEGER ,'attendanceOpenTime' TIMESTAMP,'wifi_id' VARCHAR,'teacher_open_wifiid' VARCHAR,'reason' VARCHAR )");

				// Table for block
				database.execSQL("CREATE TABLE 'blocks' ('block_unique_id' VARCHAR,'block_name' VARCHAR,'section_name' VARCHAR, 'keyword' VARCHAR, "
						+ "'weightage' VARCHAR, 'pause_in_second' INTEGER,"
						+ " 'idle_time_spend' VARCHAR, 'sequence' INTEGER,'summery' VARCHAR," +
						"'modifiedtime' TIMESTAMP,'course_server_id' INTEGER,'topic_server_id' INTEGER, 'user_Id' VARCHAR,'percentage' INTEGER,"
						+ " 'block_server_id' VARCHAR,'is_sync' VARCHAR DEFAULT 1)");

				// server_id and user_id are TEXT here and VARCHAR in createSportsAndGroupTables;
				// both give text affinity.
				database.execSQL("CREATE TABLE 'sports_interest' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
						"'server_id' TEXT, " +
						"'user_id' TEXT, " +
						"'interest' VARCHAR , " +
						"'availability' VARCHAR, " +
						"'time_interval' VARCHAR," +
						"'is_sync'  VARCHAR DEFAULT 'Y')");
			}

			database.execSQL("CREATE TABLE 'device_report_log' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'object_id' VARCHAR, "
					+ "'module_type' VARCHAR, 'event_name' VARCHAR, 'server_id' VARCHAR, 'sync_status' VARCHAR DEFAULT 'N', "
					+ "'userId' VARCHAR, 'log_time' TIMESTAMP)");

			// table for notification
			database.execSQL("CREATE TABLE 'notification_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
					+ "'notification_name' VARCHAR, 'notification_id' VARCHAR, 'course_name' VARCHAR, 'alert_time' VARCHAR, "
					+ "'notification_time' TIMESTAMP, 'notification_time_duration' VARCHAR, 'user_id' VARCHAR, 'notification_type' VARCHAR)");

			// block_module already has is_sync, which addSyncColumnsToActivities adds for upgraded
			// non-student databases.
			database.execSQL("CREATE TABLE 'block_module' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'block_id' VARCHAR, "
					+ "'topic_id' VARCHAR, 'activity_id' VARCHAR, 'activity_type' VARCHAR,'timestamp' TIMESTAMP, "
					+ "'is_sync' VARCHAR default Y )");

			// enrolled_student and enroll_student_course are also in VARIANT_TABLES with IF NOT
			// EXISTS, so builds outside configuration 1 still end up with them.
			if (ApplicationConstantBase.BUILD_CONFIG == 1) {
				database.execSQL("CREATE TABLE 'enrolled_student' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
						+ "'studentId' VARCHAR, 'firstName' VARCHAR,'lastname' VARCHAR, 'email' VARCHAR, 'mobile' VARCHAR,'timestamp' TIMESTAMP )");

				database.execSQL("CREATE TABLE 'enroll_student_course' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
						+ "'studentId' VARCHAR, 'enroll_courseId' VARCHAR, 'enrollmentDate' TIMESTAMP, 'enrollmentStatus' VARCHAR ,'representative' VARCHAR)");
			}

			if (ApplicationConstantBase.BUILD_CONFIG == 1) {
				// cat_server_id is UNIQUE, so a second category with the same server id is
				// rejected.
				database.execSQL("CREATE TABLE 'pro_course_category_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'cat_server_id' INTEGER UNIQUE default 0 , "
						+ "'cat_name' VARCHAR, 'cat_short_name' VARCHAR, 'cat_id_number' VARCHAR ,'cat_visible' VARCHAR,'cat_parent' VARCHAR,'cat_depth' VARCHAR,'cat_path' VARCHAR )");
			}

			// START OF THE TABLE ADDED FOR FIRST TIME DEPLOYMENT
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('version','0','current version of apk')");
			// Each seed row stores a text value, most of them '0', and keeps its meaning in the
			// description column.
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('security_mobile_no','0','admin security mobile no used when device is unsafe')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('security_password','0','admin security password, this password will be set when device is unsafe')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('available_build','0','updated build available on server')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('apk_update_notification_lasttime','0','apk last update notification shown time')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_lock_messageflag','0','if device is lock using msg then 1 else 0')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('apk_cleaned_flag','0','flag to maintain that if user is updating the apk then whether the content"
							+ " need to be cleaned or not. If 0 then the content need not to be cleaned else 1.')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('last_logout_username','0','user name of last logged user')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('url_name','','url name which tells the user the name of url')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('app_installed_delayed_time','0','delayed ime which remind user to install the required app')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('apk_downloaded_bytes','0','download bytes of the apk download while updating the software')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('apk_total_size','0','total size of apk which need to be installed while updating the software')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_model_no','0','current installed device model no')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_android_version','0','current installed device android version no')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_kernal_version','0','current installed device kernal version no')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_baseband_version','0','current installed device baseband version no')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_build_no','0','current installed device build no')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_serial_no','0','current installed device serial no')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_internal_memory','0','current installed device internal memory')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_external_memory','0','current installed device external memory')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_android_id','0','current installed device android id')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_sim_no','0','current installed device sim no')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_phone_no','0','current installed device phone no')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('device_battery_info','0','current installed device remaining battery')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('whats_new_feature','0','flag to maintain new feature added in updated apk')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('admin_list_timemodified','0','last time modified for admin participant list service')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('apk_queries_path','0','path to fetch apk queries from server')");
			// The time is read once and reused for last_notification_time and for lastAccessTime
			// further down, so both rows come from the same instant.
			long mCurrentUnixTime = ApplicationUtil.getCurrentUnixTime();
			// 26 * 60 * 60 = 93,600 is added before the value is written as text; if
			// getCurrentUnixTime returned 1,700,000,000 seconds, the row would hold 1700093600, 26
			// hours later.
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('last_notification_time','"
							+ (mCurrentUnixTime + 26 * 60 * 60)
							+ "','updated time to show notification strip')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_user_active_device','no',"
							+ "'shows weather user is active on device')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_user_active_web','no',"
							+ "'shows weather user is active on web server')");
			// tts_language starts as the text blank rather than '0', unlike most seeds.
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('tts_language','blank',"
							+ "'tts language selected by the user "
							+ "in topic content')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_email_id_confirmed','0',"
							+ "'zero(0) and one(1) states EmailID not confirmed and EmailID confirmed respectively')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_terms_and_condition_accepted','0',"
							+ "'zero(0) and one(1) states TermsAndCondition not accepted and TermsAndCondition Accepted respectively')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('is_short_cut_icon_create','0',"
							+ "'zero(0) and one(1) states ShortCutIcon not created and ShortCutIcon created respectively')");
			// central_server_login_type and central_server_login_user are seeded here for new
			// databases and by createCountryAndUniversityTables for upgraded ones.
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('central_server_login_type','0',"
							+ "'1-email (in case of email login ), 2-studentcode (in case of student code) 3-username(in case of username).')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('central_server_login_user','0',"
							+ "'last user login with central server')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('login_user_value','0','last user login value while login')");

			database.execSQL("CREATE TABLE 'user_location' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'latitude' DOUBLE, "
							+ "'longitude' DOUBLE, 'usermobileno' INTEGER, 'timestamp' INTEGER, 'sync_status' INTEGER, 'user_id' VARCHAR)");

			// Declared with every column that upgraded databases collect from
			// createCountryAndUniversityTables, addSocialAndColorColumns, addUniSubmissionColumn,
			// createMenuAndNotificationTables and the final onUpgrade statement.
			database.execSQL("CREATE TABLE 'user_unversity_detail' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' VARCHAR,'university_shortname' VARCHAR,'university_fullname' VARCHAR,'university_baseurl' VARCHAR," +
					"'university_logo_url' VARCHAR,'university_phone' VARCHAR,'username' VARCHAR,'email' VARCHAR,'enrollmentnumber' VARCHAR , 'headercolor' VARCHAR default 0, 'maincolor' VARCHAR default 0 , " +
					"'modified_time' TIMESTAMP DEFAULT 0, 'widget_url' VARCHAR DEFAULT null, 'is_conference_available' BOOL DEFAULT false, 'profile_edit_page' VARCHAR DEFAULT 1,'terms_condition_page' VARCHAR DEFAULT 1," +
					"'sponsor_page' VARCHAR DEFAULT 1,'welcome_page' VARCHAR DEFAULT 1,'social_page' VARCHAR DEFAULT 1 ,'uni_submission_type' VARCHAR DEFAULT null," +
					"'is_microsoft_login_enable' VARCHAR DEFAULT 0  )");

			// Already has the zu and fr columns that createComplianceTables and
			// addFrColumnAndResetSync add for upgraded databases.
			database.execSQL("CREATE TABLE 'module_label' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'label_key' VARCHAR,'en' VARCHAR,'sp' VARCHAR,'ar' VARCHAR,'zu' VARCHAR, 'fr' VARCHAR)");

			database.execSQL("CREATE TABLE 'menus' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'section_name' TEXT, 'section_status' VARCHAR DEFAULT 0, " +
					"'menu_name' VARCHAR, 'menu_icon' VARCHAR, 'menu_status' VARCHAR DEFAULT 0, 'menu_id' INTEGER ,'is_section' VARCHAR, 'menu_type' VARCHAR,'sequence' INTEGER DEFAULT 0)");

			database.execSQL("CREATE TABLE 'award_and_achievement' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'uninque_id' VARCHAR, 'uniquehash' VARCHAR, " +
					"'dateissued' VARCHAR , 'dateexpire' VARCHAR, 'visible' VARCHAR , " +
					"'name' VARCHAR,'description' VARCHAR,'timecreated' VARCHAR,'usercreated' VARCHAR,'usercreatername' VARCHAR ," +
					"'issuername' VARCHAR,'issuerurl' VARCHAR,'badgeexpiry' VARCHAR,'courseid' VARCHAR,'badgesubject' VARCHAR," +
					"'badgestatus' VARCHAR,'badgeImageUrl' VARCHAR,'criteria' VARCHAR,'type' VARCHAR,'typeId' VARCHAR,'evidance' VARCHAR, 'badgeLogoName' VARCHAR)");

			database.execSQL("CREATE TABLE 'liveclass_recording' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"'video_server_id' VARCHAR, " +
					"'video_name' VARCHAR, " +
					"'training_server_id' VARCHAR, " +
					"'training_name' VARCHAR, " +
					"'streaming_url' VARCHAR, " +
					"'download_url' VARCHAR, " +
					"'video_duration' INTEGER, " +
					"'timestamp' INTEGER, " +
					"'video_size' INTEGER, " +
					"'video_creation_time' INTEGER, " +
					"'downloaded_size' INTEGER," +
					"'visible' INTEGER DEFAULT 1," +
					"'courseId' VARCHAR," +
					"'is_Downloaded' VARCHAR DEFAULT 'no'," +
					" 'file_name' VARCHAR)");

			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				// Created here only for non-student builds; VARIANT_TABLES creates
				// student_teacher_msg for student builds at the end.
				database.execSQL("CREATE TABLE 'student_teacher_msg' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'user_id_from' VARCHAR, 'user_id_to' VARCHAR, 'user_ip_address' VARCHAR,'message' VARCHAR, 'current_timestamp' INTEGER)");
			}

			database.execSQL("CREATE TABLE 'checksum_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'service_name' VARCHAR,'user_id' VARCHAR, "
									+ "'checksum_value' VARCHAR,  'status' INTEGER, 'course_id' INTEGER DEFAULT 0)");

			database.execSQL("CREATE TABLE 'security_settings' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,'user_id' VARCHAR , 'location_first_pref' VARCHAR , " +
					"'location_second_pref' VARCHAR, 'location_forcefull' VARCHAR, 'image_system_alert' VARCHAR, 'image_send_interval' VARCHAR,"
					+ " 'image_forcefull' VARCHAR,'sound_system_alert' VARCHAR, 'sound_record_time' VARCHAR,"
					+ "'sound_send_interval' VARCHAR,'sound_forcefull' VARCHAR, 'sim_serial_no' VARCHAR DEFAULT 0, "
					+ "'change_sim_sync' VARCHAR DEFAULT 1, 'update_server_date' VARCHAR DEFAULT 0, "
					+ "'admin_name' VARCHAR DEFAULT admin, 'admin_mobile' VARCHAR DEFAULT 0, 'sim_change_time' VARCHAR DEFAULT 0)");

			database.execSQL("CREATE TABLE 'security_locations' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,'user_id' VARCHAR , 'lattitude' DOUBLE , "
					+ "'longitude' DOUBLE, 'user_mobile_no' VARCHAR, 'change_log' INTEGER, 'timestamp' TIMESTAMP)");

			database.execSQL("CREATE TABLE 'security_images' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'user_id' INTEGER , "
					+ "'image_name' VARCHAR,'image_path' VARCHAR,  'send_alert' VARCHAR DEFAULT 0 , "
					+ "'image_lattitude' VARCHAR DEFAULT 0, 'image_longitude' VARCHAR DEFAULT 0,'timestamp' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 0)");

			database.execSQL("CREATE TABLE 'security_sounds' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'user_id' INTEGER , "
					+ "'sound_name' VARCHAR,'sound_path' VARCHAR,  'send_alert' VARCHAR DEFAULT 0 , "
					+ "'sound_lattitude' VARCHAR DEFAULT 0, 'sound_longitude' VARCHAR DEFAULT 0,'timestamp' TIMESTAMP)");

			database.execSQL("CREATE TABLE 'data_usage' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'app_id' INTEGER , "
					+ " 'wifi_data_usage' INTEGER, 'mobile_data_usage' INTEGER, 'timestamp' TIMESTAMP, 'app_name' VARCHAR, 'package_name' VARCHAR)");

			database.execSQL("CREATE TABLE 'security_call_log' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'user_id' INTEGER , "
					+ "'call_from' VARCHAR,'call_to' VARCHAR,  'call_type' VARCHAR DEFAULT 0 , "
					+ "'call_duration' VARCHAR DEFAULT 0,'timestamp' TIMESTAMP,'is_sync' VARCHAR DEFAULT 'Y')");

			database.execSQL("CREATE TABLE 'participant_admin' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'participant_server_id' INTEGER"
					+ ", 'username' VARCHAR, 'first_name' VARCHAR, 'last_name' VARCHAR,"
					+ "  'email' VARCHAR, 'phone1' INTEGER, 'phone2' INTEGER, 'institution' VARCHAR, 'city' VARCHAR, 'country' VARCHAR, 'role' VARCHAR)");

			// Seeds a single participant_admin row with participant_server_id -1 and role
			// siteadmin; running the insert again would add a second row, since no column is
			// unique.
			database.execSQL("INSERT INTO 'participant_admin' ('participant_server_id','username','first_name',"
					+ "'last_name','email','phone1','phone2','institution','city','country','role') VALUES "
					+ "('-1','+00-5550100000','Admin','user','adminuser@mail.example','+00-5550100000','+00-5550100000','','','IN','siteadmin')");

			// Created with the three attachment columns that createAwardTable adds for upgraded
			// databases.
			database.execSQL("CREATE TABLE 'admin_message_inbox' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, "
							+ "'useridfrom' INTEGER, 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT,"
							+ " 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 'Y', "
							+ "'role' VARCHAR, 'ask_teacher' VARCHAR DEFAULT 0, 'read_timestamp' TIMESTAMP DEFAULT 0, "
							+ "'is_deleted' VARCHAR DEFAULT N,'mod_name' VARCHAR DEFAULT message," +
							"'message_type' INTEGER DEFAULT 0,'content_server_id' INTEGER DEFAULT 0,"
							+" 'uploaded_file_name' VARCHAR DEFAULT temp)");

			database.execSQL("CREATE TABLE analytic_log ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,'topic_log' VARCHAR,'is_sync' VARCHAR,'user_id' VARCHAR)");

			database.execSQL("CREATE TABLE 'question_bank_data' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'quiz_id' INTEGER, 'category_id' VARCHAR,"
					+ " 'random_ques_count' VARCHAR, 'is_sub_category' VARCHAR DEFAULT 0, 'ques_bank_checksum' VARCHAR DEFAULT 0)");

			database.execSQL("CREATE TABLE 'questions_temp' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'q_server_id' VARCHAR, 'description' VARCHAR,"
					+ " 'type' VARCHAR)");

			// login_type starts at '0'; its description defines 0 as single login and 1 as
			// multiple login allowed.
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('login_type','0','1 if multiple login allowed and 0 if single login')");

			/* support for central server */
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('central_server_timestamp','0','stored save time of central server url')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('central_server_url','','central server URL')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('is_teacher_sync','1','IsTeacherSync')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('is_block_sync','1','IsBlockSync')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('block_css_timestamp','0','BlockCssTimeStamp')");

			// server_id is a text primary key, so inserting a second country with the same
			// server_id fails.
			database.execSQL("CREATE TABLE 'country_data' ('server_id' VARCHAR PRIMARY KEY  , 'country_short_name' VARCHAR, "
							+ "'country_full_name' VARCHAR, 'country_code' INTEGER )");

			database.execSQL("CREATE TABLE 'activity_notification' ('id' INTEGER PRIMARY KEY  NOT NULL ,'entity_id' VARCHAR, 'activity_type' VARCHAR," +
					"'activity_value' VARCHAR,'user_id' INTEGER,'modified_time' VARCHAR,'hide_activity' INTEGER ,'activity_class_name' VARCHAR," +
					"'sync_id' TIMESTAMP default 0,'show_as_notification' INTEGER ,'is_seen' INTEGER,'event_name' VARCHAR,'show_as_summary' VARCHAR DEFAULT 0)");

			// activity_wall repeats the column list of activity_notification exactly, including
			// the id without AUTOINCREMENT.
			database.execSQL("CREATE TABLE 'activity_wall' ('id' INTEGER PRIMARY KEY  NOT NULL ,'entity_id' VARCHAR, 'activity_type' VARCHAR," +
					"'activity_value' VARCHAR,'user_id' INTEGER,'modified_time' VARCHAR,'hide_activity' INTEGER ,'activity_class_name' VARCHAR," +
					"'sync_id' TIMESTAMP default 0,'show_as_notification' INTEGER ,'is_seen' INTEGER,'event_name' VARCHAR,'show_as_summary' VARCHAR DEFAULT 0)");

			database.execSQL("CREATE TABLE 'chat_room' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'chatroom_id' INTEGER, "
					+ "'course' INTEGER, 'name' VARCHAR, 'message' TEXT, 'introformat' INTEGER, 'keepdays' INTEGER ,'studentlogs' INTEGER"
					+ ", 'chattime' TIMESTAMP, 'schedule' INTEGER, 'modified_time' TIMESTAMP, 'chat_room_message_checksum' VARCHAR DEFAULT 0," +
					" 'read_status' VARCHAR DEFAULT 'read', 'visible_status' INTEGER, 'calender_uri' VARCHAR DEFAULT 'n')");

			// sent_status is present for make the difference between pending
			// message and sent message
			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				database.execSQL("CREATE TABLE 'chatroom_messages' ('id' INTEGER PRIMARY KEY  NOT NULL ,'server_chat_id' INTEGER ,'chatroom_id' INTEGER, "
						+ "'from_user_id' INTEGER, 'user_name' VARCHAR, 'created_time' TIMESTAMP, 'message' TEXT,"
						+ " 'sent_status' INTEGER DEFAULT 1, 'course_id' INTEGER," +
						"'message_type' INTEGER DEFAULT 0,'content_server_id' INTEGER DEFAULT 0,"
						+ " 'uploaded_file_name' VARCHAR DEFAULT temp, 'whiteboard_params' VARCHAR DEFAULT '0' ," +
						" 'reply_chat_server_id' varchar DEFAULT 0,'reply_chat_user_id' varchar DEFAULT 0,'reply_chat_user_name' varchar DEFAULT 0)");
			} else {
				// The student variant of chatroom_messages lacks whiteboard_params, which
				// VARIANT_COLUMNS adds later.
				database.execSQL("CREATE TABLE 'chatroom_messages' ('id' INTEGER PRIMARY KEY  NOT NULL ,'server_chat_id' INTEGER ,'chatroom_id' INTEGER, "
						+ "'from_user_id' INTEGER, 'user_name' VARCHAR, 'created_time' TIMESTAMP, 'message' TEXT,"
						+ " 'sent_status' INTEGER DEFAULT 1, 'course_id' INTEGER," +
						"'message_type' INTEGER DEFAULT 0,'content_server_id' INTEGER DEFAULT 0,"
						+ " 'uploaded_file_name' VARCHAR DEFAULT temp ," +
						" 'reply_chat_server_id' varchar DEFAULT 0,'reply_chat_user_id' varchar DEFAULT 0,'reply_chat_user_name' varchar DEFAULT 0)");
			}

			database.execSQL("CREATE TABLE 'participant_online' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
					+ "'participant_id' INTEGER, 'courseid' INTEGER, 'chatroom_id' INTEGER,  'type' VARCHAR)");

			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('default_launcher_alert','0','0 if alert is not shown and 1 if alert shown')");

			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('location_alert','0','0 if alert is not shown and 1 if alert shown')");

			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('folder_delete_flag','0','0 if url is matched and 1 if url is not matched and user have selected NO to delete the acme folder')");

			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('central_apk_url','','url of the apk to download from that particular server')");

			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('university_name','','name of the university for which the tablet is configured on central server.')");

			// lasttimestamp, lasttimeAttendance, firstlogintime and the token rows seeded here are
			// the same keys the upgrade steps insert for older databases.
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('lasttimestamp','0','initial time stamp  would be 0')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('twitter_login_token','0','twitter login token')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('twitter_login_secret_key','0','twitter scret key')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('facebook_login_token','0','facebook login token')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('facebook_login_secret_key','0','facebook secret key')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('linkedIn_login_token','0','linkedin token after succesfull login')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('linkedIn_login_secret_key','0','linkedin secret token after succesfull login')");

			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('firstlogintime','0','first login timestamp')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
							+ "('lasttimeAttendance','0','attendance last modified time stamp')");
			// lastAccessTime stores the time captured earlier without the 26-hour shift applied to
			// last_notification_time.
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
					+ "('lastAccessTime','" + mCurrentUnixTime + "','application last access time stamp')");

			// Conference table created
			database.execSQL("CREATE TABLE 'conference' ('server_id' VARCHAR PRIMARY KEY  , 'conference_name' VARCHAR, "
					+ "'conference_description' VARCHAR, 'conference_image' VARCHAR, 'conference_start_date' TIMESTAMP, "
					+ "'conference_end_date' TIMESTAMP, 'conference_location' VARCHAR,'banner' VARCHAR )");

			// Sponsor table created
			database.execSQL("CREATE TABLE 'sponsor' ('server_id' VARCHAR PRIMARY KEY  , 'name' VARCHAR, "
					+ "'description' VARCHAR, 'logo' VARCHAR, 'website' VARCHAR,'groups' VARCHAR )");

			// Organization table created
			database.execSQL("CREATE TABLE 'organization' ('server_id' VARCHAR PRIMARY KEY  , 'name' VARCHAR, "
					+ "'description' VARCHAR, 'logo' VARCHAR, 'email' VARCHAR,'phone' VARCHAR,'facebook' VARCHAR,'twitter' VARCHAR,'linkedin' VARCHAR " +
					", 'conferenceId' VARCHAR)");

			// Conference location table created
			database.execSQL("CREATE TABLE 'conference_location' ('conference_server_id' VARCHAR PRIMARY KEY  , 'address' VARCHAR , "
					+ "'lat' VARCHAR , 'long' VARCHAR ,'gcode' VARCHAR )");

			// Category table created
			database.execSQL("CREATE TABLE 'category' ('category_id' VARCHAR PRIMARY KEY  , 'category_name' VARCHAR)");

			// conference_poll
			database.execSQL("CREATE TABLE 'conference_poll' ('id' INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL  , "
					+ "'poll_event_id' VARCHAR,'poll_server_id' VARCHAR,'poll_name' VARCHAR,'poll_description' VARCHAR,"
					+ "'poll_opentime' VARCHAR,'poll_closetime' VARCHAR)");

			// conference_poll_choices
			database.execSQL("CREATE TABLE 'conference_poll_choices' ('id' INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL , 'poll_event_id' VARCHAR,"
					+ "'poll_server_id' VARCHAR,'choice_id' VARCHAR,'choice_name' VARCHAR)");

			// conference_poll_submission table
			database.execSQL("CREATE TABLE 'conference_poll_submissions' ('id' INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL , "
					+ "'poll_event_id' VARCHAR,'poll_server_id' VARCHAR,'choice_id' VARCHAR,'choice_name' VARCHAR,'user_id' VARCHAR,"
					+ "'sync_status' VARCHAR DEFAULT 0)");

			// The key is declared by a table-level PRIMARY KEY clause on community_id; the tab
			// escapes are plain whitespace to SQLite.
			database.execSQL("CREATE TABLE 'community_activity_count' ('community_id'\tVARCHAR, 'chat'\tINTEGER, 'forum'\tVARCHAR, 'quiz'\tVARCHAR, 'file'\tVARCHAR, 'url'\tVARCHAR," +
					"'article'\tVARCHAR, 'discussion'\tVARCHAR, 'participant'\tVARCHAR, 'event'\tVARCHAR, 'org_name'\tVARCHAR, 'course_currency'\tVARCHAR," +
					" 'course_fee'\tVARCHAR,'recomended_duration'\tVARCHAR,'community_type'\tVARCHAR, 'is_certified'\tVARCHAR, 'fee_type'\tVARCHAR," +
					" 'is_paid'\tVARCHAR, 'start_date'\tVARCHAR,'end_date'\tVARCHAR, 'interest'\tVARCHAR, PRIMARY KEY('community_id'))");
			/*
			 * table for assignment not needed in student application
			 */
			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")
					&&
					!ApplicationConstant.APP_NAME
							.equalsIgnoreCase("parent")) {
				// Builds other than student and parent get activities with grading and sync
				// columns, plus file_share, whiteboard_files and the wider assignment tables;
				// student and parent builds get narrower versions, and
				// addTablesAndColumnsOfAllVariants adds the absent pieces at the end.
				database.execSQL("CREATE TABLE 'activities' ('id' INTEGER PRIMARY KEY  NOT NULL , 'server_id' INTEGER, "
						+ "'topic_server_id' INTEGER, 'cmid' INTEGER, 'mod_url' VARCHAR, 'name' VARCHAR, 'mod_name' VARCHAR, "
						+ "'type' VARCHAR, 'available_from' TIMESTAMP, 'available_till' TIMESTAMP, description VARCHAR,'resubmitflag' VARCHAR,"
						+ " 'calender_uri' VARCHAR,'search_index' VARCHAR, 'modified_time' TIMESTAMP ,"
						+ " 'topic_name' VARCHAR, 'sequence' INTEGER default 0 , " +
						"'visible' INTEGER default 1,'preventlate' INTEGER default 1,course INTEGER,nosubmissions INTEGER"
						+ ",submissiondrafts INTEGER,sendnotifications INTEGER,sendlatenotifications INTEGER,sendstudentnotifications"
						+ " INTEGER,grade INTEGER,'timemodified' TIMESTAMP,completionsubmit INTEGER,cutoffdate INTEGER," +
						"teamsubmission INTEGER,requireallteammemberssubmit INTEGER,teamsubmissiongroupingid INTEGER,blindmarking INTEGER,"
						+ "revealidentities INTEGER,attemptreopenmethod VARCHAR,maxattempts INTEGER,markingworkflow INTEGER,markingallocation"
						+ " INTEGER,requiresubmissionstatement INTEGER,'grade_type' VARCHAR,'grade_scale' VARCHAR,'grade_max_point' VARCHAR,'grading_method_max_point' VARCHAR"
						+ " , 'isSync' INTEGER default 1 , 'block_id' INTEGER DEFAULT 0 ,'feedback_type' VARCHAR DEFAULT temp,"
						+ "'edit_or_delete' VARCHAR DEFAULT N , 'update_string' VARCHAR DEFAULT 0 , 'display_description' VARCHAR DEFAULT 1 ," +
						"'user_id' VARCHAR ,fileurl VARCHAR DEFAULT 'null' ,filename VARCHAR DEFAULT 'null' ,file_id VARCHAR DEFAULT 'null' ,"
						+ "contentsize INTEGER default 0," +
						"file_local_path VARCHAR DEFAULT 'null',status INTEGER DEFAULT 0)");

				// table for file share
				database.execSQL("CREATE TABLE 'file_share' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,  'course_id' VARCHAR, 'topic_id' VARCHAR,"
						+ " 'file_path' INTEGER,'file_name' VARCHAR , 'current_timestamp' INTEGER, 'status' INTEGER DEFAULT 0, 'user_id' VARCHAR,"
						+ " 'block_server_id' VARCHAR , 'submit_id' VARCHAR)");

				// table for the whiteboard files
				database.execSQL("CREATE TABLE 'whiteboard_files' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'video_id'  INTEGER ,  'course_id' VARCHAR, 'topic_id' VARCHAR, "
						+ "'touch_file_path' VARCHAR,'audio_file_path' VARCHAR,'file_title' VARCHAR ,'file_desc' VARCHAR , 'current_timestamp' INTEGER,"
						+ " 'status' INTEGER DEFAULT 0, 'user_id' VARCHAR,'record_file_path' VARCHAR,"
						+ "'record_file_width' VARCHAR,'record_file_height' VARCHAR,'record_file_position' VARCHAR,"
						+ "'record_video_rotate' INTEGER DEFAULT 0,'record_enable' INTEGER DEFAULT 1,"
						+ "'video_width_resol' INTEGER DEFAULT 0,'video_height_resol' INTEGER DEFAULT 0,'whiteboard_video_type' VARCHAR DEFAULT 'whiteboard',submit_id INTEGER DEFAULT 0)");

				/*
				 * table which contain data for all assignment
				 */
				database.execSQL("CREATE TABLE 'assignment_submit' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER,"
						+ " 'server_id' INTEGER, 'mod_name' VARCHAR, 'type' VARCHAR, 'available_time' VARCHAR,"
						+ " 'text' TEXT, 'status' VARCHAR , 'user_id' VARCHAR, 'is_submit' VARCHAR, 'submit_id'"
						+ "VARCHAR, 'file_name' VARCHAR,'submit_user_id' VARCHAR,'feeback_files' VARCHAR,'grade_comment' VARCHAR,'grade' VARCHAR)");

				/*
				 * table which contain grade detail for all assignment
				 */
				database.execSQL("CREATE TABLE 'assignment_grade_detail' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
						+ "'userid' INTEGER, 'assignment_server_id' INTEGER NOT NULL, 'attemptnumber' INTEGER, "
						+ "'timecreated' DATETIME, 'timemodified' DATETIME, 'submissionstatus' VARCHAR, 'gradingstatus' VARCHAR, "
						+ "'onlinetext' TEXT, 'grade' VARCHAR, 'gradedon' DATETIME, 'gradedby' VARCHAR, 'feedbackcomment' TEXT, 'mod_name' VARCHAR," +
						"'submit_user_id' VARCHAR)");

				/*
				 * table which contain grade files for assignment
				 */
				database.execSQL("CREATE TABLE 'assignment_grade_files' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
						+ "'assignment_server_id' INTEGER, 'file_id' INTEGER, 'module_file_type' VARCHAR, "
						+ "'file_url' VARCHAR, 'file_size' INTEGER, 'user_id' INTEGER, "
						+ "'file_name' VARCHAR,'submit_user_id' VARCHAR," +
						"'file_local_path' VARCHAR,'status' INTEGER DEFAULT 0)");

				/*
				 * table which contain feedback comment related detail
				 */
				database.execSQL("CREATE TABLE 'assignment_comment' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,  "
						+ "'server_id' VARCHAR, 'assign_id' VARCHAR, 'submit_id' VARCHAR,"
						+ "'content' VARCHAR ,'time_created' INTEGER,  'user_id' VARCHAR,"
						+ "'sync_status' INTEGER DEFAULT 1, 'flag' VARCHAR, 'message_type' INTEGER DEFAULT 0,"
						+ " 'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp , 'whiteboard_params' VARCHAR DEFAULT '0')");
			} else {
				/*
				 * table which contain feedback comment related detail
				 */
				database.execSQL("CREATE TABLE 'assignment_comment' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,  "
						+ "'server_id' VARCHAR, 'assign_id' VARCHAR, 'submit_id' VARCHAR,"
						+ "'content' VARCHAR ,'time_created' INTEGER,  'user_id' VARCHAR,"
						+ "'sync_status' INTEGER DEFAULT 1, 'flag' VARCHAR, 'message_type' INTEGER DEFAULT 0,"
						+ " 'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp)");

				// This activities variant lacks the grading and sync columns; VARIANT_COLUMNS
				// lists each of them. Its assignment_grade_files has mod_name but no
				// file_local_path, the reverse of the other variant, and VARIANT_COLUMNS adds
				// whichever is absent.
				database.execSQL("CREATE TABLE 'activities' ('id' INTEGER PRIMARY KEY  NOT NULL , 'server_id' INTEGER, "
						+ "'topic_server_id' INTEGER, 'cmid' INTEGER, 'mod_url' VARCHAR, 'name' VARCHAR, 'mod_name' VARCHAR, "
						+ "'type' VARCHAR, 'available_from' TIMESTAMP, 'available_till' TIMESTAMP, description VARCHAR,'resubmitflag' VARCHAR,"
						+ " 'calender_uri' VARCHAR,'search_index' VARCHAR, 'modified_time' TIMESTAMP , 'topic_name' VARCHAR, "
						+ "'sequence' INTEGER default 0 , " +
						"'visible' INTEGER default 1,'preventlate' INTEGER default 1,course INTEGER,nosubmissions INTEGER,"
						+ "submissiondrafts INTEGER,sendnotifications INTEGER,sendlatenotifications INTEGER,sendstudentnotifications "
						+ "INTEGER,grade INTEGER,'timemodified' TIMESTAMP,completionsubmit INTEGER,cutoffdate INTEGER," +
						"teamsubmission INTEGER,requireallteammemberssubmit INTEGER,teamsubmissiongroupingid INTEGER,blindmarking INTEGER,"
						+ "revealidentities INTEGER,attemptreopenmethod VARCHAR,maxattempts INTEGER,markingworkflow INTEGER,markingallocation"
						+ " INTEGER,requiresubmissionstatement INTEGER, display_description VARCHAR DEFAULT 1," +
						"'user_id' VARCHAR ,fileurl VARCHAR DEFAULT 'null' ,filename VARCHAR DEFAULT 'null' ,file_id VARCHAR DEFAULT 'null' ,"
						+ "contentsize INTEGER default 0," +
						"file_local_path VARCHAR DEFAULT 'null',status INTEGER DEFAULT 0)");

				/*
				 * table which contain data for all assignment
				 */
				database.execSQL("CREATE TABLE 'assignment_submit' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER,"
						+ " 'server_id' INTEGER, 'mod_name' VARCHAR, 'type' VARCHAR, 'available_time' VARCHAR,"
						+ " 'text' TEXT, 'status' VARCHAR , 'user_id' VARCHAR, 'is_submit' VARCHAR DEFAULT 0,"
						+ " 'submit_id'"
						+ "VARCHAR, 'file_name' VARCHAR)");

				/*
				 * table which contain grade detail for all assignment
				 */
				database.execSQL("CREATE TABLE 'assignment_grade_detail' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
						+ "'userid' INTEGER, 'assignment_server_id' INTEGER NOT NULL, 'attemptnumber' INTEGER, "
						+ "'timecreated' DATETIME, 'timemodified' DATETIME, 'submissionstatus' VARCHAR, 'gradingstatus' VARCHAR, "
						+ "'onlinetext' TEXT, 'grade' VARCHAR, 'gradedon' DATETIME, 'gradedby' VARCHAR, 'feedbackcomment' TEXT, 'mod_name' VARCHAR,"
						+ " 'str_grade' VARCHAR " +
						"DEFAULT 'null')");

				/*
				 * table which contain grade files for assignment
				 */
				database.execSQL("CREATE TABLE 'assignment_grade_files' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
						+ "'assignment_server_id' INTEGER, 'file_id' INTEGER, 'module_file_type' VARCHAR, "
						+ "'file_url' VARCHAR, 'file_size' INTEGER, 'user_id' INTEGER, "
						+ "'file_name' VARCHAR, 'status' INTEGER DEFAULT 0, 'submit_user_id' INTEGER DEFAULT 0, 'mod_name' VARCHAR)");
			}

			/*
			 * For compliance module
			 */
			database.execSQL("CREATE TABLE 'compliance_tab' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'tabId' INTEGER,'tabName' VARCHAR,'tabLabel' VARCHAR,'tabIcon' VARCHAR,'visibility' INTEGER,'timecreated' VARCHAR,'timemodified' VARCHAR)");
			// graph_data, compliance_graph_heading_data and comp_table_data use the same
			// definitions as createComplianceTables.
			database.execSQL("CREATE TABLE 'graph_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'graphId' VARCHAR,'tabName' VARCHAR,'graphLabel' VARCHAR,'complete' INTEGER,'incomplete' INTEGER,'tableHeading' VARCHAR)");
			database.execSQL("CREATE TABLE 'compliance_graph_heading_data' ('id'\tINTEGER PRIMARY KEY AUTOINCREMENT,'tab_id'\tVARCHAR,'graph_id' VARCHAR,'graph_table_heading_key' VARCHAR,'graph_table_heading_value' VARCHAR,'tab_name'\tVARCHAR)");
			database.execSQL("CREATE TABLE 'comp_table_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'tabId' INTEGER,'graphId' INTEGER,'graphTableValue' VARCHAR,'page_no' VARCHAR)");

			// Declared with edit_or_delete and host_id from addContentIdAndTrainingColumns plus
			// slot_id and is_recurring_meeting; IF NOT EXISTS leaves an existing training_data
			// untouched.
			database.execSQL("CREATE TABLE IF NOT EXISTS 'training_data' ('id' INTEGER PRIMARY KEY  NOT NULL,'training_server_id' INTEGER ," +
					"'training_name' VARCHAR ,'training_course_id' INTEGER ,'training_description' VARCHAR, 'training_start_time' TIMESTAMP, "
					+ "'duration' VARCHAR, 'teacher_id' VARCHAR, 'meeting_id' VARCHAR , 'organizer_key' VARCHAR DEFAULT 1, 'join_url' VARCHAR, "
					+ "'topic_id' VARCHAR,'block_id' VARCHAR,'calendar_uri' VARCHAR DEFAULT 'n', 'isAttendee' BOOLEAN ,"
					+ "'course_server_id' INTEGER, 'reminder_time' INTEGER, 'timeout_time' INTEGER,'training_cmid' INTEGER,'edit_or_delete' VARCHAR DEFAULT N," +
					"'host_id' VARCHAR DEFAULT 'null'," +
					"'slot_id' VARCHAR,'is_recurring_meeting' VARCHAR)");

			// training_attendees also carries slot_id and is_recurring_meeting in new databases.
			database.execSQL("CREATE TABLE IF NOT EXISTS 'training_attendees' ('id' INTEGER PRIMARY KEY  NOT NULL,'training_server_id' INTEGER  ," +
					"'meeting_id' VARCHAR,'student_id' VARCHAR, 'join_url' VARCHAR,'confirmation_url' VARCHAR,'slot_id' VARCHAR,'is_recurring_meeting' VARCHAR)");


			// Student builds create video_analytic here; VARIANT_TABLES creates it for the rest.
			if (ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
				database.execSQL("CREATE TABLE 'video_analytic' (   'id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
						+ "'topic_id' VARCHAR, 'block_unique_id' VARCHAR,'block_server_id' VARCHAR, 'video_id' VARCHAR,"
						+ "'last_played_time' integer,'video_duration' integer)");
			}

			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
					+ "('last_notification_assignment','0','notification time when the message is shown to user in notification that student have submitted in offline mode')");
			database.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES "
					+ "('last_notification_quiz','0','notification time when the message is shown to user in notification that student have submitted in offline mode')");

			// Each index names its table and column, and every one uses IF NOT EXISTS, so a
			// repeated name does not fail.
			database.execSQL("CREATE INDEX IF NOT EXISTS forum_discusstion_forum ON forum_discusstion(forum)");

			database.execSQL("CREATE INDEX IF NOT EXISTS forum_discusstion_cousre ON forum_discusstion(course)");

			database.execSQL("CREATE INDEX IF NOT EXISTS forum_cousre ON forum(course)");

			database.execSQL("CREATE INDEX IF NOT EXISTS event_userid ON event(userid)");

			database.execSQL("CREATE INDEX IF NOT EXISTS book_mark_user_id ON book_mark(user_id)");

			database.execSQL("CREATE INDEX IF NOT EXISTS book_mark_topicid ON book_mark(topic_id)");

			database.execSQL("CREATE INDEX IF NOT EXISTS block_module_topicid ON block_module(topic_id)");

			database.execSQL("CREATE INDEX IF NOT EXISTS block_module_blockid ON block_module(block_id)");

			database.execSQL("CREATE INDEX IF NOT EXISTS assignment_submit_serverid ON assignment_submit(server_id)");

			database.execSQL("CREATE INDEX IF NOT EXISTS assignment_comment_serverid ON assignment_comment(assign_id)");

			database.execSQL("CREATE INDEX IF NOT EXISTS activities_visible ON activities(visible)");

			database.execSQL("CREATE INDEX IF NOT EXISTS activities_server_id ON activities(server_id)");

			database.execSQL("CREATE INDEX IF NOT EXISTS activities_course ON activities(course)");

			// configuration_key is a plain index, not UNIQUE, so rows with duplicate keys can
			// still be inserted.
			database.execSQL("CREATE INDEX IF NOT EXISTS configuration_key ON configuration(key)");

			database.execSQL("CREATE INDEX IF NOT EXISTS lock_module_serverid ON lock_module(lock_server_id)");

			database.execSQL("CREATE INDEX IF NOT EXISTS lock_module_modulename ON lock_module(module_name)");

			database.execSQL("CREATE INDEX IF NOT EXISTS forum_post_discussion ON forum_post(discussion)");

			database.execSQL("CREATE INDEX IF NOT EXISTS message_inbox_useridfrom ON message_inbox(useridfrom)");

			database.execSQL("CREATE INDEX IF NOT EXISTS message_inbox_useridto ON message_inbox(useridto)");

			database.execSQL("CREATE INDEX IF NOT EXISTS message_inbox_useridto ON message_inbox(useridto)");

			// The index named page_list_id covers cmid, not id.
			database.execSQL("CREATE INDEX IF NOT EXISTS page_list_id ON page_list(cmid)");

			database.execSQL("CREATE INDEX IF NOT EXISTS participant_course ON participant(course_server_id)");

			database.execSQL("CREATE INDEX IF NOT EXISTS participant_online_courseid ON participant_online(courseid)");

			database.execSQL("CREATE INDEX IF NOT EXISTS participant_online_chatroom_id ON participant_online(chatroom_id)");

			// Same definition as addCourseTypeTable creates during an upgrade.
			database.execSQL("CREATE TABLE talbevel_course_type("
					+ "'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
					+ "'fullname' VARCHAR, "
					+ "'shortname' VARCHAR,"
					+ "'country' VARCHAR ,"
					+ "'currency' VARCHAR, "
					+ "'min_student_amount' VARCHAR, "
					+ "'max_student_amount' VARCHAR, "
					+ "'min_teacher_amount' VARCHAR, "
					+ "'max_teacher_amount' VARCHAR, "
					+ "'min_talbevel_amount' VARCHAR, "
					+ "'max_talbevel_amount' VARCHAR, "
					+ "'min_student_amount_usd' VARCHAR,"
					+ "'max_student_amount_usd' VARCHAR, "
					+ "'min_teacher_amount_usd' VARCHAR, "
					+ "'max_teacher_amount_usd' VARCHAR, "
					+ "'min_talbevel_amount_usd' VARCHAR, "
					+ "'max_talbevel_amount_usd' VARCHAR, "
					+ "'min_duration' VARCHAR, "
					+ "'max_duration' VARCHAR, "
					+ "'creationdate' VARCHAR, "
					+ "'updationdate' VARCHAR)");

			database.execSQL("CREATE INDEX IF NOT EXISTS training_data_training_course_id ON training_data(training_course_id)");

			// Runs last so its IF NOT EXISTS tables and column checks only fill gaps left by the
			// variants chosen above; every table it alters has been created by this point.
			addTablesAndColumnsOfAllVariants(database);

		} catch (SQLiteException exception) {
			// The folder is storagePath/FOLDER_NAME, the same folder upgradeIfNeeded creates for
			// the database file.
			File folderToBeDeleted = new File(storagePath, File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator);
			if (folderToBeDeleted.exists()) {
				folderToBeDeleted.delete();
			}
			// Handed to errorHandler and not rethrown, so the caller continues as though creation
			// had finished.
			errorHandler.handleException(exception);
		} catch (Exception exception) {
			File folderToBeDeleted = new File(storagePath, File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator);
			if (folderToBeDeleted.exists()) {
				folderToBeDeleted.delete();
			}
			// Same handling as the SQLiteException case: the folder delete is attempted, then
			// errorHandler receives the exception.
			errorHandler.handleException(exception);
		}
	}

	/**
	 * This creates talbevel_course_type, adds the course fee columns, and for student builds in
	 * configuration 1 adds the enrollment tables and wallet columns. It ends by zeroing course and
	 * sync timestamps so a full resync follows.
	 */
	public final void addCourseTypeTable(SQLiteDatabase database) {
		// Created without IF NOT EXISTS, so the table must not exist yet; createAllTables creates
		// the same table for new databases.
		database.execSQL("CREATE TABLE talbevel_course_type("
				+ "'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
				+ "'fullname' VARCHAR, "
				+ "'shortname' VARCHAR,"
				+ "'country' VARCHAR,"
				+ "'currency' VARCHAR, "
				+ "'min_student_amount' VARCHAR, "
				+ "'max_student_amount' VARCHAR, "
				+ "'min_teacher_amount' VARCHAR, "
				+ "'max_teacher_amount' VARCHAR, "
				+ "'min_talbevel_amount' VARCHAR, "
				+ "'max_talbevel_amount' VARCHAR, "
				+ "'min_student_amount_usd' VARCHAR,"
				+ "'max_student_amount_usd' VARCHAR, "
				+ "'min_teacher_amount_usd' VARCHAR, "
				+ "'max_teacher_amount_usd' VARCHAR, "
				+ "'min_talbevel_amount_usd' VARCHAR, "
				+ "'max_talbevel_amount_usd' VARCHAR, "
				+ "'min_duration' VARCHAR, "
				+ "'max_duration' VARCHAR, "
				+ "'creationdate' VARCHAR, "
				+ "'updationdate' VARCHAR)");

		// In configuration-1 student builds this adds is_reprentative to course_user, which is why
		// createMenuAndNotificationTables checks for that column before adding it.
		if (ApplicationConstantBase.BUILD_CONFIG == 1) {
			if (ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				database.execSQL("ALTER TABLE course_user ADD COLUMN is_reprentative VARCHAR DEFAULT 0");
			}
		}

		// Non-student configuration-1 builds alter enroll_student_course, which must already
		// exist; student builds create it further on with representative already included.
		if (ApplicationConstantBase.BUILD_CONFIG == 1) {
			if (!ApplicationConstant.APP_NAME
					.equalsIgnoreCase("student")) {
				database.execSQL("ALTER TABLE enroll_student_course ADD COLUMN representative VARCHAR DEFAULT 0");
			}
		}

		// course_type, course_fee and course_currency are added for every build; course_fee
		// defaults to 0, stored as text '0' in VARCHAR.
		database.execSQL("ALTER TABLE course ADD COLUMN 'course_type' VARCHAR");
		database.execSQL("ALTER TABLE course ADD COLUMN 'course_fee' VARCHAR DEFAULT 0");
		database.execSQL("ALTER TABLE course ADD COLUMN 'course_currency' VARCHAR");

		if (ApplicationConstant.APP_NAME
				.equalsIgnoreCase("student")
				&& ApplicationConstantBase.BUILD_CONFIG == 1) {

			AppHelper.executeFourSql(database,
					"CREATE TABLE 'enrolled_student' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
							+ "'studentId' VARCHAR, 'firstName' VARCHAR,'lastname' VARCHAR, 'email' VARCHAR, 'mobile' VARCHAR,'timestamp' TIMESTAMP )",
					"CREATE TABLE 'enroll_student_course' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
							+ "'studentId' VARCHAR, 'enroll_courseId' VARCHAR, 'enrollmentDate' TIMESTAMP, 'enrollmentStatus' VARCHAR ,'representative' VARCHAR)",
					"ALTER TABLE user ADD COLUMN walletBalance LONG DEFAULT 0",
					"ALTER TABLE user ADD COLUMN currency VARCHAR"
			);

		}

		database.execSQL("UPDATE course SET modified_time = '0'");

		database.execSQL("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0',"
				+ " course_structure = '0', image_download = '0', "
				+ "file_download = '0'");
	}

	/**
	 * Adds to a new database the tables and columns that createAllTables gives only to some build
	 * variants (and course_compliance), so the code of every variant finds what it reads and writes.
	 */
	public final void addTablesAndColumnsOfAllVariants(SQLiteDatabase database) {
		// Every VARIANT_TABLES entry uses IF NOT EXISTS, so tables the chosen variant already
		// created are left as they are.
		for (String createTable : VARIANT_TABLES) {
			database.execSQL(createTable);
		}
		// Each entry is {table, column, type clause}. For {"content", "file_ext", "VARCHAR DEFAULT
		// 'none'"} on a table without the column the statement becomes ALTER TABLE 'content' ADD
		// COLUMN 'file_ext' VARCHAR DEFAULT 'none'; if hasColumn finds it, nothing runs, so
		// calling this method twice changes nothing the second time.
		for (String[] column : VARIANT_COLUMNS) {
			if (!hasColumn(database, column[0], column[1])) {
				// ALTER TABLE ADD COLUMN gives existing rows the column default, so old content
				// rows read 'none' for file_ext.
				database.execSQL("ALTER TABLE '" + column[0] + "' ADD COLUMN '" + column[1] + "' " + column[2]);
			}
		}
	}

	/**
	 * True when the table has a column of that name (compared case-insensitively, as SQLite does).
	 */
	public static boolean hasColumn(SQLiteDatabase database, String table, String column) {
		Cursor cursor = database.rawQuery("PRAGMA table_info('" + table + "')", null);
		try {
			while (cursor.moveToNext()) {
				if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
					return true;
				}
			}
			return false;
		} finally {
			// The cursor is closed on every path, including the early return on a match.
			cursor.close();
		}
	}

	/**
	 * Tables that only some build variants create in createAllTables. Each variant's code can reach
	 * the others' tables (the package, difference key and build checks are made at run time), so
	 * every variant gets all of them; course_compliance is written by saveCourseCompliance and was
	 * created by none.
	 */
	public static final String[] VARIANT_TABLES = {
			"CREATE TABLE IF NOT EXISTS 'attendance_detail' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'attendance_uninque_id' VARCHAR,'courseid' VARCHAR,'student_userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 , 'update_status' VARCHAR, 'reason' VARCHAR,'attendanceStatus' VARCHAR, 'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP,'student_wifi_id' VARCHAR , 'user_qr_code' VARCHAR)",
			"CREATE TABLE IF NOT EXISTS 'attendance_detail_student' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'attendance_uninque_id' VARCHAR, 'teacher_userid' INTEGER , 'courseid' INTEGER , 'attendance_datetime' TIMESTAMP, 'sync_status' VARCHAR DEFAULT 1, 'attendanceStatus' INTEGER ,'attendanceOpenTime' TIMESTAMP,'wifi_id' VARCHAR,'teacher_open_wifiid' VARCHAR,'reason' VARCHAR )",
			"CREATE TABLE IF NOT EXISTS 'attendance_record_teacher' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'attendance_uninque_id' VARCHAR,'courseid' VARCHAR,'userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 ,'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP, wifi_id VARCHAR )",
			"CREATE TABLE IF NOT EXISTS 'enroll_student_course' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'studentId' VARCHAR, 'enroll_courseId' VARCHAR, 'enrollmentDate' TIMESTAMP, 'enrollmentStatus' VARCHAR ,'representative' VARCHAR)",
			"CREATE TABLE IF NOT EXISTS 'enrolled_student' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'studentId' VARCHAR, 'firstName' VARCHAR,'lastname' VARCHAR, 'email' VARCHAR, 'mobile' VARCHAR,'timestamp' TIMESTAMP )",
			"CREATE TABLE IF NOT EXISTS 'file_share' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'course_id' VARCHAR, 'topic_id' VARCHAR, 'file_path' INTEGER,'file_name' VARCHAR , 'current_timestamp' INTEGER, 'status' INTEGER DEFAULT 0, 'user_id' VARCHAR, 'block_server_id' VARCHAR , 'submit_id' VARCHAR)",
			"CREATE TABLE IF NOT EXISTS 'pro_course_category_list' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'cat_server_id' INTEGER UNIQUE default 0 , 'cat_name' VARCHAR, 'cat_short_name' VARCHAR, 'cat_id_number' VARCHAR ,'cat_visible' VARCHAR,'cat_parent' VARCHAR,'cat_depth' VARCHAR,'cat_path' VARCHAR )",
			"CREATE TABLE IF NOT EXISTS 'sports_interest' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'server_id' TEXT, 'user_id' TEXT, 'interest' VARCHAR , 'availability' VARCHAR, 'time_interval' VARCHAR,'is_sync' VARCHAR DEFAULT 'Y')",
			"CREATE TABLE IF NOT EXISTS 'student_teacher_msg' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'user_id_from' VARCHAR, 'user_id_to' VARCHAR, 'user_ip_address' VARCHAR,'message' VARCHAR, 'current_timestamp' INTEGER)",
			"CREATE TABLE IF NOT EXISTS 'video_analytic' ( 'id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'topic_id' VARCHAR, 'block_unique_id' VARCHAR,'block_server_id' VARCHAR, 'video_id' VARCHAR,'last_played_time' integer,'video_duration' integer)",
			"CREATE TABLE IF NOT EXISTS 'whiteboard_files' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'video_id' INTEGER , 'course_id' VARCHAR, 'topic_id' VARCHAR, 'touch_file_path' VARCHAR,'audio_file_path' VARCHAR,'file_title' VARCHAR ,'file_desc' VARCHAR , 'current_timestamp' INTEGER, 'status' INTEGER DEFAULT 0, 'user_id' VARCHAR,'record_file_path' VARCHAR,'record_file_width' VARCHAR,'record_file_height' VARCHAR,'record_file_position' VARCHAR,'record_video_rotate' INTEGER DEFAULT 0,'record_enable' INTEGER DEFAULT 1,'video_width_resol' INTEGER DEFAULT 0,'video_height_resol' INTEGER DEFAULT 0,'whiteboard_video_type' VARCHAR DEFAULT 'whiteboard',submit_id INTEGER DEFAULT 0)",
			"CREATE TABLE IF NOT EXISTS 'course_compliance' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'course_id' VARCHAR, 'course_name' VARCHAR, 'assign_min_required' VARCHAR, 'assign_created' VARCHAR, 'assign_submitted' VARCHAR, 'assign_graded' VARCHAR, 'quiz_min_required' VARCHAR, 'quiz_created' VARCHAR, 'quiz_submitted' VARCHAR, 'quiz_graded' VARCHAR)"};

	/**
	 * Columns that only some build variants give these tables: table, column, type and default.
	 */
	public static final String[][] VARIANT_COLUMNS = {
			{"user", "interest", "VARCHAR"},
			{"user", "facebook", "VARCHAR"},
			{"user", "twitter", "VARCHAR"},
			{"user", "linkedin", "VARCHAR"},
			{"user", "groups", "VARCHAR"},
			{"content", "file_ext", "VARCHAR DEFAULT 'none'"},
			{"course", "event_category", "INTEGER"},
			{"course", "event_category_name", "VARCHAR"},
			{"course", "event_sponsor", "VARCHAR"},
			{"course", "user_id", "INTEGER"},
			{"professional_course_detail", "feetype", "varchar"},
			{"professional_course_detail", "is_enrolled", "varchar"},
			{"professional_course_detail", "is_paid", "varchar"},
			{"professional_course_detail", "organization_id", "INTEGER"},
			{"professional_course_detail", "organization_name", "varchar"},
			{"professional_course_detail", "category_name", "varchar"},
			{"answer", "choice_group", "INTEGER DEFAULT 0"},
			{"user_setting", "attendance_time", "INTEGER DEFAULT 0"},
			{"assignment_grade_detail", "str_grade", "VARCHAR DEFAULT 'null'"},
			{"assignment_grade_files", "mod_name", "VARCHAR"},
			{"user", "walletBalance", "LONG"},
			{"user", "currency", "VARCHAR"},
			{"course", "course_enrollment_type", "VARCHAR DEFAULT 'paid'"},
			{"course", "course_createdby", "VARCHAR"},
			{"course", "course_program_name", "VARCHAR"},
			{"course", "course_institution", "VARCHAR"},
			{"course", "course_end_date", "VARCHAR"},
			{"course", "course_type", "VARCHAR"},
			{"course", "course_fee", "VARCHAR DEFAULT 0"},
			{"course", "course_currency", "VARCHAR"},
			{"course", "course_main_type_id", "INTEGER DEFAULT NULL"},
			{"course", "course_short_code", "VARCHAR"},
			{"user_setting", "organization_role", "VARCHAR DEFAULT 'editingteacher'"},
			{"course", "is_sync", "INTEGER DEFAULT 1"},
			{"course", "edit", "varchar DEFAULT 'N'"},
			{"course", "image_file_path", "varchar"},
			{"course", "isCoursePublished", "varchar DEFAULT 1"},
			{"course", "organization_logo_url", "varchar DEFAULT 'no'"},
			{"course", "organization_id", "INTEGER DEFAULT 1"},
			{"course", "organization_name", "varchar"},
			{"course", "web_access", "varchar DEFAULT 'N'"},
			{"professional_course_detail", "is_temp_publish", "INTEGER DEFAULT 0"},
			{"topic", "is_sync", "VARCHAR DEFAULT 1"},
			{"topic", "edit_or_delete", "VARCHAR DEFAULT 'N'"},
			{"forum_post", "whiteboard_params", "VARCHAR DEFAULT '0'"},
			{"activities_users", "graded", "INTEGER DEFAULT 0"},
			{"activities_users", "submitted", "INTEGER DEFAULT 0"},
			{"message_inbox", "whiteboard_params", "VARCHAR DEFAULT '0'"},
			{"notes", "whiteboard_params", "VARCHAR DEFAULT '0'"},
			{"quiz", "isSync", "INTEGER DEFAULT 1"},
			{"quiz", "block_id", "INTEGER DEFAULT 0"},
			{"quiz", "overduehandling", "VARCHAR"},
			{"quiz", "graceperiod", "TIMESTAMP DEFAULT 0"},
			{"quiz", "edit_or_delete", "VARCHAR DEFAULT 'N'"},
			{"quiz", "update_string", "VARCHAR DEFAULT 0"},
			{"question", "is_sync", "INTEGER DEFAULT 1"},
			{"question", "edit_or_delete", "VARCHAR DEFAULT 'N'"},
			{"answer", "is_sync", "INTEGER DEFAULT 1"},
			{"answer", "edit_or_delete", "VARCHAR DEFAULT 'N'"},
			{"user_setting", "organization_id", "VARCHAR DEFAULT 0"},
			{"user_setting", "org_img_url", "VARCHAR DEFAULT 'no'"},
			{"blocks", "edit_or_delete", "VARCHAR DEFAULT 'N'"},
			{"blocks", "forum_check", "VARCHAR DEFAULT 1"},
			{"chatroom_messages", "whiteboard_params", "VARCHAR DEFAULT '0'"},
			{"activities", "grade_type", "VARCHAR"},
			{"activities", "grade_scale", "VARCHAR"},
			{"activities", "grade_max_point", "VARCHAR"},
			{"activities", "grading_method_max_point", "VARCHAR"},
			{"activities", "isSync", "INTEGER DEFAULT 1"},
			{"activities", "block_id", "INTEGER DEFAULT 0"},
			{"activities", "feedback_type", "VARCHAR DEFAULT 'temp'"},
			{"activities", "edit_or_delete", "VARCHAR DEFAULT 'N'"},
			{"activities", "update_string", "VARCHAR DEFAULT 0"},
			{"assignment_submit", "submit_user_id", "VARCHAR"},
			{"assignment_submit", "feeback_files", "VARCHAR"},
			{"assignment_submit", "grade_comment", "VARCHAR"},
			{"assignment_submit", "grade", "VARCHAR"},
			{"assignment_grade_detail", "submit_user_id", "VARCHAR"},
			{"assignment_grade_files", "file_local_path", "VARCHAR"},
			{"assignment_comment", "whiteboard_params", "VARCHAR DEFAULT '0'"},
			{"course", "visible", "VARCHAR"},
			{"course", "category_name", "VARCHAR"},
			{"course", "category_id", "VARCHAR"},
			{"course", "course_image", "VARCHAR"},
			{"course", "isCertified", "VARCHAR"},
			{"course", "feetype", "VARCHAR"},
			{"course", "is_enrolled", "VARCHAR"},
			{"course", "is_paid", "VARCHAR"},
			{"course", "startdate", "VARCHAR"},
			{"course", "enddate", "VARCHAR"},
			{"course", "interest", "VARCHAR"}};
}
