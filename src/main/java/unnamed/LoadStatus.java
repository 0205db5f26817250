/*
 * A list's catalogue load as the screens show it (AppState.progressState): the list, its progress
 * (bytes, counts per content type, done) and since when that progress has not moved (startedAt,
 * elapsed-realtime milliseconds).
 */
package unnamed;

import java.util.Map;

public final class LoadStatus {
    public final String listId;
    public final long bytes;
    public final Map counts;
    public final boolean done;
    public final long startedAt;

    public LoadStatus(String listId, long bytes, Map counts, boolean done, long startedAt) {
        this.listId = listId;
        this.bytes = bytes;
        this.counts = counts;
        this.done = done;
        this.startedAt = startedAt;
    }
}
