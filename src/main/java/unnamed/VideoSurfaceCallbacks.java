/*
 * Forwards playback callbacks to the owning VideoRenderer. onStart posts a
 * SurfaceRenderedTask with the surface and time, onStop updates frame counters, onRelease signals
 * the notifier.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

public final class VideoSurfaceCallbacks implements Callback {
    public final VideoRenderer owner;

    public VideoSurfaceCallbacks(VideoRenderer renderer) {
        this.owner = renderer;
    }

    @Override
    public final void onStart() {
        VideoRenderer renderer = this.owner;
        Surface surface = renderer.surface;
        if (surface != null) {
            ClipResult result = renderer.eventDispatcher;
            Handler handler = (Handler) result.handler;
            if (handler != null) {
                handler.post(new SurfaceRenderedTask(result, surface, SystemClock.elapsedRealtime()));
            }
            // Set even without a handler, so the flag does not prove the task was posted.
            renderer.firstFrameReported = true;
        }
    }

    @Override
    public final void onStop() {
        VideoRenderer renderer = this.owner;
        if (renderer.surface != null) {
            renderer.updateFrameCounters(0, 1);
        }
    }

    @Override
    public final void onRelease() {
        RendererNotifier notifier = this.owner.notifier;
        if (notifier != null) {
            notifier.signal();
        }
    }

    @Override
    public final void onItem(Event event) {
    }
}
