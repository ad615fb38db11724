/*
 * The message window fixed to messages mode. getDefaultScreenUIFor answers MODE_MESSAGES, and
 * newInstance packs the screen name and parameters into arguments. TalbevelParticipantListActivity
 * opens this screen by its simple name.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;

// Conversation with one user (drawer "Messages", message notifications): the message window for messages.
public class TalbevelMessageCommentFragment extends TalbevelDiscussionsWindowActivity {

    public TalbevelMessageCommentFragment() {
    }

    public static TalbevelMessageCommentFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelMessageCommentFragment fragment = new TalbevelMessageCommentFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getDefaultScreenUIFor() {
        // The onRowClicked of the participant list also puts screenUIFor "messages" into its
        // arguments.
        return MODE_MESSAGES;
    }
}
