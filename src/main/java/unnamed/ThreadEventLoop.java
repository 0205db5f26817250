/*
 * The event loop of one thread: tasks dispatched to it wait in its queue and the thread is
 * woken to run them.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

public final class ThreadEventLoop extends TimedEventLoop {
    public final Thread thread;
    /** Tasks dispatched to this loop, waiting for its thread. */
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public ThreadEventLoop(Thread thread) {
        this.thread = thread;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.queue.add(block);
        if (Thread.currentThread() != this.thread) {
            LockSupport.unpark(this.thread);
        }
    }

    @Override
    public long nextTimeNanos() {
        return this.queue.isEmpty() && (this.taskQueue == null || this.taskQueue.isEmpty()) ? Long.MAX_VALUE : 0L;
    }

    @Override
    public void shutdown() {
        ThreadRegistry.current.remove();
    }
}
