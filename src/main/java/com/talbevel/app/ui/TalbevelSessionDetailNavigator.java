/*
 * Shows one conference session as three bottom-navigation tabs. Details, speakers and files are
 * each read from the local database on every display, into a container that is cleared between
 * tabs. Subscribing or unsubscribing is queued as an enrol or unenrol sync service. The fragment
 * registers itself as a worker subscriber just before queuing and unregisters when the matching
 * answer comes. A successful answer replaces the screen with the subscribed or unsubscribed
 * variant, named by simple class name; otherwise the details tab is redrawn.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.EnrollEventSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UnEnrollEventSyncService;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelRowListAdapter;
import com.talbevel.app.uilib.TalbevelSocialListScreen;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.EventEnrolDTO;
import app.ui.SpeakerListAdapter;

import java.util.ArrayList;

/**
 * A session the user has not subscribed to ("courserIdString", "courseName"; from the session list): a bottom
 * navigation with the session's details (and "subscribe", EnrollEventSyncService), its speakers and its files.
 * TalbevelSubscribedSessionNavigator is the same screen for a subscribed session ("unsubscribe",
 * UnEnrollEventSyncService).
 */
public class TalbevelSessionDetailNavigator extends TalbevelModuleSearchImplActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener, ISyncWorkerSubscriber {

    /**
     * Shared by tabIndex, onResume and the listener, all of which go by menu position, not item
     * id.
     */
    public BottomNavigationView navigation;
    public FrameLayout tabContainer;

    public TalbevelSessionDetailNavigator() {
    }

    public static TalbevelSessionDetailNavigator newInstance(String fragmentName, Bundle parameters) {
        TalbevelSessionDetailNavigator fragment = new TalbevelSessionDetailNavigator();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    /** The navigator layout (its menu has the about, speakers and files items, in that order). */
    public int getLayoutId() {
        return R.layout.session_detail_navigator;
    }

    /** Whether the screen offers "unsubscribe" (else "subscribe"). */
    public boolean isSubscribedScreen() {
        return false;
    }

    public String sessionId() {
        // The session id is read from the "courserIdString" argument and falls back to "", which
        // matches no row in the queries.
        String id = bundle != null ? bundle.getString("courserIdString") : null;
        return id != null ? id : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentClassName = getClass().getName();
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View root = binding.getRoot();
        navigation = root.findViewById(R.id.navigation);
        tabContainer = root.findViewById(R.id.fragment_container);
        TalbevelSessionScreenNavigator.BottomNavigationViewHelper.removeShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        Menu menu = navigation.getMenu();
        // The speakers title can be relabelled through label() with "conferenceteachers", with the
        // app string as its default.
        menu.getItem(1).setTitle(TalbevelSocialListScreen.label("conferenceteachers", getString(R.string.social_speakers)));
        menu.getItem(2).setTitle(R.string.social_files);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        TalbevelSocialListScreen.showHeader(bundle != null ? bundle.getString("courseName") : "");
        // The selected tab is redrawn on each resume, so its data is read again after the user
        // returns.
        showTab(tabIndex(navigation.getSelectedItemId()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SyncEventManager.getInstance().unregisterSubscriber(this);
    }

    /**
     * Converts a menu item id to its position; an unknown id gives 0, the details tab.
     */
    public int tabIndex(int itemId) {
        Menu menu = navigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == itemId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        showTab(tabIndex(item.getItemId()));
        return true;
    }

    public void showTab(int index) {
        // The container is emptied first because every show method adds its own views to it.
        tabContainer.removeAllViews();
        // Positions 1 and 2 are speakers and files; 0 and any other value show the details.
        if (index == 1) {
            showSpeakers();
        } else if (index == 2) {
            showFiles();
        } else {
            showAbout();
        }
    }

    /** Title, time, hall, speaker and summary of the session, and the subscribe / unsubscribe button. */
    public void showAbout() {
        View about = LayoutInflater.from(getActivity()).inflate(R.layout.social_detail_screen, tabContainer, false);
        tabContainer.addView(about);
        // The left join keeps a session that has no course_user row, and is_subscribed then reads
        // '0'.
        ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(getActivity()).selectRows("select c.full_name,"
                + " cu.user_course_enroll_startdate, cu.user_course_enroll_enddate, cu.hall_name, c.teacher, c.course_summary,"
                + " ifnull(cu.is_subscribed, '0') from course c left join course_user cu on cu.course_server_id=c.course_server_id"
                + " where c.course_server_id=? limit 1", sessionId());
        // With no session row, only "no data" is shown as the title, and no subscribe button
        // appears.
        if (rows.isEmpty()) {
            ((TextView) about.findViewById(R.id.social_detail_title)).setText(R.string.no_data);
            return;
        }
        ArrayList<String> session = rows.get(0);
        ((TextView) about.findViewById(R.id.social_detail_title)).setText(session.get(0));
        StringBuilder when = new StringBuilder();
        long start = TalbevelTimeTableEventDetailFragment.toLong(session.get(1));
        long end = TalbevelTimeTableEventDetailFragment.toLong(session.get(2));
        // The end time is shown only when there is a start time, and hall and teacher are added
        // one per line. For example, start set, end 0, hall "A" and teacher "B" give three lines:
        // the start, then A, then B.
        if (start > 0) {
            when.append(ApplicationUtil.getDayDateTime(start));
            if (end > 0) {
                when.append(" - ").append(ApplicationUtil.getDayDateTime(end));
            }
        }
        for (int i = 3; i <= 4; i++) {
            if (session.get(i) != null && !session.get(i).isEmpty()) {
                when.append(when.length() > 0 ? "\n" : "").append(session.get(i));
            }
        }
        ((TextView) about.findViewById(R.id.social_detail_subtitle)).setText(when);
        ((TextView) about.findViewById(R.id.social_detail_body)).setText(session.get(5) != null ? Html.fromHtml(session.get(5)) : "");
        Button action = about.findViewById(R.id.social_detail_action);
        // The button follows the row's is_subscribed value, not the screen variant, so it always
        // offers the opposite of the stored state.
        final boolean subscribed = "1".equals(session.get(6));
        action.setText(subscribed ? R.string.social_unsubscribe : R.string.social_subscribe);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSubscription(!subscribed);
            }
        });
    }

