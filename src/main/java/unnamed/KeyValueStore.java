/*
 * Where a PlaybackRateLimiter keeps its numbers (pauses, last successes, blocks, days of use):
 * a missing key reads as 0. write is putLong under the name the panel throttle uses.
 */
package unnamed;

public interface KeyValueStore {
    Long getLong(String key);

    void putLong(long value, String key);

    default void write(long value, String key) {
        putLong(value, key);
    }
}
