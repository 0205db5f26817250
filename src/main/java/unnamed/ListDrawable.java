/*
 * A row of small icons drawn side by side as one drawable, such as the remote keys in front of a
 * help line. Each icon is a square as tall as the row, tinted with the secondary text colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;

public final class ListDrawable extends Drawable {
    /** The icons, in drawing order. */
    public final List items;
    public final int size;
    public final int gap;

    public ListDrawable(Context context, List iconIds) {
        float density = context.getResources().getDisplayMetrics().density;
        this.size = (int) (20.0F * density + 0.5F);
        this.gap = (int) (4.0F * density + 0.5F);
        ArrayList icons = new ArrayList(iconIds.size());
        for (Object id : iconIds) {
            Drawable icon = context.getDrawable(((Number) id).intValue());
            if (icon != null) {
                icon = icon.mutate();
                icon.setTint(context.getColor(R.color.texto_2));
                icons.add(icon);
            }
        }
        this.items = icons;
    }

    @Override
    public int getIntrinsicWidth() {
        return items.isEmpty() ? 0 : items.size() * size + (items.size() - 1) * gap;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top + (getBounds().height() - size) / 2;
        for (Object item : items) {
            Drawable icon = (Drawable) item;
            icon.setBounds(left, top, left + size, top + size);
            icon.draw(canvas);
            left += size + gap;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (Object item : items) {
            ((Drawable) item).setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        for (Object item : items) {
            ((Drawable) item).setColorFilter(filter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
