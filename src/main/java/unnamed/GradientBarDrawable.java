/*
 * Paints a translucent black veil that darkens towards the bottom of its bounds. onBoundsChange
 * builds a top-to-bottom LinearGradient from the two parallel arrays and sets it as the paint's
 * shader, and draw only fills the bounds with that paint. Until bounds with positive height
 * arrive, the paint has no shader.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with a vertical multi-stop gradient.
 */
public final class GradientBarDrawable extends Drawable {
    /** A plain black veil, darkening downwards and dark enough all along for the text over it, one colour for each position. */
    public static final int[] GRADIENT_COLORS = {
            0x99000000, 0xA3000000, 0xAD000000, 0xB8000000, 0xC2000000, 0xD1000000, 0xE0000000
    };

    /**
     * Each stop pairs with GRADIENT_COLORS at the same index, so both arrays must keep the same
     * length (seven here) and rise from 0 to 1; CLAMP extends the end colours past them.
     */
    public static final float[] GRADIENT_POSITIONS = {
            0.0f, 0.12f, 0.25f, 0.38f, 0.5f, 0.7f, 1.0f
    };

    public final Paint paint = new Paint();

    @Override
    public void draw(Canvas canvas) {
        // A null canvas throws NullPointerException here, before anything is drawn.
        canvas.getClass();
        canvas.drawRect(getBounds(), paint);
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

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // For zero or negative height the old shader is kept rather than building a gradient with
        // no extent.
        if (bounds.height() <= 0) return;
        float top = bounds.top;
        float bottom = bounds.bottom;
        LinearGradient gradient = new LinearGradient(
                0, top, 0, bottom,
                GRADIENT_COLORS,
                GRADIENT_POSITIONS,
                Shader.TileMode.CLAMP
        );
        paint.setShader(gradient);
    }
}
