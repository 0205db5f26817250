/*
 * The event loop of one thread: tasks dispatched to it wait in its queue and the thread is
 * woken to run them.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ThreadEventLoop extends TimedEventLoop {
    public final Thread thread;

    public ThreadEventLoop(Thread thread) {
        this.thread = thread;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        synchronized (this) {
            enqueueTask(new Task() {
                @Override
                public Object invoke() {
                    block.run();
                    return null;
                }
            });
        }
        if (Thread.currentThread() != this.thread) {
            LockSupport.unpark(this.thread);
        }
    }

    @Override
    public long nextTimeNanos() {
        return this.taskQueue == null || this.taskQueue.isEmpty() ? Long.MAX_VALUE : 0L;
    }

    @Override
    public void shutdown() {
        ThreadRegistry.current.remove();
    }
}
