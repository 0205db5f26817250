/*
 * The background of a play button that shows how much was watched: a rounded surface, and along
 * its bottom edge a bar in the accent colour as long as progress (0 to 1; null for none). Focused buttons get the
 * focus colour as their surface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.xenoplayer.tv.R;

public final class ProgressBackground extends Drawable {
    public Float progress;
    public final float radius;
    public final int surface;
    public final int focused;
    public final int accent;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasFocus;

    public ProgressBackground(Context context) {
        this.radius = 6f * context.getResources().getDisplayMetrics().density;
        this.surface = context.getColor(R.color.sup_alta);
        this.focused = context.getColor(R.color.foco);
        this.accent = context.getColor(R.color.acento_boton);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        paint.setColor(hasFocus ? focused : surface);
        canvas.drawRoundRect(rect, radius, radius, paint);
        Float value = progress;
        if (value != null && value > 0f) {
            Path clip = new Path();
            clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            paint.setColor(accent);
            // A bar along the bottom edge, half the corner radius (3 dp) high.
            canvas.drawRect(rect.left, rect.bottom - radius / 2f, rect.left + rect.width() * Math.min(1f, value), rect.bottom, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean focus = false;
        for (int s : state) {
            if (s == android.R.attr.state_focused) {
                focus = true;
            }
        }
        if (focus == hasFocus) {
            return false;
        }
        hasFocus = focus;
        invalidateSelf();
        return true;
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
