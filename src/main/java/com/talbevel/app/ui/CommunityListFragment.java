/*
 * Shows a list of communities held by a CommunityViewModel. onCreate fixes the online mode,
 * onCreateView builds the empty list in a loading state and shows the search box only in online
 * mode, and onResume creates the view model and listens to its communities list. Every change to
 * that list goes through refresh, which clears the loading state and rebinds on the UI thread.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.app.ui.databinding.TalbevelCommunityListBinding;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.DividerItemDecoration;

import app.dashboard.CommunityViewModel;
import app.model.Community;

/**
 * One tab of the community navigator (TalbevelCommunityListNavigator): with "online" the communities the server
 * offers (searchable; a community is joined from its row), without it the communities the user has joined. The
 * list is the binding's (communityViewModel.communities through CommunityListAdapter).
 */
public class CommunityListFragment extends TalbevelModuleSearchImplActivity {

    public TalbevelCommunityListBinding mBinding;
    /**
     * Null until the first onResume creates it, and replaced on every later resume; the search
     * listener relies on onResume having run before a query is submitted.
     */
    public CommunityViewModel communityViewModel;
    public boolean online;

    public CommunityListFragment() {
    }

    public static CommunityListFragment newInstance(String fragmentName, Bundle parameters) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigator puts "online" straight into the arguments; newInstance puts it under "parameters".
        Bundle args = bundle != null ? bundle : getArguments();
        // A missing bundle or key leaves online false, which gives the non-online list.
        online = args != null && args.getBoolean("online");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentClassName = getClass().getName();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_community_list, container, false);
        mBinding.listcommunity.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.listcommunity.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The status text and loading flag start set because no view model exists before onResume;
        // refresh clears the flag when the first change arrives.
        mBinding.liststatus.setText(ApplicationUtil.getLabelString(R.string.fetch_conference, new String[]{"communities"}, 1));
        mBinding.setIsLoading(true);
        mBinding.mSearch.setVisibility(online ? View.VISIBLE : View.GONE);
        mBinding.mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query makes the view model fetch again, and the results reach the
                // screen as list changes through refresh. Typing alone fetches nothing, and
                // returning false leaves the SearchView its default submit handling.
                communityViewModel.fetchCommunities(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        // Each resume builds a new view model and so a new communities list, which is why the
        // callback below is attached again here.
        communityViewModel = new CommunityViewModel(online);
        mBinding.setCommunityViewModel(communityViewModel);
        // Loading shows only while the list is empty; a list that already holds items hides it at
        // once.
        mBinding.setIsLoading(communityViewModel.communities.isEmpty());
        // Every kind of change, whole or ranged, is handled alike by a full rebind through
        // refresh, with the positions ignored.
        communityViewModel.communities.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<Community>>() {
            @Override
            public void onChanged(ObservableList<Community> sender) {
                refresh();
            }

            @Override
            public void onItemRangeChanged(ObservableList<Community> sender, int positionStart, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeInserted(ObservableList<Community> sender, int positionStart, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeMoved(ObservableList<Community> sender, int fromPosition, int toPosition, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<Community> sender, int positionStart, int itemCount) {
                refresh();
            }
        });
    }

    /** Rebinds the list (the list may change on a loader thread). */
    public void refresh() {
        // Once the fragment has no activity, the change is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setting the view model again makes the binding re-read communities. The
                    // loading flag goes false even when the change leaves the list empty.
                    mBinding.setIsLoading(false);
                    mBinding.setCommunityViewModel(communityViewModel);
                }
            });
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
