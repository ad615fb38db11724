/*
 * Lets a parent user view and edit their profile (first and last name, email, city and mobile
 * number), change the profile picture from the gallery or camera, and link children by entering a
 * security code. onCreateView creates UI-thread handlers, wires the views, and then takes one of
 * two paths. In the first-login path it pulls profile data from the server through
 * LoginTokenSyncService. Otherwise it fills the form from the local database via showProfile.
 * Server work (profile fetch, child linking, picture upload, profile push) is submitted to
 * SyncEventManager, and workerSucceed and workerFailed route the results back to the handlers, but
 * only while the fragment is registered between onResume and onPause. Saving runs
 * validateEditTextValues and then savetoDatabase, which writes the local user row, queues a server
 * update and either pops back or continues the first-login navigation chain.
 */
package com.talbevel.app.uilib;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.mobile.core.dto.ChildInfoDTO;
import app.model.SyncLogCache;
import app.sync.tasks.AddChildSync;
import app.sync.tasks.UserPictureUploader;
import app.ui.CustomToggleListener;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.LoginTokenSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.output.ByteArrayOutputStream;

/**
 * Screen built on the module search base class that also implements ISyncWorkerSubscriber; its
 * worker callbacks do not touch views directly but post messages to Handlers created in
 * onCreateView.
 */
public class TalbevelParentProfileEdit extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber, View.OnKeyListener {


    /**
     * Variables for the purpose of handling changes to the ui
     */
    public Handler profileBroadcastHandler, handlerUpdate, showLastAccessHandler, showProfileHandler, showCourseListHandler;

    /**
     * Not used by this screen
     */
    public CustomEditText lastaccesstxt;

    /**
     * Root view of the profile edit screen
     */
    public View view;

    /**
     * User Profile Image layout which includes also the camera and image layout part -tap on profile image to
     * change profile pic
     */
    public CircleImageView profileimagelayout;

    /**
     * User Profile Image set the drawables Bitmap
     */
    public CircleImageView profileImage;

    /**
     * On tap of this link moves to the password change screen
     */
    public CircleImageView passwordLink;

    /**
     * On tap of this Award Link moves the Screen to Award page.
     */
    public CustomAnimatedImageButton awardLink;

    public TextView lastAccess;
    /**
     * kidsInfo receives the parent's children summary from the profile DTO; kidsDetailText is
     * hidden by showProfile when that summary is an empty string.
     */
    public TextView kidsDetailText,kidsInfo;

    /**
     * First Name , Last Name , Email and City Editable Text Components
     */
    public CustomEditText firstNameTxt, lastNameTxt, emailTxt, cityTxt;

    /**
     * Label above courseListTxt; showEnrolledCourse makes it invisible when listDBElemntCourse
     * holds no rows.
     */
    public TextView courseEnrolledText;

    /**
     * Bundle instance added to add and remove arguments
     */
    public Bundle bundle;

    /**
     * Last saved First Name , Last Name , Email , City and mobile number values
     */
    public String firstname, lastname, emailId, city, mobileno;


    /**
     * Snapshot of the form text taken by savetoDatabase just before the database write;
     * setUpdatedValueToTextView copies these back into the fields and into the last-saved values.
     */
    public String firstNameValue = "";
    public String lastNameValue = "";
    public String emailIdValue = "";
    public String cityValue = "";
    public String mobNumValue = "";


    /**
     * to get the reference of activity context
     */
    public Context context;

    /**
     * Receives the change-password result as a Bundle with a "changestatus" boolean; a missing key
     * counts as failure.
     */
    public Handler changePasswordhandler;


    /**
     * Context menu option for camera inclusion activity result.
     */
    public static final int CAMERA_PIC_REQUEST = 1337;
    /**
     * Request code for the gallery picker, matched in onActivityResult; it differs from
     * CAMERA_PIC_REQUEST (1337), so a result runs at most one of the two branches.
     */
    public static int RESULT_LOAD_IMAGE = 1;

    /**
     * Mobile number input field
     */
    public CustomEditText mobileNumber;

    /**
     * Save mobile number string
     */
    public String userMobileNo = "";

    /**
     * Read-only display of ApplicationConstantBase.SERVICE_URL, filled by the showProfile handler.
     */
    public CustomEditText serverUrlName;

    public CustomEditText homeLocation;

    /**
     * Both get the theme colour: parentlayout in onResume and popupLayout in
     * initPopupViewControls.
     */
    public LinearLayout parentlayout, popupLayout;

    public CustomAnimatedRelativeLayout parentRelativelayout;

    /**
     * Battery level read from the battery changed broadcast
     */
    public float batteryLevel = 0.0F;

    /**
     * Include Save Btn Text on User Profile View
     */
    public Button savebtnText;

    public CustomAlphaAnimatedTextView skipbtnText;

    /**
     * Bitmap Global Variable
     */
    public Bitmap bitmapImg = null;

    public String DueDateTimeFormatValue;

