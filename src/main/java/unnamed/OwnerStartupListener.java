/*
 * On any event from any source, resets the holder's channel, guide, stream and timer handlers, in
 * that order.
 */
package unnamed;

public final class OwnerStartupListener implements PlayerEventListener {
    public final PlaybackHolder holder;

    public OwnerStartupListener(PlaybackHolder holder) {
        this.holder = holder;
    }

    @Override // unnamed.PlayerEventListener
    public final void onEvent(EventSource source) {
        PlaybackHolder holder = this.holder;
        holder.channelHandler.reset();
        holder.guideHandler.reset();
        holder.streamHandler.reset();
        holder.timerHandler.reset();
    }
}
