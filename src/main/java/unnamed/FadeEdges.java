/*
 * Shows a fade view over the bottom of a scroll only while there is more content below, so the
 * cut-off rows read as continuing.
 */
package unnamed;

import android.view.View;

public final class FadeEdges implements View.OnScrollChangeListener, View.OnLayoutChangeListener {
    public final View scroll;
    public final View fade;

    public FadeEdges(View scroll, View fade) {
        this.scroll = scroll;
        this.fade = fade;
    }

    public final void attach() {
        scroll.setOnScrollChangeListener(this);
        scroll.addOnLayoutChangeListener(this);
        update();
    }

    public final void update() {
        fade.setVisibility(scroll.canScrollVertically(1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onScrollChange(View view, int x, int y, int oldX, int oldY) {
        update();
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        update();
    }
}
