/*
 * Provides a two-tab conference navigator whose tab choice decides the mode of the list shown.
 * onAttach caches the GetSelected host and the shared toolbar, onCreateView inflates the bar with
 * this instance as its binding handler, and onResume sets the header, hides the search button,
 * relabels both tabs and shows a tab. The online flag that the all tab puts in its arguments is
 * what TalbevelConferenceListFragment reads to turn on search and paging. The my tab and the
 * initial load pass no arguments, so those lists run offline.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.ConferenceViewNavigatorBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

/**
 * Hosts a bottom navigation bar whose two tabs swap TalbevelConferenceListFragment instances into
 * the child container; the tab chosen is remembered across pause and resume.
 */
public class TalbevelConferenceListNavigator extends TalbevelModuleSearchImplActivity {

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Context context;
    /**
     * Holds only the fragment created by the default load; fragments built on tab clicks are not
     * kept here.
     */
    public TalbevelConferenceListFragment firstFragment;
    public ConferenceViewNavigatorBinding bottomBinding;
    public Toolbar toolbar;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedImageButton searchIcon;
    /**
     * 0 until the first pause stores a real menu item id; onResume uses it to choose between the
     * default list and reselecting a saved tab.
     */
    public int lastSelectedFragment = 0;

    public TalbevelConferenceListNavigator() {
        // empty constructor
    }

    /**
     * Puts the name under fragmentname and the caller's bundle under parameters, so
     * newInstance("x", p) yields arguments {fragmentname=x, parameters=p}.
     */
    public static TalbevelConferenceListNavigator newInstance(String fragmentname, Bundle parameter) {
        TalbevelConferenceListNavigator f = new TalbevelConferenceListNavigator();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", parameter);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String fragmentName = getArguments().getString("fragmentname");
            Bundle bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        bottomBinding =
                DataBindingUtil.inflate(inflater,
                        R.layout.conference_view_navigator, container, false);
        // Exposes this instance to the layout, so bindings there can call public members such as
        // onNavigationClick.
        bottomBinding.setHandler(this);

        TalbevelSessionScreenNavigator.BottomNavigationViewHelper.removeShiftMode(bottomBinding.navigation);
        return bottomBinding.getRoot();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Attach fails with ClassCastException unless the host activity implements GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // onResume searches this toolbar for the header and search button, so it has to be fetched
        // here first.
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onResume() {
        super.onResume();

        topHeaderText = toolbar.findViewById(R.id.topHeaderText);
        topHeaderText.setVisibility(View.VISIBLE);
        topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesessions"));

        searchIcon = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
        searchIcon.setVisibility(View.GONE);

        setMenuItemTitle();
        loadFirstFragment();

    }

    private void loadFirstFragment() {
        if (lastSelectedFragment == 0) {
            // Worked case: on the first resume lastSelectedFragment is 0, so a list without
            // arguments is shown and its online flag reads false; once a pause has stored, say,
            // R.id.conference_all, that item is selected on the bar instead.
            firstFragment = new TalbevelConferenceListFragment();
            loadFragment(firstFragment);
        } else {
            bottomBinding.
                    navigation.setSelectedItemId(lastSelectedFragment);
        }

    }

    /**
     * Creates a new list fragment on every tap: conference_all receives online set to true,
     * conference_my receives no arguments. An unmatched item id leaves fragment null, and false is
     * returned.
     */
    public boolean onNavigationClick(MenuItem item) {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.conference_all:
                Bundle bundle = new Bundle();
                bundle.putBoolean("online", true);
                fragment = new TalbevelConferenceListFragment();
                fragment.setArguments(bundle);
                break;


            case R.id.conference_my:
                fragment = new TalbevelConferenceListFragment();
                break;
        }
        return loadFragment(fragment);
    }

    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            // Child transactions keep the tab content scoped to this fragment's container; replace
            // discards the previously shown tab fragment.
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // The commit runs asynchronously and throws IllegalStateException if the host's state
            // has already been saved.
            transaction.commit();
            return true;
        }
        return false;
    }

    @Override

    public void onPause() {
        super.onPause();
        // Stores the current item id on every pause, so returning to this screen reselects the
        // same tab.
        lastSelectedFragment = bottomBinding.
                navigation.getSelectedItemId();
    }


    private void setMenuItemTitle() {
        // Any exception while setting the titles, such as a null MenuItem, is logged and leaves
        // the current titles unchanged.
        try {
            MenuItem allEvent;
            allEvent = bottomBinding.
                    navigation.getMenu().
                    findItem(R.id.conference_all);
            allEvent.setTitle(ApplicationUtil.
                    getLabelString(R.string.all_event,
                            new String[]{"conferences"}, 1));

            MenuItem myConf = bottomBinding.
                    navigation.getMenu().
                    findItem(R.id.conference_my);

            myConf.setTitle(ApplicationUtil.
                    getLabelString(R.string.popup_in_msg__my_course,
                            new String[]{"conferences"}, 1));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


}
