/*
 * The display-timing helper of the video frame release: a is the
 * Choreographer, b the DisplayManager, c the last frame time and d the frame interval (ns,
 * -9223372036854775807 when unknown); a() starts following the display and b() stops.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class DisplayTiming implements DisplayManager.DisplayListener {
    public final Choreographer a;
    public final DisplayManager b;
    public long c = -9223372036854775807L;
    public long d = -9223372036854775807L;

    public DisplayTiming(Choreographer choreographer, DisplayManager displayManager) {
        this.a = choreographer;
        this.b = displayManager;
    }

    public abstract void a();

    public abstract void b();

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }
}
