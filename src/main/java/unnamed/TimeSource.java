/*
 * A clock, by kind: 15 and 20 read uptime (animation frames), 19 elapsed real time (counts in deep
 * sleep, not moved by the user's clock) and the others, DEFAULT among them, wall-clock time.
 */
package unnamed;

import android.os.SystemClock;

public final class TimeSource {
    public static final TimeSource DEFAULT = new TimeSource((byte) 0);

    public final byte kind;

    public TimeSource(byte kind) {
        this.kind = kind;
    }

    public long now() {
        switch (this.kind) {
            case 15:
            case 20:
                return SystemClock.uptimeMillis();
            case 19:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }
}
