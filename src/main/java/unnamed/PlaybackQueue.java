/*
 * Values kept by time (a video size, a stream offset...): add files one under a timestamp, and get
 * takes out the latest one at or before a time, dropping the older ones.
 */
package unnamed;

import java.util.TreeMap;

public final class PlaybackQueue {
    private final TreeMap<Long, Object> values = new TreeMap<>();

    public synchronized void add(long timestampUs, Object value) {
        values.put(timestampUs, value);
    }

    public synchronized Object get(long timestampUs) {
        java.util.Map.Entry<Long, Object> floor = values.floorEntry(timestampUs);
        if (floor == null) {
            return null;
        }
        values.headMap(floor.getKey(), true).clear();
        return floor.getValue();
    }

    public synchronized void clear() {
        values.clear();
    }

    public synchronized int size() {
        return values.size();
    }
}
