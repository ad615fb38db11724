package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogStudentBinding;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogUniversityBinding;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;
import app.log.AppLogger;
import app.shared.core.model.SearchResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, View.OnClickListener,
        TalbevelDirectionHelpImplActivity.GetSelected {

    public AppLogger printLog;
    public String language;
    public CustomAnimatedTextView activityNavText;

    public void setApplicationLevelModuleLabel() {
        /*set the language through singleton class on home screen if any*/
        language = ModuleLabelSingleton.getCurrentLocale(context);
        activityNavText.setText(context.getResources().getString(R.string.activities));
        printLog.log("language changed of phone", " new lan is=== " + language);
        // Label loading and menu loading run off the UI thread. The locale is read and the nav
        // text is set first, on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserEntity userEntity = new UserEntity();
                try {
                    ArrayList<ArrayList<String>> moduleLabels = userEntity.getModuleLabels(context,language);

                    HashMap<String, String> allLabelHashMap = new HashMap<String, String>();
                    // Each row is read as key at index 0 and value at index 1. A row with fewer
                    // than two entries throws and stops the loop, so the singleton map and the
                    // menus are not updated.
                    for (int i = 0; i < moduleLabels.size(); i++) {
                        allLabelHashMap.put((moduleLabels.get(i)).get(0), (moduleLabels.get(i)).get(1));
                    }
                    // With no stored labels for this locale, the labels are loaded from assets and
                    // the singleton map is left as it was. Otherwise the whole map is replaced,
                    // not merged.
                    if (moduleLabels.size() == 0) {
                        userEntity.loadJSONFromAsset(context);
                    } else {
                        ModuleLabelSingleton.moduleLabelHashMap = allLabelHashMap;
                    }
                    // This is reached in both branches, so the menus load even when labels come
                    // from assets.
                    loadApplicationMenus();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }


    public CircleImageView profileImage;
    public Logger MLog;
    public ParticipantListDTO resDto = new ParticipantListDTO();
    public DrawerLayout drawer;
    public ArrayList<String> moduleCheckboxList = new ArrayList<String>();
    public ModuleActivity selectedFragment;
    public Boolean selectedTopicFlag;
    public Boolean selectedQuizFlag;
    public Boolean selectedAssignFlag;
    public Boolean selectedSurveyFlag;
    public Boolean selectedForumFlag;
    public Boolean selectedCourseFlag;
    public Boolean selectedMessageFlag;
    public Boolean selectedAdminMessageFlag;
    public Boolean selectedParticipantNameFlag;
    public Boolean selectedAdminParticipantNameFlag;


    public Handler userOpenNotification;

    public Bitmap bitmapImg;

    public Context context;
    public List<SearchResult> searchDataMainList;
    public CustomAnimatedImageButton searchSettingBtn;
    public SearchView searchView;
    public TalbevelProgressDialog progressDialog;
    public Boolean isTeacherApplication;
    public ImageView unversityLogo;


    public void sendNotification() {
        ArrayList<ArrayList<String>> deadlineDateList;
        // The last entry is the single string "lat_lng,is_deleted", so both columns travel in one
        // array slot that the query builder receives as one field.
        String[] attendanceFields = new String[]{"course_server_id", "group_server_id", "student_id",
                "attendance_status", "attendance_code", "security_code",
                "is_remote", "attendance_time", "modified_time", "is_validated", "lat_lng,is_deleted"};
        String attendanceDeadlines = "";
        // unsynced attendance records older than three days
        attendanceDeadlines = "is_sync='0' and attendance_time <=(" + ApplicationUtil.getCurrentUnixTime() + "- 259200)";
        deadlineDateList = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail",
                attendanceFields, attendanceDeadlines, context);
        // The notification is raised at most once per call, whatever the number of matching rows,
        // and always with the same id, so repeat calls replace the same notification instead of
        // stacking new ones.
        if (deadlineDateList != null && deadlineDateList.size() > 0) {
            ApplicationUtil.generateCommonNotification(context, "Push Notification", "Push Notification", null, 1121224);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoursesEntity enity = new CoursesEntity(context);
                    // courseList is replaced from a background thread with no synchronization. A
                    // reader on another thread can see it null, empty or half-built while the
                    // rebuild runs.
                    if (courseList != null) {
                        courseList.clear();
                        courseList = null;
                    }
                    // The empty list made here is replaced on the next line, so courseList holds
                    // whatever getAllCoursesName returns, including null.
                    courseList = new ArrayList<>();
                    courseList = enity.getAllCoursesName();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }


    public ArrayList<ArrayList<String>> courseList;

    public void setAutoOrientationEnabled(boolean enabled) {
        Settings.System.putInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                enabled ? 1 : 0);
    }


    @Override
    public void setSelectedFragment(ModuleActivity selectedFragment) {
        // Forum lists opened from topic content never become the selected fragment. The earlier
        // selection stays in place for back handling and drawer callbacks.
        if (!(selectedFragment instanceof TalbevelForumlistOnTopiccontent)) {
            this.selectedFragment = selectedFragment;
        }
    }


    public void showCustomDialog(String lastBackgroundDate) {
        long unixTime = ApplicationUtil.getCurrentUnixTime();
        // Whole days since lastBackgroundDate, a Unix time in seconds parsed from the string,
        // truncated toward zero: 200000 seconds is 2 days. A non-numeric value throws
        // NumberFormatException and no dialog is shown.
        long awayDays = (unixTime - Long.parseLong(lastBackgroundDate)) / 86400L;

        TalbevelPopupDialogUniversityBinding universityUserPopupDialog;
        TalbevelPopupDialogStudentBinding studentUserPopUp;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        universityUserPopupDialog = DataBindingUtil.inflate(layoutInflater, R.layout.talbevel_popup_dialog_university, null, false);
        studentUserPopUp = DataBindingUtil.inflate(layoutInflater, R.layout.talbevel_popup_dialog_student, null, false);
        studentUserPopUp.welcomeTextId.setText("you have been away more than " + awayDays + " days");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        // Both dialog bindings are inflated every time, but only one is shown. The away-days text
        // is set only on the student layout.
        if (ApplicationUtil.checkApplicationPackage(context))
            dialogBuilder.h(universityUserPopupDialog.getRoot());
        else
            dialogBuilder.h(studentUserPopUp.getRoot());

        Dialog openDialog = dialogBuilder.a();
        // The animation and transparent background are set before show() so that the first frame
        // already uses them.
        openDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        openDialog.show();
        openDialog.setCancelable(true);


    }

    public void showCustomSearchDialog() {
        LayoutInflater inflaterView = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflaterView.inflate(R.layout.talbevel_search_module_list,
                null);

        final PopupWindow popupWindow = new PopupWindow(layout,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        // A background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The popup is placed at the search settings button's left edge and bottom coordinate,
        // with TOP|LEFT gravity.
        Rect location = locateLogoutView(searchSettingBtn);

        popupWindow.showAtLocation(searchSettingBtn, Gravity.TOP | Gravity.LEFT,
                location.left, location.bottom);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        final CheckBox quizchkBox = (CheckBox) layout
                .findViewById(R.id.quizcheckbox);


        final CheckBox coursechkBox = (CheckBox) layout
                .findViewById(R.id.coursecheckbox);

        final CheckBox forumChkBox = (CheckBox) layout
                .findViewById(R.id.forumcheckbox);


        // Each checkbox is set from moduleCheckboxList before its listener is attached. This keeps
        // the restored state from adding the entry to the list a second time.
        if (moduleCheckboxList.contains("Course")) {
            coursechkBox.setChecked(true);
            Log.d("search", "search dialog course is added" + moduleCheckboxList);
        } else {
            coursechkBox.setChecked(false);
            Log.d("search", "search dialog course is in else added" + moduleCheckboxList);
        }
        if (moduleCheckboxList.contains("Quiz")) {
            quizchkBox.setChecked(true);
            Log.d("search", "search dialog quiz is added" + moduleCheckboxList);

        } else {
            quizchkBox.setChecked(false);
            Log.d("search", "search dialog quiz is in else added" + moduleCheckboxList);
        }


        if (moduleCheckboxList.contains("Forum")) {
            forumChkBox.setChecked(true);
            Log.d("search", "search dialog forum is added" + moduleCheckboxList);
        } else {
            forumChkBox.setChecked(false);
            Log.d("search", "search dialog forum is in else added" + moduleCheckboxList);
        }


        quizchkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // add() does not check for an existing entry, so the list can hold the same
                    // name twice. remove() deletes only the first one, so contains() can stay true
                    // after one uncheck.
                    moduleCheckboxList.add("Quiz");
                    // One checkbox drives several search flags: Quiz also covers assignments and
                    // surveys.
                    selectedQuizFlag = true;
                    selectedAssignFlag = true;
                    selectedSurveyFlag = true;
                    Log.d("search", "search quiz is added" + moduleCheckboxList);
                } else {
                    if (moduleCheckboxList.contains("Quiz"))
                        moduleCheckboxList.remove("Quiz");
                    selectedQuizFlag = false;
                    selectedAssignFlag = false;
                    selectedSurveyFlag = false;
                    Log.d("search", "search quiz is removed" + moduleCheckboxList);
                }
            }
        });


        coursechkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    moduleCheckboxList.add("Course");
                    // The Course checkbox also drives the topic flag.
                    selectedCourseFlag = true;
                    selectedTopicFlag = true;
                    Log.d("search", "search course is added" + moduleCheckboxList);

                } else {
                    if (moduleCheckboxList.contains("Course"))
                        moduleCheckboxList.remove("Course");
                    selectedCourseFlag = false;
                    selectedTopicFlag = false;
                    Log.d("search", "search course is removed" + moduleCheckboxList);
                }

            }
        });

        forumChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    moduleCheckboxList.add("Forum");
                    // The Forum checkbox also drives both message flags and both participant-name
                    // flags.
                    selectedForumFlag = true;
                    selectedMessageFlag = true;
                    selectedAdminMessageFlag = true;
                    selectedParticipantNameFlag = true;
                    selectedAdminParticipantNameFlag = true;
                    Log.d("search", "search forum is added" + moduleCheckboxList);

                } else {
                    if (moduleCheckboxList.contains("Forum"))
                        moduleCheckboxList.remove("Forum");
                    selectedForumFlag = false;
                    selectedMessageFlag = false;
                    selectedAdminMessageFlag = false;
                    selectedParticipantNameFlag = false;
                    selectedAdminParticipantNameFlag = false;
                    Log.d("search", "search forum is removed" + moduleCheckboxList);
                }

            }
        });


    }


    public void showDialog() {
        // reads the cached notification list and hands it to the notification handler
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String storagePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "talbeVelCache";
                    File adapterObjectFile = new File(storagePath);
                    // If no cache file exists, an empty one is created. Reading it then throws
                    // EOFException, the exception is logged, and no message is sent to the
                    // handler.
                    if (!adapterObjectFile.exists())
                        adapterObjectFile.createNewFile();
                    FileInputStream myFis = new FileInputStream(adapterObjectFile);
                    ObjectInputStream myObjectInputStream = new ObjectInputStream(myFis);
                    ArrayList talbevelUserChacheObjectList = (ArrayList) myObjectInputStream
                            .readObject();
                    // The cached elements must be mutually Comparable, or sort throws and no
                    // message is sent. The copy put in the bundle is a plain ArrayList, which is
                    // Serializable.
                    Collections.sort(talbevelUserChacheObjectList);
                    myFis.close();
                    myObjectInputStream.close();
                    Message message = new Message();
                    Bundle messageBundle = new Bundle();
                    messageBundle.putSerializable("NOTIFICATION_DATA", new ArrayList<>(talbevelUserChacheObjectList));
                    message.setData(messageBundle);
                    // userOpenNotification must be set before this runs, or the send throws
                    // NullPointerException, which is caught and logged.
                    userOpenNotification.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    public void showLogoutAlert() {
        final AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        String message = getResources().getString(R.string.logoutalertmessage);
        alertbox.P.h = message;
        // The logout alert starts out non-cancelable, so back and outside taps do not close it;
        // only its buttons do.
        alertbox.P.o = false;
        alertbox.c(R.string.cancel_string,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        alertbox.e(R.string.yes_btn_heading,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (selectedFragment != null)
                            selectedFragment.sendAnalyticEventData("Module Activity", "Logout Application", "DELETE", "User Logged out from Application");
                        alertbox.P.o = true;
                        // Both tokens are cleared before logoutApp runs. When offline, or when
                        // course sync is off, the course finder is marked done so it does not wait
                        // on a sync.
                        ApplicationUtil.accessToken = "";
                        ApplicationUtil.accessTokenParent = "";
                        if (!ApplicationUtil.checkInternetConn(context)) {
                            ApplicationConstantBase.COURSE_FINDER_DONE = true;
                        }
                        if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
                            ApplicationConstantBase.COURSE_FINDER_DONE = true;
                        }
                        if (ApplicationUtil.FROM_LOGIN_SIGN_UP)
                            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
                        // These global flags are reset to their defaults so that the next login
                        // flow starts fresh.
                        if (!ApplicationUtil.isUserExist)
                            ApplicationUtil.isUserExist = true;
                        logoutApp();
                    }
                });

        final AlertDialog alertDialog = alertbox.a();
        // Button colors are applied in onShow because getButton returns the buttons only once the
        // dialog has been shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button buttonPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonPositive.setTextColor(Home.this.getResources().getColor(R.color.color_green));
                Button buttonNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                buttonNegative.setTextColor(Home.this.getResources().getColor(R.color.color_green));

            }
        });

        alertDialog.show();


    }


    public void showSelectedSearchList() {

        try {
            // The search fragment opens only when there are results. The progress dialog is
            // dismissed in every case, including after an exception.
            if (searchDataMainList != null && !searchDataMainList.isEmpty()) {
                searchView.setFocusable(false);
                ApplicationUtil.openClass(TalbevelSearchFragment.newInstance(TalbevelSearchFragment.class.getName(), null), this);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @SuppressLint("NewApi")
    public void showUserProfileInfo(View headerView) {
        SimpleAlphaAnimatedTextView userName = (SimpleAlphaAnimatedTextView) headerView.findViewById(R.id.nav_head_user_name);
        profileImage = (CircleImageView) headerView.findViewById(R.id.user_pic_nav_header);
        LinearLayout mainHeaderLayout = (LinearLayout) headerView.findViewById(R.id.navigation_header_linearLayout);
        unversityLogo=(ImageView)headerView.findViewById(R.id.university_header_logo);
        mainHeaderLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        CustomAnimatedLinearLayout customAnimatedMainLayout = (CustomAnimatedLinearLayout) headerView.findViewById(R.id.left_nav_drawer_header);
        SharedPreferences sp=this.getSharedPreferences("UniversityLogo", MODE_PRIVATE);
        String imgPath =sp.getString("logoPath", "");
        // Build config 1 shows a logo: the bundled logo for non-teacher apps, or for teachers the
        // stored logo path when one is set. isTeacherApplication must be non-null here, or
        // unboxing throws outside the try block.
        if(ApplicationConstantBase.BUILD_CONFIG==1)
        {
            if(!isTeacherApplication) {
                  unversityLogo.setImageResource(R.drawable.mavericks_logo);
            }
            else if(imgPath != null && !imgPath.equalsIgnoreCase("")) {
                // decodeFile returns null for a missing or unreadable file, and
                // setImageBitmap(null) leaves the logo empty rather than falling back to the
                // bundled image.
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                unversityLogo.getLayoutParams().height = 100;
                unversityLogo.requestLayout();
                unversityLogo.setImageBitmap(bitmap);
            }
            else {
                unversityLogo.setImageResource(R.drawable.mavericks_logo);
            }
            mainHeaderLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
            customAnimatedMainLayout.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.side_nav_bar_esp));
        }

        SimpleAlphaAnimatedTextView mobileNo = (SimpleAlphaAnimatedTextView) headerView.findViewById(R.id.nav_head_user_mobile_no);
        try {
            String path;
            // For application key 3, the parent's folder is used when a parent name is set and the
            // parent id is not "1". Otherwise the folder of the signed-in user id is used.
            if(ApplicationUtil.checkApplicationDifferenceKey(context)==3&&(!ApplicationUtil.userNameParent.isEmpty())&&!"1".equals(ApplicationUtil.userIdParent)) {
                        path = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userIdParent + File.separator + "user.PNG";
                    }
            else
                path = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";
            File imageFile = new File(path);
            MLog.warn("Path of the profile image " + path + "file exits" + imageFile.exists());
            // An existing file alone does not set the image: bitmapImg must already be loaded, or
            // the default avatar is shown.
            if (imageFile.exists()) {

                if (bitmapImg != null) {
                    profileImage.setImageBitmap(bitmapImg);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                    profileImage.setImageBitmap(bitmap);
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                profileImage.setImageBitmap(bitmap);
            }

            profileImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    drawer.b(Gravity.START);
                    if (ApplicationUtil.DISABLE_BACK_PRESS) {
                        ApplicationUtil.DISABLE_BACK_PRESS = false;
                    }
                    if (selectedFragment != null) {
                        selectedFragment.onLeftDrawerClicked(true);
                    }
                    ApplicationUtil.isProfleEditFirstTime = false;
                    displayUserProfile();
                }
            });

            userName.setText(resDto.getFirstName());
            // With email login, key 2 shows the email and the other keys show phone1. Without
            // email login, the email is always shown.
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                    mobileNo.setText(resDto.getEmail());
                } else {
                    mobileNo.setText(resDto.getPhone1());
                }
            } else {
                mobileNo.setText(resDto.getEmail());
            }

        } catch (Exception e) {
            // A failure anywhere in this block, for example a null parent name, skips the name,
            // contact and click-listener steps that come after the failing point.
            printLog.logException(e);
        }

    }

}
