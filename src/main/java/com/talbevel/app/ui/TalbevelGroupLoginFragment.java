/*
 * Runs a student login screen in an Android fragment. It picks a university, checks the typed
 * credentials against the local user table or a remote login service, stores the profile on
 * success and opens the next screen. Worker threads do the database, network and image work. They
 * report back through Handlers built on the main thread in setUpListener and setHandlerListener,
 * and those handlers change the views. When is_first is set, a login runs firstLoginCheck, then
 * authenticateUser's central check, whose workerSucceed reply re-enters loginToUser. Shared state
 * sits in fields such as lgnDTO, progressDialog and lastLoginUserName and in ApplicationUtil
 * statics, so the setup order in onCreateView matters.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tagmanager.zzbr;
import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.PendingNotificationDataSyncActivity;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UserCentralSeverAuthenticationService;
import com.talbevel.app.ui.abtract.TalbevelBaseLogin;
import com.talbevel.app.ui.databinding.TalbevelGroupLoginBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelForgotPassword;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import app.ui.UniversityAdapter;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.model.CentralEntityDTO;
import app.model.LoginDTO;
import app.model.UserDTO;
import app.logging.LogFileConfig;
import app.notify.NotificationMessage;
import app.sync.tasks.SendCentralServerInfoTask;
import app.dashboard.UniversitySyncSubscriber;
import app.device.registration.DeviceRegistrationService;
import app.device.registration.TextStateCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements ISyncSubscriber and ISyncWorkerSubscriber so authenticateUser can register it with
 * SyncEventManager and get workerSucceed or workerFailed for the central check. Implements
 * Observer so the UniversitySyncSubscriber built in loadViewModel can pass its university list
 * through update.
 */
public class TalbevelGroupLoginFragment extends TalbevelBaseLogin implements ISyncSubscriber, ISyncWorkerSubscriber, Observer {

    public String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
    public Toolbar toolbar;
    public String fragmentName;
    public Bundle bundle;
    public String userCountryCode;
    /**
     * Host context saved in onAttach. Many methods and worker threads here read it, so none of
     * them may run before the fragment is attached.
     */
    public Context context;
    /**
     * The single blocking progress dialog for login work. Each route creates it only when null and
     * reuses it otherwise. The error handlers dismiss it and set it back to null, so the next
     * attempt builds a fresh one.
     */
    public TalbevelProgressDialog progressDialog;
    public String errorMsg, userRole = "";
    /**
     * loginViewModel is built in loadViewModel and bound to the layout. universityViewModel is the
     * same observable as received in update, and its universities list feeds the picker.
     */
    public UniversitySyncSubscriber loginViewModel, universityViewModel;
    public String previousFragment;
    /**
     * Startup dialog shown by checkLoginScreenModification; it is dismissed when loadViewModel
     * runs or in onPause.
     */
    public TalbevelProgressDialog loading;
    /**
     * Stays null until the first non-empty university list arrives. update, onTextChanged and
     * LoginReceiver all test it to decide whether the list still has to be loaded.
     */
    public UniversityAdapter universityAdapter;
    /**
     * University picked in the list, or picked automatically when checkApplicationBundle is 4. Its
     * values are copied into ApplicationConstantBase and, after a login, into shared preferences.
     */
    public UniversityDTO universityGlobal;
    /**
     * Device id read at the start of loginToUser. CheckUserLoginValidation and multiLoginHandler
     * compare it with the ids returned by the login call, or fill it from them when it is blank.
     */
    public String currentdeviceimeinumber;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Data-binding object for the layout, set in onCreateView. setUpListener and every handler
     * reach the views through it, so it must exist before either runs.
     */
    public TalbevelGroupLoginBinding loginBinding;
    /**
     * Login request and response in one object. The UI fills userName, userId and password. Each
     * login call's result is assigned back to this field, so later code reads the server's status,
     * role, ids and tokens from it.
     */
    public LoginDTO lgnDTO;
    /**
     * Last toast shown by showAToast, kept so it can be cancelled before the next one appears.
     */
    public Toast mToast;
    /**
     * Main-thread handler. Message 0 fills the university picker; any other message puts
     * layerDrawable into the logo view. Worker threads post here instead of touching views
     * themselves.
     */
    public Handler universityHandler;
    /**
     * Broadcast listener to check network changes
     */
    public BroadcastReceiver loginreciever;
    /**
     * Logo built by a worker thread or by the Glide failure listener, then read by
     * universityHandler. The field carries the drawable across threads, so it must be set before
     * message 1 is sent.
     */
    public LayerDrawable layerDrawable;
    /**
     * Each Handler(Callback) takes the looper of the thread that creates it. Here that is the
     * thread running onCreateView, so messages sent from login threads run their callbacks on the
     * UI thread.
     */
    public Handler loadViewModel, progressDBHandler, progressMainDBHandler, progressLicenseHandler, loginexchandler, continueAuthenticate, errorhandler, loginerrorhandler, imeierrorhandler, roleMismatchHandler, multiLoginHandler;
    public Handler centralServerHandler, centralServerErrorHandler;
    public Handler trailExpireHandler;
    public Handler loginsuccessHandler;
    public Handler loginErrorHandler;
    /**
     * null means the remembered user has not been read yet, and checkLoginScreenModification reads
     * it only in that case. databasePathCountryListSet sets it to empty when the database file is
     * absent. Empty and "0" both mean there is no previous user.
     */
    public String lastLoginUserName, lastLoginType;
    public LocalBroadcastManager localBroadcastManager;
    public UniversityDetailMainDTO centralUserDTO;
    /**
     * Limits createDatabaseAgain(true, ...) to one call per fragment instance when the database
     * file already exists.
     */
    public boolean isCreateDBCalled = false;
    /**
     * Set when the installed version is below the stored latest version at login, just before the
     * screen is popped.
     */
    public boolean is_forced = false;

    /**
     * Result of anyUserFirstLogin, read by loadViewModel: true shows the university picker, false
     * fills the form for the last user.
     */
    public boolean loadUniversityOrNot = false;

    public Handler uiHandler;

    public NotificationManager mNM;
    /**
     * Status and user name of the latest fresh server login. They are kept so loginerrorhandler
     * message 3 can finish that login after replacedb rebuilds the database.
     */
    public String globalResponse, globalUserNameValue;
    public ArrayList<ArrayList<String>> courseArrayList;
    public RelativeLayout relativeLayout;
    public SimpleAlphaAnimatedTextView topHeaderText;


