/*
 * Feeds transfer timing and statistics that live in static fields of StreamPlayer. A load start
 * resets the data clocks, clears the waiting flag, and logs the delay to the first data once per
 * active stall. A cancel with z set records the response's content type and length and, when the
 * request belongs to the current channel, caches the host under the channel's key. An error with z
 * set resets the statistics and marks the player as waiting for data.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class MetricsEventListener implements LoadListener {
    @Override
    public final void onLoadStarted(DataSource dataSource, DataSpec dataSpec, boolean z, int i) {
        dataSpec.getClass();
        // Both clocks are set from the same reading, so they start out equal.
        StreamPlayer.lastDataTime = SystemClock.elapsedRealtime();
        StreamPlayer.lastTransferTime = StreamPlayer.lastDataTime;
        StreamPlayer.waitingForData = false;
        if (z) {
            // The amount i is added to the running count only when z is set.
            StreamPlayer.transferStats.count.addAndGet((long) i);
        }
        PlaybackSessionState stallTracker = StreamPlayer.stallTracker;
        if (stallTracker.active) {
            stallTracker.durationUs = StreamPlayer.lastDataTime;
            // Clearing active limits the log line to the first data of each stall; the timestamp
            // of that data is stored at the same moment.
            stallTracker.active = false;
            String message = "primer dato a los " + (SystemClock.elapsedRealtime() - PlaybackMetrics2.requestTime) + "ms";
            String label = PlaybackMetrics2.label;
            // When a label is present the message is combined with it through withLabel; otherwise
            // the plain message is logged. For example, data arriving 850 ms after requestTime
            // gives "primer dato a los 850ms".
            Log.i("Medidas", label.length() != 0
                    ? StringUtils2.withLabel(message, "\u00ab" + label + "\u00bb", "\u00ab\u2026\u00bb")
                    : message);
        }
    }

    @Override
    public final void onLoadCompleted(DataSource dataSource, DataSpec dataSpec, boolean z) {
        dataSpec.getClass();
    }

    @Override
    public final void onLoadCanceled(DataSource dataSource, DataSpec dataSpec, boolean z) {
        dataSpec.getClass();
        if (z) {
            StatsHolder stats = StreamPlayer.transferStats;
            Map map = dataSource.getResponseHeaders();
            map.getClass();
            stats.getClass();
            String findFirstValue = StatsHolder.findFirstValue("Content-Type", map);
            String str = "";
            if (findFirstValue != null) {
                // Media type only: "Text/HTML; charset=utf-8" becomes "text/html", which is then
                // cut to at most 40 characters.
                findFirstValue = StringUtils.trim(StringUtils.substringBefore(findFirstValue, ';')).toString();
                findFirstValue = findFirstValue.toLowerCase(Locale.ROOT);
                str = StringUtils.take(40, findFirstValue);
            }
            stats.label = str;
            String findFirstValue2 = StatsHolder.findFirstValue("Content-Length", map);
            // The value -1 stands for a missing or unparsable Content-Length.
            long j = -1;
            if (findFirstValue2 != null) {
                Long parsed = NumberUtils.parseLong(StringUtils.trim(findFirstValue2).toString());
                if (parsed != null) {
                    j = parsed;
                }
            }
            stats.offsetUs = j;
            stats.enabled = true;
            Uri uri = dataSource.getUri();
            if (uri != null) {
                String host = uri.getHost();
                // The responding host must equal the requested host ignoring case, and the channel
                // must list the exact requested URL. Only then is the host stored under the
                // channel's key.
                if (host != null && host.equalsIgnoreCase(dataSpec.uri.getHost())) {
                    ActivityConfig sessionInfo = StreamPlayer.currentChannel;
                    if (sessionInfo != null && sessionInfo.urls.contains(dataSpec.uri.toString())) {
                        RequestLimiter requestLimiter = StreamPlayer.requestLimiter;
                        String str2 = sessionInfo.key;
                        requestLimiter.getClass();
                        str2.getClass();
                        // Both caches are shared, so each update holds that cache's own lock.
                        synchronized (requestLimiter.cache) {
                            requestLimiter.cache.put(str2, host);
                        }
                        TimestampCache timestampCache = StreamPlayer.timestampCache;
                        str2 = sessionInfo.key;
                        timestampCache.getClass();
                        str2.getClass();
                        synchronized ((LinkedHashMap) timestampCache.edge) {
                            // The cached entry is dropped only if it belongs to this channel's
                            // key; entries for other channels stay.
                            if (AppUtils.equalsNullSafe((String) timestampCache.cacheFile, str2)) {
                                timestampCache.cacheFile = null;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onLoadError(DataSource dataSource, DataSpec dataSpec, boolean z) {
        dataSpec.getClass();
        if (z) {
            StatsHolder statsHolder = StreamPlayer.transferStats;
            // Every statistics field goes back to its empty state, and lastTransferTime is zeroed
            // alongside.
            statsHolder.enabled = false;
            statsHolder.label = "";
            statsHolder.offsetUs = -1;
            statsHolder.count.set(0);
            StreamPlayer.waitingForData = true;
            StreamPlayer.lastTransferTime = 0;
        }
    }
}
