/*
 * Holds a text with x and y offsets and the LoggingErrorHandler used as its style.
 */
package unnamed;

public final class PositionedLabel {
    public final String text;
    public final float offsetX;
    public final float offsetY;

    public final LoggingErrorHandler style;

    public PositionedLabel(String text, float offsetX, float offsetY, LoggingErrorHandler style) {
        this.text = text;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.style = style;
    }
}
