/*
 * A box of an MP4 file that holds data rather than other boxes: its type and its bytes (data,
 * read from the start of the box).
 */
package unnamed;

public final class LeafAtom {
    public final int type;
    public final ParsableByteArray data;

    public LeafAtom(int type, ParsableByteArray data) {
        this.type = type;
        this.data = data;
    }
}
