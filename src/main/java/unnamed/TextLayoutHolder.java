/*
 * Packs styled text, its alignment, its position and anchors, and a color into a BitmapItem, and
 * keeps a line limit alongside it.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class TextLayoutHolder {

    public final int lineLimit;
    public final BitmapItem textLayout;

    public static final StyleSpec STYLE_SPEC = new StyleSpec((byte) 1);

    public TextLayoutHolder(SpannableStringBuilder text, Layout.Alignment alignment, float verticalPosition, int verticalAnchor, float horizontalPosition, int horizontalAnchor, boolean hasColor, int color, int lineLimit) {
        // Integer.MIN_VALUE is passed for two integer arguments of BitmapItem; the three float
        // arguments beside them are -Float.MAX_VALUE.
        int unset = Integer.MIN_VALUE;
        // opaque black unless a color was given
        int resolvedColor = hasColor ? color : -16777216;
        this.textLayout = new BitmapItem(text, alignment, null, null, verticalPosition, 0, verticalAnchor, horizontalPosition, horizontalAnchor, unset, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, hasColor, resolvedColor, unset, 0.0f, 0);
        this.lineLimit = lineLimit;
    }

}
