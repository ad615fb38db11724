/*
 * Writes a formatted line to the Android log, tagged with the simple name of a passed Class or
 * else of the object's class.
 */
package app.log;

import android.util.Log;

import java.util.IllegalFormatException;

public class LogUtil {

    public static void log(Object instance, int priority, String format, Object... args) {
        // Only ERROR and ASSERT priorities get through; lower ones return without logging.
        if (priority < Log.ERROR) {
            return;
        }

        String tag = (instance instanceof Class) ?
                ((Class) instance).getSimpleName() :
                instance.getClass().getSimpleName();

        // A format that does not match its arguments is reported as an error quoting the format
        // string.
        try {
            Log.println(priority, tag, String.format(format, args));
        } catch (IllegalFormatException e) {
            Log.e("LogUtils", new StringBuilder(25 + format.length())
                    .append("Bad formatting string: \"").append(format).append("\"").toString(), e);
        }
    }

}
