/*
 * Failure state carrying an optional cause. Equality compares causes through
 * AppUtils.equalsNullSafe, and the hash is the cause's hash or 0 for no cause, so equal states
 * hash alike.
 */
package unnamed;

public final class ClosedState extends FailedState {
    public final Throwable cause;

    public ClosedState(Throwable cause) {
        this.cause = cause;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof ClosedState) && AppUtils.equalsNullSafe(this.cause, ((ClosedState) obj).cause);
    }

    public final int hashCode() {
        Throwable th = this.cause;
        if (th != null) {
            return th.hashCode();
        }
        return 0;
    }

    public final String toString() {
        return "Closed(" + this.cause + ')';
    }
}
