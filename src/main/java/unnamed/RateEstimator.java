/*
 * Tracks a smoothed rate of change per microsecond: each update clamps the slope between the last
 * two samples into range and blends it as 0.8 old estimate plus 0.2 sample. setMaxFactor must run
 * first, since reset and update read range.
 */
package unnamed;

import android.util.Range;

public final class RateEstimator {
    public double estimate;
    public Range range;
    public long lastTimeUs;
    public long lastValue;

    /**
     * Limits samples to the range [0, 1 / factor] and resets the estimate.
     *
     * @param factor normalized factor.
     */
    public final void setMaxFactor(float factor) {
        DimensionUtils.checkArgument(factor > 0.0f);
        range = new Range(0.0, 1.0d / factor);
        reset();
    }

    public final void reset() {
        estimate = ((Number) range.getUpper()).doubleValue();
        // Sentinel for no previous sample; update rejects it as input and, while it is set, uses
        // the upper bound as the sample.
        lastTimeUs = -9223372036854775807L;
        lastValue = -9223372036854775807L;
    }

    public final void update(long currentTimeUs, long currentValue) {
        DimensionUtils.checkArgument(currentTimeUs != -9223372036854775807L);
        DimensionUtils.checkArgument(currentValue != -9223372036854775807L);
        long timeDelta = currentTimeUs - lastTimeUs;
        long valueDelta = currentValue - lastValue;

        double sample;
        if (lastTimeUs == -9223372036854775807L || lastValue == -9223372036854775807L || currentTimeUs == lastTimeUs) {
            sample = ((Number) range.getUpper()).doubleValue();
        } else {
            sample = ((double) valueDelta) / ((double) timeDelta);
        }

        // Example: factor 2 gives range [0, 0.5] and estimate 0.5; samples (1000, 100) then (2000,
        // 300) give slope 0.2, so the estimate becomes about 0.44.
        double clampedSample = ((Double) range.clamp(Double.valueOf(sample))).doubleValue();
        estimate = (((double) 0.8f) * estimate) + (((double) 0.2f) * clampedSample);
        lastTimeUs = currentTimeUs;
        lastValue = currentValue;
    }
}
