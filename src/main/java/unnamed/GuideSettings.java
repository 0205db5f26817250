/*
 * The "guia_ajustes" preferences of the guide.
 */
package unnamed;

import android.content.SharedPreferences;

public abstract class GuideSettings {
    public static SharedPreferences prefs;
}
