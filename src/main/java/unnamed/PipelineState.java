/*
 * Mutable per-pipeline state: the player, a seek target, a 64-byte flush buffer and three flags
 * that all start false.
 */
package unnamed;

public final class PipelineState {

    public final Exchange seek;

    public final ParsableBitArray flush;

    public final PlayerListener3 player;

    public boolean seekPending;

    public boolean flushPending;

    public boolean endOfStream;

    public PipelineState(PlayerListener3 player, Exchange target) {
        this.player = player;
        this.seek = target;
        // Each state gets its own new 64-byte array, so flush buffers are never shared between
        // pipelines.
        this.flush = new ParsableBitArray(new byte[64], 64);
    }

}
