/*
 * Checks that the app upgrades a database left by its first schema version. A fresh database is
 * built with DatabaseHelper.createAllTables in a cache file, and EarlierSchemas derives a
 * version-1 copy from it. That copy is installed at LocalDatabase.file() with one course row added
 * before AppSession.start runs, so the launcher opens the old file. The test then expects version
 * 22, no schema difference from the fresh file, and the seeded course read back through
 * CoursesEntity.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.uilib.Home;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.DatabaseHelper;
import app.db.EarlierSchemas;
import testing.AppSession;
import testing.LocalDatabase;

/**
 * The app updated over an install of its first database version: the launcher upgrades the database
 * it finds to the schema of a new install, keeps the data stored in it, and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelTabActivityUpdateTest {

    @Test
    public void theLauncherUpgradesAnEarlierInstallsDatabaseAndKeepsItsData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The fresh file serves as the reference schema for the comparison at the end.
        File current = new File(context.getCacheDir(), "current.db");
        SQLiteDatabase made = SQLiteDatabase.openOrCreateDatabase(current, null);
        new DatabaseHelper(context).createAllTables(made);
        made.close();
        File earlier = new File(context.getCacheDir(), "earlier.db");
        EarlierSchemas.deriveDownTo(context, current, earlier, 1, (version, file) -> { });
        File database = LocalDatabase.file();
        // Put at the app's database path as version 1 before the app is started.
        EarlierSchemas.install(earlier, 1, database);
        SQLiteDatabase old = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Written under the old schema, so this course must survive the upgrade to show up in the
        // last check.
        old.execSQL("INSERT INTO course (course_server_id, full_name, short_name) VALUES ('2', 'Geography', 'GEO')");
        old.execSQL("INSERT INTO course_user (course_server_id) VALUES ('2')");
        old.close();

        Home home = AppSession.start();
        AppSession.loginScreen(home);

        assertEquals(22, EarlierSchemas.version(database));
        Map<String, Set<String>> fresh = EarlierSchemas.schema(current);
        // An empty string from difference means the upgraded schema matches the one a new install
        // creates.
        assertEquals("", EarlierSchemas.difference(fresh, EarlierSchemas.schema(database)));
        assertEquals(Arrays.asList(Arrays.asList("Geography", "2", "GEO")), new CoursesEntity(home).getAllCoursesName());
    }
}
