/*
 * On any event from any source, resets the holder's channel, guide, stream and timer handlers, in
 * that order: the player's state and play-when-ready changes run it, the guide and timer
 * detectors by checking again (poll, schedule), the other two by a reset.
 */
package unnamed;

public final class OwnerStartupListener implements PlayerEventListener {
    public final PlaybackHolder holder;

    public OwnerStartupListener(PlaybackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        onEvent((EventSource) null);
    }

    @Override
    public void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        onEvent((EventSource) null);
    }

    public final void onEvent(EventSource source) {
        PlaybackHolder holder = this.holder;
        holder.channelHandler.reset();
        holder.guideHandler.poll();
        holder.streamHandler.reset();
        holder.timerHandler.schedule();
    }
}
