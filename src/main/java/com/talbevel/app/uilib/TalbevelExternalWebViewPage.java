/*
 * Shows a sign-in-then-redirect web page inside the app's navigation shell. The page is loaded
 * into a WebView through the service's token login URL, with the target path taken from
 * ApplicationConstant.EXTERNAL_PAGE_URL. onAttach captures the host activity, toolbar and drawer,
 * onCreate resolves the parameter bundle, and onCreateView reads the bundle, configures the
 * WebView and starts the load. ESPWebClient handles in-page navigation: it shows a progress dialog
 * per page load and sends certain course URLs back to the course list fragment. ESPWebChromeClient
 * opens a system file picker, whose result onActivityResult hands back to the stored WebView
 * callback. The pending webUrl override is saved to ApplicationConstant.NAVIGATED_URL in onPause
 * and read back in onResume, and the back key asks for confirmation before leaving.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.MediaUtility;
import com.talbevel.app.util.SmartWebView;

import app.helper.AppHelper;
import app.main.core.ui.CustomDrawerToggle;

import java.io.File;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

/**
 * Uses fragment-style lifecycle callbacks (onAttach, onCreateView, getArguments). The two inner
 * client classes read and write the public fields below directly, so these fields act as shared
 * state between the WebView callbacks and the lifecycle methods.
 */
public class TalbevelExternalWebViewPage extends TalbevelModuleSearchImplActivity {
    public boolean isLoaded = false;
    /**
     * Holds the "fragmentname" argument stored by newInstance.
     */
    public String fragmnetName;
    public View view;
    /**
     * Holds the "parameters" bundle from the arguments, or the ApplicationUtil bundle info when no
     * parameters were passed. Its keys ("elib", "fromScreen", "fromScreenInvite", "editcourse")
     * choose the login URL format, the target page and the back-key behaviour.
     */
    public Bundle bundle;
    public DrawerLayout       leftDrawer;
    public CustomDrawerToggle myCustomToggleListener;
    public Toolbar            toolbar;
    /**
     * Set to the host activity in onAttach. Dialogs, toasts and resource lookups use it, so none
     * of them can run before attachment.
     */
    public Context                                                  context;
    public WebView webViewWall;
    public LinearLayout linearWebView;
    /**
     * The host activity cast to the GetSelected callback type, which onResume notifies.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * At most one dialog is kept here. onPageStarted dismisses any earlier one before showing a
     * new one, and onPageFinished nulls the field after dismissing it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set from the bundle's previous-fragment entry. onResume uses it to decide whether the drawer
     * is locked.
     */
    public String  previousFragment = null;
    public SimpleAlphaAnimatedTextView        topHeaderText;
    /**
     * Course details copied from the bundle in onCreateView when the invite or edit-course keys
     * are present.
     */
    public String courseName, courseShortName, courseAmount, courseServerId, fromScreen, courseType, courseCurrency, courseCommission;
    /**
     * publishClicked is reset to false when the user cancels a quit alert.
     */
    public boolean publishClicked = false, courseComplete = false, actvityAdded = false;

    /**
     * isPickerOpened becomes true whenever a file chooser is launched or a checkout page is
     * intercepted, and onActivityResult clears it.
     */
    public boolean isPickerOpened =false,addActivity =false;
    /**
     * webUrl is a one-shot override. When it is non-empty, the next intercepted navigation loads
     * it instead of the requested URL and then clears it.
     */
    public String topicId="",blockId="",webUrl="";
    /**
     * The last URL handled by shouldOverrideUrlLoading. It is copied into webUrl when a
     * course-list URL is intercepted.
     */
    public String previousUrl="";
    /**
     * addActivityWeb decides what the OK button of the quit alert does: it pops the back stack
     * when true and opens the course list when false.
     */
    public boolean isAddCreditOpened = false,addActivityWeb=false;
    /**
     * Guards against a null or already hidden dialog, so every lifecycle hook can call this. It
     * does not null the field.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Pairs shouldOverrideUrlLoading with onPageStarted through isRedirected. Loads the fragment
     * starts itself show a progress dialog. Loads started from an intercepted link skip the
     * dialog, because the flag is still true when their onPageStarted runs.
     */
    public class ESPWebClient extends WebViewClient {

