/*
 * How far a list's catalogue load is: the bytes read so far, the items stored per content type
 * (counts), and whether the load is done.
 */
package unnamed;

import java.util.Map;

public final class LoadProgress {
    public final long bytes;
    public final Map counts;
    public final boolean done;

    public LoadProgress(long bytes, Map counts, boolean done) {
        this.bytes = bytes;
        this.counts = counts;
        this.done = done;
    }
}
