/*
 * Adapts Preferences.isVisible into an ObjectTransformer by binding a Catalog predicate. apply2
 * receives a preference key and returns whether Preferences considers that key visible under this
 * predicate. The mode byte is stored, but every branch of the switch takes the same path, so the
 * result never depends on it.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class PrefCheckFunction implements ObjectTransformer {
    @NonNull
    public final Catalog predicate;
    public final byte mode;

    public PrefCheckFunction(@NonNull Catalog function, byte b) {
        this.mode = b;
        this.predicate = function;
    }

    /** The same test under the name the guide's source check calls. */
    public final Object check(Object key) {
        return apply2(key);
    }

    @Override
    public final Object apply2(Object obj) {
        // Every case, including the default, casts obj to String and returns
        // Preferences.isVisible(key, predicate) boxed as a Boolean. An argument that is not a String
        // fails with ClassCastException.
        switch (this.mode) {
            case 0:
                String key = (String) ((String) obj);
                SharedPreferences sharedPreferences = Preferences.prefs;
                return Boolean.valueOf(Preferences.isVisible(key, this.predicate));
            case 1:
                String key2 = (String) ((String) obj);
                SharedPreferences sharedPreferences2 = Preferences.prefs;
                return Boolean.valueOf(Preferences.isVisible(key2, this.predicate));
            case 2:
                String key3 = (String) ((String) obj);
                SharedPreferences sharedPreferences3 = Preferences.prefs;
                return Boolean.valueOf(Preferences.isVisible(key3, this.predicate));
            case 3:
                String key4 = (String) ((String) obj);
                SharedPreferences sharedPreferences4 = Preferences.prefs;
                return Boolean.valueOf(Preferences.isVisible(key4, this.predicate));
            case 4:
                String key5 = (String) ((String) obj);
                SharedPreferences sharedPreferences5 = Preferences.prefs;
                return Boolean.valueOf(Preferences.isVisible(key5, this.predicate));
            case 5:
                String key6 = (String) ((String) obj);
                SharedPreferences sharedPreferences6 = Preferences.prefs;
                return Boolean.valueOf(Preferences.isVisible(key6, this.predicate));
            default:
                String key7 = (String) ((String) obj);
                SharedPreferences sharedPreferences7 = Preferences.prefs;
                return Boolean.valueOf(Preferences.isVisible(key7, this.predicate));
        }
    }
}
