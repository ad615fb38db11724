// The shared test helper of the job tests: starts the stand-in web service and the program from its
// launcher, logs in through the login screen the way a user does, and opens drawer items, dashboard
// tiles and dialog buttons the way a user taps them.
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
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

/**
 * Every failing step throws AssertionError with describe(home), so a failed test shows what was on
 * screen instead of what it waited for.
 */
public final class AppSession {

    /** The stand-in's university, seed student and password (stubs/server/seed.json). */
    public static final String UNIVERSITY = "mavricks";
    public static final String USER = "student1";
    public static final String PASSWORD = "Student#2024";

    /** The drawer's module ids of this build (Home.onNavigationItemSelected). */
    public static final int DRAWER_DASHBOARD = 66, DRAWER_COURSE = 27, DRAWER_BOOKMARK = 25, DRAWER_CALENDAR = 20,
            DRAWER_LIVE_CLASSES = 52, DRAWER_RECORDINGS = 53, DRAWER_MESSAGES = 23, DRAWER_FORUM = 22,
            DRAWER_CHAT = 21, DRAWER_ASSIGNMENT_QUIZ = 26, DRAWER_SURVEY = 19, DRAWER_ATTENDANCE = 18,
            DRAWER_QUIZ_PROGRESS = 14, DRAWER_ASSIGNMENT_PROGRESS = 15, DRAWER_TOPIC_PROGRESS = 16,
            DRAWER_HELP = 12, DRAWER_LOGOUT = 65;

    /** How long a screen change that waits on the stand-in web service may take (real time). */
    public static final long SCREEN_MILLIS = 30_000;

    private AppSession() {
    }

    // ---- start

    /** Starts the stand-in web service and the program from its launcher; returns Home showing the login screen. */
    public static Home start() throws Exception {
        AndroidHost.startServer();
        return homeOf(AndroidHost.launch());
    }

    /**
     * The user leaves the app (Back out of Home) and starts it again from the launcher; returns the new
     * Home once its first screen shows.
     */
    public static Home relaunch(Home home) throws Exception {
        AndroidHost.leave(home);
        Home again = homeOf(AndroidHost.launch());
        // Any first screen will do here; which screen the new Home opens on is left to the caller
        // to check.
        AndroidHost.waitFor(() -> screen(again) != null, SCREEN_MILLIS);
        return again;
    }

    private static Home homeOf(Activity front) {
        // The launcher may bring any activity to the front; anything but Home counts as a failed
        // start and is reported by its class name.
        if (!(front instanceof Home)) {
            throw new AssertionError("the start did not reach Home but " + front.getClass().getName());
        }
        return (Home) front;
    }

    /** The login screen Home shows (waits for it and for its university list or its user fields). */
    public static TalbevelEdcoachLoginFragment loginScreen(Home home) throws Exception {
        TalbevelEdcoachLoginFragment login = waitForScreen(home, TalbevelEdcoachLoginFragment.class);
        // The fragment shows either the university list or, once a university is chosen, the user
        // fields (mainLay), so waiting for either one works in both states. loginBinding is
        // checked first because both conditions read through it.
        AndroidHost.waitFor(() -> login.loginBinding != null
                && (login.universityAdapter != null || isShown(login.loginBinding.mainLay)), SCREEN_MILLIS);
        return login;
    }

    // ---- login, as the user does it

    /**
     * Types the text into the university field and taps the first suggestion (the user's choice of
     * university); the user name and password fields then show.
     */
    public static void chooseUniversity(Home home, String typed) throws Exception {
        // Position 0 is the first suggestion.
        chooseUniversity(home, typed, 0);
    }

