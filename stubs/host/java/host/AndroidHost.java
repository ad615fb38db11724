// Stand-in for the Android device that runs the app: Robolectric plays Android; this class does what
// the device and its user do around the app (start the stand-in web service the app is pointed at,
// grant what the app asks for, launch the launcher activity, start the activities the app asks for,
// let time pass) and reads what the screen shows. Used by LaunchApp and the tests.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talbevel.app.ui.TalbevelTabActivity;
import com.talbevel.app.uilib.TalbevelStudentApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

public final class AndroidHost {
    private AndroidHost() {
    }

    /** Starts the stand-in web service on a free loopback port and points the app at it. */
    public static void startServer() throws Exception {
        StubServer.start(0);
        System.setProperty("talbevel.server.url", StubServer.url());
        TalbevelStudentApplication.applyServerSetting();
    }

    /** Grants every permission the manifest asks for, as the user would. */
    public static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    /** The device's phone: two SIM slots, each with its IMEI and a ready SIM. */
    public static void setUpPhone() {
        android.telephony.TelephonyManager phone = RuntimeEnvironment.getApplication()
                .getSystemService(android.telephony.TelephonyManager.class);
        org.robolectric.shadows.ShadowTelephonyManager shadow = shadowOf(phone);
        shadow.setPhoneCount(2);
        shadow.setActiveModemCount(2);
        shadow.setImei(0, IMEI_1);
        shadow.setImei(1, IMEI_2);
        shadow.setSimState(0, android.telephony.TelephonyManager.SIM_STATE_READY);
        shadow.setSimState(1, android.telephony.TelephonyManager.SIM_STATE_READY);
        setUpSim(RuntimeEnvironment.getApplication());
    }

    /**
     * The SIM's serial and line number as the phone reports them to a part of the app (Robolectric gives
     * each context its own TelephonyManager, whose shadow holds these two).
     */
    public static void setUpSim(android.content.Context context) {
        org.robolectric.shadows.ShadowTelephonyManager shadow = shadowOf(
                context.getSystemService(android.telephony.TelephonyManager.class));
        shadow.setSimSerialNumber(SIM_SERIAL);
        shadow.setLine1Number(PHONE_NUMBER);
    }

    /**
     * The phone's Google Play services and Play Store apps, as a phone this app runs on has them:
     * installed, enabled, as new as the Play services library asks for, and signed with the release
     * key that library checks them against (its table com.google.android.gms.common.zzm).
     */
    public static void setUpPlayServices() throws Exception {
        java.lang.reflect.Field keys = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        keys.setAccessible(true);
        java.lang.reflect.Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        android.content.pm.Signature google = new android.content.pm.Signature(
                (byte[]) bytes.invoke(((Object[]) keys.get(null))[0]));
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = com.google.android.gms.common.GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new android.content.pm.Signature[] {google};
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** The device's storage: 16 GB, half of it free (what StatFs reports for any path). */
    public static void setUpStorage() {
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 4_194_304, 2_097_152, 2_097_152);
    }

