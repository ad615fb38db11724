// The shared test helper of the job tests: starts the stand-in web service and the program from its
// launcher, logs in through the login screen the way a user does, and opens drawer items and dashboard
// tiles the way a user taps them. See /work/tools/notes/start.md.
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.ui.TalbevelEdcoachLoginFragment;
import com.talbevel.app.ui.TalbevelKidsDashboardScreen;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelKidsProfileEdit;
import com.talbevel.app.uilib.TalbevelTermsAndConditionsFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;

public final class AppSession {

    /** The stand-in's university, seed student and password (stubs/server/seed.json). */
    public static final String UNIVERSITY = "mavricks";
    public static final String USER = "student1";
    public static final String PASSWORD = "Student#2024";

    /** How long a screen change that waits on the stand-in web service may take (real time). */
    public static final long SCREEN_MILLIS = 30_000;

    private AppSession() {
    }

    // ---- start

    /** Starts the stand-in web service and the program; returns Home showing the login screen. */
    public static Home start() throws Exception {
        AndroidHost.startServer();
        Activity front = AndroidHost.launch();
        if (!(front instanceof Home)) {
            throw new AssertionError("the start did not reach Home but " + front.getClass().getName());
        }
        Home home = (Home) front;
        loginScreen(home);
        return home;
    }

    /** The login screen Home shows (waits for it and for its university list). */
    public static TalbevelEdcoachLoginFragment loginScreen(Home home) throws Exception {
        TalbevelEdcoachLoginFragment login = waitForScreen(home, TalbevelEdcoachLoginFragment.class);
        AndroidHost.waitFor(() -> login.universityAdapter != null || login.loginBinding.mainLay.getVisibility() == View.VISIBLE,
                SCREEN_MILLIS);
        return login;
    }

    // ---- login, as the user does it

