/*
 * Writes one video setting back to the "video" preferences, by kind: 0 the live-stall rules
 * ("vivo_trabado"), 1 the 60 Hz choice ("pantalla_60").
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsWriter {
    public final SharedPreferences prefs;
    public final byte kind;

    public PrefsWriter(SharedPreferences prefs, byte kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    public void write(String value) {
        String key = kind == 0 ? "vivo_trabado" : "pantalla_60";
        if (value == null) prefs.edit().remove(key).apply();
        else prefs.edit().putString(key, value).apply();
    }
}
