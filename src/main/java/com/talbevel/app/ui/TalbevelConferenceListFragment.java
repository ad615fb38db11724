/*
 * Shows a scrolling list of conferences bound to a ConferenceViewModel, either in an online mode
 * with search and paging or in an offline mode without them. The online flag is read in onCreate
 * from a nested parameters bundle or, failing that, from the arguments themselves, so both
 * newInstance and a parent calling setArguments directly work. onCreateView builds the list and
 * wires the listeners, but the view model is only created in onResume, so the search and scroll
 * callbacks depend on resume having run before the user can trigger them. Changes to the view
 * model's observable list are pushed back into the binding by a callback registered on each new
 * model.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.ConferenceViewModel;
import app.model.Conference;
import app.ui.CustomToggleListener;
import app.ui.SessionListAdapter;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.TalbevelConferenceListBinding;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.EndlessRecyclerOnScrollListener;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;

public class TalbevelConferenceListFragment extends TalbevelModuleSearchImplActivity {

    // GetSelected Interface
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Context context;
    public TalbevelConferenceListBinding mBinding;
    public ConferenceViewModel conferenceViewModel;
    public SessionListAdapter conferenceListAdapter;
    public LinearLayoutManager mLayoutManager;
    public ArrayList<Conference> listConferenceElemnt;
    public RecyclerView conferenceListView;
    public CustomAnimatedTextView conferenceliststatus;
    public EndlessRecyclerOnScrollListener mScrollListener;
    public Handler progressHandler;
    public TalbevelProgressDialog talbevelProgressDialog;
    /**
     * True only when the arguments carry online set to true. It decides whether paging is
     * attached, which mode the view model gets and whether the search box stays visible.
     */
    public boolean online;
    public CustomToggleListener myCustomToggleListener;
    public DrawerLayout contentDrawerLayout;
    public DrawerLayout drawer;
    public SimpleAlphaAnimatedTextView topHeaderText;

    public TalbevelConferenceListFragment() {
        // empty constructor
    }

    public static TalbevelConferenceListFragment newInstance(String fragmentname, Bundle parameter) {
        TalbevelConferenceListFragment f = new TalbevelConferenceListFragment();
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
            // fragmnetName and bundle are fields inherited from the superclass, not locals.
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // Worked case: TalbevelConferenceListNavigator sets arguments {online=true} with no
            // parameters key, so getBundle returns null and the flag is read from the arguments
            // themselves; newInstance instead nests the flag under parameters.
            if (bundle == null)
                bundle = getArguments();
            if (bundle != null) {
                // getBoolean returns false when the key is absent, so a fragment built without the
                // flag runs offline.
                online = bundle.getBoolean("online");
            }

        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        mBinding =
                DataBindingUtil.inflate(inflater,
                        R.layout.talbevel_conference_list, container, false);
        setUpView();//set the Basic UI Elements
        return mBinding.getRoot();

    }

    private void setUpView() {
        // Declares that adapter changes do not alter the RecyclerView's own size, which lets it
        // skip a full relayout when items change.
        mBinding.listconference.setHasFixedSize(true);
        Drawable customDrawable = ApplicationUtil.
                context.
                getResources().
                getDrawable(R.drawable.line_divider_course);
        mBinding.listconference.addItemDecoration(new ListDivider(customDrawable));
        // addListners constructs the scroll listener with this same layout manager, so the manager
        // must be created before addListners runs.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mBinding.liststatus.setText(ApplicationUtil.getLabelString(R.string.fetch_conference,
                new String[]{"conferences"}, 1));
        // The list starts in the loading state; only an insertion into the view model's list
        // clears it, in observeViewModel.
        mBinding.setIsLoading(true);
        mBinding.listconference.setLayoutManager(mLayoutManager);
        // A failure while wiring listeners is logged, not thrown, so the view is still returned,
        // possibly without search or paging.
        try {
            addListners();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    private void addListners() {
        mBinding.mSearch.setQueryHint(ApplicationUtil.getLabelString(R.string.com_search_text_online,
                new String[]{"conferences"}, 1));
        mBinding.mSearch.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        // Submitting asks the view model to fetch conferences for the query text;
                        // returning false leaves the SearchView's default submit handling in
                        // place.
                        conferenceViewModel.fetchConferences(query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Typing alone requests nothing; only submission triggers a fetch.
                        return false;
                    }
                }
        );

        mScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Each further page is requested with an empty query, whatever text was last
                // submitted, and the loading flag is reset at once instead of when results arrive.
                conferenceViewModel.fetchConferences("");
                mScrollListener.setLoading(false);
            }
        };
        // Paging is attached only in online mode; offline lists get no load-more requests from
        // scrolling.
        if (online) {
            mBinding.listconference.addOnScrollListener(mScrollListener);
        }
    }

    /**
     * Registers one callback on the model's observable list. Every kind of change rebinds the
     * conferenceViewModel field to the layout so bound views refresh, and only onItemRangeInserted
     * also turns the loading indicator off.
     */
    private void observeViewModel(ConferenceViewModel viewModel) {

        viewModel.conferences.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<Conference>>() {

            @Override
            public void onChanged(ObservableList<Conference> sender) {
                printLog.log("item changed", "conference list");
                mBinding.setConferenceViewModel(conferenceViewModel);
            }

            @Override
            public void onItemRangeChanged(ObservableList<Conference> sender, int positionStart, int itemCount) {
                printLog.log("item range changed", "conference list");
                mBinding.setConferenceViewModel(conferenceViewModel);

            }

            @Override
            public void onItemRangeInserted(ObservableList<Conference> sender, int positionStart, int itemCount) {
                printLog.log("item inserted", "conference list");
                mBinding.setIsLoading(false);
                mBinding.setConferenceViewModel(conferenceViewModel);
            }

            @Override
            public void onItemRangeMoved(ObservableList<Conference> sender, int fromPosition, int toPosition, int itemCount) {
                printLog.log("item ranged moved changed", "conference list");
                mBinding.setConferenceViewModel(conferenceViewModel);

            }

            @Override
            public void onItemRangeRemoved(ObservableList<Conference> sender, int positionStart, int itemCount) {
                printLog.log("item range removed changed", "conference list");
                mBinding.setConferenceViewModel(conferenceViewModel);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance is not recreated on configuration changes, so onCreate does not run
        // again and the online flag read there is kept; the view and onResume still run again,
        // building a new view model.
        setRetainInstance(true);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement GetSelected, or this cast throws ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // Drawer, toggle, toolbar and drawer toggle come from the ApplicationUtil singleton at
        // attach time; onResume reads the toolbar from the same source again.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public void onResume() {
        super.onResume();

        getSelected.getSelectedFragmentName(3, false);
        topHeaderText = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferences"));
        // Sends a screen-view analytics event on every resume, not only the first.
        sendAnalyticEventDataFireBase("Conference List ",
                "Left Menu",
                "",
                "", "view_screen");

        // A new view model is built on each resume in the mode matching online; offline mode also
        // hides the search box.
        if (online) {
            conferenceViewModel = new ConferenceViewModel(true);
        } else {
            conferenceViewModel = new ConferenceViewModel(false);
            mBinding.mSearch.setVisibility(View.GONE);
        }

        // Observation needs the model created just above, so it must come after the branch.
        observeViewModel(conferenceViewModel);

    }

    /**
     * This and the following lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

}
