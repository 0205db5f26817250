/*
 * A stream's time base: timescale units make one second, and durationUs is the stream's length in
 * microseconds. TypedCallbackWrapper maps times to this base.
 */
package unnamed;

public final class StreamHeader {
    public final long timescale;
    public final long durationUs;

    public StreamHeader(long timescale, long durationUs) {
        this.timescale = timescale;
        this.durationUs = durationUs;
    }
}
