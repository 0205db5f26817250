/*
 * Linear layout that, once laid out and attached to a parent, merges repeated layout requests into
 * one task posted for the next animation frame.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.TaskRunner;

public final class TiraFija extends LinearLayout {
    public final TaskRunner layoutRunnable;
    public boolean layoutPending;
    public TiraFija(Context context) {
        this(context, null);
    }

    public TiraFija(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutRunnable = new TaskRunner(this, (byte) 14);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Dropping the posted task also clears the flag, so it cannot block requests after
        // reattaching.
        removeCallbacks(this.layoutRunnable);
        this.layoutPending = false;
        super.onDetachedFromWindow();
    }

    // Once laid out, layout requests are batched into the next animation frame.
    @Override
    public final void requestLayout() {
        if (!isLaidOut() || getParent() == null) {
            super.requestLayout();
        } else if (!this.layoutPending) {
            this.layoutPending = true;
            forceLayout();
            postOnAnimation(this.layoutRunnable);
        }
    }

}
