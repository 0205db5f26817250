/*
 * Retry policy that declares every throwable non-retryable, so nothing is retried.
 */
package unnamed;

public final class RetryNothing extends RetryPolicy {
    @Override
    public final boolean isRetryable(Throwable throwable) {
        return false;
    }
}