    /**
     * Creates the content providers the manifest declares, as Android does when the app's process starts
     * (once per process: a relaunch keeps them).
     */
    @SuppressWarnings("unchecked")
    public static void startContentProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (providersStartedFor == app) {
            return;
        }
        providersStartedFor = app;
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (android.content.pm.ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(provider.name))
                        .create(provider);
            }
        }
    }

    private static Application providersStartedFor;

    public static final String IMEI_1 = "356938035643809";
    public static final String IMEI_2 = "356938035643817";
    /** The SIM's serial (ICCID) and line number. */
    public static final String SIM_SERIAL = "8991101200003204510";
    public static final String PHONE_NUMBER = "+15555550123";

    /** Launches the launcher activity and follows the activities it starts until the screen settles. */
    public static Activity launch() throws Exception {
        grantPermissions();
        setUpPhone();
        setUpPlayServices();
        setUpStorage();
        startContentProviders();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), TalbevelTabActivity.class);
        ActivityController<TalbevelTabActivity> controller = Robolectric.buildActivity(TalbevelTabActivity.class, intent);
        Activity first = controller.setup().get();
        setUpSim(first);
        CONTROLLERS.put(first, controller);
        return follow(first, 30_000);
    }

    /**
     * Lets the app run for up to the given time (main looper and clock advanced, background threads
     * given real time), starting each activity the current one asks for; returns the activity in front.
     */
    public static Activity follow(Activity current, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
                continue;
            }
            Thread.sleep(50);
        }
        return current;
    }

    /** How long (real time) nothing new must start before follow() returns. */
    private static final long QUIET_MILLIS = 6000;

    /** Lets the app run until the condition holds (or the time is up); returns whether it held. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** Starts an activity the way Android does for the given intent. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Activity started = controller.setup().get();
        CONTROLLERS.put(started, controller);
        return started;
    }

    /** The activities this host started, with what drives their life cycle. */
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS =
            new java.util.IdentityHashMap<>();

    /** The user leaves the activity for good (Back out of the app): paused, stopped, destroyed. */
    public static void leave(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(activity);
        if (controller == null) {
            throw new IllegalStateException("not started by this host: " + activity);
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user presses the device's Home key: the system closes its dialogs for "homekey" (apps
     * watching for the key hear it), and the activity goes to the background (paused, stopped).
     */
    public static void pressHome(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(activity);
        if (controller == null) {
            throw new IllegalStateException("not started by this host: " + activity);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        controller.userLeaving().pause().stop();
        STOPPED.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user taps a notification: Android opens its content intent (see open). */
    public static Activity tapNotification(android.app.Notification notification) throws Exception {
        return open(shadowOf(notification.contentIntent).getSavedIntent());
    }

    /**
     * The user taps a row of a widget's list: the launcher shows the factory's row as a list child
     * (RemoteViews flag 2, FLAG_WIDGET_IS_COLLECTION_CHILD, keeps the row's fill-in response as a
     * tag) and fills the list's intent template (its tag) in with the row's; Android opens it.
     */
    public static Activity tapWidgetRow(android.widget.AdapterView<?> list, android.widget.RemoteViews row) throws Exception {
        row.addFlags(2);
        View shown = row.apply(list.getContext(), list);
        Intent intent = new Intent(shadowOf((android.app.PendingIntent) list.getTag()).getSavedIntent());
        intent.fillIn(((android.widget.RemoteViews.RemoteResponse) shown.getTag(com.android.internal.R.id.fillInIntent))
                .getLaunchOptions(shown).first, 0);
        return open(intent);
    }

    /**
     * Android opens an intent the user tapped: an activity of that class this host started and
     * still holds (launchMode singleTask, as Home) comes back to the front with it as a new intent
     * (restart, new intent, resume); otherwise the activity is started. Returns the activity in front.
     */
    public static Activity open(Intent intent) throws Exception {
        for (java.util.Map.Entry<Activity, ActivityController<? extends Activity>> e : CONTROLLERS.entrySet()) {
            if (intent.getComponent() != null && !e.getKey().isFinishing()
                    && e.getKey().getClass().getName().equals(intent.getComponent().getClassName())) {
                ActivityController<? extends Activity> controller = e.getValue();
                if (STOPPED.remove(e.getKey())) {
                    controller.restart();
                } else {
                    controller.pause();
                }
                controller.newIntent(intent);
                controller.resume();
                shadowOf(Looper.getMainLooper()).idle();
                return e.getKey();
            }
        }
        return start(intent);
    }

    /** The activities sent to the background by pressHome. */
    private static final java.util.Set<Activity> STOPPED =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** Lets time pass for the app without following activities. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** The fragment shown in the given container, or null. */
    public static Fragment fragmentIn(Activity activity, int containerId) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The texts the screen shows: each visible text view's text (an empty field's hint in brackets). */
    public static List<String> screenText(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence value = text.getText();
            if (value != null && value.toString().trim().length() > 0) {
                out.add(value.toString().trim());
            } else if (view instanceof EditText && text.getHint() != null) {
                out.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
