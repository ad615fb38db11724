/*
 * Checks that UniversityEntity.saveMenu stores menu sections with their items, and that
 * UserEntity.getModuleMenus reads them back as sections headed by their own ids. Before each test,
 * the database is created and opened in the Robolectric application context. The first save holds
 * only the reporting section. The second save puts a new collaboration section ahead of it, so the
 * expected two sections in that order show that the repeat was updated in place.
 */
package com.talbevel.app.entities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.database.DBAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.MenuItemInfo;
import shared.app.common.menu.MenuSection;

/**
 * Building the drawer's menu: a university's menu file is stored in the menus table (sections and
 * their items, updated in place when a later file has them again) and read back as sections headed by
 * their own module ids, each with its items, in the file's order.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversityEntityTest {

    private Context context;

    @Before
    public void openDatabase() throws Exception {
        // createDataBase runs before the static writable and readable handles are opened, so both
        // refer to the created database.
        context = RuntimeEnvironment.getApplication();
        DBAdapter.getInstance2(context).createDataBase(context);
        DBAdapter.getWritableDatabase();
        DBAdapter.getReadableDatabase();
    }

    @Test
    public void aStoredMenuFileIsReadBackAsItsSectionsAndItems() throws Exception {
        UniversityEntity university = new UniversityEntity(context);
        // The first menu file has only section 17 with item 16.
        university.saveMenu(sections("[" + section(17, "reporting", 4, item(16, "topicprogress", 5)) + "]"));
        // The second file puts section 24, with items 23 and 22, ahead of section 17 again.
        university.saveMenu(sections("[" + section(24, "collaboration", 1, item(23, "message", 2), item(22, "forum", 3))
                + "," + section(17, "reporting", 4, item(16, "topicprogress", 5)) + "]"));

        ArrayList<MenuSection> menu = new UserEntity(context).getModuleMenus(context);

        // Two sections, not three, so section 17 was updated rather than stored twice.
        assertEquals(2, menu.size());
        assertEquals(24, menu.get(0).header.id);
        assertEquals("collaboration", menu.get(0).header.name);
        assertEquals(Arrays.asList(23, 22), ids(menu.get(0).items));
        assertEquals(17, menu.get(1).header.id);
        assertEquals("reporting", menu.get(1).header.name);
        assertEquals(Arrays.asList(16), ids(menu.get(1).items));
    }

    private static List<Integer> ids(List<MenuItemInfo> items) {
        List<Integer> out = new ArrayList<>();
        for (MenuItemInfo item : items) {
            out.add(item.id);
        }
        return out;
    }

    private static ArrayList<MenuSection> sections(String json) {
        // Gson parses the array into MenuSection[], which is wrapped in an ArrayList for saveMenu.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, MenuSection[].class)));
    }

    private static String section(int id, String name, int sequence, String... items) {
        // The section header uses the same JSON shape as its child items.
        return "{\"section\":" + item(id, name, sequence) + ",\"children\":[" + String.join(",", items) + "]}";
    }

    private static String item(int id, String name, int sequence) {
        // The id and sequence are sent as JSON strings, while the test reads the ids back as ints.
        return "{\"menuId\":\"" + id + "\",\"name\":\"" + name + "\",\"icon\":\"\",\"status\":\"1\",\"type\":\"left\","
                + "\"sequence\":\"" + sequence + "\"}";
    }
}
