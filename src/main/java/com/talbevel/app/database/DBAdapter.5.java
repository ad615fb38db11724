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
import edu.mobile.app.model.Question;
import edu.mobile.app.model.QuestionChoice;
import app.lms.core.model.QuizCategoryItem;
import app.sync.core.dto.QuizData;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
	public static String storagePath;

	public Logger logger = null;
	public DatabaseHelper helper;

	public static SQLiteDatabase database2;

	public static AppLogger syncLogger;

	/**
	 * Stores the question bank, questions and choices of a quiz and registers
	 * their images for download.
	 */
	synchronized public boolean syncQuiz(final QuizData qInfo,String quizServerId,String courseServerId,String topicServerId,Context ctx) throws Exception {
		try {
			List<Question> lstQuiz = new ArrayList<Question>();
			List<QuestionChoice> lstChoice = new ArrayList<QuestionChoice>();

			lstQuiz = qInfo.getQuestions();
			List<QuizCategoryItem> lstCategory = qInfo.getCategories();

			/****************************** Question Bank ***************************/
			// To get unique quiz category item by server id
			if(logger == null){  
				logger = Logger.getLogger(ApplicationUtil.class); 
			}
			ArrayList<ArrayList<String>> listStringCategoryItem = new ArrayList<ArrayList<String>>();
			ArrayList<String> listGetQuestionBankServerId = new ArrayList<String>();
			listStringCategoryItem = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"question_bank_data",
							new String[] { "category_id" },
							"quiz_id ="
									+ sqlLiteral(quizServerId),ctx);

			if (listStringCategoryItem != null
					&& !listStringCategoryItem.isEmpty()) {
				for (int k = 0; k < listStringCategoryItem.size(); k++) {
					ArrayList<String> listnew = listStringCategoryItem.get(k);
					listGetQuestionBankServerId.add(listnew.get(0));
				}
			}

			// //////////////////Transaction Start
			try {
				database2.beginTransactionNonExclusive();
				String QUESTION_BANK_INSERT_QUERY = "INSERT INTO question_bank_data ( random_ques_count, is_sub_category, quiz_id, category_id) VALUES ( ?, ?, ?, ?)";
				SQLiteStatement statementQuestion_Bank = database2
						.compileStatement(QUESTION_BANK_INSERT_QUERY);

				String QUESTION_BANK_UPDATE_QUERY = "UPDATE question_bank_data SET random_ques_count=?, is_sub_category=?  where quiz_id= ? and category_id=?";

				SQLiteStatement stmt_question_bank_update = database2
						.compileStatement(QUESTION_BANK_UPDATE_QUERY);
				// stops as soon as the session or the connection is lost
				for (int i = 0; i < lstCategory.size()
						&& ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(ctx); i++) {

					if (listGetQuestionBankServerId.contains(lstCategory
							.get(i).getCategoryId())) {
						stmt_question_bank_update.bindString(1, lstCategory
								.get(i).getRandomQuesCount());
						stmt_question_bank_update.bindString(2, lstCategory
								.get(i).isSubCategory());
						stmt_question_bank_update.bindString(3,
								quizServerId);
						stmt_question_bank_update.bindString(4, lstCategory
								.get(i).getCategoryId());
						stmt_question_bank_update.execute();
						stmt_question_bank_update.clearBindings();
					} else {
						statementQuestion_Bank.bindString(1,
								lstCategory.get(i).getRandomQuesCount());
						statementQuestion_Bank.bindString(2,
								lstCategory.get(i).isSubCategory());
						statementQuestion_Bank.bindString(3, quizServerId);
						statementQuestion_Bank
								.bindString(4, lstCategory.get(i)
										.getCategoryId());
						statementQuestion_Bank.execute();
						statementQuestion_Bank.clearBindings();
					}
				}
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}

			ArrayList<ArrayList<String>> tempQuestList = new ArrayList<ArrayList<String>>();
			ArrayList<String> listQuest = new ArrayList<String>();
			tempQuestList = ApplicationUtil.getInstance().uploadListFromDB(
					"question",
					new String[] { "q_server_id" },
					"quiz_id ="
							+ sqlLiteral(quizServerId),ctx);

			if (tempQuestList != null && !tempQuestList.isEmpty()) {
				for (int k = 0; k < tempQuestList.size(); k++) {
					ArrayList<String> listnew = tempQuestList.get(k);
					listQuest.add(listnew.get(0));
				}
			}

			// //////////////////Transaction Start
			try {
				SQLiteStatement statement;
				SQLiteStatement stmt_questupdate;

				if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
					database2.beginTransactionNonExclusive();

					String QUESTION_INSERT_QUERY = "INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id,is_sync,default_value,question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?,?,?,?)";
					statement = database2.compileStatement(QUESTION_INSERT_QUERY);

					String QUESTION_UPDATE_QUERY = "UPDATE question SET name=?, description=?, type=?,category_id=?,is_sync=?,default_value=?,question_correct_answer=?  where q_server_id=? AND quiz_id = ? ";
					stmt_questupdate = database2.compileStatement(QUESTION_UPDATE_QUERY);
				} else {

					database2.beginTransactionNonExclusive();

					String QUESTION_INSERT_QUERY = "INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id, question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?, ?)";
					statement = database2.compileStatement(QUESTION_INSERT_QUERY);

					String QUESTION_UPDATE_QUERY = "UPDATE question SET name=?, description=?, type=?,category_id=? ,question_correct_answer=?where q_server_id=? AND quiz_id = ? ";
					stmt_questupdate = database2.compileStatement(QUESTION_UPDATE_QUERY);
				}

				// stops as soon as the session or the connection is lost
				for (int i = 0; i < lstQuiz.size()
						&& ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(ctx); i++) {

					if (listQuest.contains(lstQuiz.get(i).getServerId())) {
						if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
							stmt_questupdate.bindString(1, lstQuiz.get(i)
									.getName());
							stmt_questupdate.bindString(2, lstQuiz.get(i)
									.getDescription());
							stmt_questupdate.bindString(3, lstQuiz.get(i)
									.getType());
							stmt_questupdate.bindString(4, lstQuiz.get(i)
									.getCategoryId());
							stmt_questupdate.bindString(5, "1");
							stmt_questupdate.bindString(6, lstQuiz.get(i)
									.getDefaultValue());
							stmt_questupdate.bindString(7, ""
									+ lstQuiz.get(i).getCorrectAnswer());
							stmt_questupdate.bindString(8, lstQuiz.get(i)
									.getServerId());
							stmt_questupdate.bindString(9, quizServerId);
							stmt_questupdate.execute();
							stmt_questupdate.clearBindings();
						}
						else{
							stmt_questupdate.bindString(1, lstQuiz.get(i)
									.getName());
							stmt_questupdate.bindString(2, lstQuiz.get(i)
									.getDescription());
							stmt_questupdate.bindString(3, lstQuiz.get(i)
									.getType());
							stmt_questupdate.bindString(4, lstQuiz.get(i)
									.getCategoryId());

							stmt_questupdate.bindString(5, ""
									+ lstQuiz.get(i).getCorrectAnswer());

							stmt_questupdate.bindString(6, lstQuiz.get(i)
									.getServerId());
							stmt_questupdate.bindString(7, quizServerId);
							stmt_questupdate.execute();
							stmt_questupdate.clearBindings();
						}

					} else {

						if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
							statement.bindString(1, lstQuiz.get(i)
									.getName());
							statement.bindString(2, lstQuiz.get(i)
									.getDescription());
							statement.bindString(3, lstQuiz.get(i)
									.getType());
							statement.bindString(4, lstQuiz.get(i)
									.getCategoryId());
							statement.bindString(5,
									lstQuiz.get(i).getServerId());
							statement.bindString(6, quizServerId);
							statement.bindString(7, "1");
							statement.bindString(8, lstQuiz.get(i)
									.getDefaultValue());
							statement.bindString(9, ""
									+ lstQuiz.get(i).getCorrectAnswer());
							statement.execute();
							statement.clearBindings();
						}else{
							statement.bindString(1, lstQuiz.get(i)
									.getName());
							statement.bindString(2, lstQuiz.get(i)
									.getDescription());
							statement.bindString(3, lstQuiz.get(i)
									.getType());
							statement.bindString(4, lstQuiz.get(i)
									.getCategoryId());
							statement.bindString(5,
									lstQuiz.get(i).getServerId());
							statement.bindString(6, quizServerId);
							statement.bindString(7, ""
									+ lstQuiz.get(i).getCorrectAnswer());
							statement.execute();
							statement.clearBindings();
						}


					}
				}
				database2.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}


			for (int i = 0; i < lstQuiz.size(); i++) {

				String _localPath;

				/*************************** Question image  *********************/
				String quesImage = lstQuiz.get(i).getImageUrls();
				String quesImageSize=lstQuiz.get(i).getImageSizes();
				String[] quesImgUrlArr = new String[1];
				String[] quesImagesize = new String[1];
				if ((quesImage != null) && !(quesImage.equals(""))) {
					for (int k = 0; k < 1; k++) {
						if (quesImage.contains("|||")) {
							String[] images = quesImage.split("\\|\\|\\|");
							quesImgUrlArr = quesImage.split("\\|\\|\\|");
							if ((quesImageSize != null) && !(quesImageSize.equals(""))) { 
								String[] imagesize = quesImageSize.split("\\|\\|\\|");
								quesImagesize = quesImageSize.split("\\|\\|\\|");
							}
							break;
						} else {
							quesImgUrlArr[k] = quesImage;
							if ((quesImageSize != null) && !(quesImageSize.equals(""))) { 
								quesImagesize[k] = quesImageSize;
							}
							break;
						}
					}
					for (int j = 0; j < quesImgUrlArr.length; j++) {

						String fileName = quesImgUrlArr[j].substring(
								quesImgUrlArr[j].lastIndexOf('/') + 1,
								quesImgUrlArr[j].length());
						String localPath = File.separator
								+ ApplicationConstant.FOLDER_NAME + File.separator
								+ "content" + File.separator + "image"
								+ File.separator 
								+ URLDecoder.decode(fileName, "UTF-8");

						if (quesImgUrlArr[j].trim().length() > 1) {
							String method = quesImgUrlArr[j] + "?forcedownload=1";
							String imagesizes="";
							if(j<quesImagesize.length){
								imagesizes=quesImagesize[j];
							}
							ArrayList<ArrayList<String>> listimages1 = ApplicationUtil
									.getInstance()
									.uploadListFromDB1(
											"sync_image",
											new String[] { "local_url", "id" },
											"method = " + sqlLiteral(method) + " and quiz_serverid=" + sqlLiteral(quizServerId + ","
											+ lstQuiz.get(i).getServerId()) ,ctx);
							if (listimages1 != null && !listimages1.isEmpty()) {

								for (int k = 0; k < listimages1.size(); k++) {
									ArrayList<String> listnew = listimages1
											.get(k);
									_localPath = listnew.get(0);
									String imageid=listnew.get(1);
									File zipPath = new File(_localPath);
									if (zipPath.exists()) {
										ContentValues qValues = new ContentValues();

										qValues.put("status", 1);
										qValues.put(
												"image_type",
												"quiz");
										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"sync_image",
														qValues, ctx,  "id=" + sqlLiteral(imageid),null);
									} else {

										syncLogger
												.log("course content sync ",
														"checksum image is not downloaded yet");
									}

								}
							} else {
								ContentValues aValues = new ContentValues();
								aValues.put("method",
										method);
								aValues.put(
										"local_url", localPath);
								aValues.put("is_upload", "D");
								aValues.put("status", "0");
								aValues.put("file_type", "image");
								aValues.put(
										"time_stamp",
										ApplicationUtil
												.getCurrentUnixTime());
								aValues.put("file_name",
										URLDecoder.decode(fileName, "UTF-8"));
								aValues.put("course_id", courseServerId);
								aValues.put("topic_id", topicServerId);
								aValues.put("quiz_serverid", quizServerId+","+
										lstQuiz.get(i).getServerId());
								aValues.put(
										"image_type",
										"quiz");
								aValues.put(
										"image_type",
										"quiz");
								aValues.put(
										"total_size",
										imagesizes);
								ApplicationUtil
										.getInstance()
										.saveCourseInDB(
												"sync_image",
												null,aValues,ctx);
								File zipPath = new File(storagePath+ localPath);
								if (zipPath.exists()) {
									ContentValues qValues = new ContentValues();

									qValues.put("status", 1);
									qValues.put(
											"image_type",
											"quiz");
									ApplicationUtil
											.getInstance()
											.updateDataInDB(
													"sync_image",
													qValues, ctx, "method=" + sqlLiteral(method),null);
								} else {

									syncLogger
											.log("course content sync ",
													"checksum image is not downloaded yet");
								}
							}
						}
					}
				} else {
					syncLogger.log("course content sync ",
							"quiz question Image is blank--- ");
				}
				/**********************Choice***************************************/
				List<QuestionChoice> lstQuizChoice = new ArrayList<QuestionChoice>();
				lstQuizChoice = lstQuiz.get(i).getChoices();

				for (int j = 0; j < lstQuizChoice.size(); j++) {
					ContentValues values = new ContentValues();
					values.put("q_server_id", lstQuiz.get(i)
							.getServerId());
					values.put("choiceanswer", lstQuizChoice
							.get(j).getAnswer());
					values.put("is_correct", lstQuizChoice.get(j)
							.isCorrect());
					values.put("choice_answer_feedback", lstQuizChoice
							.get(j).getFeedback());
					values.put("choicequestion",lstQuizChoice
							.get(j).getChoiceQuestion());

					if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
						values.put("is_sync", "1");
					}
					else{
						values.put("choice_group", lstQuizChoice
								.get(j).getChoiceGroup());	
					}

					ArrayList<ArrayList<String>> listanswer = new ArrayList<ArrayList<String>>();
					listanswer = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"answer",
									new String[] { "ans_server_id" },
									"ans_server_id="
											+ sqlLiteral(lstQuizChoice.get(j).getAnswerServerId())
											+ " and q_server_id="
											+ sqlLiteral(lstQuiz.get(i).getServerId()),ctx);

					if (listanswer != null && !listanswer.isEmpty()) {
						ApplicationUtil
								.getInstance()
								.updateDataInDB(
										"answer",
										values,ctx,
										"ans_server_id="
										+ sqlLiteral(lstQuizChoice.get(j).getAnswerServerId())
										+ " and q_server_id="
										+ sqlLiteral(lstQuiz.get(i).getServerId()), null);
					} else {
						values.put("ans_server_id", lstQuizChoice
								.get(j).getAnswerServerId());
						syncLogger.log("course content sync ",
								"insert quiz answer data--->");
						ApplicationUtil.getInstance().saveCourseInDB(
								"answer", null, values, ctx);
					}

					String choiceImgUrl = lstQuizChoice.get(j).getImageUrls();
					String choiceImgSize = lstQuizChoice.get(j).getImageSizes();
					String[] choiceImgUrlArr = null;
					String[] choiceImagesize = new String[1];
					if ((choiceImgUrl != null) && !(choiceImgUrl.equals(""))) {
						if ((choiceImgSize != null) && !(choiceImgSize.equals(""))) {
							for (int k = 0; k < 1; k++) {
								if (choiceImgUrl.contains("|||")) {
									String[] images = choiceImgUrl.split("\\|\\|\\|");
									choiceImgUrlArr = choiceImgUrl.split("\\|\\|\\|");
									if (!choiceImagesize.equals("")) {
										String[] imagesize = choiceImgSize.split("\\|\\|\\|");
										choiceImagesize = choiceImgSize.split("\\|\\|\\|");
									}
									break;
								} else {
									choiceImgUrlArr = new String[1];
									choiceImgUrlArr[k] = choiceImgUrl;
									if (!choiceImagesize.equals("")) {
										choiceImagesize[k] = choiceImgSize;
									}
									break;
								}
							}
							for (int k = 0; k < choiceImgUrlArr.length; k++) {
								String fileName = choiceImgUrlArr[k]
										.substring(
												choiceImgUrlArr[k]
														.lastIndexOf('/') + 1,
														choiceImgUrlArr[k].length());
								String localPath = File.separator
										+ ApplicationConstant.FOLDER_NAME + File.separator
										+ "content" + File.separator + "image"
										+ File.separator 
										+ URLDecoder.decode(fileName, "UTF-8");

								if (choiceImgUrlArr[k].trim().length() > 1) {

									String method = choiceImgUrlArr[k] +"?forcedownload=1";
									String imagesizes="";
									if(k<choiceImagesize.length){
										imagesizes=choiceImagesize[k];
									}
									ArrayList<ArrayList<String>> listimages1 = ApplicationUtil
											.getInstance()
											.uploadListFromDB1(
													"sync_image",
													null,
													"method = " + sqlLiteral(method) + " and quiz_serverid=" + sqlLiteral(quizServerId) ,ctx);
									if (listimages1 != null && !listimages1.isEmpty()) {

										for (int p = 0; p < listimages1.size(); p++) {
											ArrayList<String> listnew = listimages1
													.get(p);
											_localPath = listnew.get(2);
											String imageid=listnew.get(0);
											File zipPath = new File(_localPath);
											if (zipPath.exists()) {
												ContentValues oValues = new ContentValues();

												oValues.put("status", 1);
												oValues.put(
														"image_type",
														"quiz");

												ApplicationUtil
														.getInstance()
														.updateDataInDB(
																"sync_image",
																oValues,ctx,
																"id=" + sqlLiteral(imageid),null);
											} else {

												syncLogger
														.log("course content sync ",
																"Quiz Option checksum image is not downloaded yet");
											}

										}

									} else {
										ContentValues aValues = new ContentValues();
										aValues.put(
												"method",
												method);
										aValues.put(
												"local_url",
												localPath);
										aValues.put(
												"is_upload", "D");
										aValues.put("status", "0");
										aValues.put("file_type",
												"image");
										aValues.put(
												"time_stamp",
												ApplicationUtil
														.getCurrentUnixTime());
										aValues.put("file_name",
												URLDecoder.decode(fileName, "UTF-8"));
										aValues.put("course_id",
												courseServerId);
										aValues.put("topic_id",
												topicServerId);
										aValues.put("quiz_serverid",
												quizServerId);
										aValues.put(
												"image_type",
												"quiz");
										aValues.put(
												"total_size",
												imagesizes);

										ApplicationUtil.getInstance()
												.saveCourseInDB(
														"sync_image",
														null,
														aValues, ctx);
										File zipPath = new File(storagePath + localPath);
										if (zipPath.exists()) {
											ContentValues oValues = new ContentValues();

											oValues.put("status", 1);
											oValues.put(
													"image_type",
													"quiz");
											ApplicationUtil
													.getInstance()
													.updateDataInDB(
															"sync_image",
															oValues,
															ctx,
															"method=" + sqlLiteral(method),null);
										} else {

											syncLogger
													.log("course content sync ",
															"Quiz Option checksum image is not downloaded yet");
										}
									}
								}
							}

						} else {
							syncLogger.log("course content sync ", "Quiz option all field are blank---->"); 
						}
					} else {
						syncLogger.log("course content sync ", "Quiz option all field are blank---->");
					}

					String choiceFbImgUrl = lstQuizChoice.get(j).getFeedbackImageUrls();
					String choiceFbImgSize = lstQuizChoice.get(j).getFeedbackImageSizes();
					String[] choiceFbImgUrlArr = null;
					String[] choiceFbimageSize = new String[1];
					if ((choiceFbImgUrl != null) && !(choiceFbImgUrl.equals(""))) {
						for (int k = 0; k < 1; k++) {
							if (choiceFbImgUrl.contains("|||")) {
								String[] images = choiceFbImgUrl.split("\\|\\|\\|");
								syncLogger.log("course content sync ", "quiz record image contain pipe is in if---->"+choiceFbImgUrl); 
								choiceFbImgUrlArr = choiceFbImgUrl.split("\\|\\|\\|");
								if ((choiceFbImgSize != null) && !(choiceFbImgSize.equals(""))) {
									String[] imagesize = choiceFbImgSize.split("\\|\\|\\|");
									choiceFbimageSize = choiceFbImgSize.split("\\|\\|\\|");
								}
								break;
							} else {
								choiceFbImgUrlArr = new String[1];
								choiceFbImgUrlArr[k] = choiceFbImgUrl;
								if ((choiceFbImgSize != null) && !(choiceFbImgSize.equals(""))) {
									choiceFbimageSize[k] = choiceFbImgSize;
								}
								break;
							}
						}
						for (int k = 0; k < choiceFbImgUrlArr.length; k++) {
							String fileName = choiceFbImgUrlArr[k].substring(choiceFbImgUrlArr[k].lastIndexOf('/') + 1,
									choiceFbImgUrlArr[k].length());
							String localPath = File.separator+ ApplicationConstant.FOLDER_NAME + File.separator+ "content" + File.separator + "image" + File.separator
									+ URLDecoder.decode(fileName, "UTF-8");
							String feedbackimagesize="";
							if(k<choiceFbimageSize.length){
								feedbackimagesize=choiceFbimageSize[k];
							}
							if (choiceFbImgUrlArr[k].trim().length() > 1) {
								String method = choiceFbImgUrlArr[k] + "?forcedownload=1";
								ArrayList<ArrayList<String>> listimages1 = ApplicationUtil.getInstance().uploadListFromDB1(
										"sync_image", null,
										"method = " + sqlLiteral(method) + " and quiz_serverid=" + sqlLiteral(quizServerId) ,ctx);
								if (listimages1 != null && !listimages1.isEmpty()) {

									for (int p = 0; p < listimages1.size(); p++) {
										ArrayList<String> listnew = listimages1.get(p);
										_localPath = listnew.get(2);
										String imageid=listnew.get(0);
										File zipPath = new File(_localPath);
										syncLogger.log("course content sync ", "topic checksum local image url exist--->"+zipPath.exists()); 
										if (zipPath.exists()) {
											ContentValues oValues = new ContentValues();

											oValues.put("status", 1);
											oValues.put("image_type",
													"quiz");

											ApplicationUtil
													.getInstance()
													.updateDataInDB(
															"sync_image",
															oValues,
															ctx,
															"id=" + sqlLiteral(imageid),null);
										} else {

											syncLogger
													.log("course content sync ",
															"checksum image is not downloaded yet");
										}

									}
								} else {
									ContentValues aValues = new ContentValues();
									aValues.put("method",
											method);

									aValues.put("local_url",
											localPath);
									aValues.put("is_upload", "D");
									aValues.put("status", "0");
									aValues.put("file_type",
											"image");
									aValues.put(
											"time_stamp",
											ApplicationUtil
													.getCurrentUnixTime());
									aValues.put("file_name",
											URLDecoder.decode(fileName, "UTF-8"));
									aValues.put("course_id",
											courseServerId);
									aValues.put("topic_id",topicServerId);
									aValues.put("quiz_serverid", quizServerId);
									aValues.put(
											"image_type",
											"quiz");

									aValues.put(
											"total_size",
											feedbackimagesize);
									
									ApplicationUtil.getInstance().saveCourseInDB("sync_image",null, aValues, ctx);   
									File zipPath = new File(storagePath+ localPath);
									if (zipPath.exists()) {
										ContentValues oValues = new ContentValues();
										oValues.put("status", 1);
										oValues.put("image_type", "quiz");
										ApplicationUtil.getInstance().updateDataInDB("sync_image",oValues,
										ctx,"method=" + sqlLiteral(method),null);
									} else {

										syncLogger.log("course content sync ",
												"checksum image is not downloaded yet");
									}
								}
							}
							
						}

					} else {
						syncLogger.log("course content sync ", "quiz record image feedback does not contain---->");
					}

				}
			}

			return true;
		} catch (Exception ex) {
			throw ex;
		}

	}

	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
