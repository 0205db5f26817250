/*
 * Immutable metadata entry holding a capture frame rate and a temporal layer count, with value
 * equality over both fields.
 */
package unnamed;

public final class CaptureConfig implements MetadataEntry {

    public final float captureFrameRate;
    public final int temporalLayerCount;

    public CaptureConfig(float captureFrameRate, int temporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.temporalLayerCount = temporalLayerCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || CaptureConfig.class != obj.getClass()) return false;
        CaptureConfig captureConfig = (CaptureConfig) obj;
        // Floats are compared with ==, so two entries with NaN rates are unequal unless they are
        // the same instance.
        return this.captureFrameRate == captureConfig.captureFrameRate && this.temporalLayerCount == captureConfig.temporalLayerCount;
    }

    @Override
    public final int hashCode() {
        // With h as the Float hash of the rate, the result is (h + 527) * 31 + temporalLayerCount,
        // built from the same two fields that equals compares.
        return (Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31 + this.temporalLayerCount;
    }

    @Override
    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.temporalLayerCount;
    }
}
