/*
 * Fetches the student's result sheets through GetStudentResultDetailSyncService once per screen
 * and shows one sheet at a time: a semester tab bar, the student's details, a button for the
 * sheet's PDF link and the grade rows in ResultDetailAdapter. loadScreen starts the request,
 * onServiceResult fills results and the tabs and selects the last one, and showSemester renders
 * the chosen entry, called both from the tab listener and directly. Tab positions index straight
 * into results.
 */
package com.talbevel.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.bean.ResultUserBean;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.GetStudentResultDetailSyncService;
import com.talbevel.app.uilib.TalbevelAccountScreen;
import com.talbevel.app.util.ApplicationUtil;

import app.ui.ResultDetailAdapter;

import java.util.ArrayList;

// Results and grade card (drawer "Result"): the student's result sheets from the web service, one tab per semester, each a list of subject grades and the TGPA row (ResultDetailAdapter), with the link to the printable sheet.
public class TalbevelResultTabFragment extends TalbevelAccountScreen {

    public TabLayout semesterTabs;
    public TextView studentView;
    public Button pdfButton;
    /**
     * Tab i shows results.get(i); onServiceResult replaces the list and rebuilds the tabs
     * together.
     */
    public ArrayList<ResultUserBean> results = new ArrayList<>();
    /**
     * Set before the request and never reset, so later loadScreen calls on the same instance do
     * nothing, even after an offline or failed attempt.
     */
    public boolean requested;

    public TalbevelResultTabFragment() {
    }

    public static TalbevelResultTabFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelResultTabFragment fragment = new TalbevelResultTabFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return label("result", getString(R.string.acct_results));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateListScreen(inflater, container);
        View header = inflater.inflate(R.layout.account_result_header, topLayout, false);
        topLayout.addView(header);
        semesterTabs = header.findViewById(R.id.account_result_tabs);
        studentView = header.findViewById(R.id.account_result_student);
        pdfButton = header.findViewById(R.id.account_result_pdf);
        semesterTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Renders the sheet at the tab's position; showSemester ignores positions outside
                // results.
                showSemester(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Result", "", "", "", "view_screen");
    }

    /** The results are read online once per screen. */
    @Override
    public void loadScreen() {
        if (requested) {
            return;
        }
        requested = true;
        INetworkService service = callService(GetStudentResultDetailSyncService.class, null);
        // A null service shows an empty list with the offline message and no progress indicator.
        if (service == null) {
            showList(new ResultDetailAdapter(getActivity(), new ArrayList<>()), getString(R.string.acct_results_offline));
        } else {
            showProgress(true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        showProgress(false);
        // A failed call is treated like an empty answer.
        Object answer = ok ? ((GetStudentResultDetailSyncService) service).getServiceResponse() : null;
        // Anything other than an ArrayList becomes an empty list.
        results = answer instanceof ArrayList ? (ArrayList<ResultUserBean>) answer : new ArrayList<ResultUserBean>();
        semesterTabs.removeAllTabs();
        for (ResultUserBean result : results) {
            // Tabs are added unselected, so building them does not call showSemester; an empty
            // semester name falls back to the generic title.
            semesterTabs.addTab(semesterTabs.newTab().setText(TextUtils.isEmpty(result.semester)
                    ? getString(R.string.acct_results) : result.semester), false);
        }
        // With a single sheet the bar is hidden, though its one tab still exists.
        semesterTabs.setVisibility(results.size() > 1 ? View.VISIBLE : View.GONE);
        if (results.isEmpty()) {
            studentView.setVisibility(View.GONE);
            pdfButton.setVisibility(View.GONE);
            // Tells an empty but successful answer apart from a failed call.
            showList(new ResultDetailAdapter(getActivity(), new ArrayList<>()),
                    getString(ok ? R.string.acct_no_results : R.string.acct_results_failed));
        } else {
            // Selecting the last tab calls showSemester through the listener when the selection
            // changes; the direct call below renders it when it does not.
            TabLayout.Tab last = semesterTabs.getTabAt(results.size() - 1);
            if (last != null) {
                last.select();
            }
            showSemester(results.size() - 1);
        }
    }

    /** The student's details, the grade rows and the sheet link of one semester. */
    public void showSemester(int position) {
        // Guards calls with an old position after results was replaced.
        if (position < 0 || position >= results.size()) {
            return;
        }
        final ResultUserBean result = results.get(position);
        StringBuilder details = new StringBuilder();
        // Empty values are skipped, so a missing roll number leaves no blank line.
        append(details, R.string.acct_result_name, result.name);
        append(details, R.string.acct_result_roll_number, result.rollNumber);
        append(details, R.string.acct_result_course, result.userCourse);
        append(details, R.string.acct_result_semester, result.semester);
        studentView.setText(details);
        studentView.setVisibility(details.length() > 0 ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden.
        pdfButton.setVisibility(TextUtils.isEmpty(result.pdfLink) ? View.GONE : View.VISIBLE);
        pdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A URI no installed app can open throws here and is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.pdfLink)));
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        // A sheet with null results shows an empty list with the no-results message.
        showList(new ResultDetailAdapter(getActivity(), result.results != null ? result.results
                : new ArrayList<>()), getString(R.string.acct_no_results));
    }

    private void append(StringBuilder details, int format, String value) {
        if (!TextUtils.isEmpty(value)) {
            // Example: name "A", empty roll number, course "B" gives two lines, name then course,
            // joined by one newline.
            details.append(details.length() > 0 ? "\n" : "").append(getString(format, value));
        }
    }
}
