/*
 * A form page on which a representative registers a new student and enrols them in the course
 * named by the "courseServerId" argument, above a list of the students enrolled that way. submit
 * checks the fields, builds the request parameters and starts the service from serviceClass
 * through callService; onServiceResult reads the answer, stores the student and the enrolment
 * locally with saveEnrolled, clears the form and calls loadScreen. loadScreen rebuilds the list
 * from enrolled_student joined with enroll_student_course for this course. emailOnly and
 * serviceClass return fixed values here; overriding them changes which fields show, which
 * parameters are sent and which service runs.
 */
package com.talbevel.app.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.RegisterEnrollSyncService;
import com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity;
import com.talbevel.app.uilib.TalbevelAccountRowAdapter;
import com.talbevel.app.uilib.TalbevelAccountScreen;
import com.talbevel.app.util.ApplicationUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

// Representative page "Register & Enroll Student" (RegistrationPagerAdapter): a new student's details go to the web service, which makes the account and enrols it in the representative's course (local_melimucourse_register_and_enroll); the students enrolled this way are listed (enrolled_student, enroll_student_course).
public class TalbevelRegisterEnrollStudentRepresentative extends TalbevelAccountScreen {

    public EditText firstNameView;
    public EditText lastNameView;
    public EditText emailView;
    public EditText mobileView;
    public TextView errorView;
    public ProgressBar progressBar;
    public Button submitButton;
    public RecyclerView enrolledList;

    public TalbevelRegisterEnrollStudentRepresentative() {
    }

