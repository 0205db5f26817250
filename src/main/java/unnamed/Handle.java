/*
 * The player screen's handle on one channel while it loads: the screen (activity/host), the
 * channel's id and the receiver that hears about it. reportState tells the receiver the stream's
 * state (code 0) when the channel playing is no longer this one; trigger asks it to act now
 * (code 1). Delayed messages reach the receiver through DelayedCallbackRunnable.
 */
package unnamed;

public final class Handle {
    public final Object activity;
    public final Object host;
    public final Long channelId;
    public final Object receiver;

    public Handle(Object activity, Long channelId, Object receiver) {
        this.activity = activity;
        this.host = activity;
        this.channelId = channelId;
        this.receiver = receiver;
    }

    public final void reportState(Object state) {
        ((MessageReceiver) receiver).onMessage((byte) 0, state);
    }

    public final void trigger() {
        ((MessageReceiver) receiver).onMessage((byte) 1, null);
    }
}
