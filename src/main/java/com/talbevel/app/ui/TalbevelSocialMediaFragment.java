/*
 * Shows a screen where the user links Facebook, Twitter and LinkedIn accounts, with one button per
 * service that starts that SDK's login flow, plus a skip button that picks the next onboarding
 * screen from saved preferences. Each successful login stores its token in the configuration table
 * and the profile link in the local user row on a background thread, then posts to handlerSync.
 * handlerSync then starts another thread that queues an UpdateUserTask service with
 * SyncEventManager. Login results come back through onActivityResult, which hands them to the
 * Twitter client, the Facebook callback manager or the LinkedIn session manager. The FROM_LEFT
 * argument controls the analytics labels, the toolbar heading and whether skip is visible.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISession;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import app.sync.tasks.UpdateUserTask;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;

public class TalbevelSocialMediaFragment extends TalbevelModuleSearchImplActivity {
    /**
     * Set in onAttach by casting the host activity, so a host that does not implement GetSelected
     * fails there with a ClassCastException; onResume reports the screen through it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * The host activity, kept for dialogs, shared preferences and database updates, including
     * updates made from worker threads.
     */
    public Context context;
    public TextView twitterConnectProfile, facebookUserNametxt, linkedinConnect;
    public Button skipText;
    public CallbackManager mCallbackManager;
    public TwitterAuthClient authClient;
    /**
     * The fragment's arguments as given, or null when none were set; every FROM_LEFT check tests
     * for null first.
     */
    public Bundle socialBundle;
    /**
     * Assigned in onCreateView and handed to the Twitter client by AuthorizeNow, so it exists
     * before the Twitter button can be clicked.
     */
    public Callback<TwitterSession> twitterSessionCallback;
    /**
     * Receives message 0 or 1 from the save threads once local writes finish, and triggers the
     * server upload.
     */
    public Handler handlerSync;

    /**
     * Builds a ConfernceFollowSocialFragment rather than this class, nesting the caller's bundle
     * under "parameters" and the name under "fragmentname" in a fresh argument bundle.
     */
    public static ConfernceFollowSocialFragment newInstance(String fragmentName, Bundle b) {
        ConfernceFollowSocialFragment newfrag = new ConfernceFollowSocialFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", b);
        newfrag.setArguments(args);
        return newfrag;
    }

    @Override
    public boolean isBackTrue() {
        return super.isBackTrue();
    }

    @Override
    public boolean onBackPressedFragment() {
        return super.onBackPressedFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;//binding this variable to calling activity
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socialBundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.social_media_profile_layout, container, false);
        twitterConnectProfile = (TextView) view.findViewById(R.id.textView5);
         facebookUserNametxt = (TextView) view.findViewById(R.id.facebookUserNametxt);
        linkedinConnect = view.findViewById(R.id.linkedinConnect);
        skipText = view.findViewById(R.id.skip);

        // Created with the view because onActivityResult calls it for every non-Twitter result,
        // and the Facebook callback below is registered against this instance.
        mCallbackManager = CallbackManager.Factory.create();

        // A non-empty theme string goes through Color.parseColor, which throws
        // IllegalArgumentException on a malformed value; an empty string falls back to the green
        // resource colour for all four controls.
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {

            skipText.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            twitterConnectProfile.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            facebookUserNametxt.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            linkedinConnect.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));

        } else {
            skipText.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            twitterConnectProfile.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            facebookUserNametxt.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            linkedinConnect.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));

        }

        final LoginManager loginManager = LoginManager.getInstance();

        final CallbackManager callbackManager = mCallbackManager;
        FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // The profile link is built from the Facebook user id, not from a name, so it
                // stays valid for any account.
                String accessToken = loginResult.getAccessToken().getToken();
                String userId = loginResult.getAccessToken().getUserId();
                String profileUrl = "https://www.facebook.com/" + userId;
                updateUserProfileFB(accessToken, profileUrl);

                // Shown as soon as the save thread is started, so the dialog does not wait for the
                // database write or the sync.
                ApplicationUtil.showAlertDialog(context, ApplicationUtil.getLabelString(R.string.facebook_success_msg, new String[]{"conforganizer"}, 1)).show();

            }

            @Override
            public void onCancel() {
                // Cancelling only shows a toast; nothing is stored and no sync is queued.
                Toast.makeText(getActivity(), "Login Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.facebook_failure_msg)).show();
            }
        };

        // Only results passed into mCallbackManager.onActivityResult reach this callback, which is
        // why onActivityResult forwards them.
        loginManager.registerCallback(callbackManager, callback);

        facebookUserNametxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from this fragment, so the login result comes back through its
                // onActivityResult and then the callback registered above.
                LoginManager.getInstance().logInWithReadPermissions(TalbevelSocialMediaFragment.this, Arrays.asList("public_profile", "user_friends"));


                // The comparison ignores case, so "yes" and "YES" both count as the left-menu
                // path; a missing key or missing bundle is labelled Profile Edit.
                if (socialBundle != null && socialBundle.containsKey("FROM_LEFT") && socialBundle.getString("FROM_LEFT").equalsIgnoreCase("yes"))
                    sendAnalyticEventDataFireBase("Welcome Screen ", "Left Menu", "Facebook login", "", "action_performed");
                else
                    sendAnalyticEventDataFireBase("Welcome Screen ", "Profile Edit", "Facebook login", "", "action_performed");

            }
        });
        twitterConnectProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Twitter authorization; the outcome arrives through onActivityResult and
                // then twitterSessionCallback.
                AuthorizeNow();

                if (socialBundle != null && socialBundle.containsKey("FROM_LEFT") && socialBundle.getString("FROM_LEFT").equalsIgnoreCase("yes"))
                    sendAnalyticEventDataFireBase("Welcome Screen ", "Left Menu", "Twitter login", "", "action_performed");

                else
                    sendAnalyticEventDataFireBase("Welcome Screen ", "Profile Edit", "Twitter login", "", "action_performed");


            }
        });

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves this screen for whichever onboarding step the stored preferences say is
                // still pending.
                dynamicNextScreenNavigation();

            }
        });


        twitterSessionCallback = new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {

                try {


                    TwitterAuthToken authToken = result.data.getAuthToken();
                    // Only starting the save thread and showing the dialog are inside this try;
                    // errors during the save itself are caught on that thread.
                    updateUserProfile(result);
                    ApplicationUtil.showAlertDialog(context, ApplicationUtil.getLabelString(R.string.twitter_success_msg, new String[]{"conforganizer"}, 1)).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(TwitterException exception) {
                // A failed Twitter login stores nothing and queues no sync.
                ApplicationUtil.showAlertDialog(context, getString(R.string.twitter_failure_msg)).show();
            }


        };

        linkedinConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Requests the profile and share scopes from buildScope; on success the token is
                // saved first and the profile is fetched next, and each of these runs on its own
                // thread.
                LISessionManager.getInstance(getActivity().getApplication()).init(getActivity(), buildScope(), new AuthListener() {
                    @Override
                    public void onAuthSuccess() {
                        LISessionManager sessionManager = LISessionManager.getInstance(getActivity().getApplicationContext());
                        LISession session = sessionManager.getSession();
                        // The string form of the session's access token object is what gets stored
                        // in the configuration table.
                        String accessToken = session.getAccessToken().toString();
                        updateLinkedIn(accessToken);
                        // This fetch makes the second write, the user row's linkedin column, and
                        // is the only LinkedIn step that queues a server sync.
                        getUserProfileLinkedIn();

                        ApplicationUtil.showAlertDialog(context, ApplicationUtil.getLabelString(R.string.linkedIn_success_msg, new String[]{"conforganizer"}, 1)).show();

                    }

                    @Override
                    public void onAuthError(LIAuthError error) {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.linkedIn_failure_msg)).show();
                    }
                }, true);

            }


        });


        // Built without an explicit Looper, so it binds to the thread running onCreateView, the
        // main thread, and handleMessage runs there. Codes 0 and 1 both start the same upload,
        // other codes are ignored, and returning false marks the message as unhandled by the
        // callback.
        handlerSync = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:

                        sendUpdatedInfoToServer();
                        break;
                    case 1:

                        sendUpdatedInfoToServer();
                        break;

                }
                return false;
            }
        });
        return view;
    }

    private void dynamicNextScreenNavigation()
    {
        // Stored flags default to 1 when absent, so a fresh install goes to the welcome screen
        // first.
        SharedPreferences SP = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        //1 means , no login to the option,2 means login to that option
        int welcomePref = SP.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
        int sponsorPref = SP.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);

        // The steps go in a fixed order: welcome, then sponsors, then session format. For example,
        // welcome=2 and sponsor=1 opens the sponsor list, and both at 2 opens SessionFormatCourse.
        if (welcomePref != 2) {

            ApplicationUtil.openClass(TalbevelConferenceWelcomeFragment.newInstance("FromSocial", null), ((AppCompatActivity) getActivity()));

        } else {
            if (sponsorPref != 2) {
                Bundle b = new Bundle();

                b.putString("FROM_WELCOME", "YES");
                b.putString("previousfragment", "Welcome Screen");
                ApplicationUtil.openClass(TalbevelConferenceSponsorList.newInstance("FromSocial", null), ((AppCompatActivity) getActivity()));

            } else {
                ApplicationUtil.openClass(SessionFormatCourse.newInstance("FromSponsor", null), ((AppCompatActivity) getActivity()));


            }

        }
    }

    /**
     * Saves the LinkedIn token under linkedIn_login_token on a worker thread; any failure is only
     * printed and no sync follows from here.
     */
    private void updateLinkedIn(final String accessToken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity userEntity = new UserEntity();
                    ContentValues values = new ContentValues();
                    values.put("value", accessToken);
                    userEntity.updateConfigurationDataInDB(values, "linkedIn_login_token");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();

    }


    private void updateUserProfile(final Result<TwitterSession> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Token and secret come from the SDK's active session rather than from result;
                    // if there is no active session the resulting exception is caught and nothing
                    // is stored or synced.
                    TwitterAuthToken authToken = TwitterCore.getInstance().getSessionManager().getActiveSession().getAuthToken();
                    String token = authToken.token;
                    String secret = authToken.secret;

                    UserEntity userEntity = new UserEntity();
                    ContentValues values = new ContentValues();
                    values.put("value", token);
                    userEntity.updateConfigurationDataInDB(values, "twitter_login_token");

                    ContentValues values1 = new ContentValues();
                    values1.put("value", secret);
                    userEntity.updateConfigurationDataInDB(values1, "twitter_login_secret_key");

                    ContentValues data = new ContentValues();
                    // The profile link is the Twitter site root plus the account's user name from
                    // the login result.
                    String twitterProfile = "https://twitter.com/" + result.data.getUserName();
                    data.put("twitter", twitterProfile);
                    // Updates only the twitter column of the user row whose user_server_id equals
                    // ApplicationUtil.userId; the id is quoted into the where clause and no
                    // arguments array is passed.
                    ApplicationUtil.getInstance().updateDataInDB("user", data, context, " user_server_id='" + ApplicationUtil.userId + "' ", null);
                    // Sent after all three writes, so the queued upload sees the new token, secret
                    // and profile link.
                    handlerSync.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();

    }

    /**
     * Runs the Facebook writes off the main thread; the outer try only covers creating and
     * starting the thread.
     */
    private void updateUserProfileFB(final String token, final String profileUrl) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        UserEntity userEntity = new UserEntity();
                        ContentValues values = new ContentValues();
                        values.put("value", token);
                        userEntity.updateConfigurationDataInDB(values, "facebook_login_token");
                        ContentValues data = new ContentValues();
                        data.put("facebook", profileUrl);
                        // Writes the link into the facebook column of the current user's row,
                        // matched the same way as the Twitter update.
                        ApplicationUtil.getInstance().updateDataInDB("user", data, context, " user_server_id='" + ApplicationUtil.userId + "' ", null);
                        // Code 1 is handled the same as 0; it only marks that the Facebook path
                        // sent it.
                        handlerSync.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Defines the scope of access the app needs from the member: the basic profile
     * and sharing content to LinkedIn on the member's behalf.
     *
     * @return Scope
     */
    public static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.W_SHARE);
    }


    /**
     * Calls the LinkedIn profile endpoint from a new thread, and the response arrives in the
     * listener. Only a response containing siteStandardProfileRequest.url is written and synced; a
     * missing field throws JSONException, which is swallowed, and API errors are ignored.
     */
    private void getUserProfileLinkedIn() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // getActivity is read from the worker thread, so this needs the fragment to still
                // be attached when the thread runs.
                APIHelper apiHelper = APIHelper.getInstance(getActivity().getApplicationContext());
                String url = "https://api.linkedin.com/v1/people/~";

                apiHelper.getRequest(getActivity(), url, new ApiListener() {
                    @Override
                    public void onApiSuccess(ApiResponse apiResponse) {

                        try {
                            JSONObject s = apiResponse.getResponseDataAsJson();
                            JSONObject object = s.getJSONObject("siteStandardProfileRequest");
                            String profileURL = object.get("url").toString();
                            ContentValues data = new ContentValues();
                            data.put("linkedin", profileURL);

                            ApplicationUtil.getInstance().updateDataInDB("user", data, context, " user_server_id='" + ApplicationUtil.userId + "' ", null);
                            handlerSync.sendEmptyMessage(0);


                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onApiError(LIApiError liApiError) {
                    }
                });
            }
        });
        t.start();
    }


    /**
     * Asks Twitter's account service to verify the session's credentials asynchronously and logs
     * the returned profile image URL; failures are ignored.
     */
    private void getUserProfile() {

        Call<User> call = TwitterCore.getInstance().getApiClient().getAccountService()
                .verifyCredentials(true, true, false);

        call.enqueue(new Callback<User>() {
            @Override
            public void success(Result<User> result) {
                Log.w("IMageUrl", result.data.profileImageUrl);
            }

            @Override
            public void failure(TwitterException exception) {
            }
        });

    }

    /**
     * Runs on a new thread so service creation and queueing stay off the main thread. The service
     * gets the fragment's current context and its input before being handed to SyncEventManager,
     * which performs the upload.
     */
    private void sendUpdatedInfoToServer() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                INetworkService service = SyncManager.getInstance().createService(UpdateUserTask.class);
                if (service != null) {
                    service.setContext(TalbevelSocialMediaFragment.this.getContext());
                    service.setInput();
                }
                SyncEventManager.getInstance().addService(service);
            }
        }).start();

    }

    /**
     * Sends a fixed tweet through TweetUploadService using the active session's token; with no
     * active session the NullPointerException is caught inside the try and nothing is sent.
     */
    private void tweetNow() {
        final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

        try {
            Intent intent = new Intent(getActivity(), TweetUploadService.class);
            intent.putExtra("EXTRA_USER_TOKEN", session.getAuthToken());
            intent.putExtra("EXTRA_TWEET_TEXT", "talbevel is testing   #testtrends");
            getActivity().startService(intent);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Uses the one lazily created client, so the request code checked in onActivityResult matches
     * the one used here.
     */
    private void AuthorizeNow() {
            getTwitterAuthClient().authorize(getActivity(), twitterSessionCallback);
    }

    /**
     * Creates the client once, checking a second time inside a lock on TwitterLoginButton.class,
     * so concurrent first calls still get one instance.
     */
    public TwitterAuthClient getTwitterAuthClient() {
        if (authClient == null) {
            synchronized (TwitterLoginButton.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();

                }
            }
        }
        return authClient;
    }


    /**
     * Results matching the Twitter client's request code go to that client. Any other result is
     * offered to the Facebook callback manager, which returns true if it consumed it. Twitter
     * results and results Facebook did not consume also reach the LinkedIn session manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        } else {
            if (mCallbackManager.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        LISessionManager.getInstance(getActivity().getApplicationContext()).onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The left-menu path hides skip and sets the toolbar heading; any other entry shows skip
        // for the onboarding flow.
        if (socialBundle != null && socialBundle.containsKey("FROM_LEFT") && socialBundle.getString("FROM_LEFT").equalsIgnoreCase("yes")) {

            // The left-menu entry reports 169 to the host and the onboarding entry reports 166,
            // each with false.
            getSelected.getSelectedFragmentName(169, false);

            skipText.setVisibility(View.GONE);
            // The heading is looked up in the shared toolbar held by ApplicationUtil, not in this
            // fragment's view.
            SimpleAlphaAnimatedTextView heading = ((SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText));
            heading.setText(context.getResources().getString(R.string.follow_gbsn_social_header));

            sendAnalyticEventDataFireBase("Social Media ", "Left Menu", "", "", "view_screen");
        } else {

            getSelected.getSelectedFragmentName(166, false);

            skipText.setVisibility(View.VISIBLE);
            sendAnalyticEventDataFireBase("Social Media", "Profile Edit", "", "", "view_screen");


        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
