/*
 * A dispatcher singleton built in the static block over a CoroutineScheduler sized from
 * SchedulerConfig. dispatch and dispatchYield both submit to that scheduler and differ only in the
 * int they pass, 6 or 2.
 */
package unnamed;

public final class DefaultDispatcher extends ExecutorDispatcher {
    public static final DefaultDispatcher instance;
    public CoroutineScheduler scheduler;

    static {
        int corePoolSize = SchedulerConfig.corePoolSize;
        int maxPoolSize = SchedulerConfig.maxPoolSize;
        long keepAlive = SchedulerConfig.keepAlive;
        String name = SchedulerConfig.name;
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        // The scheduler is attached before instance is published.
        defaultDispatcher.scheduler = new CoroutineScheduler(corePoolSize, maxPoolSize, keepAlive, name);
        instance = defaultDispatcher;
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        CoroutineScheduler.submit(this.scheduler, runnable, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        CoroutineScheduler.submit(this.scheduler, runnable, 2);
    }

    @Override
    public final void close() {
        // close always throws, so the shared scheduler is never shut down through this class.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
