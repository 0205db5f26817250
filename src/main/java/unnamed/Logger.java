/*
 * The player's log: warnings (with their error, if any) go to Android's log under the given tag.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnWithError(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
