/*
 * Builder of a subtitle cue (BitmapItem): the text, its alignment (style), the bitmap and the
 * layout values start unset and are filled before build.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

public final class TextItem {
    public CharSequence text;
    public Layout.Alignment style;
    public Layout.Alignment multiRowAlignment;
    public Bitmap bitmap;
    public float line = -3.4028235E38f;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -3.4028235E38f;
    public int positionAnchor = Integer.MIN_VALUE;
    public int textSizeType = Integer.MIN_VALUE;
    public float textSize = -3.4028235E38f;
    public float size = -3.4028235E38f;
    public float bitmapHeight = -3.4028235E38f;
    public boolean windowColorSet;
    public int windowColor = -16777216;
    public int verticalType = Integer.MIN_VALUE;
    public float shearDegrees;
    public int zIndex;

    public BitmapItem build() {
        return new BitmapItem(text, style, multiRowAlignment, bitmap, line, lineType, lineAnchor, position,
                positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor,
                verticalType, shearDegrees, zIndex);
    }
}
