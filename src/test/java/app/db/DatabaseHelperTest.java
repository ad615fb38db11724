package app.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.LocalDatabase;

/**
 * The upgrade steps: a device holding the database of an earlier version (1 to 21) gets, from the
 * createDataBase call the program makes at its start, the schema of a fresh install, stamped 22. The
 * earlier schemas come from the steps (EarlierSchemas): a step that one version's chain lacks leaves
 * the upgraded schema short, and a step run before the one that creates its table fails the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void everyEarlierVersionIsUpgradedToTheSchemaOfAFreshInstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBAdapter adapter = DBAdapter.getInstance2(context);
        // On a fresh device this yields the current schema, the reference each upgraded file is
        // compared with; it must come before deriveDownTo, which copies this file.
        adapter.createDataBase(context);
        File database = LocalDatabase.file();
        assertEquals(22, EarlierSchemas.version(database));
        Map<String, Set<String>> fresh = EarlierSchemas.schema(database);

        // The derived schemas live in earlier.db beside the database, so the reference file is
        // never overwritten; versions run 21 down to 1.
        EarlierSchemas.deriveDownTo(context, database, new File(database.getParentFile(), "earlier.db"), 1,
                (version, earlier) -> {
                    try {
                        // The copied file gets the stamp of the version under test, so the
                        // following createDataBase upgrades it from that version.
                        EarlierSchemas.install(earlier, version, database);
                        adapter.createDataBase(context);
                    } catch (Exception e) {
                        // The BiConsumer cannot throw checked exceptions, so a failed install or
                        // upgrade becomes a test failure here.
                        throw new AssertionError(e);
                    }
                    assertEquals("the upgrade from version " + version + " did not complete", 22,
                            EarlierSchemas.version(database));
                    assertEquals("what the upgrade from version " + version + " leaves different from a fresh install",
                            "", EarlierSchemas.difference(fresh, EarlierSchemas.schema(database)));
                });
    }
}
