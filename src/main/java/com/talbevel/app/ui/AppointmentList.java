/*
 * Shows appointments from an EventTimeline view model whose eventsByDate list holds one
 * ObservableArrayList of Appointment per entry. onAttach takes the host activity and shared
 * toolbar and drawers from ApplicationUtil. onCreate reads the packed arguments, including an
 * optional server id. onCreateView builds the binding, creates the view model and registers
 * callbacks that re-set it on the binding after each change to the outer list. The other lifecycle
 * callbacks reset toolbar search state, clear the selected course and send analytics.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.AppointmentListBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.main.core.ui.CustomDrawerToggle;
import app.dashboard.EventTimeline;
import app.item.Appointment;
import app.model.MemberItem;

import org.apache.log4j.Logger;

public class AppointmentList extends TalbevelModuleSearchImplActivity {

    public String courseName;

    public Context context;
    /**
     * Filled by a cast in onAttach, so a host activity that does not implement GetSelected fails
     * there with ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Logger MLog;



    public Toolbar toolbar;

    public CustomDrawerToggle myCustomToggleListener;

    public DrawerLayout drawer;

    public DrawerLayout contentDrawerLayout;

    public AppointmentListBinding recyclerActivityBinding;

    public ListView listView;
    /**
     * Stays null unless the "parameters" bundle carries "cserverid".
     */
    public String communityserverid;
    public EventTimeline vm;

    public AppointmentList() {
        // Required empty public constructor
    }

    /**
     * Arguments go under "fragmentname" and "parameters", the same keys onCreate reads back.
     */
    public static AppointmentList newInstance(String forActionName, Bundle parameters) {
        AppointmentList instanceAppointment = new AppointmentList();
        Bundle arguments = new Bundle();
        arguments.putString("fragmentname", forActionName);
        arguments.putBundle("parameters", parameters);

        instanceAppointment.setArguments(arguments);
        return instanceAppointment;
    }

    /**
     * Listens only to the outer list, so changes made inside one of the inner appointment lists
     * raise none of these callbacks. Unlike the wall list, it never changes any visibility. The
     * return value is always 0, and onCreateView ignores it.
     */
    public int observeViewModel(EventTimeline viewModel) {

        viewModel.eventsByDate.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<ObservableArrayList<Appointment>>>() {
            @Override
            public void onChanged(ObservableList<ObservableArrayList<Appointment>> sender) {
                printLog.log("item changed","member list");
                // Re-sets the same vm on the binding so its expressions that depend on the
                // appointment list are evaluated again. Every callback below does the same.
                recyclerActivityBinding.setAppList(vm);
            }

            @Override
            public void onItemRangeChanged(ObservableList<ObservableArrayList<Appointment>> sender, int positionStart, int itemCount) {
                printLog.log("item range changed","member list");
                recyclerActivityBinding.setAppList(vm);
            }

            @Override
            public void onItemRangeInserted(ObservableList<ObservableArrayList<Appointment>> sender, int positionStart, int itemCount) {
                printLog.log("item inserted","member list");
                recyclerActivityBinding.setAppList(vm);
            }

            @Override
            public void onItemRangeMoved(ObservableList<ObservableArrayList<Appointment>> sender, int fromPosition, int toPosition, int itemCount) {
                printLog.log("item ranged moved changed","member list");
                recyclerActivityBinding.setAppList(vm);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<ObservableArrayList<Appointment>> sender, int positionStart, int itemCount) {
                printLog.log("item range removed changed","member list");
                recyclerActivityBinding.setAppList(vm);
            }
        });
        return 0;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for onCreateView, which reads resources through it, so attach must come before
        // the view is built.
        context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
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
            fragmnetName = getArguments().getString("fragmentname");
            // Without a "parameters" bundle the server id lookup is skipped entirely.
            bundle = getArguments().getBundle("parameters");

            // The value of "cserverid" is read when present, and
            // communityserverid stays null when the key is missing.
            if (bundle != null) {
                // use the passed server id
                if (bundle.containsKey("cserverid")){
                    communityserverid=bundle.getString("cserverid");
                }


            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        currentClassName = AppointmentList.class.getName();


        // Hides the shared toolbar's search button and sets this screen's heading each time the
        // view is built.
        CustomAnimatedImageButton imageButton=AppHelper.findToolbarView(R.id.searchbtnmain);
        imageButton.setVisibility(View.GONE);

        SimpleAlphaAnimatedTextView textView = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        textView.setText(context.getResources().getString(R.string.appointmentheading));
        setRetainInstance(true);
        // Uses the holder's drawer when onAttach stored null, since the right navigation view is
        // looked up inside it.
        contentDrawerLayout=  contentDrawerLayout!=null?contentDrawerLayout:ApplicationUtil.getInstance().getContentDrawer();

        NavigationView navigationViewRight = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
        // The course list is taken from the right-hand drawer's navigation view, not from this
        // screen's own layout.
        listView = navigationViewRight.findViewById(R.id.course_list_view);
        // Binding, view model and setAppList come before observeViewModel because its callbacks
        // call setAppList on this binding.
        recyclerActivityBinding = DataBindingUtil.inflate(inflater, R.layout.appointment_list, container, false);
        vm= new EventTimeline();
        recyclerActivityBinding.setAppList(vm);
        observeViewModel(vm);



        return recyclerActivityBinding.getRoot();
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown to reset the shared toolbar's search state and hide the
        // keyboard.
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
    }

    @Override
    public void onResume() {
        super.onResume();

        MLog=Logger.getLogger(TalbevelParticipantListActivity.class);
        MLog.info("message appointment list called");
        sendAnalyticsData("Appointment List");
        // Reports this screen to the host activity through the interface cast in onAttach.
        getSelected.getSelectedFragmentName(10,false);
        sendAnalyticEventDataFireBase("conference appointment List","","appointment","Appointment List","view_screen");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Clears the app-wide course selection before the base stop, so a later screen does not
        // see a stale course.
        ApplicationUtil.getInstance().setCourseSelected(null);
        this.setRetainInstance(true);
        printLog.log("search on stop called ", "frgament");
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public String toString() {
        // Returns the same class name that onCreateView stores in currentClassName.
        return AppointmentList.class.getName();
    }


}
