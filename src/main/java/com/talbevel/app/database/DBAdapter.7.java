package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.common.core.model.AnswerItem;
import app.common.core.model.AnswerRecord;
import app.service.core.model.AnswerSubmission;
import edu.mobile.app.model.Question;
import edu.mobile.app.model.QuestionChoice;
import app.sync.core.dto.QuizData;
import app.db.DatabaseHelper;
import app.log.AppLogger;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
    public static String storagePath;
    public static AppLogger syncLogger;
    public static SQLiteDatabase database2;
    public Logger logger = null;
    public DatabaseHelper helper;

    public synchronized boolean syncQuizQuestions(QuizData quizData, String strQuizServerId,
                                                  Context context) throws Exception {
        try {


            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            SQLiteStatement statement = null;
            SQLiteStatement statement1 = null;

            List<Question> questions = new ArrayList<>();
            questions = quizData.getQuestions();

            boolean isDataInTable = false;

            ArrayList<String> arrList = new ArrayList<>();

            //Get question Server Id
            ArrayList<ArrayList<String>> quizQuestionsServerId = ApplicationUtil.getInstance().uploadListFromDB("question", new String[]{"q_server_id"},
                    "quiz_id =" + sqlLiteral(strQuizServerId), context);

            if (quizQuestionsServerId != null && !quizQuestionsServerId.isEmpty()) {

                for (int i = 0; i < quizQuestionsServerId.size(); i++) {

                    arrList.add(quizQuestionsServerId.get(i).get(0));
                }
            }
            try {

                database2.beginTransactionNonExclusive();

                statement = database2.compileStatement("INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id,question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?, ?)");

                statement1 = database2.compileStatement("UPDATE question SET name=?, description=?, type=?,category_id=?, question_correct_answer=? where q_server_id=? AND quiz_id = ? ");

                for (int k = 0; k < questions.size(); k++) {
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                        if (ApplicationUtil.checkInternetConn(context)) {
                            if (arrList.contains(questions.get(k).getServerId())) {


                                statement1.bindString(1, questions.get(k).getName());
                                statement1.bindString(2, questions.get(k).getDescription());
                                statement1.bindString(3, questions.get(k).getType());
                                statement1.bindString(4, questions.get(k).getCategoryId());
                                statement1.bindString(5, questions.get(k).getCorrectAnswer());
                                statement1.bindString(6, questions.get(k).getServerId());
                                statement1.bindString(7, strQuizServerId);
                                statement1.execute();

                                statement1.clearBindings();


                            } else {

                                statement.bindString(1, questions.get(k).getName());
                                statement.bindString(2, questions.get(k).getDescription());
                                statement.bindString(3, questions.get(k).getType());
                                statement.bindString(4, questions.get(k).getCategoryId());
                                statement.bindString(5, questions.get(k).getServerId());
                                statement.bindString(6, strQuizServerId);
                                statement.bindString(7, questions.get(k).getCorrectAnswer());
                                statement.execute();

                                statement.clearBindings();
                            }
                            isDataInTable = true;

                        } else {
                            isDataInTable = false;
                            break;
                        }
                    } else {
                        isDataInTable = false;
                        break;
                    }
                }

                database2.setTransactionSuccessful();


            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();

            }


            //Insert options
            ContentValues contentValues = null;

            for (int y = 0; y < questions.size(); y++) {

                // Image URLs and their sizes arrive joined by "|||"
                String fromLine = "\\|\\|\\|";
                String toLine = "|||";

                String imageToLine = "|||";

                ArrayList<ArrayList<String>> existingImages = null;
                String q_image = questions.get(y).getImage();
                String q_image_id = questions.get(y).getServerId();
                String q_image_size = questions.get(y).getImageSize();
                if (q_image != null && !q_image.equals("")) {
                    String[] q_images = new String[1];
                    String[] q_imageSize = new String[1];

                    if (q_image.contains(imageToLine)) {
                        q_images = new String[q_image.split("\\|\\|\\|").length];
                        q_images = q_image.split("\\|\\|\\|");
                        if (q_image_size != null && !q_image_size.equals("")) {
                            q_imageSize = new String[q_image_size.split("\\|\\|\\|").length];
                            q_imageSize = q_image_size.split("\\|\\|\\|");
                        }
                    } else {
                        q_images[0] = q_image;
                        if (q_image_size != null && !q_image_size.equals("")) {
                            q_imageSize[0] = q_image_size;
                        }
                    }

                    for (int p = 0; p < q_images.length; p++) {
                        String image_name_id_q = q_images[p].substring(q_images[p].lastIndexOf('/') + 1, q_images[p].length());
                        String image_localurl_q = File.separator + ApplicationConstant.FOLDER_NAME +
                                File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(image_name_id_q, "UTF-8");
                        if (q_images[p].trim().length() > 1) {
                            q_images[p] = q_images[p] + "?forcedownload=1";

                            String q_imageSize_1 = "";
                            if (p < q_imageSize.length) {
                                q_imageSize_1 = q_imageSize[p];
                            }

                            existingImages = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(q_images[p])
                                    + " and quiz_serverid=" + sqlLiteral(strQuizServerId + "," + q_image_id), context);
                            if (existingImages != null && !existingImages.isEmpty()) {

                                for (int i = 0; i < existingImages.size(); i++) {
                                    ArrayList<String> arrData = existingImages.get(i);
                                    String strLocalUrl = arrData.get(2);
                                    String strId = arrData.get(0);
                                    File imageFile = new File(strLocalUrl);
                                    if (imageFile.exists()) {
                                        contentValues = new ContentValues();
                                        contentValues.put("status", 1);
                                        contentValues.put("image_type", "quiz");
                                        ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "id=" + sqlLiteral(strId), null);
                                    } else {
                                        syncLogger.log("course content sync ", "Quiz questions randomization checksum image is not downloaded yet");
                                    }
                                }
                            } else {
                                contentValues = new ContentValues();
                                contentValues.put("method", q_images[p]);
                                contentValues.put("local_url", image_localurl_q);
                                contentValues.put("is_upload", "D");
                                contentValues.put("status", "0");
                                contentValues.put("file_type", "image");
                                contentValues.put("time_stamp", com.talbevel.app.util.ApplicationUtil.getCurrentUnixTime());
                                contentValues.put("file_name", URLDecoder.decode(image_name_id_q, "UTF-8"));
                                contentValues.put("course_id", "0");
                                contentValues.put("topic_id", "0");
                                contentValues.put("quiz_serverid", strQuizServerId + "," + q_image_id);
                                contentValues.put("image_type", "quiz");
                                contentValues.put("image_type", "quiz");
                                contentValues.put("total_size", q_imageSize_1);
                                ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, contentValues, context);
                                File imageFile = new File(storagePath + image_localurl_q);
                                if (imageFile.exists()) {
                                    contentValues = new ContentValues();
                                    contentValues.put("status", 1);
                                    contentValues.put("image_type", "quiz");
                                    ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "method=" + sqlLiteral(q_images[p]), null);
                                } else {
                                    syncLogger.log("course content sync ", "Quiz questions randomization checksum image is not downloaded yet");
                                }
                            }
                        }

                    }

                } else {

                    syncLogger.log("course content sync ", "Quiz questions randomization Image is blank--- ");
                }


                List<QuestionChoice> choices = new ArrayList<QuestionChoice>();


                choices = questions.get(y).getChoices();

                for (int i = 0; i < choices.size(); i++) {


                    contentValues = new ContentValues();

                    contentValues.put("q_server_id", questions.get(y).getServerId());
                    contentValues.put("choiceanswer", choices.get(i).getChoiceAnswer());
                    contentValues.put("is_correct", choices.get(i).getIsCorrect());
                    contentValues.put("choice_answer_feedback", choices.get(i).getFeedback());

                    ArrayList<ArrayList<String>> itemInfoList = ApplicationUtil.getInstance().uploadListFromDB("answer", null,
                            "ans_server_id=" +
                                    sqlLiteral(choices.get(i).getServerId()) + " and q_server_id=" + sqlLiteral(questions.get(y).getServerId()), context);

                    if (itemInfoList != null && !itemInfoList.isEmpty()) {
                        ApplicationUtil.getInstance().updateDataInDB("answer", contentValues, context, "ans_server_id=" +
                                sqlLiteral(choices.get(i).getServerId()) + " and q_server_id=" + sqlLiteral(questions.get(y).getServerId()), null);

                    } else {


                        contentValues.put("ans_server_id", choices.get(i).getServerId());
                        syncLogger.log("course content sync ", "Quiz questions randomization insert quiz answer data--->");
                        ApplicationUtil.getInstance().saveCourseInDB("answer", null, contentValues, context);
                    }

                    //insert choice answer image inside option
                    String choiceAnswer = choices.get(i).getImage();
                    String choiceImgSize = choices.get(i).getImageSize();
                    if (choiceAnswer != null && !choiceAnswer.equals("") && choiceImgSize != null && !choiceImgSize.equals("")) {

                        String[] imgPaths = new String[1];
                        String[] imgSize = new String[1];

                        if (choiceAnswer.contains(toLine)) {
                            String[] imgPath = new String[choiceAnswer.split(fromLine).length];
                            imgPaths = choiceAnswer.split(fromLine);

                            if (!imgSize.equals("")) {
                                String[] imgSize1 = new String[choiceImgSize.split(fromLine).length];
                                imgSize = choiceImgSize.split(fromLine);
                            }
                        } else {
                            imgPaths[0] = choiceAnswer;
                            if (!imgSize.equals("")) {
                                imgSize[0] = choiceImgSize;
                            }
                        }

                        for (int p = 0; p < imgPaths.length; p++) {
                            String image_name_id = imgPaths[p].substring(imgPaths[p].lastIndexOf('/') + 1, imgPaths[p].length());
                            String image_localurl = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"
                                    + File.separator + "image" + File.separator + URLDecoder.decode(image_name_id, "UTF-8");
                            if (imgPaths[p].trim().length() > 1) {
                                imgPaths[p] = imgPaths[p] + "?forcedownload=1";
                                String qImageSize = "";
                                if (p < imgSize.length) {
                                    qImageSize = imgSize[p];
                                }
                                existingImages = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(imgPaths[p])
                                        + " and quiz_serverid=" + sqlLiteral(strQuizServerId + "," + questions.get(y).getServerId()), context);
                                if (existingImages != null && !existingImages.isEmpty()) {

                                    for (int q = 0; q < existingImages.size(); q++) {
                                        ArrayList<String> arrData = existingImages.get(q);

                                        String strLocalUrl = arrData.get(2);
                                        String strId = arrData.get(0);
                                        File imageFile = new File(strLocalUrl);
                                        if (imageFile.exists()) {
                                            contentValues = new ContentValues();
                                            contentValues.put("status", 1);
                                            contentValues.put("image_type", "quiz");
                                            ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "id=" + sqlLiteral(strId), null);
                                        } else {
                                            syncLogger.log("course content sync ", "Quiz questions randomization Option checksum image is not downloaded yet");
                                        }
                                    }
                                } else {
                                    contentValues = new ContentValues();
                                    contentValues.put("method", imgPaths[p]);
                                    contentValues.put("local_url", image_localurl);
                                    contentValues.put("is_upload", "D");
                                    contentValues.put("status", "0");
                                    contentValues.put("file_type", "image");
                                    contentValues.put("time_stamp", com.talbevel.app.util.ApplicationUtil.getCurrentUnixTime());
                                    contentValues.put("file_name", URLDecoder.decode(image_name_id, "UTF-8"));
                                    contentValues.put("course_id", "0");
                                    contentValues.put("topic_id", "0");
                                    contentValues.put("quiz_serverid", strQuizServerId + "," + questions.get(y).getServerId());
                                    contentValues.put("image_type", "quiz");
                                    contentValues.put("total_size", qImageSize);
                                    ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, contentValues, context);
                                    File imageFile = new File(storagePath + image_localurl);
                                    if (imageFile.exists()) {
                                        contentValues = new ContentValues();
                                        contentValues.put("status", 1);
                                        contentValues.put("image_type", "quiz");
                                        ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "method=" + sqlLiteral(imgPaths[p]), null);
                                    } else {
                                        syncLogger.log("course content sync ", "Quiz questions randomization Option checksum image is not downloaded yet");
                                    }
                                }
                            }

                        }
                    } else {
                        syncLogger.log("course content sync ", "Quiz questions randomization randomization option all field are blank---->");
                    }
                    //insert choice answer image inside option end


                    //insert feedback image inside option
                    String feedbackImage = choices.get(i).getFeedbackImage();
                    String feedbackImgSize = choices.get(i).getFeedbackImageSize();

                    if (feedbackImage != null && !feedbackImage.equals("")) {

                        String[] imgPaths = new String[1];
                        String[] imgSize = new String[1];

                        if (feedbackImage.contains(toLine)) {
                            String[] imgPath = new String[feedbackImage.split(fromLine).length];
                            imgPaths = feedbackImage.split(fromLine);
                            if (feedbackImgSize != null && !feedbackImgSize.equals("")) {
                                String[] imgSize1 = new String[feedbackImgSize.split(fromLine).length];
                                imgSize = feedbackImgSize.split(fromLine);
                            }
                        } else {
                            imgPaths[0] = feedbackImage;
                            if (feedbackImgSize != null && !feedbackImgSize.equals("")) {
                                imgSize[0] = feedbackImgSize;
                            }
                        }

                        for (int p = 0; p < imgPaths.length; p++) {

                            String image_name_id = imgPaths[p].substring(imgPaths[p].lastIndexOf('/') + 1, imgPaths[p].length());
                            String image_localurl = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"
                                    + File.separator + "image" + File.separator + URLDecoder.decode(image_name_id, "UTF-8");
                            String qImageSize = "";
                            if (p < imgSize.length) {
                                qImageSize = imgSize[p];
                            }

                            if (imgPaths[p].trim().length() > 1) {

                                imgPaths[p] = imgPaths[p] + "?forcedownload=1";

                                existingImages = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(imgPaths[p])
                                        + " and quiz_serverid=" + sqlLiteral(strQuizServerId + "," + questions.get(y).getServerId()), context);
                                if (existingImages != null && !existingImages.isEmpty()) {

                                    for (int q = 0; q < existingImages.size(); q++) {
                                        ArrayList<String> arrData = existingImages.get(q);

                                        String strLocalUrl = arrData.get(2);
                                        String strId = arrData.get(0);
                                        File imageFile = new File(strLocalUrl);
                                        if (imageFile.exists()) {
                                            contentValues = new ContentValues();
                                            contentValues.put("status", 1);
                                            contentValues.put("image_type", "quiz");
                                            ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "id=" + sqlLiteral(strId), null);
                                        } else {
                                            syncLogger.log("course content sync ", "Quiz questions randomization checksum image is not downloaded yet");
                                        }
                                    }
                                } else {
                                    contentValues = new ContentValues();
                                    contentValues.put("method", imgPaths[p]);
                                    contentValues.put("local_url", image_localurl);
                                    contentValues.put("is_upload", "D");
                                    contentValues.put("status", "0");
                                    contentValues.put("file_type", "image");
                                    contentValues.put("time_stamp", com.talbevel.app.util.ApplicationUtil.getCurrentUnixTime());
                                    contentValues.put("file_name", URLDecoder.decode(image_name_id, "UTF-8"));
                                    contentValues.put("course_id", "0");
                                    contentValues.put("topic_id", "0");
                                    contentValues.put("quiz_serverid", strQuizServerId + "," + questions.get(y).getServerId());
                                    contentValues.put("image_type", "quiz");
                                    contentValues.put("total_size", qImageSize);
                                    ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, contentValues, context);
                                    File imageFile = new File(storagePath + image_localurl);
                                    if (imageFile.exists()) {
                                        contentValues = new ContentValues();
                                        contentValues.put("status", 1);
                                        contentValues.put("image_type", "quiz");
                                        ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues, context, "method=" + sqlLiteral(imgPaths[p]), null);
                                    } else {
                                        syncLogger.log("course content sync ", "Quiz questions randomization checksum image is not downloaded yet");
                                    }
                                }
                            }

                        }
                    } else {
                        syncLogger.log("course content sync ", "Quiz questions randomization record image feedback does not contain---->");
                    }

                }
                isDataInTable = true;
                //End insert

            }
            return isDataInTable;
        } catch (Exception ex) {
            throw ex;
        }

    }

    public synchronized boolean syncMyAnswers(AnswerSubmission answerSubmission, String strQuizServerId,
                                              Context context) throws Exception {

        if (logger == null) {
            logger = Logger.getLogger(ApplicationUtil.class);
        }

        try {
            SQLiteStatement statement = null;
            SQLiteStatement statement1 = null;

            List<AnswerRecord> arrAnswerRecord = new ArrayList<>();
            arrAnswerRecord = answerSubmission.attempts;

            //Start answer sync
            try {
                database2.beginTransactionNonExclusive();


                //Insert the top record into local database

                statement = database2.compileStatement("INSERT INTO my_answer (q_server_id, answer, timestamp, my_attempt, quiz_id, user_id, is_upload) VALUES ( ?, ?, ?, ?, ?, ?, ?)");

                statement1 = database2.compileStatement("UPDATE my_answer SET q_server_id= ?, answer= ?, timestamp= ?, my_attempt= ?, quiz_id= ?, user_id= ? where quiz_id=? AND q_server_id = ? AND user_id=?");

                if (arrAnswerRecord.size() > 0) {

                    ArrayList<ArrayList<String>> itemInfoList = new ArrayList<>();


                    List<AnswerItem> answerRecordList = new ArrayList<>();
                    answerRecordList = arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers;
                    for (int a = 0; a < answerRecordList.size(); a++) {
                        String strQServerId = arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).questionId;

                        String strQuestionType = arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).questionType;

                        itemInfoList = ApplicationUtil.getInstance().uploadListFromDB("my_answer", new String[]{"q_server_id"},
                                "quiz_id=" + sqlLiteral(strQuizServerId) + " AND q_server_id = " + sqlLiteral(strQServerId), context);
                        if (itemInfoList != null && !itemInfoList.isEmpty()) {

                            if (strQuestionType != null && (strQuestionType.equalsIgnoreCase("essay") || strQuestionType.equalsIgnoreCase("shortanswer"))) {
                                statement1.bindString(2, "" + arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).answerText);
                            } else {
                                statement1.bindString(2, "" + arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).answer);
                            }


                            statement1.bindString(1, arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).questionId);

                            statement1.bindString(3, arrAnswerRecord.get(arrAnswerRecord.size() - 1).attempt.timestamp);

                            statement1.bindString(4, arrAnswerRecord.get(arrAnswerRecord.size() - 1).attempt.attemptNumber);

                            statement1.bindString(5, strQuizServerId);
                            statement1.bindString(6, ApplicationUtil.userId);
                            statement1.bindString(7, strQuizServerId);
                            statement1.bindString(8, strQServerId);
                            statement1.bindString(9, ApplicationUtil.userId);
                            statement1.execute();

                            statement1.clearBindings();
                        } else {
                            if (strQuestionType != null && (strQuestionType.equalsIgnoreCase("essay") || strQuestionType.equalsIgnoreCase("shortanswer"))) {
                                statement.bindString(2, "" + arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).answerText);
                            } else {
                                statement.bindString(2, "" + arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).answer);
                            }


                            statement.bindString(1, arrAnswerRecord.get(arrAnswerRecord.size() - 1).answers.get(a).questionId);

                            statement.bindString(3, arrAnswerRecord.get(arrAnswerRecord.size() - 1).attempt.timestamp);


                            statement.bindString(4, arrAnswerRecord.get(arrAnswerRecord.size() - 1).attempt.attemptNumber);


                            statement.bindString(5, strQuizServerId);
                            statement.bindString(6, ApplicationUtil.userId);
                            statement.bindString(7, "1");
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

            return true;
        } catch (Exception ex) {
            throw ex;
        }

    }

    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
