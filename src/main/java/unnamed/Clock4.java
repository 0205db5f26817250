/*
 * Decides when each decoded video frame is released for display. mode says where the output is
 * (0 not started, 1 first frame to show, 2 after a stream change, 3 frames are being rendered);
 * readSample gives the action for a frame: 0 render now, 1 render at the time put in
 * info.fallbackTimeUs, 2 drop, 3 skip, 4 wait (too early), 5 stop for now. info.sampleTimeUs gets
 * how early the frame is.
 */
package unnamed;

public final class Clock4 {
    /** A frame later than this is dropped (us). */
    public static final long MAX_LATE_US = -30000L;
    /** A frame earlier than this waits (us). */
    public static final long MAX_EARLY_US = 50000L;
    public int mode;
    public long lastRenderTime = -9223372036854775807L;
    public boolean started;

    public void setMode(int mode) {
        this.mode = Math.min(this.mode, mode);
    }

    public int readSample(long presentationTimeUs, long positionUs, long elapsedRealtimeUs, long outputStreamStartPositionUs,
            boolean isDecodeOnly, boolean isLastFrame, DecoderInputBuffer info) {
        long earlyUs = presentationTimeUs - positionUs;
        info.sampleTimeUs = earlyUs;
        if (isDecodeOnly && !isLastFrame) {
            return 3;
        }
        if (mode != 3) {
            // The first frame after a start or a stream change is shown at once.
            return presentationTimeUs >= outputStreamStartPositionUs ? 0 : 3;
        }
        if (!started) {
            return 5;
        }
        if (earlyUs < MAX_LATE_US && !isLastFrame) {
            return 2;
        }
        if (earlyUs > MAX_EARLY_US) {
            return 4;
        }
        info.fallbackTimeUs = System.nanoTime() + earlyUs * 1000L;
        return 1;
    }
}
