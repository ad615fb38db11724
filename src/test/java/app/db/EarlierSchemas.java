// Test helper of the upgrade tests: the schemas of the app's earlier database versions (1 to 21), which
// the repo does not hold, taken from the upgrade steps themselves, and a comparison of two schemas.
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowLog;

/**
 * Version N's schema is version N+1's (the current one for 21) less what the step chain of version N
 * finds already there: each table or column the chain creates (its statement fails with "already
 * exists", thrown, or logged by the steps that catch their own errors) is dropped, until the chain
 * runs through. A statement failing for another reason ("no such table": a step run before the one
 * that creates its table), or an object the chain creates twice, is an upgrade fault: AssertionError.
 */
public final class EarlierSchemas {

    /**
     * Group 1 is the table and group 2 the column, quotes optional; (?i) takes any letter case,
     * and the trailing .* takes type and default.
     */
    private static final Pattern ALTER = Pattern.compile(
            "(?i)alter\\s+table\\s+'?(\\w+)'?\\s+add\\s+column\\s+'?(\\w+)'?.*");
    private static final Pattern CREATE = Pattern.compile("(?i)create\\s+table\\s+'?(\\w+)'?.*");

    private EarlierSchemas() {
    }

    /**
     * Copies the current-schema file to work and turns it into version 21's schema, then 20's, ...
     * down to lowest, handing each version and the file to each (which must leave the file as it is).
     */
    public static void deriveDownTo(Context context, File current, File work, int lowest, BiConsumer<Integer, File> each)
            throws Exception {
        // The work copy keeps the current-schema file as it is; REPLACE_EXISTING overwrites a copy
        // left by an earlier run.
        Files.copy(current.toPath(), work.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Downward only: each version's schema is derived from the next higher one already in the
        // work file.
        for (int version = 21; version >= lowest; version--) {
            takeAwayWhatTheStepsCreate(context, work, version);
            // The consumer must leave the file unchanged, since the next round strips version - 1
            // out of it.
            each.accept(version, work);
        }
    }

    private static void takeAwayWhatTheStepsCreate(Context context, File file, int version) {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.context = context;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            // Each round drops at least one object or throws, so this bound ends a chain that
            // never runs through with the AssertionError below instead of looping.
            for (int round = 0; round < 1000; round++) {
                List<String> found = new ArrayList<>();
                // Cleared so only the errors logged in this round count.
                ShadowLog.clear();
                // Never marked successful: endTransaction rolls back all the chain did, and only
                // the drops made after it stay.
                db.beginTransaction();
                try {
                    // A thrown error stops the chain at its first failure; steps that catch their
                    // own errors go on and log, so one round may find several.
                    helper.onUpgrade(db, version, 22);
                } catch (SQLiteException e) {
                    found.add(e.getMessage());
                } finally {
                    db.endTransaction();
                }
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    // Only this prefix is read; an error logged otherwise goes unseen and its
                    // object would stay in the earlier schema.
                    if (item.msg != null && item.msg.startsWith("Exception - ")) {
                        found.add(item.msg);
                    }
                }
                // Nothing failed: the chain runs through, so the file now holds this version's
                // schema.
                if (found.isEmpty()) {
                    return;
                }
                for (String message : found) {
                    try {
                        // Run outside the rolled-back transaction, so the drop persists into the
                        // next round and into lower versions.
                        db.execSQL(undo(version, message));
                    } catch (SQLiteException e) {
                        // not in the earlier schema: the chain itself creates it twice
                        throw new AssertionError("the upgrade from version " + version + " fails: " + message);
                    }
                }
            }
            throw new AssertionError("the upgrade from version " + version + " keeps failing");
        } finally {
            db.close();
        }
    }

    private static String undo(int version, String message) {
        int at = message.indexOf("while compiling: ");
        // The statement is the text after "while compiling: "; without it, "" matches neither
        // pattern and the message ends in AssertionError.
        String statement = at < 0 ? "" : message.substring(at + "while compiling: ".length()).trim();
        Matcher alter = ALTER.matcher(statement);
        // Needs an SQLite that supports ALTER TABLE ... DROP COLUMN.
        if (message.contains("duplicate column name") && alter.matches()) {
            return "ALTER TABLE '" + alter.group(1) + "' DROP COLUMN '" + alter.group(2) + "'";
        }
        Matcher create = CREATE.matcher(statement);
        // Any other message, such as "no such table", falls through to the failure below.
        if (message.contains("already exists") && create.matches()) {
            return "DROP TABLE '" + create.group(1) + "'";
        }
        throw new AssertionError("the upgrade from version " + version + " fails: " + message);
    }

    /** The device holds that file as its database, stamped with the version. */
    public static void install(File earlier, int version, File database) throws Exception {
        // Journal files of the previous database are removed so none is applied to the copied
        // file.
        for (String suffix : new String[]{"-journal", "-wal", "-shm"}) {
            new File(database.getPath() + suffix).delete();
        }
        database.getParentFile().mkdirs();
        Files.copy(earlier.toPath(), database.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The work file still carries 22 from the fresh install; stamping it, say, 5 makes it look
        // like a version 5 device.
        db.setVersion(version);
        db.close();
    }

    public static int version(File file) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return db.getVersion();
        } finally {
            db.close();
        }
    }

    /** Each table of the file with its column names. */
    public static Map<String, Set<String>> schema(File file) {
        // Sorted maps and sets give difference a stable order.
        Map<String, Set<String>> tables = new TreeMap<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor names = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                    + " AND name NOT IN ('sqlite_sequence','android_metadata')", null);
            while (names.moveToNext()) {
                Set<String> columns = new TreeSet<>();
                Cursor info = db.rawQuery("PRAGMA table_info('" + names.getString(0) + "')", null);
                while (info.moveToNext()) {
                    // Lowercased as SQLite names ignore case; otherwise a column spelled
                    // differently in a step and in the fresh create would count as a difference.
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

    /** The tables and columns one schema has and the other lacks ("" when they are the same). */
    public static String difference(Map<String, Set<String>> expected, Map<String, Set<String>> actual) {
        StringBuilder out = new StringBuilder();
        Set<String> tables = new TreeSet<>(expected.keySet());
        tables.addAll(actual.keySet());
        for (String table : tables) {
            Set<String> want = expected.get(table);
            Set<String> have = actual.get(table);
            if (want == null || have == null) {
                // A table only in actual is extra, one only in expected is missing.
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
        // Trimmed so equal schemas give exactly "", which the upgrade test expects.
        return out.toString().trim();
    }
}
