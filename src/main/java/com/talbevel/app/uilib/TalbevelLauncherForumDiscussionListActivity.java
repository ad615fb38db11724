package com.talbevel.app.uilib;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.database.DBAdapter;

import app.ui.ForumDiscussionAdapter;

import java.util.ArrayList;

/**
 * Discussions of the forums of the user's courses (drawer and dashboard "Forum"), or of one forum when opened with
 * "forum_id" (a forum notification); a discussion opens its posts, "add" starts a new discussion in a forum.
 */
public class TalbevelLauncherForumDiscussionListActivity extends TalbevelSocialListScreen {

    public ForumDiscussionAdapter forumDiscussionAdapter;
    public ArrayList<ArrayList<String>> forumDiscussionList = new ArrayList<>();

    /** Tells the user a discussion has not reached the server yet and cannot be opened. */
    public void displayDiscussionNotSyncedDialog() {
        displayBlankAlertMessage(getString(R.string.DISCUSSION_NOT_SYNCED));
    }

    public TalbevelLauncherForumDiscussionListActivity() {
    }

    public static TalbevelLauncherForumDiscussionListActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelLauncherForumDiscussionListActivity fragment = new TalbevelLauncherForumDiscussionListActivity();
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

    /**
     * Rows as ForumDiscussionAdapter reads them: 0 discussion server id (null until uploaded), 1 name, 2 user name,
     * 3 modified time, 4 message, 5 local id, 6 forum id; newest first.
     */
    @Override
    public void loadList() {
        // A notification's forum_id may be a course module id; forumOf turns it into the server
        // forum id that forum_discusstion.forum holds.
        String forumId = forumOf(arg("forum_id"));
        // With no forum the screen lists the discussions of every course from courseIds.
        if (!TextUtils.isEmpty(forumId)) {
            forumDiscussionList = rows("select server_discussion_id, name, user_name, modified_time, message, id, forum"
                    + " from forum_discusstion where forum=? order by modified_time desc", forumId);
        } else {
            String[] courses = courseIds(arg("courserIdString"));
            forumDiscussionList = rows("select server_discussion_id, name, user_name, modified_time, message, id, forum"
                    + " from forum_discusstion where course in (" + placeholders(courses) + ") order by modified_time desc",
                    courses);
        }
        // forumId may be null or empty here. A null bundle is replaced so the adapter always gets
        // a Bundle.
        forumDiscussionAdapter = new ForumDiscussionAdapter(this, getActivity(), forumDiscussionList, getView(), 0,
                arg("courserIdString"), forumId, arg("source"), arg("courseName"), arg("forumname"),
                forumDiscussionList, bundle != null ? bundle : new Bundle());
        showList(forumDiscussionAdapter, R.string.social_no_discussions);
        addButton.setText(R.string.social_add_discussion);
        addButton.setVisibility(View.VISIBLE);
        // Replaces the listener of the previous load.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseForumAndAddDiscussion();
            }
        });
    }

    /**
     * The forum's server id (as forum_discusstion.forum holds it): a forum notification names the forum by its
     * course module id (the push's cmid, Home.navigateToForumDiscussionFragment); any other id is taken as it is.
     */
    public String forumOf(String id) {
        // The lookup runs only for a non-empty id. A miss keeps the id, so a server forum id
        // passes through unchanged. Example: cmid 57 of the forum with server id 12 gives "12";
        // "12" with no forum of cmid 12 stays "12".
        String forum = TextUtils.isEmpty(id) ? null
                : DBAdapter.getInstance2(getActivity()).selectString("select server_forum_id from forum where cmid=?", id);
        return forum != null ? forum : id;
    }

    /** The forum to add to: the one the screen shows, else the one the user picks from the forums of the courses. */
    public void chooseForumAndAddDiscussion() {
        // A screen showing one forum adds to it without a picker.
        if (!TextUtils.isEmpty(arg("forum_id"))) {
            addDiscussion(forumOf(arg("forum_id")), arg("courserIdString"));
            return;
        }
        String[] courses = courseIds(arg("courserIdString"));
        // Hidden forums and "news" forums are left out; a null type counts as not news. The group
        // by keeps one row per forum, so picker entries are not repeated.
        final ArrayList<ArrayList<String>> forums = rows("select f.server_forum_id, f.name, f.course, c.full_name from forum f"
                + " left join course c on c.course_server_id=f.course where ifnull(f.visible, 1)=1 and f.course in ("
                + placeholders(courses) + ") and ifnull(f.type, '')!='news' group by f.server_forum_id order by f.name", courses);
        // With no forum to choose, a message is shown and no dialog opens.
        if (forums.isEmpty()) {
            displayBlankAlertMessage(getString(R.string.social_no_forums));
            return;
        }
        String[] names = new String[forums.size()];
        for (int i = 0; i < forums.size(); i++) {
            // Label is the name plus the course in brackets, e.g. "General (Biology)". A forum
            // with no course row shows its name alone.
            names[i] = forums.get(i).get(1) + (forums.get(i).get(3) != null ? " (" + forums.get(i).get(3) + ")" : "");
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.social_choose_forum)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes names, built in the same order as forums, so it picks the
                        // matching row: 0 server forum id, 2 course id.
                        addDiscussion(forums.get(which).get(0), forums.get(which).get(2));
                    }
                }).show();
    }

    /** Opens the add-discussion dialog for the forum; the new discussion is stored and uploaded by the next upload. */
    public void addDiscussion(String forumId, String courseId) {
        Bundle data = new Bundle();
        data.putString("forum_id", forumId);
        data.putString("courseIdString", courseId);
        // The dialog stores its discussion after it closes, so the list is read again 500 ms after
        // dismissal. isAdded() skips the reload once the fragment has gone.
        new AddDiscussionActivity(getActivity(), data, this).dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dialog stores the discussion on a thread of its own after it closes.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            loadList();
                        }
                    }
                }, 500);
            }
        });
    }
}
