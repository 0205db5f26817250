/*
 * A task of the HTTP stack's task runner (pings, pruning idle connections, discarding data): it
 * has a name, tells whether it may be cancelled, belongs to a queue (tag) once scheduled, and
 * runOnce does one run and returns the nanoseconds until the next one, or -1 for none.
 */
package unnamed;

public abstract class Job {
    public final String name;
    public final boolean cancelable;
    public JobTag tag;
    public long nextExecuteNanoTime = -1L;

    public Job(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return this.name;
    }
}
