/*
 * Counts of one renderer's decoder, updated on the playback thread and read (after synchronizing
 * on this object) by the app's statistics: a decoders made, b decoders released, c input buffers
 * queued, e output buffers rendered, f output buffers skipped, g output buffers dropped for being
 * late.
 */
package unnamed;

public final class DecoderCounters {
    public int a;
    public int b;
    public int c;
    public int e;
    public int f;
    public int g;

    public synchronized void ensureUpdated() {
    }
}
