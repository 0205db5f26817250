/*
 * One placeholder bar of an EsqueletoTexto. With a negative top it is stacked in its row, as wide
 * as widthFraction of the row (after a label bar when withLabel); otherwise it is placed at left
 * and top, width wide (or widthFraction of the room up to rightInset) and height high (or the
 * skeleton's bar height), with cornerRadius rounding (negative: half the height). Each set bit of
 * the constructor's mask gives the matching argument its default: bit 1 left 0 and no label bar,
 * bit 2 top -1 (stacked), bit 3 width 0, bit 4 height 0, bit 5 rightInset 0, bit 6 cornerRadius
 * -1.
 */
package unnamed;

public final class ElementoTexto {
    public final float widthFraction;
    public final float left;
    public final float top;
    public final float width;
    public final float height;
    public final float rightInset;
    public final float cornerRadius;
    public final boolean withLabel;

    public ElementoTexto(float widthFraction, float left, float top, float width, float height, float rightInset,
            float cornerRadius, int mask) {
        this.widthFraction = widthFraction;
        this.left = (mask & 2) != 0 ? 0.0F : left;
        this.withLabel = (mask & 2) == 0;
        this.top = (mask & 4) != 0 ? -1.0F : top;
        this.width = (mask & 8) != 0 ? 0.0F : width;
        this.height = (mask & 16) != 0 ? 0.0F : height;
        this.rightInset = (mask & 32) != 0 ? 0.0F : rightInset;
        this.cornerRadius = (mask & 64) != 0 ? -1.0F : cornerRadius;
    }
}
