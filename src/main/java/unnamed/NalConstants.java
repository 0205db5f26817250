/*
 * Helpers for H.26x/MPEG video elementary streams: the 00 00 00 01 start code, finding the next
 * 00 00 01 start code across chunk boundaries (prefixFlags carries a partial prefix from one
 * chunk to the next) and removing emulation prevention bytes (00 00 03).
 */
package unnamed;

public final class NalConstants {
    public static final byte[] START_CODE = {0, 0, 0, 1};

    private NalConstants() {}

    public static void clearPrefixFlags(boolean[] prefixFlags) {
        prefixFlags[0] = false;
        prefixFlags[1] = false;
        prefixFlags[2] = false;
    }

    /**
     * Returns the offset of the next start code prefix in data[startOffset..endOffset), or
     * endOffset when there is none. A prefix that began in the previous chunk (remembered in
     * prefixFlags) gives a negative offset: that many bytes before startOffset.
     */
    public static int findNalUnit(byte[] data, int startOffset, int endOffset, boolean[] prefixFlags) {
        int length = endOffset - startOffset;
        if (length == 0) {
            return endOffset;
        }
        if (prefixFlags[0]) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 3;
        } else if (length > 1 && prefixFlags[1] && data[startOffset] == 1) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 2;
        } else if (length > 2 && prefixFlags[2] && data[startOffset] == 0 && data[startOffset + 1] == 1) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 1;
        }
        int limit = endOffset - 1;
        // Looks at every third byte for a zero, then checks the bytes around it.
        for (int i = startOffset + 2; i < limit; i += 3) {
            if ((data[i] & 0xFE) != 0) {
                continue;
            }
            if (data[i - 2] == 0 && data[i - 1] == 0 && data[i] == 1) {
                clearPrefixFlags(prefixFlags);
                return i - 2;
            }
            i -= 2;
        }
        // No prefix found: remember how much of one the chunk ends with.
        prefixFlags[0] = length > 2
                ? (data[endOffset - 3] == 0 && data[endOffset - 2] == 0 && data[endOffset - 1] == 1)
                : length == 2 ? (prefixFlags[2] && data[endOffset - 2] == 0 && data[endOffset - 1] == 1)
                : (prefixFlags[1] && data[endOffset - 1] == 1);
        prefixFlags[1] = length > 1 ? data[endOffset - 2] == 0 && data[endOffset - 1] == 0
                : prefixFlags[2] && data[endOffset - 1] == 0;
        prefixFlags[2] = data[endOffset - 1] == 0;
        return endOffset;
    }

    /** Removes the 03 of each 00 00 03 in data[0..limit) in place and returns the new length. */
    public static int unescapeStream(byte[] data, int limit) {
        int out = 0;
        int zeros = 0;
        for (int in = 0; in < limit; in++) {
            byte value = data[in];
            if (zeros >= 2 && value == 3) {
                zeros = 0;
                continue;
            }
            data[out++] = value;
            zeros = value == 0 ? zeros + 1 : 0;
        }
        return out;
    }
}
