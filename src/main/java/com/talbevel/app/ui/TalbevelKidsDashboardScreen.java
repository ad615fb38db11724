/*
 * Shows a child user's dashboard as a fragment: it inflates a bound layout, tints its tile icons
 * and header to the configured theme or server, and wires each tile to open another screen through
 * ApplicationUtil.openClass on the home instance. Data arrives asynchronously from a
 * KidsDashboardModel that this fragment creates in onCreateView and observes. Each notification
 * carries a Bundle whose key names the section to refresh: last-read course, timetable, progress
 * pie, course names or full name. onAttach must run before onCreateView, because the model and
 * several views are built from the context stored there.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.model.TimetableEntry;
import app.ui.CustomToggleListener;
import app.ui.TimetableAdapter;
import app.dashboard.KidsDashboardModel;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.TalbevelKidsDashboardBinding;
import com.talbevel.app.uilib.BookMarkListActivity;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.TalbevelCourseTopicProgressActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelKidsProfileEdit;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelNewEventCalendar;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import com.talbevel.app.uilib.TalbevelUserProgressGraph;
import com.talbevel.app.uilib.TalbevelUserQuizProgressGraph;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Besides being a fragment, it implements Observer so the dashboard model can push section updates
 * into update().
 */
public class TalbevelKidsDashboardScreen extends TalbevelModuleSearchImplActivity implements Observer {
    public TalbevelProgressDialog progressDialog = null;
    public RecyclerView.LayoutManager mLayoutManager;
    public View view;
    public TalbevelKidsDashboardBinding melimukidsbinding;
    public Toolbar toolbar;
    public LocalBroadcastManager localBroadcastManager;
    public DrawerLayout courselistDrawerLayout;
    public Handler handler;
    public Context context;
    /**
     * Callback into the host activity, taken by casting the attached context, so a host that does
     * not implement GetSelected fails in onAttach with ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public String identityForFragment;
    /**
     * Recreated on every onCreateView, and the source of all values shown by the update handlers
     * and the last-read tile.
     */
    public KidsDashboardModel dashboardViewModel;
    /**
     * Caller-supplied parameters unpacked in onCreate; falls back to the whole arguments bundle
     * when no nested "parameters" bundle exists.
     */
    public Bundle bundle;
    public CustomToggleListener myCustomToggleListener;

    public TalbevelKidsDashboardScreen() {

    }

