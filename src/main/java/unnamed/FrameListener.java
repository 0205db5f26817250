/*
 * Told of each video frame as it is released for display: its time, when it is released, its
 * format and the codec's output format.
 */
package unnamed;

import android.media.MediaFormat;

public interface FrameListener {
    void onFrame(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat);
}
