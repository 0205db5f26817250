/*
 * Reads and writes through the byte layer (Buffer2 and its segments, SourceWrapper, PeekReader,
 * the chunked and buffered sinks, the HPACK reader) with data that crosses segment boundaries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ByteLayerTest {
    private static byte[] pattern(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (i * 31 + 7);
        }
        return bytes;
    }

    @Test
    public void typedReadsAndWritesCrossSegmentBoundaries() {
        Buffer2 buffer = new Buffer2();
        buffer.writeBytes(pattern(8190), 8190);
        buffer.writeInt(0x01020304);
        buffer.writeShort(0xBEEF);
        buffer.writeUtf8("línea uno\r\nsegunda");
        assertEquals(8190 + 4 + 2 + "línea uno\r\nsegunda".getBytes(StandardCharsets.UTF_8).length, buffer.size);
        assertEquals((byte) (8189 * 31 + 7), buffer.byteAt(8189));

        Buffer2 moved = new Buffer2();
        moved.write(buffer, 8000);
        assertEquals(8000, moved.size);
        byte[] head = moved.readByteArray(8000);
        byte[] expected = pattern(8190);
        for (int i = 0; i < 8000; i++) {
            assertEquals(expected[i], head[i]);
        }
        buffer.skip(190);
        assertEquals(0x01020304, buffer.readInt());
        assertEquals((short) 0xBEEF, buffer.readShort());
        assertEquals("línea uno", buffer.readUtf8Line());
        assertEquals("segunda", buffer.readUtf8Line());
        assertNull(buffer.readUtf8Line());
        assertEquals(0, buffer.size);
        try {
            buffer.readByte();
            throw new AssertionError("read past the end");
        } catch (Exception e) {
            assertEquals(EOFException.class, e.getClass());
        }
    }

    @Test
    public void bufferedSourcePeeksWithoutConsumingAndReadsAStreamToTheEnd() throws Exception {
        byte[] data = pattern(20000);
        SourceWrapper source = new SourceWrapper(new StreamSource(new ByteArrayInputStream(data), Timeout.NONE, (byte) 1));
        SourceWrapper peek = source.peek();
        peek.skip(9000);
        assertEquals(data[9000], peek.readByte());
        assertEquals(data[0], source.readByte());

        Buffer2 all = new Buffer2();
        while (source.read(all, 3000) != -1) {
        }
        assertEquals(19999, all.size);
        java.io.InputStream stream = all.inputStream();
        for (int i = 1; i < data.length; i++) {
            assertEquals(data[i] & 0xff, stream.read());
        }
        assertEquals(-1, stream.read());
        source.close();
    }

    @Test
    public void chunkedSinkWritesChunksAndTheFinalChunk() {
        Buffer2 wire = new Buffer2();
        CacheEntry collector = collector(wire);
        HttpConnection connection = new HttpConnection(new BufferedOutputSink(collector));
        ChunkedSink chunked = new ChunkedSink(connection);
        Buffer2 body = new Buffer2();
        body.writeUtf8("abcdefghijklmnopqrstuvwxyz");
        chunked.write(body, 26);
        chunked.close();
        connection.sink.flush();

        assertEquals("1a\r\nabcdefghijklmnopqrstuvwxyz\r\n0\r\n\r\n", wire.readUtf8(wire.size));
        assertEquals(3, connection.state);
    }

    @Test
    public void bufferedSinkKeepsAPartlyFilledSegmentUntilFlush() {
        Buffer2 wire = new Buffer2();
        CacheEntry collector = collector(wire);
        BufferedOutputSink sink = new BufferedOutputSink(collector);
        sink.writeUtf8("GET / HTTP/1.1\r\n");
        sink.writeByte('\r');
        assertEquals(0, wire.size);
        sink.flush();
        assertEquals("GET / HTTP/1.1\r\n\r", wire.readUtf8(wire.size));
    }

    @Test
    public void hpackReaderDecodesHuffmanStringsAndPrefixIntegers() {
        // RFC 7541 C.4.1: "www.example.com", Huffman-coded; then 1337 with a 5-bit prefix (C.1.2).
        Buffer2 block = new Buffer2();
        block.write(ByteCodec.decode("8cf1e3c2e5f23a6ba0ab90f4ff").data, 0, 13);
        block.write(ByteCodec.decode("1f9a0a").data, 0, 3);
        ContinuationSource frames = new ContinuationSource(new SourceWrapper(block));
        frames.bytesLeft = 16;
        frames.flags = 4;
        HeaderReader reader = new HeaderReader(frames);

        assertEquals("www.example.com", reader.readString().utf8());
        assertEquals(1337, reader.readInteger(reader.source.readByte() & 0xff, 31));
    }

    /** A sink that collects what it is given into wire. */
    private static CacheEntry collector(Buffer2 wire) {
        return new CacheEntry() {
            @Override
            public void write(Buffer2 source, long byteCount) {
                wire.write(source, byteCount);
            }

            @Override
            public void flush() {
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
    }
}
