/*
 * The focus highlight of a list, drawn in a container's overlay: a rounded outline around the box
 * of the focused item, shown only while the list has focus.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.nucleo.ui.ListaTv;

import com.xenoplayer.tv.R;

public final class HighlightDrawable extends Drawable {
    public final View container;
    public final View label;
    public final ListaTv list;
    /** Answers whether the list has focus. */
    public final Task hasFocus;
    /** The box inside an item, in list coordinates for an item at the top. */
    public final RectF box;
    public final float itemWidth;
    public final float radius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF drawn = new RectF();

    public HighlightDrawable(View container, View label, Object unused, ListaTv list, Task hasFocus, RectF box,
            float itemWidth, float radius) {
        this.container = container;
        this.label = label;
        this.list = list;
        this.hasFocus = hasFocus;
        this.box = box;
        this.itemWidth = itemWidth;
        this.radius = radius;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(container.getResources().getDisplayMetrics().density * 3.0F);
        paint.setColor(container.getContext().getColor(R.color.texto));
        setBounds(0, 0, container.getWidth(), container.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        if (!Boolean.TRUE.equals(hasFocus.invoke())) {
            return;
        }
        View focused = list.getFocusedChild();
        if (focused == null) {
            return;
        }
        float left = list.getLeft() + focused.getLeft() - container.getLeft();
        float top = list.getTop() + focused.getTop() - list.getPaddingTop() - container.getTop();
        drawn.set(box.left + left, box.top + top, box.right + left, box.bottom + top);
        canvas.drawRoundRect(drawn, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
