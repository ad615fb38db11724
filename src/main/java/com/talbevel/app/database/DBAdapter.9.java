package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import lib.core.app.model.SubmissionModule;
import app.model.AssignModule;
import lib.core.app.model.PluginConfig;
import lib.core.app.model.SubmissionPlugin;
import app.db.DatabaseHelper;
import app.log.AppLogger;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class DBAdapter extends Exception
{
    public SQLiteDatabase database;
    public DatabaseHelper helper;
    public static SQLiteDatabase database2;
    public DatabaseHelper cacheHelper;
    public static AppLogger syncLogger;
    public static String storagePath;

    private static String sqlLiteral(Object value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public synchronized boolean saveAssignment2(AssignModule moduleObj, String topic_server_id,String topic_name,String sequence,String visible, Context mContext) throws Exception 
	{
		boolean isSave = false;

		try 
		{
			database2.beginTransactionNonExclusive();

			String strSql1 = "INSERT INTO activities "
					+ "( server_id, topic_server_id, cmid, name, mod_name,available_from,available_till,description,calender_uri,modified_time,topic_name,sequence,visible,course,nosubmissions,submissiondrafts,sendnotifications,sendlatenotifications,sendstudentnotifications,grade,completionsubmit,cutoffdate,teamsubmission,requireallteammemberssubmit,teamsubmissiongroupingid,blindmarking,revealidentities,attemptreopenmethod,maxattempts,markingworkflow,markingallocation,requiresubmissionstatement,resubmitflag,grade_type,grade_scale,grade_max_point,grading_method_max_point) VALUES "
					+ "( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?,?,?,?,?)";

			SQLiteStatement preparedSql = database2.compileStatement(strSql1);
			String strSql2 = "UPDATE activities SET server_id=?, topic_server_id=?, cmid=?, name=?, mod_name=?,available_from=?,available_till=?,description=?,calender_uri=?,modified_time=?,topic_name=?,sequence=?,visible=?,course=?,nosubmissions=?,submissiondrafts=?,sendnotifications=?,sendlatenotifications=?,sendstudentnotifications=?,grade=?,completionsubmit=?,cutoffdate=?,teamsubmission=?,requireallteammemberssubmit=?,teamsubmissiongroupingid=?,blindmarking=?,revealidentities=?,attemptreopenmethod=?,maxattempts=?,markingworkflow=?,markingallocation=?,requiresubmissionstatement=?, resubmitflag=?,grade_type=?,grade_scale=?,grade_max_point=?,grading_method_max_point=? where server_id=? and mod_name=?";
			SQLiteStatement preparedImageStatement = database2
					.compileStatement(strSql2);
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")) 
			{
				if (ApplicationUtil.checkInternetConn(mContext)&& !ApplicationUtil.checkServiceRunningStatus()) 
				{
					// entity already exist in db overwrite this object else
					// insert it in database
					ArrayList<ArrayList<String>> getExistRecord = ApplicationUtil
							.getInstance().uploadListFromDB("activities",
									new String[] { "server_id" },
									"server_id=" + sqlLiteral(moduleObj.getServerId()) + " and mod_name="+sqlLiteral(moduleObj.getModName()), mContext);
					if (getExistRecord != null && !getExistRecord.isEmpty()) 
					{
						preparedImageStatement.bindString(1, moduleObj.getServerId());
	                    preparedImageStatement.bindString(2, topic_server_id);
	                    preparedImageStatement.bindString(3, moduleObj.getCmid());
	                    preparedImageStatement.bindString(4, moduleObj.getName());
	                    preparedImageStatement.bindString(5, moduleObj.getModName());
	                    preparedImageStatement.bindString(6, moduleObj.getAvailableFrom());
	                    preparedImageStatement.bindString(7, moduleObj.getAvailableTill());
	                    preparedImageStatement.bindString(8, "" + moduleObj.getDescription());
	                    preparedImageStatement.bindString(9, "n");
	                    preparedImageStatement.bindString(10, moduleObj.getModifiedTime());
	                    preparedImageStatement.bindString(11, topic_name);
	                    preparedImageStatement.bindString(12, sequence);
	                    preparedImageStatement.bindString(13, visible);
	                    preparedImageStatement.bindString(14, moduleObj.getCourse());
	                    preparedImageStatement.bindString(15, moduleObj.getNoSubmissions());
	                    preparedImageStatement.bindString(16, moduleObj.getSubmissionDrafts());
	                    preparedImageStatement.bindString(17, moduleObj.getSendNotifications());
	                    preparedImageStatement.bindString(18, moduleObj.getSendLateNotifications());
	                    preparedImageStatement.bindString(19, moduleObj.getSendStudentNotifications());
	                    preparedImageStatement.bindString(20, moduleObj.getGrade());
	                    preparedImageStatement.bindString(21, moduleObj.getCompletionSubmit());
	                    preparedImageStatement.bindString(22, moduleObj.getCutoffDate());
	                    preparedImageStatement.bindString(23, moduleObj.getTeamSubmission());
	                    preparedImageStatement.bindString(24, moduleObj.getRequireAllTeamMembersSubmit());
	                    preparedImageStatement.bindString(25, moduleObj.getTeamSubmissionGroupingId());
	                    preparedImageStatement.bindString(26, moduleObj.getBlindMarking());
	                    preparedImageStatement.bindString(27, moduleObj.getRevealIdentities());
	                    preparedImageStatement.bindString(28, moduleObj.getAttemptReopenMethod());
	                    preparedImageStatement.bindString(29, moduleObj.getMaxAttempts());
	                    preparedImageStatement.bindString(30, moduleObj.getMarkingWorkflow());
	                    preparedImageStatement.bindString(31, moduleObj.getMarkingAllocation());
	                    preparedImageStatement.bindString(32, moduleObj.getRequireSubmissionStatement());
	                    preparedImageStatement.bindString(33, "" + moduleObj.getResubmitFlag());
	                    preparedImageStatement.bindString(34, "" + moduleObj.getGradeType());
	                    preparedImageStatement.bindString(35, "" + moduleObj.getGradeScale());
	                    preparedImageStatement.bindString(36, "" + moduleObj.getGradeMaxPoint());
	                    preparedImageStatement.bindString(37, "" + moduleObj.getGradingMethodMaxPoint());


						preparedImageStatement.bindString(38, moduleObj.getServerId());
						preparedImageStatement.bindString(39, moduleObj.getModName());
						preparedImageStatement.execute();
						preparedImageStatement.clearBindings();

					} 
					else 
					{
						preparedSql.bindString(1, moduleObj.getServerId());
						preparedSql.bindString(2, topic_server_id);
						preparedSql.bindString(3, moduleObj.getCmid());
						preparedSql.bindString(4, moduleObj.getName());
						preparedSql.bindString(5, moduleObj.getModName());
						preparedSql.bindString(6, moduleObj.getAvailableFrom());
						preparedSql.bindString(7, moduleObj.getAvailableTill());
						preparedSql.bindString(8, "" + moduleObj.getDescription());
						preparedSql.bindString(9, "n");
						preparedSql.bindString(10, moduleObj.getModifiedTime());
						preparedSql.bindString(11, topic_name);
						preparedSql.bindString(12, sequence);
						preparedSql.bindString(13, visible);
						preparedSql.bindString(14, moduleObj.getCourse());
						preparedSql.bindString(15, moduleObj.getNoSubmissions());
						preparedSql.bindString(16, moduleObj.getSubmissionDrafts());
						preparedSql.bindString(17, moduleObj.getSendNotifications());
						preparedSql.bindString(18, moduleObj.getSendLateNotifications());
						preparedSql.bindString(19, moduleObj.getSendStudentNotifications());
						preparedSql.bindString(20, moduleObj.getGrade());
						preparedSql.bindString(21, moduleObj.getCompletionSubmit());
						preparedSql.bindString(22, moduleObj.getCutoffDate());
						preparedSql.bindString(23, moduleObj.getTeamSubmission());
						preparedSql.bindString(24, moduleObj.getRequireAllTeamMembersSubmit());
						preparedSql.bindString(25, moduleObj.getTeamSubmissionGroupingId());
						preparedSql.bindString(26, moduleObj.getBlindMarking());
						preparedSql.bindString(27, moduleObj.getRevealIdentities());
						preparedSql.bindString(28, moduleObj.getAttemptReopenMethod());
						preparedSql.bindString(29, moduleObj.getMaxAttempts());
						preparedSql.bindString(30, moduleObj.getMarkingWorkflow());
						preparedSql.bindString(31, moduleObj.getMarkingAllocation());
						preparedSql.bindString(32, moduleObj.getRequireSubmissionStatement());
						preparedSql.bindString(33, "" + moduleObj.getResubmitFlag());
						preparedSql.bindString(34, "" + moduleObj.getGradeType());
						preparedSql.bindString(35, "" + moduleObj.getGradeScale());
						preparedSql.bindString(36, "" + moduleObj.getGradeMaxPoint());
						preparedSql.bindString(37, "" + moduleObj.getGradingMethodMaxPoint());

						preparedSql.execute();
						preparedSql.clearBindings();
					}
					isSave = true;
				}
			}
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally 
		{
			database2.endTransaction();
		}

			// inserting in activities_users table
			ContentValues activitiesUser_cv = new ContentValues();
			syncLogger.log("course content sync ", "assignment list value submit save data called for====> serverId--> " + moduleObj.getServerId());
			activitiesUser_cv.put("user_id", ApplicationUtil.userId);
			activitiesUser_cv.put("server_id", moduleObj.getServerId());
			activitiesUser_cv.put("submitstatus", "0");
			activitiesUser_cv.put("mod_name", moduleObj.getModName());
			activitiesUser_cv.put("cmid", moduleObj.getCmid());

			ArrayList<ArrayList<String>> alrError1 = new ArrayList<ArrayList<String>>();
			alrError1 = ApplicationUtil.getInstance().uploadListFromDB(
					"activities_users", new String[] { "server_id" },
					"user_id = " + sqlLiteral(ApplicationUtil.userId)
							+ " AND server_id = " + sqlLiteral(moduleObj.getServerId()) + " and mod_name="+sqlLiteral(moduleObj.getModName()),
					mContext);
			if (alrError1 != null && !alrError1.isEmpty()) 
			{
				ApplicationUtil.getInstance().updateDataInDB("activities_users",
						activitiesUser_cv, mContext,
						"user_id = " + sqlLiteral(ApplicationUtil.userId)
								+ " AND server_id = " + sqlLiteral(moduleObj.getServerId()) + " " +
										"and mod_name="+sqlLiteral(moduleObj.getModName()),
						null);
			} 
			else 
			{
				ApplicationUtil.getInstance().saveCourseInDB("activities_users", null,
						activitiesUser_cv, mContext);
			}

				try 
				{
					String feedback_types = "";
					String strSql5 = "UPDATE activities SET feedback_type=? where server_id=? and mod_name=?";
					SQLiteStatement preparedStatementsql5 = database2.compileStatement(strSql5);
					database2.beginTransactionNonExclusive();
					String strSql3 = "INSERT INTO activities_config (assignment_server_id, word_limit  ,is_word_limit_enabled  ,is_online_type, is_file_type,max_file_submissions, max_submission_size_bytes,mod_name) VALUES ( ?, ?, ?, ?, ?, ?,?,?)";
					SQLiteStatement preparedstatement2 = database2
							.compileStatement(strSql3);
					String strSql4 = "UPDATE activities_config SET word_limit=? ,is_word_limit_enabled=? ,is_online_type=?,is_file_type=?,max_file_submissions=?,max_submission_size_bytes=?  where mod_name=? and assignment_server_id=? ";
					SQLiteStatement preparedImageStatement1 = database2
							.compileStatement(strSql4);
					ArrayList<SubmissionModule> submissionModuleList = moduleObj
							.getSubmissionModules();
					ArrayList<ArrayList<String>> existRecord = ApplicationUtil
							.getInstance().uploadListFromDB("activities_config",
									new String[] { "assignment_server_id" },
									"assignment_server_id=" + sqlLiteral(moduleObj.getServerId())
											+ " and mod_name="+sqlLiteral(moduleObj.getModName()), mContext);
					if (existRecord != null && !existRecord.isEmpty()) 
					{

						for (int i = 0; i < submissionModuleList.size(); i++) 
						{
							if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType()
											.equalsIgnoreCase("onlinetext")) 
							{
								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins().isEmpty()) 
								{
									for (int k = 0; k < submissionModuleList.get(i)
											.getPlugins().size(); k++) 
									{
										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList
												.get(i).getPlugins();
										if (pluginObject != null
												&& !pluginObject.isEmpty()) 
										{
											for (int j = 0; j < pluginObject.size(); j++) 
											{

												if (pluginObject.get(j) != null
														&& pluginObject
																.get(j)
																.getType()
																.equalsIgnoreCase(
																		"assignsubmission")) 
												{

													ArrayList<PluginConfig> configObject = pluginObject
															.get(j).getConfigs();
													if (configObject != null
															&& !configObject
																	.isEmpty()) 
													{
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject
																.size(); k1++) 
														{
															PluginConfig objectConfig = configObject
																	.get(k1);
															configMap
																	.put(
																			objectConfig
																					.getName(),
																			objectConfig
																					.getValue());
														}

														String value = configMap
																.get("enabled");

														if (value != null
																&& value.equalsIgnoreCase("1")) 
														{
															String wordLimit = configMap
																	.get("wordlimit");
															String wordLimitEnable = configMap
																	.get("wordlimitenabled");
															if (wordLimitEnable != null
																	&& wordLimitEnable
																			.equalsIgnoreCase("1")) 
															{

																preparedImageStatement1
																		.bindString(
																				1,
																				wordLimit);
																preparedImageStatement1
																		.bindString(
																				2,
																				"true");
																preparedImageStatement1
																		.bindString(
																				3,
																				"true");

															} 
															else 
															{
																preparedImageStatement1
																		.bindString(
																				1,
																				ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
																preparedImageStatement1
																		.bindString(
																				2,
																				"true");
																preparedImageStatement1
																		.bindString(
																				3,
																				"true");

															}

														} 
														else 
														{
															preparedImageStatement1
																	.bindString(
																			1,
																			"0");
															preparedImageStatement1
																	.bindString(
																			2,
																			"false");
															preparedImageStatement1
																	.bindString(
																			3,
																			"false");
														}
													}

												}
											}
										}
									}

								}

							} 
							else if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType()
											.equalsIgnoreCase("file")) 
							{
								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins().isEmpty()) 
								{
									for (int k = 0; k < submissionModuleList.get(i).getPlugins().size(); k++) 
									{
										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList
												.get(i).getPlugins();
										if (pluginObject != null
												&& !pluginObject.isEmpty()) 
										{
											for (int j = 0; j < pluginObject.size(); j++) 
											{

												if (pluginObject.get(j) != null
														&& pluginObject.get(j).getType().equalsIgnoreCase("assignsubmission"))
												{

													ArrayList<PluginConfig> configObject = pluginObject.get(j).getConfigs();
													if (configObject != null&& !configObject.isEmpty()) 
													{
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject.size(); k1++) 
														{
															PluginConfig objectConfig = configObject.get(k1);
															configMap.put(objectConfig.getName(),objectConfig.getValue());
														}

														String value = configMap.get("enabled");

														if (value != null && value.equalsIgnoreCase("1")) 
														{
															String maxfilesubmissions = configMap.get("maxfilesubmissions");
															String maxsubmissionsizebytes = configMap.get("maxsubmissionsizebytes");

															preparedImageStatement1.bindString(4, "true");

															if (maxfilesubmissions != null&& !maxfilesubmissions.equalsIgnoreCase("0")&& !maxfilesubmissions.equals("")) 
															{
																preparedImageStatement1.bindString(5,maxfilesubmissions);

															} else 
															{
																preparedImageStatement1
																		.bindString(
																				5,
																				ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
															}
															if (maxsubmissionsizebytes != null
																	&& !maxsubmissionsizebytes
																	.equalsIgnoreCase("0")) 
															{
																preparedImageStatement1
																		.bindString(
																				6,
																				maxsubmissionsizebytes);

															} 
															else 
															{
																preparedImageStatement1
																		.bindString(
																				6,
																				ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
															}

														} 
														else 
														{
															preparedImageStatement1
																	.bindString(4,"false");
															preparedImageStatement1
																	.bindString(5,"0");
															preparedImageStatement1
																	.bindString(6,"0");
														}
													}

												}
												if (pluginObject.get(j) != null
														&& pluginObject.get(j).getType().equalsIgnoreCase("assignfeedback"))
												{
													ArrayList<PluginConfig> configObject = pluginObject.get(j).getConfigs();
													if (configObject != null&& !configObject.isEmpty()) 
													{
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject.size(); k1++) 
														{
															PluginConfig objectConfig = configObject.get(k1);
															configMap.put(objectConfig.getName(),objectConfig.getValue());
														}

														String value = configMap.get("enabled");

														if (value != null&& value.equalsIgnoreCase("1")) 
														{
															feedback_types = !feedback_types.equals("")? feedback_types+ "|||feedback_files": feedback_types+ "feedback_files";
														}
													}

												}
											}
										}
									}

								}
							} 
							else if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType().equalsIgnoreCase("offline")) 
							{
								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins().isEmpty()) 
								{
									for (int k = 0; k < submissionModuleList.get(i).getPlugins().size(); k++) 
									{
										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList.get(i).getPlugins();
										if (pluginObject != null&& !pluginObject.isEmpty()) 
										{
											for (int j = 0; j < pluginObject.size(); j++) 
											{
												ArrayList<PluginConfig> configObject = pluginObject.get(j).getConfigs();
												if (configObject != null&& !configObject.isEmpty()) 
												{
													HashMap<String, String> configMap = new HashMap<String, String>();
													for (int k1 = 0; k1 < configObject.size(); k1++) 
													{
														PluginConfig objectConfig = configObject.get(k1);
														configMap.put(objectConfig.getName(),objectConfig.getValue());
													}

													String value = configMap.get("enabled");

													if (value == null || !value.equalsIgnoreCase("1")) 
													{
														preparedImageStatement1.bindString(4, "false");
														preparedImageStatement1.bindString(5, "0");
														preparedImageStatement1.bindString(6, "0");
													}
												}
											}
										}
									}

								}

							} 
							else if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType().equalsIgnoreCase("comments")) 
							{
								if (submissionModuleList.get(i).getPlugins() != null&& !submissionModuleList.get(i).getPlugins().isEmpty()) 
								{
									for (int k = 0; k < submissionModuleList.get(i).getPlugins().size(); k++) 
									{
										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList.get(i).getPlugins();
										if (pluginObject != null&& !pluginObject.isEmpty()) 
										{
											for (int j = 0; j < pluginObject.size(); j++) 
											{

												if (pluginObject.get(j) != null&& pluginObject.get(j).getType().equalsIgnoreCase("assignfeedback"))
												{

													ArrayList<PluginConfig> configObject = pluginObject.get(j).getConfigs();
													if (configObject != null&& !configObject.isEmpty()) 
													{
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject.size(); k1++) 
														{
															PluginConfig objectConfig = configObject.get(k1);
															configMap.put(objectConfig.getName(),objectConfig.getValue());
														}

														String value = configMap.get("enabled");

														if (value != null&& value.equalsIgnoreCase("1")) 
														{
															feedback_types = !feedback_types.equals("")? feedback_types+ "|||feedback_comments": feedback_types+ "feedback_comments";
														}
													}

												}
											}
										}
									}

								}

							}

						}
						preparedImageStatement1.bindString(7,
								moduleObj.getModName());
						preparedImageStatement1.bindString(8,
								moduleObj.getServerId());
						preparedImageStatement1.execute();
						preparedImageStatement1.clearBindings();

					} else {

						for (int i = 0; i < submissionModuleList.size(); i++) {

							preparedstatement2.bindString(1, moduleObj.getServerId());
							if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType()
											.equalsIgnoreCase("onlinetext")) {

								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins().isEmpty()) {

									for (int k = 0; k < submissionModuleList.get(i)
											.getPlugins().size(); k++) {

										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList
												.get(i).getPlugins();
										if (pluginObject != null
												&& !pluginObject.isEmpty()) {

											for (int j = 0; j < pluginObject.size(); j++) {

												if (pluginObject.get(j) != null
														&& pluginObject
																.get(j)
																.getType()
																.equalsIgnoreCase(
																		"assignsubmission")) {

													ArrayList<PluginConfig> configObject = pluginObject
															.get(j).getConfigs();
													if (configObject != null
															&& !configObject
																	.isEmpty()) {
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject
																.size(); k1++) {
															PluginConfig objectConfig = configObject
																	.get(k1);
															configMap
																	.put(
																			objectConfig
																					.getName(),
																			objectConfig
																					.getValue());
														}

														String value = configMap
																.get("enabled");

														if (value != null
																&& value.equalsIgnoreCase("1")) {
															String wordLimit = configMap
																	.get("wordlimit");
															String wordLimitEnable = configMap
																	.get("wordlimitenabled");
															if (wordLimitEnable != null
																	&& wordLimitEnable
																			.equalsIgnoreCase("1")) {

																preparedstatement2
																		.bindString(
																				2,
																				wordLimit);
																preparedstatement2
																		.bindString(
																				3,
																				"true");
																preparedstatement2
																		.bindString(
																				4,
																				"true");

															} else {
																preparedstatement2
																		.bindString(
																				2,
																				ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
																preparedstatement2
																		.bindString(
																				3,
																				"true");
																preparedstatement2
																		.bindString(
																				4,
																				"true");

															}

														} else {
															preparedstatement2
																	.bindString(
																			2,
																			"0");
															preparedstatement2
																	.bindString(
																			3,
																			"false");
															preparedstatement2
																	.bindString(
																			4,
																			"false");
														}
													}

												}
											}
										}
									}

								}

							} else if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType()
											.equalsIgnoreCase("file")) {
								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins()
												.isEmpty()) {

									for (int k = 0; k < submissionModuleList
											.get(i).getPlugins().size(); k++) {

										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList
												.get(i).getPlugins();
										if (pluginObject != null
												&& !pluginObject.isEmpty()) {

											for (int j = 0; j < pluginObject
													.size(); j++) {

												if (pluginObject.get(j) != null
														&& pluginObject.get(j)
																.getType()
																.equalsIgnoreCase(
																		"assignsubmission")) {

													ArrayList<PluginConfig> configObject = pluginObject
															.get(j).getConfigs();
													if (configObject != null
															&& !configObject.isEmpty()) {
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject
																.size(); k1++) {
															PluginConfig objectConfig = configObject
																	.get(k1);
															configMap
																	.put(
																			objectConfig
																					.getName(),
																			objectConfig
																					.getValue());
														}

														String value = configMap
																.get("enabled");

														if (value != null
																&& value.equalsIgnoreCase("1")) {
															String maxfilesubmissions = configMap
																	.get("maxfilesubmissions");
															String maxsubmissionsizebytes = configMap
																	.get("maxsubmissionsizebytes");

															preparedstatement2
																	.bindString(
																			5,
																			"true");

															if (maxfilesubmissions != null
																	&& maxfilesubmissions
																			.equalsIgnoreCase("0")) {
																preparedstatement2
																		.bindString(
																				6,
																				ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);

															} else {
																preparedstatement2
																		.bindString(
																				6,
																				maxfilesubmissions);
															}
															if (maxsubmissionsizebytes != null
																	&& !maxsubmissionsizebytes
																			.equals("null")
																	&& !maxsubmissionsizebytes
																			.equalsIgnoreCase("0")) {
																preparedstatement2
																		.bindString(
																				7,
																				maxsubmissionsizebytes);

															} else {
																preparedstatement2
																		.bindString(
																				7,
																				ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
															}

														} else {
															preparedstatement2
																	.bindString(
																			5,
																			"false");
															preparedstatement2
																	.bindString(
																			6,
																			"0");
															preparedstatement2
																	.bindString(
																			7,
																			"0");
														}
													}

												}

												if (pluginObject.get(j) != null
														&& pluginObject.get(j)
																.getType()
																.equalsIgnoreCase(
																		"assignfeedback")) {

													ArrayList<PluginConfig> configObject = pluginObject
															.get(j).getConfigs();
													if (configObject != null
															&& !configObject.isEmpty()) {
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject
																.size(); k1++) {
															PluginConfig objectConfig = configObject
																	.get(k1);
															configMap
																	.put(
																			objectConfig
																					.getName(),
																			objectConfig
																					.getValue());
														}

														String value = configMap
																.get("enabled");

														if (value != null
																&& value.equalsIgnoreCase("1")) {
															if (feedback_types
																	.equals(""))
																feedback_types = feedback_types
																		+ "feedback_files";
															else
																feedback_types = feedback_types
																		+ "|||feedback_files";
														}
													}

												}

											}
										}
									}

								}
							} else if (submissionModuleList.get(i) != null
									&& submissionModuleList.get(i).getType() != null
									&& submissionModuleList.get(i).getType()
											.equalsIgnoreCase("comments")) {
								if (submissionModuleList.get(i).getPlugins() != null
										&& !submissionModuleList.get(i).getPlugins()
												.isEmpty()) {

									for (int k = 0; k < submissionModuleList
											.get(i).getPlugins().size(); k++) {

										ArrayList<SubmissionPlugin> pluginObject = submissionModuleList
												.get(i).getPlugins();
										if (pluginObject != null
												&& !pluginObject.isEmpty()) {

											for (int j = 0; j < pluginObject
													.size(); j++) {

												if (pluginObject.get(j) != null
														&& pluginObject.get(j)
																.getType()
																.equalsIgnoreCase(
																		"assignfeedback")) {

													ArrayList<PluginConfig> configObject = pluginObject
															.get(j).getConfigs();
													if (configObject != null
															&& !configObject.isEmpty()) {
														HashMap<String, String> configMap = new HashMap<String, String>();
														for (int k1 = 0; k1 < configObject
																.size(); k1++) {
															PluginConfig objectConfig = configObject
																	.get(k1);
															configMap
																	.put(
																			objectConfig
																					.getName(),
																			objectConfig
																					.getValue());
														}

														String value = configMap
																.get("enabled");

														if (value != null
																&& value.equalsIgnoreCase("1")) {
															if (feedback_types
																	.equals(""))
																feedback_types = feedback_types
																		+ "feedback_comments";
															else
																feedback_types = feedback_types
																		+ "|||feedback_comments";
														}
													}

												}
											}
										}
									}

								}

							}

						}
						preparedstatement2.bindString(8, moduleObj.getModName());
						preparedstatement2.execute();
						preparedstatement2.clearBindings();
						isSave = true;

					}
					preparedStatementsql5.bindString(1, feedback_types.equals("") ? "temp" : feedback_types);
					preparedStatementsql5.bindString(2, moduleObj.getServerId());
					preparedStatementsql5.bindString(3,moduleObj.getModName());
					preparedStatementsql5.execute();
					preparedStatementsql5.clearBindings();

					database2.setTransactionSuccessful();

				} 
				catch (Exception e) 
				{
					throw e;

				} 
				finally 
				{
					database2.endTransaction();
				}
			

			// saving assignment image in local database

			String quizImages = moduleObj.getImageUrls();
			String imageSize = moduleObj.getImageSizes();
			String[] imageArray = new String[1];
			String[] imageSizeArray = new String[1];

			if (quizImages != null && !quizImages.equals("") && !imageSize.equals("") && !imageSize.equals("")) 
			{
				if (quizImages.contains("|||")) 
				{
					syncLogger.log("course content sync ", "assign list image contain pipe is in if---->"+quizImages);
					imageArray = new String[quizImages.split("\\|\\|\\|").length];
					imageArray = quizImages.split("\\|\\|\\|");
					if (!imageSize.equals("")) {
						imageSizeArray = new String[imageSize
								.split("\\|\\|\\|").length];
						imageSizeArray = imageSize.split("\\|\\|\\|");
					}
				} 
				else 
				{
					syncLogger.log("course content sync ", "assign list  image not contain pipe is in else---->"+quizImages);
					imageArray[0] = quizImages;
					if (!imageSize.equals(""))
						imageSizeArray[0] = imageSize;
				}

				syncLogger.log("course content sync ", "survey Image array size "+imageArray.length);

				for (int i = 0; i < imageArray.length; i++) 
				{
					String method_name_image = imageArray[i].substring(
							imageArray[i].lastIndexOf('/') + 1,
							imageArray[i].length());
					String enc_method_name_image = File.separator
							+ ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator + "image"
							+ File.separator
							+ URLDecoder.decode(method_name_image, "UTF-8");
					syncLogger.log("course content sync ", "first image is----> "+imageArray[i]);
					if (imageArray[i].trim().length() > 1) 
					{
						String downloadUrl = imageArray[i] + "?forcedownload=1";

						String total_size_image = "";

						if (i < imageSizeArray.length)
							total_size_image = imageSizeArray[i];

						ArrayList<ArrayList<String>> alrError = ApplicationUtil
								.getInstance().uploadListFromDB1("sync_image", null,
										"method = " + sqlLiteral(downloadUrl),
										mContext);

						if (alrError != null && !alrError.isEmpty()) 
						{
							for (int p = 0; p < alrError.size(); p++) 
							{
								ArrayList<String> ldata = alrError.get(p);
								String local_url = ldata.get(2);
								String recordId = ldata.get(0);

								syncLogger.log("course content sync ", "checksum local image url is--->  "+local_url);
								File imageFile = new File(local_url);
								syncLogger.log("course content sync ", "checksum local image url exist--->"+imageFile.exists());

								if (imageFile.exists()) 
								{
									syncLogger.log("course content sync ", "checksum topic images are not changed checksum matched---> id is--> "+recordId);
									ContentValues values = new ContentValues();
									values.put("status", 1);

									values.put("image_type", "assign");

									ApplicationUtil.getInstance().updateDataInDB(
											"sync_image", values, mContext, "id=" + sqlLiteral(recordId), null);
								} 
								else 
									syncLogger.log("course content sync ", "checksum image is not downloaded yet");

							}
							syncLogger.log("course content sync ", "record exist no action");
						}
						else 
						{

							syncLogger.log("course content sync ", "record not exist save in lcoal database");
							// SAVE IN DATABSE
							ContentValues imageValues = new ContentValues();
							imageValues.put("method", downloadUrl);
							imageValues.put("local_url", enc_method_name_image);
							imageValues.put("is_upload", "D");
							imageValues.put("status", "0");
							imageValues.put("file_type", "image");
							imageValues.put("time_stamp", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
							imageValues.put("file_name", URLDecoder.decode(method_name_image, "UTF-8"));
							imageValues.put("course_id", moduleObj.getCourse());
							imageValues.put("topic_id", topic_server_id);
							imageValues.put("image_type", "assign");
							imageValues.put("quiz_serverid", moduleObj.getServerId());
							imageValues.put("total_size", total_size_image);
							ApplicationUtil.getInstance().saveCourseInDB("sync_image", null,
									imageValues, mContext);
							File imageFile = new File(storagePath
									+ enc_method_name_image);
							syncLogger.log("course content sync ", "checksum local image url exist--->"+imageFile.exists());
							if (imageFile.exists()) 
							{
								syncLogger.log("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> "+downloadUrl);
								ContentValues values = new ContentValues();
								values.put("status", 1);
								values.put("image_type", "assign");
								ApplicationUtil.getInstance().updateDataInDB("sync_image",values, mContext, "method=" + sqlLiteral(downloadUrl), null);

							} 
							else 
								syncLogger.log("course content sync ", "checksum image is not downloaded yet");
							
						}

					}
				}
			} else {
				syncLogger.log("course content sync ", "assign list image is null----->");
			}

		return isSave;
	}
}
