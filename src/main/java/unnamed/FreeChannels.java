/*
 * The guide's background work: App hands it the context and the catalogue database once
 * (started), and launches its tasks in scope, the first ones on dispatcher, a single thread of
 * their own so that guide downloads and parsing never run side by side.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executors;

public final class FreeChannels {
    public static volatile boolean started;
    public static volatile Context app;
    public static volatile CatalogDatabase catalog;
    public static volatile long startedAt;
    public static final kotlinx.coroutines.CoroutineDispatcher dispatcher =
            kotlinx.coroutines.ExecutorsKt.from(Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "guia");
                thread.setDaemon(true);
                return thread;
            }));
    public static final AppScope scope = ScopeFactory.create(
            kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getDefault()));

    private FreeChannels() {
    }
}
