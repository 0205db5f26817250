/*
 * Adds extra space below the last item of each group in a RecyclerView list and draws a thin
 * divider line in that space. An item counts as the end of a group when the next item in the
 * catalog is a header. getItemOffsets reserves the gap and records the screen density. onDraw
 * reads that density to place the line, so it depends on getItemOffsets having run at least once.
 * Whether the layout is grouped is read from a resource once, then cached, and it picks both the
 * gap size and the line shape.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xenoplayer.tv.R;

public final class GroupSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its items list is indexed by adapter position, so it must match the adapter's order.
     */
    public final CategoryState2 catalog;
    public final Paint dividerPaint;
    /**
     * Null until the first isGroupedLayout call; after that the resource is never read again.
     */
    public Boolean groupedLayout;
    /**
     * Zero until getItemOffsets first runs; onDraw reuses the last stored value.
     */
    public float density;

    public GroupSpacingDecoration(CategoryState2 catalog) {
        super();
        
        // Fails at once with a NullPointerException when no catalog is given.
        catalog.getClass();
        this.catalog = catalog;
        Paint paint = new Paint();
        // ARGB with alpha 0x14, a faint translucent white, used unless the layout turns out to be
        // grouped.
        paint.setColor(0x14FFFFFF);
        this.dividerPaint = paint;
    }

    // The layout flag is read once from resources and cached; grouped layouts use a different divider color.
    public final boolean isGroupedLayout(View view) {
        Boolean cached = this.groupedLayout;
        if (cached != null) {
            return cached.booleanValue();
        }
        boolean grouped = view.getResources().getBoolean(R.bool.grupos_de_la_maqueta);
        this.groupedLayout = Boolean.valueOf(grouped);
        // The paint is recolored only on this first, uncached call, and it keeps that color
        // afterwards.
        if (grouped) {
            this.dividerPaint.setColor(view.getContext().getColor(R.color.sup_alta));
        }
        return grouped;
    }

    // True when a non-header item is directly followed by a header item.
    public final boolean isGroupBoundary(int childAdapterPosition) {
        CategoryState2 catalog = this.catalog;
        CategoryItem item = (CategoryItem) ListUtils.getOrNull(childAdapterPosition, catalog.items);
        // A missing item or a header is never a group end, so no gap follows a header.
        if (item == null || item.isHeader()) {
            return false;
        }
        CategoryItem next = (CategoryItem) ListUtils.getOrNull(childAdapterPosition + 1, catalog.items);
        return next != null && next.isHeader();
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.getClass();
        view.getClass();
        state.getClass();
        this.density = view.getResources().getDisplayMetrics().density;
        if (!isGroupBoundary(parent.getChildAdapterPosition(view))) {
            return;
        }
        boolean grouped = isGroupedLayout(view);
        float density = this.density;
        // Only group ends get a gap, in dp scaled to pixels: at density 2.0 that is 24 px when
        // grouped and 16 px otherwise.
        outRect.bottom = (int) (density * (grouped ? 12 : 8));
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.getClass();
        state.getClass();
        
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Each child is checked again here because the gap and the line go only under group
            // ends.
            if (!isGroupBoundary(parent.getChildAdapterPosition(view))) continue;
            
            view.getClass();
            if (isGroupedLayout(view)) {
                float translationY = view.getTranslationY() + ((this.density * 5.5f) + view.getBottom());
                float left = view.getLeft();
                float right = view.getRight();
                float bottom = translationY + this.density;
                canvas.drawRect(left, translationY, right, bottom, this.dividerPaint);
            } else {
                // Otherwise the line is 1 dp tall and centered 4 dp below the item, in the middle
                // of the 8 dp gap. It runs from the item's start padding to 16 dp short of its
                // right edge. At density 2.0 it covers bottom+7 to bottom+9.
                float translationY2 = view.getTranslationY() + ((4.0f * this.density) + view.getBottom());
                float top = translationY2 - (this.density / 2.0f);
                float paddingStart = view.getPaddingStart() + view.getLeft();
                float right2 = view.getRight() - (16.0f * this.density);
                float bottom2 = (this.density / 2.0f) + translationY2;
                canvas.drawRect(paddingStart, top, right2, bottom2, this.dividerPaint);
            }
        }
    }
}
