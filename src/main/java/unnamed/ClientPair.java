/*
 * The two shared HTTP clients that HttpClient builds: main, with the disk cache, the panel
 * throttle and the image cache rule, and direct, built from it without cache or redirects,
 * which strips the app's marker headers and follows redirects itself.
 */
package unnamed;

public final class ClientPair {
    public final HttpClient2 main;
    public final HttpClient2 direct;

    public ClientPair(HttpClient2 main, HttpClient2 direct) {
        this.main = main;
        this.direct = direct;
    }
}
