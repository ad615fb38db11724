/*
 * Loads the last read course into a KidsDashboardModel off the main thread and then messages
 * lastReadHandler.
 */
package app.dashboard;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationUtil;

import app.data.LastReadCourse;

public class LastReadCourseLoader implements Runnable {

    private final KidsDashboardModel model;

    public LastReadCourseLoader(KidsDashboardModel model) {
        this.model = model;
    }

    @Override
    public void run() {

        CoursesEntity entity = new CoursesEntity(model.context);

        try {
            // If the query below throws, this empty LastReadCourse stays in place, so
            // LastReadHandler still sees a non-null value and notifies.
            model.lastReadCourse = new LastReadCourse();
            model.lastReadCourse =  entity.getLastReadCourseDetail();
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        model.lastReadHandler.sendEmptyMessage(0);
    }
}
