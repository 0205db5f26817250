/*
 * The skeleton drawn over a home row while its content is hidden (the rows' mock-up on loading):
 * a bar where the row title goes and rounded card shapes from the focus card along the strip, one
 * step apart. It sits in the row's overlay; overlayEnabled switches it on and overlayAlpha fades it.
 * While it shows, it pulses gently on the given clock.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class RowDecorator extends Drawable {
    public final View host;
    public final TextView title;
    public final View card;
    public final View strip;
    public final TimeSource clock;
    public final RectF cardRect;
    public final float step;
    public final float radius;
    public boolean overlayEnabled;
    public int overlayAlpha = 255;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shape = new RectF();

    public RowDecorator(View host, TextView title, View card, View strip, TimeSource clock, RectF cardRect, float step, float radius) {
        this.host = host;
        this.title = title;
        this.card = card;
        this.strip = strip;
        this.clock = clock;
        this.cardRect = cardRect;
        this.step = step;
        this.radius = radius;
        paint.setColor(host.getResources().getColor(R.color.sup_alta, null));
    }

    @Override
    public void draw(Canvas canvas) {
        if (!overlayEnabled) {
            return;
        }
        // A slow pulse between 70 % and 100 % of the overlay's alpha.
        double phase = (clock.now() % 1200L) / 1200.0 * 2.0 * Math.PI;
        paint.setAlpha((int) (overlayAlpha * (0.85 + 0.15 * Math.sin(phase))));
        if (title != null) {
            float top = title.getTop() + title.getHeight() * 0.25F;
            shape.set(title.getLeft(), top, title.getLeft() + title.getHeight() * 6.0F, top + title.getHeight() * 0.5F);
            canvas.drawRoundRect(shape, radius, radius, paint);
        }
        float left = card != null ? offsetLeft(card) : 0.0F;
        float top = card != null ? offsetTop(card) : (title != null ? title.getBottom() : 0.0F);
        float width = host.getWidth();
        for (float x = left; x < width; x += step) {
            shape.set(x, top, x + cardRect.width(), top + cardRect.height());
            canvas.drawRoundRect(shape, radius, radius, paint);
            if (step <= 0.0F) {
                break;
            }
        }
        host.postInvalidateOnAnimation();
    }

    /** A view's left edge in the host's coordinates. */
    private float offsetLeft(View view) {
        float x = 0.0F;
        for (View v = view; v != null && v != host; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            x += v.getLeft() + v.getTranslationX();
        }
        return x;
    }

    private float offsetTop(View view) {
        float y = 0.0F;
        for (View v = view; v != null && v != host; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            y += v.getTop() + v.getTranslationY();
        }
        return y;
    }

    @Override
    public void setAlpha(int alpha) {
        overlayAlpha = alpha;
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
