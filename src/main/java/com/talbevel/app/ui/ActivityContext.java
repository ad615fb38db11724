package com.talbevel.app.ui;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

// Reaches the host activity (Home) from code that holds no reference to it.
public class ActivityContext {

    /** Same as Home.getSelectedFragmentName(int, boolean) on the running Home; nothing when Home is gone. */
    public static void getSelectedFragmentName(int fragment, boolean visibility) {
        Home home = ApplicationUtil.getHomeInstance();
        if (home != null) {
            // Runs on the caller's thread. The callers shown call it from onResume.
            home.getSelectedFragmentName(fragment, visibility);
        }
    }
}
