/*
 * Watches the player for playback that is stuck: buffering that never ends (channelHandler),
 * playing without the position moving (guideHandler), playing on past the end (streamHandler) and
 * staying suppressed (timerHandler), each with its own timeout from the int arguments in order.
 * The checks run on the player's application looper through stateFlow, whose messages 1 to 4
 * HolderCallback hands to them, and again on every player event (OwnerStartupListener). A stuck
 * player gets an error (code 1003) through the player's error path.
 */
package unnamed;

public final class PlaybackHolder {
    public final PlayerEngine player;
    public final MessageHandler messageHandler;
    public final HandlerFactory handlerFactory;
    public final Period cache;
    public final MessageHandler stateFlow;
    public final ChannelHandler channelHandler;
    public final PositionPoller guideHandler;
    public final StreamHandler streamHandler;
    public final RetryScheduler timerHandler;
    public final OwnerStartupListener startupListener;

    public PlaybackHolder(PlayerEngine coroutineScope, MessageHandler messageHandler, HandlerFactory handlerWrapperFactory, int videoRendererEventListener, int audioRendererEventListener, int textRendererOutput, int metadataRendererOutput) {
        this.player = coroutineScope;
        this.messageHandler = messageHandler;
        this.handlerFactory = handlerWrapperFactory;
        this.cache = new Period();
        this.stateFlow = handlerWrapperFactory.createHandlerWrapper(coroutineScope.applicationHandler.getLooper(), new HolderCallback(this, (byte) 1));
        this.channelHandler = new ChannelHandler(this, videoRendererEventListener);
        this.guideHandler = new PositionPoller(this, audioRendererEventListener);
        this.streamHandler = new StreamHandler(this, textRendererOutput);
        this.timerHandler = new RetryScheduler(this, metadataRendererOutput);
        OwnerStartupListener lifecycleObserver = new OwnerStartupListener(this);
        this.startupListener = lifecycleObserver;
        // Registration comes last, so the listener is added only after every field of the holder
        // is set.
        coroutineScope.addListener(lifecycleObserver);
    }
}
