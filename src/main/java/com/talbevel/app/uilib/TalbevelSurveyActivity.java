package com.talbevel.app.uilib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SurveyAdapter;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

// Surveys of the user's courses (drawer "Surveys"): open ones can be answered, answered ones reviewed, closed or answered ones removed from the list.
public class TalbevelSurveyActivity extends TalbevelModuleSearchImplActivity {

    /** Preferences holding the survey ids the user removed from the list, per user. */
    public static final String ARCHIVE_PREFS = "survey_archive";

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public RecyclerView surveyRecycler;
    public TextView statusText;
    public CustomAlphaAnimatedLinearLayout progressLayout;
    /**
     * One row per survey: 0 survey id, 1 course id, 2 name, 3 open time, 4 close time (0 = none),
     * 5 the response type label the parser stores ("Once", "Unlimited", ...), 6 the user's attempts (at least 1 when answers are stored), 7 course module id, 8 published (visible), 9 survey type,
     * 10 lock access ("false" = locked), 11 lock message.
     */
    public ArrayList<ArrayList<String>> surveyRows = new ArrayList<ArrayList<String>>();
    /** Ids of the listed surveys the user may remove (closed, or answered and answerable once). */
    public ArrayList<String> archivableIds = new ArrayList<String>();
    public String courseFilter;
    public String surveyFilter;
    public int viewMode = 0;
    /** Why the last checkSurveyDuedate refused: "closed" or "notopen". */
    public String dueState = "closed";
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public TalbevelSurveyActivity() {
    }

