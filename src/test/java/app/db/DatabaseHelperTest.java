package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The upgrade steps: a device that has the database of an earlier version (1 to 21) gets, from the
 * same createDataBase call the program makes at its start, the schema of a fresh install, stamped 22.
 *
 * The repo has no earlier schema, so each is taken from the steps themselves: version N's schema is
 * version N+1's (the fresh one for 21) less what the step chain of version N finds already there -
 * each table or column the chain creates (its statement fails with "already exists", thrown or
 * logged by the steps that catch their own errors) is dropped, until the chain runs through. So a
 * step that version N's chain lacks leaves the upgraded schema short, and a step run before the one
 * that creates its table fails the upgrade ("no such table"), as it would on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static final Pattern ALTER = Pattern.compile(
            "(?i)alter\\s+table\\s+'?(\\w+)'?\\s+add\\s+column\\s+'?(\\w+)'?.*");
    private static final Pattern CREATE = Pattern.compile("(?i)create\\s+table\\s+'?(\\w+)'?.*");

    private Context context;
    private File databaseFile;

    @Test
    public void everyEarlierVersionIsUpgradedToTheSchemaOfAFreshInstall() throws Exception {
        context = RuntimeEnvironment.getApplication();
        DBAdapter adapter = DBAdapter.getInstance2(context);
        adapter.createDataBase(context);
        databaseFile = new File(ApplicationUtil.getInternalStoragePath() + File.separator
                + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME);
        assertEquals(22, version(databaseFile));
        Map<String, Set<String>> fresh = schema(databaseFile);

        File earlier = new File(databaseFile.getParentFile(), "earlier.db");
        Files.copy(databaseFile.toPath(), earlier.toPath(), StandardCopyOption.REPLACE_EXISTING);
        for (int version = 21; version >= 1; version--) {
            takeAwayWhatTheStepsCreate(earlier, version);

            install(earlier, version);
            adapter.createDataBase(context);

            assertEquals("the upgrade from version " + version + " did not complete", 22, version(databaseFile));
            assertEquals("what the upgrade from version " + version + " leaves different from a fresh install", "",
                    difference(fresh, schema(databaseFile)));
        }
    }

    /** Drops from the file what the step chain of that version creates (see the class comment). */
    private void takeAwayWhatTheStepsCreate(File file, int version) {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.context = context;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            for (int round = 0; ; round++) {
                List<String> found = new ArrayList<>();
                ShadowLog.clear();
                db.beginTransaction();
                try {
                    helper.onUpgrade(db, version, 22);
                } catch (SQLiteException e) {
                    found.add(e.getMessage());
                } finally {
                    db.endTransaction();
                }
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    if (item.msg != null && item.msg.startsWith("Exception - ")) {
                        found.add(item.msg);
                    }
                }
                if (found.isEmpty()) {
                    return;
                }
                if (round > 500) {
                    fail("the upgrade from version " + version + " keeps failing: " + found);
                }
                for (String message : found) {
                    try {
                        db.execSQL(undo(version, message));
                    } catch (SQLiteException e) {
                        // not in the earlier schema: the chain itself creates it twice
                        throw new AssertionError("the upgrade from version " + version + " fails: " + message);
                    }
                }
            }
        } finally {
            db.close();
        }
    }

    private static String undo(int version, String message) {
        int at = message.indexOf("while compiling: ");
        String statement = at < 0 ? "" : message.substring(at + "while compiling: ".length()).trim();
        Matcher alter = ALTER.matcher(statement);
        if (message.contains("duplicate column name") && alter.matches()) {
            return "ALTER TABLE '" + alter.group(1) + "' DROP COLUMN '" + alter.group(2) + "'";
        }
        Matcher create = CREATE.matcher(statement);
        if (message.contains("already exists") && create.matches()) {
            return "DROP TABLE '" + create.group(1) + "'";
        }
        throw new AssertionError("the upgrade from version " + version + " fails: " + message);
    }

    /** The device holds that file as its database, stamped with the version. */
    private void install(File earlier, int version) throws Exception {
        for (String suffix : new String[]{"-journal", "-wal", "-shm"}) {
            new File(databaseFile.getPath() + suffix).delete();
        }
        Files.copy(earlier.toPath(), databaseFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.setVersion(version);
        db.close();
    }

    private static int version(File file) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return db.getVersion();
        } finally {
            db.close();
        }
    }

    /** The tables and columns one schema has and the other lacks ("" when they are the same). */
    private static String difference(Map<String, Set<String>> fresh, Map<String, Set<String>> upgraded) {
        StringBuilder out = new StringBuilder();
        Set<String> tables = new TreeSet<>(fresh.keySet());
        tables.addAll(upgraded.keySet());
        for (String table : tables) {
            Set<String> want = fresh.get(table);
            Set<String> have = upgraded.get(table);
            if (want == null || have == null) {
                out.append(want == null ? " extra table " : " missing table ").append(table).append(';');
                continue;
            }
            for (String column : want) {
                if (!have.contains(column)) {
                    out.append(" missing ").append(table).append('.').append(column).append(';');
                }
            }
            for (String column : have) {
                if (!want.contains(column)) {
                    out.append(" extra ").append(table).append('.').append(column).append(';');
                }
            }
        }
        return out.toString().trim();
    }

    /** Each table of the file with its column names. */
    private static Map<String, Set<String>> schema(File file) {
        Map<String, Set<String>> tables = new TreeMap<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor names = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                    + " AND name NOT IN ('sqlite_sequence','android_metadata')", null);
            while (names.moveToNext()) {
                Set<String> columns = new TreeSet<>();
                Cursor info = db.rawQuery("PRAGMA table_info('" + names.getString(0) + "')", null);
                while (info.moveToNext()) {
                    columns.add(info.getString(info.getColumnIndex("name")).toLowerCase());
                }
                info.close();
                tables.put(names.getString(0).toLowerCase(), columns);
            }
            names.close();
        } finally {
            db.close();
        }
        return tables;
    }
}
