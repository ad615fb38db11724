package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.db.DatabaseHelper;
import core.lib.app.model.AssignmentGrade;
import core.lib.app.model.FeedbackFile;
import core.lib.app.model.ImageAttachment;
import core.lib.app.model.AssignmentSubmission;
import core.lib.app.model.FileAttachment;
import app.log.AppLogger;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import okhttp3.OkHttpClient;
import org.apache.log4j.Logger;

/**
 * Holds the shared database handle, storage root and loggers used by the sync code. database2,
 * storagePath and syncLogger are static and must be set before saveAssignmentGrades runs, and
 * logger must be set on the instance. Nothing in this class assigns them.
 */
public class DBAdapter extends Exception {
	public static OkHttpClient httpClient;
	public static String storagePath, serverUrl;
	public static SQLiteDatabase database2;
	public static Object lock = new Object();
	public static AppLogger syncLogger;
	public Logger logger = null;
	public DatabaseHelper helper;

	/**
	 * Turns any value into a single-quoted SQL literal with inner quotes doubled, so ids can be
	 * spliced into WHERE strings. A null value becomes the literal 'null', so it matches only rows
	 * holding that text, never SQL NULL.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	
	/**
	 * Stores the grade, submission and file data for every assignment in as. Each step looks at
	 * the first submission of an assignment only and skips assignments with none. The steps run in
	 * a fixed order. Only the grade-detail block and the two grade-file blocks run inside
	 * transactions. If a later step throws, rows written by earlier steps stay committed and the
	 * exception reaches the caller. The method returns true only when every step finishes. It is
	 * synchronized on this instance, but database2 is static, so two adapters can still write at
	 * the same time.
	 */
	public synchronized boolean saveAssignmentGrades(AssignmentGrade[] as,
			final Context context) throws Exception {

		try {

			// Save assignment grade details
			try {
				ArrayList<String> listSubmitId = new ArrayList<String>();

				// If the token or connection check below fails, this transaction commits with no
				// writes. The later steps still run either way.
				database2.beginTransactionNonExclusive();
				// Both statements are compiled once and reused for every row. That is why each
				// execute is followed by clearBindings.
				String insertSql = "INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				SQLiteStatement uploadStatement = database2
						.compileStatement(insertSql);
				
				String sql = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=?";
				SQLiteStatement uploadStatement1 = database2.compileStatement(sql);
				// Only this block needs a non-empty access token and a live connection. The blocks
				// after it write whatever the caller passed.
				if ((ApplicationUtil.accessToken != null)
						&& (!ApplicationUtil.accessToken.equals(""))
						&& ApplicationUtil.checkInternetConn(context)) {
					for (int k = 0; k < as.length; k++) {
						ArrayList<AssignmentSubmission> alS = as[k].getSubmissions();
						if (alS.size() <= 0) {
							continue;
						}

						listSubmitId.add(alS.get(0).getTimeModified());

						// An existing row is matched by assignment_server_id and mod_name only,
						// not by user. The UPDATE uses the same key, so one row per assignment and
						// module is kept whatever userid it holds.
						ArrayList<ArrayList<String>> assignmentsList = ApplicationUtil
								.getInstance().uploadListFromDB(
										"assignment_grade_detail",
										new String[] { "assignment_server_id" },
										"mod_name=" + quote(as[k].getModName()) + " and assignment_server_id=" + quote(as[k].getAssignmentServerId()), context);

						if (assignmentsList == null
								|| assignmentsList.isEmpty()) {

							// The "" + prefix turns a null value into the text "null". Without it
							// bindString would throw on null. getOnlineText() must not be null
							// here.
							uploadStatement.bindString(1, ""
									+ ApplicationUtil.userId);
							uploadStatement.bindString(2, "" + as[k].getAssignmentServerId());
							uploadStatement.bindString(3,
									"" + alS.get(0).getAttemptNumber());
							uploadStatement.bindString(4,
									"" + alS.get(0).getTimeCreated());
							uploadStatement.bindString(5,
									"" + alS.get(0).getTimeModified());
							uploadStatement.bindString(6,
									"" + alS.get(0).getSubmissionStatus());
							uploadStatement.bindString(7,
									"" + alS.get(0).getGradingStatus());
							uploadStatement.bindString(8, ""
									+ alS.get(0).getOnlineText().getText());
							// Without feedback, the four feedback columns are stored as empty
							// strings, not NULL.
							if (alS.get(0).getFeedback() != null) {
								uploadStatement.bindString(9, ""
										+ alS.get(0).getFeedback().getGrade());
								uploadStatement.bindString(10, ""
										+ alS.get(0).getFeedback().getGradedOn());
								uploadStatement.bindString(11, ""
										+ alS.get(0).getFeedback().getGradedBy());
								uploadStatement.bindString(12,""+ alS.get(0).getFeedback().getComment());
							} else {
								uploadStatement.bindString(9, "");
								uploadStatement.bindString(10, "");
								uploadStatement.bindString(11,"");
								uploadStatement.bindString(12, "");
							}
							uploadStatement.bindString(13, "" + as[k].getModName());

							// clearBindings makes sure no value from this row carries over into
							// the next assignment.
							uploadStatement.execute();

							uploadStatement.clearBindings();
							
						} else {
							uploadStatement1.bindString(1, ""+ alS.get(0).getAttemptNumber());
							uploadStatement1.bindString(2, ""+ alS.get(0).getTimeCreated());
							uploadStatement1.bindString(3,""+ alS.get(0).getTimeModified());
							uploadStatement1.bindString(4,""+ alS.get(0).getSubmissionStatus());
							uploadStatement1.bindString(5,""+ alS.get(0).getGradingStatus());
							uploadStatement1.bindString(6,""+ alS.get(0).getOnlineText().getText());
							
							if (alS.get(0).getFeedback() != null) {
								uploadStatement1.bindString(7,
										""+ alS.get(0).getFeedback().getGrade());
								uploadStatement1.bindString(8,
										""+ alS.get(0).getFeedback().getGradedOn());
								uploadStatement1.bindString(9,
										""+ alS.get(0).getFeedback().getGradedBy());
								uploadStatement1.bindString(10,
										""+ alS.get(0).getFeedback().getComment());
							} else {
								uploadStatement1.bindString(7, "");
								uploadStatement1.bindString(8, "");
								uploadStatement1.bindString(9, "");
								uploadStatement1.bindString(10, "");
							}
							uploadStatement1.bindString(11, ""+ as[k].getAssignmentServerId());
							uploadStatement1.bindString(12, ""+ as[k].getModName());
							uploadStatement1.execute();

							uploadStatement1.clearBindings();
						}

					}

				}
				// If anything above throws, this call is skipped and endTransaction rolls back
				// every grade-detail write from this call.
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}

			// Save the submission status of each assignment for the user
			for (int m = 0; m < as.length; m++) {
				ArrayList<AssignmentSubmission> alS = as[m].getSubmissions();
				if (alS.size() <= 0) {
					continue;
				}

				ContentValues cv_submit = new ContentValues();
				// This step records one submitted/not-submitted flag per user, assignment and
				// module in activities_users.
				syncLogger.log("course content sync ",
						"assignment grade value submit save data called for====> serverId--> "
								+ as[m].getAssignmentServerId());

				// user id
				cv_submit.put("user_id", ApplicationUtil.userId);
				
				// submit status
				if (alS.get(0).getSubmissionStatus() != null
						&& alS.get(0).getSubmissionStatus().equals("submitted")) {
					// Only the exact status "submitted" counts as 1. Null or any other value gives
					// 0.
					cv_submit.put("submitstatus", "1");
				} else {
					cv_submit.put("submitstatus", "0");
				}

				// check if content is stored in DB
				ArrayList<ArrayList<String>> assignments = new ArrayList<ArrayList<String>>();

				assignments = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"activities_users",
								new String[] { "server_id" },
								"user_id = " + quote(ApplicationUtil.userId)
										+ " AND server_id = " + quote(as[m].getAssignmentServerId())+" and mod_name="+quote(as[m].getModName()), context);

				if (assignments != null && !assignments.isEmpty()) {
					// update
					ApplicationUtil
							.getInstance()
							.updateDataInDB(
									"activities_users",
									cv_submit,
									context,
									"user_id = " + quote(ApplicationUtil.userId)
											+ " AND server_id = " + quote(as[m].getAssignmentServerId())+" and mod_name="+quote(as[m].getModName()), null);
				} else {
					// save data in DB
					cv_submit.put("server_id", as[m].getAssignmentServerId());
					// server_id is added only on insert. On update the WHERE clause already fixes
					// it.
					ApplicationUtil.getInstance().saveCourseInDB(
							"activities_users", null, cv_submit, context);
				}
			}

			// Save the submission itself in assignment_submit
			for (int i = 0; i < as.length; i++) {
				String assignmentType = "";
				ArrayList<AssignmentSubmission> alS = as[i].getSubmissions();
				if (alS.size() <= 0) {
					continue;
				}

				// The type is read from activities_config. When several config rows match, the
				// last one decides. A "true" file flag always wins over online text for the same
				// row.
				ArrayList<ArrayList<String>> aList = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"activities_config",
								new String[] {
										"is_online_type",
										"is_file_type" },
								"assignment_server_id=" + quote(as[i].getAssignmentServerId())+" and mod_name="+quote(as[i].getModName()), context);

				if (aList != null && !aList.isEmpty()) {
					for (int j = 0; j < aList.size(); j++) {
						String submissionType = aList.get(j).get(0);
						String File = aList.get(j).get(1);
						if (submissionType != null
								&& submissionType.equals("true")) {
							// Example: online text only gives "online_text|||", which is trimmed
							// below to "online_text". Any file flag gives "file". No config row
							// leaves the type as "".
							assignmentType = "online_text|||";
						}
						if (File != null && File.equals("true")) {
							assignmentType = "file";
						}
					}
					
					if (assignmentType.contains("|||")) {
						assignmentType = assignmentType.substring(0, assignmentType.length() - 3);
					}
				}

				ContentValues cv = new ContentValues();
				String file_name = "";
				// File names are joined with "|||". Example: a.pdf and b.doc give
				// "a.pdf|||b.doc|||", which is trimmed to "a.pdf|||b.doc" and then URL-decoded as
				// a whole. With no files, file_name is left out of cv, so an update keeps the
				// stored value.
				ArrayList<FileAttachment> faAL = alS.get(0).getFiles();
				for (int j = 0; j < faAL.size(); j++) {
					file_name += faAL.get(j).getFileName() + "|||";
				}
				
				if (file_name != null && !file_name.equals("") && file_name.length() > 3) {
					file_name = file_name.substring(0, file_name.length() - 3);
					cv.put("file_name", URLDecoder.decode(file_name, "UTF-8"));
				}
				cv.put("user_id", ApplicationUtil.userId);
				cv.put("submit_id", alS.get(0).getSubmissionId());
				cv.put("text", ""+ alS.get(0).getOnlineText().getText());
				cv.put("mod_name", as[i].getModName());
				cv.put("type", assignmentType);
				cv.put("available_time", alS.get(0).getTimeModified());
				// Rows written from the server are always marked as submitted with status 1.
				cv.put("is_submit", "1");
				cv.put("status", "1");
				
				
				// check if content is stored in DB
				ArrayList<ArrayList<String>> assignments = new ArrayList<ArrayList<String>>();
				assignments = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"assignment_submit",
								new String[] {"server_id", "status"},
								"user_id = "+ quote(ApplicationUtil.userId)
										+ " AND server_id = " + quote(as[i].getAssignmentServerId())+" and mod_name="+quote(as[i].getModName()), context);

