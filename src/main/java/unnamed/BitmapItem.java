/*
 * One subtitle cue: its text or its bitmap and where it is laid out. Positions and sizes are
 * fractions of the viewport (-3.4028235E38 when unset), types and anchors are the cue constants
 * (Integer.MIN_VALUE when unset). buildUpon gives a builder holding the same values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

public final class BitmapItem {
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float size;
    public final float bitmapHeight;
    public final boolean windowColorSet;
    public final int windowColor;
    public final int verticalType;
    public final float shearDegrees;
    public final int zIndex;

    public BitmapItem(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
                      float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
                      float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor,
                      int verticalType, float shearDegrees, int zIndex) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
        this.zIndex = zIndex;
    }

    public TextItem buildUpon() {
        TextItem builder = new TextItem();
        builder.text = this.text;
        builder.style = this.textAlignment;
        builder.multiRowAlignment = this.multiRowAlignment;
        builder.bitmap = this.bitmap;
        builder.line = this.line;
        builder.lineType = this.lineType;
        builder.lineAnchor = this.lineAnchor;
        builder.position = this.position;
        builder.positionAnchor = this.positionAnchor;
        builder.textSizeType = this.textSizeType;
        builder.textSize = this.textSize;
        builder.size = this.size;
        builder.bitmapHeight = this.bitmapHeight;
        builder.windowColorSet = this.windowColorSet;
        builder.windowColor = this.windowColor;
        builder.verticalType = this.verticalType;
        builder.shearDegrees = this.shearDegrees;
        builder.zIndex = this.zIndex;
        return builder;
    }
}
