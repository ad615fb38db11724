/*
 * Shows the enrolled courses in a list backed by an observable list that the adapter shares with
 * the fragment. Courses are read off the main thread and copied into that list on the main thread.
 * The same load runs on creation and whenever a local broadcast says a sync finished or the course
 * list changed. The receiver is registered in onResume and removed in onPause, so reloads happen
 * only while the screen is in front. The binding is cleared when the view is destroyed, and late
 * results check it before touching anything.
 */
package com.talbevel.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.MergedCourseListAdapter;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.databinding.MergedCourseListBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Course list of the student builds other than the kids one (login landing): the enrolled courses with progress (MergedCourseListAdapter); a course opens its topics.
public class TalbevelCourseMergedListFragment extends TalbevelModuleSearchImplActivity {

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public MergedCourseListBinding binding;
    /**
     * The adapter keeps a reference to this same list, so it is cleared and refilled in place
     * rather than replaced.
     */
    public ObservableArrayList<CourseListDTO> courses = new ObservableArrayList<CourseListDTO>();
    public MergedCourseListAdapter courseListAdapter;
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Sync finished or the course list changed: the list is read again. */
    public BroadcastReceiver courseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are not read; any registered action triggers the full reload.
            loadCourses();
        }
    };

    public TalbevelCourseMergedListFragment() {
    }

    public static TalbevelCourseMergedListFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelCourseMergedListFragment fragment = new TalbevelCourseMergedListFragment();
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
        binding = MergedCourseListBinding.inflate(inflater, container, false);
        binding.mergedCourseList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter's context is assigned after construction because the constructor takes only
        // the list view and the data.
        courseListAdapter = new MergedCourseListAdapter(binding.mergedCourseList, courses);
        courseListAdapter.context = context;
        binding.mergedCourseList.setAdapter(courseListAdapter);
        // The empty-list text is set once here; loadCourses only toggles its visibility.
        binding.mergedCourseStatus.setText(R.string.learn_no_courses);
        loadCourses();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            // Passes this screen's values to the host's GetSelected callback on every resume.
            getSelected.getSelectedFragmentName(1, true);
        }
        try {
            TextView header = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            header.setText(TalbevelKidsCourseListFragment.label("courses", getString(R.string.learn_courses)));
            header.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Both "com.course.screenload" and "com.refresh.syncdone" trigger a reload. Each register
        // here is paired with the unregister in onPause, so the receiver is never registered
        // twice.
        IntentFilter filter = new IntentFilter("com.course.screenload");
        filter.addAction("com.refresh.syncdone");
        LocalBroadcastManager.getInstance(context).registerReceiver(courseReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(courseReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
    }

    public void loadCourses() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Errors inside the read are logged there and yield an empty list.
                final ArrayList<CourseListDTO> list = TalbevelKidsCourseListFragment.readEnrolledCourses(context);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The binding is null once the view is destroyed, so a load finishing
                        // after that drops its result.
                        if (binding == null) {
                            return;
                        }
                        courses.clear();
                        courses.addAll(list);
                        // A full refresh, because the whole list has been replaced.
                        courseListAdapter.notifyDataSetChanged();
                        binding.mergedCourseStatus.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
