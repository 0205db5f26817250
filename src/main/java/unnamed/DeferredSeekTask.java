/*
 * Carries a window index, position and duration captured at construction; when run, it takes the
 * last item of the owner's current request list, or null when that list is empty, builds a
 * snapshot from it and dispatches event 1006 with a ProgressEvent holding the snapshot and the
 * three values.
 */
package unnamed;

public final class DeferredSeekTask implements Runnable {
    public final long durationMs;
    public final HandlerRef owner;
    public final long positionMs;
    public final int windowIndex;

    public DeferredSeekTask(HandlerRef handlerRef, int i, long j, long j2) {
        this.owner = handlerRef;
        this.windowIndex = i;
        this.positionMs = j;
        this.durationMs = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerState2 playerState2 = this.owner.callback;
        CodecRequest codecRequest = playerState2.request;
        ImmutableList immutableList = (ImmutableList) codecRequest.items;
        MediaItemHolder lastElement = immutableList.isEmpty() ? null : (MediaItemHolder) ChannelFactory.lastElement(immutableList);
        PlaybackSnapshot snapshotOf = playerState2.snapshotOf(lastElement);
        playerState2.dispatchEvent(snapshotOf, 1006, new ProgressEvent(snapshotOf, this.windowIndex, this.positionMs, this.durationMs));
    }
}
