/*
 * The seek map of a stream that can only be read from its start: its duration (or
 * -9223372036854775807 when unknown) and the start as the only seek point.
 */
package unnamed;

public final class UnseekableMap implements Listener3 {
    public final long durationUs;
    public final long startPosition;

    public UnseekableMap(long durationUs) {
        this(durationUs, 0L);
    }

    public UnseekableMap(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        SeekPosition start = new SeekPosition(0L, this.startPosition);
        return new SeekPoints(start, start);
    }
}
