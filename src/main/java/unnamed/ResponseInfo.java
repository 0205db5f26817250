/*
 * What came back from a stream's server when a playback start failed: the kind of answer (its
 * content type or a short word for it), its declared length (-1 when none was given) and the bytes
 * actually received. Equal when all three are.
 */
package unnamed;

import java.util.Objects;

public final class ResponseInfo {
    public final String type;
    public final long length;
    public final long bytes;

    public ResponseInfo(String type, long length, long bytes) {
        this.type = type;
        this.length = length;
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ResponseInfo)) return false;
        ResponseInfo info = (ResponseInfo) other;
        return Objects.equals(type, info.type) && length == info.length && bytes == info.bytes;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, length, bytes);
    }
}