    public static TalbevelRegisterEnrollStudentRepresentative newInstance(String fragmentName, Bundle parameters) {
        TalbevelRegisterEnrollStudentRepresentative fragment = new TalbevelRegisterEnrollStudentRepresentative();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    /** A page keeps the invitation screen's header. */
    @Override
    public String getHeaderText() {
        // Null here, as opposed to the title other account screens return.
        return null;
    }

    public String courseId() {
        // The same course id goes into the request, the stored enrolment and the list query.
        return arg("courseServerId");
    }

    /** Only the e-mail is asked (the search page: the student has an account). */
    public boolean emailOnly() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(getActivity());
        View view = inflater.inflate(R.layout.account_register_student, container, false);
        firstNameView = view.findViewById(R.id.account_register_first_name);
        lastNameView = view.findViewById(R.id.account_register_last_name);
        emailView = view.findViewById(R.id.account_register_email);
        mobileView = view.findViewById(R.id.account_register_mobile);
        errorView = view.findViewById(R.id.account_register_error);
        progressBar = view.findViewById(R.id.account_register_progress);
        submitButton = view.findViewById(R.id.account_register_submit);
        enrolledList = view.findViewById(R.id.account_register_list);
        enrolledList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // In e-mail-only mode the name and mobile fields are hidden, and submit neither checks nor
        // sends them.
        int shown = emailOnly() ? View.GONE : View.VISIBLE;
        firstNameView.setVisibility(shown);
        lastNameView.setVisibility(shown);
        mobileView.setVisibility(shown);
        submitButton.setText(emailOnly() ? R.string.acct_search_enrol : R.string.acct_register_enrol);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    public String text(EditText view) {
        // Trimmed, so a field of only spaces counts as empty.
        return view.getText().toString().trim();
    }

    public void submit() {
        // Checks stop at the first failure; the mobile number is never required.
        if (!emailOnly() && (text(firstNameView).isEmpty() || text(lastNameView).isEmpty())) {
            showError(getString(R.string.acct_signup_name_missing));
            return;
        }
        // The e-mail is checked in both modes.
        if (!Patterns.EMAIL_ADDRESS.matcher(text(emailView)).matches()) {
            showError(getString(R.string.Validator_EMAIL));
            return;
        }
        // Final so the anonymous setup callback can pass it on.
        final HashMap<String, String> params = new HashMap<>();
        params.put("email", text(emailView));
        params.put("courseid", courseId());
        if (!emailOnly()) {
            params.put("firstname", text(firstNameView));
            params.put("lastname", text(lastNameView));
            params.put("mobile", text(mobileView));
        }
        // The service is cast to SyncNetworkBaseActivity, so serviceClass must return a subclass
        // of it; a null call is shown as having no connection.
        INetworkService call = callService(serviceClass(), new ServiceSetup() {
            @Override
            public void prepare(INetworkService service) {
                ((SyncNetworkBaseActivity) service).setInputParameters(params);
            }
        });
        if (call == null) {
            showError(getString(R.string.NOT_INTERNET_CONN));
            return;
        }
        // Clears an earlier message; the button stays disabled until onServiceResult, so a second
        // tap cannot start another request meanwhile.
        showError(null);
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
    }

    public Class<?> serviceClass() {
        return RegisterEnrollSyncService.class;
    }

    public void showError(String error) {
        errorView.setText(error);
        errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        // Progress and the button are reset on success and on failure alike.
        progressBar.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        // Success needs both ok and a parsed answer.
        JSONObject answer = TalbevelSignUpFragment.answer(((SyncNetworkBaseActivity) service).serviceResponse);
        if (ok && answer != null) {
            // The student id is the answer's "userid", else the typed e-mail; this runs before the
            // fields are cleared because saveEnrolled reads them.
            saveEnrolled(answer.optString("userid", text(emailView)));
            Toast.makeText(getActivity(), answer.optString("message", getString(R.string.acct_register_done)), Toast.LENGTH_LONG).show();
            firstNameView.setText("");
            lastNameView.setText("");
            emailView.setText("");
            mobileView.setText("");
            // Reloads so the saved student appears in the list.
            loadScreen();
        } else {
            // The server's message is shown when present, else the generic text; the typed fields
            // stay for another try.
            showError(answer != null && !answer.optString("message").isEmpty() ? answer.optString("message")
                    : getString(R.string.acct_register_failed));
        }
    }

    /** The student enrolled by this representative is kept for the list. */
    public void saveEnrolled(String studentId) {
        try {
            // Each table is upserted: update by key, insert only when no row changed, so enrolling
            // the same student again updates instead of adding a duplicate.
            DBAdapter db = DBAdapter.getInstance2(getActivity());
            ContentValues student = new ContentValues();
            student.put("studentId", studentId);
            student.put("firstName", text(firstNameView));
            student.put("lastname", text(lastNameView));
            student.put("email", text(emailView));
            student.put("mobile", text(mobileView));
            student.put("timestamp", ApplicationUtil.getCurrentUnixTime());
            if (db.updateRows("enrolled_student", student, "studentId=?", new String[]{studentId}) < 1) {
                db.insertRow("enrolled_student", null, student);
            }
            ContentValues enrolment = new ContentValues();
            enrolment.put("studentId", studentId);
            enrolment.put("enroll_courseId", courseId());
            enrolment.put("enrollmentDate", ApplicationUtil.getCurrentUnixTime());
            enrolment.put("enrollmentStatus", "enrolled");
            // The current user is stored as representative; loadScreen filters on it.
            enrolment.put("representative", ApplicationUtil.userId);
            if (db.updateRows("enroll_student_course", enrolment, "studentId=? and enroll_courseId=?", new String[]{studentId, courseId()}) < 1) {
                db.insertRow("enroll_student_course", null, enrolment);
            }
        } catch (Exception e) {
            // A database failure is only logged; the toast and the reload in onServiceResult still
            // follow.
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** The students enrolled in the course by this representative. */
    @Override
    public void loadScreen() {
        // Null before onCreateView, so calls made earlier do nothing.
        if (enrolledList == null) {
            return;
        }
        ArrayList<TalbevelAccountRowAdapter.Row> shown = new ArrayList<>();
        // Only students whose enrolment in this course has this user or no one as representative;
        // grouping by studentId gives one line per student, newest enrolment first.
        for (ArrayList<String> student : rows("select s.firstName, s.lastname, s.email, c.enrollmentDate from enroll_student_course c"
                + " join enrolled_student s on s.studentId=c.studentId where c.enroll_courseId=? and (c.representative=?"
                + " or c.representative is null) group by c.studentId order by c.enrollmentDate desc", courseId(), ApplicationUtil.userId)) {
            // Null name parts become empty and the result is trimmed; when both are empty the
            // e-mail is used as the title.
            String name = ((student.get(0) == null ? "" : student.get(0)) + " " + (student.get(1) == null ? "" : student.get(1))).trim();
            // A date of 0 or less leaves the third field null.
            long date = (long) number(student.get(3), 0);
            shown.add(new TalbevelAccountRowAdapter.Row(name.isEmpty() ? student.get(2) : name, student.get(2),
                    date > 0 ? ApplicationUtil.getDateFromTime(date) : null));
        }
        enrolledList.setAdapter(new TalbevelAccountRowAdapter(shown, null));
    }
}
