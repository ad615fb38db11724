/*
 * Shows the terms-and-conditions screen: it loads an HTML page from the app assets into a WebView
 * with a JavaScript bridge, and tracks acceptance from either the native checkbox or the page. On
 * accept, the fragment stores a preference flag and queues the SendTermsEmail sync service with
 * type "agree". It then opens the next screen, chosen from the application key or from login-flow
 * preferences, and writes the acceptance to the configuration table on a worker thread. The "click
 * here" link queues the same service with type "email". Results come back through the
 * ISyncWorkerSubscriber callbacks, which are registered in onResume and unregistered in onPause,
 * and are handed to main-thread handlers through the shared message field. Creating the view also
 * starts a first data sync and a device registration.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import core.shared.app.sync.AppSyncRunnable;
import app.model.LoginDTO;
import app.sync.tasks.SendTermsEmail;
import app.device.registration.DeviceRegistrationService;

public class TalbevelTermsAndConditionsFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /**
     * Host context captured in onAttach; every listener, handler and worker thread below reads it,
     * so none of them may run before attach.
     */
    public Context context;
    public String fragmnetName;
    /**
     * Written by workerFailed or workerSucceed on the caller's thread and read later by the
     * handlers on the main thread; the value set just before sendEmptyMessage is the one shown.
     */
    public String message;
    public Toolbar toolbar;
    /**
     * Created lazily by the send-email link and cleared by dismissLoader, so a later tap builds a
     * new dialog instead of stacking a second one.
     */
    public TalbevelProgressDialog progressDialog;
    /**
     * Shared gate for the accept button, written both by the native checkbox and by page script
     * through isCheckBoxChecked; whichever wrote last decides.
     */
    public boolean isTermsAndConditionChecked = false;
    public CommonWebView termsAndConditionWebView;
    /**
     * Page-loading dialog opened in onCreateView and closed by the WebViewClient when the page
     * finishes.
     */
    public ProgressDialog mProgress;
    /**
     * The host activity cast in onAttach; the host must implement this interface or attach fails
     * with a ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Holds the whole arguments bundle from onCreate; whether it is null picks the path taken in
     * onBackPressedFragment.
     */
    public Bundle bundle;
    /**
     * Posts the send-success result to the main thread; built in onCreateView, so it is bound to
     * the main looper.
     */
    public Handler progressHandler;
    public ImageView imgTalbevelHeader;
    /**
     * Posts the send-failure result to the main thread; rebuilt on each onResume.
     */
    public Handler sendEmailFailedHandler;

    public TalbevelTermsAndConditionsFragment() {

    }

    /**
     * Stores the name under "fragmentname" and the caller's bundle under "parameters". onCreate
     * keeps the whole arguments bundle, so a fragment built here always has a non-null bundle
     * field, even when the passed bundle is null.
     */
    public static TalbevelTermsAndConditionsFragment newInstance(String fragName, Bundle bundle) {
        TalbevelTermsAndConditionsFragment fragment = new TalbevelTermsAndConditionsFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The retained instance keeps its fields, such as the acceptance flag, across
        // configuration changes instead of being rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the hosting activity does not implement GetSelected.
        this.getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        if (toolbar != null) {
            // Switches the shared toolbar to its login header and hides the normal header while
            // this screen is attached.
            toolbar.findViewById(R.id.login_header).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.all_header).setVisibility(View.GONE);

        }

    }

    @Override
    public boolean onBackPressedFragment() {
        // Both static flags are raised before the profile screen opens, so that screen can see it
        // was reached by backing out of the terms.
        ApplicationUtil.isProfleEditFirstTime = true;
        ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = true;

        // With arguments present they are forwarded unchanged. Otherwise a fresh bundle marks the
        // origin with "Login" set to "login", or to "login_back" when the key is 4.
        if (bundle != null) {
            MLog.warn("pharasi--" + bundle);
            // The key picks the profile screen: 3 opens TalbevelParentProfileEdit, 4 opens
            // TalbevelKidsProfileEdit, and any other value opens TalbevelProfileEdit. Each else-if
            // calls the check again.
            if (ApplicationUtil.checkApplicationDifferenceKey(this.context) == 3) {

                ApplicationUtil.openClassFinish(this.context, "TalbevelParentProfileEdit", bundle);

            } else if (ApplicationUtil.checkApplicationDifferenceKey(this.context) == 4) {

                ApplicationUtil.openClassFinish(this.context, "TalbevelKidsProfileEdit", bundle);
            } else {

                ApplicationUtil.openClassFinish(this.context, "TalbevelProfileEdit", bundle);
            }

        } else {

            Bundle data = new Bundle();

            if (ApplicationUtil.checkApplicationDifferenceKey(this.context) == 3) {
                data.putString("Login", "login");
                ApplicationUtil.openClassFinish(this.context, "TalbevelParentProfileEdit", data);

            } else if (ApplicationUtil.checkApplicationDifferenceKey(this.context) == 4) {

                data.putString("Login", "login_back");
                ApplicationUtil.openClassFinish(this.context, "TalbevelKidsProfileEdit", data);
            } else {

                data.putString("Login", "login");
                ApplicationUtil.openClassFinish(this.context, "TalbevelProfileEdit", data);
            }
        }
        // Returns false after the navigation has already been started here.
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null)
            bundle = getArguments();

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talbevel_terms_and_conditions, container, false);

        CheckBox termsCheckBox;
        termsCheckBox = view.findViewById(R.id.checkbox);
        // Mirrors the native checkbox into the shared flag on every click, covering both ticking
        // and unticking.
        termsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    isTermsAndConditionChecked = true;
                } else {
                    isTermsAndConditionChecked = false;
                }
            }
        });
        // The layout must use CustomAnimatedButton and CustomAnimatedTextView for these ids, or
        // the casts throw.
        final Button acceptButton = (CustomAnimatedButton) view.findViewById(R.id.accept_button);
        final TextView sendEmailTxt = (CustomAnimatedTextView) view.findViewById(R.id.send_email);
        String clickHereStr = getString(R.string.clickheretext);

        Spannable spannableString = new SpannableString(clickHereStr);
        // Colours the whole "click here" string, from index 0 to its full length, green.
        spannableString.setSpan(new ForegroundColorSpan(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green)), 0, clickHereStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendEmailTxt.setText(spannableString);
        // Picks the accept button colour. A non-empty theme with a key other than 4 uses
        // Color.parseColor on the theme string; for example "#1E88E5" gives that blue. With key 4
        // the colour depends on the service URL and the bundle check, and the toolbar turns white.
        // Otherwise the FES service URL picks its own green.
        try {
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                if (ApplicationUtil.checkApplicationDifferenceKey(this.context) == 4) {
                    // Matches when the service URL contains MAVERICKS or the bundle check returns
                    // 2, 3, 4 or 5; any other bundle value falls to light_orange.
                    if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS) || ApplicationUtil.checkApplicationBundle(this.context) == 3 ||
                            ApplicationUtil.checkApplicationBundle(this.context) == 2 || ApplicationUtil.checkApplicationBundle(this.context) == 4 ||
                            ApplicationUtil.checkApplicationBundle(this.context) == 5) {
                        acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.iuea_dark));

                    } else {
                        acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
                    }
                    ApplicationUtil.getInstance().getToolBar().setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                } else {
                    acceptButton.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                }

            } else {
                if (ApplicationUtil.checkApplicationDifferenceKey(this.context) == 4) {
                    if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS) || ApplicationUtil.checkApplicationBundle(this.context) == 3 ||
                            ApplicationUtil.checkApplicationBundle(this.context) == 2 || ApplicationUtil.checkApplicationBundle(this.context) == 4 ||
                            ApplicationUtil.checkApplicationBundle(this.context) == 5) {
                        acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_end_color));

                    } else {
                        acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
                    }
                    ApplicationUtil.getInstance().getToolBar().setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                } else {
                    if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
                        acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.fes_color_green));
                    } else {
                        acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);

            if (ApplicationUtil.checkApplicationDifferenceKey(this.context) == 4) {
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS) || ApplicationUtil.checkApplicationBundle(this.context) == 3 ||
                        ApplicationUtil.checkApplicationBundle(this.context) == 2 || ApplicationUtil.checkApplicationBundle(this.context) == 4 ||
                        ApplicationUtil.checkApplicationBundle(this.context) == 5) {
                    acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_end_color));

                } else {
                    acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
                }
                if (ApplicationUtil.getInstance().getToolBar() != null) {
                    ApplicationUtil.getInstance().getToolBar().setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                }
            } else {
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
                    acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.fes_color_green));
                } else {
                    acceptButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                }
            }
        }

        sendEmailTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is built only when none is held, yet every tap still queues
                // another email request.
                if (progressDialog == null) {
                    progressDialog = new TalbevelProgressDialog(TalbevelTermsAndConditionsFragment.this.context).show(TalbevelTermsAndConditionsFragment.this.context, "", ApplicationUtil.getApplicatioContext().getResources().getString (R.string.send_terms_progress));

                }

                // "email" becomes the service's module type; the result arrives later through
                // workerSucceed or workerFailed.
                sendEmailToUser("email");

            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the native checkbox and page script feed this flag; if neither has set it
                // true, only the reminder alert at the bottom is shown.
                if (isTermsAndConditionChecked) {
                    SharedPreferences preferences = TalbevelTermsAndConditionsFragment.this.context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    MLog.warn("pharasi--" + "acceptButton.setOnClickListener");
                    // Saves acceptance in the login preferences before leaving the screen.
                    editor.putBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, true).apply();


                    editor.commit();

                    // Queued on its own thread; navigation below does not wait for the send to
                    // finish.
                    sendEmailToUser("agree");


                    // Key 2 defers to the login-flow preferences; every other key marks the help
                    // guide as due and opens a dashboard or course list directly.
                    if (ApplicationUtil.checkApplicationDifferenceKey(TalbevelTermsAndConditionsFragment.this.context) == 2) {
                        MLog.warn("pharasi--" + ApplicationUtil.checkApplicationDifferenceKey(TalbevelTermsAndConditionsFragment.this.context));

                        ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                        Bundle firstLogin = new Bundle();
                        firstLogin.putBoolean("FIRST_LOGIN", true);
                        dynamicNextScreenNavigation(firstLogin);

                    } else {
                        MLog.warn("pharasi--" + ApplicationUtil.checkApplicationDifferenceKey(TalbevelTermsAndConditionsFragment.this.context));
                        ApplicationConstantBase.setHelpGuidePref(TalbevelTermsAndConditionsFragment.this.context, true);

                        ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;

                        Bundle firstLogin = new Bundle();
                        firstLogin.putBoolean("FIRST_LOGIN", true);
                        // Key 3 opens TalbevelDashBoardNavigator and key 4 opens
                        // TalbevelKidsDashboardScreen. Key 5 opens TalbevelTeacherDashboardScreen.
                        // Any other key uses the package check to choose between the teacher and
                        // kids course lists. Only the key 3 and course-list cases pass
                        // FIRST_LOGIN.
                        if (ApplicationUtil.checkApplicationDifferenceKey(TalbevelTermsAndConditionsFragment.this.context) == 3) {
                            MLog.warn("pharasi--" + "TalbevelDashBoardNavigator");
                            ApplicationUtil.openTeacherStudentNavigationFragment(TalbevelTermsAndConditionsFragment.this.context, "TalbevelDashBoardNavigator", firstLogin);
                        } else if (ApplicationUtil.checkApplicationDifferenceKey(TalbevelTermsAndConditionsFragment.this.context) == 4) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(TalbevelTermsAndConditionsFragment.this.context, "TalbevelKidsDashboardScreen", null);
                        } else if ((ApplicationUtil.checkApplicationDifferenceKey(TalbevelTermsAndConditionsFragment.this.context) == 5)) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(TalbevelTermsAndConditionsFragment.this.context, "TalbevelTeacherDashboardScreen", null);
                        } else if (ApplicationUtil.checkApplicationPackage(TalbevelTermsAndConditionsFragment.this.context)) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(TalbevelTermsAndConditionsFragment.this.context, "TalbevelTeacherCourseListFragment", firstLogin);
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(TalbevelTermsAndConditionsFragment.this.context, "TalbevelKidsCourseListFragment", firstLogin);
                        }
                    }
                    // Runs after navigation has started; the database write happens on its own
                    // thread.
                    updateDataInDB();
                } else {
                    // No acceptance recorded, so the user is only reminded to tick the box and
                    // stays on this screen.
                    ApplicationUtil.showAlertDialog(TalbevelTermsAndConditionsFragment.this.context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.accpetcheckboxtext)).show();
                }

            }

        });

        // The page comes from the app's asset base URL rather than the network.
        String url = ApplicationConstantBase.assetsurl + "terms_conditions.html";


        termsAndConditionWebView = (CommonWebView) view.findViewById(R.id.terms_and_condition_webView);
        termsAndConditionWebView.setScrollbarFadingEnabled(true);
        // MyWebChromeClient silences page alert() calls; see the class below.
        termsAndConditionWebView.setWebChromeClient(new MyWebChromeClient());
        termsAndConditionWebView.getSettings().setDomStorageEnabled(true);

        // Shown before the load starts and dismissed in onPageFinished. The isShowing check there
        // keeps a second finish callback, for example after a redirect, from dismissing twice.
        mProgress = ProgressDialog.show(TalbevelTermsAndConditionsFragment.this.getContext(), "", getResources().getString(R.string.term_info));
        termsAndConditionWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                if (mProgress.isShowing())
                    mProgress.dismiss();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // handle the url in webview
                return true;

            }
        });


        // clearCache(true) also drops disk-cached files, so the terms page is read fresh on each
        // view creation.
        termsAndConditionWebView.clearCache(true);
        termsAndConditionWebView.clearHistory();

        termsAndConditionWebView.getSettings().setJavaScriptEnabled(true);
        termsAndConditionWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page script reaches these methods through the global object named
        // "TalbevelTermsAndConditionsFragment". Renaming it breaks the page's calls. JavaScript must
        // be on for the bridge to be used.
        termsAndConditionWebView.addJavascriptInterface(new TermsAndConditionJavaScriptInterface(getActivity()), "TalbevelTermsAndConditionsFragment");

        termsAndConditionWebView.loadUrl(url);


        // Runs on the main looper because it is created here; returning false lets the message
        // continue to the handler's own handleMessage.
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dismissLoader();
                showAlerDialog(context, message);
                return false;
            }
        });

        // Starts the first-login sync work every time the view is created, not only once per
        // fragment.
        updateTheData();
        return view;

    }

    /**
     * Marks the terms as accepted by writing 1 to the "is_terms_and_condition_accepted"
     * configuration key on a worker thread. It also clears the back flag, so profile screens stop
     * treating later visits as a return from the terms.
     */
    public void updateDataInDB() {

        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    ContentValues contentValuesVersion = new ContentValues();

                    contentValuesVersion.put("value", 1);

                    // Cleared inside the thread, so the static flag can stay true briefly after
                    // the accept tap.
                    ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = false;
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(contentValuesVersion, "is_terms_and_condition_accepted");


                } catch (Exception e) {
                    // Failures are only printed or logged; the caller is not told whether the
                    // write succeeded.
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        ApplicationUtil.loggerInfo(e2);
                    }
                }
            }
        }.start();
    }


    @Override
    public void onPause() {

        super.onPause();

        SyncEventManager syncEventManager = SyncEventManager.getInstance();
        // Pairs with registerSubscriber in onResume, so worker callbacks reach this fragment only
        // while it is in the foreground.
        syncEventManager.unregisterSubscriber(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticsData("Talbevel Terms & Conditions");

        // Key 4 reports the kids profile screen as the current class; any other key reports
        // TalbevelProfileEdit.
        if (ApplicationUtil.checkApplicationDifferenceKey(this.context) == 4) {
            currentClassName = TalbevelKidsProfileEdit.class.getName();
        } else {
            currentClassName = TalbevelProfileEdit.class.getName();
        }

        getSelected.getSelectedFragmentName(40, false);
        SyncEventManager syncEventManager = SyncEventManager.getInstance();
        syncEventManager.registerSubscriber(this);

        // Built after subscribing, so a failure reported by the manager finds this handler ready.
        sendEmailFailedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dismissLoader();
                showAlerDialog(context, message);
                return false;
            }
        });
        try {

            // Sets the toolbar title; a missing toolbar or a view of another type is caught and
            // only logged.
            SimpleAlphaAnimatedTextView headerText = ((SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText));
            headerText.setText(context.getString(R.string.terms_string));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void workerFailed(ISyncWorkerService syncWorkerService) {

        // Reacts only to the terms-email worker; other workers finishing while this screen is
        // resumed are ignored.
        if (syncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER)) {
            // The message is stored before the handler fires, so the main-thread alert reads this
            // text.
            message = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.email_send_failed);
            sendEmailFailedHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService syncWorkerService) {
        if (syncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER)) {
            // Success runs through progressHandler, while failure uses sendEmailFailedHandler;
            // both dismiss the loader and show the stored message.
            message = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.email_send_sucessfully);
            progressHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService syncWorkerService, boolean isParallel) {
    }


    /**
     * Methods page script can call through the name given in addJavascriptInterface. The WebView
     * invokes them on its own background thread, not on the UI thread.
     */
    public class TermsAndConditionJavaScriptInterface {
        // Instantiate the interface and set the context

        public Context context;

        /**
         * Receives the host activity from getActivity() at bridge creation; dialogs are built on
         * it.
         */
        public TermsAndConditionJavaScriptInterface(Context context) {
            this.context = context;

        }

        @JavascriptInterface
        public void alertMessage() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);

            String title = context.getString(R.string.terms_and_condition_alert_dialog);

            builder.setMessage(title);

            builder.setPositiveButton(
                    context.getString(R.string.ok_string),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });
            final AlertDialog alertDialog = builder.create();

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    // The positive button exists only once the dialog is shown, so it is
                    // recoloured green from the show listener.
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(context.getResources().getColor(R.color.color_green));
                }
            });

            alertDialog.show();

        }

        @android.webkit.JavascriptInterface
        public void isCheckBoxChecked(boolean checkBox) {
            isTermsAndConditionChecked = checkBox;

        }

        @android.webkit.JavascriptInterface
        public void accepted() {


        }

        @android.webkit.JavascriptInterface
        public void sendEmail() {


        }


    }

    /**
     * Handles page alerts and repaints while the page loads.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (view != null) {
                // Forces a redraw on each progress step while the page loads.
                view.invalidate();
            }

        }
    }

    /**
     * Prepares and starts the first sync. It sets the static sync flags and the "yes" first marker
     * before launching BGNotificationService and the AppSyncRunnable thread, so those flags are
     * already set when that work begins.
     */
    public void updateTheData() {
        ApplicationConstantBase.isRegularSyc = true;
        updateapkVersion();
        ApplicationConstantBase.COURSE_SYNC_FLAG = true;

        ApplicationUtil.IS_FIRST = "yes";


        Intent intent = new Intent(context, BGNotificationService.class);
        // The Messenger wraps the home screen's SyncStripHandler and travels in the intent, so the
        // service can post sync progress back to that handler.
        SyncStripHandler messengerHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
        Messenger serviceMessenger = new Messenger(messengerHandler);
        intent.putExtra("SYNC_STRIP_MESSANGER", serviceMessenger);

        context.startService(intent);

        // The "first" argument is handed to AppSyncRunnable, which runs on its own thread apart
        // from the service.
        Thread dataSync = new Thread(new AppSyncRunnable(context, "first"));
        dataSync.start();

        Intent i = new Intent("com.refresh.profilePic");
        i.setAction("com.refresh.profilePic");
        // A local broadcast reaches only receivers registered with LocalBroadcastManager inside
        // this app.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(i);


    }


    /**
     * Reads this package's versionCode and hands it to updateVersion. If the package name lookup
     * fails, the exception is logged and no version is stored.
     */
    public void updateapkVersion() {
        try {
            final PackageManager packageManager = this.context.getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
            int appcode = packageInfo.versionCode;
            updateVersion(appcode);
        } catch (PackageManager.NameNotFoundException e) {
            printLog.logException(e);
        }
    }

    /**
     * On a worker thread, stores the version under key 'version' and marks the device and web
     * flags "yes". It then registers the device with the server using the user id, the IMEI and a
     * LoginDTO.
     */
    private void updateVersion(final int apkVersion) {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    ContentValues contentValuesVersion = new ContentValues();
                    contentValuesVersion.put("value", apkVersion);

                    ApplicationUtil.getInstance().updateDataInDB("configuration", contentValuesVersion, context, " key='version'", null);


                    UserEntity userEntity = new UserEntity();
                    ContentValues contentValuesDeviceSync = new ContentValues();
                    contentValuesDeviceSync.put("value", "yes");
                    // Inner try, so a failure setting the active flags still lets device
                    // registration go ahead.
                    try {
                        userEntity.updateConfigurationDataInDB(contentValuesDeviceSync, "is_user_active_device");
                        userEntity.updateConfigurationDataInDB(contentValuesDeviceSync, "is_user_active_web");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LoginDTO loginDTO = new LoginDTO();
                    loginDTO.userId = ApplicationUtil.userId;
                    // One timestamp feeds both the DTO and the local token derivation, so the two
                    // values match.
                    loginDTO.timestamp = ApplicationUtil.getCurrentUnixTime();
                    loginDTO.localDeviceToken = ApplicationUtil.getDeviceLocalToken(loginDTO.timestamp, context);
                    loginDTO.deviceType = "2";


                    String timestamp = "" + ApplicationUtil.getCurrentUnixTime();
                    DeviceRegistrationService deviceRegistrationService;


                    // A getWebServer result of another type throws ClassCastException here; the
                    // outer catch only prints it.
                    deviceRegistrationService = (DeviceRegistrationService) ApplicationUtil.getInstance().getWebServer();
                    deviceRegistrationService.registerGcmDevice(loginDTO.userId, ApplicationUtil.fetchDeviceIMEI(context), loginDTO);

                    System.out.println("send device service wizard response msg is ----> " + "");
                    System.out.println("send device service wizard is in else");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Nulls the field only when the dialog was showing, which lets the next send-email tap build a
     * new dialog.
     */
    private void dismissLoader() {

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Builds a non-cancelable result alert whose OK only closes it. The context parameter shadows
     * the field, and getString needs the fragment to still be attached.
     */
    private void showAlerDialog(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(
                getString(R.string.ok_string),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                });
        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // getButton returns the button only after show, hence the recolouring inside the
                // show listener.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(context.getResources().getColor(R.color.color_green));
            }
        });

        alertDialog.show();

    }

    /**
     * Queues a SendTermsEmail network service on a new thread, with the given type ("email" or
     * "agree" from the callers). Setup is skipped when createService returns null, yet sendService
     * is still called. Exceptions are only logged.
     */
    private void sendEmailToUser(final String type) {
        Thread th1 = new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    final SyncManager syncManager = SyncManager.getInstance();
                    INetworkService iNetworkService = syncManager.createService(SendTermsEmail.class);

                    if (iNetworkService != null) {
                        iNetworkService.setContext(context);
                        iNetworkService.setModuleType(type);
                        iNetworkService.setInput();
                    }
                    SyncEventManager syncEventManager = SyncEventManager.getInstance();
                    syncEventManager.sendService(iNetworkService);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        };
        th1.start();

    }

    /**
     * Picks the next onboarding screen from the login-flow preferences, where a value of 2 means
     * skip and a missing key reads as 1. The checks run in order: social, then welcome, then
     * sponsor; the first value that is not 2 wins, and if all are 2 SessionFormatCourse opens. For
     * example, social=2 and welcome=1 opens TalbevelConferenceWelcomeFragment.
     */
    private void dynamicNextScreenNavigation(Bundle firstLogin) {

        SharedPreferences dynamicloginPreference = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        int terms_condition = dynamicloginPreference.getInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
        int social = dynamicloginPreference.getInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
        int welcome = dynamicloginPreference.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
        int sponsor = dynamicloginPreference.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);

        if (social != 2) {
            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
            Bundle facebook = new Bundle();
            facebook.putBoolean("FIRST_LOGIN", true);

            // Passes the caller's bundle, which carries FIRST_LOGIN true.
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSocialMediaFragment", firstLogin);
        } else if (welcome != 2) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this.context, "TalbevelConferenceWelcomeFragment", null);
        } else if (sponsor != 2) {
            Bundle sponsorBundle = new Bundle();
            // Marks the sponsor list as reached from the welcome screen.
            sponsorBundle.putString("FROM_WELCOME", "YES");
            sponsorBundle.putString("previousfragment", "Welcome Screen");
            ApplicationUtil.openTeacherStudentNavigationFragment(this.context, "TalbevelConferenceSponsorList", sponsorBundle);
        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(this.context, "SessionFormatCourse", null);
        }
    }



}
