package com.talbevel.app.uilib;

import android.os.Bundle;

// Posts of one chat room (chat room list, chat notifications): the message window for chat rooms.
public class TalbevelChatFragment extends TalbevelDiscussionsWindowActivity {

    public TalbevelChatFragment() {
    }

    public static TalbevelChatFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelChatFragment fragment = new TalbevelChatFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getDefaultScreenUIFor() {
        // The shared discussion window runs in chat mode; the room comes in through the chatId and
        // related arguments set by the room list.
        return MODE_CHAT;
    }
}
