/*
 * Pairs a timestamp with a list. The list is held by reference, not copied.
 */
package unnamed;

import java.util.ArrayList;

public final class TimedList {
    public final long timestamp;
    public final ArrayList items;

    public TimedList(long timestamp, ArrayList items) {
        this.timestamp = timestamp;
        this.items = items;
    }
}
