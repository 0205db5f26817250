/*
 * The service's catalogue as the app keeps it in files/config.json ({hash, config}); it is the
 * Catalog that ServerSync makes active and that settings and stats read.
 */
package unnamed;

import org.json.JSONObject;

public final class Config extends Catalog {
    public Config(String hash, JSONObject json) {
        super(hash, json);
    }

    /** The saved form: {"hash": ..., "config": ...}. */
    public final JSONObject toJson() throws org.json.JSONException {
        return new JSONObject().put("hash", hash).put("config", json);
    }
}
