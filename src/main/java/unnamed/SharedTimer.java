/*
 * The app-wide estimate of the network's bandwidth (Media3's DefaultBandwidthMeter as the track
 * selection reads it): bitrateEstimate starts at the initial bitrate for an unknown network type
 * (key 0 of the initial bitrates). instance is the shared meter, made on first use.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class SharedTimer {
    /** Initial bitrate groups by country; this app keeps only the per-network-type defaults. */
    public static final ReadableBuffer defaults = ReadableBuffer.m;
    public static SharedTimer instance;

    public final Context context;
    public final Map initialBitrates;
    public volatile long bitrateEstimate;

    public SharedTimer(Context context, Map initialBitrates) {
        this.context = context;
        this.initialBitrates = initialBitrates;
        Object initial = initialBitrates.get(0);
        this.bitrateEstimate = initial instanceof Long ? (Long) initial : 1000000L;
    }
}
