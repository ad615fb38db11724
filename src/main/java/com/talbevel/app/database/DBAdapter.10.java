package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.model.Survey;
import app.model.SurveyQuestion;
import app.model.ChoiceOption;
import app.db.DatabaseHelper;
import app.log.AppLogger;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * <h1>DBAdapter</h1> DBAdapter saves the data received during sync to the
 * local database.
 *
 */
public class DBAdapter extends Exception {

	public static String storagePath;
	public static AppLogger syncLogger;
	public DatabaseHelper helper;

	/**
	 * Saves the questions of a survey, their images and their choices in the
	 * local database.
	 * 
	 * @param survey
	 *            survey holding the questions
	 * @param catID
	 *            survey id
	 * @param surveyCourseId
	 *            course id of the survey
	 * @param context
	 *            context
	 * @return false if there is no access token or no internet connection,
	 *         else true
	 * @throws Exception
	 *             Exception
	 */
	public synchronized boolean saveSurveyQuestions(Survey survey, String catID, String surveyCourseId, Context context)
			throws Exception {
		boolean retVal = true;
		syncLogger.log("course content sync ", "survey question detail in in save question function---> " + survey);
		ArrayList<String> values = new ArrayList<String>();
		List<SurveyQuestion> questionList = survey.getQuestions();

		syncLogger.log("course content sync ",
				"survey teacher question list size is--->" + questionList.size() + "surveyCourseId is--> " + surveyCourseId);
		if (!questionList.isEmpty()) {
			for (int i = 0; i < questionList.size(); i++) {
				syncLogger.log("course content sync ", "survey to save courseID is---> " + surveyCourseId
						+ " surveyid is--> " + catID + " question id is--> " + questionList.get(i).getQuestionId());
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {
					ContentValues values1 = new ContentValues();
					values1.put("questionnaire_survey_id", catID);
					values1.put("question_name", questionList.get(i).getName());
					values1.put("question_type", questionList.get(i).getType());
					values1.put("question_content", questionList.get(i).getContent());
					values1.put("question_required", questionList.get(i).isRequired());
					values1.put("question_deleted", questionList.get(i).isDeleted());
					values1.put("question_type_id", questionList.get(i).getTypeId());
					values1.put("question_position", questionList.get(i).getPosition());
					values1.put("question_length", questionList.get(i).getLength());
					values1.put("question_precise", questionList.get(i).isPrecise());
					values1.put("precise_zero_header", questionList.get(i).getPreciseZeroHeader());
					ArrayList<ArrayList<String>> surveyDataList = ApplicationUtil.getInstance().uploadListFromDB(
							"survey_question", null, "questionnaire_id=" + quote(questionList.get(i).getQuestionId())
									+ " and questionnaire_survey_id=" + quote(catID),
							context);
					if (surveyDataList != null && !surveyDataList.isEmpty()) {

						syncLogger.log("course content sync ",
								"survey question surveydatalist id is--->" + questionList.get(i).getQuestionId());
						ApplicationUtil.getInstance()
								.updateDataInDB(
										"survey_question", values1, context, "questionnaire_id="
												+ quote(questionList.get(i).getQuestionId()) + " and questionnaire_survey_id="
												+ quote(catID),
										null);
					} else {
						syncLogger.log("course content sync ",
								"survey question surveydatalist size in else is----survey question id is--->"
										+ questionList.get(i).getQuestionId());
						values1.put("questionnaire_id", questionList.get(i).getQuestionId());
						values1.put("questionnaire_survey_id", catID);
						ApplicationUtil.getInstance().saveCourseInDB(
								"survey_question", null, values1, context);
					}
					/**
					 * Saving the images of the question in the sync_image table
					 */

					String image = questionList.get(i).getImage();
					String imageSize = questionList.get(i).getImageSize(); // size of each image,
					// separated by pipes like the images
					if (image != null && !image.equals("")) {
						String arr[] = new String[1];
						String arr1[] = new String[1];

						if (image.contains("|||")) {
							// split the image string which is separated by |||
							// and save one by one in db.
							String arr3[] = new String[image.split("\\|\\|\\|").length];
							syncLogger.log("course content sync ",
									"survey question image contain pipe is in if---->" + image);
							arr = image.split("\\|\\|\\|");

							if (imageSize != null && !imageSize.equals("")) {
								arr3 = new String[imageSize.split("\\|\\|\\|").length];
								arr1 = imageSize.split("\\|\\|\\|");
								}
							
						} else {
							syncLogger.log("course content sync ",
									"survey question image not contain pipe is in else---->" + image);
							arr[0] = image;
							if (imageSize != null && !imageSize.equals("")) {
								arr1[0] = imageSize;
								}
						}

						syncLogger.log("course content sync ", "survey question Image array size " + arr.length);

						for (int j = 0; j < arr.length; j++) {
							String s = arr[j].substring(arr[j].lastIndexOf('/') + 1, arr[j].length());
							String localPath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator
									+ "content" + File.separator + "image" + File.separator
									+ URLDecoder.decode(s, "UTF-8");

							syncLogger.log("course content sync ",
									"survey question Image first image is----> " + arr[j]);
							if (arr[j].trim().length() > 1) {
								
								String method = arr[j] + "?forcedownload=1";
								String imageSizeTotal = "";
								if (j < arr1.length) {
									imageSizeTotal	 = arr1[j];
								}
								
								ArrayList<ArrayList<String>> imageDataList = ApplicationUtil.getInstance()
										.uploadListFromDB1("sync_image", null, "method = " + quote(method), context);
								if (imageDataList != null && !imageDataList.isEmpty()) {
									for (int imgCount = 0; imgCount < imageDataList.size(); imgCount++) {
										ArrayList<String> imageData = imageDataList.get(imgCount);
										String local_url = imageData.get(2);
										// id of the image row, for updating status to 1 if file downloaded
										String id = imageData.get(0);
										syncLogger.log("course content sync ",
												"checksum local image url is--->  " + local_url);
										File file = new File(local_url);

										syncLogger.log("course content sync ",
												"checksum local image url exist--->" + file.exists());
										if (file.exists()) {
											syncLogger.log("course content sync ",
													"checksum topic images are not changed checksum matched---> id is--> " + id);
											ContentValues updateValues = new ContentValues();
											updateValues.put("status", 1);
											updateValues.put("image_type", "survey");
											ApplicationUtil.getInstance().updateDataInDB(
													"sync_image", updateValues, context, "id=" + quote(id),
													null);
										} else {
											syncLogger.log("course content sync ",
													"checksum image is not downloaded yet");
										}
									}
									syncLogger.log("course content sync ", "record exist no action");

								} else {
									syncLogger.log("course content sync ",
											"record not exist save in lcoal database");
									ContentValues imageValues = new ContentValues();
									imageValues.put("method", method);
									imageValues.put("local_url", localPath);
									imageValues.put("is_upload", "D");
									imageValues.put("status", "0");
									imageValues.put("file_type", "image");
									imageValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
									imageValues.put("file_name", URLDecoder.decode(s, "UTF-8"));
									imageValues.put("course_id", surveyCourseId);
									imageValues.put("topic_id", 0);
									imageValues.put("image_type", "survey");
									imageValues.put("survey_question_id", questionList.get(i).getQuestionId()+","+catID);
									imageValues.put("total_size", imageSizeTotal);
									ApplicationUtil.getInstance().saveCourseInDB(
											"sync_image", null, imageValues, context);
									File file = new File(storagePath + localPath);

									syncLogger.log("course content sync ",
											"checksum local image url exist--->" + file.exists());
									if (file.exists()) {
										syncLogger.log("course content sync ",
												"checksum assignment images are not changed checksum matched---> method is--> " + method);
										ContentValues updateValues = new ContentValues();
										updateValues.put("status", 1);
										updateValues.put("image_type", "survey");
										ApplicationUtil.getInstance().updateDataInDB(
												"sync_image", updateValues, context, "method=" + quote(method),
												null);
									} else {
										syncLogger.log("course content sync ",
												"checksum image is not downloaded yet");
									}
								}
							}
						}
					} else {
						syncLogger.log("course content sync ", "survey question image is blankkkk---->");
					}
					/**
					 * Saving the choices of the survey question in db
					 */

					ArrayList<ArrayList<String>> surveyDataQuestionList = new ArrayList<ArrayList<String>>();
					List<ChoiceOption> choiceList = questionList.get(i).getChoices();
					for (int j = 0; j < choiceList.size(); j++) {
						if (choiceList.get(j).getChoiceId() != null && !choiceList.get(j).getChoiceId().equals("")
								&& !choiceList.get(j).getChoiceId().equals("null")) {
							ContentValues values2 = new ContentValues();
							values2.put("choice_content", choiceList.get(j).getContent());
							values2.put("choice_id", choiceList.get(j).getChoiceId());
							syncLogger.log("course content sync ",
									" survey question inside insert values---> questionId " + questionList.get(i).getQuestionId()
											+ " choice_id-----> " + choiceList.get(j).getChoiceId());
							surveyDataQuestionList = ApplicationUtil.getInstance()
									.uploadListFromDB("survey_question_choice", null,
											"choice_id=" + quote(choiceList.get(j).getChoiceId())
													+ " and questionnaire_id=" + quote(questionList.get(i).getQuestionId())
													+ " and questionnaire_survey_id=" + quote(catID),
											context);
							if (surveyDataQuestionList != null && !surveyDataQuestionList.isEmpty()) {

								syncLogger.log("course content sync ",
										"survey question inside if update survey answers---> choice_id--" + choiceList.get(j).getChoiceId()
												+ " questionId-----> " + questionList.get(i).getQuestionId());
								ApplicationUtil.getInstance()
										.updateDataInDB("survey_question_choice", values2, context,
												"choice_id=" + quote(choiceList.get(j).getChoiceId())
														+ " and questionnaire_id=" + quote(questionList.get(i).getQuestionId())
														+ " and questionnaire_survey_id=" + quote(catID),
												null);
							} else {
								values2.put("questionnaire_survey_id", catID);
								syncLogger.log("course content sync ",
										" survey question inside else insert survey answers for survey choice_id--" + choiceList.get(j).getChoiceId()
												+ " questionID-----> " + questionList.get(i).getQuestionId());
								values2.put("questionnaire_id", questionList.get(i).getQuestionId());
								ApplicationUtil.getInstance().saveCourseInDB(
										"survey_question_choice", null, values2, context);
							}
						} else {
							syncLogger.log("course content sync ",
									"survey question inside choice is blank-----> question is is----> " + questionList.get(i).getQuestionId());
						}
					}
					retVal = true;
				} else {
					retVal = false;
					break;
				}
			}
		}
		return retVal;
	}

	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	
	
}
