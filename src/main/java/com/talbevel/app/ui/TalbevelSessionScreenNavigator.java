/*
 * Shows a conference's sessions under a two-item bottom navigation and hosts the list in a child
 * fragment. onCreateView inflates the bound layout, makes this screen the item listener, labels
 * both items through ApplicationUtil.getLabelString and shows the all-sessions tab the first time.
 * Each later item selection calls showTab, which swaps a fresh SessionFormatCourse into
 * fragment_container with a subscribed flag and this screen's live flag.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.talbevel.app.ui.databinding.SessionViewNavigatorBinding;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelSocialListScreen;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Sessions of a conference (a conference row of the conference list) with a bottom navigation: all sessions and the
 * user's subscribed ones, each a SessionFormatCourse list.
 */
public class TalbevelSessionScreenNavigator extends TalbevelModuleSearchImplActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    /** Bottom navigation bars of the navigator screens: every item keeps its label and none shifts. */
    public static class BottomNavigationViewHelper {

        /**
         * Labels every item all the time and turns off the sideways shift that the selected item
         * would otherwise get.
         */
        public static void removeShiftMode(BottomNavigationView view) {
            view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
            view.setItemHorizontalTranslationEnabled(false);
        }
    }

    public SessionViewNavigatorBinding binding;

    public TalbevelSessionScreenNavigator() {
    }

    public static TalbevelSessionScreenNavigator newInstance(String fragmentName, Bundle parameters) {
        TalbevelSessionScreenNavigator fragment = new TalbevelSessionScreenNavigator();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentClassName = getClass().getName();
        binding = DataBindingUtil.inflate(inflater, R.layout.session_view_navigator, container, false);
        binding.setHandler(this);
        binding.navigation.setOnNavigationItemSelectedListener(this);
        BottomNavigationViewHelper.removeShiftMode(binding.navigation);
        // Both tab titles are built from the "conferencesessions" label, so a renamed sessions
        // label shows up in the bar.
        binding.navigation.getMenu().findItem(R.id.session_all).setTitle(
                ApplicationUtil.getLabelString(R.string.all_event, new String[]{"conferencesessions"}, 1));
        binding.navigation.getMenu().findItem(R.id.session_my).setTitle(
                ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"conferencesessions"}, 1));
        // A child list already in the container, for example one restored after a configuration
        // change, is kept, so the tab the user last picked is not reset to all sessions.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            showTab(false);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        TalbevelSocialListScreen.showHeader(TalbevelSocialListScreen.label("conferencesessions", getString(R.string.social_sessions)));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only session_my gives the subscribed list, and every other item id falls back to all
        // sessions.
        showTab(item.getItemId() == R.id.session_my);
        return true;
    }

    /**
     * Each call builds a new SessionFormatCourse rather than reusing the current one, so the list
     * always starts from the flags passed here.
     */
    public void showTab(boolean subscribed) {
        Bundle args = new Bundle();
        args.putBoolean("subscribed", subscribed);
        if (bundle != null) {
            // The live flag is copied from this screen's own parameters when they exist and
            // defaults to false; without parameters the list gets only the subscribed flag.
            args.putBoolean("live", bundle.getBoolean("live", false));
        }
        Fragment list = new SessionFormatCourse();
        list.setArguments(args);
        // Replacing the fragment leaves at most one list in the container, and allowing state loss
        // lets a tab switch go through even after the state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, list).commitAllowingStateLoss();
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
