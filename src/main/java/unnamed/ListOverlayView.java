/*
 * A placeholder drawn over a list while its items load: one rounded bar per row slot of the list's
 * first child height (or 48 dp while the list has no child), down the whole view, with the shared
 * highlight shimmer.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListOverlayView extends View {
    public final RecyclerView list;
    public final RectF bounds = new RectF();

    public ListOverlayView(RecyclerView list) {
        super(list.getContext());
        this.list = list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        View first = list.getChildAt(0);
        float row = first != null && first.getHeight() > 0 ? first.getHeight() : 48 * density;
        float gap = 8 * density;
        float left = list.getPaddingLeft();
        float right = getWidth() - list.getPaddingRight();
        for (float top = list.getPaddingTop(); top + row <= getHeight(); top += row) {
            bounds.set(left, top + gap / 2, right, top + row - gap / 2);
            HighlightDrawing.drawHighlight(canvas, bounds, 6 * density, 255, this, false);
        }
    }
}
