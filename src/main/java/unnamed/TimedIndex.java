/*
 * Immutable pair of an index and a time in milliseconds, constructed index first.
 */
package unnamed;

public final class TimedIndex {
    public final long timeMillis;
    public final int index;

    public TimedIndex(int index, long timeMillis) {
        this.timeMillis = timeMillis;
        this.index = index;
    }

}
