/*
 * Immutable holder that pairs an item with a window index and a position; it has no behaviour of
 * its own.
 */
package unnamed;

public final class ScheduledItem {

    public final Timeline item;

    public final int windowIndex;

    public final long positionMs;

    public ScheduledItem(Timeline item, int windowIndex, long positionMs) {
        this.item = item;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
