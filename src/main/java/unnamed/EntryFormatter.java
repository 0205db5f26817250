/*
 * Turns one map entry of a key and pending sample state into a line made of the key, an offset and
 * the joined entries, separated by semicolons.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class EntryFormatter implements ObjectTransformer {
    public final HostLimitTracker resolver;
    public final long now;

    public EntryFormatter(HostLimitTracker resolver, long now) {
        this.resolver = resolver;
        this.now = now;
    }

    @Override
    public final Object apply(Object candidate) {
        Map.Entry entry = (Map.Entry) candidate;
        // A null entry, key or value fails at these getClass calls.
        entry.getClass();
        Object keyObject = entry.getKey();
        keyObject.getClass();
        String key = (String) keyObject;
        Object value = entry.getValue();
        value.getClass();
        PendingSampleState state = (PendingSampleState) value;
        // Offset is 0 unless the tracker reports the state as recently active at now; it is then
        // -1 when unlimited and offsetUs otherwise. Key a, active, with offsetUs 500 gives
        // a;500;...
        long offset = this.resolver.isRecentlyActive(state, this.now) ? state.reset ? -1L : state.offsetUs : 0L;
        Set set = state.entries.entrySet();
        set.getClass();
        String joined = ListUtils.joinToString(set, ",", new EntryMapper((byte) 2), 30);
        StringBuilder sb = new StringBuilder(key);
        sb.append(";");
        sb.append(offset);
        sb.append(";");
        sb.append(joined);
        return sb.toString();
    }
}
