/*
 * Shows the activity wall as a vertical list bound to an ActivityFeed view model, loading further
 * pages as the user scrolls. onAttach stores the host activity and takes the shared toolbar and
 * drawers from ApplicationUtil. onCreate reads back the arguments that newInstance packed.
 * onCreateView builds the binding, creates the view model, wires the scroll-driven paging and
 * registers list callbacks that re-set the view model on the binding after every change. The later
 * lifecycle callbacks reset toolbar search state, clear the selected course and send analytics.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.ActivityNotificationBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.DividerItemDecoration;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.main.core.ui.CustomDrawerToggle;
import app.dashboard.ActivityFeed;
import app.helper.AppHelper;
import app.model.ActivityItem;
import app.model.MemberItem;

import org.apache.log4j.Logger;

public class ActivityWallList extends TalbevelModuleSearchImplActivity {

    public ActivityNotificationBinding recyclerActivityBinding;
    /**
     * Created anew in each onCreateView. The list callbacks and the scroll listener read this
     * field, not a captured copy, so they act on the latest view model.
     */
    public ActivityFeed vm;
    public ObservableArrayList<ActivityItem> wallList;

    public String courseName;

    /**
     * Set in onAttach and used in onCreateView for resources and the layout manager, so onAttach
     * must run before the view is built.
     */
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public TalbevelProgressDialog progressDialog;

    public Toolbar toolbar;

    public CustomDrawerToggle myCustomToggleListener;

    public DrawerLayout drawer;

    public DrawerLayout contentDrawerLayout;

    public Logger MLog;

    public ActivityWallList() {
        // Required empty public constructor
    }

    /**
     * Stores the action name under "fragmentname" and the caller's bundle under "parameters".
     * onCreate reads back exactly these keys, so a rename must change both places.
     */
    public static ActivityWallList newInstance(String forActionName, Bundle parameters) {
        ActivityWallList instanceWallList = new ActivityWallList();
        Bundle arguments = new Bundle();
        arguments.putString("fragmentname", forActionName);
        arguments.putBundle("parameters", parameters);

        instanceWallList.setArguments(arguments);
        return instanceWallList;
    }

    /**
     * Sets the starting visibility from what the list holds now: null or empty gives GONE,
     * anything else gives VISIBLE. It then registers a callback that keeps the binding in step
     * with later list changes.
     */
    private void observeViewModel(ActivityFeed viewModel) {

        if (viewModel.activities != null && !viewModel.activities.isEmpty()) {
            viewModel.visibility.set(View.VISIBLE);
        } else {
            viewModel.visibility.set(View.GONE);
        }

        // Each callback hands the same vm back to the binding, so the bound expressions that
        // depend on the wall list are evaluated again. It does this whether the list changed,
        // moved, grew or shrank.
        viewModel.activities.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<ActivityItem>>() {
            @Override
            public void onChanged(ObservableList<ActivityItem> sender) {
                printLog.log("item changed","activity wall list");

                recyclerActivityBinding.setWallList(vm);
            }

            @Override
            public void onItemRangeChanged(ObservableList<ActivityItem> sender, int positionStart, int itemCount) {
                printLog.log("item range changed","activity wall list");

                recyclerActivityBinding.setWallList(vm);
            }

            @Override
            public void onItemRangeInserted(ObservableList<ActivityItem> sender, int positionStart, int itemCount) {
                printLog.log("item inserted","activity wall list");
                // Only insertions set visibility to VISIBLE. Changes, moves and removals leave
                // it as it was, so removing every item does not set it again.
                viewModel.visibility.set(View.VISIBLE);
                recyclerActivityBinding.setWallList(vm);

            }

            @Override
            public void onItemRangeMoved(ObservableList<ActivityItem> sender, int fromPosition, int toPosition, int itemCount) {
                printLog.log("item ranged moved changed","activity wall list");
                recyclerActivityBinding.setWallList(vm);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<ActivityItem> sender, int positionStart, int itemCount) {
                printLog.log("item range removed changed","activity wall list");
                recyclerActivityBinding.setWallList(vm);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast below throws ClassCastException unless the host activity implements
        // GetSelected. onResume depends on that reference.
        context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        // These shared views come from the application-wide holder rather than from this screen's
        // layout, so every screen using them sees the same instances.
        contentDrawerLayout=ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer=ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public boolean onBackPressedFragment() {
        return super.onBackPressedFragment();
    }

    @Override
    public void dismissDialogHelp(View view, String tooltipText, View iconImageView) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Leaves both fields untouched when no arguments were set, for example when the empty
            // constructor is used directly.
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        currentClassName = ActivityWallList.class.getName();


        // The search button and title live in the shared toolbar, so this screen hides search and
        // sets its own heading each time its view is built.
        CustomAnimatedImageButton imageButton=AppHelper.findToolbarView(R.id.searchbtnmain);
        imageButton.setVisibility(View.GONE);

        SimpleAlphaAnimatedTextView textView = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        textView.setText(context.getResources().getString(R.string.activitywallTitle));
        setRetainInstance(true);
        // Falls back to the holder when onAttach got null, so findViewById below has a layout to
        // search.
        contentDrawerLayout=  contentDrawerLayout!=null?contentDrawerLayout:ApplicationUtil.getInstance().getContentDrawer();

        NavigationView navigationViewRight = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);

        // The binding must exist and hold the view model before observeViewModel runs, because its
        // callbacks call setWallList on this binding.
        recyclerActivityBinding = DataBindingUtil.inflate(inflater, R.layout.activity_notification, container, false);
        vm = new ActivityFeed();
        recyclerActivityBinding.recyclerUser.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerActivityBinding.setWallList(vm);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerActivityBinding.recyclerUser.setLayoutManager(layoutManager);
        // The feed loads 21 rows a page from its offset: the next page loads when the last row shows.
        recyclerActivityBinding.recyclerUser.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int pageAt = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with offset 21 and pageAt 0, reaching position 20 starts a load and
                // sets pageAt to 21. Further scrolling at offset 21 starts nothing more, because
                // offset no longer exceeds pageAt. The next load can only start once offset is a
                // larger multiple of 21, such as 42, with position 41 showing.
                if (vm.offset > pageAt && vm.offset % 21 == 0 && layoutManager.findLastVisibleItemPosition() == vm.offset - 1) {
                    pageAt = vm.offset;
                    vm.new ActivityLoadTask().execute();
                }
            }
        });
        // Registered after the binding and view model exist. Each call adds a new callback to the
        // activities list of the view model it is given.
        observeViewModel(vm);
        return recyclerActivityBinding.getRoot();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and resets the toolbar search state and the keyboard that
        // this screen left in place.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkToolbarSearchViewSwitcher();
        printLog.log("search on pause called ", "frgament");

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MLog=Logger.getLogger(TalbevelParticipantListActivity.class);
        MLog.info("activity wall list called");
        sendAnalyticsData("Activity Notification List");
        // Tells the host activity, through the interface cast in onAttach, which screen is
        // showing.
        getSelected.getSelectedFragmentName(10,false);
        sendAnalyticEventDataFireBase("activity wall notification List","","activity_notification","Activity Notification List","view_screen");


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Clears the course selection held app-wide before the base stop runs, so the next screen
        // does not inherit it.
        ApplicationUtil.getInstance().setCourseSelected(null);
        this.setRetainInstance(true);
        printLog.log("search on stop called ", "frgament");
        super.onStop();

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
