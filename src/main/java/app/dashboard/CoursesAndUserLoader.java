/*
 * Loads the course name rows and the user's full name into a KidsDashboardModel off the main
 * thread, then sends what 0 to courseNamesHandler, which builds the joined course text.
 */
package app.dashboard;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class CoursesAndUserLoader implements Runnable {
    private final KidsDashboardModel model;
    public CoursesAndUserLoader(KidsDashboardModel model) {
        this.model = model;
    }

    @Override
    public void run() {

        CoursesEntity entity = new CoursesEntity(model.context);
        UserEntity userEntity = new UserEntity(model.context);
        try {
            model.courseNames = new ArrayList<>();
            // If this throws, courseNames stays the empty list made just above; the message below
            // is sent either way.
            model.courseNames = entity.getAllCoursesName();
            model.userFullName = userEntity.getUserFullName();
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        model.courseNamesHandler.sendEmptyMessage(0);
    }
}
