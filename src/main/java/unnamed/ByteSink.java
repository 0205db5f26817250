/*
 * A sink that buffers what is written to it and offers typed writes: bytes, big-endian integers,
 * decimal and hexadecimal numbers and UTF-8 text. Each returns the sink so writes can be chained.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface ByteSink extends CacheEntry, WritableByteChannel {
    ByteSink write(byte[] source);

    ByteSink writeByteString(ByteString byteString);

    ByteSink writeUtf8(String string);

    ByteSink writeByte(int b);

    ByteSink writeShort(int s);

    ByteSink writeInt(int i);

    ByteSink writeDecimal(long v);

    ByteSink writeHex(long v);
}
