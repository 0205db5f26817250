/*
 * The app's shared HTTP client (i), made on first use; requests that need other settings start
 * from its builder.
 */
package unnamed;

public final class aj0 {
    private static aj0 instance;

    public final HttpClient2 i;

    private aj0(HttpClient2 client) {
        this.i = client;
    }

    public static synchronized aj0 c() {
        if (instance == null) {
            instance = new aj0(new HttpClient2());
        }
        return instance;
    }
}
