// Test fixture of the database tests: the app's database file made afresh the way the launcher makes it
// (DBAdapter.createDataBase, then its two handles opened), after closing the handles an earlier test of
// the same class left open, with a logged-in user's id and token set as the login sets them.
package testing;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

public final class LocalDatabase {

    /** The logged-in user of the database tests. */
    public static final String USER_ID = "5";

    private LocalDatabase() {
    }

    /** A new empty database of the current schema, open; returns the application context. */
    public static Context fresh() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Closes the handles an earlier test left open before the file is deleted; otherwise they
        // would keep using the deleted file.
        if (DBAdapter.instance != null) {
            DBAdapter.instance.closeDB();
        }
        File file = file();
        // SQLite's journal, WAL and shared-memory side files go too, so nothing from an earlier
        // test comes back.
        for (String suffix : new String[]{"", "-journal", "-wal", "-shm"}) {
            new File(file.getPath() + suffix).delete();
        }
        DBAdapter.getInstance2(context).createDataBase(context);
        // Opens both handles, as the launcher does after creating the file.
        DBAdapter.getWritableDatabase();
        DBAdapter.getReadableDatabase();
        ApplicationUtil.userId = USER_ID;
        ApplicationUtil.accessToken = "token-of-user-5";
        return context;
    }

    /** The app's database file. */
    public static File file() {
        return new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + ApplicationConstant.DB_NAME);
    }
}
