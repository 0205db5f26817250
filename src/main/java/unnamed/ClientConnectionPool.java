/*
 * The HTTP client's pool of reusable connections: up to maxIdleConnections idle ones, each kept
 * for five minutes. The served okhttp3 pool in pool does the work.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ClientConnectionPool {
    public final okhttp3.ConnectionPool pool;

    public ClientConnectionPool(int maxIdleConnections) {
        this.pool = new okhttp3.ConnectionPool(maxIdleConnections, 5L, TimeUnit.MINUTES);
    }
}
