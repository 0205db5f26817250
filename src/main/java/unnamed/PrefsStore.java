/*
 * A SharedPreferences file written synchronously: save and put return whether the value reached
 * the disk, and a null value removes the key. The licence data (its vault) lives in one of these.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public final boolean save(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) editor.remove(key);
        else editor.putString(key, value);
        return editor.commit();
    }

    public final boolean set(String key, String value) {
        return save(key, value);
    }

    public final boolean put(String key, String value) {
        return save(key, value);
    }

    public final String get(String key) {
        return prefs.getString(key, null);
    }
}