    /** Subscribes or unsubscribes through the server; the tab redraws when the answer comes. */
    public void changeSubscription(boolean subscribe) {
        if (!ApplicationUtil.checkInternetConn(getActivity())) {
            ApplicationUtil.showAlertDialog(getActivity(), getString(R.string.settings_dialog_msg));
            return;
        }
        EventEnrolDTO dto = new EventEnrolDTO();
        dto.enrolledUserId = ApplicationUtil.userId;
        dto.enrolledCourseId = sessionId();
        dto.courseId = sessionId();
        // Registration happens before the service is queued, so the answer cannot arrive before
        // this fragment is listening.
        SyncEventManager.getInstance().registerWorkerSubscriber(this);
        INetworkService service = SyncManager.getInstance().createService(subscribe ? EnrollEventSyncService.class
                : UnEnrollEventSyncService.class);
        if (service != null) {
            service.setEntityID(sessionId());
            service.setEntityDTO(dto);
            service.setContext(getActivity());
            service.setInput();
            SyncEventManager.getInstance().enqueue(service);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isUIThread) {
    }

    @Override
    public void workerSucceed(final ISyncWorkerService service) {
        subscriptionAnswered(service, true);
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        subscriptionAnswered(service, false);
    }

    public void subscriptionAnswered(final ISyncWorkerService service, final boolean succeeded) {
        if (service == null || getActivity() == null) {
            return;
        }
        final String name = service.getWorkerServiceName();
        // Answers from other services are ignored, and the fragment stays registered until an
        // enrol or unenrol answer arrives.
        if (!ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT.equals(name) && !ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT.equals(name)) {
            return;
        }
        // Unregistering at this point keeps later answers from reaching a screen that may be
        // replaced below.
        SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), !succeeded ? R.string.social_request_failed
                        : ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT.equals(name) ? R.string.social_subscribed
                        : R.string.social_unsubscribed, Toast.LENGTH_SHORT).show();
                if (succeeded) {
                    Bundle args = bundle != null ? bundle : new Bundle();
                    // A subscribe answer leads to the subscribed screen and an unsubscribe answer
                    // to this one. Here, a subscribe success finds the simple name
                    // "TalbevelSessionDetailNavigator", which differs from the target, so the
                    // screen is popped and the subscribed variant is opened with the same
                    // arguments.
                    String screen = ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT.equals(name)
                            ? "TalbevelSubscribedSessionNavigator" : "TalbevelSessionDetailNavigator";
                    if (!screen.equals(getClass().getSimpleName())) {
                        getParentFragmentManager().popBackStack();
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), screen, args);
                        return;
                    }
                }
                // Reached after a failure, or when already on the right screen: the details tab is
                // redrawn so the button re-reads is_subscribed.
                showTab(0);
            }
        });
    }

    /** The session's speakers: its teachers, else all its participants. */
    public void showSpeakers() {
        RecyclerView list = newList();
        // Teachers and speakers are chosen when the session has any; otherwise the NOT EXISTS
        // branch admits every participant. GROUP BY on the participant id removes duplicate rows,
        // and each row is id, photo and full name.
        ArrayList<ArrayList<String>> speakers = DBAdapter.getInstance2(getActivity()).selectRows("select participant_server_id,"
                + " photo_url, trim(ifnull(first_name, '') || ' ' || ifnull(last_name, '')) from participant where course_server_id=?"
                + " and (role like '%teacher%' or role like '%speaker%' or not exists (select 1 from participant p2"
                + " where p2.course_server_id=participant.course_server_id and (p2.role like '%teacher%' or p2.role like '%speaker%')))"
                + " group by participant_server_id order by first_name", sessionId());
        list.setAdapter(new SpeakerListAdapter(getActivity(), speakers, null, getString(R.string.app_name)));
        showEmptyWhen(speakers.isEmpty());
    }

    /** The session's files (the resources of its topics). */
    public void showFiles() {
        RecyclerView list = newList();
        // Files are the content rows of the session's topics, one per content id, in sequence
        // order and then by name.
        ArrayList<ArrayList<String>> files = DBAdapter.getInstance2(getActivity()).selectRows("select ct.name, ct.file_name,"
                + " ct.file_size from content ct join topic t on t.topic_server_id=ct.topic_id where t.course_server_id=?"
                + " group by ct.id order by ct.sequence, ct.name", sessionId());
        ArrayList<String[]> shown = new ArrayList<>();
        for (ArrayList<String> file : files) {
            // Each shown row is name, file name and an empty third field.
            shown.add(new String[]{file.get(0), file.get(1), ""});
        }
        list.setAdapter(new TalbevelRowListAdapter(shown, null));
        showEmptyWhen(files.isEmpty());
    }

    public RecyclerView newList() {
        // Each tab builds a new list that fills the container.
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        tabContainer.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    public void showEmptyWhen(boolean empty) {
        // The text is added after the list, so in the FrameLayout it is drawn on top of the empty
        // list.
        if (empty) {
            TextView text = new TextView(getActivity());
            text.setText(R.string.no_data);
            text.setPadding(32, 32, 32, 32);
            tabContainer.addView(text);
        }
    }

    @Override
    public boolean isBackTrue() {
        return false;
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }
}
