/*
 * Turns a seek time into the time the stream's own timestamps are compared with while searching
 * for it; a program stream's clock reference times are already in microseconds, so it is the same.
 */
package unnamed;

public final class TimestampConverter {
    public long timeUsToTargetTime(long timeUs) {
        return timeUs;
    }
}
