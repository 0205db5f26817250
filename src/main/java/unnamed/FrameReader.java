/*
 * Holds per-track reading state over a TrackOutput: frame counters, first and last flags, and two
 * ParsableByteArray buffers sized by Closeables.INITIAL_BYTES and four bytes.
 */
package unnamed;

public final class FrameReader extends ForwardingExtractorsFactory {
    public int frameCount;
    public boolean seenFirst;
    public boolean seenLast;
    public int pendingCount;
    public final ParsableByteArray headerBuffer = new ParsableByteArray(Closeables.INITIAL_BYTES);
    public final ParsableByteArray scratchBuffer = new ParsableByteArray(4);

    public FrameReader(TrackOutput trackOutput) {
        super(trackOutput);
    }
}
