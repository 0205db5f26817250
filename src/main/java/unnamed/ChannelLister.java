/*
 * The names of a list's live channels, in the list's order (the player's channel search reads
 * them beside its matches).
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public final class ChannelLister {
    private ChannelLister() {
    }

    public static ArrayList load(Activity activity, CatalogDatabase db, String listId) {
        ArrayList names = new ArrayList();
        for (StreamItem item : CatalogDatabase.query(db, listId, ContentType.VIVO, "*todos", 0, null, null, 56)) {
            names.add(item.name);
        }
        return names;
    }
}