    /** Types the text into the university field and taps the suggestion at that position. */
    public static void chooseUniversity(Home home, String typed, int position) throws Exception {
        // Waits for the login screen first, so the field exists before anything is typed.
        loginScreen(home);
        AutoCompleteTextView field = home.findViewById(R.id.universityAutoCompleteTextView);
        if (!isShown(field)) {
            throw new AssertionError("the university field is not shown: " + describe(home));
        }
        // Focus comes before the text because the suggestion popup opens only for a focused field.
        field.requestFocus();
        field.setText(typed);
        // The result of waitFor is ignored and the adapter is checked again below, so a timeout
        // fails with a message naming the typed text.
        AndroidHost.waitFor(() -> field.isPopupShowing() && field.getAdapter() != null && field.getAdapter().getCount() > 0,
                10_000);
        if (field.getAdapter() == null || field.getAdapter().getCount() == 0) {
            throw new AssertionError("no university suggested for \"" + typed + "\"");
        }
        // The position must be below the adapter's count; selecting it and then completing picks
        // that entry the way tapping it would.
        field.setListSelection(position);
        field.performCompletion();
        AndroidHost.settle(300);
    }

    /** The university names the field suggests for the typed text. */
    public static List<String> universitySuggestions(Home home, String typed) throws Exception {
        // Unlike chooseUniversity, this waits neither for the login screen nor for the popup. It
        // returns whatever the adapter holds after 500 ms, which may be nothing, and items of any
        // type other than UniversityDTO fail the cast.
        AutoCompleteTextView field = home.findViewById(R.id.universityAutoCompleteTextView);
        field.requestFocus();
        field.setText(typed);
        AndroidHost.settle(500);
        List<String> out = new ArrayList<>();
        if (field.getAdapter() != null) {
            for (int i = 0; i < field.getAdapter().getCount(); i++) {
                out.add(String.valueOf(((com.talbevel.app.bean.UniversityDTO) field.getAdapter().getItem(i))
                        .getUniversityFullname()));
            }
        }
        return out;
    }

    /** Types the user name and the password and taps Login; returns at once. */
    public static void submitLogin(Home home, String user, String password) throws Exception {
        EditText userField = home.findViewById(R.id.loginUser);
        EditText passwordField = home.findViewById(R.id.loginPasssword);
        View button = home.findViewById(R.id.btn_login);
        // Only the button's visibility is checked; the two fields are taken to be present once the
        // button shows.
        if (!isShown(button)) {
            throw new AssertionError("the login button is not shown: " + describe(home));
        }
        userField.setText(user);
        passwordField.setText(password);
        // Returns before the web service answers; callers wait afterwards, for example with
        // landAfterLogin or a dialog wait.
        button.performClick();
        AndroidHost.settle(200);
    }

    /**
     * From the start to the landing screen as the seed student: picks the university, logs in, and on
     * the device's first login goes through the screens the code opens first (the kids profile edit:
     * Save; the terms: tick and Accept). Returns Home showing TalbevelKidsDashboardScreen.
     */
    public static Home loginToLanding() throws Exception {
        Home home = start();
        // Types only the first three letters ("mavricks" gives "mav") and takes the first
        // suggestion.
        chooseUniversity(home, UNIVERSITY.substring(0, 3));
        submitLogin(home, USER, PASSWORD);
        landAfterLogin(home);
        return home;
    }

    /** After Login was tapped: goes through the first-login screens to the dashboard; returns it. */
    public static TalbevelKidsDashboardScreen landAfterLogin(Home home) throws Exception {
        // Each step waits until the screen is something other than the one just handled. The
        // profile edit and terms screens show only on the device's first login, so either may be
        // skipped.
        Fragment next = waitForScreenOtherThan(home, TalbevelEdcoachLoginFragment.class);
        if (next instanceof TalbevelKidsProfileEdit) {
            saveFirstProfile(home);
            next = waitForScreenOtherThan(home, TalbevelKidsProfileEdit.class);
        }
        // The checks follow the order profile edit, then terms; a terms screen that showed before
        // the profile edit would fall through to the failure below.
        if (next instanceof TalbevelTermsAndConditionsFragment) {
            acceptTerms(home);
            next = waitForScreenOtherThan(home, TalbevelTermsAndConditionsFragment.class);
        }
        if (!(next instanceof TalbevelKidsDashboardScreen)) {
            throw new AssertionError("the login did not reach the dashboard but " + describe(home));
        }
        return (TalbevelKidsDashboardScreen) next;
    }

