/*
 * Notifies a CourseDetailModel's observers with grouploaded when GroupLoader has left any group
 * names; a null or empty list sends nothing. GroupLoader adds at least one entry unless it fails,
 * so the notice normally fires.
 */
package app.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;

public class GroupLoadedHandler implements Handler.Callback {

    private final CourseDetailModel model;

    public GroupLoadedHandler(CourseDetailModel model) {
        this.model = model;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (model.groupNames != null && model.groupNames.size() > 0) {
            Bundle data = AppHelper.createStringBundle("grouploaded", "group");
            // Mark changed and notify observers
            CourseDetailModel.markGroupChanged(model);
            model.notifyObservers(data);
        }
        return false;
    }

}
