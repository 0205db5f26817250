/*
 * An immutable sequence of bytes. utf8 caches the text form once it is known; equality and the
 * hash code follow the bytes.
 */
package unnamed;

import java.util.Arrays;

public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    public final byte[] data;
    public String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    public String utf8() {
        String result = this.utf8;
        if (result == null) {
            result = new String(data, TextEncodings.UTF_8);
            this.utf8 = result;
        }
        return result;
    }

    /** The bytes in standard Base64 with padding. */
    public String base64() {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof ByteString && Arrays.equals(((ByteString) other).data, data));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "[size=" + data.length + " text=" + utf8() + "]";
    }
}
