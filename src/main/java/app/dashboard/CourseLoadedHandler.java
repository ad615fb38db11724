/*
 * Reports on the Handler's thread whether CourseNamesLoader found any courses, sending
 * courseloaded or courseNotloaded to the CourseDetailModel's observers.
 */
package app.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;

public class CourseLoadedHandler implements Handler.Callback {

    private final CourseDetailModel model;

    public CourseLoadedHandler(CourseDetailModel model) {
        this.model = model;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (model.courseNames != null && model.courseNames.size() > 0) {
            Bundle data = AppHelper.createStringBundle("courseloaded","course");
            // Mark changed and notify observers
            CourseDetailModel.markCourseChanged(model);
            model.notifyObservers(data);
            // The selected course id becomes column 1 of the first course row; it is set after
            // notifyObservers, so observers called above still see the previous value.
            model.courseId = model.courses.get(0).get(1);
        } else {
            Bundle data = AppHelper.createStringBundle("courseNotloaded","course");
            CourseDetailModel.markCourseNotLoaded(model);
            model.notifyObservers(data);
        }
        return false;
    }

}
