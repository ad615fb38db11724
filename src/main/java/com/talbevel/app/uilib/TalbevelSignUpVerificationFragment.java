package com.talbevel.app.uilib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SignUpVerificationService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import org.json.JSONArray;
import org.json.JSONObject;

// Account verification after sign-up (the sign-up screen, or the mail's link SERVICE_URL/verification.php?verify1=<user id>&verify2=<code> that Home receives as VERIFY_URL): the code confirms the account (local_melimucourse_verification), then the user sets its password (local_melimucourse_Update8verification) and goes to the login.
public class TalbevelSignUpVerificationFragment extends TalbevelAccountScreen {

    public TextView messageView;
    public EditText emailView;
    public EditText codeView;
    public EditText passwordView;
    public EditText confirmView;
    public View codeLayout;
    public View passwordLayout;
    public ProgressBar progressBar;
    public TextView errorView;
    public String userId;
    public boolean verified;
    public boolean linkTried;

    public TalbevelSignUpVerificationFragment() {
    }

    public static TalbevelSignUpVerificationFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelSignUpVerificationFragment fragment = new TalbevelSignUpVerificationFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.acct_verify_header);
    }

    /** Shown before the login: Home's drawer and toolbar stay as the login screen left them. */
    @Override
    public int selectedFragmentNumber() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(getActivity());
        View view = inflater.inflate(R.layout.account_verification, container, false);
        messageView = view.findViewById(R.id.account_verify_message);
        emailView = view.findViewById(R.id.account_verify_email);
        codeView = view.findViewById(R.id.account_verify_code);
        passwordView = view.findViewById(R.id.account_verify_password);
        confirmView = view.findViewById(R.id.account_verify_password_confirm);
        codeLayout = view.findViewById(R.id.account_verify_code_layout);
        passwordLayout = view.findViewById(R.id.account_verify_password_layout);
        progressBar = view.findViewById(R.id.account_verify_progress);
        errorView = view.findViewById(R.id.account_verify_error);
        // The userid argument is the default; the link's verify1 overrides it.
        userId = arg("userid");
        String link = arg("VERIFY_URL");
        if (link != null) {
            Uri uri = Uri.parse(link);
            if (uri.getQueryParameter("verify1") != null) {
                userId = uri.getQueryParameter("verify1");
            }
            if (uri.getQueryParameter("verify2") != null) {
                codeView.setText(uri.getQueryParameter("verify2"));
            }
            if (uri.getQueryParameter("email") != null) {
                emailView.setText(uri.getQueryParameter("email"));
            }
        }
        // An explicit email argument overrides the link's email.
        if (arg("email") != null) {
            emailView.setText(arg("email"));
        }
        // The message names the address when one is known.
        messageView.setText(TextUtils.isEmpty(emailView.getText()) ? getString(R.string.acct_verify_intro)
                : getString(R.string.acct_verify_sent, emailView.getText().toString()));
        view.findViewById(R.id.account_verify_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
        view.findViewById(R.id.account_verify_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend call uses module type "signup" with an empty value, so the data
                // string is "<email>|".
                call("signup", "");
            }
        });
        view.findViewById(R.id.account_verify_set_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        });
        return view;
    }

    /** A link with its code is verified at once. */
    @Override
    public void loadScreen() {
        // linkTried makes the automatic check run at most once per fragment, and only for a link
        // that brought a code.
        if (!linkTried && arg("VERIFY_URL") != null && codeView.getText().length() > 0) {
            linkTried = true;
            verify();
        }
    }

    public String email() {
        return emailView.getText().toString().trim();
    }

    public void verify() {
        String code = codeView.getText().toString().trim();
        // A code is needed, plus either a user id or an email to find the account.
        if (code.isEmpty() || (TextUtils.isEmpty(userId) && email().isEmpty())) {
            showError(getString(R.string.acct_verify_code_missing));
            return;
        }
        call("signUpVerifiy", code);
    }

    public void setPassword() {
        String password = passwordView.getText().toString();
        // The length is checked first, so a short password fails even when both fields match.
        if (password.length() < 6) {
            showError(getString(R.string.acct_verify_password_short));
        } else if (!password.equals(confirmView.getText().toString())) {
            showError(getString(R.string.psswrdmismatchmsg));
        } else {
            call("signUpSetPassWord", password);
        }
    }

    /** One verification call (the module type picks it: verify, set password, resend the mail). */
    public void call(final String moduleType, final String value) {
        INetworkService service = callService(SignUpVerificationService.class, new ServiceSetup() {
            @Override
            public void prepare(INetworkService service) {
                service.setModuleType(moduleType);
                service.setEntityID(userId);
                service.setDataString(email() + "|" + value);
            }
        });
        // A null service counts as no connection, and the progress bar is not shown.
        if (service == null) {
            showError(getString(R.string.NOT_INTERNET_CONN));
            return;
        }
        // Any earlier error is cleared as the call starts.
        showError(null);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showError(String error) {
        errorView.setText(error);
        errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        progressBar.setVisibility(View.GONE);
        JSONObject answer = null;
        Object response = ((SignUpVerificationService) service).getServiceResponse();
        try {
            String text = response == null ? "" : response.toString().trim();
            // The reply may be a JSON array (its first object is used) or a single object. An
            // empty or unparsable reply leaves answer null, so the fallback messages are shown.
            answer = text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : text.isEmpty() ? null : new JSONObject(text);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        String message = answer != null ? answer.optString("message", null) : null;
        String moduleType = service.getModuleType();
        // A resend only shows a toast; it never changes the screen, whether or not it succeeds.
        if ("signup".equals(moduleType)) {
            Toast.makeText(getActivity(), ok ? getString(R.string.acct_verify_resent) : message != null ? message
                    : getString(R.string.acct_verify_failed), Toast.LENGTH_LONG).show();
        } else if (!ok) {
            showError(message != null ? message : getString(R.string.acct_verify_failed));
        } else if ("signUpVerifiy".equals(moduleType)) {
            verified = true;
            // The server's userid replaces the one from the link or argument for the set-password
            // call.
            if (answer != null && !TextUtils.isEmpty(answer.optString("userid"))) {
                userId = answer.optString("userid");
            }
            messageView.setText(R.string.acct_verify_done);
            // The code is hidden and the email locked, so the set-password call sends the same
            // email that was verified.
            codeLayout.setVisibility(View.GONE);
            emailView.setEnabled(false);
            passwordLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), R.string.acct_verify_password_set, Toast.LENGTH_LONG).show();
            goToLogin();
        }
    }

    /** The account is ready: Home opens the build's login screen (no one is logged in). */
    public void goToLogin() {
        ApplicationConstant.THIRD_PART_INVOKE = false;
        ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
        Intent intent = new Intent(getActivity(), Home.class);
        // CLEAR_TOP drops the activities above an existing Home. The current activity is then
        // finished so Back does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