        /**
         * Set to true just before an intercepted loadUrl and cleared at the end of each
         * onPageStarted.
         */
        public boolean isRedirected;

        /**
         * Private constructor, so only the enclosing fragment creates instances
         * (initializeWebView).
         */
        private ESPWebClient() {}

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // The dialog is closed only when the flag is false, which is the normal state
                // after onPageStarted has reset it.
                if (!isRedirected) {
                    MLog.info("request for enrollment onPageFinished called URL == " + url);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        // Nulling the field makes later dismissProgressDialog calls do nothing for
                        // this dialog.
                        progressDialog = null;
                    }

                }


            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {

                MLog.info("request for student enrollment onPageStarted called URL == " + url);

                // For example, the initial login load arrives with isRedirected false, so any old
                // dialog is dismissed and a new one shown. A load started by
                // shouldOverrideUrlLoading arrives with it true, so no dialog appears.
                if (!isRedirected) {
                    dismissProgressDialog();

                    // Not cancelable by the user. It stays until onPageFinished or a lifecycle
                    // hook dismisses it.
                    progressDialog = ProgressDialog.show(context, "", context.getString(R.string.PROGRESS_MSG), false, true);
                    progressDialog.setCancelable(false);
                }
                // Reset after every page start, so only the first page start after an intercepted
                // link skips the dialog.
                isRedirected = false;
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

        }

