package com.talbevel.app.uilib;

import android.os.Bundle;

// Forum list opened from a topic's content: the forums of the topic's course, as the forum list shows them (Home keeps its own selection while it shows).
public class TalbevelForumlistOnTopiccontent extends TalbevelForumListActivity {

    public TalbevelForumlistOnTopiccontent() {
    }

    /**
     * A factory of its own, because getScreen only calls a newInstance declared by the screen
     * class itself. The inherited one would build a TalbevelForumListActivity.
     */
    public static TalbevelForumlistOnTopiccontent newInstance(String fragmentName, Bundle parameters) {
        TalbevelForumlistOnTopiccontent fragment = new TalbevelForumlistOnTopiccontent();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }
}
