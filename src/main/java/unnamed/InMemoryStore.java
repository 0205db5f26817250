/*
 * A KeyValueStore that lives only in memory, for a limiter that must not outlast the process.
 */
package unnamed;

import java.util.HashMap;

public final class InMemoryStore implements KeyValueStore {
    public final byte kind;
    private final HashMap<String, Long> values = new HashMap<>();

    public InMemoryStore(byte kind) {
        this.kind = kind;
    }

    @Override
    public synchronized Long getLong(String key) {
        Long value = values.get(key);
        return value != null ? value : 0L;
    }

    @Override
    public synchronized void putLong(long value, String key) {
        values.put(key, value);
    }
}
