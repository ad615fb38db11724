package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.model.LoginDTO;
import app.model.SentMessageResult;
import app.device.registration.LogMessages;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Fragment that supports forget password to reset the password on server
 *
 */
@SuppressWarnings({"ConstantConditions", "unused"})
public class TalbevelForgotPassword extends TalbevelModuleSearchImplActivity {

    // Host context saved in `onAttach`; every dialog, resource lookup and database call in this
    // class goes through it.
    public Context context;
    public Button doneBtnLinear;
    // `cancelBtnLinear` gets its click listener twice: once in `onCreateView` and again inside
    // `changePasswordFromServer`, which replaces it with the same routing.
    public CustomAnimatedRelativeLayout linearForget, cancelBtnLinear;
    public EditText emailOrUsername;
    public EditText numberTv;
    public CustomAlphaAnimatedTextView CancelBtnTxt;
    public RadioButton userName, email;
    public RadioGroup selectValue;

    // Country display names for the spinner, replaced by row 0 of the country data in
    // `onCreateView`; it stays empty if that data is null or empty.
    public List<String> list= new ArrayList<>();

    public TextInputLayout userValueParent;
    public View viewId;


    public View countryCodeNumberDivider, numberDivider;
    public CustomAnimatedTextView selectCountryTextViewForgotPassword;
    public Spinner zipCodeSpinDialog;
    public TalbevelProgressDialog progressDialog;


    // Country codes at the same index as their names in `list`, taken from row 1 of the country
    // data, so a spinner position picks the matching code.
    public List<String> countryCodes=new ArrayList<>();
    // Created in `onResume` and signalled by `changeUserPassword` once the server call finishes,
    // whether it passed or failed.
    public Handler progressHandler;
    // Created in `onResume`; it receives an empty message when the email lookup finds no local
    // user.
    public Handler forgetPasswordHandler;
    // Created in `onResume`; it receives an empty message when the username lookup finds no local
    // user.
    public Handler forgetuserNameHandler;
    // Written on the worker thread before `progressHandler` is signalled, then read by that
    // handler to choose between the success dialog and the error dialog.
    public boolean passwordChangeStatus=false;


    // Built in `onCreate` before `checkAuthentication` starts its thread, because that thread
    // posts its result here.
    public Handler progressLicenseForgetPwdHandler;
    // The host activity cast to this callback type in `onAttach`; a host that does not implement
    // it fails with a `ClassCastException` there.
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public CustomAnimatedTextView topInstruction;

    public TalbevelForgotPassword() {
        // Required empty public constructor
    }

    // Puts the screen name under "fragmentname" and the caller's bundle under "parameters";
    // `onCreate` reads both back, and the bundle may hold a "countryValue" used to preselect the
    // country.
    public static TalbevelForgotPassword newInstance(String fragmentName, Bundle parameters) {
        TalbevelForgotPassword screenInstance = new TalbevelForgotPassword();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        screenInstance.setArguments(args);
        return screenInstance;
    }

    // Returns a constant true, so `setFullscreen` always adds the immersive and navigation-hiding
    // flags.
    @SuppressWarnings("SameReturnValue")
    public static boolean isImmersiveAvailable() {
        return true;
    }

