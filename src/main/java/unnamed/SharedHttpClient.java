/*
 * The app's shared HTTP client (i), made on first use; requests that need other settings start
 * from its builder.
 */
package unnamed;

public final class SharedHttpClient {
    private static SharedHttpClient instance;

    public final HttpClient2 i;

    private SharedHttpClient(HttpClient2 client) {
        this.i = client;
    }

    public static synchronized SharedHttpClient c() {
        if (instance == null) {
            instance = new SharedHttpClient(new HttpClient2());
        }
        return instance;
    }
}
