/*
 * Keeps which playlists a screen is still waiting to show. A first request for a list marks it
 * pending; the definitive request clears it and tells that screen's callback the list is shown.
 * Shared by the screens through ServiceHolder.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class RemoteSelectorService {
    /** Pending list id, with the callback of the screen that waits for it. */
    public final Map pending = new HashMap();

    public final synchronized void request(String listId, boolean definitive, ObjectTransformer callback) {
        if (!definitive) {
            pending.put(listId, callback);
            return;
        }
        Object waiting = pending.remove(listId);
        if (waiting != null) {
            ((ObjectTransformer) waiting).apply2(listId);
        }
    }

    public final synchronized void release(ObjectTransformer callback) {
        pending.values().removeIf(value -> value == callback);
    }
}
