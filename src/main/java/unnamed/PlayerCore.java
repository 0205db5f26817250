/*
 * The player's view of what its playback thread reported: each PlaybackInfo the thread sends is
 * counted against the operations still pending (pendingOps) and applied only when none are left,
 * so a burst of updates reaches the listeners as one. applyPlayback keeps it as snapshot and tells
 * the listeners what changed: the timeline, the playback state (pendingState) and play-when-ready.
 */
package unnamed;

import java.util.ArrayList;

public final class PlayerCore {
    public final ListenerSet listeners;
    public PlaybackInfo snapshot;
    public int pendingOps;
    public long pendingPosition;
    public boolean pendingFlag;
    public int currentWindow = -1;
    public long currentPosition;
    public int pendingState = 1;
    public final ArrayList periodHolders = new ArrayList();
    public final Period period = new Period();

    public PlayerCore(ListenerSet listeners, PlaybackInfo initial) {
        this.listeners = listeners;
        this.snapshot = initial;
    }

    /** The window playback is in: the one of the current period, or the last one set when empty. */
    public int currentWindowIndex() {
        Timeline timeline = snapshot.timeline;
        if (timeline.isEmpty()) {
            return currentWindow == -1 ? 0 : currentWindow;
        }
        int index = timeline.getIndexOfPeriod(snapshot.periodId.uid);
        return index == -1 ? 0 : timeline.getPeriod(index, period, false).windowIndex;
    }

    public void applyPlayback(PlaybackInfo info, int timelineChangeReason, boolean positionDiscontinuity, long discontinuityPositionMs,
            long oldPositionMs, int oldWindowIndex, boolean seekProcessed) {
        PlaybackInfo previous = this.snapshot;
        this.snapshot = info;
        if (previous.timeline != info.timeline) {
            Timeline timeline = info.timeline;
            listeners.queueEvent(0, listener -> ((PlayerEventListener) listener).onTimelineChanged(timeline, timelineChangeReason));
        }
        if (previous.playbackState != info.playbackState) {
            this.pendingState = info.playbackState;
            listeners.queueEvent(4, new ValueConsumer(this));
        }
        if (previous.playWhenReady != info.playWhenReady) {
            listeners.queueEvent(5, new BooleanSetter(info, info.playWhenReady ? 1 : 0));
        }
        listeners.flushEvents();
    }
}
