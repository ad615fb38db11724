/*
 * Handler callback that tells the KidsDashboardModel its timetable changed on every message,
 * whatever the message holds.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Message;

public class PresenterMessageHandler implements Handler.Callback {
    public final KidsDashboardModel presenter;

    public PresenterMessageHandler(KidsDashboardModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        presenter.notifyTimetableChanged();
        return false;
    }
}