    /**
     * Shared Glide listener for logo loads. On failure it builds the no_image logo on a white
     * layer and posts it, so the view gets a placeholder while the waiting thread only logs its
     * exception.
     */
    public RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            try {
                Drawable myDrawable = getResources().getDrawable(R.drawable.no_image);
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, myDrawable});
                universityHandler.sendEmptyMessage(1);
            } catch (Exception ex) {
                ApplicationUtil.loggerInfo(ex);
            }
            // Returning false lets Glide go on and notify the target. The FutureTarget get() in
            // the worker thread then throws, and that thread's catch block runs.
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

            // Returning false leaves delivery to the target, so the worker thread's get() returns
            // this bitmap.
            return false;
        }
    };


    /**
     * Stores the name under fragmentname and the optional bundle under parameters, which onCreate
     * unpacks. A null bundle is allowed; onCreate then falls back to the argument bundle itself.
     */
    public static TalbevelGroupLoginFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelGroupLoginFragment fragment = new TalbevelGroupLoginFragment();
        final Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves the context and casts it to GetSelected, so the host activity must implement that
     * interface or attachment throws ClassCastException. The toolbar reference is also taken here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // With no nested parameters bundle, as from newInstance(name, null), the argument
            // bundle itself is searched for previousFragment. When that key is missing,
            // previousFragment stays null.
            if (bundle == null) {
                bundle = getArguments();
            }

            if (bundle != null)
                previousFragment = bundle.containsKey("previousFragment") ? bundle.getString("previousFragment") : null;
        }
        // The broadcast manager must exist before onCreateView, because setUpListener registers
        // LoginReceiver with it.
        localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());
        initContext(context);

    }

    /**
     * Order matters. The binding is inflated first because setUpListener and setHandlerListener
     * read views. checkLoginScreenModification runs last because its thread posts to
     * loadViewModel, which setHandlerListener has just created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstance) {


        loginBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_group_login, container, false);
        // The picker stays hidden until loadViewModel decides whether a university must be chosen.
        loginBinding.universityAutoCompleteTextView.setVisibility(View.GONE);
        setUpUI();
        setUpListener(loginBinding);
        checkLoginScreenModification();
        return loginBinding.getRoot();
    }

    private void setUpUI() {
    }

    /**
     * <p> Sets-up all {@link LoginReceiver} LoginBroadCastReceiver and calls {@link #setHandlerListener()}</p>

     */
    private void setUpListener(final TalbevelGroupLoginBinding loginBinding) {
        // LoginReceiver reloads the screen data when the network broadcast arrives while no
        // university list has been loaded yet. onStop unregisters it.
        loginreciever = new LoginReceiver();
        localBroadcastManager.registerReceiver(loginreciever, new IntentFilter("com.net.check.broadcast"));
        universityHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 comes from update once the observer holds a non-empty university list.
                if (msg.what == 0) {
                    try {
                        loginBinding.warningMessage.setVisibility(View.GONE);
                        // When checkApplicationBundle returns 4, the first university is chosen
                        // for the user and the picker is disabled. Every other value gets a
                        // searchable adapter over the whole list.
                        if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                            universityGlobal = universityViewModel.universities.get(0);
                            loginBinding.universityAutoCompleteTextView.setEnabled(false);
                            loginBinding.universityAutoCompleteTextView.setText(universityGlobal.getUniversityFullname());
                            loginBinding.loginUser.requestFocus();
                            logicToDisplayInputEditTextLogin(universityGlobal);
                        } else {
                            universityAdapter = new UniversityAdapter(context, universityViewModel.universities);
                            loginBinding.universityAutoCompleteTextView.setAdapter(universityAdapter);
                        }
                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);
                    }
                } else {
                    // Any other what value, in practice 1, installs the logo that a worker thread
                    // or requestListener left in layerDrawable.
                    loginBinding.universityLogo.setImageDrawable(layerDrawable);
                }
                return false;
            }
        });


        loginBinding.loginUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // Shows the user name hint only while the field has focus and is empty. Losing
                    // focus, or gaining it with text present, hides the message.
                    if (hasFocus && loginBinding.loginUser.getText().toString().isEmpty()) {
                        loginBinding.warningMessage.setVisibility(View.VISIBLE);
                        loginBinding.warningMessage.setText(getString(R.string.login_username_info));
                    } else {
                        loginBinding.warningMessage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        loginBinding.loginPasssword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && loginBinding.loginPasssword.getText().toString().isEmpty()) {
                    loginBinding.warningMessage.setVisibility(View.VISIBLE);
                    loginBinding.warningMessage.setText(getString(R.string.toastTwo_mainActivity));
                } else {
                    loginBinding.warningMessage.setVisibility(View.GONE);
                }
            }
        });
        loginBinding.universityAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Without a connection each keystroke only toasts. showAToast cancels the previous
                // toast, so rapid typing does not stack them.
                if (!ApplicationUtil.checkInternetConn(context)) {
                    showAToast(ApplicationConstantBase.INTERNET_CONNECTION_STRING);
                    return;
                }
                try {
                    // An empty field does nothing. With an adapter, the typed text filters it;
                    // before the list arrives, opening the dropdown is posted 500 ms later
                    // instead.
                    if (s.length() != 0) {
                        if (universityAdapter != null) {
                            loginBinding.universityAutoCompleteTextView.showDropDown();
                            universityAdapter.getFilter().filter(s);
                        } else {
                            final Runnable r = new Runnable() {
                                public void run() {
                                    loginBinding.universityAutoCompleteTextView.showDropDown();
                                }
                            };
                            loginBinding.universityAutoCompleteTextView.postDelayed(r, 500);
                        }
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginBinding.universityAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                Object item = a.getItemAtPosition(position);
                // Only UniversityDTO items are taken; any other object returned by the adapter is
                // ignored.
                if (item instanceof UniversityDTO) {
                    universityGlobal = (UniversityDTO) item;
                    loginBinding.universityAutoCompleteTextView.setText(universityGlobal.getUniversityFullname());
                    loginBinding.loginUser.requestFocus();
                    logicToDisplayInputEditTextLogin(universityGlobal);
                }
            }
        });
        loginBinding.showPass.setOnClickListener(new View.OnClickListener() {

            // 0 means the password is masked and 1 means it is shown. Each click flips the value
            // and swaps the eye icon.
            public int button01pos = 0;

            @Override
            public void onClick(View v) {
                if (button01pos == 0) {
                    // A null transformation method shows the password as plain text.
                    loginBinding.loginPasssword.setTransformationMethod(null);
                    button01pos = 1;
                    loginBinding.showPass.setImageDrawable(getResources().getDrawable(R.drawable.login_eye, context.getTheme()));
                } else {
                    if (button01pos == 1) {
                        loginBinding.loginPasssword.setTransformationMethod(new PasswordTransformationMethod());
                        loginBinding.showPass.setImageDrawable(getResources().getDrawable(R.drawable.eye_inactive, context.getTheme()));
                        button01pos = 0;
                    }
                }
            }

        });


        // The keyboard send action, the Enter key and the login button all make the same choice:
        // firstLoginCheck when is_first is set, otherwise loginToUser.
        loginBinding.loginPasssword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int action, KeyEvent arg2) {
                boolean handled = false;
                if (action == EditorInfo.IME_ACTION_SEND) {
                    if (is_first) {
                        firstLoginCheck();
                    } else {
                        loginToUser();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        loginBinding.loginPasssword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                        if (is_first) {
                            firstLoginCheck();
                        } else {
                            loginToUser();
                        }
                    }
                }
                // Returning false leaves the key event to the view's default handling after the
                // login has been started.
                return false;
            }
        });
        loginBinding.loginInfo.setOnClickListener(new View.OnClickListener() {

            public int button01pos = 0;

            @Override
            public void onClick(View v) {
                {
                    try {
                        loginBinding.warningMessage.setVisibility(View.VISIBLE);
                        loginBinding.warningMessage.setText(getString(R.string.login_info));
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }
            }
        });
        // Reached after firstLoginCheck's server login succeeds. The central check in
        // authenticateUser runs only while the app is in the foreground, so a success that lands
        // in the background stops here.
        continueAuthenticate = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (ApplicationUtil.isAppOnForeground()) {
                    authenticateUser();
                }
                return false;
            }
        });
        loginBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_first) {
                    firstLoginCheck();
                } else {
                    loginToUser();
                }
            }
        });
        loginBinding.loginSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSupportAlert(context);
            }
        });
        loginBinding.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the registration page in whichever app handles ACTION_VIEW for that web
                // address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://registration.example/student_registration/"));
                startActivity(intent);
            }
        });
        loginBinding.forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userCountryCode holds the text read from the last_logout_username configuration
                // entry. The part before the first hyphen, trimmed, goes to the forgot-password
                // screen; for example "AB - xyz" gives "AB". Without a stored value only a toast
                // is shown.
                if (userCountryCode != null) {
                    String[] userCountryArray = userCountryCode.split("-");
                    Bundle bundle = new Bundle();
                    bundle.putString("countryValue", userCountryArray[0].trim());
                    ApplicationUtil.openClass(TalbevelForgotPassword.newInstance(TalbevelForgotPassword.class.getName(), bundle), (AppCompatActivity) getActivity());
                } else {
                    Toast.makeText(context, getString(R.string.no_country_code), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A blank LoginDTO exists before any login route runs, because the routes write into this
        // field.
        lgnDTO = new LoginDTO();
        // Must run after the views exist. setHandlerListener creates the remaining handlers and
        // also checks the database file, which can clear the user name field.
        setHandlerListener();
    }

    /**
     * Reveals the login form for the chosen university, loads its logo on a worker thread, and
     * copies its base URL, theme colour, support e-mail and submission mode into
     * ApplicationConstantBase statics. An exception, such as a university with no colours, is
     * logged and leaves the remaining statics unset.
     */
    private void logicToDisplayInputEditTextLogin(UniversityDTO universityGlobal) {

        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loginBinding.autoCompleteLayout.getLayoutParams();
            // Adds a 30-pixel top margin above the picker as the logo becomes visible.
            layoutParams.setMargins(0, 30, 0, 0);
            loginBinding.autoCompleteLayout.setLayoutParams(layoutParams);
            loginBinding.universityLogo.setVisibility(View.VISIBLE);
            loginBinding.mainLay.setVisibility(View.VISIBLE);
            // Forgot password is hidden while is_first is set and shown otherwise.
            if (is_first)
                loginBinding.forgotpassword.setVisibility(View.GONE);
            else
                loginBinding.forgotpassword.setVisibility(View.VISIBLE);
            try {
                final UniversityDTO university = universityGlobal;
                // Glide's submit().get() waits for the bitmap and may not be called on the main
                // thread. The download therefore runs on its own thread and posts the result
                // through universityHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The logo URL is CENTRAL_SERVER_DEVICE_URL, the short name and the
                            // widget file name, joined by slashes. If the short name or widget is
                            // null, the no_image drawable is used instead.
                            if (university.getUniversityShortname() != null && university.getUni_widget() != null) {
                                RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap();
                                bitmapRequestBuilder.load(ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL + "/" + university.getUniversityShortname() + "/" + university.getUni_widget());
                                bitmapRequestBuilder.listener(requestListener);
                                FutureTarget<Bitmap> futureOfSecond = bitmapRequestBuilder.submit();// this getting imageView bitmap FROM URL
                                Bitmap bitmap = futureOfSecond.get();
                                Drawable myDrawable = new BitmapDrawable(getResources(), bitmap);
                                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                                // The white ColorDrawable is the bottom layer, so transparent
                                // parts of the logo show white.
                                layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, myDrawable});
                                universityHandler.sendEmptyMessage(1);

                            } else {
                                Drawable myDrawable = getResources().getDrawable(R.drawable.no_image);
                                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                                layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, myDrawable});
                                universityHandler.sendEmptyMessage(1);
                            }
                        } catch (Exception ex) {
                            ApplicationUtil.loggerInfo(ex);
                        }
                    }
                }).start();

            } catch (Exception ex) {
                ApplicationUtil.loggerInfo(ex);
            }
            // These statics are set on the calling thread right after the logo thread starts,
            // without waiting for the logo.
            ApplicationConstantBase.SERVICE_URL = universityGlobal.getUniversityBaseurl();
            ApplicationConstantBase.APPLICATION_COLOR_THEME = universityGlobal.getUniversityColors().theme.getMaincolor();
            ApplicationConstantBase.TO_EMAIL_ID = universityGlobal.getUniversitySupportEmail();
            ApplicationConstantBase.SUBMISSION_MODE = universityGlobal.getMod_submission_type();
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
    }

    /**
     * Handler listener to perform ui listeners.
     */
    private void setHandlerListener() {
        // Sent by workerSucceed when the central check answers success. It returns to loginToUser,
        // which now finds or creates the local user, and is skipped when the app is not in the
        // foreground.
        centralServerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (ApplicationUtil.isAppOnForeground()) {
                    loginToUser();
                }
                return false;
            }
        });
        // Closes the progress dialog and shows a failure dialog: what 3 gives
        // central_user_notexits and every other value gives central_user_error. workerSucceed
        // sends 2 on a non-success status, which falls in the second group. showDialog gets failed
        // true, so OK only closes it.
        centralServerErrorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                if (msg.what == 0) {
                    showDialog(context, getResources().getString(R.string.central_user_error).toString(), true);
                } else if (msg.what == 3) {
                    showDialog(context, getResources().getString(R.string.central_user_notexits).toString(),true);
                } else {
                    showDialog(context, getResources().getString(R.string.central_user_error).toString(),true);
                }
                return false;
            }
        });
        // Runs once checkLoginScreenModification's thread has read the stored login data. It
        // builds and observes the university view model, then lays out either the university
        // picker (loadUniversityOrNot true) or a form prefilled for the last user.
        loadViewModel = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                loginViewModel = new UniversitySyncSubscriber(context);
                loginBinding.setLoginViewModel(loginViewModel);
                // Registers this fragment as an Observer, so the model's university list later
                // arrives through update.
                setupObserver(loginViewModel);
                if (loading != null) {
                    loading.dismiss();
                }
                if (loadUniversityOrNot) {
                    loginBinding.universityAutoCompleteTextView.setVisibility(View.VISIBLE);
                    // A checkApplicationDifferenceKey value of 4 only turns the picker hint white.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        loginBinding.universityAutoCompleteTextView.setHintTextColor(Color.WHITE);
                    }
                    // A checkApplicationBundle value of 4 shows the form and logo at once with an
                    // empty hint, in line with the automatic pick done by universityHandler.
                    if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                        loginBinding.mainLay.setVisibility(View.VISIBLE);
                        loginBinding.universityLogo.setVisibility(View.VISIBLE);
                        loginBinding.universityAutoCompleteTextView.setHint("");
                    }
                    MLog.warn("Internet check here 1" + ApplicationUtil.checkInternetConn(context));
                    // With a connection the picker, form and no_internet_details text appear.
                    // Builds where checkApplicationBundle is not 4 then hide the form and logo
                    // again until a university is picked.
                    if (ApplicationUtil.checkInternetConn(context)) {
                        loginBinding.nointernetLayout.setVisibility(View.GONE);
                        loginBinding.universityLogo.setVisibility(View.VISIBLE);
                        loginBinding.mainLay.setVisibility(View.VISIBLE);
                        loginBinding.universityAutoCompleteTextView.setVisibility(View.VISIBLE);
                        loginBinding.warningMessage.setVisibility(View.VISIBLE);
                        loginBinding.warningMessage.setText(getString(R.string.no_internet_details));
                        if (ApplicationUtil.checkApplicationBundle(context) != 4) {
                            loginBinding.mainLay.setVisibility(View.GONE);
                            loginBinding.universityLogo.setVisibility(View.GONE);
                        }
                    } else {
                        // Offline, the picker and form are hidden and only the no-internet layout
                        // remains. LoginReceiver reloads when the network broadcast arrives.
                        ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                        loginBinding.mainLay.setVisibility(View.GONE);
                        loginBinding.warningMessage.setVisibility(View.GONE);
                        loginBinding.universityLogo.setVisibility(View.GONE);
                        loginBinding.nointernetLayout.setVisibility(View.VISIBLE);
                        loginBinding.universityAutoCompleteTextView.setVisibility(View.GONE);
                    }

                } else {
                    loginBinding.universityAutoCompleteTextView.setVisibility(View.GONE);
                    loginBinding.mainLay.setVisibility(View.VISIBLE);
                    loginBinding.universityLogo.setVisibility(View.VISIBLE);
                    // An empty or "0" stored name leaves the form empty. A name with a hyphen
                    // shows the part after the first one, so "AB-user1" becomes "user1" and feeds
                    // the header text.
                    if (lastLoginUserName != null && !lastLoginUserName.equals("0")) {
                        if (lastLoginUserName.contains("-")) {
                            String[] loginFields = lastLoginUserName.split("-");
                            loginBinding.loginUser.setText(loginFields[1]);
                            String headerText = loginBinding.loginUser.getText().toString();
                            loginViewModel.headerText = new ObservableField<>(headerText);
                        } else {
                            loginViewModel.headerText = new ObservableField<>(lastLoginUserName);
                            loginBinding.loginUser.setText(lastLoginUserName);
                        }
                        // The footer gets the password that checkLoginScreenModification stored in
                        // ApplicationUtil.password, whether or not it is empty.
                        if (ApplicationUtil.password.isEmpty()) {
                            loginViewModel.footerText = new ObservableField<>(ApplicationUtil.password);
                        } else {
                            String password = ApplicationUtil.password;
                            loginViewModel.footerText = new ObservableField<>(password);
                        }
                        loginBinding.loginUser.setFocusable(true);
                        loginBinding.loginUser.clearFocus();
                        try {
                            // A cached logo file is used only when it holds at least 1024 bytes,
                            // since length()/1024 rounds down. A 800-byte file gives 0 and falls
                            // back to getUniversityLogo, as does any read error.
                            if (ApplicationUtil.checkWidgetLogoPath().exists() && ((ApplicationUtil.checkWidgetLogoPath().length() / 1024) > 0)) {
                                Bitmap bitmap = BitmapFactory.decodeFile(ApplicationUtil.checkWidgetLogoPath().getAbsolutePath());
                                Drawable myDrawable = new BitmapDrawable(getResources(), bitmap);
                                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                                layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, myDrawable});
                                universityHandler.sendEmptyMessage(1);
                            } else {
                                getUniversityLogo();
                            }
                        } catch (Exception ex) {
                            getUniversityLogo();
                        }
                    }
                }
                return false;
            }
        });

        // At message time checkIsDefault receives the current progressDialog and mNM. This is the
        // handler object databasePathCountryListSet passes to createDatabaseAgain below, because
        // the field is reassigned only later in this method.
        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault(progressDialog, mNM);
                return false;
            }
        });

        // reinitializeData runs before the database check. databasePathCountryListSet writes to
        // loginBinding, which is why this method is only called after inflation.
        reinitializeData(context);
        databasePathCountryListSet();
        // Closes the progress dialog, calls showLicenseFaildialog and clears the password field.
        progressLicenseHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                showLicenseFaildialog();
                loginBinding.loginPasssword.setText("");
                return false;
            }
        });
        // Target for exceptions thrown on login threads: closes the dialog and shows the generic
        // APPLICATION_ERROR alert.
        loginexchandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR)).show();
                return false;
            }
        });
        // Sent when the offline local check finds no password match. It clears and focuses the
        // password field and shows LOGIN_ERROR_MSG.
        loginErrorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                loginBinding.loginPasssword.setText("");
                loginBinding.loginPasssword.requestFocus();
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.LOGIN_ERROR_MSG)).show();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                return false;
            }
        });
        // Only closes the dialog. Used when firstLoginCheck or the last route of loginToUser
        // throws on the calling thread.
        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checklastLoginUsername();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                return false;
            }
        });
        // Message codes: 0 shows errorMsg as a failure; 1 shows it and resets the form for another
        // try; 3 finishes a login with the saved globalResponse and globalUserNameValue; 4 asks
        // whether to replace the local database for a different user. Callers set errorMsg before
        // sending 0 or 1.
        loginerrorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                switch (msg.what) {
                    case 0:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        checklastLoginUsername();
                        ApplicationUtil.showAlertDialog(context, errorMsg).show();
                        break;
                    case 1:
                        ApplicationUtil.showAlertDialog(context, errorMsg).show();
                        checklastLoginUsername();
                        loginBinding.loginUser.setFocusable(true);
                        loginBinding.loginUser.requestFocus();
                        loginBinding.loginPasssword.setText("");
                        break;
                    case 3:
                        // Sent by replacedb after the database is rebuilt. It runs
                        // multiLoginHandler on the main thread with the response kept from the
                        // server login.
                        multiLoginHandler(globalResponse, globalUserNameValue);
                        break;
                    case 4:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Yes starts replacedb, which ends by sending message 3. No leaves the
                        // screen as it is, with the progress dialog already closed above.
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setMessage(context.getString(R.string.new_user_login_alert)).setCancelable(false).setPositiveButton(context.getString(R.string.yes_btn_heading), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                replacedb();
                            }
                        }).setNegativeButton(context.getString(R.string.no_btn_heading), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                            }
                        });
                        builder.create().show();
                        break;
                }
                return false;
            }
        });
        // Sent by CheckUserLoginValidation when neither device id returned by the server matches
        // this device. It re-enables the user field, clears the password and shows
        // DEVICEID_MATCH_ERROR.
        imeierrorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                loginBinding.loginPasssword.setText("");
                loginBinding.loginUser.setEnabled(true);
                loginBinding.loginUser.setFocusable(true);
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.DEVICEID_MATCH_ERROR)).show();
                return false;
            }
        });
        // Sent when the server response or the local row gives a role other than STUDENTROLE. It
        // resets the fields and shows ROLE_MATCH_ERROR.
        roleMismatchHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                loginBinding.loginPasssword.setText("");
                loginBinding.loginUser.setEnabled(true);
                loginBinding.loginUser.setFocusable(true);
                loginBinding.loginUser.requestFocus();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.ROLE_MATCH_ERROR)).show();
                return false;
            }
        });

        // Replaces the handler assigned earlier in this method. Messages sent through this field
        // from now on call checkIsFirst(true) before checkIsDefault.
        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsFirst(true);
                checkIsDefault(progressDialog, mNM);
                return false;
            }
        });
        // Closes the progress dialog when the seventrailperiod case is reached.
        trailExpireHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.seventrailperiod));
                return false;
            }
        });
        // Final step of each successful login route. It calls updateVersionCode,
        // getDeviceAllLogInLoginScreen and updateDashboardData, then saves the chosen university.
        // IS_FIRST "yes" leads to the first-login sync; any other value syncs pending
        // notifications, restarts the background service and either opens the dashboard or leaves
        // when the installed version is too old.
        loginsuccessHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                updateVersionCode(lgnDTO);
                getDeviceAllLogInLoginScreen();

                updateDashboardData(context);
                if (universityGlobal != null) {
                    setSharedPreference(universityGlobal);
                }

                if (ApplicationUtil.IS_FIRST.equals("yes")) {
                    printLog.log("", "login apk is isfirst-----> ");
                    try {
                        // LogFileConfig is processed only when isWipeData is false. Its path is
                        // internal storage, then FOLDER_NAME, then LOG_FILE_NAME.
                        if (!ApplicationConstantBase.isWipeData) {
                            LogFileConfig log = new LogFileConfig();
                            String filePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
                            Context context = TalbevelGroupLoginFragment.this.context;
                            log.filePath = filePath;
                            ApplicationUtil.checkApplicationPackage(context);
                            log.process();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    syncDataForFirstLogin();

                } else {
                    syncPendingNotification();
                    currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(context);
                    SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, context.MODE_PRIVATE);
                    int updatedApkCode = 0;
                    // A missing latestapk_version key leaves 0, so any installed version passes
                    // the check below.
                    if (preferences.contains("latestapk_version")) {
                        updatedApkCode = preferences.getInt("latestapk_version", 0);
                    }
                    // A running BGNotificationService is stopped and started again with a
                    // Messenger wrapping the sync strip handler of the home instance. If it is not
                    // running, it is started without that Messenger.
                    if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
                        Intent backGroundService = new Intent(context, BGNotificationService.class);
                        context.stopService(backGroundService);
                        Handler progressUIHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                        Messenger messenger = new Messenger(progressUIHandler);
                        backGroundService.putExtra("SYNC_STRIP_MESSANGER", messenger);
                        context.startService(backGroundService);
                    } else {
                        Intent backGroundService = new Intent(context, BGNotificationService.class);
                        context.startService(backGroundService);
                    }

                    // With installed 42 and stored latest 42 the dashboard opens. With installed
                    // 40 against 42, is_forced is set, LoginFails is shown and the back stack is
                    // popped.
                    if (currentApkVersionCode >= updatedApkCode) {
                        ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true;
                        TalbevelBaseLogin.FromLoginFlag = true;
                        ApplicationUtil.getInstance().setDrawerEnableDisable(true);
                        sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User logged in");
                        // checkApplicationDifferenceKey 4 opens the kids dashboard; any other
                        // value opens the merged course list.
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", null);
                        }
                    } else {
                        is_forced = true;
                        TalbevelBaseLogin.FromLoginFlag = true;
                        ApplicationUtil.showAlertDialog(context, "LoginFails").show();
                        ApplicationUtil.getFragmentManager().popBackStack();
                    }
                }

                // The dialog is dismissed after whichever branch above ran.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                return false;
            }
        });

        // Shows STRING_MULTI_LOGIN. It shares its name with the multiLoginHandler method below but
        // is a separate Handler object.
        multiLoginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.STRING_MULTI_LOGIN)).show();
                return false;
            }
        });

        getExternalStoragePath();
    }

    /**
     * Completes a fresh server login whose status is in response, and only STUDENTROLE passes. A
     * user for whom isUserUpdated returns false gets a new local row, settings and configuration
     * entries; a known user only has its token saved. Both routes send loginsuccessHandler. Runs
     * on a login worker thread, or on the main thread via loginerrorhandler message 3.
     */
    private void multiLoginHandler(String response, String userNameValue) {
        try {
            SharedPreferences shared = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            MLog.warn("after login response as its is first login");
            MLog.warn("login screen response ------>" + response);
            // Any status other than exactly success puts the server message in errorMsg and sends
            // loginerrorhandler 0.
            if (response.equals("success")) {
                MLog.warn("after helpline response as its is first login");
                printLog.log("login screen ", "login success------ deviceId----> " + lgnDTO.deviceId + "currentdeviceimeinumber third is--->" + currentdeviceimeinumber);
                /*
                 * only the student role may log in here
                 */
                if ((lgnDTO.role != null && lgnDTO.role.equals(ApplicationConstant.STUDENTROLE))) {
                    // A blank device id is replaced by the server's when BUILD_CONFIG is 1 or
                    // EMAIL_LOGIN is 0. The result then overwrites lgnDTO.deviceId.
                    if (currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals("")) {
                        if (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0) {
                            currentdeviceimeinumber = lgnDTO.deviceId;
                        }
                    }
                    lgnDTO.deviceId = currentdeviceimeinumber;
                    ApplicationUtil.userName = userNameValue;
                    ApplicationUtil.password = loginBinding.loginPasssword.getText().toString();

                    editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).commit();
                    // The password preference stores the value zzbr.s returns for the typed
                    // password.
                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, zzbr.s(ApplicationUtil.password)).commit();
                    UserEntity userEntity = new UserEntity();
                    ContentValues values = new ContentValues();
                    // The central_server_login_user configuration entry keeps the typed name, and
                    // checkLoginScreenModification reads it back on the next start.
                    values.put("value", loginBinding.loginUser.getText().toString());
                    userEntity.updateConfigurationDataInDB(values, "central_server_login_user");
                    if (!isUserUpdated(lgnDTO.userId, lgnDTO)) {

                        printLog.log("login screen ", "user email 2 " + lgnDTO.email);
                        String encryptedPsw;
                        // A null or blank password is passed to zzbr.s as the empty string.
                        if (ApplicationUtil.password == null || ApplicationUtil.password.trim().equals("")) {
                            encryptedPsw = zzbr.s("");
                            printLog.log("login screen ", "first login password is encrypted blank");
                        } else {
                            encryptedPsw = zzbr.s(ApplicationUtil.password);
                            printLog.log("login screen ", "first login password is encrypted not blank");
                        }

                        // Single quotes are doubled, so a'b becomes a''b and the name stays inside
                        // SQL string literals.
                        String fname = lgnDTO.firstName;
                        if (fname != null && !fname.equals("")) {
                            fname = fname.replace("'", "''");
                        }
                        String lname = lgnDTO.lastName;
                        if (lname != null && !lname.equals("")) {
                            lname = lname.replace("'", "''");
                        }

                        editor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.userId).commit();
                        editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, fname).commit();

                        editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, lname).commit();
                        // EMAIL_LOGIN 1 stores the server's userName as the login name; any other
                        // value stores the e-mail.
                        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                            editor.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO.userName).commit();
                        } else {
                            editor.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO.email).commit();
                        }
                        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, zzbr.s(ApplicationUtil.password)).commit();

                        MLog.warn("before save login response as its is first login");
                        ContentValues userData = new ContentValues();
                        userData.put("user_server_id", lgnDTO.userId);
                        userData.put("first_name", fname);
                        userData.put("last_name", lname);
                        userData.put("user_name", lgnDTO.userName);
                        userData.put("password", encryptedPsw);
                        userData.put("email", lgnDTO.email);
                        userData.put("phone1", lgnDTO.phone1);
                        userData.put("phone2", lgnDTO.phone2);
                        userData.put("city", lgnDTO.city);
                        userData.put("country", lgnDTO.country);
                        userData.put("role", lgnDTO.role);
                        // BUILD_CONFIG 1 also stores wallet balance and currency. Long.valueOf
                        // throws on a non-numeric balance, and the outer catch only prints it, so
                        // loginsuccessHandler is not sent.
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            userData.put("walletBalance", Long.valueOf(lgnDTO.walletBalance));
                            userData.put("currency", lgnDTO.currency);
                        }

                        printLog.log("login screen ", "username form server    " + lgnDTO.userName);
                        ApplicationUtil application = ApplicationUtil.getInstance();
                        // saveCourseInDB inserts the user row; the returned count is only logged.
                        long dbResults = application.saveCourseInDB("user", null, userData, context);
                        MLog.warn("login result count after save is " + dbResults);

                        UserEntity entity = new UserEntity();
                        ContentValues values2 = new ContentValues();
                        // is_first "no" in the user settings marks this user's first login as
                        // done.
                        values2.put("is_first", "no");
                        values2.put("gcm_token", lgnDTO.gcmToken);
                        values2.put("available_build", lgnDTO.availableBuild);
                        values2.put("device_safe_flag", lgnDTO.deviceSafeFlag);
                        values2.put("token", lgnDTO.token);
                        values2.put("enrolled_courses", lgnDTO.enrolledCourses);
                        entity.updateUserSettingDataInDB(values2, ApplicationUtil.userId);
                        entity.updateGCMTokenForOtherUser(lgnDTO.gcmToken);
                        SharedPreferences.Editor builduiPrefes = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, context.MODE_PRIVATE).edit();
                        // available_build is parsed as an int only when present. A non-numeric
                        // value throws and ends the method in the catch.
                        if (lgnDTO.availableBuild != null) {
                            builduiPrefes.putInt("available_build", Integer.parseInt(lgnDTO.availableBuild));
                        }
                        builduiPrefes.putBoolean("REGISTER_USER_FLAG", true);
                        builduiPrefes.apply();
                        printLog.log("login screen ", "device imei number from sever is----> " + lgnDTO.deviceId);
                        // Device id, security mobile number and security password are written with
                        // concatenated update statements. String.valueOf turns a null into the
                        // text null before quotes are doubled.
                        String updateQuery = "update configuration set value='" + String.valueOf(lgnDTO.deviceId).replace("'", "''") + "' where key='device_id'";
                        ApplicationUtil.getInstance().updateQuery(updateQuery, context);

                        printLog.log("login screen ", "updated apk a build available on server is----> " + lgnDTO.availableBuild);

                        String updateQuery5 = "update configuration set value='" + String.valueOf(lgnDTO.securityMobileNo).replace("'", "''") + "' where key='security_mobile_no'";
                        ApplicationUtil.getInstance().updateQuery(updateQuery5, context);
                        String updateQuery6 = "update configuration set value='" + String.valueOf(lgnDTO.securityPassword).replace("'", "''") + "' where key='security_password'";
                        ApplicationUtil.getInstance().updateQuery(updateQuery6, context);
                        // IS_FIRST "yes" makes loginsuccessHandler take the first-login branch.
                        ApplicationUtil.IS_FIRST = "yes";
                        printLog.log("login screen ", "update user access token in success deviceID match");
                        // An empty or null token leaves the previous accessToken and token
                        // preference as they were.
                        if (lgnDTO.token != null && !lgnDTO.token.equals("")) {
                            ApplicationUtil.accessToken = lgnDTO.token;
                            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.token).commit();
                        }
                        MLog.warn("after save login response as its is first login");
                        loginsuccessHandler.sendEmptyMessage(0);

                    } else {
                        // Known user: only a non-empty token is saved before success is posted.
                        if (lgnDTO.token != null && !lgnDTO.token.equals("")) {
                            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.token).commit();
                        }
                        loginsuccessHandler.sendEmptyMessage(0);
                    }
                    /*
                     * if the role is not student
                     */
                } else {
                    roleMismatchHandler.sendEmptyMessage(0);
                    printLog.log("login screen ", "role mismatch fot this login");
                }
            } else {
                errorMsg = lgnDTO.message;
                loginerrorhandler.sendEmptyMessage(0);
                printLog.log("login screen ", "Login faild");
                printLog.log("login screen ", "worng credentials--------->");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the local database file, creates it again and continues the login.
     */
    private void replacedb() {
        // Runs on its own thread because the work is file and SQL operations. The last step sends
        // loginerrorhandler 3, so multiLoginHandler finishes the login on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The path is storagePath, then FOLDER_NAME, then DB_NAME, the same layout
                    // databasePathCountryListSet checks.
                    String dbFilePath = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;
                    new File(dbFilePath).delete();
                    DBAdapter adapter = DBAdapter.getInstance(context);
                    // The old adapter is closed before the new database is created, opened and
                    // initialised, in that order.
                    adapter.closeDB();
                    DBAdapter.getInstance(context);
                    DBAdapter newAdapter = DBAdapter.getInstance(context);
                    try {
                        newAdapter.createDataBase(context);
                        DBAdapter.openDataBase();
                        DBAdapter.initDataBase();
                        ApplicationUtil.checkInternetStatus(context, 0);
                        // Country rows are written into the new database, as setCountryListInDB
                        // does in databasePathCountryListSet.
                        CountryDataUtil.setCountryListINDB(context);
                        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                            int buildConfig = ApplicationConstantBase.BUILD_CONFIG;
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }
                    DBAdapter.getInstance(context);
                    adapter.closeDB();
                    DBAdapter.getInstance(context);
                    // Message 3 is sent even when creation failed, because the SQL and IO errors
                    // above are only logged.
                    loginerrorhandler.sendEmptyMessage(3);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setRetainInstance(true) keeps this instance and its fields across configuration changes
        // instead of recreating it.
        setRetainInstance(true);
    }

    /**
     * Saves the chosen university's base URL, support e-mail, theme colour and submission mode
     * under the central_activtaed preferences. It also sets SITE_URL_IS_HTTPS.
     */
    private void setSharedPreference(UniversityDTO universityDTO) {
        SharedPreferences.Editor editor = context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE).edit();
        editor.putString("server_url", universityDTO.getUniversityBaseurl());
        editor.putString("support_email", universityDTO.getUniversitySupportEmail());
        editor.putString("theme_color", universityDTO.getUniversityColors().theme.getMaincolor());
        editor.putString("submissionMode", universityDTO.getMod_submission_type());
        editor.apply();
        // The https test ignores case, so a base URL starting with HTTPS sets true and one
        // starting with http sets false.
        if (ApplicationUtil.containsIgnoreCase(universityDTO.getUniversityBaseurl(), "https")) {
            ApplicationConstantBase.SITE_URL_IS_HTTPS = true;
        } else {
            ApplicationConstantBase.SITE_URL_IS_HTTPS = false;
        }
    }

    /**
     * Decides where the database lives, creates or reopens it through createDatabaseAgain, and
     * loads the country list. serverUrl becomes storagePath, then FOLDER_NAME, then a trailing
     * slash; internal storage is used when storagePath is null or empty.
     */
    private void databasePathCountryListSet() {
        if (DBAdapter.storagePath != null && !DBAdapter.storagePath.equals("")) {
            printLog.log("login screen", " DBAdapter.SD_CARD=== not null  " + DBAdapter.storagePath + " == DBAdapter.DB_PATH == " + DBAdapter.serverUrl);
            DBAdapter.serverUrl = DBAdapter.storagePath + "/" + ApplicationConstant.FOLDER_NAME + "/";
        } else {
            DBAdapter.storagePath = ApplicationUtil.getInternalStoragePath();
            DBAdapter.serverUrl = DBAdapter.storagePath + "/" + ApplicationConstant.FOLDER_NAME + "/";
            printLog.log("login screen", " DBAdapter.SD_CARD=== null  " + DBAdapter.storagePath + " == DBAdapter.DB_PATH == " + DBAdapter.serverUrl);
        }
        File f = new File(DBAdapter.serverUrl + ApplicationConstant.DB_NAME);
        printLog.log("do nothing", " DBAdapter.SD_CARD outside  " + DBAdapter.storagePath + " == DBAdapter.DB_PATH == " + DBAdapter.serverUrl);
        // An existing file reopens the database once per instance. A missing one clears the
        // remembered user and its field, so the form starts empty, then creates a new database.
        if (f.exists()) {
            printLog.log("do nothing", " nothing is required as database is already created");
            if (!isCreateDBCalled) {
                createDatabaseAgain(true, progressDBHandler, progressMainDBHandler);
                isCreateDBCalled = true;
            }
        } else {
            printLog.log("do nothing", " nothing is required as database is already not created");
            lastLoginUserName = "";
            loginBinding.loginUser.setText("");
            createDatabaseAgain(false, progressDBHandler, progressMainDBHandler);
        }
        setCountryListInDB();
        currentClassName = TalbevelGroupLoginFragment.class.getName();
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Login route while is_first is set. It validates the fields, then a worker thread sends the
     * credentials to the login service. Success goes to continueAuthenticate, a failed status to
     * loginerrorhandler 0 with the server message, and an exception to loginexchandler.
     */
    private void firstLoginCheck() {
        try {
            loginBinding.warningMessage.setVisibility(View.GONE);

            String userNameVal = "";
            if (loginBinding.loginUser.getText() != null && !loginBinding.loginUser.getText().toString().trim().isEmpty()) {
                userNameVal = loginBinding.loginUser.getText().toString();
            }
            // Spaces are removed before the length test, so "   " counts as empty; the trim test
            // above already turns a blank field into an empty name.
            if (userNameVal.replace(" ", "").length() < 1) {
                loginBinding.warningMessage.setVisibility(View.VISIBLE);
                loginBinding.warningMessage.setText(getString(R.string.toastOne_mainActivity));
                return;
            }
            if (loginBinding.loginPasssword.getText().toString().replace(" ", "").length() < 1) {
                loginBinding.warningMessage.setVisibility(View.VISIBLE);
                loginBinding.warningMessage.setText(getString(R.string.toastTwo_mainActivity));
                return;
            }
            // A name starting with + shows username_login_error but does not stop the login.
            if (userNameVal.trim().startsWith("+")) {
                loginBinding.warningMessage.setVisibility(View.VISIBLE);
                loginBinding.warningMessage.setText(getString(R.string.username_login_error));
            } else {
                loginBinding.warningMessage.setVisibility(View.GONE);
            }

            // The dialog is not cancellable, so it stays until a handler dismisses it.
            progressDialog = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch));
            progressDialog.setCancelable(false);
            if (ApplicationUtil.checkInternetConn(context)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The connection is checked a second time once the worker thread is
                            // running.
                            if (!ApplicationUtil.checkInternetConn(context)) {
                                // Creating a dialog needs a Looper on the calling thread, so this
                                // worker prepares one, and Looper.loop then processes that
                                // thread's messages.
                                Looper.prepare();
                                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Looper.loop();
                                return;
                            }
                            MLog.warn("after delete files as its is first login");
                            lgnDTO.userName = loginBinding.loginUser.getText().toString().trim();
                            lgnDTO.userId = ApplicationUtil.userId;
                            lgnDTO.password = loginBinding.loginPasssword.getText().toString();
                            // lgnDTO is reassigned to the login call's result, and its status
                            // decides the next step. A null status throws here and ends in
                            // loginexchandler.
                            lgnDTO = ((DeviceRegistrationService) ApplicationUtil.getInstance().getWebServer()).login(lgnDTO, context);
                            if (lgnDTO.status.equals("success")) {
                                continueAuthenticate.sendEmptyMessage(0);
                            } else {
                                errorMsg = lgnDTO.message;
                                loginerrorhandler.sendEmptyMessage(0);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            ApplicationUtil.loggerInfo(exception);
                            loginexchandler.sendEmptyMessage(0);
                            printLog.log("login screen ", "error from screen....." + exception);
                        }
                    }
                }).start();
            } else {
                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            errorhandler.sendEmptyMessage(0);
            ApplicationUtil.loggerInfo(exception);
        }
    }


    /**
     * Second step of a first login. It revalidates the fields, asks
     * UserCentralSeverAuthenticationService about the user, and returns without waiting. The
     * answer comes through workerSucceed or workerFailed, which is why the fragment registers with
     * SyncEventManager before execute.
     */
    private void authenticateUser() {
        loginBinding.warningMessage.setVisibility(View.GONE);
        try {
            if (ApplicationUtil.checkInternetConn(context)) {
                if (loginBinding.loginUser.getText().toString().trim().equals("")) {
                    loginBinding.warningMessage.setVisibility(View.VISIBLE);
                    loginBinding.warningMessage.setText(getString(R.string.username_login_error));
                    return;
                }
                if (loginBinding.loginPasssword.getText().toString().trim().equals("")) {
                    loginBinding.warningMessage.setVisibility(View.VISIBLE);
                    loginBinding.warningMessage.setText(getString(R.string.toastTwo_mainActivity));
                    return;
                }
                // Names of 5 characters or fewer after trimming are refused: "abcde" fails,
                // "abcdef" passes.
                if (loginBinding.loginUser.getText().toString().trim().length() > 5) {
                } else {
                    loginBinding.warningMessage.setVisibility(View.VISIBLE);
                    loginBinding.warningMessage.setText(getString(R.string.login_username_restrict));
                    return;
                }
                // The dialog opened by firstLoginCheck is reused with the new message; a new one
                // is made only when it is null.
                if (progressDialog == null)
                    progressDialog = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch));
                else
                    progressDialog.setMessage(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch));
                progressDialog.setCancelable(false);
                centralUserDTO = new UniversityDetailMainDTO();
                centralUserDTO.setUserDTO(new UserDTO());
                centralUserDTO.getUserDTO().whichField = "username";
                // The server's userName from the first login is checked when present; otherwise
                // the typed name is used.
                if (lgnDTO != null && lgnDTO.userName != null && !lgnDTO.userName.isEmpty()) {
                    centralUserDTO.getUserDTO().checkUser = lgnDTO.userName.trim();
                } else {
                    centralUserDTO.getUserDTO().checkUser = loginBinding.loginUser.getText().toString().trim();
                }
                SyncEventManager.getInstance().registerSubscriber(this);
                SyncEventManager.getInstance().registerWorkerSubscriber(this);
                // setContext, setEntityDTO and setInput are called in this order before execute
                // hands the service to SyncEventManager.
                INetworkService service = SyncManager.getInstance().createService(UserCentralSeverAuthenticationService.class);
                if (null != service) {
                    service.setContext(context);
                    service.setEntityDTO(centralUserDTO);
                    service.setInput();
                }
                SyncEventManager.getInstance().execute(service);
            } else {
                // Offline, only the settings_dialog_msg alert is shown and no check is started.
                ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
            }
        } catch (Exception e) {
            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            ApplicationUtil.showAlertDialog(context, getString(R.string.unknown_error)).show();
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Shows the loading dialog, then reads the remembered login on a worker thread and posts
     * loadViewModel when done. Called from onCreateView, and again from LoginReceiver while the
     * university list is still missing.
     */
    private void checkLoginScreenModification() {
        try {
            loading = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
            loading.setCancelable(false);
            loginBinding.universityLogo.setVisibility(View.GONE);
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBAdapter.getInstance(context);
                try {
                    UserEntity userEntity = new UserEntity();
                    // The stored name is read only while the field is still null. If
                    // central_server_login_user holds "0" or is empty, login_user_value and the
                    // central_server_login_type entry are used instead.
                    if (lastLoginUserName == null) {
                        lastLoginUserName = userEntity.getConfigurationInfo("central_server_login_user");
                        userCountryCode = userEntity.getConfigurationInfo("last_logout_username");
                        if (lastLoginUserName.equals("0") || lastLoginUserName.isEmpty()) {
                            lastLoginUserName = userEntity.getConfigurationInfo("login_user_value");
                            lastLoginType = userEntity.getConfigurationInfo("central_server_login_type");
                        }
                    }
                    ApplicationUtil.password = userEntity.getUserPassword();
                    ApplicationUtil.checkInternetStatus(context, 0);
                    // anyUserFirstLogin decides between the university picker and the
                    // remembered-user form in loadViewModel.
                    loadUniversityOrNot = userEntity.anyUserFirstLogin();
                    loadViewModel.sendEmptyMessage(0);
                } catch (SQLException sqle) {
                    ApplicationUtil.loggerInfo(sqle);
                } catch (IOException ioe) {
                    ApplicationUtil.loggerInfo(ioe);
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }).start();
    }

    /**
     * Fetches the logo for the university whose base URL is the current SERVICE_URL, off the main
     * thread for the same Glide reason as logicToDisplayInputEditTextLogin. Success posts
     * universityHandler message 1; on failure requestListener posts no_image or the exception is
     * logged.
     */
    public void getUniversityLogo() {
        try {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        UniversityDTO universityDTO = new UniversityEntity(context).getUniversityDTO(ApplicationConstantBase.SERVICE_URL);
                        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap();
                        bitmapRequestBuilder.load(ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL + "/" + universityDTO.getUniversityShortname() + "/" + universityDTO.getUni_widget());
                        bitmapRequestBuilder.listener(requestListener);
                        FutureTarget<Bitmap> futureOfSecond = bitmapRequestBuilder.submit();// this getting imageView bitmap FROM URL
                        Bitmap bitmap = futureOfSecond.get();
                        Drawable myDrawable = new BitmapDrawable(getResources(), bitmap);
                        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                        layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, myDrawable});
                        universityHandler.sendEmptyMessage(1);
                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);
                    }
                }
            }).start();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Observer callback from UniversitySyncSubscriber. Only a non-empty list counts, and once
     * universityAdapter exists later updates are ignored. The view work goes through
     * universityHandler message 0 so it runs on that handler's thread.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof UniversitySyncSubscriber) {
            if (universityAdapter == null) {
                universityViewModel = (UniversitySyncSubscriber) observable;
                if (universityViewModel.universities != null && universityViewModel.universities.size() > 0) {
                    universityHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    /**
     * Subscribes this fragment to the observable so its changes arrive in update.
     */
    public void setupObserver(Observable observable) {
        observable.addObserver(this);
    }


    @Override
    public void createMoodleViews() {

    }

    /**
     * Records the support click, then shows a support message with one OK button that opens the
     * mail client. With BUILD_CONFIG 1 the message gets a phone number first (teacher or student
     * by checkApplicationPackage) and the support e-mail second. Otherwise it gets TO_EMAIL_ID,
     * which logicToDisplayInputEditTextLogin sets from the chosen university.
     */
    @Override
    public void openSupportAlert(final Context context) {
        sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User support click");
        String message = "";
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            String[] supportDetails = new String[2];
            supportDetails[1] = getString(R.string.support_esp_email);
            if (ApplicationUtil.checkApplicationPackage(context)) {
                supportDetails[0] = getString(R.string.support_esp_teacher_number);
            } else {
                supportDetails[0] = getString(R.string.support_esp_student_number);
            }
            message = ApplicationUtil.getStringFormat(context, R.string.support_esp, supportDetails);
        } else {
            message = ApplicationUtil.getStringFormat(context, R.string.support_selection_message, new String[]{ApplicationConstantBase.TO_EMAIL_ID});
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMailClientApplication(false);
            }
        });
        AlertDialog alert11 = builder.create();
        // The dialog's button only exists after show, so its colour is set in the show listener.
        alert11.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_green));
            }
        });
        alert11.show();
    }

    /**
     * Dismisses both dialogs and stops listening for sync events; a later authenticateUser
     * registers again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (loading != null)
            loading.dismiss();
        SyncEventManager.getInstance().unregisterSubscriber(this);
        SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports screen 21 to the host through GetSelected, then hides the toolbar and system
        // bars.
        getSelected.getSelectedFragmentName(21, false);
        setFullscreen(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Unregisters the network receiver and the sync listeners, logging any error from the receiver
     * step, then restores the toolbar and system bars.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            localBroadcastManager.unregisterReceiver(loginreciever);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        SyncEventManager.getInstance().unregisterSubscriber(this);
        SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
        exitFullscreen(getActivity());
    }

    /**
     * Handles only the worker named CENTRAL_SERVER_AUTHENTICATION_URL, and only in the foreground.
     * Status success sends centralServerHandler, which calls loginToUser; any other status sends
     * centralServerErrorHandler 2; a thrown exception sends 0. On the path without an exception
     * the fragment then unregisters itself.
     */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        String workerName = service.getWorkerServiceName();
        if (workerName.equals(ApplicationConstantBase.CENTRAL_SERVER_AUTHENTICATION_URL)) {
            if (ApplicationUtil.isAppOnForeground()) {
                centralUserDTO = (UniversityDetailMainDTO) ((UserCentralSeverAuthenticationService) service).serviceResponse;
                try {
                    // The dialog is recreated here if an error path or onPause set it to null
                    // during the call.
                    if (progressDialog == null)
                        progressDialog = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch));
                    else
                        progressDialog.setMessage(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch));
                    if (centralUserDTO.getStatus().trim().equals("success")) {
                        centralServerHandler.sendEmptyMessage(0);
                    } else {
                        centralServerErrorHandler.sendEmptyMessage(2);
                    }
                    SyncEventManager.getInstance().unregisterSubscriber(this);
                    SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
                } catch (Exception ex) {
                    MLog.warn("central service with exception " + ex);
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                    centralServerErrorHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    public void syncSucceed(boolean notify, Context context, String tableKey) {

    }

    @Override
    public void syncInteruppted(boolean syncContinue, Context context, String tableKey) {

    }

    @Override
    public void syncStarted(boolean notify, Context context) {

    }


    @Override
    public void setSyncHighScheduleTime(Context context) {

    }

    @Override
    public void setSyncScheduleTime(long scheduleTime) {

    }

    public long getSyncScheduleTime() {
        return 0L;
    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean runOnSameType) {

    }


    /**
     * Empty here, so the error handlers' calls to it change nothing on this screen.
     */
    @Override
    public void checklastLoginUsername() {
    }

    /**
     * A failed central check in the foreground unregisters the listeners and shows
     * central_user_error through centralServerErrorHandler 0.
     */
    @Override
    public void workerFailed(ISyncWorkerService service) {
        String workerName = service.getWorkerServiceName();
        if (workerName.equals(ApplicationConstantBase.CENTRAL_SERVER_AUTHENTICATION_URL)) {
            if (ApplicationUtil.isAppOnForeground()) {
                SyncEventManager.getInstance().unregisterSubscriber(this);
                SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
                MLog.warn("getting the failure response from open central check user service");
                try {
                    centralServerErrorHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    centralServerErrorHandler.sendEmptyMessage(0);
                }

            }
        }
    }

    /**
     * Hides the toolbar and system bars. When isImmersiveAvailable is true, sticky immersive mode
     * lets bars that were swiped in hide again on their own; otherwise only the status bar is
     * hidden with a fullscreen layout.
     */
    @Override
    public void setFullscreen(final Activity activity) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
        if (TalbevelBaseLogin.isImmersiveAvailable()) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Undoes setFullscreen: shows the toolbar and clears the hide flags, keeping a stable layout
     * in the immersive case.
     */
    @Override
    public void exitFullscreen(Activity activity) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
        if (TalbevelBaseLogin.isImmersiveAvailable()) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Shows msg in the custom alert layout. With failed true, OK only closes the dialog. With
     * failed false it reopens this login screen with registationMode fromUtill, by replacing the
     * container directly when checkApplicationPackage is true or through the navigation helper
     * otherwise. Each call in this fragment passes true.
     */
    public void showDialog(final Context context, final String msg, final boolean failed) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.open_attendance_alert_message, null);
        TextView message_txt = (CustomAnimatedTextView) dialogView.findViewById(R.id.message_txt);
        CustomAnimatedButton attendBtn = (CustomAnimatedButton) dialogView.findViewById(R.id.attendBtn);
        CustomAnimatedButton callservice = (CustomAnimatedButton) dialogView.findViewById(R.id.callservice);
        // Html.fromHtml renders tags in the message, so a literal < in a resource string must be
        // escaped.
        message_txt.setText(Html.fromHtml(msg));
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (failed) {
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("registationMode", "fromUtill");
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        FragmentManager fragmentManager = ApplicationUtil.getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, TalbevelGroupLoginFragment.newInstance("REgistation", bundle), null).commit();
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupLoginFragment", (bundle));
                    }
                }
            }
        });
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.green_text));
            }
        });
        alertDialog.show();

    }

    @Override
    public void initializeLoginView() {
    }

    /**
     * Main login routine. It validates the fields, resolves the typed text to a stored user name
     * or id, and looks the user up in the local user table. The stored password then picks one of
     * five routes: local match, SendCentralServerInfoTask, server revalidation in two cases, or a
     * fresh server login.
     */
    @Override
    public void loginToUser() {
        try {
            if (ApplicationUtil.getInstance().getNotificationUpdateInstance() != null)
                ApplicationUtil.getInstance().getNotificationUpdateInstance().cancel(121212134);
        } catch (Exception exception) {
            exception.printStackTrace();
            ApplicationUtil.loggerInfo(exception);
        }
        ApplicationConstantBase.APK_NOTIFICATION_FLAG = false;
        // Offline, checkInternet is called but the method continues; each route below checks the
        // connection again.
        if (!ApplicationUtil.checkInternetConn(context)) {
            checkInternet(context);
        }
        loginBinding.warningMessage.setVisibility(View.GONE);
        String userNameVal = "";

        // Same field checks as firstLoginCheck; a + prefix only shows a warning.
        if (loginBinding.loginUser.getText() != null && !loginBinding.loginUser.getText().toString().trim().isEmpty()) {
            userNameVal = loginBinding.loginUser.getText().toString();
        }
        if (userNameVal.replace(" ", "").length() < 1) {
            loginBinding.warningMessage.setVisibility(View.VISIBLE);
            loginBinding.warningMessage.setText(getString(R.string.toastOne_mainActivity));
            return;
        }
        if (loginBinding.loginPasssword.getText().toString().replace(" ", "").length() < 1) {
            loginBinding.warningMessage.setVisibility(View.VISIBLE);
            loginBinding.warningMessage.setText(getString(R.string.toastTwo_mainActivity));
            return;
        }
        if (userNameVal.trim().startsWith("+")) {
            loginBinding.warningMessage.setVisibility(View.VISIBLE);
            loginBinding.warningMessage.setText(getString(R.string.username_login_error));
        } else {
            loginBinding.warningMessage.setVisibility(View.GONE);
        }
        try {
            // The typed text is matched as a substring, so "abc" finds user_name "xabcx" and takes
            // that full name from the first row. With no user_name match, enrollment_number is
            // searched the same way and the row's user_id replaces the text; the query below can
            // match it against user_server_id.
            ArrayList<ArrayList<String>> email = ApplicationUtil.getInstance().uploadListFromDB("user", new String[]{"user_name"}, "(" + "user_name LIKE '%" + userNameVal.replace("'", "''") + "%')", context);
            if (email != null && email.size() > 0) {
                userNameVal = email.get(0).get(0);
            } else {
                email = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"user_id"}, "(" + "enrollment_number LIKE '%" + userNameVal.replace("'", "''") + "%')", context);
                if (email != null && email.size() > 0) {
                    userNameVal = email.get(0).get(0);
                }
            }

        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }

        // Read before any route, so CheckUserLoginValidation and multiLoginHandler can compare it
        // with the server's ids.
        currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);

        printLog.log("login screen ", "current imei number===" + currentdeviceimeinumber + " userNameVal is--> " + userNameVal);

        String encryptedPsw = "";
        try {
            // The value zzbr.s returns for the typed password is what the where clause below
            // compares with the password column.
            encryptedPsw = zzbr.s(loginBinding.loginPasssword.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        SharedPreferences shared = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        String database_userName = "", dbPassword = "";
        // check the user in db for authentication

        String escapedUserName = userNameVal.replace("'", "''");
        // Matches rows whose password column equals that value and whose user_name, email
        // (case-insensitive) or user_server_id equals the resolved name.
        String whereClause = "(password ='" + encryptedPsw + "'" + "and (user_name='" + escapedUserName + "' or email='" + escapedUserName + "' COLLATE NOCASE or user_server_id = '" + escapedUserName + "'))";

        ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().uploadListFromDB("user", null, whereClause, context);
        if (result != null && result.size() > 0) {
            // Columns are read by position: 1 user id, 2 first name, 3 last name, 4 user name, 5
            // password, 20 role. With several rows, the last row's values remain.
            for (int i = 0; i < result.size(); i++) {
                ArrayList<String> innerlist = result.get(i);
                ApplicationUtil.userId = innerlist.get(1);
                ApplicationUtil.fname = innerlist.get(2);
                ApplicationUtil.lname = innerlist.get(3);
                ApplicationUtil.userName = innerlist.get(4);
                ApplicationUtil.password = innerlist.get(5);
                ApplicationUtil.accessToken = innerlist.get(1);
                editor.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken).apply();
                editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                dbPassword = innerlist.get(5);
                database_userName = innerlist.get(4);
                userRole = innerlist.get(20);
                editor.commit();
            }
        } else {
            // No password match: the user is looked up by name or e-mail alone. A stored row with
            // a different password still supplies its password and role to the checks below, and
            // checkIsFirst(false) is called.
            printLog.log("login screen ", "check if user has changed the password---> " + userNameVal);
            result = ApplicationUtil.getInstance().uploadListFromDB("user", null, "user_name='" + escapedUserName + "' or email='" + escapedUserName + "' COLLATE NOCASE", context);
            if (result != null && result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    ArrayList<String> innerlist = result.get(i);
                    ApplicationUtil.userId = innerlist.get(1);
                    ApplicationUtil.fname = innerlist.get(2);
                    ApplicationUtil.lname = innerlist.get(3);
                    ApplicationUtil.userName = innerlist.get(4);
                    ApplicationUtil.password = innerlist.get(5);
                    editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                    dbPassword = innerlist.get(5);
                    database_userName = innerlist.get(4);
                    userRole = innerlist.get(20);
                }
                checkIsFirst(false);
            }
        }

        printLog.log("login screen ", "login user id is---> " + ApplicationUtil.userId + " ApplicationUtil.userName is--> " + ApplicationUtil.userName);
        try {
            // the license marker is kept as it is, any other stored password is decrypted
            if (dbPassword == null || !dbPassword.equals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD)) {
                if (dbPassword != null && !dbPassword.equals("")) {
                    dbPassword = zzbr.C(dbPassword);
                } else {
                    printLog.log("login ", "dbPassword is-->  " + dbPassword + " databasePassword is--> ");
                    dbPassword = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception leaves dbPassword empty, so the routes below treat the user as having
            // no usable stored password.
            dbPassword = "";
        }
        // Only a warning toast; the route is chosen further down.
        if (dbPassword.length() < 1 && !is_first) {
            if (database_userName.trim().length() > 1) {
                if (!is_first) {
                    Toast.makeText(context, getActivity().getResources().getString(R.string.loginwarning), Toast.LENGTH_SHORT).show();
                }
            }
        }

        if ((dbPassword.length() < 1)) {
            if ((database_userName.trim().length() > 1)) {
            }
        }

        // Each marker value shows its warning alert here, and the matching route below still runs.
        if ((dbPassword.equals("#app@changed!6t3u"))) {
            ApplicationUtil.showAlertDialog(context, getActivity().getResources().getString(R.string.imeiwarning)).show();
        }
        if (dbPassword.equals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD)) {
            ApplicationUtil.showAlertDialog(context, getActivity().getResources().getString(R.string.licensewarning)).show();
        }

        printLog.log("login screen ", "login databasePassword\t is_first is--> " + is_first + " dbUsername is--> " + database_userName);

        // Route 1: not a first login, and the stored password is neither marker. On a worker
        // thread, only STUDENTROLE continues. A password match logs in from local data; a mismatch
        // with a connection revalidates online with reloginFlag 1; a mismatch offline shows
        // LOGIN_ERROR_MSG.
        if (!is_first && dbPassword.length() > 0 && !dbPassword.equals("#app@changed!6t3u") && !dbPassword.equals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD)) {
            if (progressDialog == null)
                progressDialog = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
            else
                progressDialog.setMessage(getString(R.string.PROGRESS_MSG));
            progressDialog.setCancelable(false);

            final String userNameValue = userNameVal;
            new Thread("Thread1") {
                @Override
                public void run() {
                    // userRole comes from column 20 of the row found above.
                    if (userRole != null && !userRole.equals("") && userRole.equals(ApplicationConstant.STUDENTROLE)) {
                        SharedPreferences shared = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared.edit();
                        printLog.log("login screen ", "inside match device imei");

                        String encryptedPsw = "";
                        try {
                            encryptedPsw = zzbr.s(loginBinding.loginPasssword.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        }
                        String escapedUserName = userNameValue.replace("'", "''");
                        ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().uploadListFromDB("user", null, "(password='" + encryptedPsw + "'and (user_name='" + escapedUserName + "' or email='" + escapedUserName + "' COLLATE NOCASE or user_server_id ='" + escapedUserName + "'))", context);
                        if (result != null && result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                ArrayList<String> innerlist = result.get(i);
                                ApplicationUtil.userId = innerlist.get(1);
                                ApplicationUtil.fname = innerlist.get(2);
                                ApplicationUtil.lname = innerlist.get(3);
                                ApplicationUtil.userName = innerlist.get(4);
                                editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                                editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                                editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                                editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                                editor.putBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, true).apply();
                                editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply();
                                String dbPasswordEncrpt = innerlist.get(5);
                                try {
                                    ApplicationUtil.password = zzbr.C(dbPasswordEncrpt);
                                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, zzbr.s(ApplicationUtil.password)).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                printLog.log("login screen ", "first login [pasword is decrpted here");
                            }
                            UserEntity entity = new UserEntity();
                            try {
                                // The access token comes from the user settings. If it is null or
                                // blank, no message is sent from this route.
                                ApplicationUtil.accessToken = entity.getUserSettings("token", ApplicationUtil.userId);
                                editor.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                            }

                            if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.trim().length() > 0) {
                                try {
                                    ApplicationUtil.ANALYTIC_DATA = entity.getUserSettings("get_analytic", ApplicationUtil.userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(loginBinding.loginUser.getWindowToken(), 0);
                                try {
                                    UserEntity userEntity = new UserEntity();
                                    ContentValues values = new ContentValues();
                                    values.put("value", loginBinding.loginUser.getText().toString());
                                    userEntity.updateConfigurationDataInDB(values, "central_server_login_user");
                                } catch (Exception ex) {
                                    ApplicationUtil.loggerInfo(ex);
                                }
                                // Success is posted only while the app is in the foreground.
                                if (ApplicationUtil.isAppOnForeground()) {
                                    loginsuccessHandler.sendEmptyMessage(0);
                                }
                            }
                        } else if (ApplicationUtil.checkInternetConn(context)) {
                            lgnDTO.userName = userNameValue.trim();
                            lgnDTO.userId = ApplicationUtil.userId;
                            lgnDTO.password = loginBinding.loginPasssword.getText().toString();
                            lgnDTO.reloginFlag = "1";
                            CheckUserLoginValidation(userNameValue.trim());
                        } else {
                            printLog.log("login screen ", "worng credentials--------->");
                            loginErrorHandler.sendEmptyMessage(0);
                        }
                    } else {
                        roleMismatchHandler.sendEmptyMessage(0);
                        printLog.log("login screen ", "role mismatch fot this login");
                    }

                }
            }.start();

        } else if (!is_first && dbPassword.length() > 0 && dbPassword.equals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD)) {
            // Route 2: the stored password equals LICENSE_FAIL_STRING_PASSWORD. When online, a
            // worker thread runs SendCentralServerInfoTask with a new CentralEntityDTO and module
            // type central.
            if (progressDialog == null)
                progressDialog = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
            else
                progressDialog.setMessage(getString(R.string.PROGRESS_MSG));
            progressDialog.setCancelable(false);
            try {
                lgnDTO.userName = userNameVal.trim();
                lgnDTO.userId = ApplicationUtil.userId;
                lgnDTO.password = loginBinding.loginPasssword.getText().toString();
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            if (ApplicationUtil.checkInternetConn(context)) {
                                INetworkService service = SyncManager.getInstance().createService(SendCentralServerInfoTask.class);
                                if (null != service) {
                                    service.setEntityDTO(new CentralEntityDTO());
                                    service.setModuleType("central");
                                    service.setContext(context);
                                    service.setInput();
                                }
                                SyncEventManager.getInstance().execute(service);
                            } else {
                                Looper.prepare();
                                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Looper.loop();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ApplicationUtil.loggerInfo(e1);
                            loginexchandler.sendEmptyMessage(0);
                            printLog.log("login screen ", "error from screen....." + e1);
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                loginexchandler.sendEmptyMessage(0);
                printLog.log("login screen ", "error from screen....." + e);
            }

        } else if (dbPassword.length() > 1 && dbPassword.equals("#app@changed!6t3u") && !is_first && database_userName.trim().length() > 1) {
            // Route 3: the stored password equals the other marker tested above and the stored
            // user name is longer than 1 character. The server revalidates the user through
            // CheckUserLoginValidation.
            printLog.log("login screen ", "use device imei is changed");
            if (progressDialog == null)
                progressDialog = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
            else
                progressDialog.setMessage(getString(R.string.PROGRESS_MSG));
            progressDialog.setCancelable(false);
            try {
                lgnDTO.userName = userNameVal.trim();
                lgnDTO.userId = ApplicationUtil.userId;
                lgnDTO.password = loginBinding.loginPasssword.getText().toString();
                final String userNameValue = userNameVal;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            if (ApplicationUtil.checkInternetConn(context)) {
                                CheckUserLoginValidation(userNameValue.trim());
                            } else {
                                Looper.prepare();
                                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Looper.loop();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ApplicationUtil.loggerInfo(e1);
                            loginexchandler.sendEmptyMessage(0);
                            printLog.log("login screen ", "error from screen....." + e1);
                        }
                    }
                }).start();

            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                loginexchandler.sendEmptyMessage(0);
                printLog.log("login screen ", "error from screen....." + e);
            }
        } else if (dbPassword.length() < 1 && !is_first && database_userName.trim().length() > 1) {
            // Route 4: no usable stored password but a stored user name longer than 1 character.
            // Revalidates online, provided getWebServer returns a server.
            printLog.log("login screen ", "password changed or IMei changed database password length is less then 1" + userNameVal.trim());
            if (progressDialog == null)
                progressDialog = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.SERVICE_CALL_MSG));
            else
                progressDialog.setMessage(getString(R.string.SERVICE_CALL_MSG));
            progressDialog.setCancelable(false);
            lgnDTO.userName = userNameVal.trim();
            lgnDTO.userId = ApplicationUtil.userId;
            lgnDTO.password = loginBinding.loginPasssword.getText().toString();
            final String userNameValue = userNameVal;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (ApplicationUtil.checkInternetConn(context)) {
                            TextStateCallback webserviceApp = ApplicationUtil.getInstance().getWebServer();
                            if (webserviceApp != null)
                                CheckUserLoginValidation(userNameValue.trim());
                        } else {
                            Looper.prepare();
                            ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            Looper.loop();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        ApplicationUtil.loggerInfo(e1);
                        loginexchandler.sendEmptyMessage(0);
                        printLog.log("login screen ", "error from screen....." + e1);
                    }
                }
            }).start();
        } else {
            // Route 5 covers all other cases, including every login while is_first is set and
            // users not found locally. userId is sent as "0", and the server login result decides
            // the next step on a worker thread.
            try {
                String user_name = userNameVal.trim();
                if (progressDialog == null)
                    progressDialog = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
                else
                    progressDialog.setMessage(getString(R.string.PROGRESS_MSG));
                progressDialog.setCancelable(false);
                printLog.log("login screen ", "net connectivity " + ApplicationUtil.checkInternetConn(context));
                if (lgnDTO == null) {
                    lgnDTO = new LoginDTO();
                }

                lgnDTO.userName = userNameVal;
                lgnDTO.userId = "0";
                lgnDTO.password = loginBinding.loginPasssword.getText().toString();
                if (ApplicationUtil.checkInternetConn(context)) {
                    final String userNameValue = userNameVal;
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                if (!ApplicationUtil.checkInternetConn(context)) {
                                    Looper.prepare();
                                    ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    Looper.loop();
                                    return;
                                }
                                MLog.warn("after delete files as its is first login");
                                lgnDTO = ((DeviceRegistrationService) ApplicationUtil.getInstance().getWebServer()).login(lgnDTO, context);
                                String response = lgnDTO.status;
                                SharedPreferences shared = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = shared.edit();
                                MLog.warn("after login response as its is first login");
                                MLog.warn("login screen response ------>" + response);
                                // Kept so loginerrorhandler 3 can resume this login after
                                // replacedb.
                                globalResponse = response;
                                globalUserNameValue = userNameValue;

                                // Same user as last time, or no previous user, plus success:
                                // finish through multiLoginHandler. A different previous user plus
                                // success: loginerrorhandler 4 asks before replacing the database.
                                // Failure: loginerrorhandler 0 with the server message. For
                                // example, lastLoginUserName "0" with success goes straight to
                                // multiLoginHandler.
                                if ((lastLoginUserName == null || lastLoginUserName.equalsIgnoreCase(lgnDTO.userName) || lastLoginUserName.equalsIgnoreCase("") || lastLoginUserName.equalsIgnoreCase("0")) && response.equalsIgnoreCase("success")) {
                                    multiLoginHandler(response, userNameValue);
                                } else {
                                    if (lastLoginUserName != null && !lastLoginUserName.equalsIgnoreCase(lgnDTO.userName) && response.equalsIgnoreCase("success")) {
                                        loginerrorhandler.sendEmptyMessage(4);
                                    } else if (!response.equalsIgnoreCase("success")) {
                                        errorMsg = lgnDTO.message;
                                        loginerrorhandler.sendEmptyMessage(0);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                                loginexchandler.sendEmptyMessage(0);
                                printLog.log("login screen ", "error from screen....." + e);
                            }
                        }
                    }).start();
                } else {
                    ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                errorhandler.sendEmptyMessage(0);
                ApplicationUtil.loggerInfo(exception);
            }
        }
        // Runs after any of the five routes has started, but not after the early validation
        // returns.
        getDeviceAllLogInLoginScreen();
    }

    /**
     * Cancels the previous toast first, so repeated messages replace each other instead of
     * queueing.
     */
    public void showAToast(String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * First-login navigation, reached from loginsuccessHandler when IS_FIRST is "yes". With
     * BUILD_CONFIG 1 it calls startCourseTypeSync and startSyncForEnrollment and picks a first
     * screen; otherwise it opens the profile editor, but only while IS_ACTIVITY_RESUMED is set.
     */
    @Override
    public void syncDataForFirstLogin() {
        ApplicationConstantBase.START_SYNC_FLAG = true;

        Bundle bundle = new Bundle();
        bundle.putString("Login", "login");
        bundle.putBoolean("FIRST_LOGIN", true);
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            startCourseTypeSync(context);
            startSyncForEnrollment();
            // checkApplicationPackage true: with TABLET_SIGNUP set, a course creator goes to the
            // course type tabs. Everyone else gets the kids or merged course list by
            // checkApplicationDifferenceKey.
            if (ApplicationUtil.checkApplicationPackage(context)) {
                SharedPreferences shared = context.getSharedPreferences(ApplicationConstantBase.SIGNUP_SHARED_PREF_NAME, context.MODE_PRIVATE);
                Boolean tag = shared.getBoolean("TABLET_SIGNUP", false);
                if (tag) {
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;

                    if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                        String COURSE_TYPE_TAB = "TalbevelSelectCourseTypeTabFragment";
                        bundle.putString(context.getString(R.string.previous_fragment), "TalbevelGroupLoginFragment");
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, COURSE_TYPE_TAB, bundle);
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment", bundle);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", bundle);
                    }
                } else {
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment", bundle);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", bundle);
                    }
                }
                ApplicationUtil.IS_FIRST = "no";
            } else {
                MLog.warn("Access Token");
                ProfessionalCourseDTO courseDTO;

                courseDTO = null;
                SharedPreferences enroll_shared_pref = getActivity().getSharedPreferences("enrollclikedpref", 8);
                // A course picked before login is taken from the stored bundle first and from the
                // enrollclikedpref JSON second; an empty JSON string means none.
                if (ApplicationUtil.getInstance().getBundleInfo() != null && ApplicationUtil.getInstance().getBundleInfo().containsKey("enrollclikedpref")) {
                    courseDTO = (ProfessionalCourseDTO) ApplicationUtil.getInstance().getBundleInfo().getSerializable("enrollclikedpref");
                }
                if (courseDTO == null) {
                    String courseJosn = enroll_shared_pref.getString("enrollclikedpref", "");
                    if (!courseJosn.equalsIgnoreCase("")) {
                        Gson gson = new Gson();
                        courseDTO = gson.fromJson(courseJosn, ProfessionalCourseDTO.class);
                    }
                }

                if (courseDTO != null) {
                    Bundle payment_bundle = new Bundle();
                    payment_bundle.putString("From_login", "COURSE_LIST_PAYMENT");
                    payment_bundle.putString("COURSE_ID", courseDTO.courseId);
                    payment_bundle.putString("COURSE_NAME", courseDTO.fullName);
                    payment_bundle.putSerializable("enrollclikedpref", courseDTO);
                    payment_bundle.putString("previousFragment", "Auto_login");
                    // The stored JSON is cleared, so a later login does not find the same course
                    // again.
                    enroll_shared_pref.edit().putString("enrollclikedpref", "").apply();
                    // isOrganization is tested first, so feeType is read only for organisation
                    // courses. Free ones open the self-paced screen; every other course opens the
                    // payment thank-you screen.
                    if (courseDTO.isOrganization && courseDTO.feeType.equalsIgnoreCase("free")) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelSelfPlacedCourseFragment", payment_bundle);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", payment_bundle);
                    }
                } else {
                    Bundle bundleIssue = new Bundle();
                    bundleIssue.putString("From_login", "FIRST_LOGIN");
                    bundleIssue.putBoolean("FIRST_LOGIN", true);
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
                    ApplicationUtil.isProfleEditFirstTime = Boolean.FALSE;
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment", bundleIssue);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", bundleIssue);
                    }
                    ApplicationUtil.IS_FIRST = "no";
                }
            }
        } else {
            // Outside BUILD_CONFIG 1, nothing opens while IS_ACTIVITY_RESUMED is false.
            if (ApplicationConstantBase.IS_ACTIVITY_RESUMED) {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    ApplicationUtil.openClassFinish(context, "TalbevelKidsProfileEdit", bundle);
                } else
                    ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", bundle);
            }
        }
    }

    /**
     * On a worker thread, builds a message for PendingNotificationDataSyncActivity through
     * ActivityRegistry, marks it for notification with null data and hands it to ActionDispatcher;
     * exceptions are logged.
     */
    private void syncPendingNotification() {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    NotificationMessage pendingMessageData = ActivityRegistry.getInstance().createActivity(PendingNotificationDataSyncActivity.class);
                    pendingMessageData.setForNotification(true);
                    pendingMessageData.setMesssageData(null, context);
                    ActionDispatcher.getInstance().dispatch(pendingMessageData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }
            }

        }.start();

    }


    /**
     * Revalidates a locally known user with the login service; it is called only from worker
     * threads here. Success with STUDENTROLE and a matching device id, or EMAIL_LOGIN 1, updates
     * the local row, settings and configuration, then posts loginsuccessHandler. A device mismatch
     * goes to imeierrorhandler, another role to roleMismatchHandler, a failed status to
     * loginerrorhandler 1, an exception to loginerrorhandler 0.
     */
    @Override
    public void CheckUserLoginValidation(String userName_value) {
        try {
            TextStateCallback webserviceApp = ApplicationUtil.getInstance().getWebServer();
            lgnDTO = ((DeviceRegistrationService) webserviceApp).login(lgnDTO, context);
            String response = lgnDTO.status;

            printLog.log("login screen ", "response ------>" + response);
            if (response.equals("success")) {
                printLog.log("login screen ", "login success------ deviceId----> " + lgnDTO.deviceId + "currentdeviceimeinumber is--->" + currentdeviceimeinumber);
                /*
                 * only the student role may log in here
                 */
                if ((lgnDTO.role != null && lgnDTO.role.equals(ApplicationConstant.STUDENTROLE))) {

                    // A blank local id takes the server's deviceId when BUILD_CONFIG is 1 or
                    // EMAIL_LOGIN is 0, and so matches in the test below. Otherwise, unless
                    // EMAIL_LOGIN is 1, the id must equal lgnDTO.deviceId or lgnDTO.imei2.
                    if (currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals("")) {
                        if (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0) {
                            currentdeviceimeinumber = lgnDTO.deviceId;
                        }
                    }
                    /*
                     * check for the registered imei number with the current
                     * imei number if same then allow to login otherwise change
                     * device error
                     */
                    if (ApplicationConstantBase.EMAIL_LOGIN == 1 || currentdeviceimeinumber.equals(lgnDTO.deviceId) || currentdeviceimeinumber.equals(lgnDTO.imei2)) {
                        ApplicationUtil.userName = userName_value.trim();
                        String encryptedPsw = "";
                        try {
                            encryptedPsw = zzbr.s(loginBinding.loginPasssword.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        }

                        ApplicationUtil.password = loginBinding.loginPasssword.getText().toString();
                        printLog.log("login screen ", "user email 2 " + lgnDTO.email);

                        String fname = lgnDTO.firstName;
                        if (fname != null && !fname.equals("")) {
                            fname = fname.replace("'", "''");
                        }
                        String lname = lgnDTO.lastName;
                        if (lname != null && !lname.equals("")) {
                            lname = lname.replace("'", "''");
                        }

                        SharedPreferences shared = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.userId).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, zzbr.s(ApplicationUtil.password)).apply();

                        ContentValues userData = new ContentValues();
                        userData.put("user_server_id", lgnDTO.userId);
                        userData.put("first_name", fname);
                        userData.put("last_name", lname);
                        // EMAIL_LOGIN 1 stores userName as user_name; other values store the
                        // e-mail, as in multiLoginHandler.
                        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                            userData.put("user_name", lgnDTO.userName);
                        } else {
                            userData.put("user_name", lgnDTO.email);

                        }
                        userData.put("password", encryptedPsw);
                        userData.put("email", lgnDTO.email);
                        userData.put("phone1", lgnDTO.phone1);
                        userData.put("phone2", lgnDTO.phone2);
                        userData.put("city", lgnDTO.city);
                        userData.put("country", lgnDTO.country);
                        userData.put("role", lgnDTO.role);
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            userData.put("walletBalance", Long.valueOf(lgnDTO.walletBalance));
                            userData.put("currency", lgnDTO.currency);
                        }
                        printLog.log("login screen ", "username form server    " + lgnDTO.userName);
                        // Updates the row whose user_server_id equals the server's userId instead
                        // of inserting a new one.
                        ApplicationUtil.getInstance().updateDataInDB("user", userData, context, " user_server_id='" + String.valueOf(lgnDTO.userId).replace("'", "''") + "'", null);

                        printLog.log("login screen ", "updated apk build available on server is----> " + lgnDTO.availableBuild);
                        ContentValues values = new ContentValues();
                        values.put("available_build", lgnDTO.availableBuild);
                        values.put("device_safe_flag", lgnDTO.deviceSafeFlag);
                        values.put("gcm_token", lgnDTO.gcmToken);
                        values.put("enrolled_courses", lgnDTO.enrolledCourses);
                        values.put("token", lgnDTO.token);
                        SharedPreferences.Editor builduiPrefes = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, context.MODE_PRIVATE).edit();
                        if (lgnDTO.availableBuild != null) {
                            builduiPrefes.putInt("available_build", Integer.parseInt(lgnDTO.availableBuild));
                        }
                        builduiPrefes.apply();
                        UserEntity entity = new UserEntity();
                        entity.updateUserSettingDataInDB(values, ApplicationUtil.userId);
                        entity.updateGCMTokenForOtherUser(lgnDTO.gcmToken);

                        String updateQuery5 = "update configuration set value='" + String.valueOf(lgnDTO.securityMobileNo).replace("'", "''") + "' where key='security_mobile_no'";
                        ApplicationUtil.getInstance().updateQuery(updateQuery5, context);
                        String updateQuery6 = "update configuration set value='" + String.valueOf(lgnDTO.securityPassword).replace("'", "''") + "' where key='security_password'";
                        ApplicationUtil.getInstance().updateQuery(updateQuery6, context);
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(loginBinding.loginUser.getWindowToken(), 0);
                        if (lgnDTO.token != null && !lgnDTO.token.equals("")) {
                            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.token).apply();
                        }
                        ApplicationUtil.ANALYTIC_DATA = new UserEntity().getUserSettings("get_analytic", ApplicationUtil.userId);
                        try {
                            UserEntity userEntity = new UserEntity();
                            ContentValues values2 = new ContentValues();
                            values2.put("value", loginBinding.loginUser.getText().toString());
                            userEntity.updateConfigurationDataInDB(values2, "central_server_login_user");
                        } catch (Exception ex) {
                            ApplicationUtil.loggerInfo(ex);
                        }
                        // Success is posted only while the app is in the foreground.
                        if (ApplicationUtil.isAppOnForeground()) {
                            loginsuccessHandler.sendEmptyMessage(0);
                        }

                    } else {
                        imeierrorhandler.sendEmptyMessage(0);
                        printLog.log("login screen ", "imei mismatch fot this login");
                    }
                    /*
                     * if the role is not student
                     */
                } else {
                    roleMismatchHandler.sendEmptyMessage(0);
                    printLog.log("login screen ", "role mismatch fot this login");
                }
            } else {
                /*
                 * else error wrong credentials
                 */
                errorMsg = lgnDTO.message;
                loginerrorhandler.sendEmptyMessage(1);
                printLog.log("login screen ", "Login faild");
                printLog.log("login screen ", "worng credentials--------->");
            }

        } catch (Exception e) {
            e.printStackTrace();
            loginerrorhandler.sendEmptyMessage(0);
        }

    }

    /**
     * Both handlers pass the current progressDialog and mNM to checkIsDefault. This replaces
     * whatever handler objects the two fields held before.
     */
    @Override
    public void addAllUIHandler() {
        progressDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault(progressDialog, mNM);
                return false;
            }
        });
        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault(progressDialog, mNM);
                return false;
            }
        });
    }

    /**
     * Registers broadCast for com.app.databaseVaraible on the application-wide
     * LocalBroadcastManager; onDestroy unregisters it.
     */
    @Override
    public void addBroadCasts() {
        IntentFilter backIntent = new IntentFilter("com.app.databaseVaraible");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadCast, backIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadCast);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * On that action the container is replaced with a new instance of this fragment with no
     * parameters bundle, so the screen rebuilds from the current database; errors are logged.
     */
    public BroadcastReceiver broadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.app.databaseVaraible")) {
                try {
                    FragmentManager fragmentManager = ApplicationUtil.getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, TalbevelGroupLoginFragment.newInstance(TalbevelGroupLoginFragment.class.getName(), null), null).commit();
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }
    };

    /**
     * Receives com.net.check.broadcast. While no university list has been loaded, it reruns
     * checkLoginScreenModification, which shows the loading dialog and reads the stored login
     * again.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.net.check.broadcast")) {
                try {
                    if (universityAdapter == null) {
                        checkLoginScreenModification();
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }
    }

}
