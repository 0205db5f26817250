/*
 * Where a marker sits beside a text: its horizontal start and end, top, height, marker size,
 * corner radius, half size and kind (computeHighlightRect builds it from a text view's first line).
 */
package unnamed;

public final class HighlightRect {
    public final float left;
    public final float right;
    public final float top;
    public final float height;
    public final float size;
    public final float radius;
    public final float half;
    public final int kind;

    public HighlightRect(float left, float right, float top, float height, float size, float radius, float half, int kind) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.height = height;
        this.size = size;
        this.radius = radius;
        this.half = half;
        this.kind = kind;
    }
}
