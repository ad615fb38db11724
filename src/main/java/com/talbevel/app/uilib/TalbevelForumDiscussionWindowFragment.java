package com.talbevel.app.uilib;

import android.os.Bundle;

// Posts of one forum discussion and the reply line (discussion lists, forum notifications): the message window for forum posts.
public class TalbevelForumDiscussionWindowFragment extends TalbevelDiscussionsWindowActivity {

    public TalbevelForumDiscussionWindowFragment() {
    }

    /**
     * Same argument shape as getScreen builds: "fragmentname" and "parameters". It is declared
     * here so getScreen's declaring-class check uses it.
     */
    public static TalbevelForumDiscussionWindowFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelForumDiscussionWindowFragment fragment = new TalbevelForumDiscussionWindowFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getDefaultScreenUIFor() {
        return MODE_FORUM_POST;
    }
}
