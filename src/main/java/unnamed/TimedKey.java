/*
 * A key with the elapsed-time moment it was set.
 */
package unnamed;

public final class TimedKey {
    public final Object key;
    public final long timestamp;

    public TimedKey(Object key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
