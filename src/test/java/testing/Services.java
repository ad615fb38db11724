// Test helper of the background job tests: plays the part of Android that runs the app's services.
// The device stand-in (host.AndroidHost) records the services the app starts and stops but runs none;
// a test that needs one running (the background sync service, the push listener, the badge service)
// lets this class start them as Android does: onCreate once, onStartCommand with each intent the app
// sent, onDestroy when the app stops it.
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public final class Services {

    private Services() {
    }

    /** Every service intent the app asked for so far (oldest first), as the device recorded them. */
    private static final List<Intent> STARTED = new ArrayList<>();
    /** Those of them not yet delivered by follow(). */
    private static final List<Intent> PENDING = new ArrayList<>();
    /** The services this helper runs, by class name, and the classes it runs when the app starts them. */
    private static final Map<String, ServiceController<? extends Service>> RUNNING = new LinkedHashMap<>();
    private static final Set<String> RUN = new HashSet<>();
    /**
     * Shared by all services and raised on every start, so each onStartCommand gets a new id,
     * starting at 1.
     */
    private static int startId;

    /** From now on the app's start of this service makes it run (see follow()). */
    public static void run(Class<? extends Service> type) {
        RUN.add(type.getName());
    }

    /** The intents the app has sent to start services so far (oldest first). */
    public static List<Intent> started() {
        // collect drains Robolectric's queue of started services, which gives each intent only
        // once; after that, these lists are the only record of it.
        collect();
        return new ArrayList<>(STARTED);
    }

    /** The last intent the app sent to start that service, or null. */
    public static Intent lastStarted(Class<? extends Service> type) {
        List<Intent> all = started();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getComponent() != null && all.get(i).getComponent().getClassName().equals(type.getName())) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The running instance of that service (one this helper started), or null. */
    public static <T extends Service> T running(Class<T> type) {
        ServiceController<? extends Service> c = RUNNING.get(type.getName());
        return c == null ? null : type.cast(c.get());
    }

    /** Starts the service with the intent as Android does (onCreate the first time, then onStartCommand). */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T start(Class<T> type, Intent intent) {
        // One controller per class: a second start only calls onStartCommand, as Android does for
        // a service that is already running.
        ServiceController<T> c = (ServiceController<T>) RUNNING.get(type.getName());
        if (c == null) {
            // onCreate runs with this first intent as the service's intent.
            c = Robolectric.buildService(type, intent).create();
            RUNNING.put(type.getName(), c);
        }
        c.withIntent(intent).startCommand(0, ++startId);
        return c.get();
    }

    /** Stops the service as Android does when the app stops it (onDestroy). */
    public static void stop(Class<? extends Service> type) {
        // Removing the entry means a later start creates a new instance.
        ServiceController<? extends Service> c = RUNNING.remove(type.getName());
        if (c != null) {
            c.destroy();
        }
    }

    /**
     * Delivers what the app asked the device since the last call: the stops of running services (first,
     * as the app stops a service before it starts it again), then the starts of the services given to
     * run().
     */
    public static void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent stopped;
        // Stops are handled first, so a stop followed by a start in the same round gives a newly
        // created service rather than the destroyed one.
        while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
            if (stopped.getComponent() != null) {
                ServiceController<? extends Service> c = RUNNING.remove(stopped.getComponent().getClassName());
                if (c != null) {
                    c.destroy();
                }
            }
        }
        collect();
        // The list is copied and cleared before starting anything; starts asked for while these
        // services run are picked up by the next follow().
        List<Intent> due = new ArrayList<>(PENDING);
        PENDING.clear();
        for (Intent intent : due) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            // Starts of classes never given to run() are recorded but not run.
            if (name != null && RUN.contains(name)) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                    start(type, intent);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private static List<Intent> collect() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> fresh = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            fresh.add(next);
        }
        STARTED.addAll(fresh);
        PENDING.addAll(fresh);
        return fresh;
    }

    /** Lets the app run (main looper, background threads, the services it starts) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // follow() runs before and after idling, so starts asked for while the main looper
            // runs are delivered in the same round.
            follow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last check after the time is up.
        return condition.getAsBoolean();
    }

    /** Stops every service this helper runs (the end of a test: their timers and watchers stop). */
    public static void stopAll() {
        // Iterates over a copy of the keys, because entries are removed inside the loop.
        for (String name : new ArrayList<>(RUNNING.keySet())) {
            ServiceController<? extends Service> c = RUNNING.remove(name);
            try {
                c.destroy();
            } catch (RuntimeException e) {
                // already gone with the app
            }
        }
    }
}
