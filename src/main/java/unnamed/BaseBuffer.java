/*
 * Base of the player's buffers and boxes: flags of a buffer (1 key frame, 4 end of stream,
 * 1073741824 encrypted...) and the four-character type of a box. typeName turns a box type into
 * its four letters.
 */
package unnamed;

public class BaseBuffer {
    public int flags;
    public final int type;

    public BaseBuffer() {
        this.type = 0;
    }

    public BaseBuffer(int type) {
        this.type = type;
    }

    public final boolean getFlag(int flag) {
        return (this.flags & flag) == flag;
    }

    public final void addFlag(int flag) {
        this.flags |= flag;
    }

    public static String typeName(int type) {
        return "" + (char) ((type >> 24) & 0xFF) + (char) ((type >> 16) & 0xFF) + (char) ((type >> 8) & 0xFF) + (char) (type & 0xFF);
    }
}
