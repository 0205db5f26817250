/*
 * The download backoff of app updates: the version code that failed last, how many times in a row
 * it failed, and when it last failed (wall clock). Readers and writers lock on it.
 */
package unnamed;

public final class BackoffState {
    public final byte kind;
    public int lastCode;
    public int failures;
    public long lastFailMillis;

    public BackoffState(byte kind) {
        this.kind = kind;
    }
}
