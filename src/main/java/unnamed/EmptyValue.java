/*
 * The player limits the service may set (LimitKey), each read through getLimit: the value the
 * service gave, kept in limits by its name, or the key's own default while it gave none.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class EmptyValue {
    public static final EmptyValue instance = new EmptyValue();
    public final ConcurrentHashMap<String, Long> limits = new ConcurrentHashMap<>();

    public long getLimit(LimitKey key) {
        Long value = limits.get(key.name());
        return value != null ? value : key.defaultValue;
    }
}
