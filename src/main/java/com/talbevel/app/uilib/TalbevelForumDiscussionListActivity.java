/*
 * Lists one forum's discussions from the local database, newest first, in the shared list screen.
 * loadList reads the rows and builds a new adapter for them. It also wires the add button to the
 * add-discussion dialog and passes this fragment in, so the dialog can call
 * loadForumDiscussionList when it closes.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.view.View;

import app.ui.ForumDiscussionListAdapter;

import java.util.ArrayList;

// Discussions of one forum ("forum_id", opened from the forum list); a discussion opens its posts, "add" starts a new one.
public class TalbevelForumDiscussionListActivity extends TalbevelSocialListScreen {

    public ForumDiscussionListAdapter forumDiscussionAdapter;
    /**
     * Replaced, not filled, on every loadList, so it always holds exactly the rows of the last
     * read.
     */
    public ArrayList<ArrayList<String>> forumDiscussionList = new ArrayList<>();

    /**
     * Reloads the discussion list from the database (the add-discussion dialog calls it when it closes; its insert
     * runs on a thread of its own, so the list is read again a moment later too).
     */
    public void loadForumDiscussionList() {
        // Without a list view (before the view exists or after it is gone) nothing is read, and
        // the delayed read is not posted either.
        if (recyclerView != null) {
            loadList();
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A fragment detached within the 500 ms no longer has a screen to fill, so the
                    // second read is skipped.
                    if (isAdded()) {
                        loadList();
                    }
                }
            }, 500);
        }
    }

    /** Tells the user a discussion has not reached the server yet and cannot be opened. */
    public void displayDiscussionNotSyncedDialog() {
        displayBlankAlertMessage(getString(R.string.DISCUSSION_NOT_SYNCED));
    }

    public TalbevelForumDiscussionListActivity() {
    }

    public static TalbevelForumDiscussionListActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelForumDiscussionListActivity fragment = new TalbevelForumDiscussionListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return label("forum", getString(R.string.social_forums));
    }

    /** Rows as ForumDiscussionListAdapter reads them (see TalbevelLauncherForumDiscussionListActivity); newest first. */
    @Override
    public void loadList() {
        String forumId = arg("forum_id");
        // A missing forum id binds an empty string, so the query still gets its one argument and
        // lists only rows whose forum is empty.
        forumDiscussionList = rows("select server_discussion_id, name, user_name, modified_time, message, id, forum"
                + " from forum_discusstion where forum=? order by modified_time desc", forumId != null ? forumId : "");
        setTitle(arg("forumname"));
        // A new adapter is built on each load, so a reload never mixes old and new rows.
        forumDiscussionAdapter = new ForumDiscussionListAdapter(this, forumDiscussionList, arg("courserIdString"),
                arg("courseName"), forumId, arg("forumname"), getActivity());
        showList(forumDiscussionAdapter, R.string.social_no_discussions);
        addButton.setText(R.string.social_add_discussion);
        addButton.setVisibility(View.VISIBLE);
        // The listener is set again on every load; each one replaces the last, so a click opens
        // only one dialog.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("forum_id", arg("forum_id"));
                data.putString("courseIdString", arg("courserIdString"));
                new AddDiscussionActivity(getActivity(), data, TalbevelForumDiscussionListActivity.this);
            }
        });
    }
}
