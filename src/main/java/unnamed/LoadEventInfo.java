/*
 * A load as the analytics see it, numbered by the one counter all loads share (NEXT_ID, nextId
 * and loadCount are that counter), with the data spec it read.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class LoadEventInfo {
    public static final AtomicLong NEXT_ID = new AtomicLong();
    public static final AtomicLong nextId = NEXT_ID;
    public static final AtomicLong loadCount = NEXT_ID;

    public final long loadTaskId;
    public final DataSpec dataSpec;

    public LoadEventInfo(long loadTaskId, DataSpec dataSpec) {
        this.loadTaskId = loadTaskId;
        this.dataSpec = dataSpec;
    }
}
