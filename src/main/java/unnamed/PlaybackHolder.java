/*
 * Assembles one playback holder: it creates a shared Period and wraps a handler on the player's
 * application looper with a callback bound back to this holder. It then builds four handlers, each given this
 * holder and one of the int arguments in order, and finally adds a startup listener to the player's
 * listeners.
 */
package unnamed;

public final class PlaybackHolder {
    public final PlayerEngine scope;
    public final MessageHandler messageHandler;
    public final HandlerFactory handlerFactory;
    public final Period period;
    public final BandwidthMeter meter;
    public final ChannelHandler channelHandler;
    public final PositionPoller positionPoller;
    public final StreamHandler streamHandler;
    public final RetryScheduler retryScheduler;
    public final OwnerStartupListener startupListener;

    public PlaybackHolder(PlayerEngine coroutineScope, MessageHandler messageHandler, HandlerFactory handlerWrapperFactory, int videoRendererEventListener, int audioRendererEventListener, int textRendererOutput, int metadataRendererOutput) {
        this.scope = coroutineScope;
        this.messageHandler = messageHandler;
        this.handlerFactory = handlerWrapperFactory;
        this.period = new Period();
        this.meter = handlerWrapperFactory.createHandlerWrapper(coroutineScope.applicationHandler.getLooper(), new HolderCallback(this, (byte) 1));
        this.channelHandler = new ChannelHandler(this, videoRendererEventListener);
        this.positionPoller = new PositionPoller(this, audioRendererEventListener);
        this.streamHandler = new StreamHandler(this, textRendererOutput);
        this.retryScheduler = new RetryScheduler(this, metadataRendererOutput);
        OwnerStartupListener lifecycleObserver = new OwnerStartupListener(this);
        this.startupListener = lifecycleObserver;
        // Registration comes last, so the listener is added only after every field of the holder
        // is set.
        coroutineScope.addListener(lifecycleObserver);
    }
}
