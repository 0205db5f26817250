/*
 * Mutable description of one playback window that callers fill through setWindow and may reuse.
 * setWindow overwrites every field: it resets uid to the shared placeholder, the period range to
 * the single period 0 and isPlaceholder to false, so no value from an earlier window survives.
 * equals and hashCode read the same fifteen fields, which keeps equal windows hashing alike.
 */
package unnamed;

import android.net.Uri;

import java.util.Objects;

public final class TimelineWindow {
    /**
     * A fresh Object compared by identity, so only windows holding this same instance agree on
     * uid.
     */
    public static final Object placeholderUid = new Object();
    /**
     * Fallback item used by the constructor and by setWindow when given null, which keeps
     * mediaItem non-null for hashCode.
     */
    public static final MediaItem placeholderMediaItem = new MediaItem("androidx.media3.common.Timeline", Uri.EMPTY, null, -9223372036854775807L, 0L, Long.MIN_VALUE, -1L,
            new java.util.ArrayList(), false, 0L, 0L, new java.util.ArrayList(), new java.util.ArrayList(), new java.util.ArrayList(), false, null, null, 0L, 0L, null);
    /** The live configuration of a live window that asks for nothing of its own (default offsets and speeds). */
    public static final Object DEFAULT_LIVE = new Object();

    static {
        Strings.listOf(1, 2, 3, 4, 5);
        Strings.listOf(6, 7, 8, 9, 10);
        AppConstants.keyOf(11);
        AppConstants.keyOf(12);
        AppConstants.keyOf(13);
    }

    public long defaultPositionUs;
    public long durationUs;
    public int firstPeriodIndex;
    public boolean isDynamic;
    public boolean isPlaceholder;
    public boolean isSeekable;
    public int lastPeriodIndex;
    public MediaItem mediaItem;
    public Object manifest;
    public long positionInFirstPeriodUs;
    public long presentationStartTimeMs;
    public Object uid;
    public long windowStartTimeMs;
    public Object liveConfiguration;

    /**
     * Starts with a non-null uid and mediaItem; numeric fields stay 0 and flags false until
     * setWindow runs.
     */
    public TimelineWindow() {
        this.uid = placeholderUid;
        this.mediaItem = placeholderMediaItem;
    }



    /**
     * Every setWindow resets it to -9223372036854775807, and nothing in this class sets any other
     * value.
     */
    public long elapsedRealtimeEpochOffsetMs;

    public final boolean hasLiveConfiguration() {
        return liveConfiguration != null;
    }

    /** A window is live while it has a live configuration. */
    public final boolean isLive() {
        return liveConfiguration != null;
    }

    public final void setWindow(MediaItem mediaItem, Object manifest, long presentationStartTimeMs, long windowStartTimeMs, boolean isSeekable, boolean isDynamic, Object liveConfiguration, long defaultPositionUs, long durationUs, long positionInFirstPeriodUs) {
        this.uid = placeholderUid;
        if (mediaItem != null) {
            this.mediaItem = mediaItem;
        } else {
            this.mediaItem = placeholderMediaItem;
        }
        this.manifest = manifest;
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.elapsedRealtimeEpochOffsetMs = -9223372036854775807L;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.liveConfiguration = liveConfiguration;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        // Both indices at 0 mean the window spans only its first period.
        this.firstPeriodIndex = 0;
        this.lastPeriodIndex = 0;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.isPlaceholder = false;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !TimelineWindow.class.equals(other.getClass())) return false;
        TimelineWindow that = (TimelineWindow) other;
        return Objects.equals(this.uid, that.uid)
                && Objects.equals(this.mediaItem, that.mediaItem)
                && Objects.equals(this.manifest, that.manifest)
                && Objects.equals(this.liveConfiguration, that.liveConfiguration)
                && this.presentationStartTimeMs == that.presentationStartTimeMs
                && this.windowStartTimeMs == that.windowStartTimeMs
                && this.elapsedRealtimeEpochOffsetMs == that.elapsedRealtimeEpochOffsetMs
                && this.isSeekable == that.isSeekable
                && this.isDynamic == that.isDynamic
                && this.isPlaceholder == that.isPlaceholder
                && this.defaultPositionUs == that.defaultPositionUs
                && this.durationUs == that.durationUs
                && this.firstPeriodIndex == that.firstPeriodIndex
                && this.lastPeriodIndex == that.lastPeriodIndex
                && this.positionInFirstPeriodUs == that.positionInFirstPeriodUs;
    }

    public final int hashCode() {
        // The seed 217 is 7 * 31; uid and mediaItem are hashed without null checks and rely on the
        // placeholders to stay non-null.
        int result = 217 + uid.hashCode();
        result = 31 * result + mediaItem.hashCode();
        result = 31 * result + (manifest == null ? 0 : manifest.hashCode());
        result = 31 * result + (liveConfiguration != null ? liveConfiguration.hashCode() : 0);
        long p = presentationStartTimeMs;
        // Folds the 64-bit value into 32 bits by XOR of its two halves, the same result
        // Long.hashCode gives.
        result = 31 * result + (int)(p ^ (p >>> 32));
        p = windowStartTimeMs;
        result = 31 * result + (int)(p ^ (p >>> 32));
        p = elapsedRealtimeEpochOffsetMs;
        result = 31 * result + (int)(p ^ (p >>> 32));
        result = 31 * result + (isSeekable ? 1 : 0);
        result = 31 * result + (isDynamic ? 1 : 0);
        result = 31 * result + (isPlaceholder ? 1 : 0);
        p = defaultPositionUs;
        result = 31 * result + (int)(p ^ (p >>> 32));
        p = durationUs;
        result = 31 * result + (int)(p ^ (p >>> 32));
        result = 31 * result + firstPeriodIndex;
        result = 31 * result + lastPeriodIndex;
        p = positionInFirstPeriodUs;
        result = 31 * result + (int)(p ^ (p >>> 32));
        return result;
    }
}
