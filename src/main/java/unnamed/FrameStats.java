/*
 * Frame counts of the shimmer sweep: frames drawn and frames that came late.
 */
package unnamed;

public final class FrameStats {
    public int frameCount;
    public int skippedFrames;
}
