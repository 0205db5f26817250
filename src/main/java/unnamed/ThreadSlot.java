/*
 * Holds a thread and a link to the next slot; the no-argument constructor stores the current
 * thread through Registry.threadUpdater.
 */
package unnamed;

public final class ThreadSlot {

    public static final ThreadSlot sentinel = new ThreadSlot(0);
    public volatile Thread thread;
    public volatile ThreadSlot next;

    public ThreadSlot() {
        Registry.threadUpdater.setThread(this, Thread.currentThread());
    }

    /* El centinela se crea vacío. */
    public ThreadSlot(int marker) {}
}
