/*
 * Orders map entries by their values. Kind 10 (StatsTracker's hosts) puts the best host first:
 * the one whose PlaybackStats counts the most time spent sending (rebufferMillis holds those
 * seconds).
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class EntryComparator implements Comparator {
    public final byte kind;

    public EntryComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        long first = ((PlaybackStats) ((Map.Entry) a).getValue()).rebufferMillis;
        long second = ((PlaybackStats) ((Map.Entry) b).getValue()).rebufferMillis;
        return Long.compare(second, first);
    }
}
