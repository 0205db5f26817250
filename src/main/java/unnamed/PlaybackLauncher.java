/*
 * The player's channel list for a category of the current list: the live channels of that
 * category, as the player screen loads them.
 */
package unnamed;

import app.nucleo.ui.ReproductorActivity;

import java.util.Collections;
import java.util.List;

public final class PlaybackLauncher {
    private PlaybackLauncher() {
    }

    public static List launch(ReproductorActivity activity, CatalogDatabase database, String category) {
        ListEntry list = AppState.currentList;
        if (list == null) {
            return Collections.emptyList();
        }
        return CatalogDatabase.query(database, list.id, ContentType.VIVO, category, 0, null, null, 56);
    }
}
