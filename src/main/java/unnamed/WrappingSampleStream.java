/*
 * Wraps a sample stream so that reads stop at the upstream source's end time. Once a sample
 * reaches that time, reads report end of stream without touching the delegate. Format reads carry
 * the delay and padding into a rebuilt format.
 */
package unnamed;

public final class WrappingSampleStream implements SampleStream {
    public final SampleStream delegate;
    public final UpstreamSource upstreamSource;
    public boolean endOfStream;

    @Override
    public final int readData(FormatHolder holder, DecoderInputBuffer buffer, int readFlags) {
        // Once the upstream source reports end of input, every read returns -3 without asking the
        // delegate.
        if (this.upstreamSource.isEndOfInput()) {
            return -3;
        } else if (this.endOfStream) {
            buffer.flags = 4;
            return -4;
        } else {
            // Peeked before the delegate read, so the end check below sees the position from
            // before this read.
            long peekTime = this.upstreamSource.peekTimeUs();
            int result = this.delegate.readData(holder, buffer, readFlags);
            if (result == -5) {
                Format format = (Format) holder.secondary;
                int padding = format.encoderPadding;
                int delay = format.encoderDelay;
                // A format with no delay and no padding passes through unchanged.
                if (delay == 0 && padding == 0) {
                    return -5;
                }

                // Delay is kept only when the start is not clipped.
                if (this.upstreamSource.startUs != 0) {
                    delay = 0;
                }

                // Long.MIN_VALUE means no end time is set. Padding is kept only in that case.
                if (this.upstreamSource.endTimeUs != Long.MIN_VALUE) {
                    padding = 0;
                }

                TrackFormatBuilder builder = format.toBuilder();
                builder.encoderDelay = delay;
                builder.encoderPadding = padding;
                holder.secondary = new Format(builder);
                return -5;
            } else {
                boolean clipped = false;
                long endTime = this.upstreamSource.endTimeUs;
                // Stop at the end position, or when nothing more can be read past it.
                if (endTime != Long.MIN_VALUE && (result == -4 && buffer.timeUs >= endTime || result == -3 && peekTime == Long.MIN_VALUE && !buffer.hasData)) {
                    clipped = true;
                }

                if (clipped) {
                    // The clipped read becomes an empty buffer carrying flag 4. endOfStream then
                    // makes every later read return -4 with the same flag.
                    buffer.reset();
                    buffer.flags = 4;
                    this.endOfStream = true;
                    result = -4;
                }
            }

            return result;
        }
    }

    @Override
    public final boolean isReady() {
        return !this.upstreamSource.isEndOfInput() && this.delegate.isReady();
    }

    @Override
    public final void maybeThrowError() {
        this.delegate.maybeThrowError();
    }

    @Override
    public final int skipData(long positionUs) {
        return this.upstreamSource.isEndOfInput() ? -3 : this.delegate.skipData(positionUs);
    }

    public WrappingSampleStream(UpstreamSource upstreamSource, SampleStream delegate) {
        this.upstreamSource = upstreamSource;
        this.delegate = delegate;
    }
}
