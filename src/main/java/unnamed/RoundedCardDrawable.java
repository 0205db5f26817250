/*
 * Draws a rounded highlight over its bounds by passing its own alpha and a corner radius to
 * HighlightDrawing.drawHighlight. The radius comes from the constructor. When that is not
 * positive, the radius comes from the hosting ImagenEnPlaca callback instead. The hosting View is
 * passed along when the callback is one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.nucleo.ui.ImagenEnPlaca;

public final class RoundedCardDrawable extends Drawable {

    /**
     * A float copy of the last bounds, refreshed by onBoundsChange and read by draw; it stays
     * empty until bounds are first set, so nothing is drawn before then.
     */
    public final RectF bounds = new RectF();
    public int alpha = 255;
    public final float radius;

    public RoundedCardDrawable(float radius) {
        this.radius = radius;
    }

    @Override
    public final int getAlpha() {
        return this.alpha;
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;  // Alpha channel supported
    }


    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        this.bounds.set(rect);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        // Redraws so the new alpha, which is passed to drawHighlight, shows at once.
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.bounds.isEmpty()) {
            float current = this.radius;
            float drawRadius = 0.0f;
            // Without an own radius, fall back to the radius of the hosting view.
            if (!(current > 0.0f)) {
                // Reached for a zero, negative or NaN radius. For example, radius 0 with a host
                // reporting 12 draws with 12, while a callback that is not an ImagenEnPlaca gives
                // 0.
                Callback callback = getCallback();
                ImagenEnPlaca placa = callback instanceof ImagenEnPlaca ? (ImagenEnPlaca) callback : null;
                current = placa != null ? placa.getRadioPlaca$app() : 0.0f;
            }
            drawRadius = current;
            Paint paint = HighlightDrawing.lightPaint;
            Callback callback = getCallback();
            HighlightDrawing.drawHighlight(canvas, this.bounds, drawRadius, this.alpha, callback instanceof View ? (View) callback : null, false);
        }
    }
}
