/*
 * Reads lines of bytes from a pushback stream and decodes each one into a String. A line ends at
 * LF, CR, or CR followed by LF, and lastWasCr carries a pending CR across calls so that the LF
 * after it is skipped. Lines with only bytes below 0x80 are built with KotlinCharsets.e. Other lines go
 * through a strict decoder from KotlinCharsets.a, and when that decoder reports an error, fallbackCharset is
 * used.
 */
package unnamed;

import java.io.IOException;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public final class PushbackLineReader extends ResultUtils {
    /**
     * Set when a line ended at CR, so the next call can skip an LF that follows it. Any other byte
     * clears it.
     */
    public boolean lastWasCr;
    public final PushbackInputStream input;
    /**
     * Lines longer than 32768 bytes are read to their end but not returned.
     */
    public final byte[] buffer = new byte[32768];
    public final CharsetDecoder decoder;
    public final Charset fallbackCharset;

    public PushbackLineReader(PushbackInputStream input) {
        this.input = input;
        // Set to REPORT, so a bad sequence throws instead of being replaced, which leads to the
        // fallback charset.
        this.decoder = KotlinCharsets.a.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        Charset cp1252;
        try {
            // If windows-1252 is not available, KotlinCharsets.e is used instead.
            cp1252 = Charset.forName("windows-1252");
            cp1252.getClass();
        } catch (Exception e) {
            cp1252 = KotlinCharsets.e;
        }
        this.fallbackCharset = cp1252;
    }

    public final String readLine() throws IOException {
        while (true) {
            int count = 0;
            boolean endOfStream = false;
            boolean overflowed = false;
            while (true) {
                int b = input.read();
                if (b < 0) {
                    endOfStream = true;
                    break;
                }
                // For "ab\r\ncd", the first call returns "ab" at the CR. The next call skips the
                // LF, returns "cd" at end of stream, and a third call returns null.
                if (b == '\n') {
                    if (lastWasCr) {
                        lastWasCr = false;
                        continue;
                    }
                    break;
                }
                lastWasCr = false;
                if (b == '\r') {
                    lastWasCr = true;
                    break;
                }
                if (count < buffer.length) {
                    buffer[count++] = (byte) b;
                } else {
                    overflowed = true;
                }
            }
            // An empty line that has a terminator returns "". End of stream returns null only when
            // nothing was read.
            if (endOfStream && count == 0 && !overflowed)
                return null;
            // Lines longer than the buffer are skipped.
            if (overflowed) {
                // After an overlong line, reading moves on to the next line, or returns null if
                // the stream ended.
                if (endOfStream) return null;
                continue;
            }

            // Pure ASCII lines skip the UTF-8 decoder
            boolean ascii = true;
            for (int i = 0; i < count; i++) {
                // Bytes are signed, so a negative value means the high bit is set.
                if (buffer[i] < 0) {
                    ascii = false;
                    break;
                }
            }

            if (ascii) {
                return new String(buffer, 0, count, KotlinCharsets.e);
            }

            try {
                // The decoder is reused across calls, so it is reset before each line.
                decoder.reset();
                CharSequence charSeq = decoder.decode(ByteBuffer.wrap(buffer, 0, count)).toString();
                String r2 = charSeq.toString();
                r2.getClass();
                return r2;
            } catch (CharacterCodingException e) {
                return new String(buffer, 0, count, fallbackCharset);
            }
        }
    }
}
