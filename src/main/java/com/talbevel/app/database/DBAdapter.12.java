package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.util.ApplicationUtil;
import app.log.AppLogger;
import core.internal.app.model.ComplianceTab;
import core.internal.app.model.SurveyResponse;
import app.model.SurveyResponseList;
import java.util.ArrayList;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception{

    public static AppLogger syncLogger;
    public static SQLiteDatabase database2;
    public Logger logger = null;

    /**
     * Stores each response of the list in survey_answer for the current user, updating the row for
     * the questionnaire if one exists and inserting otherwise. Returns false for an empty list.
     */
    public synchronized boolean saveSurveyResponses(String surveyId, SurveyResponseList surveyResponseList,Context context) throws Exception {
        boolean isAdded = false;
        logger.warn("course content sync  Survey response details save " +
                "SurveyResponse called--->"+ surveyResponseList.responses.size());
        SurveyResponse surveyResponseObj;
        for (int i = 0; i < surveyResponseList.responses.size(); i++) {
            // Checked for every response: once the token is missing or the device is offline the
            // method returns false, but responses already written by earlier iterations stay
            // stored.
            if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                String surveyResponse ="";
                surveyResponseObj = surveyResponseList.responses.get(i);
                syncLogger.log("course content sync ", "Survey response id--->" + surveyResponseObj.questionnaireId);
                syncLogger.log("course content sync ", "Survey response Choice response--->" + surveyResponseObj.choiceResponse);

                if(surveyResponseObj.choiceResponse.contains("|||") && surveyResponseObj.choiceResponse.contains("|#|")){
                    // Rating answers come as "choice|#|index|||choice|#|index"; the index is stored one-based
                    String[] split = surveyResponseObj.choiceResponse.split("\\|\\|\\|");
                    int r = 0;
                    String responseVal="";
                    String rVal="";
                    for(int j=0; j<split.length; j++){
                        syncLogger.log("course content sync ", "survey response surveyResponseArr[j] is----> "+split[j]);
                        if(split[j].contains("|#|")){
                            String[] splitVals= (split[j]).split("\\|#\\|");
                            rVal = splitVals[0];
                            responseVal = splitVals[1];
                            if(responseVal!=null) {
                                // A non-numeric index throws NumberFormatException, which leaves
                                // the method without storing this response.
                                r = Integer.parseInt(responseVal);
                                r++;
                            }
                            // Pairs are re-joined with "!" instead of "|||". For example
                            // "a|#|0|||b|#|2" becomes "a|#|1!b|#|3".
                            surveyResponse += rVal+"|#|"+r+ "!";
                            syncLogger.log("course content sync ", "survey final response valuse in loop is-----> "+surveyResponse);
                        }
                    }
                    // Drops the trailing "!" left by the last pair.
                    if(surveyResponse.length()>1) {
                        surveyResponse = surveyResponse.substring(0, surveyResponse.length() - 1);
                    }
                }else{
                    surveyResponse = surveyResponseObj.choiceResponse;
                }
                syncLogger.log("course content sync ", "survey final response for rating is----> "+surveyResponse);
                ContentValues values = new ContentValues();
                values.put("questionnaire_id", surveyResponseObj.questionnaireId);
                values.put("choice_id", surveyResponse);
                values.put("survey_response_timestamp",surveyResponseObj.timestamp);
                // Rows written here are marked "Y"; the update below matches only rows not marked
                // "N" or "n".
                values.put("server_is_response","Y");
                values.put("survey_id", surveyId );
                values.put("user_id", ApplicationUtil.userId );
                ArrayList<ArrayList<String>> surveyResponseList2  = ApplicationUtil.getInstance().uploadListFromDB("survey_answer",
                        new String[] { "questionnaire_id" }, " questionnaire_id =" +
                        DatabaseUtils.sqlEscapeString("" + surveyResponseObj.questionnaireId) +" AND user_id=" +
                        DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId)
                        ,context);

                if((surveyResponseList2!=null) && (surveyResponseList2.size()>0)) {
                    // Rows marked "N"/"n" for this questionnaire and user are left unchanged even
                    // though a row exists, so no insert happens for them either.
                    int returnVal = ApplicationUtil.getInstance().updateDataInDB("survey_answer", values, context,
                            "questionnaire_id =" + DatabaseUtils.sqlEscapeString("" + surveyResponseObj.questionnaireId) +
                                    " AND server_is_response != 'N'"+
                                    " AND server_is_response != 'n' AND user_id=" +
                                    DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId), null);
                    syncLogger.log("course content sync ", "Survey response returnVal---->"+returnVal);

                }else{
                    ApplicationUtil.getInstance().saveCourseInDB("survey_answer", null, values,context);
                }
                // True once at least one response has been written.
                isAdded = true;
            }else {
                return false;
            }
        }

        return isAdded;
    }

    /**
     * Inserts or updates one compliance_tab row keyed by tabId inside a transaction. A null tab
     * returns false without touching the database.
     */
    public synchronized boolean saveComplianceTab(ComplianceTab complianceTabObj, Context context) throws Exception{
        boolean isComplianceTabSaved = false;
        if (complianceTabObj != null) {
            // Set before the write, but any exception is rethrown, so true is only returned when
            // the write committed.
            isComplianceTabSaved = true;
            try {
                // Non-exclusive, so other connections can still read while this write is in
                // progress.
                database2.beginTransactionNonExclusive();
                String insertSQL = "INSERT INTO compliance_tab ( tabId, tabName, tabLabel, " +
                        "tabIcon, visibility, timecreated, timemodified) VALUES ( ?, ?, ?, ?, ?, ?, ?)";
                SQLiteStatement insertComplianceTabStatement = database2.compileStatement(insertSQL);

                String updateSQL = "UPDATE compliance_tab SET tabName= ?, tabLabel= ?,tabIcon= ?," +
                        " visibility= ?,timecreated= ?, timemodified= ?" +
                        " where tabId=?";
                SQLiteStatement updateComplianceTabStatement = database2.compileStatement(updateSQL);

                ArrayList<ArrayList<String>> complianceTabList = null;
                // An existing row with the same tabId decides between the update and the insert.
                complianceTabList = ApplicationUtil.getInstance().uploadListFromDB("compliance_tab", new String[]{"tabId"}
                        , "tabId=" + DatabaseUtils.sqlEscapeString("" + complianceTabObj.tabId) + " ", context);

                if (complianceTabList != null && !complianceTabList.isEmpty()) {
                    // Concatenation with "" binds a null field as the text "null" instead of
                    // failing in bindString.
                    updateComplianceTabStatement.bindString(1, "" + complianceTabObj.tabName);
                    updateComplianceTabStatement.bindString(2, "" + complianceTabObj.tabLabel);
                    updateComplianceTabStatement.bindString(3, "" + complianceTabObj.tabIcon);
                    updateComplianceTabStatement.bindString(4, "" + complianceTabObj.visibility);
                    updateComplianceTabStatement.bindString(5, "" + complianceTabObj.timeCreated);
                    updateComplianceTabStatement.bindString(6, "" + complianceTabObj.timeModified);
                    updateComplianceTabStatement.bindString(7, "" + complianceTabObj.tabId);
                    updateComplianceTabStatement.execute();
                    updateComplianceTabStatement.clearBindings();
                } else {
                    insertComplianceTabStatement.bindString(1, "" + complianceTabObj.tabId);
                    insertComplianceTabStatement.bindString(2, "" + complianceTabObj.tabName);
                    insertComplianceTabStatement.bindString(3, "" + complianceTabObj.tabLabel);
                    insertComplianceTabStatement.bindString(4, "" + complianceTabObj.tabIcon);
                    insertComplianceTabStatement.bindString(5, "" + complianceTabObj.visibility);
                    insertComplianceTabStatement.bindString(6, "" + complianceTabObj.timeCreated);
                    insertComplianceTabStatement.bindString(7, "" + complianceTabObj.timeModified);
                    insertComplianceTabStatement.execute();
                    insertComplianceTabStatement.clearBindings();
                }
                // Reached only if the statement executed without throwing; otherwise
                // endTransaction below rolls the write back.
                database2.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                // Runs on both paths, committing only when setTransactionSuccessful was called.
                database2.endTransaction();
            }
        }
        return isComplianceTabSaved;
    }
}