    /**
     * Types the text into the university field and taps the first suggestion (the user's choice of
     * university). Afterwards the user name and password fields show.
     */
    public static void chooseUniversity(Home home, String typed) throws Exception {
        AutoCompleteTextView field = home.findViewById(R.id.universityAutoCompleteTextView);
        if (field.getVisibility() != View.VISIBLE) {
            throw new AssertionError("the university field is not shown");
        }
        field.requestFocus();
        field.setText(typed);
        AndroidHost.waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0 && field.isPopupShowing(),
                SCREEN_MILLIS);
        if (field.getAdapter() == null || field.getAdapter().getCount() == 0) {
            throw new AssertionError("no university suggested for \"" + typed + "\"");
        }
        field.setListSelection(0);
        field.performCompletion();
        AndroidHost.settle(300);
    }

    /** Types the user name and the password and taps Login; returns at once. */
    public static void submitLogin(Home home, String user, String password) throws Exception {
        EditText userField = home.findViewById(R.id.loginUser);
        EditText passwordField = home.findViewById(R.id.loginPasssword);
        View button = home.findViewById(R.id.btn_login);
        if (!isShown(button)) {
            throw new AssertionError("the login button is not shown");
        }
        userField.setText(user);
        passwordField.setText(password);
        button.performClick();
        AndroidHost.settle(200);
    }

    /**
     * From the start to the landing screen as the seed student: picks the university, logs in, and on
     * the first login of the device goes through the screens the code opens first (the kids profile
     * edit: Save; the terms: tick and Accept). Returns Home showing TalbevelKidsDashboardScreen.
     */
    public static Home loginToLanding() throws Exception {
        Home home = start();
        chooseUniversity(home, UNIVERSITY.substring(0, 3));
        submitLogin(home, USER, PASSWORD);
        Fragment next = waitForScreenOtherThan(home, TalbevelEdcoachLoginFragment.class);
        if (next instanceof TalbevelKidsProfileEdit) {
            saveFirstProfile(home);
            next = waitForScreenOtherThan(home, TalbevelKidsProfileEdit.class);
        }
        if (next instanceof TalbevelTermsAndConditionsFragment) {
            acceptTerms(home);
            next = waitForScreenOtherThan(home, TalbevelTermsAndConditionsFragment.class);
        }
        if (!(next instanceof TalbevelKidsDashboardScreen)) {
            throw new AssertionError("the login did not reach the dashboard but " + describe(home));
        }
        return home;
    }

    /** First login: the profile edit opens with the user's details; the user taps Save. */
    public static void saveFirstProfile(Home home) throws Exception {
        waitForScreen(home, TalbevelKidsProfileEdit.class);
        View save = home.findViewById(R.id.savebtnlinear);
        save.performClick();
        AndroidHost.settle(300);
    }

    /** The terms screen: the user ticks the box and taps Accept. */
    public static void acceptTerms(Home home) throws Exception {
        waitForScreen(home, TalbevelTermsAndConditionsFragment.class);
        dismissDialogs();
        CheckBox box = home.findViewById(R.id.checkbox);
        box.performClick();
        home.findViewById(R.id.accept_button).performClick();
        AndroidHost.settle(300);
    }

    // ---- navigation, as the user does it

    /** Opens the left drawer and taps the item with that module id (Home's menu ids). */
    public static Fragment openDrawerItem(Home home, int itemId) throws Exception {
        MenuItem item = home.navigationView.getMenu().findItem(itemId);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("the drawer has no item " + itemId + ": " + drawerTitles(home));
        }
        return tapDrawer(home, item);
    }

    /** Opens the left drawer and taps the item with that title. */
    public static Fragment openDrawerItem(Home home, String title) throws Exception {
        for (MenuItem item : drawerItems(home)) {
            if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase(title)) {
                return tapDrawer(home, item);
            }
        }
        throw new AssertionError("the drawer has no item \"" + title + "\": " + drawerTitles(home));
    }

    private static Fragment tapDrawer(Home home, MenuItem item) throws Exception {
        Fragment before = screen(home);
        home.drawer.openDrawer(androidx.core.view.GravityCompat.START);
        AndroidHost.settle(100);
        home.navigationView.getMenu().performIdentifierAction(item.getItemId(), 0);
        AndroidHost.waitFor(() -> screen(home) != before, 5_000);
        return screen(home);
    }

    /** The visible items of the left drawer (sections' items included). */
    public static List<MenuItem> drawerItems(Home home) {
        List<MenuItem> out = new ArrayList<>();
        collectItems(home.navigationView.getMenu(), out);
        return out;
    }

    /** The titles of the visible drawer items, in order. */
    public static List<String> drawerTitles(Home home) {
        List<String> out = new ArrayList<>();
        for (MenuItem item : drawerItems(home)) {
            out.add(String.valueOf(item.getTitle()));
        }
        return out;
    }

    private static void collectItems(android.view.Menu menu, List<MenuItem> out) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            if (item.hasSubMenu()) {
                collectItems(item.getSubMenu(), out);
            } else if (item.getTitle() != null && item.getTitle().length() > 0) {
                out.add(item);
            }
        }
    }

    /** Taps a view of the current screen (a dashboard tile, a button) and returns the screen then shown. */
    public static Fragment tap(Home home, int viewId) throws Exception {
        Fragment before = screen(home);
        View view = home.findViewById(viewId);
        if (view == null || !isShown(view)) {
            throw new AssertionError("no shown view " + home.getResources().getResourceEntryName(viewId) + " on " + describe(home));
        }
        view.performClick();
        AndroidHost.waitFor(() -> screen(home) != before, 5_000);
        return screen(home);
    }

    // ---- reading the screen

    /** The screen (fragment) Home shows now. */
    public static Fragment screen(Home home) {
        return AndroidHost.fragmentIn(home, R.id.fragment_container);
    }

    /** Waits until Home shows a screen of that class; returns it. */
    public static <T extends Fragment> T waitForScreen(Home home, Class<T> type) throws Exception {
        AndroidHost.waitFor(() -> type.isInstance(screen(home)), SCREEN_MILLIS);
        Fragment shown = screen(home);
        if (!type.isInstance(shown)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but " + describe(home));
        }
        return type.cast(shown);
    }

    /** Waits until Home shows a screen not of that class; returns it. */
    public static Fragment waitForScreenOtherThan(Home home, Class<? extends Fragment> type) throws Exception {
        AndroidHost.waitFor(() -> screen(home) != null && !type.isInstance(screen(home)), SCREEN_MILLIS);
        return screen(home);
    }

    /** The dialog in front (the newest one showing), or null. */
    public static Dialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }

    /** Waits for a dialog to show; returns its texts (message and buttons), or an empty list. */
    public static List<String> waitForDialog(long millis) throws Exception {
        AndroidHost.waitFor(() -> dialog() != null, millis);
        Dialog shown = dialog();
        List<String> out = new ArrayList<>();
        if (shown != null) {
            texts(shown.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** Closes the dialogs that show (as the user taps them away). */
    public static void dismissDialogs() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                shown.dismiss();
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The texts of the views shown under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Whether the view and its parents are visible. */
    public static boolean isShown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** Which screen Home shows and its texts (for failure messages). */
    public static String describe(Home home) {
        Fragment shown = screen(home);
        return (shown == null ? "no screen" : shown.getClass().getSimpleName()) + " " + AndroidHost.screenText(home)
                + (dialog() != null ? " dialog " + texts(dialog().getWindow().getDecorView()) : "");
    }
}
