/*
 * Immutable text with a start and end time in milliseconds.
 */
package unnamed;

public final class TimedText {
    public final long startMs;
    public final String text;
    public final long endMs;

    public TimedText(long startMs, long endMs, String text) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.text = text;
    }
}
