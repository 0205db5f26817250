/*
 * Reads a size and a timestamp from eight peeked bytes. The first four become the int size, and
 * the next four go through readUnsignedInt into the long.
 */
package unnamed;

public final class Header {
    public int size;
    public long timestamp;

    public Header(int size, long timestamp) {
        this.size = size;
        this.timestamp = timestamp;
    }

    public static Header parseHeader(PeekableInput extractorInput, ParsableByteArray scratch) {
        extractorInput.peekFully(scratch.data, 0, 8);
        scratch.setPosition(0);
        return new Header(scratch.readInt(), scratch.readUnsignedInt());
    }

    public Header() {
    }
}
