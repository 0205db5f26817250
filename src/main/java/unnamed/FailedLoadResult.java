/*
 * A LoadResult that also keeps the exception that made the load fail.
 */
package unnamed;

public final class FailedLoadResult extends LoadResult {
    public final Exception exception;

    public FailedLoadResult(int n, ServerResult serverResult, Exception exception) {
        super(n, serverResult);
        this.exception = exception;
    }
}
