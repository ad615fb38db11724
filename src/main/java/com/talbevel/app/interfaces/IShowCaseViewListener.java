package com.talbevel.app.interfaces;

import android.graphics.Rect;
import android.view.View;

// Callbacks of a screen's help tour (show-case): Home forwards drawer and key events to the visible screen.
public interface IShowCaseViewListener {

    /**
     * visibleFragment identifies the screen shown, and isDrawerClosed gives the drawer's new
     * state.
     */
    void getShowCaseDrawerEvent(int visibleFragment, boolean isDrawerClosed);

    boolean onFragmentKeyDown();

    void dismissDialogHelp(View view, String str, View viewSrc);

    Rect locateLogoutView(View view);
}
