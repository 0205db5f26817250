/*
 * Keeps the search grid's bottom padding at a third of its height, at most the given extent, so
 * the last row of results can still scroll up to the focus line.
 */
package unnamed;

import android.view.View;

public final class GridLayoutListener implements View.OnLayoutChangeListener {
    public final int extent;

    public GridLayoutListener(int extent) {
        this.extent = extent;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        int padding = Math.min(extent, (bottom - top) / 3);
        if (view.getPaddingBottom() != padding) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
        }
    }
}
