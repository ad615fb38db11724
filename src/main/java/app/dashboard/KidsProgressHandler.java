/*
 * Turns CoursePercentageLoader's result into an observer notification keyed progressData. what 1
 * notifies only when percentages are loaded and non-empty. Any other value, sent as 0 after a
 * failure, notifies anyway while coursePercentages is null.
 */
package app.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;

public class KidsProgressHandler implements Handler.Callback {

    private final KidsDashboardModel model;

    public KidsProgressHandler(KidsDashboardModel model) {
        this.model = model;
    }

    @Override
    public boolean handleMessage(Message message) {
        if(message.what == 1){
            if(model.coursePercentages != null && model.coursePercentages.size() > 0){
                Bundle data = AppHelper.createStringBundle("progressData", "kids");
                // Mark changed and notify observers
                KidsDashboardModel.notifyKidsProgressChanged(model);
                model.notifyObservers(data);
            }
        }
        else {
            // Observers get the same bundle in both cases, so they must check coursePercentages
            // for null.
            Bundle data = AppHelper.createStringBundle("progressData", "kids");
            // Mark changed and notify observers
            KidsDashboardModel.notifyKidsChanged(model);
            model.notifyObservers(data);
        }
        return false;
    }
}
