/*
 * IOException for a guide response status; it keeps the numeric code and builds its message from
 * it.
 */
package unnamed;

import java.io.IOException;

public final class GuideServerException extends IOException {
    public final int statusCode;

    public GuideServerException(int i) {
        super(Strings.appendNumber(i, "la guía contestó "));
        this.statusCode = i;
    }
}
