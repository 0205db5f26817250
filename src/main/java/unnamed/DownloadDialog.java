/*
 * A media source event waiting to be delivered to one EventHandler: kind 7 says the format read
 * downstream changed (the MediaLoadInfo describes it).
 */
package unnamed;

public final class DownloadDialog implements Consumer {
    public final SourceInfo source;
    public final MediaLoadInfo event;
    public final byte kind;

    public DownloadDialog(SourceInfo source, MediaLoadInfo event, byte kind) {
        this.source = source;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void accept(Object listener) {
        if (kind == 7) {
            ((EventHandler) listener).onDownstreamFormatChanged(source.windowIndex, source.periodId, event);
        }
    }
}
