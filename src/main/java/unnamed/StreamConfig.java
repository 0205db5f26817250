/*
 * Holds the settings for a stream component: the application context, a time source, a rate
 * estimator prepared at construction, a handler factory, a timeout, and flags and a callback left
 * for callers to set.
 */
package unnamed;

import android.content.Context;
import android.util.Range;

public final class StreamConfig {

    public final Context context;
    public final Clock4 timeSource;
    public final RateEstimator bounds;
    public HandlerFactory strategy;
    public long timeoutMs;
    public boolean ready;
    public boolean retryEnabled;
    public PlaybackListener callback;

    public StreamConfig(Context context, Clock4 delegate) {
        // Keeping the application context means that holding this config does not keep an activity
        // or other short-lived context alive.
        this.context = context.getApplicationContext();
        this.timeSource = delegate;
        // The timeout starts at 15000 ms, which is 15 seconds.
        this.timeoutMs = 15000L;
        RateEstimator estimator = new RateEstimator();
        estimator.range = new Range<>(0d, 1d);
        // The estimate starts at the range's upper bound, 1.0. Both time fields start at
        // -9223372036854775807, one above Long.MIN_VALUE.
        estimator.estimate = (Double) estimator.range.getUpper();
        estimator.lastTimeUs = -9223372036854775807L;
        estimator.lastValue = -9223372036854775807L;
        this.bounds = estimator;
        this.strategy = HandlerFactory.instance;
    }
}
