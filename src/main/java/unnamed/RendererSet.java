/*
 * Where a video sink sends its output: the release control (clock), the frame-rate estimate, the
 * executor its listener events run on (with the handler they post to when there is one), the frame
 * listener, and the codec buffers waiting to be rendered or dropped, in frame order.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class RendererSet {
    public final Clock4 clock;
    public final RateEstimator rateEstimator;
    public final HandlerFactory handlerFactory;
    public final ArrayDeque pendingOutputs = new ArrayDeque();
    public Executor executor = Runnable::run;
    public android.os.Handler handler;
    public FrameListener frameListener = (presentationTimeUs, releaseTimeNs, format, mediaFormat) -> { };

    public RendererSet(Clock4 clock, RateEstimator rateEstimator, HandlerFactory handlerFactory) {
        this.clock = clock;
        this.rateEstimator = rateEstimator;
        this.handlerFactory = handlerFactory;
    }
}
