/*
 * Sizes of the shared Default dispatcher's pool, read from the kotlinx.coroutines system
 * properties with the library's defaults: at least two threads, one per core.
 */
package unnamed;

public final class SchedulerConfig {
    public static final int corePoolSize = Integer.getInteger("kotlinx.coroutines.scheduler.core.pool.size",
            Math.max(2, Runtime.getRuntime().availableProcessors()));
    public static final int maxPoolSize = Integer.getInteger("kotlinx.coroutines.scheduler.max.pool.size", 2097150);
    public static final long keepAlive = Long.getLong("kotlinx.coroutines.scheduler.keep.alive.sec", 60L);
    public static final String name = "DefaultDispatcher";

    private SchedulerConfig() {
    }
}
