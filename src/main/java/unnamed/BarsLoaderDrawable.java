/*
 * Draws an animated loading indicator of three rounded bars that rise and fall on overlapping sine
 * waves. start records a start time and kicks off the ticker, draw reads the clock on each frame
 * to blend the bars from their resting heights into the wave motion, and stop or hiding the
 * drawable removes the pending ticker. Colour comes from a tint list combined with the drawable
 * alpha and is recomputed whenever tint, alpha or state changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class BarsLoaderDrawable extends Drawable implements Animatable {
    /**
     * Resting heights on the 960-unit grid, used unchanged while stopped.
     */
    public static final float[]   barHeights;
    /**
     * Per-bar periods in seconds for the slow and fast waves; each one divides the angle, so
     * larger values move more slowly.
     */
    public static final float[][] barFrequencies;
    /**
     * Phase offsets keep the three bars out of step.
     */
    public static final float[]   barPhases;

    static {
        barHeights = new float[3];
        barHeights[0] = 320.0f;
        barHeights[1] = 640.0f;
        barHeights[2] = 440.0f;

        barFrequencies = new float[3][2];
        barFrequencies[0][0] = 1.13f; barFrequencies[0][1] = 0.53f;
        barFrequencies[1][0] = 0.87f; barFrequencies[1][1] = 0.61f;
        barFrequencies[2][0] = 1.31f; barFrequencies[2][1] = 0.47f;

        barPhases = new float[3];
        barPhases[0] = 0.0f; barPhases[1] = 2.1f; barPhases[2] = 4.2f;
    }

    public int alpha;
    public ColorStateList tint;
    public boolean running;
    /**
     * Uptime in ms when start ran; draw eases in from it.
     */
    public long startTime;
    public final Paint paint;
    public final RectF barRect;
    public final float size;
    public final DelayedTask2 ticker;

    public BarsLoaderDrawable(float size) {
        this.size = size;

        // Flag 1 enables anti-aliasing; the initial colour -1 is opaque white, matching
        // updateColor's fallback when no tint is set.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        this.paint = paint;

        this.barRect = new RectF();
        this.alpha = 255;
        this.ticker = new DelayedTask2(this, (byte)2);
    }

    /**
     * Multiplies the tint colour's alpha by the drawable alpha, e.g. tint alpha 255 and alpha 128
     * give 128, and returns true only when the paint colour actually changed, which is what
     * onStateChange reports.
     */
    public final boolean updateColor() {
        int tintColor = -1;
        if (this.tint != null) {
            tintColor = this.tint.getColorForState(getState(), this.tint.getDefaultColor());
        }
        int finalColor = Color.argb((this.alpha * Color.alpha(tintColor)) / 255, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor));
        if (finalColor == this.paint.getColor()) {
            return false;
        }
        this.paint.setColor(finalColor);
        invalidateSelf();
        return true;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.getClass();
        Rect rect = getBounds();
        rect.getClass();
        float minDimension = Math.min(rect.width(), rect.height());
        if (!(minDimension <= 0.0f)) {
            // The bars are laid out on a 960x960 grid centred in the bounds
            float scale = minDimension / 960.0f;
            float xOffset = rect.left + ((rect.width() - minDimension) / 2.0f);
            float yOffset = rect.top + ((rect.height() - minDimension) / 2.0f);
            long elapsed = SystemClock.uptimeMillis();
            float progress;
            // Ease-out over 300 ms: after 150 ms remaining is 0.5 and progress is 0.75; from 300
            // ms on progress stays at 1.
            if (!this.running) {
                progress = 0.0f;
            } else {
                float remaining = 1.0f - Math.min(1.0f, (elapsed - this.startTime) / 300.0f);
                progress = 1.0f - remaining * remaining;
            }
            float seconds = elapsed / 1000.0f;
            for (int i = 0; i < 3; i++) {
                float animatedHeight = barHeights[i];
                if (!(progress <= 0.0f)) {
                    float[] frequencies = barFrequencies[i];
                    float angle = 6.2831855f * seconds;
                    float slowWave = (float) Math.sin(angle / frequencies[0] + barPhases[i]) * 0.3f + 0.5f;
                    float fastWave = (float) Math.sin(barPhases[i] * 2.3f + angle / frequencies[1]) * 0.2f;
                    // The wave sum is clamped to 0..1 and mapped to a height of 200..640, and
                    // progress blends from the resting height toward it.
                    animatedHeight += (MathUtils.clamp(fastWave + slowWave, 0.0f, 1.0f) * 440.0f + 200.0f - animatedHeight) * progress;
                }
                // Bars are 160 units wide on 240-unit strides, with lefts at 160, 400 and 640, all
                // sharing a bottom edge at 800.
                float left = (i * 1.5f + 1.0f) * 160.0f;
                this.barRect.set(left * scale + xOffset, (800.0f - animatedHeight) * scale + yOffset, (left + 160.0f) * scale + xOffset, 800.0f * scale + yOffset);
                float radius = 80.0f * scale;
                canvas.drawRoundRect(this.barRect, radius, radius, this.paint);
            }
        }
    }

    @Override
    public final int getAlpha() {
        return this.alpha;
    }

    @Override
    public final int getIntrinsicHeight() {
        float f = this.size;
        return DimensionUtils.roundToInt(24.0f * f);
    }

    @Override
    public final int getIntrinsicWidth() {
        float f = this.size;
        return DimensionUtils.roundToInt(24.0f * f);
    }

    @Override
    public final int getOpacity() {
        // Reports translucent, since the bars leave the rest of the bounds uncovered.
        return -3;
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    @Override
    public final boolean isStateful() {
        ColorStateList colorStateList = this.tint;
        return colorStateList != null && colorStateList.isStateful();
    }

    @Override
    public final boolean onStateChange(int[] iArr) {
        iArr.getClass();
        return updateColor();
    }

    @Override
    public final void setAlpha(int i) {
        this.alpha = i;
        updateColor();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final void setTintList(ColorStateList colorStateList) {
        this.tint = colorStateList;
        updateColor();
    }

    @Override
    public final boolean setVisible(boolean z, boolean z2) {
        boolean visible = super.setVisible(z, z2);
        // Hiding stops the animation so the ticker is not left scheduled.
        if (!z) {
            stop();
        }
        return visible;
    }

    @Override
    public final void start() {
        if (!this.running) {
            this.running = true;
            this.startTime = SystemClock.uptimeMillis();
            DelayedTask2 ticker = this.ticker;
            // Any pending scheduled run is removed first, so running it now does not leave a
            // duplicate queued.
            unscheduleSelf(ticker);
            ticker.run();
        }
    }

    @Override
    public final void stop() {
        if (this.running) {
            this.running = false;
            unscheduleSelf(this.ticker);
            invalidateSelf();
        }
    }
}
