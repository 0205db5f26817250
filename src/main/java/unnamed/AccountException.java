/*
 * A panel refused the account (wrong user or password, or a status other than active).
 */
package unnamed;

public class AccountException extends java.io.IOException {
    public AccountException(String message) {
        super(message);
    }
}
