/*
 * One point of a bandwidth-to-bitrate map: at this estimated bandwidth, this bitrate is aimed for.
 */
package unnamed;

public final class BitrateStep {
    public final long bandwidth;
    public final long bitrate;

    public BitrateStep(long bandwidth, long bitrate) {
        this.bandwidth = bandwidth;
        this.bitrate = bitrate;
    }
}
