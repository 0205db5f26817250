/*
 * A destination of bytes written from a Buffer2: write moves byteCount bytes out of source, flush
 * pushes what is held on to its destination. Failures leave as IOException without being
 * declared, as elsewhere in the byte layer.
 */
package unnamed;

import java.io.Closeable;

public interface CacheEntry extends Closeable {
    void write(Buffer2 source, long byteCount);

    void flush();

    Timeout timeout();
}
