/*
 * A request for a live segment that a server answered with a playlist instead: the final URL.
 */
package unnamed;

import java.io.IOException;

public final class RejectedResponseException extends IOException {
    public final String link;

    public RejectedResponseException(String link) {
        super("se esperaba un segmento y lleg\u00f3 una lista");
        this.link = link;
    }
}
