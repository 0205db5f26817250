/*
 * Holds a media metrics log session id that starts at the no-session value and may be replaced
 * once.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public final class LogSessionHolder {
    public LogSessionId session;

    public LogSessionHolder() {
        LogSessionId noLogSession;
        noLogSession = MediaComponentFactory.noLogSession();
        this.session = noLogSession;
    }

    /**
     * Accepted only while the current value still equals the no-session value, as checked through
     * DimensionUtils.checkState.
     */
    public final void setSession(LogSessionId logSessionId) {
        DimensionUtils.checkState(this.session.equals(MediaComponentFactory.noLogSession()));
        this.session = logSessionId;
    }
}
