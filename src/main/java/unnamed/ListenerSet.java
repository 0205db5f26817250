/*
 * The player's listeners and the notifications queued for them. queueEvent keeps a notification
 * (with the id of its kind) for the next flushEvents, which delivers all queued ones in order, on
 * the handler's thread, to the listeners present at that time. Listeners may be added and removed
 * from any thread.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    public final Handler handler;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    private final ArrayDeque queued = new ArrayDeque();
    private boolean released;

    public ListenerSet(Handler handler) {
        this.handler = handler;
    }

    public void add(Object listener) {
        if (!this.released) {
            this.listeners.addIfAbsent(listener);
        }
    }

    public void remove(Object listener) {
        this.listeners.remove(listener);
    }

    public synchronized void queueEvent(int eventId, ListenerEvent event) {
        this.queued.add(event);
    }

    public void flushEvents() {
        final Object[] events;
        synchronized (this) {
            if (this.queued.isEmpty()) {
                return;
            }
            events = this.queued.toArray();
            this.queued.clear();
        }
        this.handler.post(() -> {
            for (Object event : events) {
                for (Object listener : this.listeners) {
                    if (!this.released) {
                        ((ListenerEvent) event).invoke(listener);
                    }
                }
            }
        });
    }

    public void sendEvent(int eventId, ListenerEvent event) {
        queueEvent(eventId, event);
        flushEvents();
    }

    public void release() {
        this.released = true;
        this.listeners.clear();
    }
}
