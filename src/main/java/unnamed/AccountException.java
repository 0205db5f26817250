/*
 * The panel answered but let no server in for this account (it refused the login, or its status
 * is not active); attempts holds what each server said.
 */
package unnamed;

import java.util.List;

public class AccountException extends java.io.IOException {
    public final List attempts;

    public AccountException(List attempts) {
        super("el panel no aceptó la cuenta");
        this.attempts = attempts;
    }
}
