/*
 * Keys of the catalogue's own preferences.
 */
package unnamed;

public abstract class CatalogKeys {
    /** Set while a list's type still has to have its marks renumbered after a sync. */
    public static String pendingRenumberKey(ContentType type, String listId) {
        return "renumerar:" + listId + ":" + type.code;
    }
}
