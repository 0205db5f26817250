/*
 * A stand-in for a word in a line that is still loading: it takes the word's width and draws a
 * rounded bar of the given height in the text's dimmed colour, centred on the line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class InlineViewSpan extends ReplacementSpan {
    public final TextView view;
    public final float width;
    public final float height;

    public InlineViewSpan(TextView view, float width, float height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(width);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(view.getContext().getColor(R.color.sup_max));
        float center = (top + bottom) / 2f;
        float radius = height / 2f;
        canvas.drawRoundRect(x, center - radius, x + width, center + radius, radius, radius, paint);
        paint.setColor(color);
    }
}
