/*
 * Puts an icon in the leading margin of a paragraph, vertically centred on its first line; the
 * text is indented by the given width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class IconSpan implements LeadingMarginSpan {
    public final Drawable icon;
    public final int size;
    public final int width;

    public IconSpan(Drawable icon, int size, int width) {
        this.icon = icon;
        this.size = size;
        this.width = width;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return width;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
        if (layout == null || layout.getLineForOffset(start) != 0) {
            return;
        }
        int lineTop = layout.getLineTop(0);
        int lineBottom = layout.getLineBottom(0);
        int iconTop = (lineTop + lineBottom - size) / 2;
        int left = dir > 0 ? x : x - size;
        icon.setBounds(left, iconTop, left + size, iconTop + size);
        icon.draw(canvas);
    }
}
