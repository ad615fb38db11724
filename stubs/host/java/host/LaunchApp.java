// The start command's entry (README: "Start"): runs the program under Robolectric, which plays the
// Android device here, with the stand-in web service, and prints what the first screen shows.
package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        AndroidHost.startServer();
        Activity screen = AndroidHost.launch();
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
        for (String line : AndroidHost.screenText(screen)) {
            System.out.println("  " + line);
        }
    }
}
