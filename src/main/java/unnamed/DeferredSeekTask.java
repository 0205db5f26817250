/*
 * Carries the bandwidth meter's load time, bytes and estimate captured at construction; when run,
 * it takes the last period of the analytics' queue, or null when that queue is empty, builds a
 * snapshot for that period (the current one when null) and dispatches event 1006 with a
 * BandwidthEvent holding the snapshot and the three values.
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
        AnalyticsHub playerState2 = this.owner.callback;
        ReadableBuffer immutableList = (ReadableBuffer) playerState2.tracker.queue;
        MediaItemHolder lastElement = immutableList.isEmpty() ? null : (MediaItemHolder) ChannelFactory.lastElement(immutableList);
        PlaybackSnapshot now = playerState2.snapshot();
        // The event is the last queued period's, so that period stands as the snapshot's own.
        PlaybackSnapshot snapshotOf = lastElement == null ? now : new PlaybackSnapshot(now.startPosition, now.startPeriodId, now.startIndex,
                lastElement, now.endPosition, now.endPeriodId, now.endIndex, now.endWindow, now.bufferedPosition, now.totalDuration);
        playerState2.dispatch(snapshotOf, 1006, new BandwidthEvent(snapshotOf, this.windowIndex, this.positionMs, this.durationMs));
    }
}
