/*
 * A login probe that a server answered by refusing the account (wrong user or password, an
 * account the panel reports as not active). resolveServer turns any such answer into an
 * AccountException.
 */
package unnamed;

public final class RejectedLoadResult extends IndexedHandle {
    public RejectedLoadResult(int n, ConnectionAttempt attempt) {
        super(n, attempt);
    }
}
