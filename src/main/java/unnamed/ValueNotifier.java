/*
 * Process-wide holder of an int value that notifies registered listeners when it changes. The
 * constructor schedules a background task with the context. setValue first removes listeners whose
 * referent has been collected. Then, under lock, it skips a repeat of the same value after the
 * first notification and posts a task to each listener's own executor.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Notifica cambios de valor entero a listeners. Singleton.
 */
public final class ValueNotifier {
    public static ValueNotifier instance;

    public final Executor executor = CharUtils.backgroundExecutor();
    public final CopyOnWriteArrayList<ListenerWrapper> listeners = new CopyOnWriteArrayList<>();
    public final Object lock = new Object();

    public boolean notified;
    public int value = 0;

    public ValueNotifier(Context context) {
        executor.execute(new BackgroundTask(this, context, (byte) 0));
    }

    /**
     * Synchronized, so a single instance is created. The contexts of later calls are ignored.
     */
    public static synchronized ValueNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ValueNotifier(context);
        }
        return instance;
    }

    public final int getValue() {
        int current;
        // The lock makes the read consistent with the write done in setValue.
        synchronized (this.lock) {
            current = this.value;
        }
        return current;
    }

    public final void setValue(int value) {
        CopyOnWriteArrayList<ListenerWrapper> listeners = this.listeners;
        for (ListenerWrapper identifierObserver : listeners) {
            if (identifierObserver.reference.get() == null) {
                listeners.remove(identifierObserver);
            }
        }
        Iterator<ListenerWrapper> it;
        synchronized (this.lock) {
            // The first call always notifies, even with 0, because notified starts false.
            if (this.notified && this.value == value) {
                return;
            }
            this.notified = true;
            this.value = value;
            // The iterator is a snapshot taken under lock. A listener added after this point is
            // not notified of this value.
            it = this.listeners.iterator();
        }
        while (it.hasNext()) {
            ListenerWrapper observer = it.next();
            observer.executor.execute(new ListenerTask(observer, (byte) 26));
        }
    }
}
