package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.model.SearchResult;
import app.ui.SearchListAdapter;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

// Results of Home's module search (Home.searchValidRecords fills Home.searchDataMainList); each row opens its course, topic, quiz, survey, forum or message.
public class TalbevelSearchFragment extends TalbevelModuleSearchImplActivity {

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public RecyclerView searchRecycler;
    public SearchListAdapter searchListAdapter;

    public TalbevelSearchFragment() {
    }

    public static TalbevelSearchFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelSearchFragment fragment = new TalbevelSearchFragment();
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
        view = inflater.inflate(R.layout.learn_search_list, container, false);
        searchRecycler = view.findViewById(R.id.learnSearchList);
        searchRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Prefers the hosting Home, else the one ApplicationUtil keeps. Either can be null, and
        // then an empty list is shown.
        Home home = getActivity() instanceof Home ? (Home) getActivity() : ApplicationUtil.getHomeInstance();
        // The adapter gets Home's list itself, not a copy.
        List<SearchResult> results = home != null && home.searchDataMainList != null
                ? home.searchDataMainList : new ArrayList<SearchResult>();
        ((TextView) view.findViewById(R.id.learnSearchTitle)).setText(getString(R.string.learn_search_results, results.size()));
        // home may be null here when no Home was found.
        searchListAdapter = new SearchListAdapter(context, home, results);
        searchRecycler.setAdapter(searchListAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(1, true);
        }
    }
}
