/*
 * Adapts PrefStore.isVisible into an ObjectTransformer by binding a Catalog predicate. apply2
 * receives a preference key and returns whether PrefStore considers that key visible under this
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

    @Override
    public final Object apply2(Object obj) {
        // Every case, including the default, casts obj to String and returns
        // PrefStore.isVisible(key, predicate) boxed as a Boolean. An argument that is not a String
        // fails with ClassCastException.
        switch (this.mode) {
            case 0:
                String key = (String) ((String) obj);
                SharedPreferences sharedPreferences = PrefStore.prefs;
                return Boolean.valueOf(PrefStore.isVisible(key, this.predicate));
            case 1:
                String key2 = (String) ((String) obj);
                SharedPreferences sharedPreferences2 = PrefStore.prefs;
                return Boolean.valueOf(PrefStore.isVisible(key2, this.predicate));
            case 2:
                String key3 = (String) ((String) obj);
                SharedPreferences sharedPreferences3 = PrefStore.prefs;
                return Boolean.valueOf(PrefStore.isVisible(key3, this.predicate));
            case 3:
                String key4 = (String) ((String) obj);
                SharedPreferences sharedPreferences4 = PrefStore.prefs;
                return Boolean.valueOf(PrefStore.isVisible(key4, this.predicate));
            case 4:
                String key5 = (String) ((String) obj);
                SharedPreferences sharedPreferences5 = PrefStore.prefs;
                return Boolean.valueOf(PrefStore.isVisible(key5, this.predicate));
            case 5:
                String key6 = (String) ((String) obj);
                SharedPreferences sharedPreferences6 = PrefStore.prefs;
                return Boolean.valueOf(PrefStore.isVisible(key6, this.predicate));
            default:
                String key7 = (String) ((String) obj);
                SharedPreferences sharedPreferences7 = PrefStore.prefs;
                return Boolean.valueOf(PrefStore.isVisible(key7, this.predicate));
        }
    }
}
