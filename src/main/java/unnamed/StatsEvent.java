/*
 * An event the usage statistics keep (an update, a playback cut, a failed start...): when it
 * happened, whether it ended the playback for good, and its JSON line for the queue. Each event
 * answers its time under one of the two names.
 */
package unnamed;

import org.json.JSONObject;

public abstract class StatsEvent extends BaseStatsEvent {
    public long timestamp() {
        return getTimestamp();
    }

    public long getTimestamp() {
        return timestamp();
    }

    public boolean isNoReturn() {
        return false;
    }

    public abstract JSONObject toJson(ObjectTransformer transformer);
}
