/*
 * Handles the two messages posted to courseNamesHandler. what 0 comes from CoursesAndUserLoader:
 * it rebuilds courseNamesText from column 0 of each course row and notifies courselist. Any other
 * what value, sent as 1 by UserNameLoader, notifies userFullName.
 */
package app.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;

public class CourseNamesHandler implements Handler.Callback {
    private final KidsDashboardModel model;
    public CourseNamesHandler(KidsDashboardModel model) {
        this.model = model;
    }

    @Override
    public boolean handleMessage(Message message) {
        if(message.what == 0) {
            if(model.courseNames != null &&  model.courseNames.size() >0) {
                // Reset first so a repeated message rebuilds the text rather than extending it.
                model.courseNamesText = "";
                for(int i=0;i< model.courseNames.size();i++){
                    // Names before the last go through appendTwoAndString with a ", " separator;
                    // the last is added with no separator.
                    if(i == model.courseNames.size() - 1){
                        model.courseNamesText += model.courseNames.get(i).get(0);
                    }else{
                        model.courseNamesText = AppHelper.appendTwoAndString(new StringBuilder().append(model.courseNamesText), model.courseNames.get(i).get(0), ", ");
                    }
                }
                Bundle data = AppHelper.createStringBundle("courselist", "value");
                // Mark changed and notify observers
                KidsDashboardModel.notifyCourseNamesChanged(model);
                model.notifyObservers(data);
            }
            else {
                // No courses clears the text but sends no notification.
                model.courseNamesText = "";
            }
        } else {
            Bundle data = AppHelper.createStringBundle("userFullName", "value");
            // Mark changed and notify observers
            KidsDashboardModel.notifyUserNameChanged(model);
            model.notifyObservers(data);
        }
        return false;
    }
}
