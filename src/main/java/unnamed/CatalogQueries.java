/*
 * Extra conditions for the category counts. Parental locks are applied by the screens when a
 * category opens, so the counts take no condition of their own.
 */
package unnamed;

public abstract class CatalogQueries {
    public static String extraFilter(String listId, ContentType type, String prefix) {
        return "";
    }
}
