/*
 * A silent update install that failed, as a statistics event: when, the version, the moment the
 * install ran ("momento"), the installer's result and a short detail.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstallFailure extends StatsEvent {
    public final long time;
    public final int code;
    public final String moment;
    public final String result;
    public final String detail;

    public InstallFailure(long time, int code, String moment, String result, String detail) {
        this.time = time;
        this.code = code;
        this.moment = moment;
        this.result = result;
        this.detail = detail;
    }

    @Override
    public long getTimestamp() {
        return time;
    }

    @Override
    public JSONObject toJson(ObjectTransformer transformer) {
        try {
            JSONObject json = new JSONObject().put("e", "sola_fallo").put("t", time).put("codigo", code)
                    .put("resultado", result);
            if (moment != null) json.put("momento", moment);
            if (detail != null) json.put("detalle", transformer.apply2(detail));
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
