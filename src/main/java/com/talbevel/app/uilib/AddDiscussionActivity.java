/*
 * Builds and shows a modal dialog where the user types a discussion name and subject, then saves
 * the discussion to the forum named in the bundle. Each constructor reads forumId and courseId
 * from the bundle, fills the dialog with add_discussion_layout, wires the add and cancel buttons
 * and shows the dialog at once. The constructor used also decides which owner field is set, and so
 * which list screen gets reloaded. On add, both fields must be non-blank; the dialog then closes,
 * a submit event is logged, and addIntoDatabase inserts on a new thread and posts a list reload
 * back to the main looper.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

public class AddDiscussionActivity {


    /**
     * this is a library class which is use for showing dialog popup regarding add discussion
     * */


    public Dialog dialog;
    /**
     * Set only by the first constructor; addIntoDatabase checks this field first, so when it is
     * non-null the launcher owner is never reloaded.
     */
    public TalbevelForumDiscussionListActivity saved_instance_FDA;
    /**
     * Set only by the second constructor; after an insert it is reloaded only while isAdded() is
     * true, so a detached screen is left alone.
     */
    public TalbevelLauncherForumDiscussionListActivity launcher_saved_instance_FDA;
    public Context savedContext;
    public AppLogger printLog;
    /**
     * Both fields are read on the main thread for the blank check and again on the worker thread
     * for the insert, so the text saved is what the fields hold when the worker runs.
     */
    public EditText DiscussionNameView = null;
    public EditText DiscussionSubjectView = null;
    /**
     * Each stays null if the bundle is null or lacks the key courseIdString or forum_id.
     */
    public String forumId, courseId;

    /**
     * Called from the forum discussion list screen; the context must be an Activity, because both
     * click handlers cast it to hide the keyboard.
     */
    public AddDiscussionActivity(final Context context, Bundle data, final TalbevelForumDiscussionListActivity saved_instance) {
        saved_instance_FDA = saved_instance;
        this.savedContext =context;
        printLog = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        if(data != null){
            courseId= data.getString("courseIdString");
            printLog.log("course id is--> ", courseId);
            forumId = data.getString("forum_id");
        }
        // The dialog comes from the utility helper and is then filled with the layout; the
        // findViewById calls below only find views after setContentView.
        dialog = ApplicationUtil.getDialogWithHideKeyboard(context);
        dialog.setContentView(R.layout.add_discussion_layout);
        dialog.setTitle(R.string.adddis_addDis);
        dialog.setCancelable(true);

        DiscussionNameView = (EditText) dialog.findViewById(R.id.Name);
        DiscussionSubjectView = (EditText) dialog.findViewById(R.id.Subject);
        CustomAlphaAnimatedButton doneBtn = (CustomAlphaAnimatedButton) dialog.findViewById(R.id.doneBtn);
        doneBtn.setText(R.string.addbtnheading);
        CustomAlphaAnimatedTextView cancelBtn = (CustomAlphaAnimatedTextView) dialog.findViewById(R.id.CancelButtonlinear);

        doneBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {


                /**
                 * this method use for hiding keyboard from screen
                 * */
                ApplicationUtil.hideSoftKeyboard((Activity) context);
                // trim() makes input of only spaces count as empty; for example, name "  " with
                // subject "Intro" shows the toast and keeps the dialog open.
                if(DiscussionNameView.getText().toString().trim().length() > 0 && DiscussionSubjectView.getText().toString().trim().length() > 0){
                    // The insert runs on a background thread, so it may still be running when the
                    // dismiss listener reloads the list below; the list is reloaded again once the
                    // insert has finished.
                    addIntoDatabase();
                    dialog.dismiss();

                    long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
                    String userId = ApplicationUtil.userId;
                    String course_forum_id = forumId;
                    // Records a discussion_created submit event with the current Unix time, the
                    // shared user id and the forum id.
                    ApplicationUtil.getDevicesavedAllLogsinDB(context, currentUnixTime, userId, "0",
                            "\\mod_forum\\event\\discussion_created","submit",course_forum_id);
                }else {
                    Toast.makeText(context, R.string.toasttwo_postReply, Toast.LENGTH_SHORT).show();
                }
            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**
                 * this method use for hiding keyboard from screen
                 * */

                ApplicationUtil.hideSoftKeyboard((Activity) context);
                // cancel() also fires the dismiss listener, so cancelling still reloads the
                // owner's list.
                dialog.cancel();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every close, whether from add or cancel; this constructor always sets
                // saved_instance_FDA from its argument.
                saved_instance_FDA.loadForumDiscussionList();
            }
        });

        dialog.show();
    }


    /**
     * Runs the insert off the main thread, then posts the reload through a Handler on the main
     * looper so list UI is touched only from the UI thread. An exception from the entity or the
     * insert is logged and swallowed, and then no reload is posted.
     */
    public void addIntoDatabase() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ForumEntity forum = new ForumEntity(courseId, forumId, savedContext);
                    // Passes the subject text first and the name text second, along with forumId.
                    forum.addForumDiscussion(DiscussionSubjectView.getText().toString(), DiscussionNameView.getText().toString(), forumId);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (saved_instance_FDA != null) {
                                saved_instance_FDA.loadForumDiscussionList();
                            } else if (launcher_saved_instance_FDA != null && launcher_saved_instance_FDA.isAdded()) {
                                launcher_saved_instance_FDA.loadList();
                            }
                        }
                    });

                } catch (Exception e) {
                    printLog.logError(e);
                }
            }
        });
        th.start();
    }

    /**
     * Called from the launcher's forum list; unlike the first constructor, this dialog can also be
     * closed by touching outside it, and it tints the add button.
     */
    public AddDiscussionActivity(final Context context, Bundle data, final TalbevelLauncherForumDiscussionListActivity saved_instance) {
        launcher_saved_instance_FDA = saved_instance;
        this.savedContext =context;
        printLog = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        if(data != null){
            courseId= data.getString("courseIdString");
            printLog.log("course id is--> ", courseId);
            forumId = data.getString("forum_id");
        }
        dialog = new Dialog(context, R.style.DialogCustomTheme);
        dialog = ApplicationUtil.getDialogWithHideKeyboard(context);
        dialog.setContentView(R.layout.add_discussion_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        DiscussionNameView = (EditText) dialog.findViewById(R.id.Name);
        DiscussionSubjectView = (EditText) dialog.findViewById(R.id.Subject);
        final CustomAlphaAnimatedButton doneBtn = (CustomAlphaAnimatedButton) dialog.findViewById(R.id.doneBtn);
        doneBtn.setText(R.string.addbtnheading);
        final CustomAlphaAnimatedTextView cancelBtn = (CustomAlphaAnimatedTextView) dialog.findViewById(R.id.CancelButtonlinear);
        cancelBtn.setText(R.string.cancelbtntxt);

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, for
        // example "greenish" while "#4CAF50" works; the catch then leaves the button with its
        // layout color.
        try {
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                doneBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }else{
                // An empty theme string falls back to the green color resource.
                int colorID =  ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green);
                doneBtn.setBackgroundColor(colorID);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }


        doneBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {

                /**
                 * this method use for hiding keyboard from screen
                 * */
                ApplicationUtil.hideSoftKeyboardByView(context,doneBtn);
                // In this flow the dialog is dismissed and the event logged before addIntoDatabase
                // starts the insert.
                if (DiscussionNameView.getText().toString().trim().length() > 0 && DiscussionSubjectView.getText().toString().trim().length() > 0) {

                    dialog.dismiss();

                    long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
                    String userId = ApplicationUtil.userId;
                    String course_forum_id = forumId;
                    ApplicationUtil.getDevicesavedAllLogsinDB(context, currentUnixTime, userId, "0",
                            "\\mod_forum\\event\\discussion_created","submit",course_forum_id);

                    addIntoDatabase();
                } else {
                    // This screen shows a different toast message for blank input.
                    int id = R.string.toastThird_ChatModule;
                    Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
                }
            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**
                 * this method use for hiding keyboard from screen
                 * */

                ApplicationUtil.hideSoftKeyboard((Activity) context);
                dialog.cancel();
            }
        });

        // The listener is empty, so closing this dialog reloads nothing; the launcher list is
        // refreshed only by addIntoDatabase after a successful insert.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.show();
    }
}
