/*
 * Immutable holder that pairs an item with a window index and a position; it has no behaviour of
 * its own.
 */
package unnamed;

public final class ScheduledItem {

    public final ko1 item;

    public final int windowIndex;

    public final long positionMs;

    public ScheduledItem(ko1 item, int windowIndex, long positionMs) {
        this.item = item;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
