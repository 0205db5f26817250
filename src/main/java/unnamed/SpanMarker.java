/*
 * A style change in a line of captions: from position on, the text takes style type (0 to 6 a
 * colour of CaptionColors, 7 italic, 8 unchanged) and is underlined or not.
 */
package unnamed;

public final class SpanMarker {
    public final int type;
    public final boolean underline;
    public int position;

    public SpanMarker(int type, boolean underline, int position) {
        this.type = type;
        this.underline = underline;
        this.position = position;
    }
}
