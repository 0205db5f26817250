/*
 * The charset text is encoded in by default: UTF-8.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextCharsets {
    private TextCharsets() {
    }

    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
