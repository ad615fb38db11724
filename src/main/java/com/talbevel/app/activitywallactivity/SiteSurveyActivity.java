/*
 * Turns a SurveyDetail record into an activity-wall entry whose text and buttons depend on the
 * subtype given to setType, and handles clicks on that entry. setType has to be called before
 * inputData, since parseJson picks the message format and the buttons from entity_type. inputData
 * stores the context and runs parseJson, which looks up the course, fills the inherited display
 * fields and builds the JSON that outputData returns. actionListener opens the survey screen for
 * the view button or marks the wall row hidden.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.uilib.TalbevelSiteSurveyActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.helper.AppHelper;
import app.model.SurveyDetail;
import app.notification.ActivityRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class SiteSurveyActivity extends ActivityWallBaseActivity implements Runnable 
{

    public SiteSurveyActivity() 
    {
        entityClassName = SiteSurveyActivity.class.getSimpleName();
        initializeLogger();// to initialize logger for this class
    }

    @Override
    public String getEntityId() 
    {
        return entityId;
    }

    @Override
    public Context getActivityContext() 
    {
        return activityContext;
    }

    @Override
    public String getEventType() 
    {
        return super.getEventType();
    }

    @Override
    public void setEventType(String eventtype)
    {
        super.setEventType(eventtype);
    }

    @Override
    public int getShowAsNotification() 
    {
        return super.getShowAsNotification();
    }

    @Override
    public void setShowAsNotification(int shownotif) 
    {
        super.setShowAsNotification(shownotif);
    }

    @Override
    public String hideActivity() 
    {
        return hideActivity;
    }

    @Override
    public void run() 
    {
        processCommand();
    } 

    /**
     * Registers this activity with the activity registry.
     */
    private void processCommand() 
    {
        ActivityRegistry mActivityRegistry = ActivityRegistry.getInstance();
        mActivityRegistry.register(this);
    }

    @Override
    public void inputData(Object obj, Context ctx) 
    {
        // Set first because parseJson queries the course table and reads strings through it.
        activityContext = ctx;
        parseJson(obj);
    }

    // Expecting type string as output
    @Override
    public String outputData() 
    {
        printLog.debug("Json Object as Output -->", outPutString);
        return outPutString;
    }

    @Override
    public String getInDate() 
    {
        return modifiedDate;
    }

    @Override
    public void parseJson(Object obj) 
    {
        if (obj != null) 
        {
            // Fresh containers on each parse, so repeated calls do not pile up buttons or rows.
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();

            SurveyDetail mDto = (SurveyDetail) obj;
            entityId = mDto.id;
            bottomMessage = "";
            hideActivity = "0";
            symbol = "SS";

            // get Course
            String whereParams = "course_id='" + String.valueOf(mDto.courseId).replace("'", "''") + "'";

            // The course row is fetched by course_id with quotes doubled; its teacher column fills
            // coursetext and its full_name fills participantFullLabel, which stays null when no
            // row matches.
            String coursetext = "", participantFullLabel = null;
            ArrayList<ArrayList<String>> adminRow = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]
                    {
                            "teacher",
                            "full_name"
                    }, whereParams, activityContext);

            if (adminRow != null && !adminRow.isEmpty()) 
            {
                ArrayList<String> mParticipantArrayList = adminRow.get(0);
                coursetext = mParticipantArrayList.get(0);
                participantFullLabel = mParticipantArrayList.get(1);
            }

            // A missing or empty teacher falls back to the literal Teacher.
            if (coursetext == null || coursetext.equalsIgnoreCase("")) 
            {
                coursetext = "Teacher";
            }

            // Default of two placeholders, teacher then survey name, as used by the update and
            // delete formats.
            arrMsgParams = new String[2];
            // Teacher Name
            arrMsgParams[0] = zzbr.I(coursetext);
            // Survey Name
            arrMsgParams[1] = zzbr.I(mDto.name) ;

            // Subtypes are compared case-insensitively; any other non-null value is treated as an
            // add, where both placeholders become the survey name and hideActivity becomes "1".
            // With a null subtype msgformat keeps its previous value.
            if (entity_type != null) 
            {
                if (entity_type.equalsIgnoreCase("SiteSurveyUpdationActivity"))
                {
                    msgformat = activityContext.getString(R.string.txtActivitySiteSurveyUpdate);
                }
                else if (entity_type.equalsIgnoreCase("SiteSurveyDeletionActivity"))
                {
                    msgformat = activityContext.getString(R.string.txtActivitySiteSurveyDel);
                }
                else if (entity_type.equalsIgnoreCase("SiteSurveySubmitActivity"))
                {

                    // Submit uses a single placeholder, the raw survey name.
                    arrMsgParams = new String[1];
                    // survey Name
                    arrMsgParams[0] = mDto.name;
                    msgformat = activityContext.getString(R.string.txtActivitySurveySubmit);
                }
                else
                {
                    arrMsgParams[0] = zzbr.I(mDto.name);
                    msgformat = activityContext.getString(R.string.txtActivitySiteSurveyAdd);
                    hideActivity = "1";
                }
            }

            // The entry time comes from the record's timeModified, with no clock fallback.
            modifiedDate = mDto.timeModified;

            mDate = modifiedDate;


            // Button "0" is Resubmit for submissions, absent for deletions and View for every
            // other subtype; button "1" (Hide) is always added. Example:
            // SiteSurveyDeletionActivity yields only the hide button.
            if (entity_type.equalsIgnoreCase("SiteSurveySubmitActivity")) 
            {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.resubmit));
            } 
            else if (!entity_type.equalsIgnoreCase("SiteSurveyDeletionActivity"))
            {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
            } 
            else
            {
                modifiedDate = mDto.timeModified;
                mDate = modifiedDate;
            }

            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
            TreeMap<String, String> tMap;

            String tempLabel = ModuleLabelSingleton.getModuleLabelHashMap().get("course");

            // Course
            tMap = new TreeMap<String, String>();
            // The course full name, null when the course lookup found nothing, becomes the row
            // message under the course module label.
            tMap.put("message", zzbr.I(participantFullLabel));
            tMap.put("label", tempLabel);
            arrayListMap.add(tMap);
            createJsonString();

        }

    }

    @Override
    public boolean getSeen() 
    {
        return super.getSeen();
    }

    @Override
    public void isSeen(boolean isitSeen) 
    {
        super.isSeen(isitSeen);
    }

    /**
     * This will take the action on control ( on click)
     *
     * @param activityId
     * @param entityId
     * @param actionFlag
     * @param activityType
     */
    @Override
    public void actionListener(final String activityId, final String entityId, final String actionFlag, final String activityType, final WebView webView, final Activity context) 
    {
        // A null or "0" entity id ignores the click.
        if (entityId != null && !entityId.equalsIgnoreCase("0")) 
        {

            if (actionFlag != null && actionFlag.equalsIgnoreCase("0")) 
            {

                if (actionFlag.equalsIgnoreCase("0"))
                {
                    // View opens the survey screen with this entity id as surveyId and
                    // isRecentActivity set to true; getActivityContext must be an
                    // AppCompatActivity for the cast to succeed.
                    Bundle arguments = AppHelper.createStringBooleanBundle("activityType", activityType, "isRecentActivity", true);
                    arguments.putString("surveyId", entityId);
                    TalbevelSiteSurveyActivity melimusitesurveyactivity = TalbevelSiteSurveyActivity.newInstance(TalbevelSiteSurveyActivity.class.getName(), arguments);
                    ApplicationUtil.openClass(melimusitesurveyactivity, ((AppCompatActivity) getActivityContext()));
                }
            }
            else if (actionFlag != null && actionFlag.equalsIgnoreCase("1")) 
            {

                // HIDE
                context.runOnUiThread(new Runnable() 
                {
                    // Hide sets hide_activity = 1 on the activity_wall row with this id, with
                    // quotes doubled for the SQL literal, then calls hideRow in the page whatever
                    // the update returns.
                    @Override
                    public void run() 
                    {
                        ContentValues mActivityContentValues = AppHelper.newContentValues("hide_activity","1");
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", mActivityContentValues, context,"id='"+ String.valueOf(activityId).replace("'", "''")+ "'", null);
                        AppHelper.appendAndLoadUrl(AppHelper.newStringBuilderOf("javascript:hideRow(\""), activityId, "\")", webView);
                    }
                });
            }
        }
    }

    @Override
    public void setType(String entity_type) 
    {
        this.entity_type = entity_type;
    }
}
