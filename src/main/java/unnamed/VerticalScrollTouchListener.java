/*
 * Watches touches on a RecyclerView without consuming them and notifies the search screen's host
 * once per gesture when the finger moves downward past the touch slop and mostly vertically.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalScrollTouchListener implements RecyclerView.OnItemTouchListener {
    public final int touchSlop;
    public final SearchScreen anfitrion;
    public float lastX;
    public float lastY;
    public boolean isScrolling;

    public VerticalScrollTouchListener(int touchSlop, SearchScreen anfitrion) {
        this.touchSlop = touchSlop;
        this.anfitrion = anfitrion;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        int actionMasked = event.getActionMasked();
        // 0 = ACTION_DOWN, 2 = ACTION_MOVE
        if (actionMasked != 0) {
            if (actionMasked == 2) {
                float y = event.getY();
                float startY = this.lastY;
                float deltaY = y - startY;
                float x = event.getX();
                float startX = this.lastX;
                // Both deltas are measured from the down point, never updated on move; with
                // touchSlop 16, going from y 100 to 130 while x shifts 10 triggers, since 30 > 16
                // and 30 > 20. Upward motion is negative and never triggers.
                if (!this.isScrolling && deltaY > (float)this.touchSlop && deltaY > 2.0F * Math.abs(x - startX)) {
                    this.isScrolling = true;
                    this.anfitrion.host.onScrollStarted(this.anfitrion.currentQuery());
                }
            }

            // Always false, so the RecyclerView keeps handling every event itself.
            return false;
        } else {
            this.lastX = event.getX();
            this.lastY = event.getY();
            // A new down arms the listener for the next gesture.
            this.isScrolling = false;
            return false;
        }
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
