// Test helper of the account-area job tests: the stand-in university's student menu file lists more drawer
// items than the seed (results, FAQs, catalogue, organisations, e-library...), as a university that offers
// them configures it; the items reach the drawer at the next login (central user check).
package testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talbevel.app.uilib.Home;

import stub.server.Store;
import stub.server.StubServer;

public final class UniversityMenus {

    /** Drawer module ids of the items the seed's menu leaves out (Home.onNavigationItemSelected). */
    public static final int RESULTS = 64, FAQS = 35, CATALOGUE = 37, ORGANISATIONS = 38, ELIBRARY = 57, COMPLIANCE = 55;

    private UniversityMenus() {
    }

    /**
     * From the start to the dashboard as the seed student, the university's menu listing the given
     * module ids (with their menu names) in one more drawer section.
     */
    public static Home loginToLandingWith(Object... idsAndNames) throws Exception {
        Home home = AppSession.start();
        // The section has to be in the menu file before login, since drawer items arrive only at
        // the next login.
        addSection(idsAndNames);
        AppSession.chooseUniversity(home, AppSession.UNIVERSITY.substring(0, 3));
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        AppSession.dismissDialogs();
        return home;
    }

    /** Adds a section of items (module id, menu name pairs) to the stand-in's student menu file. */
    public static void addSection(Object... idsAndNames) {
        Store store = StubServer.state();
        // The section is appended inside the lock, so other code that locks the store sees it
        // whole or not at all.
        synchronized (store) {
            // If the seed holds no such file, menu is null and the next line throws.
            JsonObject menu = Store.obj(store.root, "files").getAsJsonObject("/local/mobile_files/json/student_menu.json");
            JsonArray sections = menu.getAsJsonArray("sections");
            // The header takes 100 and the items take 101, 102 and so on, in argument order.
            int sequence = 100;
            JsonObject section = new JsonObject();
            section.add("section", item(70, "reporting", sequence++));
            JsonObject header = new JsonObject();
            header.addProperty("moduleId", 70);
            header.addProperty("labelKey", "reporting");
            header.addProperty("label_key", "reporting");
            section.add("header", header);
            JsonArray items = new JsonArray();
            // With an odd argument count the last id has no name and this throws
            // ArrayIndexOutOfBoundsException. A non-Integer id or non-String name throws
            // ClassCastException.
            for (int i = 0; i < idsAndNames.length; i += 2) {
                items.add(item((Integer) idsAndNames[i], (String) idsAndNames[i + 1], sequence++));
            }
            section.add("children", items);
            // The two lists are separate, so editing one leaves the other unchanged.
            section.add("items", items.deepCopy());
            sections.add(section);
        }
    }

    private static JsonObject item(int id, String name, int sequence) {
        JsonObject o = new JsonObject();
        o.addProperty("menuId", String.valueOf(id));
        o.addProperty("menu_id", String.valueOf(id));
        o.addProperty("moduleId", id);
        o.addProperty("module_id", id);
        o.addProperty("name", name);
        o.addProperty("labelKey", name);
        o.addProperty("label_key", name);
        o.addProperty("icon", "");
        o.addProperty("status", "1");
        o.addProperty("type", "left");
        o.addProperty("sequence", sequence);
        return o;
    }
}
