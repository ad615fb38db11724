package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a live class scheduled or starting. Type-specific content (its own record type) still to write.
public class LiveClassActivity extends ActivityWallEntryActivity {

    public LiveClassActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_live_class;
    }

    @Override
    public String getSymbol() {
        return "L";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelLiveClassesFragment";
    }
}
