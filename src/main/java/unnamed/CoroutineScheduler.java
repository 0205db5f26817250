/*
 * The thread pool behind the Default dispatcher: corePoolSize daemon workers named after the
 * pool that take tasks in order; idle workers stop after keepAlive seconds.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CoroutineScheduler {
    public final ThreadPoolExecutor executor;

    public CoroutineScheduler(int corePoolSize, int maxPoolSize, long keepAlive, String name) {
        AtomicInteger count = new AtomicInteger();
        // An unbounded queue keeps the pool at corePoolSize; maxPoolSize only bounds that size.
        this.executor = new ThreadPoolExecutor(Math.min(corePoolSize, maxPoolSize), Math.min(corePoolSize, maxPoolSize),
                keepAlive, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, name + "-worker-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        this.executor.allowCoreThreadTimeOut(true);
    }

    /** Queues task on scheduler; the mode (6 dispatch, 2 yield) only tells where it came from. */
    public static void submit(CoroutineScheduler scheduler, Runnable task, int mode) {
        scheduler.executor.execute(task);
    }
}
