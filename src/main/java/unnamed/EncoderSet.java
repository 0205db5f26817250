/*
 * The character sets a QR code's byte segments may use for a text: ISO-8859-1 (the default, no
 * ECI header), the caller's preferred charset, and UTF-8, which encodes any character. index is
 * the preferred charset's position, or -1 without one.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class EncoderSet {
    public final CharsetEncoder[] encoders;
    public final int index;

    public EncoderSet(String text, Charset charset) {
        List<Charset> charsets = new ArrayList<>();
        charsets.add(StandardCharsets.ISO_8859_1);
        if (charset != null && !charsets.contains(charset)) {
            charsets.add(charset);
        }
        if (!charsets.contains(StandardCharsets.UTF_8)) {
            charsets.add(StandardCharsets.UTF_8);
        }
        this.encoders = new CharsetEncoder[charsets.size()];
        for (int i = 0; i < encoders.length; i++) {
            encoders[i] = charsets.get(i).newEncoder();
        }
        this.index = charset != null ? charsets.indexOf(charset) : -1;
    }

    /** How many bytes text takes in the charset at position i. */
    public int byteLength(int i, String text) {
        return text.getBytes(encoders[i].charset()).length;
    }
}
