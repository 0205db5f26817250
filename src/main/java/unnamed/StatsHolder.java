/*
 * Holds a sample count, label and offset that other threads update, and turns them into a
 * StatsSnapshot only while enabled. It also offers a helper that pulls a single header value.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class StatsHolder {
    public final AtomicLong count = new AtomicLong();
    public volatile boolean enabled;
    public volatile String label = "";
    public volatile long offsetUs = -1L;

    /**
     * Returns the first element of the value list of the first entry whose key satisfies
     * StringUtils2.contains(key, name). Returns null when nothing matches or that list is null.
     */
    public static final String findFirstValue(String name, Map headers) {
        Iterator iterator = headers.entrySet().iterator();
        Object match = null;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Map.Entry entry = (Map.Entry) next;
            String key = (String) entry.getKey();
            if (StringUtils2.contains(key, name)) {
                match = next;
                break;
            }
        }

        Map.Entry entry = (Map.Entry) match;
        if (entry == null) {
            return null;
        }
        List values = (List) entry.getValue();
        if (values == null) {
            return null;
        }
        return (String) ListUtils.first(values);
    }

    /**
     * Returns null while disabled. The three fields are read one after another without a lock, and
     * offsetUs stays -1 until set.
     */
    public final StatsSnapshot snapshot() {
        if (!this.enabled) {
            return null;
        }
        String label = this.label;
        long offset = this.offsetUs;
        long count = this.count.get();
        return new StatsSnapshot(offset, count, label);
    }
}
