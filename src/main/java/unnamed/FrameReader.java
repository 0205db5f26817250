/*
 * Holds per-track reading state over a TrackOutput: frame counters, first and last flags, and two
 * ByteScratch buffers sized by Closeables.INITIAL_BYTES and four bytes.
 */
package unnamed;

public final class FrameReader extends ForwardingExtractorsFactory {
    public int frameCount;
    public boolean seenFirst;
    public boolean seenLast;
    public int pendingCount;
    public final ByteScratch headerBuffer = new ByteScratch(Closeables.INITIAL_BYTES);
    public final ByteScratch scratchBuffer = new ByteScratch(4);

    public FrameReader(TrackOutput trackOutput) {
        super(trackOutput);
    }
}
