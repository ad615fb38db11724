package com.talbevel.app.updater;

import android.util.Log;

// Stand-in for the app-updater library's result listener: an update found would be shown as the updater asks; a failed lookup is only logged.
public class PlayStoreUpdateListener {

    public final PlayStoreUpdater updater;

    public PlayStoreUpdateListener(PlayStoreUpdater updater) {
        this.updater = updater;
    }

    /** The store knows no newer version (or none could be read). */
    public void onSuccess(String latestVersion, boolean updateAvailable) {
        Log.i("PlayStoreUpdater", "latest version " + latestVersion + ", update available: " + updateAvailable);
    }

    public void onFailed(String reason) {
        Log.i("PlayStoreUpdater", "update check failed: " + reason);
    }
}
