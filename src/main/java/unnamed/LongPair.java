/*
 * Holds two long values that cannot change after construction, together with one shared preset
 * instance, SENTINEL, for use as a marker.
 */
package unnamed;

/** Par de valores long; SENTINEL lleva Long.MIN_VALUE + 1 en ambos. */
public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public static final LongPair SENTINEL = new LongPair(Long.MIN_VALUE + 1L, Long.MIN_VALUE + 1L);
}
