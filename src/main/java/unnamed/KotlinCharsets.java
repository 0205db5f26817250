/*
 * The character sets the app reads and writes text in, by their short names: a is UTF-8,
 * b UTF-16, c UTF-16BE, d UTF-16LE, e US-ASCII and f ISO-8859-1.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class KotlinCharsets {
    public static final Charset a = StandardCharsets.UTF_8;
    public static final Charset b = StandardCharsets.UTF_16;
    public static final Charset c = StandardCharsets.UTF_16BE;
    public static final Charset d = StandardCharsets.UTF_16LE;
    public static final Charset e = StandardCharsets.US_ASCII;
    public static final Charset f = StandardCharsets.ISO_8859_1;

    private KotlinCharsets() {
    }
}
