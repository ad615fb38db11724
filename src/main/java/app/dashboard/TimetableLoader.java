/*
 * Loads the kids timetable off the main thread for the current moment and messages
 * timetableHandler with what 0 on success or 1 after an exception.
 */
package app.dashboard;

import com.talbevel.app.entities.EventsEntity;

import java.text.DateFormat;
import java.util.Date;

public class TimetableLoader implements Runnable {

    private final KidsDashboardModel model;
    public TimetableLoader(KidsDashboardModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        try {
            // The moment is passed as text in DateFormat's default date-time style for the device
            // locale.
            model.timetable = new EventsEntity(model.context).getDashBoardTimebleKid(DateFormat.getDateTimeInstance().format(new Date()));
            model.timetableHandler.sendEmptyMessage(0);
        } catch (final Exception exception) {

            // A failure also sets the model's coursePercentages to null.
            model.coursePercentages = null;
            model.timetableHandler.sendEmptyMessage(1);

        }

    }

}
