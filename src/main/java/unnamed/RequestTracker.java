/*
 * The shared HTTP clients' request tracker, kept by HttpClient; kind says its role (0: the
 * clients' own tracker).
 */
package unnamed;

public final class RequestTracker {
    public final byte kind;

    public RequestTracker(byte kind) {
        this.kind = kind;
    }
}
