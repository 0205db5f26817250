/*
 * Base for events that give a timestamp and serialize to JSON through a transformer of their texts (StatsEvent is this base under the
 * name its events use). Only
 * PlaybackStartFailure instances count as failures.
 */
package unnamed;

import org.json.JSONObject;

public abstract class BaseStatsEvent
{
    public boolean isFailure()
    {
        return this instanceof PlaybackStartFailure;
    }

    public abstract long getTimestamp();

    public abstract JSONObject toJson(ObjectTransformer log);
}
