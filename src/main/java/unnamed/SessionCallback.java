/*
 * accept casts its argument to AnalyticsListener and reports decoder initialization to it, passing
 * the stored session, key and byte count.
 */
package unnamed;

public final class SessionCallback implements Consumer, ListenerEvent {
    public final PlaybackSnapshot session;
    public final String key;
    public final long bytes;

    public SessionCallback(PlaybackSnapshot session, String key, long bytes, long total) {
        this.session = session;
        this.key = key;
        this.bytes = bytes;
    }

    @Override
    public void invoke(Object listener) {
        accept(listener);
    }

    @Override
    public final void accept(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        listener.onBytesLoaded(this.session, this.key, this.bytes);
    }
}
