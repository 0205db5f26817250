/*
 * The charset the byte layer uses for text.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class TextEncodings {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
