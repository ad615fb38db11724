/*
 * Lists the user's enrolled courses through the catalogue adapter, which draws each row and, in
 * course-link mode, lets one be picked. Courses are read on a background thread and handed to the
 * main thread, where a new adapter is created each time. The view field doubles as a liveness
 * flag: onDestroyView clears it and the posted update then returns early, so a load finishing
 * after the screen is gone touches nothing. The reference-link mode, read from the arguments on
 * creation, decides whether the done button shows.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CatalogueCourseListAdapter;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Course list of the catalogue builds (CatalogueCourseListAdapter: fee, course type, live classes, payment); opened after a course payment. In course-link mode a course is picked as a reference link.
public class TalbevelCourseListActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Set only when the host activity implements GetSelected and null otherwise, so every use is
     * null-checked.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public RecyclerView courseRecycler;
    public TextView statusText;
    public CustomAnimatedButton doneButton;
    public String referenceLinkType;
    /**
     * Bound to the main looper so results from the loading thread are applied on the UI thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public TalbevelCourseListActivity() {
    }

    public static TalbevelCourseListActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelCourseListActivity fragment = new TalbevelCourseListActivity();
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
        // The key is spelled "refrenceLinkActivty" exactly as it stands. A missing bundle or key
        // leaves the mode null, which hides the done button.
        referenceLinkType = bundle != null ? bundle.getString("refrenceLinkActivty") : null;
        view = inflater.inflate(R.layout.learn_course_list, container, false);
        courseRecycler = view.findViewById(R.id.learnCourseListRecycler);
        statusText = view.findViewById(R.id.learnCourseListStatus);
        doneButton = view.findViewById(R.id.learnCourseListDone);
        // Only the "courseLink" mode, matched without regard to case, shows the done button; the
        // adapter is also given the button.
        doneButton.setVisibility("courseLink".equalsIgnoreCase(referenceLinkType) ? View.VISIBLE : View.GONE);
        courseRecycler.setLayoutManager(new LinearLayoutManager(context));
        loadCourses();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            // Passes this screen's values to the host's GetSelected callback on every resume.
            getSelected.getSelectedFragmentName(3, false);
        }
        try {
            TextView header = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            // The module label for "courses" overrides the string resource when present. A failure
            // to reach the toolbar is logged and the screen carries on.
            header.setText(TalbevelKidsCourseListFragment.label("courses", getString(R.string.learn_courses)));
            header.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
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
                // The read catches its own errors and returns a list, possibly empty, so the
                // posted update always has a list to show.
                final ArrayList<CourseListDTO> list = TalbevelKidsCourseListFragment.readEnrolledCourses(context);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        // The status text shows only for an empty list.
                        statusText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        try {
                            // A missing arguments bundle is replaced by an empty one, so the
                            // adapter never receives null for it.
                            courseRecycler.setAdapter(new CatalogueCourseListAdapter(context, list, printLog, referenceLinkType,
                                    TalbevelCourseListActivity.this, doneButton, courseRecycler, bundle != null ? bundle : new Bundle()));
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }
}
