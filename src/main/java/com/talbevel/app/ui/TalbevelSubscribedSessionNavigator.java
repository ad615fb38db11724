/*
 * Shows a subscribed session with the session detail navigator's behaviour, changing only the
 * layout it inflates and answering true to isSubscribedScreen.
 */
package com.talbevel.app.ui;

import android.os.Bundle;

import com.talbevel.app.uilib.R;

// A session the user has subscribed to: the session detail navigator with its own layout, offering "unsubscribe".
public class TalbevelSubscribedSessionNavigator extends TalbevelSessionDetailNavigator {

    public TalbevelSubscribedSessionNavigator() {
    }

    /**
     * Packs the screen name under "fragmentname" and the caller's bundle, unchanged and possibly
     * null, under "parameters" in the fragment's arguments.
     */
    public static TalbevelSubscribedSessionNavigator newInstance(String fragmentName, Bundle parameters) {
        TalbevelSubscribedSessionNavigator fragment = new TalbevelSubscribedSessionNavigator();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.subs_session_detail_navigator;
    }

    @Override
    public boolean isSubscribedScreen() {
        return true;
    }
}