    /** First login: the profile edit shows the user's details; the user taps Save. */
    public static void saveFirstProfile(Home home) throws Exception {
        waitForScreen(home, TalbevelKidsProfileEdit.class);
        home.findViewById(R.id.savebtnlinear).performClick();
        AndroidHost.settle(300);
    }

    /** The terms screen: once the page has loaded the user ticks the box and taps Accept. */
    public static void acceptTerms(Home home) throws Exception {
        showTerms(home);
        // finishPageLoads has already run, so the page's finished callback has happened before the
        // box and the button are used.
        home.findViewById(R.id.checkbox).performClick();
        home.findViewById(R.id.accept_button).performClick();
        AndroidHost.settle(300);
    }

    /** Waits for the terms screen and lets its page finish loading (the device has no web engine). */
    public static TalbevelTermsAndConditionsFragment showTerms(Home home) throws Exception {
        TalbevelTermsAndConditionsFragment terms = waitForScreen(home, TalbevelTermsAndConditionsFragment.class);
        // Without this the client's onPageFinished never runs under Robolectric, so nothing the
        // screen does on that callback would happen.
        finishPageLoads(home.getWindow().getDecorView());
        AndroidHost.settle(200);
        return terms;
    }

    /**
     * Robolectric's WebView loads nothing: for each web view under the view, tells its client that the
     * page it was asked to load has finished, as the device's web engine would.
     */
    public static void finishPageLoads(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            WebViewClient client = shadowOf(web).getWebViewClient();
            String url = shadowOf(web).getLastLoadedUrl();
            // A web view with no client, or one never asked to load a page, is skipped.
            if (client != null && url != null) {
                client.onPageFinished(web, url);
            }
        }
        // WebView is itself a ViewGroup, so its children are walked as well.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                finishPageLoads(group.getChildAt(i));
            }
        }
    }

    /** The drawer's Logout, confirmed with Yes; returns the login screen shown then. */
    public static TalbevelEdcoachLoginFragment logout(Home home) throws Exception {
        openDrawerItem(home, DRAWER_LOGOUT);
        // waitForDialog gives an empty list when no dialog came within 5 s.
        if (waitForDialog(5_000).isEmpty()) {
            throw new AssertionError("no logout question: " + describe(home));
        }
        // Yes is the dialog's positive button.
        tapDialogButton(Dialog.BUTTON_POSITIVE);
        return loginScreen(home);
    }

    // ---- navigation, as the user does it

    /** Opens the left drawer and taps the item with that module id; returns the screen shown then. */
    public static Fragment openDrawerItem(Home home, int itemId) throws Exception {
        for (MenuItem item : drawerItems(home)) {
            if (item.getItemId() == itemId) {
                return tapDrawer(home, item);
            }
        }
        // The failure lists the titles the drawer does show.
        throw new AssertionError("the drawer has no item " + itemId + ": " + drawerTitles(home));
    }

    /** Opens the left drawer and taps the item with that title; returns the screen shown then. */
    public static Fragment openDrawerItem(Home home, String title) throws Exception {
        for (MenuItem item : drawerItems(home)) {
            // Titles are compared ignoring case, and the first match wins.
            if (item.getTitle().toString().equalsIgnoreCase(title)) {
                return tapDrawer(home, item);
            }
        }
        throw new AssertionError("the drawer has no item \"" + title + "\": " + drawerTitles(home));
    }

    private static Fragment tapDrawer(Home home, MenuItem item) throws Exception {
        Fragment before = screen(home);
        // Opens the drawer as a user would, then runs the item's action through the menu the way a
        // tap on it does.
        home.drawer.openDrawer(GravityCompat.START);
        AndroidHost.settle(100);
        home.navigationView.getMenu().performIdentifierAction(item.getItemId(), 0);
        // Waiting ends when the screen object changes or a dialog shows, such as Logout's
        // question. Screens are compared by identity, so a new fragment of the same class counts
        // as a change. After 5 s whatever shows is returned.
        AndroidHost.waitFor(() -> screen(home) != before || dialog() != null, 5_000);
        AndroidHost.settle(200);
        return screen(home);
    }

    /** The drawer's items the user sees (titled and visible; the sections' headings left out). */
    public static List<MenuItem> drawerItems(Home home) {
        List<MenuItem> out = new ArrayList<>();
        collectItems(home.navigationView.getMenu(), out);
        return out;
    }

    /** The titles of the drawer's items, in order. */
    public static List<String> drawerTitles(Home home) {
        List<String> out = new ArrayList<>();
        for (MenuItem item : drawerItems(home)) {
            out.add(item.getTitle().toString());
        }
        return out;
    }

    private static void collectItems(Menu menu, List<MenuItem> out) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // A hidden item is skipped together with its whole submenu.
            if (!item.isVisible()) {
                continue;
            }
            // Submenus are flattened: the heading item is left out and only its titled children
            // are kept.
            if (item.hasSubMenu()) {
                collectItems(item.getSubMenu(), out);
            } else if (item.getTitle() != null && item.getTitle().length() > 0) {
                out.add(item);
            }
        }
    }

    /** Taps a shown view of the current screen (a dashboard tile, a button); returns the screen shown then. */
    public static Fragment tap(Home home, int viewId) throws Exception {
        Fragment before = screen(home);
        View view = home.findViewById(viewId);
        // The failure names the view by its resource entry name.
        if (view == null || !isShown(view)) {
            throw new AssertionError("no shown view " + home.getResources().getResourceEntryName(viewId) + " on "
                    + describe(home));
        }
        view.performClick();
        AndroidHost.waitFor(() -> screen(home) != before || dialog() != null, 5_000);
        AndroidHost.settle(200);
        return screen(home);
    }

    /** The device's Back key; returns the screen shown then. */
    public static Fragment pressBack(Home home) throws Exception {
        // Calls onBackPressed directly and allows 500 ms; what it returns may still be the same
        // screen.
        home.onBackPressed();
        AndroidHost.settle(500);
        return screen(home);
    }

    // ---- the stand-in web service

    /**
     * A copy of a collection of the stand-in's state (what the app sent: "mails", "posts", ...), read
     * under the server's lock (its handler threads change the state while the app runs).
     */
    public static com.google.gson.JsonArray serverList(String name) {
        stub.server.Store store = stub.server.StubServer.state();
        // Locks the same Store object the server's handler threads use. The deep copy gives the
        // test a snapshot that later requests cannot change.
        synchronized (store) {
            return store.list(name).deepCopy();
        }
    }

    /** A copy of one object of the stand-in's state (e.g. serverObject("users", "3")), or null. */
    public static com.google.gson.JsonObject serverObject(String name, Object id) {
        stub.server.Store store = stub.server.StubServer.state();
        synchronized (store) {
            com.google.gson.JsonObject found = store.byId(name, id);
            // A missing object gives null, not an empty object.
            return found == null ? null : found.deepCopy();
        }
    }

    // ---- reading the screen

    /** The screen (fragment) Home shows now. */
    public static Fragment screen(Home home) {
        return AndroidHost.fragmentIn(home, R.id.fragment_container);
    }

    /** Waits until Home shows a screen of that class; returns it. */
    public static <T extends Fragment> T waitForScreen(Home home, Class<T> type) throws Exception {
        // The result of waitFor is ignored; the instance check after it turns a timeout into a
        // failure naming what shows.
        AndroidHost.waitFor(() -> type.isInstance(screen(home)), SCREEN_MILLIS);
        Fragment shown = screen(home);
        if (!type.isInstance(shown)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but " + describe(home));
        }
        // After the screen appears, a further 200 ms lets its pending work run before the test
        // reads it.
        AndroidHost.settle(200);
        return type.cast(shown);
    }

    /** Waits until Home shows a screen not of that class (or the time is up); returns the screen shown. */
    public static Fragment waitForScreenOtherThan(Home home, Class<? extends Fragment> type) throws Exception {
        // A null screen does not count, so a gap between two fragments is waited through. On a
        // timeout the result may still be of that class, or null.
        AndroidHost.waitFor(() -> screen(home) != null && !type.isInstance(screen(home)), SCREEN_MILLIS);
        AndroidHost.settle(200);
        return screen(home);
    }

    /** The dialog in front (the newest one showing), or null. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Starts from the newest. Dismissed dialogs stay in Robolectric's list, which is why
        // isShowing is checked.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for a dialog; returns the texts it shows (message, buttons), or an empty list when none came. */
    public static List<String> waitForDialog(long millis) throws Exception {
        AndroidHost.waitFor(() -> dialog() != null, millis);
        return dialogTexts();
    }

    /** Waits for a dialog showing that text (one of its texts equals it); returns whether it came. */
    public static boolean waitForDialogWith(String text, long millis) throws Exception {
        // Matches a whole trimmed text exactly, not a part of one.
        return AndroidHost.waitFor(() -> dialogTexts().contains(text), millis);
    }

    /** Waits for a dialog showing that text; fails the test, telling what shows instead, when none comes. */
    public static void expectDialog(Home home, String text, long millis) throws Exception {
        if (!waitForDialogWith(text, millis)) {
            throw new AssertionError("no dialog \"" + text + "\": " + describe(home));
        }
    }

    /** The texts of the dialog in front (empty when none shows). */
    public static List<String> dialogTexts() {
        Dialog front = dialog();
        return front == null ? new ArrayList<>() : texts(front.getWindow().getDecorView());
    }

    /** Taps a button (Dialog.BUTTON_POSITIVE / NEGATIVE / NEUTRAL) of the dialog in front. */
    public static void tapDialogButton(int which) throws Exception {
        Dialog front = dialog();
        if (front == null) {
            throw new AssertionError("no dialog shows");
        }
        Button button = null;
        // Both the platform and the AndroidX AlertDialog are handled; any other Dialog class fails
        // below as having no such button.
        if (front instanceof android.app.AlertDialog) {
            button = ((android.app.AlertDialog) front).getButton(which);
        } else if (front instanceof androidx.appcompat.app.AlertDialog) {
            button = ((androidx.appcompat.app.AlertDialog) front).getButton(which);
        }
        if (button == null) {
            throw new AssertionError("the dialog has no such button: " + dialogTexts());
        }
        button.performClick();
        AndroidHost.settle(300);
    }

    /** Closes the dialogs that show (as the user taps them away). */
    public static void dismissDialogs() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                shown.dismiss();
            }
        }
        // Runs the main looper so the dismiss callbacks finish before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views shown under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        // A view that is GONE or INVISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones dropped. Buttons are TextViews, so their labels are
            // included.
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

    /** The texts the current screen shows. */
    public static List<String> screenTexts(Home home) {
        Fragment shown = screen(home);
        return shown == null || shown.getView() == null ? new ArrayList<>() : texts(shown.getView());
    }

    /** Whether the view and its parents are visible. */
    public static boolean isShown(View view) {
        // Walks up until the parent is no longer a View, which is the view root. It does not check
        // whether the view is attached or on screen.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** Which screen Home shows, its texts and the dialog in front (for failure messages). */
    public static String describe(Home home) {
        Fragment shown = screen(home);
        return (shown == null ? "no screen" : shown.getClass().getSimpleName()) + " " + screenTexts(home)
                + (dialog() != null ? " dialog " + dialogTexts() : "");
    }
}
