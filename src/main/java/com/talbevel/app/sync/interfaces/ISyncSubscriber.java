package com.talbevel.app.sync.interfaces;

import android.content.Context;

/**
 * Receives the events of a whole sync run: start, success, interruption and the schedule times.
 */
public interface ISyncSubscriber {

    void syncStarted(boolean isManual, Context context);

    /**
     * syncId identifies the run being reported.
     */
    void syncSucceed(boolean isSubEnded, Context context, String syncId);

    /**
     * failed separates a failed run from one stopped another way.
     */
    void syncInteruppted(boolean failed, Context context, String syncId);

    void setSyncScheduleTime(long time);

    void setSyncHighScheduleTime(Context context);
}
