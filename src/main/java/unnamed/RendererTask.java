/*
 * Tells a video sink's listener about its output (kind 0: the first frame was rendered; kind 1: a
 * frame was dropped). The listener is the sink's second slot, a PlayerEventListener.
 */
package unnamed;

public final class RendererTask implements Runnable {
    public final CacheManager sink;
    public final byte kind;

    public RendererTask(CacheManager sink, byte kind) {
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && sink.second instanceof PlayerEventListener) {
            ((PlayerEventListener) sink.second).onRenderedFirstFrame();
        }
    }
}
