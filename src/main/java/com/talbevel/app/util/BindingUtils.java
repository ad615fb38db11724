package com.talbevel.app.util;

import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Community;
import app.model.Conference;
import app.model.Recording;
import app.ui.CommunityListAdapter;
import app.ui.RecordingListAdapter;
import app.ui.SessionListAdapter;

// Binding adapters of the conference, community and recording lists: give a list its adapter over the view model's items, show or hide a view.
public class BindingUtils {

    /** The conference list shows the items; a list that has its adapter is only refreshed. */
    public static void bindListC(RecyclerView view, ObservableArrayList<Conference> conferences) {
        // A null view or a null list changes nothing.
        if (view == null || conferences == null) {
            return;
        }
        // Only the first call creates the layout manager and adapter. Later calls just refresh the
        // adapter already set, even when a different list object is passed in.
        if (view.getAdapter() == null) {
            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
            view.setAdapter(new SessionListAdapter(view.getContext(), conferences));
        } else {
            view.getAdapter().notifyDataSetChanged();
        }
    }

    /** The community list shows the items; a list that has its adapter is only refreshed. */
    public static void bindListCom(StateFullRecyclerView view, ObservableArrayList<Community> communities) {
        if (view == null || communities == null) {
            return;
        }
        if (view.getAdapter() == null) {
            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
            view.setAdapter(new CommunityListAdapter(communities));
        } else {
            view.getAdapter().notifyDataSetChanged();
        }
    }

    /** The recording list shows the items; a list that has its adapter is only refreshed. */
    public static void bindListRec(RecyclerView view, ObservableArrayList<Recording> recordings) {
        if (view == null || recordings == null) {
            return;
        }
        if (view.getAdapter() == null) {
            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
            view.setAdapter(new RecordingListAdapter(view, recordings));
        } else {
            view.getAdapter().notifyDataSetChanged();
        }
    }

    /** Shows the view when show is true, else removes it from the layout. */
    public static void showHide(View view, boolean show) {
        // GONE, not INVISIBLE, so a hidden view takes no space in the layout.
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
