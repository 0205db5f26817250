/*
 * The person's settings ("ajustes" preferences) as App hands them over; the store is
 * AppPreferences, which the settings pages read.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class UserSettings extends AppPreferences {
    /** A copy of every setting as it stands now. */
    public static Map<String, Object> snapshot() {
        return preferences != null ? new HashMap<>(preferences.getAll()) : new HashMap<>();
    }
}
