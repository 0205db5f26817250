/*
 * A media source listener with the handler its events are posted on.
 */
package unnamed;

import android.os.Handler;

public final class EventListenerEntry {
    public final Handler handler;
    public final EventHandler listener;

    public EventListenerEntry(Handler handler, EventHandler listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
