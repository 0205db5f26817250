/*
 * A decoder's output buffer: its flags (4 = end of stream), its time, how many outputs were skipped
 * before it and whether it should be skipped. recycle hands it back to whoever owns it.
 */
package unnamed;

public abstract class OutputBufferBase {
    public int flags;
    public long timeUs;
    public int skippedOutputBufferCount;
    public boolean shouldBeSkipped;

    public void reset() {
        flags = 0;
        timeUs = 0;
        skippedOutputBufferCount = 0;
        shouldBeSkipped = false;
    }

    public final boolean isEndOfStream() {
        return (flags & 4) != 0;
    }

    public abstract void recycle();
}
