/*
 * Queues one statistics event for sending (kind 19), then runs what was to follow it, if anything.
 */
package unnamed;

import java.util.Collections;

public final class StatsTask implements Runnable {
    public final StatsEvent event;
    public final Task after;
    public final byte kind;

    public StatsTask(StatsEvent event, Task after, byte kind) {
        this.event = event;
        this.after = after;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            StatsManager.append(Collections.singletonList(event.toJson(new ObjectTransformer() {
                @Override
                public Object apply2(Object value) {
                    return value;
                }
            })));
        } finally {
            if (after != null) after.run();
        }
    }
}
