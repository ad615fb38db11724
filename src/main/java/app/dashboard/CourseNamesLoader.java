/*
 * Fills a CourseDetailModel's course rows and their display names off the main thread, then
 * messages coursesHandler so CourseLoadedHandler can report the result.
 */
package app.dashboard;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class CourseNamesLoader implements Runnable {
    private final CourseDetailModel model;

    public CourseNamesLoader(CourseDetailModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        try
        {
            CoursesEntity entity = new CoursesEntity(model.context);
            if (model.courses != null) {
                model.courses.clear();
                model.courses = null;
            }
            if (model.courseNames != null) {
                model.courseNames.clear();
                model.courseNames = null;
            }
            model.courses = new ArrayList<>();
            model.courseNames = new ArrayList<>();
                // A null or empty result leaves courseNames as the empty list made above, which
                // the handler reports as not loaded.
                model.courses = entity.getAllCoursesName();
                if (model.courses != null && model.courses.size() > 0) {
                    model.courseNames = new ArrayList<>();
                    for (int i = 0; i < model.courses.size(); i++) {
                        // Display name is column 0 followed by column 2 in brackets, e.g. a row
                        // [Math, 7, B] becomes "Math (B)".
                        model.courseNames.add(model.courses.get(i).get(0)+ " ("+ model.courses.get(i).get(2)+")");
                    }
                }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            ApplicationUtil.loggerInfo(exception);
        }
        // Sent whether or not loading failed.
        model.coursesHandler.sendEmptyMessage(0);
    }
}
