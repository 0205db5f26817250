/*
 * Text span that replaces its characters with a thin vertical bar centered on the text, padded on
 * each side by ten times the width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class MarkerSpan extends ReplacementSpan {
    public final float width;
    public final Paint paint;

    /**
     * The paint color is fixed here; width sets both the bar thickness and the side padding.
     */
    public MarkerSpan(float width) {
        this.width = width;
        Paint paint = new Paint();
        paint.setColor(1308622847);
        this.paint = paint;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.getClass();
        paint.getClass();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Midpoint of ascent and descent relative to the baseline; adding it to y centers the bar
        // on the glyphs, and the bar spans 0.4 of the text size above and below that center.
        float centerOffset = (fontMetrics.ascent + fontMetrics.descent) / 2.0f;
        float halfHeight = paint.getTextSize() * 0.4f;
        int left = Math.round(x) + DimensionUtils.roundToInt(10.0f * this.width);
        float center = y + centerOffset;
        float leftEdge = left;
        float topEdge = Math.round(center - halfHeight);
        // Thickness is rounded but kept at least 1 pixel, matching getSize.
        int thickness = Math.round(this.width);
        if (thickness < 1) {
            thickness = 1;
        }
        canvas.drawRect(leftEdge, topEdge, left + thickness, Math.round(center + halfHeight), this.paint);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        paint.getClass();
        // Copies the paint's metrics so the span keeps the line height of normal text.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            fontMetricsInt.ascent = paintMetrics.ascent;
            fontMetricsInt.descent = paintMetrics.descent;
            fontMetricsInt.top = paintMetrics.top;
            fontMetricsInt.bottom = paintMetrics.bottom;
        }
        int margins = DimensionUtils.roundToInt(10.0f * this.width) * 2;
        int round = Math.round(this.width);
        if (round < 1) {
            round = 1;
        }
        // Width 2 gives padding of 20 on each side and a 2-pixel bar, 42 in total; draw starts the
        // bar after the left 20.
        return round + margins;
    }
}
