/*
 * Mutable network traffic counters, plus per-host and per-tag byte totals kept in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class TrafficStats {

    public long bytesSent;
    public long bytesReceived;
    public long packetsSent;
    public long packetsReceived;
    public long connectionsOpened;
    public long connectionsClosed;
    public long errorCount;
    public long retryCount;
    public final LinkedHashMap bytesByHost = new LinkedHashMap();
    public final LinkedHashMap bytesByTag = new LinkedHashMap();

    public final void addTagBytes(long j, String str) {
        str.getClass();
        // Empty tags and non-positive counts are ignored. Once 8 distinct tags exist, new tags are
        // dropped while existing ones keep growing, so tag a at 100 plus 50 gives 150.
        if (str.length() == 0 || j <= 0) return;
        LinkedHashMap linkedHashMap = this.bytesByTag;
        if (!linkedHashMap.containsKey(str) && linkedHashMap.size() >= 8) return;
        Long l = (Long) linkedHashMap.get(str);
        linkedHashMap.put(str, Long.valueOf((l != null ? l.longValue() : 0L) + j));
    }

    public final void addHostBytes(long j, String str) {
        str.getClass();
        if (j <= 0) return;
        LinkedHashMap linkedHashMap = this.bytesByHost;
        // Same capped sum with a limit of 20 hosts; unlike tags, an empty host string is counted.
        if (!linkedHashMap.containsKey(str) && linkedHashMap.size() >= 20) return;
        Long l = (Long) linkedHashMap.get(str);
        linkedHashMap.put(str, Long.valueOf((l != null ? l.longValue() : 0L) + j));
    }
}
