/*
 * Notifies a KidsDashboardModel's observers with lastread once a last read course is set; when the
 * field is null nothing is sent.
 */
package app.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;

public class LastReadHandler implements Handler.Callback {
    private final KidsDashboardModel model;
    public LastReadHandler(KidsDashboardModel model) {
        this.model = model;
    }

    @Override
    public boolean handleMessage(Message message) {
        if(model.lastReadCourse != null) {
            Bundle data = AppHelper.createStringBundle("lastread", "read");
            // Mark changed and notify observers
            KidsDashboardModel.notifyLastReadChanged(model);
            model.notifyObservers(data);
        }
        return false;
    }
}
