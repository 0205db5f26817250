/*
 * Declares a byte source that is also a ReadableByteChannel, with typed reads of bytes, integers
 * and UTF-8 text, peeking, option selection, buffering requests, skipping and discarding; three
 * reads declare EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface BufferedSource extends Source, ReadableByteChannel {

    long readLong() throws EOFException;

    InputStream inputStream();

    ByteString readByteString(long byteCount);

    String readUtf8Line() throws EOFException;

    Buffer2 buffer();

    SourceWrapper peek();

    String readUtf8(long byteCount) throws EOFException;

    int read(byte[] sink);

    byte readByte();

    int readInt();

    short readShort();

    boolean request(long algo);

    int select(ItemList options);

    void skip(long algo);

    void discard(long algo);
}
