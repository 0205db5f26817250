/*
 * The size of the video (width, height in pixels; UNSET and NONE when unknown). CLOCK is the
 * elapsed-time clock of the app's connection scheduling: invoke gives the current
 * elapsedRealtime in milliseconds.
 */
package unnamed;

import android.os.SystemClock;

public final class Event {
    public static final Event UNSET = new Event(0, 0);
    public static final Event NONE = UNSET;
    public static final Event CLOCK = new Event(-1, -1);

    public final int width;
    public final int height;

    public Event(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Object invoke() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Event && ((Event) other).width == this.width && ((Event) other).height == this.height;
    }

    @Override
    public int hashCode() {
        return this.width * 31 + this.height;
    }
}