    /**
     * Nests the caller's bundle under "parameters" next to the screen name, so onCreate can split
     * them apart again. For example, newInstance("X", null) stores only "fragmentname", and
     * onCreate then uses the full arguments bundle as its parameters.
     */
    public static TalbevelKidsDashboardScreen newInstance(String name, Bundle bundle){
        TalbevelKidsDashboardScreen kidsDashboardScreen = new TalbevelKidsDashboardScreen();
        Bundle bundle1 = new Bundle();
        bundle1.putString("fragmentname", name);
        bundle1.putBundle("parameters", bundle);
        kidsDashboardScreen.setArguments(bundle1);

        return kidsDashboardScreen;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment is built through the no-arg constructor rather
        // than newInstance, in which case both fields stay null.
        if (getArguments() != null){
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            if (bundle == null){
                bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The model is registered as observed before the UI setup runs, so notifications it sends
        // early already find this fragment listening.
        melimukidsbinding = TalbevelKidsDashboardBinding.inflate(inflater, container, false);
        dashboardViewModel = new KidsDashboardModel(context);
        setupObserver(dashboardViewModel);
        // setUpUi and setUpListners share one try block, so an exception in setUpUi, such as a
        // malformed theme colour, is logged and also skips every click listener.
        try{
            setUpUi();
            setUpListners();
        }catch(Exception e){
            ApplicationUtil.loggerInfo(e);
        }

        return melimukidsbinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the host activity which screen is now showing each time the fragment resumes, not
        // only when it is first created.
        getSelected.getSelectedFragmentName(211, false);

        // Swaps the shared toolbar from its login header to the general header, titled with the
        // dashboard text and showing the search button; any lookup or cast failure is only logged.
        try {
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            TextView header_text = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            header_text.setText(context.getResources().getString(R.string.dashboard_text));
            header_text.setVisibility(View.VISIBLE);

            CustomAnimatedImageButton searchbtnmain = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            searchbtnmain.setVisibility(View.VISIBLE);
        }catch(Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds a fresh adapter for each timetable notification and lays the entries out as a
     * horizontal strip.
     */
    private void setUpTimeTableData(ArrayList<TimetableEntry> timetable) {
        TimetableAdapter timetableAdapter = new TimetableAdapter();
        timetableAdapter.timetableEntries = timetable;
        melimukidsbinding.timetableKids.setAdapter(timetableAdapter);
        melimukidsbinding.timetableKids.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    /**
     * Sets the course-name text and repeats the user's name, because the course-list notification
     * may arrive before the separate name notification.
     */
    private void setUpNameCourse(String listString){
        if (dashboardViewModel != null){
            melimukidsbinding.kidsCourse.setText(listString);
            melimukidsbinding.kidsName.setText(dashboardViewModel.userFullName);
        }
    }

    private void setUpFullName(){
        if (dashboardViewModel != null){
            melimukidsbinding.kidsName.setText(dashboardViewModel.userFullName);
        }
    }

    private void setUpUi(){
        // The configured theme colour, when not empty, tints all twelve tile icons; otherwise the
        // green resource is used.
        if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
            melimukidsbinding.courseDash.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.assignDash.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.quizImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.messageImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.chatImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.forumImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.eventImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.bookImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.surveyImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.topicProgressDashImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.assignProgressDashImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.quizProgressImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        }else{
            melimukidsbinding.courseDash.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.assignDash.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.quizImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.messageImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.chatImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.forumImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.eventImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.bookImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.surveyImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.topicProgressDashImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.assignProgressDashImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.quizProgressImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        }

        // Runs after the theme branch, so on a server URL containing FES the light orange tint
        // overrides either the theme colour or the green.
        if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)){
            melimukidsbinding.courseDash.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.assignDash.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.quizImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.messageImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.chatImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.forumImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.eventImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.bookImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.surveyImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.topicProgressDashImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.assignProgressDashImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            melimukidsbinding.quizProgressImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));

        }

        // Tile captions come from the shared module-label map; any failure while reading it is
        // logged and leaves the remaining captions unchanged.
        try{
            melimukidsbinding.courseText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("courses"));
            melimukidsbinding.topicText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("topic"));
            melimukidsbinding.assignmentText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("assignment"));
            melimukidsbinding.quizText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("quiz"));
            melimukidsbinding.participantText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipant"));
            melimukidsbinding.forumText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("forum"));
            melimukidsbinding.eventsText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("communityevents"));
            melimukidsbinding.bookmarkText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("bookmark"));
            melimukidsbinding.surveyText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("survey"));
            // The assignment progress tile reuses the "assignment" label rather than a key of its
            // own.
            melimukidsbinding.assignmentPro.setText(ModuleLabelSingleton.moduleLabelHashMap.get("assignment"));
        }catch(Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void setUpListners(){
        // The header background is chosen by priority: a MAVERICKS server URL first, then
        // application bundle codes 2 to 5, then a plain colour. In that last branch a FES server
        // URL replaces the colour with a drawable.
        if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)){
            melimukidsbinding.layoutTop.setBackground(ContextCompat.getDrawable(context, R.drawable.mav_background));
        }else if(ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 4 || ApplicationUtil.checkApplicationBundle(context) == 5){
            melimukidsbinding.layoutTop.setBackground(ContextCompat.getDrawable(context, R.drawable.edcoach_main_background));
        }else{
            if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
                melimukidsbinding.layoutTop.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }else{
                melimukidsbinding.layoutTop.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }

            if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)){
                melimukidsbinding.layoutTop.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_profile_dashboard));

            }
        }

        // The profile picture comes synchronously from the model for the current user id, so the
        // model must already exist here.
        Bitmap profileMan = dashboardViewModel.getOwnImage(true, ApplicationUtil.userId);
        melimukidsbinding.profileimagekids.setImageBitmap(profileMan);


        // Every tile below follows one pattern: build the target screen with newInstance and its
        // class name, then hand it to openClass with the home instance. Only some targets receive
        // a bundle.
        melimukidsbinding.courseNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records this dashboard as the previous screen so the course list can tell where
                // it was opened from.
                Bundle bundle = new Bundle();
                bundle.putString("previousfragment", "TalbevelKidsDashboardScreen");
                TalbevelKidsCourseListFragment coursesactivity = TalbevelKidsCourseListFragment.newInstance(TalbevelKidsCourseListFragment.class.getName(), bundle);
                ApplicationUtil.openClass(coursesactivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.assignNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalbevelQuizAssignmentTabViewLayout coursesactivity = TalbevelQuizAssignmentTabViewLayout.newInstance(TalbevelQuizAssignmentTabViewLayout.class.getName(), null);
                ApplicationUtil.openClass(coursesactivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.profileimagekids.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TalbevelKidsProfileEdit coursesactivity = TalbevelKidsProfileEdit.newInstance(TalbevelKidsProfileEdit.class.getName(), null);
                ApplicationUtil.openClass(coursesactivity, ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.surveyNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TalbevelSurveyActivity coursesactivity = TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null);
                ApplicationUtil.openClass(coursesactivity, ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.messageNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalbevelParticipantListActivity messagelistActivity = TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null);
                ApplicationUtil.openClass(messagelistActivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.chatNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalbevelChatRoomListActivity messagelistActivity = TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null);
                ApplicationUtil.openClass(messagelistActivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.forumNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalbevelLauncherForumDiscussionListActivity messagelistActivity = TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null);
                ApplicationUtil.openClass(messagelistActivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.eventNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TalbevelLauncherForumDiscussionListActivity messagelistActivity = TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null);
                ApplicationUtil.openClass(messagelistActivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.elibNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BookMarkListActivity messagelistActivity = BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(), null);
                ApplicationUtil.openClass(messagelistActivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.eventNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "All" asks the event calendar to show events for every course rather than one.
                Bundle bundle = new Bundle();
                bundle.putString("calenderCourseName", "All");
                TalbevelNewEventCalendar messagelistActivity = TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(), bundle);
                ApplicationUtil.openClass(messagelistActivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.topicpNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalbevelCourseTopicProgressActivity messagelistActivity = TalbevelCourseTopicProgressActivity.newInstance(TalbevelCourseTopicProgressActivity.class.getName(), null);
                ApplicationUtil.openClass(messagelistActivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.assignpNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TalbevelUserProgressGraph messagelistActivity = TalbevelUserProgressGraph.newInstance(TalbevelUserProgressGraph.class.getName(), null);
                ApplicationUtil.openClass(messagelistActivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.quizpNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TalbevelUserQuizProgressGraph messagelistActivity = TalbevelUserQuizProgressGraph.newInstance(TalbevelUserQuizProgressGraph.class.getName(), null);
                ApplicationUtil.openClass(messagelistActivity, ApplicationUtil.getHomeInstance());

            }
        });

        melimukidsbinding.lastseenNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the last-read topic only when a read time is recorded; a zero time means
                // nothing has been read, which matches update() hiding this section in that case.
                if(dashboardViewModel != null && dashboardViewModel.lastReadCourse != null && dashboardViewModel.lastReadCourse.lastReadTime != 0){
                    TalbevelTopicContentActivity coursesactivit = null;

                    Bundle bundle = new Bundle();
                    // The topic id is turned into a string by concatenation, because the topic
                    // screen reads every id as a string.
                    bundle.putString("topicIdString", dashboardViewModel.lastReadCourse.topicId + "");
                    bundle.putString("courserIdString", dashboardViewModel.lastReadCourse.courseId);
                    bundle.putString("brdStrCourseName", dashboardViewModel.lastReadCourse.courseName);
                    bundle.putString("brdStrTopicName", dashboardViewModel.lastReadCourse.topicName);
                    bundle.putString("fromLinkActivity", "topicLink");

                    coursesactivit = TalbevelTopicContentActivity.newInstance(TalbevelTopicContentActivity.class.getName(), bundle);
                    ApplicationUtil.openClass(coursesactivit, ApplicationUtil.getHomeInstance());

                }
            }
        });

        melimukidsbinding.quizNav.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the quiz/assignment tab view on the quiz tab. The assignment
                // button passes no bundle and so gets that screen's default tab.
                bundle.putInt("whichTab", TalbevelQuizAssignmentTabViewLayout.TAB_QUIZ);
                TalbevelQuizAssignmentTabViewLayout messagelistActivity = TalbevelQuizAssignmentTabViewLayout.newInstance(TalbevelQuizAssignmentTabViewLayout.class.getName(), bundle);
                ApplicationUtil.openClass(messagelistActivity, ApplicationUtil.getHomeInstance());

            }
        });
    }

    /**
     * Expects a list of exactly three entries whose second entry is the percentage as a string.
     * Any other shape, a null, or a parse failure leaves the value at 0, so the pie then shows
     * "0%" and a full remaining slice.
     */
    private void setUpGraphdata(ArrayList strings){
        int per = 0;
        try {
            // The progress percentage is the second of exactly three entries
            if(strings != null && strings.size() == 3 && strings.get(1) != null){
                per = Integer.parseInt((String)strings.get(1));
            }
        }catch(Exception e){
            ApplicationUtil.loggerInfo(e);
        }

        melimukidsbinding.pieProgress.setUsePercentValues(true);
        melimukidsbinding.pieProgress.getDescription().setEnabled(false);

        melimukidsbinding.pieProgress.setExtraOffsets(0, 0, 0, 0);

        melimukidsbinding.pieProgress.setDragDecelerationFrictionCoef(0.95f);

        // Centre text is the bare percentage; for example, a value of 40 shows "40%", drawn at 70%
        // of the 16f centre size by generateCenterSpannableText.
        melimukidsbinding.pieProgress.setCenterText(generateCenterSpannableText(per + "%"));
        melimukidsbinding.pieProgress.setDrawHoleEnabled(true);
        melimukidsbinding.pieProgress.setHoleColor(Color.WHITE);
        melimukidsbinding.pieProgress.setTransparentCircleColor(Color.WHITE);
        melimukidsbinding.pieProgress.setTransparentCircleAlpha(110);

        // A hole radius of 85% leaves a thin ring, so the pie reads as a progress gauge rather
        // than a filled chart.
        melimukidsbinding.pieProgress.setHoleRadius(85f);
        melimukidsbinding.pieProgress.setTransparentCircleRadius(85f);

        melimukidsbinding.pieProgress.setDrawCenterText(true);
        melimukidsbinding.pieProgress.setRotationAngle(0);
        melimukidsbinding.pieProgress.setRotationEnabled(false);
        melimukidsbinding.pieProgress.setHighlightPerTapEnabled(false);
        melimukidsbinding.pieProgress.setCenterTextSize(16f);
        melimukidsbinding.pieProgress.setDrawCenterText(true);
        melimukidsbinding.pieProgress.setDrawSliceText(false);


        // The two slices always sum to 100, so with percent values on, each slice's displayed
        // percentage equals its raw value. For example, 40 gives slices of 40 and 60.
        setData(per, 100 - per, melimukidsbinding.pieProgress);
        melimukidsbinding.pieProgress.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = melimukidsbinding.pieProgress.getLegend();
        l.setEnabled(false);
        melimukidsbinding.pieProgress.setEntryLabelColor(Color.WHITE);
        melimukidsbinding.pieProgress.setEntryLabelTextSize(10f);
    }

    /**
     * Builds a two-slice data set: the first slice is progress and the second is the remainder.
     * MPAndroidChart assigns colours by entry index, so the slices take the first two COLORS_GRAPH
     * colours, green and orange.
     */
    private void setData(int count, int range, PieChart chart) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(count));
        entries.add(new PieEntry(range));

        // The empty label is never visible because the legend is disabled in setUpGraphdata.
        PieDataSet dataSet = new PieDataSet(entries, "");


        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : COLORS_GRAPH)
            colors.add(c);


        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);

        PercentFormatter percentFormatter = new PercentFormatter();


        // The data holds a single data set, so each loop configures just that one:
        // percent-formatted values, no gap between slices and white value text.
        for (IPieDataSet set : data.getDataSets())
            set.setValueFormatter(percentFormatter);

        for (IPieDataSet set : data.getDataSets())
            set.setSliceSpace(0f);

        for (IPieDataSet set : data.getDataSets())
            set.setValueTextColor(Color.WHITE);


        // Clears any previous highlight before the new data replaces the old one.
        chart.highlightValues(null);

        chart.invalidate();

        chart.setData(data);
    }

    /**
     * Registers this fragment as an observer of the given model, so the model's notifications
     * reach update().
     */
    private void setupObserver(KidsDashboardModel observable) {
        observable.addObserver(this);
    }

    /**
     * Shrinks the whole string to 70% of the chart's centre text size; the span covers from 0 to
     * the string's length.
     */
    private SpannableString generateCenterSpannableText(String pert) {
        SpannableString s = new SpannableString(pert);

        s.setSpan(new RelativeSizeSpan(.7f), 0, s.length(), 0);
        return s;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg != null) {
            if (o instanceof KidsDashboardModel) {
                KidsDashboardModel viewModel = (KidsDashboardModel) o;
                Bundle chain = (Bundle) arg;

                if (chain.containsKey("lastread")) {
                    // A zero last-read time means there is nothing to resume, so the whole section
                    // is hidden, although its texts are still filled in below.
                    if(dashboardViewModel.lastReadCourse.lastReadTime == 0){
                        melimukidsbinding.lastseenLayout.setVisibility(View.GONE);
                    }else {
                        melimukidsbinding.lastseenLayout.setVisibility(View.VISIBLE);
                    }
                    melimukidsbinding.lastcoursename.setText(dashboardViewModel.lastReadCourse.courseName);
                    // The time spent is split into hours, minutes and seconds. For example, parts
                    // 1, 5 and 30 display as " 1 hr:5 min:30 sec".
                    int timetSpent [] = ApplicationUtil.splitToComponentTimes(dashboardViewModel.lastReadCourse.timeSpent);
                    melimukidsbinding.timespent.setText(" " + timetSpent[0] + " hr:" + timetSpent[1] + " min:" + timetSpent[2] + " sec");
                    melimukidsbinding.kidsTopicname.setText(dashboardViewModel.lastReadCourse.topicName);
                    melimukidsbinding.lastreadtime.setText(ApplicationUtil.getDayDateTimeAnotherFormat(dashboardViewModel.lastReadCourse.lastReadTime));

                }else if(chain.containsKey("timetable")){
                    // An empty or null timetable hides its section instead of showing an empty
                    // strip.
                    if(dashboardViewModel.timetable != null && dashboardViewModel.timetable.size() != 0){
                        melimukidsbinding.timetableLayout.setVisibility(View.VISIBLE);
                        setUpTimeTableData(dashboardViewModel.timetable);
                    }else{
                        melimukidsbinding.timetableLayout.setVisibility(View.GONE);
                    }
                }else if(chain.containsKey("progressData")){
                    setUpGraphdata(viewModel.coursePercentages);
                }else if(chain.containsKey("courselist")){
                    setUpNameCourse(viewModel.courseNamesText);
                }else if(chain.containsKey("userFullName")){
                    setUpFullName();
                }
            }
        }
    }

    /**
     * Slice colours for the progress pie, built once at class load through rgb(); only the first
     * two are reached because the pie has exactly two slices.
     */
    public static final int[] COLORS_GRAPH = {
            rgb("#22B14C"),
            rgb("#ff5722"),
            rgb("#e74c3c"),
            rgb("#3498db")
    };

    /**
     * Parses the hex digits after removing "#" and keeps only the lowest three bytes, so the
     * result is always fully opaque. For example, "#22B14C" parses to 0x22B14C, giving r=34, g=177
     * and b=76. Parsing as a long first lets eight-digit values above the int range still be read
     * before the cast to int drops their upper bits.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

}
