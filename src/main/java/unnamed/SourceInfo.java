/*
 * Sends a media source's events to its listeners, each on its own handler, for one window and
 * period: post hands every media source listener (EventHandler) to the event.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SourceInfo {
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaItemHolder periodId;

    public SourceInfo(CopyOnWriteArrayList listeners, int windowIndex, MediaItemHolder periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    public void addEventListener(Handler handler, EventHandler listener) {
        listeners.add(new EventListenerEntry(handler, listener));
    }

    /** A dispatcher for the same listeners, for another window and period. */
    public SourceInfo withParameters(int windowIndex, MediaItemHolder periodId) {
        return new SourceInfo(listeners, windowIndex, periodId);
    }

    public void post(Consumer event) {
        for (Object entry : listeners) {
            if (entry instanceof EventListenerEntry) {
                EventListenerEntry target = (EventListenerEntry) entry;
                target.handler.post(() -> event.accept(target.listener));
            }
        }
    }
}
