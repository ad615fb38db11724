package com.talbevel.app.uilib;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import shared.app.common.menu.MenuSection;
import app.log.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener
{

    public Handler userRenderHandler;
    public Context context;
    public SharedPreferences prefs;
    public Bitmap bitmapImg;
    public String previousLogin;
    public AppLogger printLog;
    public SharedPreferences sharedPreferencesSignup;

    public boolean is_first;


    public Logger MLog;

    public Handler menuItemsHandler;
    public ArrayList<MenuSection> menuLabelList;

    public TalbevelProgressDialog progressDialog;

    public ModuleActivity selectedFragment;

    public Handler handlerNavigate;
    public ArrayList<ChatRoomDto> chatRoomDbList;

    public ParticipantListDTO resDto = new ParticipantListDTO();

    public String discussionName = "", discussionId = "", fourmId = "";



    private void loadApplicationMenus() {
        UserEntity userEntity = new UserEntity();

        // Menus are loaded and the handler notified only once the main navigation view exists;
        // before that, this method does nothing.
        if (ApplicationUtil.getMainNavigationView() != null) {
            try {
                this.menuLabelList = userEntity.getModuleMenus(this.context);

                menuItemsHandler.sendEmptyMessage(0);

            }catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

        }
    }


    private void loadUserProfile() {
        Thread userProfileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity userEntity = new UserEntity(context);
                    resDto = new ParticipantListDTO();
                    resDto = userEntity.getUserInfo();
                    is_first = userEntity.anyUserFirstLogin();
                    ApplicationUtil.getInstance().setResDTO(resDto);

                    // Previous login
                    if (prefs.contains("previous_login")) {
                        previousLogin = prefs.getString("previous_login", "0");
                    } else {
                        previousLogin = userEntity.getUserSettings("previous_login", ApplicationUtil.userId);
                    }
                    printLog.log("home activity ", "user profile previous login is in home---> " + previousLogin);

                    //User image
                    try {
                        int appKey = ApplicationUtil.checkApplicationDifferenceKey(context);
                        String imgFilePath = "";
                        // When the key is 3 and a parent other than "1" is signed in, the parent's
                        // folder supplies the image instead of the current user's.
                        if (appKey == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
                            imgFilePath = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userIdParent + File.separator + "user.PNG";
                        } else {
                            imgFilePath = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";
                        }

                        File imgFile = new File(imgFilePath);
                        // If the file is missing, bitmapImg keeps its previous value. The default
                        // drawable is loaded only when an exception is thrown.
                        if (imgFile.exists()) {
                            bitmapImg = getProfileBitmap(imgFile);
                        }

                        MLog.warn("Profile image bitmap " + imgFilePath + "file exits" + imgFile.exists());

                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);
                        ex.printStackTrace();
                        bitmapImg = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);

                        MLog.warn("Profile image bitmap exception ");
                    }

                    // Live classes configuration
                    try {
                        String liveClass = userEntity.getUserSettings("live_classes_config", ApplicationUtil.userId);
                        // Only the exact string "1" turns live classes on. A null or any other
                        // value turns them off.
                        if (liveClass != null && liveClass.equals("1")) {
                            ApplicationConstantBase.LIVE_CLASS_CONFIG = true;
                        } else {
                            ApplicationConstantBase.LIVE_CLASS_CONFIG = false;
                        }

                        // The UI is notified only after the live class flag is set. If the
                        // settings lookup throws, no render message is sent at all.
                        userRenderHandler.sendEmptyMessage(0);
                    } catch (Exception ex) {
                        printLog.error(ex);
                    }
                } catch (Exception ex) {
                    printLog.error(ex);
                }
            }
        });
        userProfileThread.start();
    }

    private Bitmap getProfileBitmap(File f) throws Exception {
        final int IMAGE_MAX_SIZE = 120; Bitmap b=null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first decode reads only the image bounds and allocates no pixels. That is why
            // the stream is opened a second time for the real decode below.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            // Sample down by a power of two so the image fits within IMAGE_MAX_SIZE
            int scale = 1;
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                // Worked example: a 1000x800 image gives 120/1000 = 0.12, and log(0.12)/log(0.5)
                // is about 3.06, which rounds up to 3, so the scale is 8 and the decoded image is
                // 125x100. The exponent is rounded up, so the larger side always ends at or below
                // IMAGE_MAX_SIZE.
                scale = (int)Math.pow(2, (int) Math.ceil(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Returns null when the file cannot be decoded or when any step throws, because the
        // exception is logged and swallowed here. A caller that checked exists() can still get a
        // null bitmap.
        return b;
    }

    private void hanlderMandatoryModuleAlerts() {
        CustomAnimatedImageButton searchbtnmain =  ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        searchbtnmain.setVisibility(View.VISIBLE);

        ApplicationUtil.internetOnFlagDoAction = ApplicationUtil.checkInternetConn(context);

        // When the flag is already false, the else branch sets it to false again. A true flag
        // stays set after the alert, so clearing it is left to other code.
        if (ApplicationConstantBase.quizHomePressedEvent) {
            // The quiz and survey leave alerts are skipped when checkApplicationPackage returns
            // true.
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                displayQuizQuitAlert(ApplicationUtil.getLabelString(R.string.quizleavealert, new String[]{"quiz"}, 1, true), false);
            }
        } else {
            ApplicationConstantBase.quizHomePressedEvent = false;
        }
        if (ApplicationConstantBase.surveyHomePressedEvent) {
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                displayQuizQuitAlert(ApplicationUtil.getLabelString(R.string.surveyleavealert, new String[]{"survey"}, 1, true), true);
            }
        } else {
            ApplicationConstantBase.surveyHomePressedEvent = false;
        }
    }

    /**
     * Returns true only when no update is running and a pending "updateQuery" entry is still
     * stored. Any exception counts as not failed.
     */
    private boolean isUpdateFailed() {
        try {
            if (!ApplicationConstantBase.IS_UPDATE_RUNNING) {
                MLog.warn("apk update is running flag is false == " + ApplicationConstantBase.IS_UPDATE_RUNNING);
                SharedPreferences settings = context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE, Context.MODE_PRIVATE);
                if (settings.contains("updateQuery")) {
                    return true;
                }
            } else {
                MLog.warn("apk update is already running so do not execute");
            }
        }  catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return false;
    }

    /**
     * Returns null for a null view. It can also return an empty Rect with all values at zero if a
     * NullPointerException is raised after the Rect is created.
     */
    private Rect locateLogoutView(final View view) {
        Rect rect = null;
        if (view == null) {
            return rect;
        }
        final int[] location = new int[2];
        try {
            view.getLocationOnScreen(location);
            rect = new Rect();
            rect.left = location[0];
            rect.top = location[1];
            rect.right = (view.getWidth() + rect.left);
            rect.bottom = (view.getHeight() + rect.top);
        } catch (NullPointerException e) {
        }
        return rect;
    }

    private void navigateToChatPost(final String course_id, final String activity_id, final String msgTime, final String chatRoomName) {
        // handlerNavigate is a field that both navigation methods replace. A worker thread that
        // starts later redirects messages from an earlier one to the newest handler.
        handlerNavigate = new Handler(msg -> {
            if (msg.what == 0) {
                // Only the first chat room in the list is used. Its dts value must parse as a long
                // (a unix time); otherwise NumberFormatException escapes from this handler
                // callback.
                long msgtime = Long.parseLong(chatRoomDbList.get(0).dts);
                String toDate = ApplicationUtil.getDateFromTime(msgtime);
                // A room whose time is already past opens at once. A room with a future time first
                // asks for confirmation and shows the date it opens.
                if (msgtime < ApplicationUtil.getCurrentUnixTime()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courserIdString", chatRoomDbList.get(0).cid);
                    bundle.putString("courseName", chatRoomDbList.get(0).courseName);
                    bundle.putString("chatId", chatRoomDbList.get(0).r_id);
                    bundle.putString("chatRoomname", chatRoomDbList.get(0).rsna);
                    bundle.putString("screenUIFor", "userChat");
                    bundle.putString("msgtime", "");
                    bundle.putBoolean("adminActiveFlag", false);
                    bundle.putString("chatRoomReadStatus", "read");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", bundle);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("");
                    String message = "This Chatroom is unavailable and will open on " + toDate + ".\nStill want to send a message, click Ok";
                    alertDialogBuilder.setMessage(message);
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            Bundle bundle = new Bundle();
                            bundle.putString("courserIdString", chatRoomDbList.get(0).cid);
                            bundle.putString("courseName", chatRoomDbList.get(0).courseName);
                            bundle.putString("chatId", chatRoomDbList.get(0).r_id);
                            bundle.putString("chatRoomname", chatRoomDbList.get(0).rsna);
                            bundle.putString("screenUIFor", "userChat");
                            bundle.putString("msgtime", "");
                            bundle.putBoolean("adminActiveFlag", false);
                            bundle.putString("chatRoomReadStatus", "read");
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", bundle);
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

            } else {

                navigateLandingScreenBasedOnPackage();
            }
            return false;
        });

        final Thread chatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This list is assigned on the worker thread and read on the handler's thread.
                    // The handler reads it only after message 0, which is sent after the
                    // assignment.
                    chatRoomDbList = new ArrayList<ChatRoomDto>();
                    UserChatEntity UserChatEntity = new UserChatEntity(course_id, context);
                    chatRoomDbList = UserChatEntity.getChatRoomDetailList(course_id, activity_id);
                    // Message 0 means at least one room was found. Message 1 covers an empty list,
                    // a null list and a failed query, and falls back to the landing screen.
                    if (chatRoomDbList != null && chatRoomDbList.size() > 0) {
                        handlerNavigate.sendEmptyMessage(0);
                    } else {
                        handlerNavigate.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    handlerNavigate.sendEmptyMessage(1);
                }

            }
        });
        chatThread.start();

    }




    private void navigateToForumDiscussionFragment(final String course_id, final String deleteForumDiscussionId, final String ForumDiscussionId, final String courseName, final String messageNotificationId) {

        Bundle bundle = new Bundle();
        bundle.putString("courserIdString", course_id);
        bundle.putString("courseName", courseName);
        ApplicationUtil.getInstance().setCourseSelected(course_id);
        // A "delete" notification opens the forum with deleteForumDiscussionId. Every other value
        // uses ForumDiscussionId. A null messageNotificationId throws here.
        if (messageNotificationId.equalsIgnoreCase("delete")) {
            bundle.putString("forum_id", deleteForumDiscussionId);
            ApplicationUtil.getInstance().setForumSelected(deleteForumDiscussionId);
        } else {
            bundle.putString("forum_id", ForumDiscussionId);
            ApplicationUtil.getInstance().setForumSelected(ForumDiscussionId);
        }

        ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), bundle), this);
    }



    private void navigateToForumPost(final String course_id, final String activity_id, final String module_activity_id, final String course_name,
                                     final String forumDiscussId, final String forumDiscussionName, String msgtype) {
        handlerNavigate = new Handler(msg -> {
            if (msg.what == 0) {
                Bundle bundle = new Bundle();
                // These are reference comparisons with "", not content checks. They detect only
                // the initial literal value of the field, not an empty string read from the
                // database.
                if (discussionId != "") {
                    bundle.putString("discussionforum_id", discussionId);
                } else {
                    bundle.putString("discussionforum_id", forumDiscussId);
                }
                bundle.putString("courserIdString", course_id);
                bundle.putString("courseName", course_name);
                // For an "update" message the forum id read from the database is preferred. Any
                // other type always uses module_activity_id.
                if (msgtype.equalsIgnoreCase("update")) {
                    if (fourmId != "") {
                        bundle.putString("forumid", fourmId);
                    } else {
                        bundle.putString("forumid", module_activity_id);
                    }
                } else {
                    bundle.putString("forumid", module_activity_id);
                }
                bundle.putString("screenUIFor", "forumPost");
                if (discussionId != "") {
                    bundle.putString("discussionName", discussionName);
                } else {
                    bundle.putString("discussionName", forumDiscussionName);
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
            } else {
                // With no discussion row found, the post screen still opens when the caller passed
                // a discussion id. Only a null or empty id falls back to the landing screen.
                if (forumDiscussId != null && forumDiscussId != "") {
                    Bundle bundle = new Bundle();
                    if (discussionId != "") {
                        bundle.putString("discussionforum_id", discussionId);
                    } else {
                        bundle.putString("discussionforum_id", forumDiscussId);
                    }
                    bundle.putString("courserIdString", course_id);
                    bundle.putString("courseName", course_name);
                    if (msgtype.equalsIgnoreCase("update")) {
                        if (fourmId != "") {
                            bundle.putString("forumid", fourmId);
                        } else {
                            bundle.putString("forumid", module_activity_id);
                        }
                    } else {
                        bundle.putString("forumid", module_activity_id);
                    }
                    bundle.putString("screenUIFor", "forumPost");
                    if (discussionId != "") {
                        bundle.putString("discussionName", discussionName);
                    } else {
                        bundle.putString("discussionName", forumDiscussionName);
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                } else {

                    navigateLandingScreenBasedOnPackage();
                }
            }
            return false;
        });

        final Thread chatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ForumEntity forumEntity = new ForumEntity(context);
                    ArrayList<ArrayList<String>> msgString = forumEntity.getDiscussionPostDetail(activity_id);
                    if (msgString != null && msgString.size() > 0) {
                        // Each row is read by position: 0 is the discussion id, 1 is the name and
                        // 2 is the forum id. A row shorter than three entries throws, and the
                        // catch turns that into message 1.
                        discussionId = msgString.get(0).get(0);
                        discussionName = msgString.get(0).get(1);
                        fourmId = msgString.get(0).get(2);
                        handlerNavigate.sendEmptyMessage(0);
                    } else {
                        handlerNavigate.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    printLog.error(e);
                    handlerNavigate.sendEmptyMessage(1);
                }

            }
        });
        chatThread.start();
    }



    private void navigateLandingScreenBasedOnPackage() {
        // Each branch calls checkApplicationDifferenceKey again. Any key other than 1, 3, 4 or 5
        // opens SessionFormatCourse.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
            if (ApplicationUtil.checkApplicationPackage(context)) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
            }
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelDashBoardNavigator", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelKidsDashboardScreen", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelTeacherCourseListFragment", null);
        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "SessionFormatCourse", null);
        }
    }

    private void navigateWhenLogout() {
        try {
            // The username is stored before the database connections are closed, since the update
            // needs the database open.
            ContentValues lastLoginUserName = new ContentValues();
            lastLoginUserName.put("value", ApplicationUtil.userName);
            UserEntity userEntity = new UserEntity();
            userEntity.updateConfigurationDataInDB(lastLoginUserName, "last_logout_username");
            DBAdapter db = DBAdapter.getInstance2(context);
            db.closeReadable();
            db.closeWritable();
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        if (progressDialog != null) progressDialog.dismiss();
        if (selectedFragment != null) {
            selectedFragment.sendAnalyticEventDataFireBase("Logout App",
                    "", "Logout Event", "Logout", "action_performed");
        }

        // Sync is stopped before the login preferences are cleared, so nothing runs afterwards
        // with a logged-out session.
        SyncEventManager.getInstance().stopSync(context, true, SyncManager.getInstance().syncId);
        getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit().clear().apply();

        // Key 2 always goes to the conference login. The other keys are split first by package and
        // then by bundle value.
        if( ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
            if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {

                    if ((ApplicationUtil.checkApplicationBundle(context) == 2)||(ApplicationUtil.checkApplicationBundle(context) == 3)) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
                    } else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupTeacherLoginFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherKidLoginScreenFragment", null);
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                }
            } else {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    // With key 3, the parent signup screen appears until a "signup" entry exists
                    // in sharedPreferencesSignup.
                    if (!sharedPreferencesSignup.contains("signup")) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSignUpParentFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    }
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
                    } else if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupLoginFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidLoginScreenFragment", null);
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                }
            }
        }else{
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
        }
    }

}
