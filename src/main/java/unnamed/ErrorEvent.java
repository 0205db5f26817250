/*
 * A refusal a stream's server gave during a session (HTTP 401, 403, 404, 429 or 509): the
 * session, when (its offset in ms), the code and the detail, as an "error" line of the usage
 * statistics; the detail goes through the transformer like other server text.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public final class ErrorEvent extends StatsEvent {
    public final String session;
    public final long time;
    public final int code;
    public final String detail;

    public ErrorEvent(String session, long time, int code, String detail) {
        this.session = session;
        this.time = time;
        this.code = code;
        this.detail = detail;
    }

    @Override
    public long getTimestamp() {
        return time;
    }

    @Override
    public JSONObject toJson(ObjectTransformer transformer) {
        try {
            JSONObject object = new JSONObject();
            object.put("e", "error");
            object.put("s", session);
            object.put("t", time);
            object.put("http", code);
            if (detail != null && detail.length() > 0) object.put("detalle", transformer.apply2(detail));
            return object;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ErrorEvent)) return false;
        ErrorEvent event = (ErrorEvent) other;
        return Objects.equals(session, event.session) && time == event.time && code == event.code
                && Objects.equals(detail, event.detail);
    }

    @Override
    public int hashCode() {
        return Objects.hash(session, time, code, detail);
    }
}