        /**
         * This is the older error overload, which receives an int code and a description string.
         * The description is shown as a short toast and the page is left as is.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            MLog.info("request for enrollment onReceivedError called errorCode == " + errorCode + " description == " + description + " failingUrl == " + failingUrl);
            Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {

                // Consumes the pending override. For example, with webUrl holding page A and a tap
                // on link B, page A is loaded and webUrl becomes empty, so the next tap loads its
                // own link.
                if (!webUrl.equals("")) {
                    url = webUrl;
                    webUrl="";
                }

                // Must be set before loadUrl so that the onPageStarted this load triggers does not
                // show a second dialog.
                isRedirected = true;

                MLog.info("url loading for survey called URL == " + url);
                // The URL is loaded here before being classified, and the method returns true so
                // the WebView does not also load the original request.
                view.loadUrl(url);
                // The publish page changes the toolbar title to the survey text.
                if (url.contains("publish_course.php")) {
                    topHeaderText.setText(getResources().getString(
                            R.string.surveytxt));

                } else if (url.equals(ApplicationConstantBase.SERVICE_URL + "/course/")
                        || url.equals(ApplicationConstantBase.SERVICE_URL + "/course/index.php") || url.contains("enroll_student.php")) {
                    view.stopLoading();
                    dismissProgressDialog();
                    webUrl=previousUrl;
                    ApplicationUtil.openTeacherStudentNavigationFragment(
                            ApplicationUtil.getApplicatioContext(),
                            "TalbevelCourseListActivity", null);
                }else if (url.contains("checkout_teacher.php")) {
                    // Checkout pages mark the picker and add-credit flags and make the quit alert
                    // pop the back stack.
                    isPickerOpened=true;
                    isAddCreditOpened =true;
                    addActivityWeb=true;
                } else if (url.contains("add=chat") || url.contains("add=forum")) {
                    addActivityWeb=true;
                } else {
                    // Any other URL clears addActivityWeb, so only the most recent intercepted URL
                    // decides the quit behaviour.
                    addActivityWeb = false;
                }


                // Recorded after the branches, which is why the course-list branch above copies
                // the earlier page rather than the course URL.
                previousUrl = url;

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

            // Always returns true, even when an exception is caught, so the WebView never handles
            // the navigation on its own.
            return true;
        }
    }

    /**
     * Asks before leaving the page. OK either pops the back stack or opens the course list,
     * depending on the last intercepted URL. Cancel keeps the page open and clears publishClicked.
     */
    private void displayExternalPageQuitAlert(String msg) {

        final AlertDialog.Builder quitAlert = new AlertDialog.Builder(context);

        quitAlert.setMessage(msg);
        quitAlert.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (addActivityWeb) {
                    // Pops synchronously, returning to whichever fragment was below this one.
                    ApplicationUtil.getFragmentManager().popBackStackImmediate();
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(
                            ApplicationUtil.getApplicatioContext(), "TalbevelCourseListActivity",
                            null);
                }

            }

        });
        quitAlert.setNegativeButton(R.string.canceltext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                publishClicked = false;
            }
        });
        quitAlert.show();
    }

    private void displayExternalPageQuitContinueAlert(String msg) {

        AlertDialog.Builder quitAlert = new AlertDialog.Builder(context);

        quitAlert.setMessage(msg);
        quitAlert.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApplicationUtil.openTeacherStudentNavigationFragment(
                        ApplicationUtil.getApplicatioContext(), "TalbevelCourseListActivity",
                        null);

            }

        });
        quitAlert.setNegativeButton(getString(R.string.textContinue),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        publishClicked = false;
                    }
                });
        quitAlert.show();
    }

    /**
     * Stores the name and parameters under the "fragmentname" and "parameters" keys that onCreate
     * reads back.
     */
    public static TalbevelExternalWebViewPage newInstance(String fragmentName, Bundle bundle) {

        TalbevelExternalWebViewPage fragment = new TalbevelExternalWebViewPage();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Uses the Activity overload of onAttach. The cast requires the host to implement GetSelected,
     * otherwise it throws ClassCastException. Toolbar, drawer and toggle come from the
     * ApplicationUtil singleton and are used later in onResume.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        leftDrawer = ApplicationUtil.getInstance().getDrawer();
        myCustomToggleListener=   ApplicationUtil.getInstance().getContentToggle();

    }

    /**
     * Dismisses a dialog that may still be showing so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        dismissProgressDialog();
    }

    /**
     * Runs after onAttach and before onCreateView, so the bundle is resolved before onCreateView
     * reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
        // Falls back to the shared bundle info when no parameters came with the arguments.
        if (null == bundle){

            bundle = ApplicationUtil.getInstance().getBundleInfo();

        }

    }

    /**
     * Must run after onCreateView has inflated view, because the WebView is looked up from it.
     * Installs both clients, applies the settings and adds the back-key handler.
     */
    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast", "JavascriptInterface"})
    public void initializeWebView() {


        webViewWall = (WebView) view.findViewById(R.id.webViewRequest);

        // Set a custom web view client
        webViewWall.setWebViewClient(new ESPWebClient());

        // Set a custom web chrome client
        webViewWall.setWebChromeClient(new ESPWebChromeClient());
        // Images load automatically as pages load.
        webViewWall.getSettings().setLoadsImagesAutomatically(true);
        ApplicationUtil.disableViewINWebView(webViewWall);
        WebSettings webSettings = webViewWall.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Save form data
        webSettings.setSaveFormData(ASWP_SFORM ? true : false);

        // Enable or disable Zoom controls
        webSettings.setSupportZoom(ASWP_ZOOM ? true : false);

        // Enable Location Access
        webSettings.setGeolocationEnabled(ASWP_LOCATION ? true : false);

        // Set the file access policy
        webSettings.setAllowFileAccess(true);
        // Pages loaded from file URLs may not read other file URLs or content from other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);


        // With wide viewport off, the page's viewport meta tag is ignored and the layout width
        // matches the WebView's width.
        webSettings.setUseWideViewPort(false);
        // Enables the page's DOM storage (localStorage and sessionStorage).
        webSettings.setDomStorageEnabled(true);

        webViewWall.setHapticFeedbackEnabled(false);
        webViewWall.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webViewWall.setScrollbarFadingEnabled(false);

        // Only key-down events act. The matching key-up for back is still consumed by the return
        // value below.
        webViewWall.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // With "elib" in the bundle, back walks the WebView history and asks
                            // to leave only at the first page. Without it, every back press shows
                            // the quit alert, whatever the history.
                            if (bundle.containsKey("elib")) {
                                if (webView.canGoBack()) {

                                    webView.goBack();
                                } else {
                                    // The global flag is set before the alert is shown, whichever
                                    // branch runs.
                                    ApplicationConstant.BACK_PRESS_FROM_EXTERNAL_PAGE = true;
                                    displayExternalPageQuitAlert(getString(R.string.Leave_external_page));
                                }
                            } else {
                                if (webView.canGoBack()) {
                                    ApplicationConstant.BACK_PRESS_FROM_EXTERNAL_PAGE = true;
                                    displayExternalPageQuitAlert(getString(R.string.Leave_external_page));
                                } else {
                                    ApplicationConstant.BACK_PRESS_FROM_EXTERNAL_PAGE = true;
                                    displayExternalPageQuitAlert(getString(R.string.Leave_external_page));
                                }
                            }
                            break;
                    }
                }

                // Back (down and up) is consumed here; other keys go on to other handlers.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }

        });


    }

    /**
     * Order matters here. The layout is inflated, the logger created, the bundle read to set the
     * target path, the WebView configured, and then the login URL loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.webview_for_gbsn, container, false);
        // The logger is assigned here, and the web client callbacks log through it.
        MLog = Logger.getLogger(TalbevelExternalWebViewPage.class);

        if (null != bundle) {
            if (bundle.containsKey(ApplicationUtil.PREVIOUS_FRAGMENT)) {
                previousFragment = bundle
                        .getString(ApplicationUtil.PREVIOUS_FRAGMENT);
            }
            if (bundle.containsKey("fromScreen")) {
                // A home-screen invite overrides the target path with the enrol page for the
                // bundle's course id, for example "/course/enroll_student.php?id=5".
                if (bundle.getString("fromScreen").equalsIgnoreCase("isHome") && bundle.getBoolean("isInvite")) {
                    MLog.warn("invite student courseid is == " + bundle.getString("courseID"));
                    ApplicationConstant.EXTERNAL_PAGE_URL = "/course/enroll_student.php?id=" + bundle.getString("courseID");
                } else {
                    MLog.warn("invite student the navigation is not from home screen");
                }
            }
            // An invite flow copies the course identifiers and the source screen from the bundle.
            if (bundle.containsKey("fromScreenInvite")) {
                courseServerId = bundle.getString("courseId");
                courseName = bundle.getString("courseName");
                courseShortName = bundle.getString("courseShortName");
                fromScreen = bundle.getString("fromScreenInvite");
            }
            if (bundle.containsKey("editcourse")){

                courseName = bundle.getString("courseName");

            }

        }

        initializeWebView();


        if (ApplicationUtil.checkInternetConn(context)) {
            // Encodes the path so it fits inside one query parameter. For example,
            // "/course/enroll_student.php?id=5" becomes "%2Fcourse%2Fenroll_student.php%3Fid%3D5".
            String url = URLEncoder.encode(ApplicationConstant.EXTERNAL_PAGE_URL);
            String loginPageUrl;
            // The two login formats differ. "elib" passes the redirect first, then a referrer and
            // the token. The other form passes the user id, the token and then the redirect, using
            // the positional %n$s arguments.
            if (bundle.containsKey("elib")) {

                loginPageUrl = String.format(ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php?redirecturl=%1$s&referrer=melimutab&wstoken=%2$s",
                        url, ApplicationUtil.accessToken);

            } else {
                loginPageUrl = String.format(ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&redirecturl=%3$s",
                        ApplicationUtil.userId, ApplicationUtil.accessToken, url);
            }
            // Log only the redirect target; the login URL carries the access token
            AppHelper.logInfoConcat("external page URL load == ", url, MLog);

            // The app-initiated load is not routed through shouldOverrideUrlLoading. Its
            // onPageStarted sees isRedirected false, so the progress dialog appears.
            webViewWall.loadUrl(loginPageUrl);
        } else {
            // When offline, nothing is loaded and the WebView stays empty, with only the toast
            // shown.
            Toast.makeText(context, ApplicationUtil.getApplicatioContext().getString(R.string.invite_offline), Toast.LENGTH_LONG).show();
        }

        // Sets the help URL and reports the screen name for analytics after the view is built.
        setHelpURL();
        sendAnalyticsData("TalbevelExternalPageWebView");

        return view;
    }

    /**
     * Closes the dialog when the view is torn down, before onDestroy.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        dismissProgressDialog();
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    /**
     * Restores the pending override saved by onPause, notifies the host activity, and sets up the
     * drawer and toolbar for this screen.
     */
    @Override
    public void onResume() {

        super.onResume();
        webUrl = ApplicationConstant.NAVIGATED_URL;
        getSelected
                .getSelectedFragmentName(
                        65,
                        false);
        // When coming from the two publish or course-type screens, the drawer is locked closed and
        // the navigation icon removed. Otherwise the drawer toggle indicator is re-enabled and
        // synced.
        if (previousFragment != null
                && (previousFragment.equalsIgnoreCase("TalbevelClosedCoursePublish") || previousFragment
                .equalsIgnoreCase("TalbevelCourseTypeFrgrament"))) {
            leftDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toolbar.setNavigationIcon(null);
        } else {
            if (myCustomToggleListener != null){
                myCustomToggleListener.setDrawerIndicatorEnabled(true);
                myCustomToggleListener.syncState();
            }
        }

        try {

            // Toolbar lookups are wrapped in try, so a missing or differently typed view is only
            // logged and onResume still finishes.
            topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            topHeaderText.setText(ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT);
            CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            searchBtn.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Saves the pending override, not the current page URL, to the global, so onResume gets the
     * same value back. The dialog is dismissed first.
     */
    @Override
    public void onPause() {

        super.onPause();
        dismissProgressDialog();
        ApplicationConstant.NAVIGATED_URL = webUrl;

    }

    /**
     * Most overrides only call super. Only the file chooser methods add behaviour: they store the
     * WebView's callback, set isPickerOpened and start an ACTION_GET_CONTENT chooser under
     * REQUEST_FILE_PICKER.
     */
    public class ESPWebChromeClient extends WebChromeClient {


        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {

            super.getVisitedHistory(callback);

        }

        @Override
        public void onCloseWindow(WebView window) {

            super.onCloseWindow(window);

        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }


        @Override
        public void onHideCustomView() {

            super.onHideCustomView();

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            return super.onJsConfirm(view, url, message, result);

        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            super.onPermissionRequestCanceled(request);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

            super.onReceivedIcon(view, icon);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);

        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            super.onShowCustomView(view, callback);

        }

        /**
         * Returning true tells the WebView that filePath will be answered later, which
         * onActivityResult does. If launching fails, false hands the request back to the WebView's
         * default handling.
         */
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath,
                                         FileChooserParams fileChooserParams) {
            mFilePathCallback = filePath;
            try {
                isPickerOpened = true;
                Intent takePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
                takePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // Accepts any MIME type and ignores the page's accept types.
                takePictureIntent.setType("*/*");
                Intent intent = Intent.createChooser(takePictureIntent, "File Chooser");
                startActivityForResult(intent, REQUEST_FILE_PICKER);

                return true;
            } catch (Exception e) {
                return false;
            }
        }

        // Legacy file chooser hooks outside the public WebChromeClient API
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            isPickerOpened = true;
            mLegacyFilePathCallback = uploadMsg;

            Intent takePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
            takePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
            takePictureIntent.setType("*/*");
            Intent intent = Intent.createChooser(takePictureIntent, "File Chooser");
            startActivityForResult(intent, REQUEST_FILE_PICKER);

        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            isPickerOpened = true;
            mLegacyFilePathCallback = uploadMsg;
            Intent takePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
            takePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
            takePictureIntent.setType("*/*");
            Intent intent = Intent.createChooser(takePictureIntent, "File Chooser");
            startActivityForResult(intent, REQUEST_FILE_PICKER);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            isPickerOpened = true;
            mLegacyFilePathCallback = uploadMsg;
            Intent takePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
            takePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
            takePictureIntent.setType("*/*");
            Intent intent = Intent.createChooser(takePictureIntent, "File Chooser");
            startActivityForResult(intent, REQUEST_FILE_PICKER);

        }

    }


    /**
     * Request code that onActivityResult matches to recognise the chooser result.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    /**
     * Only one of the two callbacks is set for a given chooser launch. onActivityResult answers
     * whichever is non-null and then clears both.
     */
    public ValueCallback<Uri> mLegacyFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Copied once from SmartWebView when the class loads. Of these, initializeWebView reads
     * ASWP_SFORM, ASWP_ZOOM and ASWP_LOCATION.
     */
    public static boolean ASWP_JSCRIPT = SmartWebView.ASWP_JSCRIPT;
    public static boolean ASWP_FUPLOAD = SmartWebView.ASWP_FUPLOAD;
    public static boolean ASWP_CAMUPLOAD = SmartWebView.ASWP_CAMUPLOAD;
    public static boolean ASWP_ONLYCAM = SmartWebView.ASWP_ONLYCAM;
    public static boolean ASWP_MULFILE = SmartWebView.ASWP_MULFILE;
    public static boolean ASWP_LOCATION      = SmartWebView.ASWP_LOCATION;
    public static boolean ASWP_RATINGS = SmartWebView.ASWP_RATINGS;
    public static boolean ASWP_PBAR = SmartWebView.ASWP_PBAR;
    public static boolean ASWP_ZOOM = SmartWebView.ASWP_ZOOM;
    public static boolean ASWP_SFORM       = SmartWebView.ASWP_SFORM;
    public static boolean ASWP_OFFLINE = SmartWebView.ASWP_OFFLINE;
    public static boolean ASWP_EXTURL = SmartWebView.ASWP_EXTURL;
    public static boolean ASWP_CERT_VERIFICATION = SmartWebView.ASWP_CERT_VERIFICATION;
    public static String ASWV_URL = SmartWebView.ASWV_URL;
    public static String ASWV_F_TYPE = SmartWebView.ASWV_F_TYPE;

    /**
     * Turns the picked content Uri into a file Uri through MediaUtility.getPath and hands it to
     * the waiting callback. A cancelled pick (resultCode not RESULT_OK) or a missing intent sends
     * null, which tells the WebView that no file was chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE_PICKER) {
            isPickerOpened = false;
            if (mLegacyFilePathCallback != null) {
                Uri result = (intent == null || resultCode != Activity.RESULT_OK)
                        ? null
                        : intent.getData();

                if (result != null) {
                    String path = MediaUtility.getPath(getActivity(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mLegacyFilePathCallback.onReceiveValue(uri);
                    Toast.makeText(context,"File attach",Toast.LENGTH_SHORT).show();
                } else {
                    mLegacyFilePathCallback.onReceiveValue(null);
                }
            }
            if (mFilePathCallback != null) {
                Uri result = (intent == null || resultCode != Activity.RESULT_OK)
                        ? null
                        : intent.getData();

                if (result != null) {
                    String path = MediaUtility.getPath(getActivity(), result);

                    Uri uri = Uri.fromFile(new File(path));
                    // The newer callback takes an array, here holding the single picked file.
                    mFilePathCallback.onReceiveValue(new Uri[]{uri});
                    Toast.makeText(context,"File attach",Toast.LENGTH_SHORT).show();
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared, so a later result cannot reach a callback that has
            // already been answered.
            mLegacyFilePathCallback = null;
            mFilePathCallback = null;
        }
    }
    /**
     * Reads a string resource through context, so it needs onAttach to have run. onCreateView
     * calls it after the page load starts.
     */
    @Override
    public void setHelpURL() {

        helpWebURL = context.getString(R.string.requestForEnrollHelpUrl);

    }

}
