package com.talbevel.app.uilib;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Messenger;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import b.b.k.h_2;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;
import java.util.ArrayList;

import org.apache.log4j.Logger;

//Class contains the following interface
//1)NavigationView.OnNavigationItemSelectedListener - Used for the navigation menu.
//2)ISyncWorkerSubscriber - Sync worker subscriber.
//3)BackHandlerInterface - Used for back press event.
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener,TalbevelDirectionHelpImplActivity.GetSelected,View.OnClickListener  {
    public Logger MLog;
    public Context context;
    public NavigationView navigationView;
    public SyncStripHandler syncStripHandler;



    //Method used for starting the notification service that displays the sync strip.
    private void displaySyncStripWhileSyncRunning(){
        MLog.debug("home screen starting bgnotfication service 3rd");


        // When the notification service is already running, it is left alone if any sync flag is
        // set; it is restarted only when no sync is in progress.
        if(ApplicationUtil.isMyServiceRunning(context, "com.talbevel.app.background.BGNotificationService")==true){
            boolean b = ApplicationConstantBase.COURSE_SYNC_FLAG==true || ApplicationConstantBase.FILE_SYNC_FLAG==true || ApplicationConstantBase.IMAGE_SYNC_FLAG==true || ApplicationConstantBase.SYNC_FLAG==true;
            if(b==true){
                MLog.info("home sceeen inside else bgnotification");

            }else{

                MLog.info("home screen inside if stop thn start");

                //service is running but no sync is in progress: restart it with a new strip handler
                Intent intent = new Intent(context,BGNotificationService.class);
                // The strip handler comes from SyncStripHandler.getSyncStripHandler(this) and is
                // sent to the service as a Messenger, so the service reports sync progress back to
                // this screen's handler.
                syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
                Messenger messenger = new Messenger(syncStripHandler);
                intent.putExtra("SYNC_STRIP_MESSANGER", messenger);

                // The service is stopped before it is started again, so it picks up the intent
                // that carries the new Messenger.
                context.stopService(intent);
                context.startService(intent);




            }

        }else{
            MLog.info("home screen inside else fresh start");
            // A fresh start uses the same extra key, "SYNC_STRIP_MESSANGER", as the restart path.
            // The service reads this key as it is spelled, so the spelling must not change.
            Intent intent = new Intent(context,BGNotificationService.class);
            syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
            Messenger messenger = new Messenger(syncStripHandler);
            intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
            context.startService(intent);
        }



    }



    //Method used for displaying the alert dialog when the user attempts to quit the quiz.
    private void displayQuizQuitAlert(String message, final boolean isSurvey){
        h_2.a_2 alertDialogBuilder = new h_2.a_2(this);
        // set dialog message
        alertDialogBuilder.a.h = message;

        alertDialogBuilder.f(context.getString(R.string.ok_text),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // reset the quiz or survey home-pressed state
                        if(isSurvey == false) {
                            ApplicationConstantBase.quizHomePressedEvent = false;
                            TalbevelQuizActivity.fromQuiz = false;
                        }

                        if(isSurvey == true) {
                            ApplicationConstantBase.surveyHomePressedEvent = false;
                            TalbevelSurveyAttemptActivity.survey_attempt_on = false;

                        }

                    }
                });

        alertDialogBuilder.i();
    }

    private void contentIDUpdate(){
        // The query and updates run on a background thread so database work stays off the UI
        // thread. Any exception is logged and the remaining rows are skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplicationUtil globalInstance = ApplicationUtil.getInstance();
                    String query = "select server_id,content_id from content";
                    ArrayList content = globalInstance.selectListFromQuery(query, context);
                    if(content!=null && content.size()>0){
                        for(int i = 0; i<content.size();i++){
                            // Column 1 is content_id. It is compared with the text "null" rather
                            // than a Java null, so this catches rows whose id was stored as that
                            // string.
                            if(((String) ((ArrayList) content.get(i)).get(1)).equals("null")){
                                ContentValues values = new ContentValues();
                                values.put("content_id",((String) ((ArrayList) content.get(i)).get(0)));
                                // content_id is set to the row's server_id in both sync_table and
                                // content. The server_id is concatenated unquoted into the where
                                // clause, so a row with server_id 42 gives "server_id=42".
                                globalInstance.updateDataInDB("sync_table", values, context,"server_id=" +((String) ((ArrayList) content.get(i)).get(0)),null);
                                globalInstance.updateDataInDB("content", values, context,"server_id=" +((String) ((ArrayList) content.get(i)).get(0)),null);
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }).start();

    }
    private void espMenuRenderChanges(){
        String config_org;
        UserEntity user = new UserEntity();
        try {
            ApplicationUtil.userId = user.getUserIdFromDB();
            // The role and organization settings are checked only when checkApplicationPackage
            // returns true. Otherwise IS_COURSE_CREATOR keeps whatever value it already has.
            boolean app_wise = ApplicationUtil.checkApplicationPackage(context);
            if(app_wise) {
                String group_role = user.getUserSettings("organization_role", ApplicationUtil.userId);
                config_org = user.getUserSettings("organization_id", ApplicationUtil.userId);
                ApplicationUtil.matchCourseCreator(group_role, config_org);
            }
            // menu item 29 is shown only to course creators
            if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                // If the menu has no item with id 29, findItem returns null. The
                // NullPointerException is then caught below and the item's visibility is left as
                // it was.
                navigationView.getMenu().findItem(29).setVisible(true);
            } else {
                navigationView.getMenu().findItem(29).setVisible(false);
            }
        }catch(Exception e){e.printStackTrace();}
    }


}
