/*
 * Forwards one field of a PlaybackInfo to one PlayerEventListener callback, with kind choosing both
 * the field and the callback. accept casts its argument to PlayerEventListener, so any other object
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
        PlayerEventListener listener = (PlayerEventListener) obj;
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
                    listener.onPlayWhenReadyChanged(playbackInfo.playbackSuppression, playWhenReady);
                    return;
                }
            case 4:
                listener.onSuppressionReasonChanged(playbackInfo.playbackSuppressionReason);
                return;
            case 5:
                listener.onIsPlayingChanged((playbackInfo.playbackState == 3 && playbackInfo.playWhenReady && playbackInfo.playbackSuppressionReason == 0));
                return;
            case 6:
                listener.onParametersChanged(playbackInfo.playbackParameters);
                return;
            case 7:
                listener.onErrorChanged(playbackInfo.playbackError);
                return;
            case 8:
                listener.onError(playbackInfo.playbackError);
                return;
            default:
                listener.onTracksChanged((TrackGroups) playbackInfo.trackSelectorResult.info);
                return;
        }
    }
}