				// The update runs once for each matching row, always with the same WHERE clause. A
				// row whose status is "0" is never overwritten. Null, blank and any other non-"0"
				// status are replaced.
				if (assignments != null && !assignments.isEmpty()) {
					
					for (int k = 0; k < assignments.size(); k++) {
						String assignmentStatus = assignments.get(k).get(1);
						if (assignmentStatus != null && !assignmentStatus.equals("0")) {
							ApplicationUtil
									.getInstance()
									.updateDataInDB(
											"assignment_submit",
											cv,
											context,
											"user_id = " + quote(ApplicationUtil.userId)
													+ " AND server_id = " + quote(as[i].getAssignmentServerId())+" and mod_name="+quote(as[i].getModName()), null);
						} else if (assignmentStatus == null) {
							logger.warn("assignment module else for assignment status IS NULL === " + assignmentStatus);
							ApplicationUtil
									.getInstance()
									.updateDataInDB(
											"assignment_submit",
											cv,
											context,
											"user_id = " + quote(ApplicationUtil.userId)
													+ " AND server_id = " + quote(as[i].getAssignmentServerId())+" and mod_name="+quote(as[i].getModName()), null);
						} else {
							logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== " + assignmentStatus);
							if (assignmentStatus.trim().equals("")) {
							
								ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"assignment_submit",
												cv,
												context,
												"user_id = " + quote(ApplicationUtil.userId)
														+ " AND server_id = " + quote(as[i].getAssignmentServerId())+" and mod_name="+quote(as[i].getModName()), null);
							}
							else {
								logger.warn("assignment module else for assignment status === " + assignmentStatus);
								
							}
						}

						
					}
				}
				else {
					logger.warn("assignment module else for assignment inside main else when no record are there");
					// server_id is needed only for the insert, because the update paths key on it
					// in the WHERE clause.
					cv.put("status", "1");
					cv.put("server_id", as[i].getAssignmentServerId());
					ApplicationUtil.getInstance().saveCourseInDB(
							"assignment_submit", null, cv, context);
				}
			}

			// Save assignment grade files for submissions
			try {
				database2.beginTransactionNonExclusive();
				String insertSql = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)";
				SQLiteStatement uploadStatement = database2
						.compileStatement(insertSql);
				String sql = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";
				SQLiteStatement uploadStatement1 = database2
						.compileStatement(sql);

				for (int k = 0; k < as.length; k++) {
					ArrayList<AssignmentSubmission> alS = as[k].getSubmissions();
					if (alS.size() <= 0) {
						continue;
					}

					ArrayList<FileAttachment> faAL = alS.get(0).getFiles();

					for (int d = 0; d < faAL.size(); d++) {

						// An existing file row is found by assignment, type 'submission' and file
						// id, without the user. The UPDATE below also needs user_id to match, so a
						// row found for another user is not changed.
						ArrayList<ArrayList<String>> assignmentsgradefilesList = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"assignment_grade_files",
										new String[] { "assignment_server_id" },
										"assignment_server_id="
												+ quote(as[k].getAssignmentServerId())
												+ " and module_file_type='submission' and file_id="
												+ quote(faAL.get(d).getFileId()), context);

						if (assignmentsgradefilesList == null
								|| assignmentsgradefilesList.isEmpty()) {

							// These values are bound without the "" + prefix, so file id, size,
							// name and userId must be non-null, because bindString rejects null.
							uploadStatement.bindString(1, as[k].getAssignmentServerId());
							uploadStatement.bindString(2,
									"submission");
							// The stored URL always gets "?forcedownload=1" appended. The
							// sync-table rows below store the same form in "method".
							uploadStatement.bindString(3, ""
									+ faAL.get(d).getFileUrl()
									+ "?forcedownload=1");
							uploadStatement.bindString(4,
									faAL.get(d).getFileSize());
							uploadStatement.bindString(5,
									faAL.get(d).getFileId());
							uploadStatement.bindString(6,
									faAL.get(d).getFileName());
							uploadStatement
									.bindString(7, ApplicationUtil.userId);

							uploadStatement.execute();
							uploadStatement.clearBindings();
						} else {

							uploadStatement1.bindString(1, ""
									+ faAL.get(d).getFileUrl()
									+ "?forcedownload=1");
							uploadStatement1.bindString(2,
									faAL.get(d).getFileSize());
							uploadStatement1.bindString(3,
									faAL.get(d).getFileName());
							uploadStatement1.bindString(4, as[k].getAssignmentServerId());
							uploadStatement1
									.bindString(5, "submission");
							uploadStatement1.bindString(6,
									faAL.get(d).getFileId());
							uploadStatement1.bindString(7,
									ApplicationUtil.userId);

							uploadStatement1.execute();
							uploadStatement1.clearBindings();
						}
					}
				}

				// As with the first block, a throw before this point rolls back every submission
				// file row written by this call.
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}

			// Register submission files in the sync table
			for (int j = 0; j < as.length; j++) {
				ArrayList<AssignmentSubmission> alA = as[j].getSubmissions();
				if (alA.size() <= 0) {
					continue;
				}

				ArrayList<FileAttachment> faA = alA.get(0).getFiles();

				for (int v = 0; v < faA.size(); v++) {
					ContentValues filecv = new ContentValues();
					File f1 = new File(
							storagePath
									+ File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator
									+ "content"
									+ File.separator,
									faA.get(v).getFileName());
					if (f1.exists()) {
						syncLogger
								.log("course content sync ",
										"Fileeee-->checkFileStatus-----> update to 1");
						filecv.put("status", "1");
					} else {
						syncLogger
								.log("course content sync ",
										"Fileeee-->checkFileStatus-----> update to 0");
						filecv.put("status", "0");
					}
					filecv.put("method", ""
							+ faA.get(v).getFileUrl() + "?forcedownload=1");
					filecv.put("name", faA.get(v).getFileName());
					filecv.put("is_upload", "D");
					filecv.put("time_stamp",
							ApplicationUtil.getCurrentUnixTime());
					filecv.put("total_file_size",
							faA.get(v).getFileSize());
					filecv.put("module_name", "submission");

					// check if content is stored in DB
					ArrayList<ArrayList<String>> assignments = new ArrayList<ArrayList<String>>();
					// Submission files are keyed in sync_table by file id and module_name
					// 'submission'. The same id under 'feedback' counts as a separate row.
					assignments = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"sync_table",
									null,
									"server_id="
											+ quote(faA.get(v).getFileId()) + " and module_name='submission'", context);
					syncLogger
					.log("course content sync ", "sync_table data server_id='"
							+ faA.get(v).getFileId()
							+ "' and method ='"
							+ faA.get(v).getFileUrl()
							+ "'");

					if (assignments != null && !assignments.isEmpty()) {
						// update
						syncLogger.log("course content sync ",
								"sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB(
								"sync_table", filecv, context,
								"server_id=" + quote(faA.get(v).getFileId())
								+ " and module_name='submission'", null);
					} else {
						// save data in DB
						filecv.put("server_id",
								faA.get(v).getFileId());
						ApplicationUtil.getInstance().saveCourseInDB(
								"sync_table", null, filecv, context);
					}

				}
			}
			
			
			// Save assignment grade files for feedback
			try {
				// Same as the submission file block, with module_file_type 'feedback'. It runs
				// only when the first submission has feedback.
				database2.beginTransactionNonExclusive();
				String insertSql = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)";
				SQLiteStatement uploadStatement = database2
						.compileStatement(insertSql);
				String sql = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";
				SQLiteStatement uploadStatement1 = database2
						.compileStatement(sql);

				for (int k = 0; k < as.length; k++) {
					ArrayList<AssignmentSubmission> alS = as[k].getSubmissions();
					if (alS.size() <= 0) {
						continue;
					}
					// A null first submission or null feedback skips this assignment here, unlike
					// the earlier blocks, which would throw.
					if(alS.get(0) != null && alS.get(0).getFeedback() != null) {
						ArrayList<FeedbackFile> ffFF = alS.get(0).getFeedback().getFiles();
						
						for (int d = 0; d < ffFF.size(); d++) {

							ArrayList<ArrayList<String>> assignmentsgradefilesList = ApplicationUtil
									.getInstance()
									.uploadListFromDB(
											"assignment_grade_files",
											new String[] { "assignment_server_id" },
											"assignment_server_id="
													+ quote(as[k].getAssignmentServerId())
													+ " and module_file_type='feedback' and file_id="+quote(ffFF.get(d).getFileId()), context);
							
							if (assignmentsgradefilesList == null
									|| assignmentsgradefilesList.isEmpty()) {
	
								uploadStatement.bindString(1, as[k].getAssignmentServerId());
								uploadStatement.bindString(2, "feedback");
								uploadStatement.bindString(3, ""+ ffFF.get(d).getFileUrl()+ "?forcedownload=1");
								uploadStatement.bindString(4, ffFF.get(d).getFileSize());
								uploadStatement.bindString(5, ffFF.get(d).getFileId());
								uploadStatement.bindString(6, ffFF.get(d).getFileName());
								uploadStatement.bindString(7, ApplicationUtil.userId);
	
								uploadStatement.execute();
								uploadStatement.clearBindings();
							} else {
	
								uploadStatement1.bindString(1, ""+ ffFF.get(d).getFileUrl()+ "?forcedownload=1");
								uploadStatement1.bindString(2, ffFF.get(d).getFileSize());
								uploadStatement1.bindString(3, ffFF.get(d).getFileName());
								uploadStatement1.bindString(4, as[k].getAssignmentServerId());
								uploadStatement1.bindString(5, "feedback");
								uploadStatement1.bindString(6, ffFF.get(d).getFileId());
								uploadStatement1.bindString(7, ApplicationUtil.userId);
	
								uploadStatement1.execute();
								uploadStatement1.clearBindings();
							}
						}
					}
				}

				// A throw before this point rolls back only the feedback file rows. Submission
				// file rows are already committed.
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}

			// Register feedback files in the sync table
			for (int j = 0; j < as.length; j++) {
				ArrayList<AssignmentSubmission> alA = as[j].getSubmissions();
				if (alA.size() <= 0) {
					continue;
				}
				if(alA.get(0) != null && alA.get(0).getFeedback() != null) {
					ArrayList<FeedbackFile> ffFF = alA.get(0).getFeedback().getFiles();
	
					for (int v = 0; v < ffFF.size(); v++) {
						ContentValues filecv = new ContentValues();
						// Feedback files are looked for in the same content folder as submission
						// files. Only module_name tells them apart in sync_table.
						File f1 = new File(storagePath+ File.separator + ApplicationConstant.FOLDER_NAME+ File.separator+ "content"+ File.separator, ffFF.get(v).getFileName());
						if (f1.exists()) {
							syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
							filecv.put("status", "1");
						} else {
							syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
							filecv.put("status", "0");
						}
						filecv.put("method", ""+ ffFF.get(v).getFileUrl() + "?forcedownload=1");
						filecv.put("name", ffFF.get(v).getFileName());
						filecv.put("is_upload", "D");
						filecv.put("time_stamp",ApplicationUtil.getCurrentUnixTime());
						filecv.put("total_file_size", ffFF.get(v).getFileSize());
						filecv.put("module_name", "feedback");
	
						// check if content is stored in DB
						ArrayList<ArrayList<String>> assignments = new ArrayList<ArrayList<String>>();
						assignments = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"sync_table",
										null,
										"server_id="+ quote(ffFF.get(v).getFileId()) + " and module_name='feedback'", context);
						syncLogger.log("course content sync ", "sync_table data server_id='" + ffFF.get(v).getFileId() + "' and method ='"	+ ffFF.get(v).getFileUrl() + "'");
	
						if (assignments != null && !assignments.isEmpty()) {
							// update
							syncLogger.log("course content sync ",	"sync_table data update");
							ApplicationUtil.getInstance().updateDataInDB(
									"sync_table", filecv, context,
									"server_id=" + quote(ffFF.get(v).getFileId())+ " and module_name='feedback'", null);
						} else {
							// save data in DB
							filecv.put("server_id", ffFF.get(v).getFileId());
							ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, filecv, context);
						}
	
					}
				}
			}
			
			// Queue the images of the online text for download
			for (int l = 0; l < as.length; l++) {
				ArrayList<AssignmentSubmission> alA = as[l].getSubmissions();
				if (alA.size() <= 0) {
					continue;
				}
				// Images embedded in the online text are queued in sync_image for download.
				if(alA.get(0) != null && alA.get(0).getOnlineText() != null) {
					ArrayList<ImageAttachment> lAI = alA.get(0).getOnlineText().getImages();
					
					for (int d = 0; d < lAI.size(); d++) {
						// local_url is relative to storagePath and uses the URL-decoded name. The
						// existence check just below uses the name as getImageFileName returned
						// it.
						String image_name_decoded = ApplicationUtil.getImageFileName(lAI.get(d).getUrl());
						String new_local_url = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator + "content"
								+ File.separator + "image"
								+ File.separator
								+ URLDecoder.decode(image_name_decoded, "UTF-8");
	
						ContentValues cv = new ContentValues();
						File f1 = new File(storagePath
								+ File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ "image"
								+ File.separator
								+ image_name_decoded);
						if (f1.exists()) {
							syncLogger
									.log("course content sync ",
											"Fileeee-->checkFileStatus-----> update to 1");
							cv.put("status", "1");
						} else {
							syncLogger
									.log("course content sync ",
											"Fileeee-->checkFileStatus-----> update to 0");
							cv.put("status", "0");
						}
	
						ContentValues cv1 = new ContentValues();
						cv1.put("method", ""+ lAI.get(d).getUrl()+ "?forcedownload=1");
						cv1.put("local_url", new_local_url);
						cv1.put("is_upload", "D");
						// Rows written here always start with status 0, so every queued image is
						// downloaded again.
						cv1.put("status", "0");
						cv1.put("file_type", "image");
						cv1.put("time_stamp",
								ApplicationUtil.getCurrentUnixTime());
						cv1.put("file_name", URLDecoder.decode(
								image_name_decoded, "UTF-8"));
						// Fixed course and topic ids plus image_type 'online_assignment' mark
						// these images as belonging to assignments and not to any course topic.
						cv1.put("course_id", "1");
						cv1.put("topic_id", 0);
						cv1.put("image_type","online_assignment");
						cv1.put("survey_question_id", "0");
						cv1.put("total_size", lAI.get(d).getFileSize());
	
						// check if content is stored in DB
						ArrayList<ArrayList<String>> assignments = new ArrayList<ArrayList<String>>();
						assignments = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"sync_image",
										null,
										"method="+ quote(lAI.get(d).getUrl())+ " and image_type = 'online_assignment'", context);
						
						syncLogger.log("course content sync ", "sync_image data method='"+ lAI.get(d).getUrl()+ "?forcedownload=1"
								+ "' and image_type ='online_assignment'");
	
						// A match updates the row found by the suffixed URL and the image type.
						// Otherwise a new row is inserted with cv1 as built above.
						if (assignments != null && !assignments.isEmpty()) {
							// update
							syncLogger.log("course content sync ",
									"sync_image data update");
							ApplicationUtil
									.getInstance()
									.updateDataInDB(
											"sync_image",
											cv1,
											context,
											"method="
													+ quote(lAI.get(d).getUrl()
													+ "?forcedownload=1") + " and image_type='online_assignment'", null);
						} else {
							// save data in DB
							ApplicationUtil.getInstance().saveCourseInDB(
									"sync_image", null, cv1, context);
						}
	
					}
				}
			}

		} catch (Exception e) {
			// The exception is rethrown unchanged, so the caller sees the first failure. Steps
			// that were already committed are not undone.
			throw e;
		}

		return true;
	}

}
