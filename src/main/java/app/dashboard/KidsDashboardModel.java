/*
 * Holds the kids dashboard's data and announces changes through java.util.Observable. The
 * constructor starts one background thread per loader. Each loader writes its result into this
 * model's public fields and messages its handler. That handler's callback marks the model changed
 * and calls notifyObservers with a Bundle naming what changed. The static notify methods let those
 * callbacks reach setChanged, which Observable keeps protected; without it notifyObservers
 * delivers nothing.
 */
package app.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import app.helper.AppHelper;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.data.LastReadCourse;
import app.client.core.model.TimetableEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;

public class KidsDashboardModel extends Observable {
    public Context context;
    public String userFullName;
    public String courseNamesText = "";
    /**
     * Course rows whose column 0 is the name joined into courseNamesText.
     */
    public ArrayList<ArrayList<String>> courseNames;
    public ArrayList<TimetableEntry> timetable;
    public ArrayList<String> coursePercentages = new ArrayList<>();
    public LastReadCourse lastReadCourse;
    public Handler kidsProgressHandler;
    public Handler courseNamesHandler;
    public Handler lastReadHandler;
    public Handler timetableHandler;

    /**
     * Each Handler is created before the thread that messages it, because a loader reads the
     * handler field when done and would find it null otherwise. Handler(Callback) binds to the
     * calling thread's Looper, so the model must be built on a thread that has one, such as the
     * main thread.
     */
    public KidsDashboardModel(Context context){
        this.context = context;
        kidsProgressHandler = new Handler(new KidsProgressHandler(this));
        new Thread(new CoursePercentageLoader(this)).start();
        courseNamesHandler = new Handler(new CourseNamesHandler(this));
        new Thread(new CoursesAndUserLoader(this)).start();
        new Thread(new UserNameLoader(this)).start();
        lastReadHandler = new Handler(new LastReadHandler(this));
        new Thread(new LastReadCourseLoader(this)).start();
        timetableHandler = new Handler(new PresenterMessageHandler(this));
        new Thread(new TimetableLoader(this)).start();
    }

    public static void notifyCourseNamesChanged(KidsDashboardModel kidsDashboardModel) {
        kidsDashboardModel.setChanged();
    }

    public static void notifyUserNameChanged(KidsDashboardModel kidsDashboardModel) {
        kidsDashboardModel.setChanged();
    }

    public static void notifyLastReadChanged(KidsDashboardModel kidsDashboardModel) {
        kidsDashboardModel.setChanged();
    }

    public static void notifyKidsProgressChanged(KidsDashboardModel kidsDashboardModel) {
        kidsDashboardModel.setChanged();
    }

    public static void notifyKidsChanged(KidsDashboardModel kidsDashboardModel) {
        kidsDashboardModel.setChanged();
    }

    /**
     * The user's profile picture (<storage>/<FOLDER_NAME>/<userId>/user.PNG, scaled down); when it is
     * missing, the default picture if useDefault, else null.
     */
    public Bitmap getOwnImage(boolean useDefault, String userId) {
        try {
            File imageFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME
                    + File.separator + userId + File.separator + "user.PNG");
            if (imageFile.exists()) {
                Bitmap bitmap = ApplicationUtil.getProfileBitmap(imageFile);
                if (bitmap != null) {
                    return bitmap;
                }
            }
        } catch (Exception e) {
            // A failure reading the file is only logged and falls through to the default choice.
            ApplicationUtil.loggerInfo(e);
        }
        // The default picture is decoded from resources again on each call.
        return useDefault ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default) : null;
    }

    public void notifyTimetableChanged() {
        // Create Bundle and notify observers
        Bundle data = AppHelper.createStringBundle("timetable", "timetable");
        // Unlike the static helpers, this marks and notifies in one call.
        setChanged();
        notifyObservers(data);
    }
}
