/*
 * Decides whether a failed load is retried and after what delay, based on the exception chain and
 * the attempt counts.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;

public class RetryPolicy {
    public int maxRetries;

    public RetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public static RetryDecision getHttpRetryAction(ShimmerTiming shimmerTiming, LoadErrorInfo loadErrorInfo) {
        IOException exception = (java.io.IOException) loadErrorInfo.exception;
        // Returns RetryDecision(2, 60000) only for the listed HTTP status codes with at least two
        // attempts left; everything else returns null.
        if (exception instanceof DataSourceException && (((DataSourceException) exception).responseCode == 403 || (((DataSourceException) exception).responseCode == 404 || (((DataSourceException) exception).responseCode == 410 || (((DataSourceException) exception).responseCode == 416 || (((DataSourceException) exception).responseCode == 500 || ((DataSourceException) exception).responseCode == 503))))) && shimmerTiming.maxAttempts - shimmerTiming.attemptCount > 1) {
            return new RetryDecision(2, 60000L);
        }
        return null;
    }

    public int resolveMaxRetries(int i) {
        int i2 = this.maxRetries;
        // -1 means no fixed count. An argument of 7 then allows 6 retries, and any other value
        // allows 3.
        if (i2 != -1) {
            return i2;
        }
        return i == 7 ? 6 : 3;
    }

    public long getRetryDelay(LoadErrorInfo loadErrorInfo) {
        // A failure that isRetryable refuses (see there) is not retried: unset delay
        // (Long.MIN_VALUE + 1).
        if (!isRetryable((java.io.IOException) loadErrorInfo.exception)) {
            return -9223372036854775807L;
        }
        // The delay grows by one second per attempt and is capped at five seconds: attempt 1 gives
        // 0, attempt 3 gives 2000 and attempt 9 gives 5000.
        return Math.min((loadErrorInfo.attempt - 1) * 1000, 5000);
    }

    public RetryPolicy() {}

    /**
     * A failure is retried unless its cause chain holds, at any depth, one that is never retried.
     */
    public boolean isRetryable(Throwable error) {
        for (Throwable th = error; th != null; th = th.getCause()) {
            if ((th instanceof VorbisFormatException) || (th instanceof FileNotFoundException) || (th instanceof CleartextException) || (th instanceof UnavailableException) || ((th instanceof ErrorException) && ((ErrorException) th).code == 2008)) {
                return false;
            }
        }
        return true;
    }
}