    // Hides the shared toolbar and applies fullscreen UI flags to the decor view; `onResume` calls
    // it and `onStop` undoes it.
    public void setFullscreen(Activity activity) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
        // Starts from the fullscreen flags; the block below ORs in sticky-immersive, stable layout
        // and hidden navigation.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (isImmersiveAvailable()) {
            visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    // Shows the toolbar again; the second `setSystemUiVisibility` call replaces the flags set by
    // the first, so the decor view ends with `SYSTEM_UI_FLAG_VISIBLE`.
    public void exitFullscreen(Activity activity) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
        if (isImmersiveAvailable()) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes 47 and false to the host callback on every resume.
        getSelected.getSelectedFragmentName(47, false);
        // Each Handler built here with only a callback binds to the looper of the thread that
        // creates it, which is the main thread in a lifecycle method, so its callback can touch
        // views while the worker threads only send messages.
        forgetPasswordHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ApplicationUtil
                        .showAlertDialog(context,
                                getString(R.string.WRONG_EMAILID_MESSAGE)).show();
                // The progress dialog opened by `changePasswordFromServer` is closed after the
                // error alert is queued, so the user is not left behind a spinner.
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
                return false;
            }
        });

        forgetuserNameHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                printLog.logLine("", "forgetPasswordHandler handler called");
                ApplicationUtil
                        .showAlertDialog(context,
                                getString(R.string.WRONG_USERNAME_MESSAGE)).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
                return false;
            }
        });
        // Turns the single signal from `changeUserPassword` into either the non-cancelable success
        // dialog or an error alert; the shared flag, not the message content, decides which one.
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (passwordChangeStatus) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(getString(R.string.PASSWORD_CHANGE_MESSAGE));
                    // On OK the code opens a login screen: difference key 2 goes to the conference
                    // login; otherwise bundle 4 opens the group login and bundle 5 the
                    // group-teacher login. For example, key 1 with bundle 5 opens the
                    // group-teacher login, and any other combination opens the default login.
                    builder.setCancelable(false).setPositiveButton(context.getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Go to Login Screen

                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                            } else if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupLoginFragment", null);
                            } else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupTeacherLoginFragment", null);
                            } else {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                            }

                        }
                    });


                    AlertDialog alert = builder.create();
                    alert.show();


                } else {
                    // With email-or-username login enabled (EMAIL_LOGIN 1) the generic
                    // change-password error is shown; otherwise the email-specific error is shown.
                    if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.PASSWORD_CHANGE_MESSAGE_ERROR)).show();
                    } else {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.PASSWORD_ERROR_EMAIL)).show();

                    }
                }

                // Runs on both branches, so the progress dialog closes whatever the outcome.
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
                return false;
            }
        });

        // Reapplied on every resume because `onStop` restores the toolbar and system bars.
        setFullscreen(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        exitFullscreen(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept in a field because the worker threads and handlers use it after `onAttach` returns.
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The misspelled field `fragmnetName` comes from the superclass and is written as is.
            fragmnetName = getArguments().getString("fragmentname");
        }
        // `bundle` is read in `onCreateView` to pick the starting country; it is null when
        // `newInstance` received null parameters.
        bundle = getArguments().getBundle("parameters");

        // Dismisses any progress dialog, then reads the `isAuthenticationFail` flag. A null
        // message, or a message with no data, counts as false, so the dialog appears only on an
        // explicit true.
        progressLicenseForgetPwdHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                boolean isAuthenticationFail = false;
                if (msg != null) {
                    isAuthenticationFail = msg.getData().getBoolean("isAuthenticationFail");
                }
                if (isAuthenticationFail) {
                    showLicenseFaildialog();
                }

                return false;
            }
        });

        // Called last, after the handler above exists, because the thread started here ends by
        // sending a message to it.
        checkAuthentication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated before the country data is loaded, so the lists are ready by the
        // time the adapter is built below.
        View rl = inflater.inflate(R.layout.talbevel_forgot_password, container, false);
        // Row 0 holds the display names and row 1 the codes. A null or empty result leaves both
        // lists empty, which gives an empty spinner.
        ArrayList<ArrayList<String>> dbData = CountryDataUtil.getCountryDataFromDb(context);
        if (dbData != null && dbData.size() > 0) {
            list = dbData.get(0);
            countryCodes = dbData.get(1);
        }

        //retrieving control references
        doneBtnLinear = (Button) rl.findViewById(R.id.DoneBtnLinear);
        linearForget = (CustomAnimatedRelativeLayout) rl.findViewById(R.id.linear_forget);
        CustomAnimatedLinearLayout userNameLinear = (CustomAnimatedLinearLayout) rl.findViewById(R.id.usernamelinear);
        emailOrUsername = (EditText) rl.findViewById(R.id.userValue);
        userValueParent = (TextInputLayout) rl.findViewById(R.id.userValueParent);
        viewId = rl.findViewById(R.id.viewId);
        cancelBtnLinear = (CustomAnimatedRelativeLayout) rl.findViewById(R.id.CancelBtnLinear);
        CancelBtnTxt = (CustomAlphaAnimatedTextView) rl.findViewById(R.id.greybtntxt);
        userName = (RadioButton) rl.findViewById(R.id.username);
        email = (RadioButton) rl.findViewById(R.id.email);
        CancelBtnTxt.setText(R.string.cancelbtntxt);
        selectValue = (RadioGroup) rl.findViewById(R.id.valueselect);


        // `Color.parseColor` throws on a malformed theme string; the catch logs it and leaves the
        // layout's own background.
        try {
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                linearForget.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                linearForget.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_talbevel));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }


        countryCodeNumberDivider = rl.findViewById(R.id.countryCode_number_divider);
        numberDivider = rl.findViewById(R.id.number_divider);
        selectCountryTextViewForgotPassword = (CustomAnimatedTextView) rl.findViewById(R.id.select_country_textView_forgot_password);
        zipCodeSpinDialog = (Spinner) rl.findViewById(R.id.zipcodespinner);
        topInstruction = rl.findViewById(R.id.topinstruction);
        // getView only calls the parent method, so rows are drawn from R.layout.talbevel_spinnertext
        // with the values in list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                context, R.layout.talbevel_spinnertext, list) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);

            }

        };
        // Closed rows use `talbevel_spinnertext` (set in the constructor above), while open
        // drop-down rows use this separate layout.
        dataAdapter.setDropDownViewResource(R.layout.dropdown);
        zipCodeSpinDialog.setAdapter(dataAdapter);


        // Tapping this field opens the spinner's picker, so the country is chosen from the list
        // rather than typed.
        final EditText zipCodeTxt = (EditText) rl.findViewById(R.id.zipcodeTxt);
        numberTv = (EditText) rl.findViewById(R.id.numberTxt);

        //on press "enter" api call for forgot password as user should not press "done" everytime.
        numberTv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN means one Enter press triggers one request; the matching
                // ACTION_UP is ignored. Returning false below still lets the key go on to normal
                // handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // The keyboard is hidden before the request so it does not cover the progress
                    // dialog or the alerts.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(numberTv.getWindowToken(), 0);
                    }

                    forgetPasswordFunction();

                }
                return false;
            }
        });

        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
            ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://lms.example/learning");
        }

        zipCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zipCodeSpinDialog.performClick();
            }
        });


        //setting up defalt country code according to last selected.
        int location = 0;
        if (bundle != null) {
            String locationCode = bundle.getString("countryValue");
            // indexOf returns -1 when the saved country value is not in countryCodes.
            location = countryCodes.indexOf(locationCode);
        } else {
            if (countryCodes != null)
                location = countryCodes.indexOf(254);
        }
        // Applies the index found above before the listener is attached, so this starting
        // selection is not logged as a user choice.
        zipCodeSpinDialog.setSelection(location);
        zipCodeSpinDialog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                printLog.logLine("login screen ", "zipCodeSpinDialog onItemSelected");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });


        //Radio Group Selected according to the value of username/email from resources
        selectValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                printLog.logLine("login screen ", "forget password radio selected value----" + checkedId);
                // The checked id is read back from the group rather than taken from `checkedId`;
                // the button's label is then compared with string resources to tell the two
                // options apart.
                int selectedId = selectValue.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) selectValue.findViewById(selectedId);
                printLog.logLine("login screen ", "forget password radio selected value----" + radioButton.getText());
                if (radioButton.getText().toString().equals(context.getResources().getString(R.string.username))) {
                    printLog.logLine("login screen ", "forget password radio selected value----" + "Username:");
                    // Username mode shows the country-and-number row and hides the email field and
                    // its divider, then moves focus to the number field.
                    userNameLinear.setVisibility(View.VISIBLE);
                    userValueParent.setVisibility(View.GONE);
                    viewId.setVisibility(View.GONE);
                    numberTv.setFocusable(true);
                    numberTv.requestFocus();
                }
                if (radioButton.getText().toString().equals(context.getResources().getString(R.string.email))) {
                    printLog.logLine("login screen ", "forget password radio selected value----" + "Email:");
                    // Email mode is the reverse: it shows the email field and its divider, hides
                    // the number row and focuses the email field.
                    userValueParent.setVisibility(View.VISIBLE);
                    viewId.setVisibility(View.VISIBLE);
                    userNameLinear.setVisibility(View.GONE);
                    emailOrUsername.setFocusable(true);
                    emailOrUsername.requestFocus();
                }
            }

        });


        //Onclick Event when the password need to be changed.
        doneBtnLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Same entry point as the Enter key on the number field.
                forgetPasswordFunction();

            }
        });


        //Change OnClick Event When user click on "CANCEL" button
        cancelBtnLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The routing here differs from the success dialog. Key 4 checks bundle 2 or 4,
                // key 5 checks bundle 3 or 5, and any other key opens the default login. For
                // example, key 4 with bundle 3 matches neither inner branch, so no screen is
                // opened.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
                    } else if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupLoginFragment", null);
                    }
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    if (ApplicationUtil.checkApplicationBundle(context) == 3) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
                    } else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupTeacherLoginFragment", null);
                    }
                } else {

                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                }
                printLog.logLine("login screen ", "forget password cancel btn is clecked-->");


            }
        });


        // When only email login is allowed, the username option is hidden and `performClick` on
        // the email button fires the radio listener, which reveals the email field before the view
        // is returned.
        if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
            userName.setVisibility(View.GONE);
            userNameLinear.setVisibility(View.GONE);
            email.performClick();
            email.setSelected(true);
            topInstruction.setText(getString(R.string.forgotpasswordmessageemail));
        } else {
            userName.setVisibility(View.VISIBLE);
            topInstruction.setText(getString(R.string.forgotpasswordmessage));
        }


        return rl;
    }

    private void changeDesigForESP() {
        linearForget.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.modified_background_color));
        doneBtnLinear.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.white_background));
        doneBtnLinear.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));

        CancelBtnTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        emailOrUsername.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        numberTv.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

        zipCodeSpinDialog.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.login_spinner_ku));
        CancelBtnTxt.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.hyperlink_text_white));

        selectCountryTextViewForgotPassword.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.login_green_border));

        countryCodeNumberDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        userName.setTextColor(context.getResources().getColor(R.color.white));
        email.setTextColor(context.getResources().getColor(R.color.white));
        viewId.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

        numberDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

    }

    private void changeDesignForKU() {

        linearForget.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.univerColor_ku));
        doneBtnLinear.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.white_background));
        countryCodeNumberDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.input_border_ku));
        viewId.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.input_border_ku));

        numberDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.input_border_ku));
        selectCountryTextViewForgotPassword.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));
        doneBtnLinear.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.univerColor_ku));
        userName.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.univerColor_ku));
        email.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.univerColor_ku));

        CancelBtnTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        emailOrUsername.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        CancelBtnTxt.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.hyperlink_text_white));
        numberTv.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        zipCodeSpinDialog.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.login_spinner_ku));

    }

    private void changeDesignAccordingly() {
        CancelBtnTxt.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.hyperlink_text));
        CancelBtnTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));

        numberTv.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
        emailOrUsername.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
        userName.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
        email.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
        countryCodeNumberDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
        numberDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));


    }


    // Checks whether the stored user password is the license failure marker.
    private void checkAuthentication() {

        /*Analytics Logged Firebase */
        sendAnalyticEventDataFireBase("Forgot Password", "", "Forgot Password", "Add", "action_performed");
        // The database read runs off the main thread, and the result returns through
        // `progressLicenseForgetPwdHandler` in `onCreate`.
        Thread th = new Thread("Thread1") {
            @Override
            public void run() {
                Message hand = Message.obtain();
                Bundle bundle = new Bundle();
                try {
                    String[] colmn = new String[]{"password"};
                    ArrayList<ArrayList<String>> selectArray = ApplicationUtil.getInstance().uploadListFromDB("user", colmn, null, context);
                    String password = "";
                    // The loop leaves `password` holding the last row's value, so only the final
                    // user row is compared.
                    if (selectArray != null && selectArray.size() > 0) {

                        for (int i = 0; i < selectArray.size(); i++) {
                            password = selectArray.get(i).get(0);
                        }

                    }
                    // Only an exact match with `LICENSE_FAIL_STRING_PASSWORD` sets the flag; a
                    // null or empty password counts as not failed.
                    if (password != null && !password.equals("") && password.equals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD)) {
                        bundle.putBoolean("isAuthenticationFail", true);
                    } else {
                        bundle.putBoolean("isAuthenticationFail", false);
                    }

                    hand.setData(bundle);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                    bundle.putBoolean("isAuthenticationFail", false);

                }
                // Sent on both the success path and the exception path, so the handler always runs
                // once and any progress dialog is dismissed.
                progressLicenseForgetPwdHandler.sendMessage(hand);

            }


        };
        th.start();

    }

    // Shows the license failure dialog.
    private void showLicenseFaildialog() {
        // The dialog cannot be cancelled, and its OK button only closes it; the screen stays
        // usable afterwards.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        String message = getString(R.string.licensemodulefail);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting Positive "OK" Button
        alertDialog.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }


    // Function to call CHANGE PASSWORD Api From Server
    public void changePasswordFromServer(final String userCheckSelected,
                                         final String authenticationToken, final CustomAnimatedRelativeLayout cancelBtnLinear) {


        // Show progress dialog while sending data to server
        progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.PROGRESS_MSG));
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {

                // When there is no connection, only the else branch at the end runs: it dismisses
                // the progress dialog and logs, and shows no alert.
                ApplicationUtil.checkInternetStatus(context, 0);
                if (ApplicationUtil.checkInternetConn(context)) {

                    SentMessageResult response = null;

                    // setting values for the dto for posting up the
                    // registration data
                    LoginDTO loginDto = null;
                    try {

                        // `response` is passed into `changeUserPassword`, which reassigns its own
                        // copy of the reference, so this object is not where the server's answer
                        // ends up.
                        response = new SentMessageResult();

                        loginDto = new LoginDTO();
                        loginDto.userId = ApplicationUtil.userId;
                        // The same timestamp goes into the DTO and into the device token, so both
                        // carry an identical time.
                        long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
                        loginDto.timestamp = currentUnixTime;

                        if (userCheckSelected.equals("e")) {
                            // Each single quote is doubled so the value stays inside the SQL
                            // string literal; for example, O'Neil becomes O''Neil. `COLLATE
                            // NOCASE` makes the email comparison ignore ASCII case.
                            String query = "Select user_name from user WHERE  email = '" +
                                    String.valueOf(authenticationToken).replace("'", "''") + "' COLLATE NOCASE";
                            printLog.logLine("login screen ", "forget password selected query for email is--->" + query);
                            ArrayList<ArrayList<String>> selectArray = ApplicationUtil.getInstance().selectListFromQuery(query, context);

                            if (selectArray != null && !selectArray.isEmpty()) {
                                // Only the first matching row is used, and the stored user name,
                                // not the typed email, is passed on for the token.
                                String userNameEmail = selectArray.get(0).get(0);
                                String deviceToken = getDeviceLocalToken(currentUnixTime, userNameEmail);
                                loginDto.localDeviceToken = deviceToken;
                                changeUserPassword(userCheckSelected, authenticationToken, response, deviceToken, currentUnixTime, loginDto, userNameEmail);
                            } else {
                                // No local row for this email means the server is never called;
                                // the user sees the wrong-email alert instead.
                                forgetPasswordHandler.sendEmptyMessage(0);
                            }
                        } else if (userCheckSelected.equals("u")) {
                            // Unlike the email query, this comparison has no `COLLATE NOCASE`, so
                            // the user name must match in the stored case.
                            String query = "Select user_name from user WHERE  user_name = '" +
                                    String.valueOf(authenticationToken).replace("'", "''") + "'";
                            printLog.logLine("login screen ", "forget password selected query for email is--->" + query);
                            ArrayList<ArrayList<String>> selectArray = ApplicationUtil.getInstance().selectListFromQuery(query, context);

                            if (selectArray != null && !selectArray.isEmpty()) {
                                String userName = selectArray.get(0).get(0);
                                String deviceToken = getDeviceLocalToken(currentUnixTime, userName);
                                loginDto.localDeviceToken = deviceToken;
                                changeUserPassword(userCheckSelected, authenticationToken, response, deviceToken, currentUnixTime, loginDto, userName);
                            } else {
                                // No local row for this user name skips the server call and shows
                                // the wrong-username alert.
                                forgetuserNameHandler.sendEmptyMessage(0);
                            }
                        }


                        // Replaces the cancel button's listener with the same login routing that
                        // `onCreateView` installed.
                        cancelBtnLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                                    if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
                                    } else if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupLoginFragment", null);
                                    }
                                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                                    if (ApplicationUtil.checkApplicationBundle(context) == 3) {
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
                                    } else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupTeacherLoginFragment", null);
                                    }
                                } else {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);

                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }


                } else {
                    progressDialog.dismiss();
                    printLog.logLine("login screen ", "no network to fetch inbox list");

                }

            }
        });
        th.start();

    }

    // Runs on the worker thread from `changePasswordFromServer`. The entered value is lowercased
    // before it is sent, and only a response whose `status` is "1" counts as success.
    public void changeUserPassword(String userCheckSelected, String authenticationToken, SentMessageResult response,
                                   String deviceToken, long currentUnixTime, LoginDTO loginDto, String userName) {
        try {
            response = ApplicationUtil.getInstance().getSyncServer().resetPassword(userCheckSelected, authenticationToken.toLowerCase(),
                    loginDto, context);
            if (response != null && response.status.equals("1")) {
                // The flag is set before `progressHandler` is signalled, so the handler reads the
                // outcome of this call.
                passwordChangeStatus = true;
                printLog.logLine("login screen ", "message response  " + response.status);
                printLog.logLine("login screen ", "message response  " + response.message);
                progressHandler.sendEmptyMessage(0);
            } else {
                passwordChangeStatus = false;
                progressHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            e.printStackTrace();
            // Any exception from the server call is reported like a failed reset, and
            // `progressHandler` still runs so the progress dialog closes.
            passwordChangeStatus = false;
            progressHandler.sendEmptyMessage(0);
        }
    }


    // Joins the user name, the value from `fetchDeviceIMEI`, a fixed string and the timestamp in
    // that order, then returns whatever `getActualString` makes of that text. The same name and
    // time always give the same input.
    private String getDeviceLocalToken(long currentUnixTime, String userName) {

        String deviceToken = null;
        String deviceImei = ApplicationUtil.fetchDeviceIMEI(context);
        String preFeidnedString = userName + deviceImei + "FORGOT_PASSWORD_SALT_PLACEHOLDER" + currentUnixTime;
        deviceToken = ApplicationUtil.getActualString(preFeidnedString);
        return deviceToken;
    }


    // Validates the entered value and requests the password reset from the server.
    public void forgetPasswordFunction() {
        // Reads which radio button is checked to decide which input is used further down.
        int selectedId = selectValue.getCheckedRadioButtonId();
        RadioButton radioButton = selectValue.findViewById(selectedId);


        printLog.logLine("login screen ", "forget password enterd value is--->" + emailOrUsername + "number length is-->" + numberTv.toString().trim().length() + "entered value is-->" + numberTv.toString().trim());
        // The empty-input error appears only when both fields are blank, so text in either field
        // lets the request go on, whichever option is selected.
        if (emailOrUsername.getText().toString().trim().length() <= 0 && numberTv.getText().toString().trim().length() <= 0) {
            printLog.logLine("login screen ", "forget password enterd value is blank--->" + emailOrUsername);
            // The empty-input message depends on the login mode: the first text covers both
            // options, the second covers email only.
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.FORGET_PWD_EMPTY_ERROR)).show();

            } else {
                ApplicationUtil.showAlertDialog(context, getString(R.string.FORGET_PWD_EMPTY_ERROR_email)).show();
            }


        } else if (ApplicationUtil.checkInternetConn(context)) {

            // The checked button's label is compared with string resources from the activity
            // context to pick the username path or the email path.
            if (radioButton.getText().toString().equals(ApplicationUtil.getInstance().getActivityContext().getString(R.string.username))) {

                // countryCodes runs parallel to the spinner's display list, so the selected position
                // gives the matching code. For example, a code of 44 and the number 5551234 give
                // "44-5551234".
                int position = zipCodeSpinDialog.getSelectedItemPosition();
                // A position of -1 means nothing is selected in the spinner, for example when the
                // country list is empty; the user then gets the empty-input error and no request
                // is made.
                if (position >= 0) {
                    String value = countryCodes.get(position) + "-" + numberTv.getText().toString();
                    printLog.logLine("login screen ", "forget password enterd value is username--->" + value);
                    changePasswordFromServer("u", value, cancelBtnLinear);
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.FORGET_PWD_EMPTY_ERROR)).show();
                }
            }
            // The two checks are separate ifs, but a button label can equal only one of the two
            // strings, so at most one request starts.
            if (radioButton.getText().toString().equals(ApplicationUtil.getInstance().getActivityContext().getString(R.string.email))) {

                // The email is trimmed, while the number in the username path is not. The email is
                // not lowercased here; `changeUserPassword` lowercases it before sending.
                String value = emailOrUsername.getText().toString().trim();
                printLog.logLine("login screen ", "forget password enterd value is email--->" + value);
                changePasswordFromServer("e", value, cancelBtnLinear);
            }

        } else {
            // Shown when there is no connection at validation time. `changePasswordFromServer`
            // checks the connection again on its worker thread.
            ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
        }
    }


}
