/*
 * Holds a pending scroll request for a RecyclerView, which performScroll applies once. An absolute
 * jump to targetPosition takes priority over a smooth scroll of dx/dy over duration. Repeated
 * smooth-scroll updates are counted so that over-frequent changes get logged.
 */
package unnamed;

import android.util.Log;
import android.view.animation.BaseInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction {
    public int duration;
    public int dx;
    public int dy;
    public BaseInterpolator interpolator;
    public int targetPosition;
    public boolean pending;
    public int updateCount;

    public final void performScroll(RecyclerView view) {
        int i = this.targetPosition;
        if (i >= 0) {
            // targetPosition is reset before the jump so it runs only once. pending is also
            // cleared, so the jump replaces any queued smooth scroll.
            this.targetPosition = -1;
            view.scrollToPosition(i);
            this.pending = false;
        } else if (this.pending) {
            BaseInterpolator interpolator = this.interpolator;
            // Bad settings leave pending true, so the same warning repeats on every later call
            // until they are corrected.
            if (interpolator != null && this.duration < 1) {
                Logger2.warn("If you provide an interpolator, you must set a positive duration");
            } else {
                int i2 = this.duration;
                if (i2 >= 1) {
                    view.smoothScrollBy(this.dx, this.dy, interpolator, i2);
                    int i3 = this.updateCount + 1;
                    this.updateCount = i3;
                    // updateCount resets only on a call with nothing pending, so it counts
                    // consecutive calls that each had a new scroll. The eleventh such call in a
                    // row logs the error.
                    if (i3 > 10) {
                        Log.e("RecyclerView", "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary");
                    }
                    this.pending = false;
                } else {
                    Logger2.warn("Scroll duration must be a positive number");
                }
            }
        } else {
            this.updateCount = 0;
        }
    }
}
