/*
 * Builds a course catalogue from web calls, one per shown category, merging the answers by course
 * id. A horizontal category picker is filled from the local pro_course_category_list table, and
 * the category sync is started once if that table is empty. Opened with a categoryId, the screen
 * hides the picker and asks only for that category. A course tap opens the topics of an enrolled
 * course; otherwise it fetches the course detail and shows a dialog whose button, or a session's
 * button, enrols in a free course or sends a paid one to payment. All answers arrive in
 * onServiceResult, matched against the stored call objects.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbevel.app.adapter.ProCourseAdapter;
import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.bean.ProCourseDetailDTO;
import com.talbevel.app.bean.ProCourseListDto;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.interfaces.CourseCategoryCheckListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.OrganisationalCourseEnrollAll;
import com.talbevel.app.sync.syncmanager.ProCourseCatSyncService;
import com.talbevel.app.sync.syncmanager.ProCourseDetailSyncService;
import com.talbevel.app.sync.syncmanager.ProfessionalCourseSyncService;
import com.talbevel.app.uilib.TalbevelAccountScreen;
import com.talbevel.app.util.ApplicationUtil;

import app.ui.ProCourseCategoryAdapter;
import app.ui.ProCourseSessionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

// Professional course catalogue (drawer "Professional Course List", the ESP start screen, an organisation's category): the courses of the web service by category; a free course is enrolled in here, a paid one goes to the web service's payment page (TalbevelThankyouCourseSearchPayment), an enrolled one opens its topics.
public class TalbevelProCourseListFragment extends TalbevelAccountScreen
        implements ProCourseAdapter.OnEnrollClickListener, CourseCategoryCheckListener, ProCourseSessionAdapter.SessionActionListener {

    /**
     * The picker is hidden when there are no categories or when the screen is fixed to one
     * category.
     */
    public RecyclerView categoryList;
    /**
     * showCategories replaces this list rather than clearing it; the selected flag on its entries
     * drives shownCategories.
     */
    public ArrayList<CategoryListProCourseDto> categories = new ArrayList<>();
    /** The courses shown, by course id (several category calls are merged). */
    public final LinkedHashMap<String, ProfessionalCourseDTO> courses = new LinkedHashMap<>();
    /** Category ids the catalogue calls still running belong to. */
    public final HashMap<INetworkService, String> courseCalls = new HashMap<>();
    /**
     * Each of these holds the pending request of its kind; onServiceResult compares against them
     * and sets them back to null when the answer arrives.
     */
    public INetworkService categoryCall;
    public INetworkService enrolCall;
    public INetworkService detailCall;
    /**
     * The course being viewed or enrolled in. The detail answer, a session enrolment and the
     * enrolled toast all read it, so a second tap replaces it.
     */
    public ProfessionalCourseDTO enrolCourse;
    /**
     * Kept so that the dialog's own button and a session's enrol tap can close it.
     */
    public AlertDialog detailDialog;
    /**
     * True after the first loadScreen; later calls only rebind the picker and keep the courses
     * already loaded.
     */
    public boolean loaded;

    public TalbevelProCourseListFragment() {
    }

    public static TalbevelProCourseListFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelProCourseListFragment fragment = new TalbevelProCourseListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return TextUtils.isEmpty(arg("categoryName")) ? label("professional_course", getString(R.string.acct_pro_courses))
                : arg("categoryName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateListScreen(inflater, container);
        // The picker is created in code and appended to the top layout that the list screen
        // inflates.
        categoryList = new RecyclerView(getActivity());
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        topLayout.addView(categoryList);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Professional Course List", "Home Screen", "", "", "view_screen");
    }

    /** The categories stored by the category sync (fetched first when none is stored), then the courses. */
    @Override
    public void loadScreen() {
        if (loaded) {
            // back to the screen: its category choice comes back with the view (the courses with the list)
            categoryList.setAdapter(new ProCourseCategoryAdapter(getActivity(), categories, this));
            // Uses the same hiding rule as the first load: no stored categories, or a screen fixed
            // to one category.
            categoryList.setVisibility(categories.isEmpty() || !TextUtils.isEmpty(arg("categoryId")) ? View.GONE : View.VISIBLE);
            return;
        }
        loaded = true;
        // A fixed category skips the picker and the category sync entirely.
        if (!TextUtils.isEmpty(arg("categoryId"))) {
            categoryList.setVisibility(View.GONE);
            loadCourses();
            return;
        }
        showCategories();
        // The category sync starts only when the local table gives nothing, and its answer reruns
        // showCategories. Courses are requested at once; with nothing ticked, that means all
        // categories ("0").
        if (categories.isEmpty()) {
            categoryCall = callService(ProCourseCatSyncService.class, null);
        }
        loadCourses();
    }

    public void showCategories() {
        categories = new ArrayList<>();
        // A null cat_visible counts as visible, and only '0' hides a category; rows are ordered by
        // depth, then by name.
        for (ArrayList<String> row : rows("select cat_server_id, cat_name, cat_short_name from pro_course_category_list"
                + " where ifnull(cat_visible,'1')!='0' order by cat_depth, cat_name")) {
            CategoryListProCourseDto category = new CategoryListProCourseDto();
            category.serverId = row.get(0);
            category.name = row.get(1);
            category.shortName = row.get(2);
            categories.add(category);
        }
        categoryList.setAdapter(new ProCourseCategoryAdapter(getActivity(), categories, this));
        categoryList.setVisibility(categories.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The categories whose courses are shown: the one the screen was opened for, the ticked ones, else all ("0"). */
    public ArrayList<String> shownCategories() {
        ArrayList<String> ids = new ArrayList<>();
        // Example: opened with categoryId 12, the result is [12] whatever is ticked; with nothing
        // fixed and ticks on 3 and 7, it is [3, 7]; with no ticks, it is ["0"].
        if (!TextUtils.isEmpty(arg("categoryId"))) {
            ids.add(arg("categoryId"));
            return ids;
        }
        for (CategoryListProCourseDto category : categories) {
            if (category.selected) {
                ids.add(category.serverId);
            }
        }
        if (ids.isEmpty()) {
            ids.add("0");
        }
        return ids;
    }

    /** Asks the web service for the courses of the shown categories. */
    public void loadCourses() {
        // Clearing both maps first drops the results of earlier calls: an answer from a call no
        // longer in courseCalls matches no branch in onServiceResult and is ignored.
        courses.clear();
        courseCalls.clear();
        for (final String categoryId : shownCategories()) {
            INetworkService call = callService(ProfessionalCourseSyncService.class, new ServiceSetup() {
                @Override
                public void prepare(INetworkService service) {
                    service.setEntityID(categoryId);
                }
            });
            // Calls that do not start are left out; if none starts, the offline text is shown at
            // once.
            if (call != null) {
                courseCalls.put(call, categoryId);
            }
        }
        showProgress(!courseCalls.isEmpty());
        if (courseCalls.isEmpty()) {
            showCourses(getString(R.string.acct_catalogue_offline));
        }
    }

    public void showCourses(String emptyText) {
        // The values come in the order in which answers first brought each course id, so a course
        // returned by two category calls appears only once.
        showList(new ProCourseAdapter(getActivity(), new ArrayList<>(courses.values()), this), emptyText);
    }

    @Override
    public void onCategoryCheckChanged(CategoryListProCourseDto category, boolean isChecked) {
        // Any tick change restarts the whole course load for the new selection.
        loadCourses();
    }

    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        // The service is compared against the stored call objects; a service matching none of them
        // is ignored.
        if (service == categoryCall) {
            categoryCall = null;
            showCategories();
        } else if (courseCalls.remove(service) != null) {
            Object answer = ((ProfessionalCourseSyncService) service).serviceResponse;
            if (ok && answer instanceof ProCourseListDto && ((ProCourseListDto) answer).professionalCourses != null) {
                for (ProfessionalCourseDTO course : ((ProCourseListDto) answer).professionalCourses) {
                    courses.put(course.courseId, course);
                }
            }
            // The spinner stays while any category call is pending, and the list is redrawn after
            // each answer so courses appear as they arrive.
            showProgress(!courseCalls.isEmpty());
            showCourses(getString(ok ? R.string.acct_no_catalogue : R.string.acct_catalogue_failed));
        } else if (service == detailCall) {
            detailCall = null;
            showProgress(false);
            Object answer = ((ProCourseDetailSyncService) service).serviceResponse;
            // A failed or unexpected detail answer still opens the dialog, built from the list
            // row's own fields.
            showDetail(enrolCourse, ok && answer instanceof ProCourseDetailDTO ? (ProCourseDetailDTO) answer : null);
        } else if (service == enrolCall) {
            enrolCall = null;
            showProgress(false);
            enrolled(enrolCourse, ok);
        }
    }

    /**
     * A course row or its enrol button: an enrolled course opens its topics; otherwise its detail (sessions, fee)
     * is shown with the way in: enrol (free) or pay (paid).
     */
    @Override
    public void onEnrollClick(final ProfessionalCourseDTO course) {
        // Stored first so that the detail answer and the session taps in the dialog know which
        // course is meant.
        enrolCourse = course;
        if (isEnrolled(course)) {
            openTopics(course.courseId);
            return;
        }
        detailCall = callService(ProCourseDetailSyncService.class, new ServiceSetup() {
            @Override
            public void prepare(INetworkService service) {
                HashMap<String, String> params = new HashMap<>();
                params.put("courseid", course.courseId);
                // A course without a category is sent with categoryid "0".
                params.put("categoryid", course.categoryId == null ? "0" : course.categoryId);
                ((ProCourseDetailSyncService) service).setInputParameters(params);
            }
        });
        if (detailCall != null) {
            showProgress(true);
        } else {
            // With no call started, the dialog is shown at once from the row data.
            showDetail(course, null);
        }
    }

    public static boolean isEnrolled(ProfessionalCourseDTO course) {
        // Accepts "true" or "yes" in any case, or exactly "1"; null or any other value counts as
        // not enrolled.
        return "true".equalsIgnoreCase(course.isEnrolled) || "1".equals(course.isEnrolled) || "yes".equalsIgnoreCase(course.isEnrolled);
    }

    public static boolean isPaidCourse(ProfessionalCourseDTO course) {
        // A course is paid when isPaid is "yes" or feeType is "paid", case ignored; either one is
        // enough.
        return "yes".equalsIgnoreCase(course.isPaid) || "paid".equalsIgnoreCase(course.feeType);
    }

    /** The course detail dialog: description, teacher, sessions and the enrol or pay button. */
    public void showDetail(final ProfessionalCourseDTO course, ProCourseDetailDTO detail) {
        if (!isAdded()) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.account_course_detail, null);
        TextView text = view.findViewById(R.id.account_course_detail_text);
        RecyclerView sessions = view.findViewById(R.id.account_course_detail_sessions);
        Button action = view.findViewById(R.id.account_course_detail_action);
        StringBuilder html = new StringBuilder();
        // Only the first detail entry is used; without it, the category, teacher and description
        // fall back to the list row's fields.
        ProCourseDetailDTO.ProCourseDetail info = detail != null && detail.details != null && !detail.details.isEmpty()
                ? detail.details.get(0) : null;
        appendHtml(html, R.string.acct_course_category, info != null ? info.categoryName : course.categoryName);
        appendHtml(html, R.string.acct_course_organisation, course.organizationName);
        appendHtml(html, R.string.acct_course_teacher, info != null ? info.teacherName : course.featuredTeacherName);
        if (isPaidCourse(course)) {
            // Example: currency "USD" and fee "50" give "USD 50"; a null part is left out.
            appendHtml(html, R.string.acct_course_fee, (course.courseCurrency == null ? "" : course.courseCurrency + " ")
                    + (course.courseFee == null ? "" : course.courseFee));
        }
        // Dates appear only for a positive start time; an end time of zero or less leaves only the
        // start.
        if (info != null && info.startDate > 0) {
            appendHtml(html, R.string.acct_course_dates, ApplicationUtil.getDateFromTime(info.startDate)
                    + (info.endDate > 0 ? " - " + ApplicationUtil.getDateFromTime(info.endDate) : ""));
        }
        String description = info != null && !TextUtils.isEmpty(info.courseDescription) ? info.courseDescription : course.summary;
        if (!TextUtils.isEmpty(description)) {
            // The description is appended as HTML, unlike the other lines, which appendHtml
            // escapes.
            html.append("<br/>").append(description);
        }
        text.setText(Html.fromHtml(html.toString()));
        if (detail != null && detail.sessions != null && !detail.sessions.isEmpty()) {
            sessions.setLayoutManager(new LinearLayoutManager(getActivity()));
            // This fragment is the session adapter's listener, so a session's enrol tap comes back
            // through onEnrollClick for sessions.
            sessions.setAdapter(new ProCourseSessionAdapter(getActivity(), detail.sessions, this));
        } else {
            sessions.setVisibility(View.GONE);
        }
        // The button text follows the same paid test that enrol uses to choose between payment and
        // direct enrolment.
        action.setText(isPaidCourse(course) ? R.string.acct_pay_and_enrol : R.string.acct_enrol);
        detailDialog = new AlertDialog.Builder(getActivity()).setTitle(course.fullName).setView(view)
                .setNegativeButton(android.R.string.cancel, null).show();
        // The button closes the dialog and enrols in the whole course by its course id.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
                enrol(course, course.courseId);
            }
        });
    }

    private void appendHtml(StringBuilder html, int format, String value) {
        // Empty values and the literal text "null" are skipped; the formatted line is HTML-escaped
        // before the line break is added, so the value shows as written.
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            html.append(TextUtils.htmlEncode(getString(format, value))).append("<br/>");
        }
    }

    /** A session of the course: enrolment in that session. */
    @Override
    public void onEnrollClick(ProCourseDetailDTO.ProCourseSession session) {
        // Closes the course dialog and enrols in the chosen session by its session id; without a
        // stored course, nothing is enrolled.
        if (detailDialog != null) {
            detailDialog.dismiss();
        }
        if (enrolCourse != null) {
            enrol(enrolCourse, session.sessionId);
        }
    }

    @Override
    public void HeightChange(int position, int height) {
    }

    /**
     * A paid course goes to the web service's payment page; a free one (or free session) is enrolled in
     * through the web service (talbevel_enrol_enrol_all, type course).
     */
    public void enrol(ProfessionalCourseDTO course, final String courseId) {
        enrolCourse = course;
        // Paid courses never reach the enrol service from here; they go to the payment screen with
        // the course and the chosen course or session id.
        if (isPaidCourse(course)) {
            Bundle bundle = new Bundle();
            bundle.putString("From_login", "COURSE_LIST_PAYMENT");
            bundle.putString("COURSE_ID", courseId);
            bundle.putString("COURSE_NAME", course.fullName);
            bundle.putSerializable("enrollclikedpref", course);
            bundle.putString("previousFragment", "TalbevelProCourseListFragment");
            if (TextUtils.isEmpty(ApplicationUtil.accessToken)) {
                // not logged in yet (ESP start screen): the course is remembered and its payment opens after the login
                SharedPreferences preferences = getActivity().getSharedPreferences("enrollclikedpref", Context.MODE_PRIVATE);
                // The course is saved as JSON under the enrollclikedpref key in the preferences
                // file of the same name, and no payment screen is opened.
                preferences.edit().putString("enrollclikedpref", new Gson().toJson(course)).apply();
                Toast.makeText(getActivity(), R.string.acct_login_to_pay, Toast.LENGTH_LONG).show();
                return;
            }
            ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.newInstance("From_course", bundle),
                    (AppCompatActivity) getActivity());
            return;
        }
        // Free enrolment reuses the enrol-all service with module type "course" and the course or
        // session id as entity.
        enrolCall = callService(OrganisationalCourseEnrollAll.class, new ServiceSetup() {
            @Override
            public void prepare(INetworkService service) {
                service.setModuleType("course");
                service.setEntityID(courseId);
            }
        });
        if (enrolCall != null) {
            showProgress(true);
        } else {
            Toast.makeText(getActivity(), R.string.settings_dialog_msg, Toast.LENGTH_LONG).show();
        }
    }

    /** After an enrolment: the course list is asked again and the sync brings the course into "my courses". */
    public void enrolled(ProfessionalCourseDTO course, boolean ok) {
        if (ok) {
            // Success starts a sync and reloads the catalogue so the course's enrolled state can
            // change.
            Toast.makeText(getActivity(), getString(R.string.acct_enrolled, course.fullName), Toast.LENGTH_LONG).show();
            startSync();
            loadCourses();
        } else {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.acct_enrol_failed)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void openTopics(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("courserIdString", courseId);
        bundle.putString("fromActivty", "course");
        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelTopicListActivity", bundle);
    }
}
