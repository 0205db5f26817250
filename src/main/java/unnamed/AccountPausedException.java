/*
 * An IOException that carries a retryAfter value; the one-argument constructor supplies a fixed
 * message.
 */
package unnamed;

import java.io.IOException;

public final class AccountPausedException extends IOException {
    public final long retryAfter;

    public AccountPausedException(long retryAfter) {
        this(retryAfter, "la cuenta está en pausa");
    }

    public AccountPausedException(long retryAfter, String str) {
        super(str);
        this.retryAfter = retryAfter;
    }
}
