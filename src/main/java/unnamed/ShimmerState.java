/*
 * The shared shimmer sweep of the loading placeholders. HighlightDrawing sets it up on first use
 * (the gradient paints, band width 35% of the longer screen side) and registers each view it drew
 * in during a frame with the span drawn. Each frame this callback moves the band across the
 * screen (a 1.1 s sweep, then a 0.4 s pause with no band), redraws the registered views and
 * clears the list; a frame with no registered view stops the sweep until the next draw.
 */
package unnamed;

import android.graphics.Paint;
import android.view.Choreographer;
import android.view.View;

public final class ShimmerState implements Choreographer.FrameCallback {
    public static final ShimmerState INSTANCE = new ShimmerState();
    public static final long SWEEP_MS = 1100L;
    public static final long PAUSE_MS = 400L;

    public static boolean initialized;
    public static boolean lowRamDevice;
    public static boolean running;
    public static float screenSize;
    public static float bandWidth;
    public static Paint shimmerPaint;
    public static Paint shimmerFocusPaint;
    public static long retryAfterMillis;
    public static long firstFrameTime = -1L;
    public static long lastFrameTime = -1L;
    public static long sweepStartTime = -1L;
    public static long sweepEndTime = -1L;
    public static final FrameStats frameStats = new FrameStats();
    /** Where the band starts, in window x; NaN while no band is shown. */
    public static float sweepPosition = Float.NaN;
    public static final int[] locationBuffer = new int[2];
    public static int viewCount;
    public static View[] views = new View[8];
    public static float[] lefts = new float[8];
    public static float[] rights = new float[8];

    private ShimmerState() {
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        long now = frameTimeNanos / 1000000L;
        if (firstFrameTime < 0L) {
            firstFrameTime = now;
        }
        frameStats.frameCount++;
        if (lastFrameTime >= 0L && now - lastFrameTime > 33L) {
            frameStats.skippedFrames++;
        }
        lastFrameTime = now;
        int count = viewCount;
        if (count == 0) {
            // Nothing drew a placeholder since the last frame: the sweep stops.
            running = false;
            sweepPosition = Float.NaN;
            return;
        }
        if (sweepStartTime < 0L || now >= sweepEndTime + PAUSE_MS) {
            sweepStartTime = now;
            sweepEndTime = now + SWEEP_MS;
        }
        if (now <= sweepEndTime) {
            float fraction = (now - sweepStartTime) / (float) SWEEP_MS;
            sweepPosition = -bandWidth + fraction * (screenSize + bandWidth);
        } else {
            sweepPosition = Float.NaN;
        }
        for (int i = 0; i < count; i++) {
            View view = views[i];
            views[i] = null;
            if (view != null) {
                view.invalidate();
            }
        }
        viewCount = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }
}
