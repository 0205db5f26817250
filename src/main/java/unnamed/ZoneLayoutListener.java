/*
 * Watches the search screen's strip zone: when its height changes, the strip is fitted into the
 * new height after the layout pass (ResizeTask2 kind 0).
 */
package unnamed;

import android.view.View;

public final class ZoneLayoutListener implements View.OnLayoutChangeListener {
    public final View zone;
    public final SearchScreen screen;
    public final byte kind;

    public ZoneLayoutListener(View zone, SearchScreen screen, byte kind) {
        this.zone = zone;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            zone.post(new ResizeTask2(screen, bottom, top, (byte) 0));
        }
    }
}
