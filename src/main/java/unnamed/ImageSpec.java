/*
 * A subtitle region: where its cues are placed (line and position as fractions of the viewport,
 * the line's type and anchor), its width and height, its text size and the vertical writing type.
 */
package unnamed;

public final class ImageSpec {
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final float width;
    public final float height;
    public final int textSizeType;
    public final float textSize;
    public final int verticalType;

    public ImageSpec(float line, int lineType, int lineAnchor, float position, float width, float height,
                     int textSizeType, float textSize, int verticalType) {
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.width = width;
        this.height = height;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.verticalType = verticalType;
    }
}
