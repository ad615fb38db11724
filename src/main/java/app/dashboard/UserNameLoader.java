/*
 * Loads the user's full name into a KidsDashboardModel off the main thread and sends what 1 to
 * courseNamesHandler, which treats it as the user-name notice. The message goes out even after a
 * failure, leaving userFullName as it was.
 */
package app.dashboard;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationUtil;

public class UserNameLoader implements Runnable {
    private final KidsDashboardModel model;
    public UserNameLoader(KidsDashboardModel model) {
        this.model = model;
    }

    @Override
    public void run() {

        UserEntity userEntity = new UserEntity(model.context);
        try {
            model.userFullName = userEntity.getUserFullName();
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        model.courseNamesHandler.sendEmptyMessage(1);
    }
}
