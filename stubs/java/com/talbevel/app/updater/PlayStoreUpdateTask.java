package com.talbevel.app.updater;

import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.update.enums.UpdateFrom;

// Stand-in for the app-updater library's version lookup task. This build has no store to ask, so the lookup reports that it could not be done (no network call is made).
public class PlayStoreUpdateTask extends AsyncTask<Void, Void, String> {

    public final Context context;
    public final Boolean fromUtils;
    public final UpdateFrom updateFrom;
    public final Object source;
    public final PlayStoreUpdateListener listener;

    public PlayStoreUpdateTask(Context context, Boolean fromUtils, UpdateFrom updateFrom, Object source,
                               PlayStoreUpdateListener listener) {
        this.context = context;
        this.fromUtils = fromUtils;
        this.updateFrom = updateFrom;
        this.source = source;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        if (listener == null) {
            return;
        }
        if (latestVersion == null) {
            listener.onFailed("no store lookup for " + updateFrom);
        } else {
            listener.onSuccess(latestVersion, false);
        }
    }
}
