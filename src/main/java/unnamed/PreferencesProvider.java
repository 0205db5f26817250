/*
 * Opens a screen's preferences when first asked (a LazyValue's task): kind 0 the search history
 * ("busquedas"), kind 1 the interface preferences kept per profile ("interfaz").
 */
package unnamed;

import android.content.Context;

public final class PreferencesProvider implements Task {
    public final Context context;
    public final byte kind;

    public PreferencesProvider(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return context.getSharedPreferences(kind == 0 ? "busquedas" : "interfaz", 0);
    }
}