    public static TalbevelSurveyActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelSurveyActivity fragment = new TalbevelSurveyActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        if (bundle != null) {
            courseFilter = bundle.getString("courserIdString", bundle.getString("courseId"));
            surveyFilter = bundle.getString("surveyId", bundle.getString("surveyid"));
        }
        view = inflater.inflate(R.layout.learn_survey_list, container, false);
        surveyRecycler = view.findViewById(R.id.learnSurveyList);
        statusText = view.findViewById(R.id.learnSurveyStatus);
        progressLayout = view.findViewById(R.id.learnSurveyProgress);
        ((TextView) view.findViewById(R.id.learnSurveyTitle)).setText(screenTitle());
        surveyRecycler.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(1, true);
        }
        try {
            TextView header = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            header.setText(screenTitle());
            header.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        loadSurveys();
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
    }

    public String screenTitle() {
        String label = ModuleLabelSingleton.getModuleLabelHashMap().get("survey");
        return label != null && !label.isEmpty() ? label : getString(R.string.learn_surveys);
    }

    /** Reads the surveys on a worker thread and shows them. */
    public void loadSurveys() {
        progressLayout.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ArrayList<String>> rows = readSurveys();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSurveys(rows);
                    }
                });
            }
        }).start();
    }

    /**
     * The columns of a survey row (see surveyRows) from survey, survey_user and lock_module; ?1 is the user.
     */
    public static final String SURVEY_COLUMNS = "select s.questionnaire_survey_id, s.course_server_id, s.survey_name,"
            + " ifnull(s.start_time,0), ifnull(s.closed_time,0),"
            + " s.response_type,"
            + " max(ifnull((select max(su.my_attempt) from survey_user su where su.questionnaire_survey_id=s.questionnaire_survey_id"
            + " and su.user_id=?1),0), (select count(*)>0 from survey_answer sa where sa.survey_id=s.questionnaire_survey_id"
            + " and sa.user_id=?1)), s.course_module_id, s.visible, s.survey_type, loc.is_access, loc.lock_message"
            + " from survey s left join lock_module loc on loc.lock_server_id=s.questionnaire_survey_id and loc.module_name='questionnaire'";

    /** The surveys of the enrolled courses (or of the course / the survey the screen was opened for), not removed by the user. */
    public ArrayList<ArrayList<String>> readSurveys() {
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(ApplicationUtil.userId));
        StringBuilder where = new StringBuilder(" where s.visible=1");
        if (surveyFilter != null) {
            where.append(" and s.questionnaire_survey_id=?");
            args.add(surveyFilter);
        } else if (courseFilter != null && !courseFilter.equals("-1")) {
            where.append(" and s.course_server_id=?");
            args.add(courseFilter);
        } else {
            String[] ids = new CoursesEntity(context).getEnrolledCourseIds();
            if (ids.length == 0) {
                return new ArrayList<ArrayList<String>>();
            }
            where.append(" and s.course_server_id in (");
            for (int i = 0; i < ids.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(ids[i]);
            }
            where.append(")");
        }
        return selectSurveys(where.toString(), args);
    }

    /** Runs the survey select with a where clause, leaving out the surveys the user removed. */
    public ArrayList<ArrayList<String>> selectSurveys(String where, ArrayList<String> args) {
        ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
        try {
            Set<String> archived = archivedIds();
            for (ArrayList<String> row : DBAdapter.getInstance2(context).selectRows(SURVEY_COLUMNS + where
                    + " group by s.questionnaire_survey_id order by s.start_time desc", args.toArray(new String[0]))) {
                if (!archived.contains(row.get(0))) {
                    rows.add(row);
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return rows;
    }

    public void showSurveys(ArrayList<ArrayList<String>> rows) {
        if (view == null) {
            return;
        }
        progressLayout.setVisibility(View.GONE);
        surveyRows = rows;
        archivableIds = new ArrayList<String>();
        long now = ApplicationUtil.getCurrentUnixTime();
        for (ArrayList<String> row : rows) {
            long end = toLong(row.get(4));
            boolean answeredOnce = "once".equalsIgnoreCase(row.get(5)) && toLong(row.get(6)) > 0;
            if ((end > 0 && end < now) || answeredOnce) {
                archivableIds.add(row.get(0));
            }
        }
        statusText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        surveyRecycler.setAdapter(createAdapter());
    }

    public RecyclerView.Adapter createAdapter() {
        SurveyAdapter adapter = new SurveyAdapter(this, progressLayout, surveyRows, context, viewMode);
        adapter.archiveDataParallelArray = archivableIds;
        return adapter;
    }

    /**
     * Whether a survey may be answered now: "success"; "displayaAttemptQuesAlert" when a survey
     * answerable once was answered; otherwise it is closed or not open yet ("closed" / "notopen").
     */
    public String checkSurveyDuedate(String surveyId, String responseType, String endTime, String surveyName,
                                     String startDate, String endDate, String myAttempt) {
        long now = ApplicationUtil.getCurrentUnixTime();
        long start = 0;
        for (ArrayList<String> row : surveyRows) {
            if (row.get(0) != null && row.get(0).equals(surveyId)) {
                start = toLong(row.get(3));
            }
        }
        long end = toLong(endTime);
        if (start > 0 && now < start) {
            dueState = "notopen";
            return dueState;
        }
        if (end > 0 && now > end) {
            dueState = "closed";
            return dueState;
        }
        if ("once".equalsIgnoreCase(responseType) && toLong(myAttempt) > 0) {
            return "displayaAttemptQuesAlert";
        }
        return "success";
    }

    /** The survey was already answered and takes one response. */
    public void displayAlertDialog() {
        ApplicationUtil.showAlertPopUp(context, getString(R.string.learn_survey_answered));
    }

    /** The survey is closed (or not open yet). */
    public void displayEndDateAlert() {
        ApplicationUtil.showAlertPopUp(context, getString("notopen".equals(dueState)
                ? R.string.learn_survey_not_open : R.string.learn_survey_closed));
    }

    /** Asks before removing a closed or answered survey from the list. */
    public void displayDeleteAlert(String title, final String surveyId, int mode) {
        String heading = title;
        try {
            heading = getString(Integer.parseInt(title));
        } catch (Exception e) {
            // title is already a text
        }
        new AlertDialog.Builder(context)
                .setTitle(heading)
                .setMessage(R.string.learn_survey_archive_ask)
                .setNegativeButton(R.string.negativebtn_surveyActi, null)
                .setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        archiveSurvey(surveyId);
                        loadSurveys();
                    }
                })
                .show();
    }

    public SharedPreferences archivePrefs() {
        return ApplicationUtil.getApplicatioContext().getSharedPreferences(ARCHIVE_PREFS, Context.MODE_PRIVATE);
    }

    public Set<String> archivedIds() {
        return new HashSet<String>(archivePrefs().getStringSet(String.valueOf(ApplicationUtil.userId), new HashSet<String>()));
    }

    public void archiveSurvey(String surveyId) {
        Set<String> ids = archivedIds();
        ids.add(surveyId);
        archivePrefs().edit().putStringSet(String.valueOf(ApplicationUtil.userId), ids).apply();
    }

    public static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
