/*
 * The background of the end screen's "next" button: a pill in normalColor (activeColor while the
 * button is focused or pressed) with the countdown's progress filled from the left in
 * progressColor, progressWidth pixels wide (progressFraction of the bounds).
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class PillProgressDrawable extends Drawable {
    public int normalColor;
    public int activeColor;
    public int progressColor;
    public float progressFraction;
    public int progressWidth;
    public boolean active;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = bounds.height() / 2f;
        rect.set(bounds);
        paint.setColor(active ? activeColor : normalColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progressWidth > 0) {
            canvas.save();
            canvas.clipRect(bounds.left, bounds.top, bounds.left + progressWidth, bounds.bottom);
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        progressWidth = (int) (bounds.width() * progressFraction);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean now = false;
        for (int s : state) {
            if (s == android.R.attr.state_focused || s == android.R.attr.state_pressed) {
                now = true;
            }
        }
        if (now != active) {
            active = now;
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
