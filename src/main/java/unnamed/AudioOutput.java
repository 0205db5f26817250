/*
 * The audio output's shared release thread: an AudioTrack is flushed and released off the playback
 * thread (DispatchTask kind 1), releaseLock guards the count of releases still pending, and the
 * executor shuts down when the last one ends. release is how a renderer hands a track over.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudioOutput {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioOutput() {
    }

    public static void release(AudioTrack track, Handler handler, ReleaseListener listener) {
        synchronized (releaseLock) {
            if (releaseExecutor == null) {
                releaseExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "ExoPlayer:AudioTrackReleaseThread"));
            }
            pendingReleaseCount++;
            releaseExecutor.execute(new DispatchTask(track, handler, listener, (byte) 1));
        }
    }
}
