/*
 * Forwards one field of a PlaybackInfo to one ListenerAdapter callback, with kind choosing both
 * the field and the callback. accept casts its argument to ListenerAdapter, so any other object
 * passed in fails the cast.
 */
package unnamed;

public final class ViewStateConsumer implements Consumer {
    public final byte kind;
    public final PlaybackInfo playbackInfo;

    public ViewStateConsumer(PlaybackInfo playbackInfo, byte kind) {
        this.kind = kind;
        this.playbackInfo = playbackInfo;
    }

    /**
     * Kinds 0 to 8 each map to one callback. Kind 1 passes playbackState and playWhenReady
     * together, and kinds 7 and 8 both pass the error to different callbacks. Any other kind
     * reports the track info held by trackSelection.
     */
    @Override
    public final void accept(Object obj) {
        byte kind = this.kind;
        PlaybackInfo playbackInfo = this.playbackInfo;
        ListenerAdapter listener = (ListenerAdapter) obj;
        switch (kind) {
            case 0:
                listener.onLoadingChanged(playbackInfo.isLoading);
                return;
            case 1:
                {
                    boolean playWhenReady = playbackInfo.playWhenReady;
                    listener.onPlayerStateChanged(playbackInfo.playbackState, playWhenReady);
                    return;
                }
            case 2:
                listener.onPlaybackStateChanged(playbackInfo.playbackState);
                return;
            case 3:
                {
                    boolean playWhenReady = playbackInfo.playWhenReady;
                    listener.onPlayWhenReadyChanged(playbackInfo.playWhenReadyReason, playWhenReady);
                    return;
                }
            case 4:
                listener.onSuppressionReasonChanged(playbackInfo.suppressionReason);
                return;
            case 5:
                listener.onIsPlayingChanged(playbackInfo.isPlaying());
                return;
            case 6:
                listener.onParametersChanged(playbackInfo.playbackParameters);
                return;
            case 7:
                listener.onErrorChanged(playbackInfo.error);
                return;
            case 8:
                listener.onError(playbackInfo.error);
                return;
            default:
                listener.onTracksChanged((TrackInfo) playbackInfo.trackSelection.info);
                return;
        }
    }
}
