/*
 * An icon drawn at a given size from a part of its artwork: bounds (fractions of the artwork) is
 * stretched to width by height pixels, with padding added on each side horizontally. Tints reach
 * the wrapped drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ScaledIconDrawable extends Drawable {
    public final Drawable source;
    public final RectF part;
    public final float width;
    public final float height;
    public final float padding;

    public ScaledIconDrawable(Drawable source, RectF part, float width, float height, float padding) {
        this.source = source;
        this.part = part;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(width + 2 * padding);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(height);
    }

    @Override
    public void draw(Canvas canvas) {
        // The artwork is scaled so that the part fills width by height and then moved so the part
        // starts at the padding.
        float fullWidth = width / part.width();
        float fullHeight = height / part.height();
        int left = Math.round(getBounds().left + padding - part.left * fullWidth);
        int top = Math.round(getBounds().top + (getBounds().height() - height) / 2f - part.top * fullHeight);
        source.setBounds(left, top, left + Math.round(fullWidth), top + Math.round(fullHeight));
        source.draw(canvas);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        source.setTintList(tint);
    }

    @Override
    public boolean isStateful() {
        return source.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return source.setState(state);
    }

    @Override
    public void setAlpha(int alpha) {
        source.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        source.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
