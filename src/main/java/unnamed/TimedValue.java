/*
 * Immutable pairing of a long timestamp with a StoredValue.
 */
package unnamed;

public final class TimedValue {
    public final long timestamp;
    public final StoredValue value;

    public TimedValue(long timestamp, StoredValue value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
