/*
 * Hosts the assignments and quizzes tabs in a ViewPager linked to a TabLayout, with titles taken
 * from module labels and the first tab shown chosen by the "whichTab" parameter. onAttach keeps
 * the host activity as a GetSelected listener when it implements that interface, and onCreate
 * reads the parameters before onCreateView inflates the data-bound layout and builds
 * QuizAssignmentPagerAdapter. onResume reports the screen to the host, sets the toolbar title and
 * hides the search button, then sends an analytics event; onStop calls
 * checkToolbarSearchViewSwitcher.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.QuizAssignTabScreenBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;

import app.dashboard.ConferenceLabelHolder;
import app.helper.AppHelper;
import app.ui.QuizAssignmentPagerAdapter;

// Assignments and quizzes of the user's courses in two tabs (drawer "Assignment & Quiz", the dashboard tiles, grade notifications); "whichTab" 1 opens on the quizzes.
public class TalbevelQuizAssignmentTabViewLayout extends TalbevelModuleSearchImplActivity {

    /** Position of the assignments tab and of the quizzes tab. */
    public static final int TAB_ASSIGNMENT = 0;
    /**
     * These values are both tab positions and the tab codes readRows passes to
     * getSortedQuizAssignmentGradeListForTopic.
     */
    public static final int TAB_QUIZ = 1;

    /** The tab fragments the pager adapter made. */
    public ArrayList<Fragment> fragmentsAddedHere = new ArrayList<Fragment>();
    public QuizAssignTabScreenBinding tabBinding;
    public QuizAssignmentPagerAdapter pagerAdapter;
    /**
     * Null when the host does not implement GetSelected; onResume checks it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Bundle bundle;
    /**
     * Stays on assignments when there are no parameters or no "whichTab" key.
     */
    public int whichTab = TAB_ASSIGNMENT;

    public TalbevelQuizAssignmentTabViewLayout() {
    }

    public static TalbevelQuizAssignmentTabViewLayout newInstance(String fragmentName, Bundle parameters) {
        TalbevelQuizAssignmentTabViewLayout fragment = new TalbevelQuizAssignmentTabViewLayout();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
        }
        if (bundle != null) {
            whichTab = bundle.getInt("whichTab", TAB_ASSIGNMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the context before it is handed to ConferenceLabelHolder and to the pager adapter.
        initContext(getActivity());
        tabBinding = DataBindingUtil.inflate(inflater, R.layout.quiz_assign_tab_screen, container, false);
        tabBinding.setMainViewModel(new ConferenceLabelHolder(context));
        // The title order must match TAB_ASSIGNMENT and TAB_QUIZ, because whichTab is used as the
        // pager position.
        String[] titles = new String[]{label("assignment", R.string.class_tab_assignments),
                label("quiz", R.string.class_tab_quizzes)};
        // The child fragment manager ties the tab fragments to this fragment; the page count is
        // titles.length, which is 2.
        pagerAdapter = new QuizAssignmentPagerAdapter(getChildFragmentManager(), context, titles, titles.length, this);
        tabBinding.viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter's titles, so this must follow setAdapter.
        tabBinding.tabs.setupWithViewPager(tabBinding.viewPager);
        // Example: whichTab 1 opens on quizzes; 5 or -1 is ignored and the pager stays on the
        // first page.
        if (whichTab >= 0 && whichTab < titles.length) {
            tabBinding.viewPager.setCurrentItem(whichTab);
        }
        return tabBinding.getRoot();
    }

    /** The module label of a key, else the given string. */
    private String label(String key, int fallback) {
        String text = ModuleLabelSingleton.getModuleLabelHashMap().get(key);
        // A null or empty label falls back to the string resource.
        return text == null || text.isEmpty() ? getString(fallback) : text;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            // Reports this screen to the host with code 26 and false.
            getSelected.getSelectedFragmentName(26, false);
        }
        // Any failure finding or casting the toolbar views is only logged, and the analytics event
        // below still runs.
        try {
            if (ApplicationUtil.getInstance().getToolBar() != null) {
                SimpleAlphaAnimatedTextView header = (SimpleAlphaAnimatedTextView) AppHelper.findToolbarView(R.id.topHeaderText);
                header.setVisibility(View.VISIBLE);
                // Builds the title from the string resource and the two label keys.
                header.setText(ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignment", "quiz"}, 2));
                CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton) AppHelper.findToolbarView(R.id.searchbtnmain);
                searchBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        sendAnalyticEventDataFireBase("Assignment & Quiz", "", "View Module", "Assignment & Quiz", "view_screen");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after the superclass stop on every stop of the fragment.
        checkToolbarSearchViewSwitcher();
    }
}
