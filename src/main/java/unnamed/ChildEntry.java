/*
 * A child media source of a wrapper, with the caller that prepared it and the forwarder its
 * events go through.
 */
package unnamed;

public final class ChildEntry {
    public final MediaSourceBase source;
    public final SourceCaller callback;
    public final EventForwarder listener;

    public ChildEntry(MediaSourceBase source, SourceCaller callback, EventForwarder listener) {
        this.source = source;
        this.callback = callback;
        this.listener = listener;
    }
}
