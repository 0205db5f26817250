/*
 * Tracks display refresh timing through Choreographer. a() registers for display changes, posts a
 * frame callback and records the frame interval in d, and b() undoes both and resets c and d.
 * doFrame keeps the latest frame time in c and reposts itself, and changes to display 0 recompute
 * d.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

public final class ChoreographerDisplayTiming extends DisplayTiming implements Choreographer.FrameCallback {
    public ChoreographerDisplayTiming(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.c = frameTimeNanos;
        // Reposting with a 500 ms delay samples frame times about twice a second rather than on
        // every frame.
        this.a.postFrameCallbackDelayed(this, 500L);
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // Only display 0 is handled, as it is the one whose refresh rate is measured.
        if (displayId == 0) {
            this.a.postFrameCallback(this);

            long frameIntervalNs;
            Display display = this.b.getDisplay(0);
            if (display != null) {
                float refreshRate = display.getRefreshRate();
                // The interval is one second divided by the refresh rate; 60 Hz gives 16,666,666
                // ns after truncation. When the display can't be read, d gets the same value b()
                // stores on release.
                double intervalNs = 1.0E9 / (double) refreshRate;
                frameIntervalNs = (long) intervalNs;
            } else {
                Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
                frameIntervalNs = -9223372036854775807L;
            }

            this.d = frameIntervalNs;
        }
    }

    @Override
    public final void a() {
        this.b.registerDisplayListener(this, AppConstants.defaultHandler(null));
        this.a.postFrameCallback(this);

        long frameIntervalNs;
        Display display = this.b.getDisplay(0);
        if (display != null) {
            float refreshRate = display.getRefreshRate();
            double intervalNs = 1.0E9 / (double) refreshRate;
            frameIntervalNs = (long) intervalNs;
        } else {
            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            frameIntervalNs = -9223372036854775807L;
        }

        this.d = frameIntervalNs;
    }

    @Override
    public final void b() {
        this.b.unregisterDisplayListener(this);
        this.a.removeFrameCallback(this);
        this.c = -9223372036854775807L;
        this.d = -9223372036854775807L;
    }
}
