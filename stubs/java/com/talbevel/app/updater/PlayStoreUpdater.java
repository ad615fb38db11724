package com.talbevel.app.updater;

import android.content.Context;

import com.talbevel.app.update.enums.Display;
import com.talbevel.app.update.enums.UpdateFrom;

// Stand-in for the app-updater library's updater (store update check, settings Home fills in before starting the task).
public class PlayStoreUpdater {

    public final Context context;
    public UpdateFrom UPDATE_FROM = UpdateFrom.GOOGLE_PLAY;
    public Display DISPLAY = Display.DIALOG;
    public Boolean showSilently = Boolean.FALSE;
    public PlayStoreUpdateTask updateTask;

    public PlayStoreUpdater(Context context) {
        this.context = context;
    }
}
