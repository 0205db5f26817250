/*
 * Plain mutable pair of a timestamp and a count, with no behaviour.
 */
package unnamed;

public final class TimedCounter {
    public long timestamp;
    public int count;
}
