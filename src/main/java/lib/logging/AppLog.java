package lib.logging;

import android.util.Log;

/**
 * Logs with an android.util.Log priority (Log.DEBUG, Log.WARN ...).
 */
public class AppLog {
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }
}
