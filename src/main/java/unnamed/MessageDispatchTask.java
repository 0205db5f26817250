/*
 * A Runnable that forwards a timed event to a player state's dispatch. kind selects the source
 * type and the event: 0 unwraps a CacheManager's secondary handler and sends code 1008 with a
 * PlaceholderRow. Any other kind unwraps a ClipResult's owner and sends code 1016 with a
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
                CacheSource cacheSource = (CacheSource) ((CacheManager) obj).secondary;
                String str = AppConstants.DEFAULT_TAG;
                PlayerState2 playerState = ((MessageHandler) cacheSource).host.state;
                PlaybackSnapshot snapshot = playerState.snapshot();
                // The payload receives duration before timestamp, the reverse of the order in the
                // constructor.
                playerState.dispatch(snapshot, 1008, new PlaceholderRow(snapshot, this.tag, this.duration, this.timestamp));
                return;
            default:
                MessageHandler messageHandler = (MessageHandler) ((ClipResult) obj).owner;
                String str2 = AppConstants.DEFAULT_TAG;
                PlayerState2 playerState2 = messageHandler.host.state;
                PlaybackSnapshot snapshot2 = playerState2.snapshot();
                playerState2.dispatch(snapshot2, 1016, new SessionCallback(snapshot2, this.tag, this.duration, this.timestamp));
                return;
        }
    }
}
