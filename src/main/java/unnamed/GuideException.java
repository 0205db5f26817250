/*
 * Signals a guide reply by its numeric code, kept in code and message.
 */
package unnamed;

import java.io.IOException;

public final class GuideException extends IOException {
    public GuideException(int code) {
        super(Strings.concat(code, "la guía contestó "));
        this.code = code;
    }

    public final int code;
}
