/*
 * Turns a single-finger touch sequence on a view into one tap, reported to a TapCallback with the
 * horizontal zone it landed in. ACTION_DOWN records the start point in the shared startX/startY
 * boxes and arms tapPending. Movement past touchSlop on either axis, a cancel or a second pointer
 * disarms it. ACTION_UP fires the callback only while tapPending is still armed. Every event
 * returns true, so the view consumes the whole gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TapGestureListener implements View.OnTouchListener {
    public final FloatBox startX;
    public final FloatBox startY;
    public final BooleanBox tapPending;
    public final int touchSlop;
    public final TapCallback listener;

    public TapGestureListener(FloatBox startX, FloatBox startY, BooleanBox tapPending, int touchSlop, TapCallback listener) {
        this.startX = startX;
        this.startY = startY;
        this.tapPending = tapPending;
        this.touchSlop = touchSlop;
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    float dx = Math.abs(event.getX() - startX.value);
                    float dy = Math.abs(event.getY() - startY.value);
                    float slop = (float) touchSlop;
                    if (dx > slop || dy > slop) {
                        tapPending.value = false;
                    }
                    return true;
                } else if (action == 3 || action == 5) {
                    tapPending.value = false;
                    return true;
                } else {
                    return true;
                }
            } else if (!tapPending.value) {
                return true;
            } else {
                float x = event.getX();
                int width = view.getWidth();
                TapZone zone = TapZone.MEDIO;
                if (width > 0) {
                    float f = (float) width;
                    // The left 40% of the width is ATRAS, the right 40% is ADELANTE and the middle
                    // 20% is MEDIO; with width 1000, x = 350 gives ATRAS and x = 500 gives MEDIO,
                    // while a zero width keeps MEDIO.
                    if (x < 0.4f * f) {
                        zone = TapZone.ATRAS;
                    } else if (x > 0.6f * f) {
                        zone = TapZone.ADELANTE;
                    }
                }
                listener.onTap(zone);
                return true;
            }
        } else {
            startX.value = event.getX();
            startY.value = event.getY();
            tapPending.value = true;
            return true;
        }
    }
}
