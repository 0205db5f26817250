/*
 * The "categorias" preferences, where the hidden and favourite categories of each list are kept.
 */
package unnamed;

import android.content.SharedPreferences;

public abstract class CategoryLoader {
    public static SharedPreferences prefs;
}
