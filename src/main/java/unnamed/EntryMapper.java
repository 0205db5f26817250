/*
 * Writes one map entry as text for a joined record (kind 2: a host's day and its request count,
 * "day count", as HostLimitTracker reads them back).
 */
package unnamed;

import java.util.Map;

public final class EntryMapper implements ObjectTransformer {
    public final byte kind;

    public EntryMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        Map.Entry entry = (Map.Entry) value;
        return entry.getKey() + " " + entry.getValue();
    }
}
