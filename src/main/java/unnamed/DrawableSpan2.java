/*
 * Draws a drawable in place of one character, at the drawable's bounds size, centred on the
 * midline of the surrounding glyphs. The reserved width is the drawable's bounds width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public final class DrawableSpan2 extends ReplacementSpan {
    public final Drawable drawable;

    public DrawableSpan2(Drawable drawable) {
        this.drawable = drawable;
    }

    private Rect bounds() {
        Rect bounds = this.drawable.getBounds();
        if (bounds.isEmpty()) {
            this.drawable.setBounds(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
            bounds = this.drawable.getBounds();
        }
        return bounds;
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = bounds();
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int center = (metrics.ascent + metrics.descent) / 2;
            int height = bounds.height();
            // The line grows only when the drawable is taller than the glyphs.
            fm.ascent = Math.min(metrics.ascent, center - height / 2);
            fm.descent = Math.max(metrics.descent, center + height - height / 2);
            fm.top = Math.min(metrics.top, fm.ascent);
            fm.bottom = Math.max(metrics.bottom, fm.descent);
        }
        return bounds.width();
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Rect bounds = bounds();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        float centerY = (metrics.ascent + metrics.descent) / 2.0f + y;
        canvas.save();
        canvas.translate(x - bounds.left, centerY - bounds.height() / 2.0f - bounds.top);
        this.drawable.draw(canvas);
        canvas.restore();
    }
}
