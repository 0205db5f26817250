/*
 * Stand-in for media3-ui's CaptionStyleCompat: how subtitles are drawn (text and background
 * colours, window colour, edge type 0 none, 1 outline, 2 drop shadow, edge colour, typeface).
 */
package androidx.media3.ui;

import android.graphics.Typeface;

public final class CaptionStyleCompat {
    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    public final Typeface typeface;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
