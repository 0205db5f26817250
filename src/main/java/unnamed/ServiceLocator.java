/*
 * Hands the application context to code that has none of its own; App sets it first thing.
 * client is the shared main HTTP client, published when HttpClient.getClients first builds it.
 */
package unnamed;

import android.content.Context;

public final class ServiceLocator {
    public static volatile Context context;
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    public volatile HttpClient2 client;

    public static ServiceLocator instance() {
        return INSTANCE;
    }

    public static ServiceLocator get() {
        return INSTANCE;
    }
}
