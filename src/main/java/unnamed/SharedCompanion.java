/*
 * Lookups shared by several stores: the catalogue database of a context and the diagnosed
 * problem kind saved under a code.
 */
package unnamed;

import android.content.Context;

public final class SharedCompanion {
    public static final SharedCompanion INSTANCE = new SharedCompanion();

    public final CatalogDatabase catalogFor(Context context) {
        return CatalogDatabase.obtain(context);
    }

    public static EventType eventTypeFromCode(String code) {
        return EventType.fromCode(code);
    }
}
