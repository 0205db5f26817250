/*
 * The guide programmes kept for the items of a list, as the screens read them: lookupPrimary
 * from the short-lived copy of the full list (ContentCache's short cache), lookupFallback from the
 * trimmed copy of the last ten minutes (its long cache). catalog is the catalogue database App
 * hands over.
 */
package unnamed;

import java.util.List;

public final class GuideStore {
    public static volatile CatalogDatabase catalog;

    private GuideStore() {
    }

    public static List lookupPrimary(Account account, StreamItem item, List programs) {
        return ContentCache.INSTANCE.getShortCached(account, item, programs);
    }

    public static List lookupFallback(Account account, StreamItem item, List programs) {
        return ContentCache.INSTANCE.getLongCached(account, item, programs);
    }
}
