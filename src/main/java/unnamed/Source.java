/*
 * A stream of bytes read into a Buffer2. read moves up to byteCount bytes into sink and returns
 * how many it moved, or -1 at the end of the stream. Failures leave as IOException without being
 * declared, as elsewhere in the byte layer.
 */
package unnamed;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer2 sink, long byteCount);

    Timeout timeout();
}
