/*
 * One step of the QR text encoder's search for the shortest segmentation: a segment of length
 * characters from position in one mode (and, for bytes, in the charset at index), after the path
 * that ends in previous. cost is the path's size in bits: a new segment adds its mode indicator
 * (4 bits) and character count, a byte segment in another charset adds its ECI header (12 bits),
 * then the characters: numeric 4/7/10 bits for 1/2/3 digits, alphanumeric 6/11 for 1/2, kanji 13,
 * bytes 8 each.
 */
package unnamed;

public final class EncodingNode {
    public final SegmentMode mode;
    public final int position;
    public final int index;
    public final int length;
    public final EncodingNode previous;
    public final int cost;

    public EncodingNode(SegmentEncoder owner, SegmentMode mode, int position, int index, int length, EncodingNode previous,
            CodeVersion version) {
        this.mode = mode;
        this.position = position;
        this.index = mode.ordinal() == 4 || previous == null ? index : previous.index;
        this.length = length;
        this.previous = previous;
        int ordinal = mode.ordinal();
        int bits = previous != null ? previous.cost : 0;
        boolean newCharset = ordinal == 4 && (previous == null ? index != 0 : index != previous.index);
        if (previous == null || previous.mode != mode || newCharset) {
            bits += 4 + version.characterCountBits(ordinal);
        }
        if (newCharset) {
            bits += 12;
        }
        switch (ordinal) {
            case 1:
                bits += length == 1 ? 4 : length == 2 ? 7 : 10;
                break;
            case 2:
                bits += length == 1 ? 6 : 11;
                break;
            case 6:
                bits += 13;
                break;
            default:
                String text = (String) owner.target;
                bits += 8 * ((EncoderSet) owner.source).byteLength(index, text.substring(position, position + length));
                break;
        }
        this.cost = bits;
    }
}
