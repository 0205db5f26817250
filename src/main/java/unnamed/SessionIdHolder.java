/*
 * Holds a string id and, on API 31 or later, a LogSessionHolder whose log session id
 * getSessionId() returns under the object's lock.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

public final class SessionIdHolder {
    public static final SessionIdHolder PRELOAD;
    public final String stringID;
    public final LogSessionHolder metricsSession;

    static {
        new SessionIdHolder("");
        PRELOAD = new SessionIdHolder("preload");
    }

    public SessionIdHolder(String stringID) {
        this.stringID = stringID;
        // Below API 31 this is null, and getSessionId() then throws NullPointerException, so it
        // may only be called on API 31 or later.
        this.metricsSession = Build.VERSION.SDK_INT >= 31 ? new LogSessionHolder() : null;
    }

    public final synchronized LogSessionId getSessionId() {
        LogSessionHolder logSessionHolder = this.metricsSession;
        logSessionHolder.getClass();
        return logSessionHolder.session;
    }
}
