/*
 * A login probe's result that also keeps the exception that made the load fail.
 */
package unnamed;

public final class FailedLoadResult extends IndexedHandle {
    public final Exception exception;

    public FailedLoadResult(int n, ConnectionAttempt attempt, Exception exception) {
        super(n, attempt);
        this.exception = exception;
    }
}
