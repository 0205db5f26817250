/*
 * IOException carrying a response code, which is also combined with fixed text to form the
 * message.
 */
package unnamed;

import java.io.IOException;

public final class GuideResponseException extends IOException {
    public final int code;

    public GuideResponseException(int i) {
        super(Strings.concat(i, "la gu\u00eda contest\u00f3 "));
        this.code = i;
    }
}
