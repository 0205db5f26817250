/*
 * A KeyValueStore in SharedPreferences (the "panel_ritmo" file); a value of 0 removes its key.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceStore implements KeyValueStore {
    public final SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public Long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    @Override
    public void putLong(long value, String key) {
        if (value == 0L) prefs.edit().remove(key).apply();
        else prefs.edit().putLong(key, value).apply();
    }
}
