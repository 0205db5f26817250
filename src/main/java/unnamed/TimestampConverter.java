/*
 * Turns a seek time into the time the stream's own timestamps are compared with while searching
 * for it; the clock references of a program or transport stream are compared as microseconds, so it
 * is the same.
 */
package unnamed;

public final class TimestampConverter {
    public long timeUsToTargetTime(long timeUs) {
        return timeUs;
    }
}
