/*
 * Reports whether a CourseDetailModel has any students. On a what 0 message it sends studentloaded
 * when the list is non-empty and studentNotloaded otherwise. Any other what value is ignored.
 */
package app.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;

public class StudentHandler implements Handler.Callback {

    private final CourseDetailModel model;

    public StudentHandler(CourseDetailModel model) {
        this.model = model;
    }

    @Override
    public boolean handleMessage(Message message) {
        if(message.what == 0){
            if (model.students != null && model.students.size() > 0) {
                Bundle data = AppHelper.createStringBundle("studentloaded","student");
                // Mark changed and notify observers
                CourseDetailModel.markStudentChanged(model);
                model.notifyObservers(data);
            } else {
                Bundle data = AppHelper.createStringBundle("studentNotloaded","student");
                CourseDetailModel.markStudentNotLoaded(model);
                model.notifyObservers(data);
            }
        }
        return false;
    }

}
