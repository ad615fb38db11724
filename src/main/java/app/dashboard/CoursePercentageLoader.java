/*
 * Loads all course percentages into a KidsDashboardModel off the main thread. It reports to
 * kidsProgressHandler with what 1 on success, or with what 0 after any exception, leaving
 * coursePercentages null.
 */
package app.dashboard;

import com.talbevel.app.entities.CourseEntity;

public class CoursePercentageLoader implements Runnable {

    private final KidsDashboardModel model;

    public CoursePercentageLoader(KidsDashboardModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        try{
            // The previous list is emptied in place before the new one replaces it.
            if (model.coursePercentages != null )
                model.coursePercentages.clear();
            CourseEntity entity = new CourseEntity(model.context);
            model.coursePercentages = entity.getAllCoursePercentage();
            model.kidsProgressHandler.sendEmptyMessage(1);

        } catch (final Exception exception) {
            model.coursePercentages = null;
            model.kidsProgressHandler.sendEmptyMessage(0);
        }
    }

}
