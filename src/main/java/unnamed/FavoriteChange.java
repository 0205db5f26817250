/*
 * A favourite mark not written yet: the list, content type and id of the item, and whether it is
 * now a favourite. CatalogDatabase keeps it in pendingChanges until DispatchTask (kind 2) writes it.
 */
package unnamed;

public final class FavoriteChange {
    public final String listId;
    public final ContentType type;
    public final long itemId;
    public final boolean favorite;

    public FavoriteChange(String listId, ContentType type, long itemId, boolean favorite) {
        this.listId = listId;
        this.type = type;
        this.itemId = itemId;
        this.favorite = favorite;
    }
}
