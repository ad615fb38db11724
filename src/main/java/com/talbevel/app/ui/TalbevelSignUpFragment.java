/*
 * Runs the student sign-up form and hands off to the verification screen. onCreateView fills the
 * country spinner from country_data, with a prompt at position 0, and wires the submit and "have a
 * code" actions. signUp validates the fields in a fixed order, builds a SignupDTO and starts
 * TalbevelSignupService through callService, and the answer comes back in onServiceResult. There,
 * answer normalises the response to one JSON object, and a status of "1" opens
 * TalbevelSignUpVerificationFragment through openVerification.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.TalbevelSignupService;
import com.talbevel.app.uilib.TalbevelAccountScreen;
import com.talbevel.app.uilib.TalbevelSignUpVerificationFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.LocaleHelper;

import app.core.common.model.SignupDTO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

// Student sign-up (the login screen's "Sign up", the ESP start chooser): name, e-mail, country, mobile and the terms go to the web service (local_melimucourse_student_signup), which mails a verification code; the verification screen then confirms the account and sets its password.
public class TalbevelSignUpFragment extends TalbevelAccountScreen {

    public EditText firstNameView;
    public EditText lastNameView;
    public EditText emailView;
    public EditText mobileView;
    public Spinner countryView;
    public CheckBox agreeView;
    public TextView errorView;
    public ProgressBar progressBar;
    public Button submitButton;
    /** country_data rows: short name, full name, phone code. */
    public ArrayList<ArrayList<String>> countries = new ArrayList<>();
    /**
     * Holds the call started by signUp, and stays null when callService could not start it.
     */
    public INetworkService signupCall;

    public TalbevelSignUpFragment() {
    }

    public static TalbevelSignUpFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelSignUpFragment fragment = new TalbevelSignUpFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.acct_signup);
    }

    /** Shown before the login: Home's drawer and toolbar stay as the login screen left them. */
    @Override
    public int selectedFragmentNumber() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(getActivity());
        View view = inflater.inflate(R.layout.account_signup, container, false);
        firstNameView = view.findViewById(R.id.account_signup_first_name);
        lastNameView = view.findViewById(R.id.account_signup_last_name);
        emailView = view.findViewById(R.id.account_signup_email);
        mobileView = view.findViewById(R.id.account_signup_mobile);
        countryView = view.findViewById(R.id.account_signup_country);
        agreeView = view.findViewById(R.id.account_signup_agree);
        errorView = view.findViewById(R.id.account_signup_error);
        progressBar = view.findViewById(R.id.account_signup_progress);
        submitButton = view.findViewById(R.id.account_signup_submit);
        // The rows are sorted by full name, and the spinner shows them one position later than
        // their index here, because position 0 holds the prompt.
        countries = rows("select country_short_name, country_full_name, country_code from country_data order by country_full_name");
        ArrayList<String> names = new ArrayList<>();
        names.add(getString(R.string.acct_signup_country));
        for (ArrayList<String> country : countries) {
            // A row with full name "Name" and phone code "44" shows as "Name (+44)".
            names.add(country.get(1) + " (+" + country.get(2) + ")");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countryView.setAdapter(adapter);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
        view.findViewById(R.id.account_signup_have_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path needs no sign-up call: it passes no user id and whatever e-mail is
                // typed, which may be empty.
                openVerification(null, emailView.getText().toString().trim());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Sign Up", "Login Screen", "", "", "view_screen");
    }

    public String text(EditText view) {
        return view.getText().toString().trim();
    }

    /** The form's checks, then the sign-up call. */
    public void signUp() {
        String error = null;
        // Only the first failing check is reported, in this order: names, e-mail, country, mobile,
        // terms.
        if (text(firstNameView).isEmpty() || text(lastNameView).isEmpty()) {
            error = getString(R.string.acct_signup_name_missing);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(text(emailView)).matches()) {
            error = getString(R.string.Validator_EMAIL);
        } else if (countryView.getSelectedItemPosition() <= 0 && !countries.isEmpty()) {
            error = getString(R.string.acct_signup_country_missing);
        } else if (!text(mobileView).isEmpty() && !text(mobileView).matches("[0-9 ]{6,15}")) {
            error = getString(R.string.acct_signup_mobile_invalid);
        } else if (!agreeView.isChecked()) {
            error = getString(R.string.accpetcheckboxtext);
        }
        if (error != null) {
            showError(error);
            return;
        }
        final SignupDTO signup = new SignupDTO();
        signup.firstName = text(firstNameView);
        signup.lastName = text(lastNameView);
        signup.email = text(emailView);
        // Subtracting one undoes the prompt offset: spinner position 3 reads countries index 2.
        // The result is -1 only when the prompt is still selected, which the checks allow only
        // with an empty list, and then both country fields are sent empty.
        int country = countryView.getSelectedItemPosition() - 1;
        signup.country = country >= 0 ? countries.get(country).get(0) : "";
        signup.countryCode = country >= 0 ? countries.get(country).get(2) : "";
        // Spaces are allowed while typing but removed before sending, so "555 1234" is sent as
        // "5551234".
        signup.mobileNo = text(mobileView).replace(" ", "");
        signup.lang = LocaleHelper.getLanguage(getActivity());
        signup.timeCreated = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        signup.agree = "1";
        // The consent time is the same Unix time as the creation time, taken once above.
        signup.agreeDate = signup.timeCreated;
        signup.source = "app";
        signup.medium = "android";
        signup.campaign = "";
        signup.imei = ApplicationUtil.fetchDeviceIMEI(getActivity());
        signup.organization = ApplicationConstant.ORGANIZATION;
        signup.firstAccess = "0";
        signupCall = callService(TalbevelSignupService.class, new ServiceSetup() {
            @Override
            public void prepare(INetworkService service) {
                service.setModuleType("signup");
                service.setEntityDTO(signup);
            }
        });
        // A null call is reported to the user as a missing internet connection.
        if (signupCall == null) {
            showError(getString(R.string.NOT_INTERNET_CONN));
            return;
        }
        // The button stays disabled until onServiceResult turns it back on, so a second tap cannot
        // start a second sign-up while one is running.
        showError(null);
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
    }

    public void showError(String error) {
        errorView.setText(error);
        errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }

    /** "1": the account is made and the code mailed, the verification screen opens; otherwise the server's message. */
    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        // Progress and the button are reset before the answer is examined, so every outcome leaves
        // the form usable again.
        progressBar.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        JSONObject answer = answer(((TalbevelSignupService) service).getServiceResponse());
        // A failed call and an unparsable answer both give the generic failure text. A parsed
        // answer without status "1" shows the server's message, or the generic text when it has
        // none.
        if (!ok || answer == null) {
            showError(getString(R.string.acct_signup_failed));
        } else if ("1".equals(answer.optString("status"))) {
            ApplicationUtil.isUserExist = false;
            // The e-mail is read from the field again rather than from the sent DTO; userid is
            // null when the answer lacks it.
            openVerification(answer.optString("userid", null), text(emailView));
        } else {
            showError(answer.optString("message", getString(R.string.acct_signup_failed)));
        }
    }

    /** The status object of an answer (an object, or the first of an array). */
    public static JSONObject answer(Object response) {
        // Handles both answer shapes: a text starting with "[" gives its first element, or null
        // for "[]"; any other text is parsed as an object. Parsing errors are logged and give
        // null.
        if (response == null) {
            return null;
        }
        try {
            String text = response.toString().trim();
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                return array.length() > 0 ? array.getJSONObject(0) : null;
            }
            return new JSONObject(text);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return null;
        }
    }

    public void openVerification(String userId, String email) {
        Bundle bundle = new Bundle();
        // The user id is left out when it is unknown, as on the "have a code" path, so the
        // verification screen gets only the e-mail.
        if (userId != null) {
            bundle.putString("userid", userId);
        }
        bundle.putString("email", email);
        // Records this screen as the one the verification was opened from.
        bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelSignUpFragment");
        ApplicationUtil.openClass(TalbevelSignUpVerificationFragment.newInstance("SignupVerification", bundle),
                (AppCompatActivity) getActivity());
    }
}
