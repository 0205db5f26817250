/*
 * A Runnable that forwards a timed event to a player state's dispatch. kind selects the source
 * type and the event: 0 unwraps a CacheManager's second slot (the listener) and sends code 1008 with a
 * DecoderReadyEvent. Any other kind unwraps a ClipResult's owner and sends code 1016 with a
 * SessionCallback. Both take a fresh snapshot first and pass it both to dispatch and to the
 * payload.
 */
package unnamed;

public final class MessageDispatchTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final String tag;
    public final long timestamp;
    public final long duration;

    public MessageDispatchTask(Object target, String str, long j, long j2, byte b) {
        this.kind = b;
        this.target = target;
        this.tag = str;
        this.timestamp = j;
        this.duration = j2;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                CacheSource cacheSource = (CacheSource) ((CacheManager) obj).second;
                String str = AppConstants.DEFAULT_TAG;
                AnalyticsHub playerState = ((MessageHandler) cacheSource).owner.analytics;
                PlaybackSnapshot snapshot = playerState.snapshot();
                // The payload receives duration before timestamp, the reverse of the order in the
                // constructor.
                playerState.dispatch(snapshot, 1008, new DecoderReadyEvent(snapshot, this.tag, this.duration, this.timestamp));
                return;
            default:
                MessageHandler messageHandler = (MessageHandler) ((ClipResult) obj).owner;
                String str2 = AppConstants.DEFAULT_TAG;
                AnalyticsHub playerState2 = messageHandler.owner.analytics;
                PlaybackSnapshot snapshot2 = playerState2.snapshot();
                playerState2.dispatch(snapshot2, 1016, new SessionCallback(snapshot2, this.tag, this.duration, this.timestamp));
                return;
        }
    }
}
