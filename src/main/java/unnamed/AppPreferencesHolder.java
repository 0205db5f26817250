/*
 * The settings as they stood when the app started.
 */
package unnamed;

import java.util.Map;

public abstract class AppPreferencesHolder {
    public static Map<String, Object> settings;
}
