/*
 * Receives what the seam stitching of a live stream does: a backward jump refused at the limit,
 * a jump stitched into the shared offset, and the time of each video and audio sample written
 * (all in microseconds).
 */
package unnamed;

public interface SyncSink {
    void topeAtrasAlcanzado(long deltaUs);

    void cosido(long deltaUs);

    void video(long timeUs);

    void audio(long timeUs);
}
