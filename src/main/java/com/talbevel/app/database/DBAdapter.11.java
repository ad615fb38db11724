package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.db.DatabaseHelper;
import app.log.AppLogger;
import core.lib.app.model.AssignmentGrade;
import core.lib.app.model.AssignmentSubmission;
import core.lib.app.model.FeedbackFile;
import core.lib.app.model.FileAttachment;
import core.lib.app.model.ImageAttachment;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import okhttp3.OkHttpClient;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
	public static AppLogger syncLogger;

	public static String storagePath;
	public static String serverUrl;
	public static SQLiteDatabase database2;
	public static Object lock = new Object();
	
	public DatabaseHelper helper;
	
	public static OkHttpClient httpClient;
	public Logger logger = null;
	
	
	// Saves the assignment grades: writes grade rows, submission and feedback files,
	// and images, then records the checksum for the sync.
	public synchronized boolean saveAssignmentGrades(AssignmentGrade[] assignmentGrade, Context context, String checksumValue)
			throws Exception {
		boolean isSaved = false;

		try {
			ArrayList<String> assignmentCheckSum = new ArrayList<>();
			ArrayList<ArrayList<String>> grades;
			try {
				database2.beginTransactionNonExclusive();
				SQLiteStatement sqlStatementAssignmentGradeDetail = database2
						.compileStatement("INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name,str_grade) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

				// key 3 matches the row on userid too and does not update str_grade
				String sqlStatementUpdateString;
				// checkApplicationDifferenceKey is read again at every later branch; the update
				// text chosen here and the bind positions chosen further down must agree, so every
				// check has to return the same value for the whole call.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
					// In this form str_grade is not set, so parameters 1 to 10 are the data and
					// 11, 12 and 13 are assignment_server_id, mod_name and userid.
					sqlStatementUpdateString = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=? and userid=?";
				} else {
					// In this form parameter 11 is str_grade and 12 and 13 are
					// assignment_server_id and mod_name; no userid is matched, so the update
					// touches every user's row for that assignment.
					sqlStatementUpdateString = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=?,str_grade=? where assignment_server_id=? and mod_name=?";
				}
				SQLiteStatement sqlStatementAssignmentGradeDetailUpdate = database2
						.compileStatement(sqlStatementUpdateString);
				// With no access token or no connection the loop is skipped, yet the transaction
				// is still marked successful and the later steps still run over the same array.
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {

					for (int i = 0; i < assignmentGrade.length; i++) {

						ArrayList<AssignmentSubmission> submissions = assignmentGrade[i].getSubmissions();

						if (submissions.size() > 0) {

							// Only the first submission of each grade is read, here and in every
							// later loop; its timeModified feeds the checksum computed at the end.
							assignmentCheckSum.add(submissions.get(0).getTimeModified());

							if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
								grades = ApplicationUtil
										.getInstance()
										.uploadListFromDB(
												"assignment_grade_detail",
												new String[] { "assignment_server_id" },
												"mod_name=" + sqlValue(assignmentGrade[i].getModName()) + " and " +
														"assignment_server_id=" + sqlValue(assignmentGrade[i].getServerId()) + " and userid="
														+ sqlValue(ApplicationUtil.userId),
												context);
							} else {
								grades = ApplicationUtil
										.getInstance()
										.uploadListFromDB(
												"assignment_grade_detail",
												new String[] { "assignment_server_id" },
												"mod_name=" + sqlValue(assignmentGrade[i].getModName()) + " and assignment_server_id="
														+ sqlValue(assignmentGrade[i].getServerId()),
												context);
							}
							// The existence check selects on the same keys as the update that
							// would follow, so a row is inserted only when the update would match
							// nothing.
							if (grades == null || grades.isEmpty()) {


								// Every value goes through string concatenation, so a null field
								// is stored as the text "null" and not as SQL NULL.
								sqlStatementAssignmentGradeDetail
										.bindString(
												1,
												ApplicationUtil.userId
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												2,
												assignmentGrade[i].getServerId()
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												3,
												submissions.get(0).getAttemptNumber()
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												4,
												submissions.get(0).getTimeCreated()
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												5,
												submissions.get(0).getTimeModified()
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												6,
												submissions.get(0).getSubmissionStatus()
														+ "");
								sqlStatementAssignmentGradeDetail
										.bindString(
												7,
												submissions.get(0).getGradingStatus()
														+ "");
								// getOnlineText() is dereferenced without a check here and in the
								// submit loop, although the image loop guards it against null.
								sqlStatementAssignmentGradeDetail.bindString(8,
										submissions.get(0).getOnlineText().getText() + "");
								if (submissions.get(0).getGradeInfo() != null) {
									sqlStatementAssignmentGradeDetail
											.bindString(
													9,
													submissions.get(0).getGradeInfo().getGrade()
															+ "");
									sqlStatementAssignmentGradeDetail
											.bindString(
													10,
													submissions.get(0).getGradeInfo().getGradedOn()
															+ "");
									sqlStatementAssignmentGradeDetail
											.bindString(
													11,
													submissions.get(0).getGradeInfo().getGradedBy()
															+ "");
									sqlStatementAssignmentGradeDetail
											.bindString(
													12,
													submissions.get(0).getGradeInfo().getFeedbackComment()
															+ "");
								} else {
									sqlStatementAssignmentGradeDetail
											.bindString(9, "");
									sqlStatementAssignmentGradeDetail
											.bindString(10, "");
									sqlStatementAssignmentGradeDetail
											.bindString(11, "");
									sqlStatementAssignmentGradeDetail
											.bindString(12, "");
								}
								sqlStatementAssignmentGradeDetail.bindString(
										13, assignmentGrade[i].getModName() + "");
								// When there is no grade info or no string grade, parameter 14
								// stays unbound; after clearBindings that leaves it NULL for this
								// row.
								if (submissions.get(0).getGradeInfo() != null
										&& submissions.get(0).getGradeInfo().getStrGrade() != null) {
									sqlStatementAssignmentGradeDetail.bindString(
											14, submissions.get(0).getGradeInfo().getStrGrade());
								}
								// clearBindings follows each execute so values from one grade
								// cannot carry over into the next row's unbound parameters.
								sqlStatementAssignmentGradeDetail.execute();
								sqlStatementAssignmentGradeDetail
										.clearBindings();
							} else {

								sqlStatementAssignmentGradeDetailUpdate
										.bindString(
												1,
												(submissions.get(0).getAttemptNumber()
														+ ""));
								sqlStatementAssignmentGradeDetailUpdate
										.bindString(
												2,
												(submissions.get(0).getTimeCreated()
														+ ""));
								sqlStatementAssignmentGradeDetailUpdate
										.bindString(
												3,
												(submissions.get(0).getTimeModified()
														+ ""));
								sqlStatementAssignmentGradeDetailUpdate
										.bindString(
												4,
												(submissions.get(0).getSubmissionStatus()
														+ ""));
								sqlStatementAssignmentGradeDetailUpdate
										.bindString(
												5,
												(submissions.get(0).getGradingStatus()
														+ ""));
								sqlStatementAssignmentGradeDetailUpdate
										.bindString(6, submissions.get(0).getOnlineText()
												.getText() + "");
								if (submissions.get(0).getGradeInfo() != null) {
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(
													7,
													submissions.get(0).getGradeInfo().getGrade()
															+ "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(
													8,
													submissions.get(0).getGradeInfo().getGradedOn()
															+ "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(
													9,
													submissions.get(0).getGradeInfo().getGradedBy()
															+ "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(
													10,
													submissions.get(0).getGradeInfo().getFeedbackComment()
															+ "");
									// Bound only outside key 3 because in the key 3 statement
									// position 11 is assignment_server_id, bound below.
									if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
										sqlStatementAssignmentGradeDetailUpdate
												.bindString(
														11,
														submissions.get(0)
																.getGradeInfo().getStrGrade() + "");
									}
								} else {
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(7, "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(8, "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(9, "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(10, "");
									if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
										sqlStatementAssignmentGradeDetailUpdate
												.bindString(11, "");
									}
								}

								// The key columns are bound last because their positions depend on
								// which update text was compiled.
								if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(11, assignmentGrade[i]
													.getServerId() + "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(12, assignmentGrade[i]
													.getModName() + "");
									// Key 3 matches on the submission's own user id here, while
									// the existence check above used ApplicationUtil.userId; the
									// two can differ.
									sqlStatementAssignmentGradeDetailUpdate.bindString(
											13, submissions.get(0).getUserId() + "");
								} else {
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(12, assignmentGrade[i]
													.getServerId() + "");
									sqlStatementAssignmentGradeDetailUpdate
											.bindString(13, assignmentGrade[i]
													.getModName() + "");
								}
								sqlStatementAssignmentGradeDetailUpdate
										.execute();
								sqlStatementAssignmentGradeDetailUpdate
										.clearBindings();
							}

						}

					}
				}

				// Each block ends with setTransactionSuccessful before the finally runs
				// endTransaction, so any exception rolls back only that block; work committed by
				// earlier blocks stays.
				database2.setTransactionSuccessful();
			}

			catch (Exception ex) {
				throw ex;
			} finally {
				database2.endTransaction();
			}

			// save the submit status in activities_users
			for (int i = 0; i < assignmentGrade.length; i++) {
				ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
						.getSubmissions();

				if (assgSubmissions.size() > 0) {
					ContentValues contentValuesTextInsert = new ContentValues();

					syncLogger.log("course content sync ",
							"assignment grade value submit save data called for====> serverId--> "
									+ assignmentGrade[i].getServerId());
					contentValuesTextInsert.put("user_id",
							ApplicationUtil.userId);
					
					// Only the exact status "submitted" counts as submitted; any other value,
					// including null, stores 0 in both columns.
					if ((assgSubmissions.get(0).getSubmissionStatus() != null) && assgSubmissions.get(0).getSubmissionStatus().equals("submitted")) {
						contentValuesTextInsert.put("submitstatus", "1");
						contentValuesTextInsert.put("is_submit", "1");
					} else {
						contentValuesTextInsert.put("submitstatus", "0");
						contentValuesTextInsert.put("is_submit", "0");
					}
						
					ArrayList<ArrayList<String>> activityUser = new ArrayList<ArrayList<String>>();

					activityUser = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"activities_users",
									new String[] { "server_id" },
									"user_id = " + sqlValue(ApplicationUtil.userId)
											+ " AND " + "server_id = "
											+ sqlValue(assignmentGrade[i].getServerId())
											+ " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
									context);

					if (activityUser == null || activityUser.isEmpty()) {
						// server_id is added only on insert; an update matches on it already, so
						// it is left out of the values.
						contentValuesTextInsert.put("server_id",
								assignmentGrade[i].getServerId());
						ApplicationUtil
								.getInstance()
								.saveCourseInDB(
										"activities_users",
										null, contentValuesTextInsert, context);

					} else {
						ApplicationUtil
								.getInstance()
								.updateDataInDB(
										"activities_users",
										contentValuesTextInsert,
										context,
										"user_id = "
												+ sqlValue(ApplicationUtil.userId)
												+ " AND "
												+ "server_id = "
												+ sqlValue(assignmentGrade[i].getServerId())
												+ " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
										null);
					}
				}
			}

			// save the submitted text and files in assignment_submit
			for (int i = 0; i < assignmentGrade.length; i++) {
				ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
						.getSubmissions();

				if (assgSubmissions.size() > 0) {
					String type = "";

					// read the submission type from activities_config
					ArrayList<ArrayList<String>> assignmentConfig = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"activities_config",
									new String[] { "is_online_type",
											"is_file_type" },
									"assignment_server_id="
											+ sqlValue(assignmentGrade[i].getServerId())
											+ " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
									context);

					if (assignmentConfig != null && !assignmentConfig.isEmpty()) {
						// With several config rows the last row wins, and within a row the file
						// flag overwrites the online flag. For example online "true" and file
						// "true" give "file".
						for (int iFor = 0; iFor < assignmentConfig.size(); iFor++) {
							String is_online_type = assignmentConfig.get(iFor)
									.get(0), is_file_type = assignmentConfig
									.get(iFor).get(1);

							if (is_online_type != null
									&& is_online_type.equals("true")) {
								type = "online_text|||";
							}
							if (is_file_type != null
									&& is_file_type.equals("true")) {
								type = "file";
							}
						}

						// Strips the trailing "|||" separator, so "online_text|||" becomes
						// "online_text".
						if (type.contains("|||")) {
							type = type.substring(0, type.length() - 3);
						}
					}

					ContentValues contentValuesTextInsert = new ContentValues();
					String file = "";

					// join the submitted file names
					ArrayList<FileAttachment> submissionFiles = assgSubmissions.get(0).getFiles();
					for (int iFor = 0; iFor < submissionFiles.size(); iFor++) {
						// Names are joined with a "|||" separator after each one, so "a.pdf" and
						// "b.pdf" become "a.pdf|||b.pdf|||" before the last three characters are
						// cut off below.
						file += submissionFiles.get(iFor).getFileName() + "|||";
					}

					// More than three characters means at least one name was added; with no files,
					// file_name is left out of the values and an existing value is not
					// overwritten.
					if (file != null && !file.equals("") && file.length() > 3) {
						contentValuesTextInsert.put("file_name",
								URLDecoder.decode(file.substring(0, file.length() - 3), "UTF-8"));
					}

					contentValuesTextInsert.put("user_id",
							ApplicationUtil.userId);
					contentValuesTextInsert.put("submit_id",
							assgSubmissions.get(0).getUserId());
					contentValuesTextInsert.put("text",
							assgSubmissions.get(0).getOnlineText().getText() + "");
					contentValuesTextInsert.put("mod_name", assignmentGrade[i].getModName());
					contentValuesTextInsert.put("type", type);
					contentValuesTextInsert.put("available_time",
							assgSubmissions.get(0).getTimeModified());
					contentValuesTextInsert.put("is_submit", "1");
					contentValuesTextInsert.put("status", "1");

					ArrayList<ArrayList<String>> activityUser = new ArrayList<ArrayList<String>>();

					activityUser = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"assignment_submit",
									new String[] { "server_id", "status" },
									"user_id = "
											+ sqlValue(ApplicationUtil.userId)
											+ " AND "
											+ "server_id = "
                                            + sqlValue(assignmentGrade[i].getServerId())
                                            + " and mod_name=" + sqlValue(assignmentGrade[i].getModName()), context);

					if (activityUser == null || activityUser.isEmpty()) {
						logger.warn("assignment module else for assignment inside main else when no record are there");
						// "status" is already 1 from above; the insert path repeats it.
						contentValuesTextInsert.put("status", "1");
						contentValuesTextInsert.put("server_id",
								assignmentGrade[i].getServerId());
						ApplicationUtil.getInstance().saveCourseInDB(
								"assignment_submit",
								null, contentValuesTextInsert, context);

					} else {
						// Every matching row causes an update with the same where clause, so two
						// matching rows rewrite them all twice.
						for (int k = 0; k < activityUser.size(); k++) {
							String assignmentStatus = activityUser.get(k).get(
									1);

							// A status that is non-null and not "0", or null, or blank, leads to
							// an update. Only a status of "0" is left untouched and just logged.
							if ((assignmentStatus != null)
									&& !assignmentStatus.equals("0")) {
								ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"assignment_submit",
												contentValuesTextInsert,
												context,
												"user_id = "
														+ sqlValue(ApplicationUtil.userId)
														+ " AND "
														+ "server_id = "
                                                        + sqlValue(assignmentGrade[i].getServerId())
                                                        + " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
												null);

							} else if (assignmentStatus == null) {
								logger.warn("assignment module else for assignment status IS NULL === " + assignmentStatus);
								ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"assignment_submit",
												contentValuesTextInsert,
												context,
												"user_id = "
														+ sqlValue(ApplicationUtil.userId)
														+ " AND "
														+ "server_id = "
                                                        + sqlValue(assignmentGrade[i].getServerId())
                                                        + " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
												null);
							} else {
								logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== " + assignmentStatus);

								if (assignmentStatus.trim().equals("")) {
									ApplicationUtil
											.getInstance()
											.updateDataInDB(
													"assignment_submit",
													contentValuesTextInsert,
													context,
													"user_id = "
															+ sqlValue(ApplicationUtil.userId)
															+ " AND "
															+ "server_id = "
                                                            + sqlValue(assignmentGrade[i].getServerId())
                                                            + " and mod_name=" + sqlValue(assignmentGrade[i].getModName()),
													null);
								} else {
									logger.warn("assignment module else for assignment status === " + assignmentStatus);

								}
							}

						}
					}
				}
			}

			try {
				database2.beginTransactionNonExclusive();

				SQLiteStatement sqlStatementAssignmentGradeFileInsert = database2
						.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id, status, submit_user_id, mod_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,?)");
				String sqlStatementForUpdateData = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=?, file_id=? where assignment_server_id=? and module_file_type = ? and user_id = ? and mod_name=? and submit_user_id=?";
				// The compiled update statement is never kept or executed; only the insert below
				// writes rows.
				database2.compileStatement(sqlStatementForUpdateData);

				// bind submission file data
				for (int i = 0; i < assignmentGrade.length; i++) {
					ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
							.getSubmissions();

					if (assgSubmissions.size() > 0) {
						ArrayList<FileAttachment> attachmentFile = assgSubmissions
								.get(0).getFiles();
						// Old submission files for this assignment and module are deleted only
						// when new ones are present, so an empty list keeps the stored rows.
						if (attachmentFile != null && !attachmentFile.isEmpty()) {
							ApplicationUtil
									.getInstance()
									.deleteRowInTable(
											"assignment_grade_files",
											" where assignment_server_id="
                                                    + sqlValue(assignmentGrade[i].getServerId())
                                                    + " and module_file_type='"
                                                    + "submission"
                                                    + "' and mod_name=" + sqlValue(assignmentGrade[i].getModName()), context);
						} else {
							logger.warn("assignment submission are not there in database so no need to delete");
						}
						// attachmentFile is dereferenced here and in the loop below even when the
						// null check above failed.
						logger.warn("assignment delete the grade files inside assignmentsaveserver submissions== "+attachmentFile.size());

						for (int iFor = 0; iFor < attachmentFile.size(); iFor++) {
							sqlStatementAssignmentGradeFileInsert.bindString(1,
									assignmentGrade[i].getServerId());
							sqlStatementAssignmentGradeFileInsert.bindString(
									2, "submission");
							// "?forcedownload=1" is appended to every stored file URL; the sync
							// rows below use the same suffix.
							sqlStatementAssignmentGradeFileInsert.bindString(
									3,
									attachmentFile.get(iFor).getFileUrl()
											+ "?forcedownload=1");
							sqlStatementAssignmentGradeFileInsert.bindString(
									4, attachmentFile.get(iFor).getFileSize());
							sqlStatementAssignmentGradeFileInsert.bindString(
									5, attachmentFile.get(iFor).getFileId());
							sqlStatementAssignmentGradeFileInsert.bindString(
									6, attachmentFile.get(iFor).getFileName());
							sqlStatementAssignmentGradeFileInsert.bindString(
									7, ApplicationUtil.userId);
							// Submission file rows start with status 0.
							sqlStatementAssignmentGradeFileInsert.bindString(8,
									"0");
							sqlStatementAssignmentGradeFileInsert.bindString(9, assgSubmissions.get(0).getUserId());
							sqlStatementAssignmentGradeFileInsert.bindString(10, assignmentGrade[i].getModName());

							sqlStatementAssignmentGradeFileInsert.execute();
							sqlStatementAssignmentGradeFileInsert
									.clearBindings();
						}
					}
				}

				database2.setTransactionSuccessful();
			}

			catch (Exception ex) {
				throw ex;
			} finally {
				database2.endTransaction();
			}

			try {
				database2.beginTransactionNonExclusive();

				SQLiteStatement sqlStatementAssignmentGradeFileFeedbackInsert = database2
						.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)");
				String sqlStatementForUpdateData = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";
				database2.compileStatement(sqlStatementForUpdateData);

				// bind feedback file data
				for (int i = 0; i < assignmentGrade.length; i++) {
					ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
							.getSubmissions();

					if (assgSubmissions.size() > 0
							&& assgSubmissions.get(0) != null
							&& assgSubmissions.get(0).getGradeInfo() != null

					) {

						// Feedback rows are deleted by assignment id alone, without mod_name or
						// user, and then reinserted, so every feedback row for that id is
						// replaced.
						ApplicationUtil
								.getInstance()
								.deleteRowInTable(
										"assignment_grade_files",
										" where assignment_server_id="
												+ sqlValue(assignmentGrade[i].getServerId())
												+ " and module_file_type='"
												+ "feedback" + "'", context);

						ArrayList<FeedbackFile> feedbackFiles = assgSubmissions
								.get(0).getGradeInfo().getFeedbackFiles();

						for (int iFor = 0; iFor < feedbackFiles.size(); iFor++) {
							// save files path
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(1, assignmentGrade[i].getServerId());
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(2, "feedback");
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(3,
											feedbackFiles.get(iFor).getFileUrl()
													+ "?forcedownload=1");
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(4, feedbackFiles.get(iFor)
											.getFileSize());
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(5, feedbackFiles.get(iFor)
											.getFileId());
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(6, feedbackFiles.get(iFor)
											.getFileName());
							sqlStatementAssignmentGradeFileFeedbackInsert
									.bindString(7, ApplicationUtil.userId);

							sqlStatementAssignmentGradeFileFeedbackInsert
									.execute();
							sqlStatementAssignmentGradeFileFeedbackInsert
									.clearBindings();

						}
					}
				}

				database2.setTransactionSuccessful();
			}

			catch (Exception ex) {
				throw ex;
			} finally {
				database2.endTransaction();
			}

			// save entry in sync_table for Feedback file
			for (int i = 0; i < assignmentGrade.length; i++) {
				ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
						.getSubmissions();

				if (assgSubmissions.size() > 0
						&& assgSubmissions.get(0) != null
						&& assgSubmissions.get(0).getGradeInfo() != null

				) {

					ArrayList<FeedbackFile> feedbackFiles = assgSubmissions.get(
							0).getGradeInfo().getFeedbackFiles();

					for (int iFor = 0; iFor < feedbackFiles.size(); iFor++) {
						// save entry for the file path
						ContentValues contentValuesTextInsert = new ContentValues();

						// The file is looked up by name under storagePath/FOLDER_NAME/content; its
						// presence decides status 1 or 0.
						File myFile = new File(storagePath + File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator, feedbackFiles.get(
								iFor).getFileName());

						if (myFile.exists()) {

							syncLogger.log("course content sync ",
									"Fileeee-->checkFileStatus-----> update to 1");
							contentValuesTextInsert.put("status", "1");

						} else {
							syncLogger.log("course content sync ",
									"Fileeee-->checkFileStatus-----> update to 0");
							contentValuesTextInsert.put("status", "0");
						}

						contentValuesTextInsert.put("method", feedbackFiles
								.get(iFor).getFileUrl()
								+ "?forcedownload=1");
						contentValuesTextInsert.put("name", feedbackFiles.get(
								iFor).getFileName());
						// "D" is the is_upload value written for every feedback and image entry in
						// this method.
						contentValuesTextInsert.put("is_upload", "D");
						contentValuesTextInsert.put("time_stamp",
								ApplicationUtil.getCurrentUnixTime());
						contentValuesTextInsert.put("total_file_size",
								feedbackFiles.get(iFor).getFileSize());
						contentValuesTextInsert.put("module_name", "feedback");

						ArrayList<ArrayList<String>> syncTable = new ArrayList<ArrayList<String>>();
						syncTable = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"sync_table",
										null,
										"server_id="
												+ sqlValue(feedbackFiles.get(iFor).getFileId())
												+ " and module_name='feedback'",
										context);

						syncLogger.log("course content sync ",
								"sync_table data server_id='"
										+ feedbackFiles.get(iFor).getFileId()
										+ "' and method ='"
										+ feedbackFiles.get(iFor).getFileUrl() + "'");

						// Rows are keyed by file id plus module_name 'feedback'; server_id is set
						// only on insert.
						if (syncTable == null || syncTable.isEmpty()) {
							contentValuesTextInsert.put("server_id",
									feedbackFiles.get(iFor).getFileId());
							ApplicationUtil.getInstance().saveCourseInDB(
									"sync_table", null,
									contentValuesTextInsert, context);
						} else {
							syncLogger.log("course content sync ",
									"sync_table data update");
							ApplicationUtil.getInstance().updateDataInDB(
									"sync_table",
									contentValuesTextInsert, context,
									"server_id="
											+ sqlValue(feedbackFiles.get(iFor).getFileId())
											+ " and module_name='feedback'",
									null);
						}

					}
				}
			}

			// save entry in sync_image for the online text images
			for (int i = 0; i < assignmentGrade.length; i++) {
				ArrayList<AssignmentSubmission> assgSubmissions = assignmentGrade[i]
						.getSubmissions();

				if (assgSubmissions.size() > 0
						&& assgSubmissions.get(0) != null
						&& assgSubmissions.get(0).getOnlineText() != null) {

					ArrayList<ImageAttachment> imageFiles = assgSubmissions
							.get(0).getOnlineText().getImages();

					for (int iFor = 0; iFor < imageFiles.size(); iFor++) {
						String imageName = ApplicationUtil
								.getImageFileName(imageFiles.get(iFor).getFileUrl());
						// The stored local path is relative and URL-decoded, but the existence
						// check below builds an absolute path from the raw, undecoded name.
						String localPath = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ "image"
								+ File.separator + URLDecoder.decode(imageName, "UTF-8");

						// save entry for the file path
						ContentValues contentValuesImageInsert = new ContentValues();

						File myFile = new File(storagePath + File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ "image"
								+ File.separator + imageName);

						if (myFile.exists()) {

							syncLogger.log("course content sync ",
									"Fileeee-->checkFileStatus-----> update to 1");
							contentValuesImageInsert.put("status", "1");

						} else {
							syncLogger.log("course content sync ",
									"Fileeee-->checkFileStatus-----> update to 0");
							contentValuesImageInsert.put("status", "0");
						}

						contentValuesImageInsert.put("method", imageFiles
								.get(iFor).getFileUrl()
								+ "?forcedownload=1");
						contentValuesImageInsert.put("local_url", localPath);
						contentValuesImageInsert.put("is_upload", "D");
						// This second put of "status" replaces the one from the existence check
						// above, so sync_image rows are always written with status 0.
						contentValuesImageInsert.put("status", "0");
						contentValuesImageInsert.put("file_type", "image");
						contentValuesImageInsert.put("time_stamp",
								ApplicationUtil.getCurrentUnixTime());
						contentValuesImageInsert.put("file_name", URLDecoder.decode(imageName, "UTF-8"));
						contentValuesImageInsert.put("course_id", "1");
						contentValuesImageInsert.put("topic_id", 0);
						contentValuesImageInsert.put("image_type",
								"online_assignment");
						contentValuesImageInsert.put("survey_question_id", "0");
						contentValuesImageInsert.put("total_size", imageFiles
								.get(iFor).getFileSize());

						ArrayList<ArrayList<String>> syncImageList = new ArrayList<ArrayList<String>>();
						syncImageList = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"sync_image",
										null,
										"method="
												+ sqlValue(imageFiles.get(iFor).getFileUrl())
												+ " and image_type = 'online_assignment'",
										context);

						syncLogger.log("course content sync ",
								"sync_image data method='"
										+ imageFiles.get(iFor).getFileUrl()
										+ "?forcedownload=1' and image_type ='online_assignment'");

						if (syncImageList == null || syncImageList.isEmpty()) {
							ApplicationUtil.getInstance().saveCourseInDB(
									"sync_image", null,
									contentValuesImageInsert, context);
						} else {
							syncLogger.log("course content sync ",
									"sync_image data update");
							ApplicationUtil.getInstance().updateDataInDB(
									"sync_image",
									contentValuesImageInsert, context,
									"method=" + sqlValue(imageFiles.get(iFor).getFileUrl()
											+ "?forcedownload=1") + " and image_type='online_assignment'", null);
						}
					}
				}
			}

			String checkSumValue = "0";
			if (assignmentCheckSum != null && !assignmentCheckSum.isEmpty()) {
				// Collections.max compares the timestamps as strings, so the result is the
				// lexicographic maximum. For example "999" ranks above "1000".
				checkSumValue = Collections.max(assignmentCheckSum);
			}
			ContentValues contentValuesForCheckSum = new ContentValues();
			contentValuesForCheckSum.put("service_name",
					"local_melimucourse_assign_get_submissions");
			contentValuesForCheckSum.put("user_id", ApplicationUtil.userId);
			contentValuesForCheckSum.put("checksum_value", checkSumValue);
			contentValuesForCheckSum.put("status", "1");

			// The caller's checksumValue only chooses between update and insert; the value stored
			// is the one computed above. When it is null, blank or "0", a new checksum row is
			// inserted.
			if (checksumValue != null && !checksumValue.trim().equals("") && !checksumValue.trim().equals("0")) {
				// update the checksum value in the database

				ApplicationUtil.getInstance().updateDataInDB(
						"checksum_users",
						contentValuesForCheckSum, context,
						"user_id=" + sqlValue(ApplicationUtil.userId) + " and " +
								"service_name='local_melimucourse_assign_get_submissions'",
						null);
				syncLogger.log("course content sync ",
						"my assignment grade checksum is in update course----"
								+ ">" + checkSumValue + "checksumvalue is--->"
								+ checkSumValue);
			} else {
				// checksum value is saved for the first time
				ApplicationUtil.getInstance().saveCourseInDB(
						"checksum_users", null,
						contentValuesForCheckSum, context);
				syncLogger.log("course content sync ",
						"my assignment grade checksum is in save course---->"
								+ checkSumValue);
			}
			
			isSaved = true;
		} catch (Exception ex) {
			// Any exception is rethrown after partial commits; the method never returns false.
			throw ex;
		}

		return isSaved;
	}

	// Quotes a value as an SQL string literal for use in a where clause.
	private static String sqlValue(Object value) {
		// String.valueOf turns null into the four letters "null", so a null key still yields a
		// quoted literal; sqlEscapeString doubles embedded single quotes and wraps the value in
		// quotes.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
