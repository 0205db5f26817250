/*
 * The seek map an extractor gives its output: the stream's duration in microseconds (or
 * -9223372036854775807 when unknown), whether it can seek, and the seek points around a time
 * (the same point twice when one fits exactly).
 */
package unnamed;

public interface Listener3 {
    long getDurationUs();

    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);
}