    /**
     * Host activity callback that is told which fragment is selected
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public boolean isFirstNameBlank = true;
    public boolean isLastNameBlank = true;
    public boolean isCitytNameBlank = true;
    public boolean isEmailNameBlank = true;
    public boolean isMobNameBlank = true;

    /**
     * One-shot receiver: getBatteryLevel unregisters it after the first reading, so
     * registerReceiver must be called again for each new reading.
     */
    public BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryLevel = getBatteryLevel(intent);
        }
    };

    /**
     * Profile read from the local database by showProfile; the handlerUpdate callback copies its
     * non-null fields into the form.
     */
    public ParticipantListDTO participantListDTO;

    /**
     * Toolbar View to perfrom the activity related actions on the View.
     */
    public Toolbar toolbar;

    /**
     * variable for toolbar custom toggle listener
     */
    public CustomToggleListener myCustomToggleListener;

    /**
     * The view that was tapped to change the picture, kept from the last click on
     * profileimagelayout.
     */
    public View profileView;

    /**
     * Rows whose first column is a course name; showEnrolledCourse joins these names for display.
     */
    public ArrayList<ArrayList<String>> listDBElemntCourse;
    public CustomAnimatedLinearLayout lastAccessAndCourseEnrolledLayout;

    /**
     * Becomes true once checkEmailCorrect accepts an address, and is reset to false in
     * onCreateView; while it is true, validateEditTextValues does not show the email confirmation
     * dialog again.
     */
    public boolean isEmailDialogShown = false;

    public CustomEditText enrollmentNumber;
    public Button addKidsBtn;
    public CustomAnimatedLinearLayout savebtnlinear;

    public TextView addKids,courseListTxt;
    /**
     * Rebuilt by initPopupViewControls each time the add-child dialog opens, so the button and
     * input references below always belong to the newest dialog.
     */
    public View popupInputDialogView = null;
    public View openDialogView;
    public CustomEditText securityCodeInputText;
    public Button addKidsButton;
    public ImageView closeButtonDialog;

    /**
     * The request object handed to AddChildSync; addKidsHandlers later reads its status and
     * message fields from this same instance.
     */
    public ChildInfoDTO addChildDTO;
    public TalbevelProgressDialog progressDialog;
    /**
     * Handles the add-child result: message what 0 comes from workerSucceed and what 1 from
     * workerFailed.
     */
    public Handler addKidsHandlers;

    /**
     * Set after a child is linked successfully; the next successful save starts a manual sync and
     * clears it.
     */
    public boolean ifkidsAdded = false;

    /**
     * Shows the no-connection alert when fetchProfileDataFromServer finds the device offline.
     */
    public Handler errorNetworkMessageHandler;

    /**
     * Enrollment number from the user_setting table, or "" when the stored value is null, empty or
     * the text "null".
     */
    public String enrollmentString;

    public String previousLogin;

    /**
     * Progress dialog of the first-login profile fetch; it is dismissed by showProfileHandler, by
     * the offline and exception paths of the fetch thread, and by the buttons of the check-detail
     * dialog.
     */
    public ProgressDialog fetchprogressDialog;

    /**
     * Default public constructor for the class instance creation.
     */
    public TalbevelParentProfileEdit() {

    }

    /**
     * On Activity when it creates , the current fragment state is saved
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Retaining the instance keeps this same fragment object across configuration changes, so
        // fields such as bundle, participantListDTO and the last-saved values survive a rotation.
        setRetainInstance(true);

    }


    /**
     * OnAttach gets the reference from the super class activity intent object to the current class instance object
     *
     * @param context
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host activity to implement GetSelected; any other host makes
        // attaching throw ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // The toolbar and drawer toggle come from the ApplicationUtil singleton and are captured
        // once, at attach time.
        toolbar = ApplicationUtil.getInstance().getToolBar();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();

    }

    @Override
    public boolean onBackPressedFragment() {

        // Records in the static TALBEVEL_PROFILE_EDIT_BACK whether back was pressed during the
        // first-login flow (bundle "Login" equal to "login"); a successful first-login save resets
        // it to false. Returning false leaves the back handling to the caller.
        if (bundle != null && bundle.getString("Login").equals("login")) {
            ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = true;
        } else {
            ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = false;
        }

        return false;
    }

    /**
     * OnDetach Event is fired when the fragment gets detached from the current Fragment Tag.
     */
    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * On Selecting of the option id's associated and perform respective action
     *
     * @param item
     * @return
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        item.getItemId();
        // Item ids match the ones given to menu.add in onCreateContextMenu: 0 opens the gallery, 1
        // opens the camera, and 2 only resets the ImageView to the default drawable without
        // touching the stored picture file.
        switch (item.getItemId()) {
            case 0:
                MLog.info("profile pic from gallery");
                ApplicationConstant.THIRD_PART_INVOKE = true;
                Intent i = new Intent(
                        Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // A fragment may start an activity for result only while it is added to its
                // activity; otherwise the call throws IllegalStateException, so the gallery launch
                // is skipped when the fragment is detached.
                if (isAdded()) {
                    startActivityForResult(i, RESULT_LOAD_IMAGE); // This requests the content picker.

                }
                break;
            case 1:
                MLog.info("profile pic from camera");
                ApplicationConstant.THIRD_PART_INVOKE = true;
                // No output URI is passed, so the camera returns only a small thumbnail Bitmap in
                // the "data" extra, which is what the CAMERA_PIC_REQUEST branch of
                // onActivityResult reads.
                startActivityForResult(
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_PIC_REQUEST);
                break;

            case 2:

                profileImage.setImageResource(R.drawable.user_default);
                break;

            default:
                break;
        }
        return true;
    }


    /**
     * Once the fragment gets created then this is the first available lifecycle method which comes after the onAttach
     * Event , Mainly used to bundle instance to restore back if any
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance stores the caller's bundle under "parameters"; when there are no arguments,
        // or the caller passed null, bundle stays null and onCreateView falls back to
        // ApplicationUtil.getBundleInfo().
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Clearing first drops anything added before, so only the gallery and camera entries
        // appear in the menu.
        menu.clear();
        MLog.info("profile pic id is first called" + v.getId());
        // Only the picture layout registered in click() gets the two picture options; for any
        // other view the menu is left empty.
        if (v.getId() == R.id.editprofileimagelinear) {

            menu.setHeaderIcon(android.R.drawable.ic_menu_more);
            menu.setHeaderTitle(R.string.sethdrTitle_talbevelProfileEdit);
            menu.add(0, 0, 0, R.string.gallery);//groupId, itemId, order, title
            menu.add(0, 1, 0, R.string.camera);
            MLog.info("profile pic id is matched" + v.getId());
        } else {
            MLog.info("profile pic id is not match--" + v.getId());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        initContext(context);
    /*  To avoid the the dialog box display two times */
        isEmailDialogShown = false;
        // A bundle still null at this point is replaced by the shared one kept in ApplicationUtil,
        // so later checks on "Login" see the login-flow parameters either way.
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
        }
        // Handler(Callback) binds to the looper of the creating thread; onCreateView runs on the
        // main thread, so messages sent from sync callbacks and worker threads are handled on the
        // UI thread, where touching views is allowed.
        showProfileHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // fetchprogressDialog is created only by fetchProfileDataFromServer, so outside
                // the first-login flow this message dismisses nothing and does not reload the
                // profile.
                if (fetchprogressDialog != null) {
                    fetchprogressDialog.dismiss();
                    showProfile();
                }
                return false;
            }
        });

        addKidsHandlers = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // what 0 means the AddChildSync worker succeeded; any other value means it failed,
                // and the server message is shown instead.
                if (message.what == 0) {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The profile is reloaded from the database before the status is examined, so
                    // a newly linked child appears in kidsInfo.
                    showProfile();
                    // Status 1 clears the code input and flags ifkidsAdded, 2 reports an unknown
                    // code, and 3 reports a child who is already linked; any other status shows no
                    // alert.
                    if (addChildDTO.status == 1) {
                        if (securityCodeInputText != null) {
                            securityCodeInputText.setText("");
                        }
                        ifkidsAdded = true;
                        ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.success_addkid));

                    } else if (addChildDTO.status == 2) {
                        ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.code_not_found));

                    } else if (addChildDTO.status == 3) {
                        ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.child_already_added));

                    }

                } else {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ApplicationUtil.showAlertDialog(context, addChildDTO.message);
                }
                return false;
            }
        });

        profileBroadcastHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MLog.info("user profile refresh fun called--->");
                // A local broadcast stays inside this app process; receivers listening for
                // "com.refresh.profilePic" reload the profile picture.
                Intent profileIntent = new Intent("com.refresh.profilePic");
                profileIntent.setAction("com.refresh.profilePic");
                //sends the broadcast message to receiver
                LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(profileIntent);
                return false;
            }
        });
        showCourseListHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                showEnrolledCourse();
                return false;
            }
        });
        changePasswordhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MLog.info("change password handler called");
                if (msg != null && msg.getData() != null) {
                    // Both a missing Bundle and a missing "changestatus" key count as failure; on
                    // success the back stack is popped to leave the password screen.
                    boolean changeStatus = (msg.getData().containsKey("changestatus")) ? msg.getData().getBoolean("changestatus") : false;
                    if (changeStatus) {
                        Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessage), Toast.LENGTH_LONG).show();
                        ApplicationUtil.getFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessagefail), Toast.LENGTH_LONG).show();
                    }
                } else {

                    Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessagefail), Toast.LENGTH_LONG).show();

                }

                return false;
            }
        });

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.talbevel_parent_profile_edit, container, false);
    /*
    Initialize the view from the XML layout
     */
        awardLink = (CustomAnimatedImageButton) view.findViewById(R.id.award);
        lastAccessAndCourseEnrolledLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.lastaccess_and_course_enrolled_layout);
        savebtnlinear = (CustomAnimatedLinearLayout) view.findViewById(R.id.savebtnlinear);
        savebtnText = (Button) view.findViewById(R.id.saveprofile);
        skipbtnText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.skipprofile);
        addKidsBtn = (Button) view.findViewById(R.id.addKidsBtn);
        enrollmentNumber = (CustomEditText) view.findViewById(R.id.enrollmenttextval);

        TextView toolbarTitle = null;
        // Without a toolbar, toolbarTitle stays null, and both title updates below check for that.
        if (ApplicationUtil.getInstance().getToolBar() != null) {

            View searchbtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            searchbtn.setVisibility(View.INVISIBLE);
            toolbarTitle = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        }
        courseEnrolledText = (TextView) view.findViewById(R.id.courseenrolledtext);
      /*
        Real Profile View Screen Layout Resuable Component
       */
        firstNameTxt = (CustomEditText) view.findViewById(R.id.profilefirstname);
        lastNameTxt = (CustomEditText) view.findViewById(R.id.profilelasttname);
        emailTxt = (CustomEditText) view.findViewById(R.id.profileemail);
        cityTxt = (CustomEditText) view.findViewById(R.id.profilecity);
        courseListTxt = (TextView) view.findViewById(R.id.courselist);
        if (!ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://portal.example")) {
            int emailLogin = ApplicationConstantBase.EMAIL_LOGIN;
        }
        profileImage = (CircleImageView) view.findViewById(R.id.editprofileimage);
        profileimagelayout = (CircleImageView) view.findViewById(R.id.editprofileimagelinear);
        passwordLink = (CircleImageView) view.findViewById(R.id.greyHeaderTextTwo);
        serverUrlName = (CustomEditText) view.findViewById(R.id.serverurl);
        mobileNumber = (CustomEditText) view.findViewById(R.id.mobilenotext);
        parentlayout = (LinearLayout) view.findViewById(R.id.parentlayout);
        parentRelativelayout = (CustomAnimatedRelativeLayout) view.findViewById(R.id.parentRelative);
        addKids = (TextView) view.findViewById(R.id.addKids);
        kidsInfo = (TextView) view.findViewById(R.id.kidsInfo);
        kidsDetailText = (TextView) view.findViewById(R.id.kidsDetailText);

      /*
        click event provoking for the public
       */
        click();

        // Tells the base class which screen is showing; currentClassName is declared there.
        currentClassName = TalbevelParentProfileEdit.class.getName();


       /*
        Triggering the done button on the email textfield
        */


        emailTxt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one Enter press move focus once instead of once
                // per down and up event. Returning true consumes the key, so the field does not
                // also insert a newline. The chain runs first name, last name, email, mobile.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        emailTxt.clearFocus();
                        mobileNumber.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

       /*
        Triggering the done button on the fistname textfield
        */
        firstNameTxt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        firstNameTxt.clearFocus();
                        lastNameTxt.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

       /*
        Triggering the done button on the lastName textfield
        */
        lastNameTxt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        lastNameTxt.clearFocus();
                        emailTxt.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        // Add kids actions open the security code dialog

        addKids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertDialog();
            }
        });


        addKidsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertDialog();
            }
        });

        // First-login flow: the login header replaces the normal one, the password and award links
        // are hidden, and fresh profile data is fetched from the server instead of being read only
        // from the local database.
        if (bundle != null && bundle.getString("Login").equals("login")) {
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);
            passwordLink.setVisibility(View.GONE);
            awardLink.setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);

            RelativeLayout loginHeaderLayout = (RelativeLayout) toolbar.findViewById(R.id.login_header);

            // When checkApplicationDifferenceKey returns 4, the login header is kept invisible
            // even in the login flow.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                loginHeaderLayout.setVisibility(View.INVISIBLE);
            } else {
                loginHeaderLayout.setVisibility(View.VISIBLE);
            }


            if (toolbarTitle != null) {
                toolbarTitle.setText(null);
                toolbarTitle.setVisibility(View.GONE);
            }

            // syncState redraws the drawer indicator so it matches the enabled state set just
            // before.
            myCustomToggleListener.setDrawerIndicatorEnabled(true);
            myCustomToggleListener.syncState();
            ApplicationUtil.isProfleEditFirstTime = true;
            // When EMAIL_LOGIN is 1, the dialog linking to the web profile page appears on top of
            // the fetch progress dialog; its buttons also dismiss that progress dialog.
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                generateCheckDetailDialog();
            }
            fetchProfileDataFromServer();
        } else {

            // Edit flow from inside the app: the form is filled from the local database right
            // away, and the normal header with the "edit profile" title is shown.
            showProfile();
            passwordLink.setVisibility(View.GONE);

            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3)
                awardLink.setVisibility(View.INVISIBLE);
            else
                awardLink.setVisibility(View.INVISIBLE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);


            if (toolbarTitle != null) {
                toolbarTitle.setText(R.string.editprofile_name);
                toolbarTitle.setVisibility(View.VISIBLE);
            }
        }

        // Reports this screen to the host activity through the GetSelected callback captured in
        // onAttach.
        getSelected.getSelectedFragmentName(28, false);
        return view;
    }
    /*
    Cross check whether all the values are coming fine from the Database Instance Object
     */

    private void showProfile() {
        // The form is filled through a posted message, so setText runs on a later pass of the UI
        // loop, after participantListDTO has been replaced below. Only non-null fields are
        // written, so a null value keeps whatever text the field already holds.
        handlerUpdate = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (participantListDTO != null) {
                    if (participantListDTO.getFirstName() != null) {
                        firstNameTxt.setText(participantListDTO.getFirstName());
                    }
                    if (participantListDTO.getPhone1() != null) {
                        mobileNumber.setText(participantListDTO.getPhone1());
                    }


                    if (participantListDTO.getLastName() != null) {
                        lastNameTxt.setText(participantListDTO.getLastName());
                    }

                    if (participantListDTO.getEmail() != null) {
                        emailTxt.setText(participantListDTO.getEmail());
                    }

                    // If the children summary is exactly an empty string, its heading is hidden;
                    // any other value, including null, is passed to kidsInfo.
                    if (participantListDTO.getKidsDetailString() != null && participantListDTO.getKidsDetailString().isEmpty()){
                        kidsDetailText.setVisibility(View.GONE);
                    }else{
                        kidsInfo.setText(participantListDTO.getKidsDetailString());
                    }

                    serverUrlName.setText(ApplicationConstantBase.SERVICE_URL);

                    // The city is shown only when it is non-null, non-empty and not the text
                    // "null" in any letter case; for example "NULL" leaves the city field as it
                    // was.
                    if (participantListDTO.getCity() != null && !participantListDTO.getCity().equalsIgnoreCase("") && !participantListDTO.getCity().equalsIgnoreCase("null")) {
                        cityTxt.setText(participantListDTO.getCity());
                        cityTxt.setText(participantListDTO.getCity());
                    }

                    MLog.info("userfirst name is----->  " + firstname);

                }


                return false;
            }
        });

        UserEntity userEntity = new UserEntity();
        participantListDTO = new ParticipantListDTO();
        try {
            // Fetch the enrollment number from the database
            ArrayList<ArrayList<String>> listDBElement = ApplicationUtil.getInstance().uploadListFromDB("user_setting"
                    , new String[]{"enrollment_number"}
                    , "user_id='" + ApplicationUtil.userId + "'", context);

            // Every row overwrites enrollmentString, so with several rows the value of the last
            // row wins; null, empty or "null" values become "".
            if (listDBElement != null && listDBElement.size() > 0) {
                for (int i = 0; i < listDBElement.size(); i++) {
                    ArrayList<String> row = listDBElement.get(i);
                    if (row.get(0) == null || row.get(0).equalsIgnoreCase("null") || row.get(0).equals("")) {
                        enrollmentString = "";

                    } else {
                        enrollmentString = row.get(0);
                    }
                }
            }
            // If getUserInfoParent throws, the catch below keeps the empty DTO created just above,
            // so the picture path code that follows still has an object to read.
            participantListDTO = userEntity.getUserInfoParent();
            handlerUpdate.sendEmptyMessage(0);
        } catch (Exception e1) {
            e1.printStackTrace();
            ApplicationUtil.loggerInfo(e1);
        }


        //dynamic code for getting the file name from the storage
        String userProfilePictureUri = (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) ? File.separator + DBAdapter.storagePath + File.separator +
                ApplicationConstant.FOLDER_NAME + File.separator + participantListDTO.getCourseId() + File.separator + "user.PNG" : File.separator + DBAdapter.storagePath + File.separator +
                ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";
      /*
      This is used to get the picture path if existing to show over the user profile screen.
       */
        File filePathUserDir = new File(userProfilePictureUri);
        // The picture path is storagePath/FOLDER_NAME/<id>/user.PNG. The id is the DTO's course id
        // when checkApplicationDifferenceKey returns 3 and the user id otherwise. If the file is
        // missing, the bundled default image is decoded instead.
        if(filePathUserDir.exists()) {
            bitmapImg = BitmapFactory.decodeFile(filePathUserDir.getAbsolutePath());
        } else {
            //User default
            bitmapImg = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.user_default);
        }

        // decodeFile and decodeResource return null when the data cannot be decoded; the image
        // view then keeps its current picture.
        if (bitmapImg != null) {
            profileImage.setImageBitmap(bitmapImg);
        }

        MLog.info("user id from on compose page" + ApplicationUtil.userName);


    }


    /**
     * Shows My Course En-rolled.
     */
    private void showEnrolledCourse() {

        // Joins the first column of each row with ", ", leaving no separator after the last name;
        // for example rows ["Math"] and ["Art"] give "Math, Art". With no rows, the label is
        // hidden and the list text is set to "".
        String courseList = "";
        if (listDBElemntCourse != null && listDBElemntCourse.size() > 0) {

            for (int i = 0; i < listDBElemntCourse.size(); i++) {
                if (i == (listDBElemntCourse.size() - 1)) {
                    MLog.info("last course=====>");
                    courseList = courseList + listDBElemntCourse.get(i).get(0);
                } else {
                    courseList = courseList + listDBElemntCourse.get(i).get(0) + ", ";
                }
                MLog.info("course list name before loop---. " + courseList);
            }

            MLog.info("course list name after loop---. " + courseList);
        } else {
            courseEnrolledText.setVisibility(View.INVISIBLE);
        }
        courseListTxt.setText(courseList);

    }

    /**
     * Releases the profile bitmap when the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Recycling frees the pixel memory of the last bitmap decoded in showProfile; the try
            // keeps a failure here from escaping onDestroy.
            if (bitmapImg != null) {
                bitmapImg.recycle();
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Events after the fragment is stopped
     */
    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen restores the toolbar search state handled by the base class and
        // closes the soft keyboard.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter on key down closes the soft keyboard for the given view and is consumed; all other
        // keys pass through.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            ApplicationUtil.hideShowSoftKeyboard(ApplicationUtil.context, v);
            return true;
        }
        return false;
    }

    /**
     * Event Capture when Fragment is on Pause
     */
    @Override
    public void onPause() {
        super.onPause();
        // On pause the parent profile is reloaded in the background and a picture-refresh
        // broadcast is sent, so other screens see the edits. Unregistering afterwards stops worker
        // callbacks from reaching a paused screen.
        refreshScreen("profilePicture", context);
        SyncEventManager.getInstance().unregisterSubscriber(this);
    }

    /**
     * On Result of the RESULT CODE
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        try {


            // The picture folder belongs to the parent account when a parent name is set and the
            // parent id is not "1", and to the current user otherwise. For example, parent id "7"
            // with a non-empty parent name gives folder "7".
            String userDir = (!ApplicationUtil.userNameParent.isEmpty() && !ApplicationUtil.userIdParent.equals("1")) ? ApplicationUtil.userIdParent : ApplicationUtil.userId;
            // The analytics event is sent for every result that reaches this method, including
            // cancelled ones.
            sendAnalyticEventDataFireBase("Portal Profile ", "", "Profile Pic Changed", "Update", "action_performed");
            if (requestCode == CAMERA_PIC_REQUEST) {
                MLog.info("inside camera request code");
                // RESULT_OK is the static Activity constant, here reached through the activity
                // instance.
                if (resultCode == getActivity().RESULT_OK) {
                    if (data != null) {
                        MLog.info("inside camera request code data not null");
                        bitmap = (Bitmap) data.getExtras().get("data");
                        MLog.info("inside camera bitmap image======> " + bitmap);
                        // The thumbnail is forced to 180x180 without filtering, so a non-square
                        // thumbnail such as 320x240 is stretched to a square.
                        Bitmap bitmapPicture = Bitmap.createScaledBitmap(bitmap, 180, 180, false);
                        profileImage.setImageBitmap(bitmapPicture);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so Bitmap.compress ignores the quality argument of 40
                        // for this format.
                        bitmapPicture.compress(Bitmap.CompressFormat.PNG, 40, stream);
                        MLog.info("byte array of camera image is------> " + stream);
                        Bitmap bitmapCmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
                        MLog.info("bitmap campera image is--------->  " + bitmapCmp);
                        //code added to change names of image and create dirs

                        String path = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME;
                        File rootFile = new File(path);
                        // mkdirs creates any missing parent directories, so the root folder and
                        // the per-user folder exist before the file is opened.
                        if (!rootFile.exists()) {
                            rootFile.mkdirs();
                        }
                        File pathprofilePic = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME
                                + File.separator + userDir);
                        if (!pathprofilePic.exists()) {
                            pathprofilePic.mkdirs();
                        }

                        // The file name is fixed, so each new picture overwrites the previous
                        // user.PNG in that folder.
                        File newFile = new File(pathprofilePic,
                                "user.PNG");

                        try {
                            FileOutputStream fos;
                            MLog.info("going to write file on camera");
                            fos = new FileOutputStream(newFile);
                            fos.write(stream.toByteArray());
                            fos.close();

                            // Flag the user image as updated and upload it to the server
                            ContentValues values = new ContentValues();
                            // The image_updated_flag is recorded in the local user row whether or
                            // not an upload is submitted below.
                            values.put("image_updated_flag", "1");
                            new UserEntity().updateUserDataInDB(values);

                            // The upload is submitted only with a non-empty access token and a
                            // working connection; otherwise the picture stays local only.
                            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                                if (ApplicationUtil.checkInternetConn(context)) {
                                    INetworkService profileServiceNetwork = SyncManager.getInstance().createService(UserPictureUploader.class);
                                    if (profileServiceNetwork != null) {
                                        profileServiceNetwork.setContext(context);
                                        profileServiceNetwork.setInput();
                                    }
                                    SyncEventManager.getInstance().submitService(profileServiceNetwork);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        } finally {
                            // The in-memory stream is closed on every path, including when writing
                            // the file or queuing the upload fails.
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    MLog.info("user has cancelled pic ");
                }
            }
            // This is a separate if rather than an else-if, but the two request codes differ, so
            // only one branch handles a given result.
            if (requestCode == RESULT_LOAD_IMAGE) {
                if (resultCode == getActivity().RESULT_OK
                        && null != data) {
                    MLog.info("profile pic from gallery is done");
                    // Let's read picked image data - its URI
                    Uri selectedImage = data.getData();
                    // Let's read picked image path using content resolver
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    MLog.info("profile pic from gallery is selected image is--->" + selectedImage);
                    // The DATA column of MediaStore gives a filesystem path for the picked image;
                    // when the query returns no cursor, the path part of the URI is used instead.
                    Cursor cursor = context.getContentResolver().query(selectedImage, filePath, null, null, null);
                    String imagePath = null;
                    if (cursor != null) {
                        cursor.moveToFirst();
                        imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                        cursor.close();
                    } else {
                        imagePath = selectedImage.getPath();
                    }
                    MLog.warn("Selected image edit image path-" + imagePath);
                    File imgFile = new File(imagePath);
                    // A path that does not point to an existing file ends the gallery branch with
                    // no change.
                    if (imgFile.exists()) {

                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        if (myBitmap != null ) {
                            // Now we need to set the GUI ImageView data with data read from the picked file.
                            Bitmap bitmapImage = Bitmap.createScaledBitmap(myBitmap, 180, 180, false);
                            // The view shows a fresh full-size decode of the picked file, while
                            // the stored user.PNG holds the 180x180 copy.
                            profileImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmapImage.compress(Bitmap.CompressFormat.PNG, 40, stream);
                            Bitmap bitmapCmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
                            MLog.info("profile pic from gallery bitmap campera image is--------->  " + bitmapCmp);

                            String path = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME;
                            File rootFile = new File(path);
                            if (!rootFile.exists()) {
                                rootFile.mkdirs();
                            }
                            File pathprofilePic = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME
                                    + File.separator + userDir);
                            if (!pathprofilePic.exists()) {
                                pathprofilePic.mkdirs();
                            }

                            File newFile = new File(pathprofilePic, "user.PNG");

                            try {
                                FileOutputStream fos = new FileOutputStream(newFile);
                                fos.write(stream.toByteArray());
                                fos.close();
                                ContentValues values = new ContentValues();
                                values.put("image_updated_flag", "1");
                                new UserEntity().updateUserDataInDB(values);

                                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                                    if (ApplicationUtil.checkInternetConn(context)) {
                                        INetworkService profileServiceNetwork = SyncManager.getInstance().createService(UserPictureUploader.class);
                                        if (profileServiceNetwork != null) {
                                            profileServiceNetwork.setContext(context);
                                            profileServiceNetwork.setInput();
                                        }
                                        SyncEventManager.getInstance().submitService(profileServiceNetwork);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                            } finally {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Reached when the picked file exists but cannot be decoded as a
                            // bitmap; nothing is saved in that case.
                            MLog.info("images from content folder");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure above, such as a camera result without extras, is only logged, and the
            // current picture stays as it was.
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Click events around the Individual Components
     */
    private void click() {
        profileimagelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.info("prfile pic change picture clicked");
                profileView = v;
                // When checkDeviceOSVersion is true, the camera permission must already be granted
                // before the menu opens; otherwise a permission request is made and the menu is
                // not shown on that tap.
                if (ApplicationUtil.checkDeviceOSVersion()) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        // The layout is registered right before showContextMenu, so the menu built
                        // in onCreateContextMenu is available on the first tap.
                        registerForContextMenu(profileimagelayout);
                        v.showContextMenu();
                    } else {

                        // The toast explaining the denial appears only when the system says a
                        // rationale should be shown; the same permission request follows in both
                        // branches.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            Toast.makeText(getActivity(), R.string.camera_permission_denied,
                                    Toast.LENGTH_LONG).show();
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP);

                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP);
                        }
                    }
                } else {
                    registerForContextMenu(profileimagelayout);
                    v.showContextMenu();
                }
            }
        });


        // Opens the change-password screen through ApplicationUtil.openClass in the current
        // activity.
        passwordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelChangePassword.newInstance(TalbevelChangePassword.class.getName(), null), (AppCompatActivity) getActivity());
            }
        });

        awardLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelAwardListFragment.newInstance(TalbevelAwardListFragment.class.getName(), null), (AppCompatActivity) getActivity());
            }
        });

  /* Saving the profile validates the edit text values first */
        savebtnText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics event is sent on every tap of save, before validation decides
                // whether anything is saved.
                sendAnalyticEventDataFireBase("Profile Edit", "", "EditProfile", "", "action_performed");
                validateEditTextValues();
            }
        });

        this.emailTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the email field clears isEmailNameBlank; the other blank flags are not
                // changed by any code in this class.
                isEmailNameBlank = false;
            }
        });
    }

    /**
     * Reloads the parent profile from the database on a background thread and broadcasts a refresh.
     */
    private void refreshScreen(String screen, final Context context) {
        // The profile is read from the database off the UI thread and stored in ApplicationUtil;
        // the broadcast is then sent through profileBroadcastHandler, which runs on the UI thread.
        // The screen argument is not read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity dbUploadEntity = new UserEntity(TalbevelParentProfileEdit.this.context);
                    ParticipantListDTO userInfo = new ParticipantListDTO();
                    userInfo = dbUploadEntity.getUserInfoParent();
                    ApplicationUtil.getInstance().setResDTO(userInfo);
                    profileBroadcastHandler.sendEmptyMessage(0);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Once the User for is {EDITED} then the it is send across to the Server.
     */
    private void updateDataOnServer() {

        // Submits LoginTokenSyncService with false as its entity DTO and no module type, unlike
        // fetchProfileDataFromServer, which sets module type "editprofile". Both setup and
        // submission run on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    INetworkService loginProfileServiceNetwork = SyncManager.getInstance().createService(LoginTokenSyncService.class);
                    if (loginProfileServiceNetwork != null) {
                        loginProfileServiceNetwork.setEntityDTO(false);
                        loginProfileServiceNetwork.setContext(context);
                        loginProfileServiceNetwork.setInput();
                    }
                    SyncEventManager.getInstance().submitService(loginProfileServiceNetwork);
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }).start();
    }

    /**
     * This is the main controller which ensures the action in the check of the value of the variable for all the
     * userName, lastName, EmailId, MobileNo
     */
    private void validateEditTextValues() {

        // Only the first failing check is shown, in the order first name, last name, email
        // present, mobile present, mobile length, email format. Save runs only when all of them
        // pass.
        if (firstNameTxt.getText().toString().trim().length() == 0) {
            firstNameTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_USERNAME));
            firstNameTxt.requestFocus();
            firstNameTxt.setFocusable(true);
        } else if (firstNameTxt.getText().toString().trim().length() > 0 && lastNameTxt.getText().toString().trim().length() == 0) {
            this.lastNameTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_LNAME));
            firstNameTxt.setError(null);
            lastNameTxt.requestFocus();
            lastNameTxt.setFocusable(true);
        } else if (emailTxt.getText().toString().trim().length() == 0 && lastNameTxt.getText().toString().trim().length() > 0) {
            this.emailTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));
            lastNameTxt.setError(null);
            emailTxt.requestFocus();
            emailTxt.setFocusable(true);
        } else if (mobileNumber.getText().toString().trim().length() == 0 && lastNameTxt.getText().toString().trim().length() > 0) {
            this.mobileNumber.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_Mobile));
            lastNameTxt.setError(null);
            mobileNumber.requestFocus();
            mobileNumber.setFocusable(true);
        } else if (mobileNumber.getText().toString().trim().length() < 5) {
            mobileNumber.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_Mobile_Digit));
            lastNameTxt.setError(null);
            mobileNumber.requestFocus();
            mobileNumber.setFocusable(true);
        } else if (!checkEmailCorrect(emailTxt.getText().toString())) {
            // The confirmation dialog and the email error appear only while isEmailDialogShown is
            // false; with it true, a rejected email just leaves the form unsaved.
            if (!isEmailDialogShown) {
                ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.emailchangeconfirm)).show();
                emailTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));
                cityTxt.setError(null);
                emailTxt.requestFocus();
                emailTxt.setFocusable(true);
                emailTxt.setSelection(emailTxt.getText().length());
            }
        } else {
            savetoDatabase();

        }
    }

    /**
     * Save data from the Edit Profile Page
     */
    private void savetoDatabase() {

        // The raw, untrimmed field text is what gets stored.
        firstNameValue = firstNameTxt.getText().toString();
        lastNameValue = lastNameTxt.getText().toString();
        cityValue = cityTxt.getText().toString();
        emailIdValue = emailTxt.getText().toString();
        mobNumValue = mobileNumber.getText().toString();

        try {

            ContentValues values = new ContentValues();
            values.put("first_name", firstNameValue);
            values.put("last_name", lastNameValue);
            values.put("email", emailIdValue);
            values.put("city", cityValue);
            // phone1 is written only when EMAIL_LOGIN is 0; with email login the stored phone is
            // left as it was.
            if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
                values.put("phone1", mobNumValue);
            }
            // server_update_flag 1 and the Unix modification time mark the row as changed locally;
            // the server push is queued right after the local write.
            values.put("server_update_flag", Integer.valueOf(1));
            values.put("user_modified_time", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
            new UserEntity(context).updateUserDataInDB(values);
            setUpdatedValueToTextView();
            updateDataOnServer();

            // Linking a child during this visit triggers a full manual sync after the save,
            // reporting to the home screen's sync strip through a Messenger.
            if (ifkidsAdded) {
                SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                startManualSync(new Messenger(syncStripHandler));
                ifkidsAdded = false;
            }
            // First-login save: the back and first-time flags are cleared, is_email_id_confirmed
            // is set to 1 and EMAIL_SET is stored in the login preferences before moving on to the
            // next screen.
            if (bundle!=null && bundle.containsKey("Login") && bundle.getString("Login").equals("login")) {
                ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = false;
                ApplicationUtil.isProfleEditFirstTime = false;
                ContentValues configValues = new ContentValues();
                configValues.put("value", Integer.valueOf(1));
                new UserEntity().updateConfigurationDataInDB(configValues, "is_email_id_confirmed");
                SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply();
                editor.commit();

                Bundle resumeInstance = new Bundle();
                resumeInstance.putString("Login", "login");

                // The next screen gets "Login" and "isFromUpdate" only when the incoming bundle
                // had "isFromUpdate"; otherwise it receives no bundle at all.
                if (bundle != null && bundle.containsKey("isFromUpdate")) {
                    resumeInstance.putString("isFromUpdate", bundle.getString("isFromUpdate"));

                } else {
                    resumeInstance = null;
                }
                // When checkApplicationDifferenceKey returns 2, the next screen is chosen from the
                // login-flow preferences; any other value goes straight to terms and conditions.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                    ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                    Bundle bundleNav = new Bundle();
                    bundleNav.putBoolean("FIRST_LOGIN", true);
                    dynamicNextScreenNavigation(bundleNav);

                } else {

                    ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", resumeInstance);

                }
            } else {
                // Outside the login flow, saving returns to the previous screen.
                ApplicationUtil.getFragmentManager().popBackStack();
            }
            // The picture-refresh broadcast is sent after navigation so that other screens reload
            // the profile.
            profileBroadcastHandler.sendEmptyMessage(0);

        } catch (Exception e) {
            // Any failure during the save is only printed; the form stays as it is and no message
            // is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * Get the value from the edittext and set it into the textview fot the user profile display on the device
     */
    private void setUpdatedValueToTextView() {

        firstNameTxt.setText(firstNameValue);
        lastNameTxt.setText(lastNameValue);
        emailTxt.setText(emailIdValue);
        cityTxt.setText(cityValue);
        mobileNumber.setText(mobNumValue);

        // equalsIgnoreCase returns false for a null argument, so a last-saved value that was never
        // set is always replaced; an equal value differing only in case is kept.
        if (!firstNameValue.equalsIgnoreCase(firstname)) {
            firstname = firstNameValue;
        }

        if (!lastNameValue.equalsIgnoreCase(lastname)) {
            lastname = lastNameValue;
        }

        if (!emailIdValue.equalsIgnoreCase(emailId)) {
            emailId = emailIdValue;
        }
        if (!mobNumValue.equalsIgnoreCase(mobileno)) {
            mobileno = mobNumValue;
        }
        if (!cityValue.equalsIgnoreCase(city)) {
            city = cityValue;
        }
    }

    public boolean checkPhoneNo(String PhonenoValue) {

        // The pattern allows one optional leading character from "+", "#", "*", "," or a digit,
        // followed by 1 to 19 digits. For example "+4915123456" matches, "12-34" does not, and a
        // failed check also shows a toast.
        if (PhonenoValue.matches("^[+,#,*,[0-9]]?[0-9]{1,19}$")) {
            MLog.info("update profile validate  phone true" + PhonenoValue);
            return true;
        } else {
            Toast.makeText(context, R.string.Validator_PHONENO, Toast.LENGTH_SHORT).show();
            MLog.info("update profile validate  phone false" + PhonenoValue);
            return false;
        }
    }

    /**
     * Reads the battery level in percent from a battery changed intent and unregisters the receiver.
     *
     * @param val battery changed intent
     * @return battery level in percent, 0 if unknown
     */
    public float getBatteryLevel(Intent val) {
        // The level and scale extras default to -1 when absent.
        final int currentLevel = val.getIntExtra("level", -1);
        final int scale = val.getIntExtra("scale", -1);

        printLog.info("Device Security currentLevel--", "" + currentLevel);
        printLog.info("--scale--", "" + scale);

        float batteryVal = 0;
        // The percentage is level divided by scale, times 100; for example level 45 and scale 50
        // give 90.0. A missing level or a non-positive scale leaves 0.
        if (currentLevel >= 0 && scale > 0) {
            batteryVal = ((float) currentLevel / (float) scale) * 100.0f;
        }
        printLog.info("Device Security batteryval--", "" + batteryVal);

        // Unregistering here makes batteryLevelReceiver deliver a single reading for each call to
        // registerReceiver.
        context.unregisterReceiver(batteryLevelReceiver);
        return batteryVal;
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current value as soon
     * as it is registered.
     */
    public void registerReceiver() {
        IntentFilter batteryfilter = new IntentFilter();
        batteryfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryLevelReceiver, batteryfilter);
    }

    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean moreThanOne) {

    }

    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        // For the user-token worker, success and failure are handled the same way: the fetch
        // dialog is dismissed and the profile is reloaded from the database. For the child worker,
        // failure sends message what 1.
        if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
            showProfileHandler.sendEmptyMessage(0);
        } else if (iSyncWorkerService.getWorkerServiceName().equals("talbevel_core_addremove_role")) {
            addKidsHandlers.sendEmptyMessage(1);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
        // Worker names are matched exactly; results from any other worker are ignored.
        if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
            showProfileHandler.sendEmptyMessage(0);
        } else if (iSyncWorkerService.getWorkerServiceName().equals("talbevel_core_addremove_role")) {
            addKidsHandlers.sendEmptyMessage(0);

        }
    }

    public boolean checkEmailCorrect(String email_id) {
        boolean isValid = false;
        if (email_id != null && !email_id.equals("")) {
            if (email_id.matches("[0-9._-]+@[a-z]+\\.[a-z]+")) {
                MLog.warn("apk update email contain number in starting");
                isValid = false;
            } else if (email_id.matches("[a-zA-Z0-9._-]+@[change]+\\.[a-z]+")) {
                MLog.warn("apk update email contains change.com");
                isValid = false;
            } else if (email_id.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")) {
                MLog.warn("apk update email is correct pls proceed");
                isEmailDialogShown = true;
                isValid = true;
            } else if (!TextUtils.isEmpty(email_id) && Patterns.EMAIL_ADDRESS.matcher(email_id).matches()) {
                isEmailDialogShown = true;
                isValid = true;
            } else {
                MLog.warn("apk update profile email is inside else" + email_id);
                isValid = false;
            }
        } else {
            MLog.info("update profile validate false" + email_id);
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void setHelpURL() {
        // The help link of this screen comes from a string resource and is stored in the base
        // class's helpWebURL.
        helpWebURL = context.getString(R.string.editProfileHelpUrl);
    }

    /**
     * Events trigger when an application component comes into the foreground
     */
    @Override
    public void onResume() {
        // The subscriber is registered before anything else so sync results arrive while the
        // screen is resumed. Color.parseColor throws on a malformed theme string, and the catch
        // then leaves the backgrounds uncoloured.
        try {
            SyncEventManager.getInstance().registerSubscriber(this);
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                parentlayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                parentRelativelayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                parentlayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                parentRelativelayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        sharedPreferences.getInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE, 1);

        // Every resume sends a screen-view analytics event under the name "Profile Edit".
        sendAnalyticsData("Profile Edit");

        super.onResume();
    }

    /**
     * Each login-flow preference defaults to 1, and a stored value of 2 skips that step. The first
     * step not at 2, in the order terms, social, welcome, sponsor, opens; when all are 2, the
     * course screen opens. For example terms=2 and social=1 opens the social media screen.
     */
    private void dynamicNextScreenNavigation(Bundle bundle) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        final int termPref = sharedPreferences.getInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
        final int socialPref = sharedPreferences.getInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
        final int welPref = sharedPreferences.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
        final int sponsorPref = sharedPreferences.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);

        if (termPref != 2) {
            ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", bundle);
        } else if (socialPref != 2) {
            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
            Bundle socialBundle = new Bundle();
            socialBundle.putBoolean("FIRST_LOGIN", true);
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSocialMediaFragment", bundle);
        } else if (welPref != 2) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceWelcomeFragment", null);
        } else if (sponsorPref != 2) {

            Bundle bundleNew = new Bundle();
            bundleNew.putString("FROM_WELCOME", "YES");
            bundleNew.putString("previousfragment", "Welcome Screen");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", bundleNew);

        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
        }

    }

    /**
     * Runs on its own thread and returns early without a non-empty access token or a connection.
     */
    private void startManualSync(final Messenger msgApp) {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {

                    // start sync only when login is established and wifi is available
                    if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
                        MLog.warn("sync not started due to login or wifi");
                        return;
                    }
                    // If a course, file or image sync is flagged as running, the sync progress
                    // columns in user_setting are reset to '0' before the new manual sync starts.
                    if (ApplicationConstantBase.COURSE_SYNC_FLAG == true || ApplicationConstantBase.FILE_SYNC_FLAG == true || ApplicationConstantBase.IMAGE_SYNC_FLAG == true) {
                        MLog.error("sync is stopped as new sync request is found so let it get completed");
                        try {
                            ApplicationUtil.getInstance().executeQuery("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'", context);
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                    } else {
                        MLog.warn("sync was not running earlier so new request is processed");
                    }
                    ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync);
                    ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync_running);
                    // These static flags are set before the service starts, so the service sees a
                    // manual, course-level sync request.
                    ApplicationConstantBase.COURSE_SYNC_FLAG = true;
                    ApplicationConstantBase.COURSE_FINDER_DONE = false;
                    ApplicationConstantBase.SYNC_FLAG = false;
                    ApplicationConstant.MEMBER_SITE_INFO_COMPLETE = false;


                    // is background sync service is already running
                    if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
                        ApplicationConstantBase.START_SYNC_FLAG = true;
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                        ApplicationConstantBase.isRegularSyc = true;
                        ApplicationConstant.SYNC_TEMP_FLAG = true;
                        ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
                        Intent startServiceIntent = new Intent(getActivity(),
                                (Class<?>) BGNotificationService.class);
                        startServiceIntent.putExtra("SYNC_STRIP_MESSANGER", msgApp);
                        getActivity().stopService(startServiceIntent);
                        getActivity().startService(startServiceIntent);
                    } else {
                        ApplicationConstantBase.START_SYNC_FLAG = true;
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                        ApplicationConstantBase.isRegularSyc = true;
                        Intent startServiceIntent = new Intent(getActivity(),
                                (Class<?>) BGNotificationService.class);
                        ApplicationConstant.SYNC_TEMP_FLAG = true;
                        ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
                        startServiceIntent.putExtra("SYNC_STRIP_MESSANGER", msgApp);
                        getActivity().startService(startServiceIntent);
                    }
                    // Cached sync status entries are cleared once the service has been asked to
                    // start.
                    SyncLogCache.getInstance().statusMap.clear();

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);

                }
            } // run
        }.start();
    }

    private boolean isMyServiceRunning(String classname) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the full class name with each running service's component class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (classname.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back; only the close icon
     * cancels it. A fresh popup view is inflated each time before the builder takes it.
     */
    private void openAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);

        initPopupViewControls();
        builder.setView(popupInputDialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        addKidsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank or whitespace-only code shows a toast and keeps the dialog open without
                // contacting the server.
                if (securityCodeInputText.getText().toString().trim().isEmpty()) {

                    Toast.makeText(context, context.getResources().getString(R.string.enter_student_code), Toast.LENGTH_LONG).show();

                    return;
                }

                if (ApplicationUtil.checkInternetConn(context)) {
                    callTheServiceToAddKids();
                } else {
                    ApplicationUtil.showAlertInternet(context, getString(R.string.NO_INTERNET));
                }
            }
        });

        closeButtonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

    }

    private void initPopupViewControls() {


        // Inflating with a null parent is needed because the view is handed to the AlertDialog,
        // which attaches it itself.
        popupInputDialogView = LayoutInflater.from(context).inflate(R.layout.add_child_popup, null);
        addKidsButton = (Button) popupInputDialogView.findViewById(R.id.addKidsDialog);
        popupLayout = (LinearLayout) popupInputDialogView.findViewById(R.id.popLayout);
        securityCodeInputText = (CustomEditText) popupInputDialogView.findViewById(R.id.securityCode);
        closeButtonDialog = (ImageView) popupInputDialogView.findViewById(R.id.closeDialog);

        // The popup uses the app theme colour when one is set and the default green otherwise, as
        // the main layouts do in onResume.
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            popupLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));

        } else {
            popupLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        }
    }

    private void callTheServiceToAddKids() {

        // The progress dialog stays up until addKidsHandlers dismisses it on the worker result.
        progressDialog = new TalbevelProgressDialog(context);
        progressDialog = progressDialog.show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.add_child_progress));


        addChildDTO = new ChildInfoDTO();
        // The raw input, untrimmed, becomes the child security code sent by AddChildSync under
        // module type "add_child".
        addChildDTO.code = securityCodeInputText.getText().toString();

        INetworkService childServiceNetwork = SyncManager.getInstance().createService(AddChildSync.class);
        if (childServiceNetwork != null) {
            childServiceNetwork.setEntityDTO(addChildDTO);
            childServiceNetwork.setModuleType("add_child");
            childServiceNetwork.setContext(context);
            childServiceNetwork.setInput();
        }
        SyncEventManager.getInstance().submitService(childServiceNetwork);

    }

    private void fetchProfileDataFromServer() {
        // The progress dialog is shown on the UI thread before the worker thread starts;
        // showProfileHandler dismisses it when the token worker reports back.
        fetchprogressDialog = ProgressDialog.show(getActivity(), "",
                getActivity().getResources().getString(R.string.profile_info));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {


                    // Offline, the dialog is dismissed at once and the no-connection alert is
                    // posted through errorNetworkMessageHandler.
                    if (ApplicationUtil.checkInternetConn(context)) {

                        INetworkService loginProfileServiceNetwork = SyncManager.getInstance().createService(LoginTokenSyncService.class);
                        if (loginProfileServiceNetwork != null) {
                            loginProfileServiceNetwork.setContext(context);
                            loginProfileServiceNetwork.setInput();
                            loginProfileServiceNetwork.setModuleType("editprofile");

                        }
                        SyncEventManager.getInstance().submitService(loginProfileServiceNetwork);


                    } else {
                        if (fetchprogressDialog != null) {
                            fetchprogressDialog.dismiss();
                        }
                        errorNetworkMessageHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    printLog.error(e);
                    if (fetchprogressDialog != null) {
                        fetchprogressDialog.dismiss();

                    }

                }

            }
        }).start();
        errorNetworkMessageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.CHECK_INTERNET_CONNECTION)).show();
                return false;
            }
        });

    }

    /**
     * Builds the device bound token from the user name, the device id, a salt and the given time.
     */
    private String getDeviceLocalToken(long time, Context context) {
        // The token is the concatenation of the user name, the device id from fetchDeviceIMEI, a
        // fixed salt constant and the decimal time value, in that order, with no separators.
        String deviceId = ApplicationUtil.fetchDeviceIMEI(context);
        StringBuilder tokenBuilder = new StringBuilder();
        tokenBuilder.append(ApplicationUtil.userName).append(deviceId).append("TOKEN_SALT_PLACEHOLDER");
        String token = tokenBuilder.append(time).toString();
        return token;
    }

    /**
     * The screen name goes under "fragmentname" and the caller's bundle is nested under
     * "parameters", which onCreate unpacks into the bundle field.
     */
    public static TalbevelParentProfileEdit newInstance(String name, Bundle bundle) {

        TalbevelParentProfileEdit myFragment = new TalbevelParentProfileEdit();

        Bundle args = new Bundle();
        args.putString("fragmentname", name);
        args.putBundle("parameters", bundle);
        myFragment.setArguments(args);
        return myFragment;
    }


    private void generateCheckDetailDialog() {

    /*
        Dialog that lets the user open the profile edit page in the browser
     */
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        // The dialog stays up until OK is pressed or the link text is tapped while online; both
        // paths also dismiss the fetch progress dialog.
        alert.setCancelable(false);
        LayoutInflater titleInflater = LayoutInflater.from(getActivity());

        final View customTitle = titleInflater.inflate(R.layout.profile_edit_alert_dialog_box, null);

        TextView tv = (TextView) customTitle.findViewById(R.id.change_usrname_textView);

        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_blue_color));

        alert.setView(customTitle);

        alert.setPositiveButton(context.getString(R.string.ok_string), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                if (fetchprogressDialog != null) {
                    fetchprogressDialog.dismiss();
                }
            }
        });

        final AlertDialog alertDialog = alert.create();
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationUtil.checkInternetConn(context)) {

                    alertDialog.dismiss();
                    if (fetchprogressDialog != null) {
                        fetchprogressDialog.dismiss();
                    }
                    // The browser URL is built on SERVICE_URL: a token-login page receives the
                    // user id, the access token and an edit-profile flag of 1, plus a redirect to
                    // the user edit page for the same user id.
                    String url = String.format(ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&iseditprofile=%3$s&redirecturl=%4$s", ApplicationUtil.userId, ApplicationUtil.accessToken, Integer.valueOf(1), String.format(ApplicationConstantBase.SERVICE_URL + "/user/edit.php?id=%1$s&course=%2$s", ApplicationUtil.userId, "1"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    // Offline, a toast is shown and the dialog stays open so the link can be tried
                    // again.
                    Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
                }
            }
        });
        // getButton returns the dialog's buttons only once the dialog is shown, so the positive
        // button is coloured inside the show listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources()
                        .getColor(R.color.color_green));
            }
        });

        alertDialog.show();
    }

}
