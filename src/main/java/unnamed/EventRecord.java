/*
 * A closing of the app found on start (an exception, a system exit or none known), as a stats
 * event: when, how it closed, the system's reason, the exception's name and its cause.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRecord extends StatsEvent {
    public final long time;
    public final String kind;
    public final String reason;
    public final String error;
    public final String cause;

    public EventRecord(long time, String kind, String reason, String error, String cause) {
        this.time = time;
        this.kind = kind;
        this.reason = reason;
        this.error = error;
        this.cause = cause;
    }

    @Override
    public long getTimestamp() {
        return time;
    }

    @Override
    public JSONObject toJson(ObjectTransformer transformer) {
        try {
            return new JSONObject().put("e", "cierre").put("t", time).put("como", kind)
                    .putOpt("razon", reason).putOpt("excepcion", error).putOpt("causa", cause);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The queue keeps each record as its JSON line. */
    @Override
    public String toString() {
        return toJson(null).toString();
    }
}
