/*
 * Helpers over cached programme lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CacheIterable {
    private CacheIterable() {
    }

    /** The programmes of items that end after now, in their order. */
    public static List entriesAfter(long now, List items) {
        ArrayList after = new ArrayList();
        for (Object item : items) {
            if (((ProgramEntry) item).endTime > now) after.add(item);
        }
        return after;
    }
}
