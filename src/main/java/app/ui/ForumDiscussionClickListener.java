/*
 * Handles a tap on one row of a ForumDiscussionListAdapter by reading that row's string columns
 * from host.rows. When the row carries a server discussion id, it packs that id with the adapter's
 * course and forum fields into a Bundle and opens the discussion window fragment through
 * ApplicationUtil; otherwise it asks the host's activity to show the not-synced dialog. One
 * listener is built per row and keeps the row index and title it was created with.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationUtil;

public class ForumDiscussionClickListener implements View.OnClickListener {
    public final ForumDiscussionListAdapter host;
    public final int                     position;
    public final String                  discussionName;

    public ForumDiscussionClickListener(ForumDiscussionListAdapter host, int position, String discussionName) {
        this.host = host;
        this.position = position;
        this.discussionName = discussionName;
    }

    @Override
    public void onClick(View v) {
        // Column 0 counts as present only when it is non-null and neither the literal text "null"
        // nor empty, so rows holding a stringified null also go to the dialog below.
        if (host.rows.get(position).get(0) != null &&
            !host.rows.get(position).get(0).equals("null") &&
            !host.rows.get(position).get(0).equals("")) {
            Bundle bundle = new Bundle();
            System.out.println(
                    "forum discussion id is----> " + host.rows.get(position).get(0) + " localID is--> " +
                    host.rows.get(position).get(5));
            if (host.rows.get(position).get(0) != null &&
                !host.rows.get(position).get(0).equals("null") &&
                !host.rows.get(position).get(0).equals("")) {
                bundle.putString("discussionforum_id", host.rows.get(position).get(0));
            } else {
                ForumEntity forum = new ForumEntity(host.courseId, host.forumId, host.context);
                String discussionID = forum.getForumDiscussionID(host.rows.get(position).get(5));
                if (discussionID != null && !discussionID.equals("")) {
                    bundle.putString("discussionforum_id", discussionID);
                } else {
                    bundle.putString("discussionforum_id", host.rows.get(position).get(5));
                }
            }
            bundle.putString("courserIdString", host.courseId);
            bundle.putString("courseName", host.courseName);
            // With showTimestamp set, the forum id comes from the row's column 6, so rows from
            // different forums each carry their own; otherwise every row uses the adapter's single
            // forumId.
            if (host.showTimestamp) {
                bundle.putString("forumid", host.rows.get(position).get(6));
            } else {
                bundle.putString("forumid", host.forumId);
            }
            bundle.putString("forumname", host.forumName);
            bundle.putString("screenUIFor", "forumPost");
            bundle.putString("discussionName", discussionName);
            ApplicationUtil.openTeacherStudentNavigationFragment(host.context,
                                                                 "TalbevelForumDiscussionWindowFragment",
                                                                 bundle);
        } else {
            // A row without a usable column 0 never opens the discussion window.
            host.activity.displayDiscussionNotSyncedDialog();
        }
    }
}
