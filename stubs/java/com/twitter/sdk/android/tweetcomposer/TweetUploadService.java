// Stand-in for com.twitter.sdk.android.tweetcomposer.TweetUploadService (Twitter kit, not served):
// with nobody signed in there is nothing to post, so it stops at once.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TweetUploadService extends Service {
    public static final String EXTRA_USER_TOKEN = "EXTRA_USER_TOKEN";
    public static final String EXTRA_TWEET_TEXT = "EXTRA_TWEET_TEXT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
