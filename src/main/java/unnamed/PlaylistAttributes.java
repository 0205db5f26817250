/*
 * What an HLS media playlist's #EXT-X-SERVER-CONTROL tag allows: how far a client may skip
 * (skipUntilUs, and whether date ranges may be skipped), how far from the live edge to play
 * (holdBackUs, partHoldBackUs for low-latency parts) and whether a reload may block.
 */
package unnamed;

public final class PlaylistAttributes {
    public final long skipUntilUs;
    public final boolean canSkipDateRanges;
    public final long holdBackUs;
    public final long partHoldBackUs;
    public final boolean canBlockReload;

    public PlaylistAttributes(long skipUntilUs, boolean canSkipDateRanges, long holdBackUs, long partHoldBackUs, boolean canBlockReload) {
        this.skipUntilUs = skipUntilUs;
        this.canSkipDateRanges = canSkipDateRanges;
        this.holdBackUs = holdBackUs;
        this.partHoldBackUs = partHoldBackUs;
        this.canBlockReload = canBlockReload;
    }
}
