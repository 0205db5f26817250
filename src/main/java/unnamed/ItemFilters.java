/*
 * Which catalogue items take part in the guide: only live channels with a guide id do, so the
 * others (skipsGuide) never look at guide data.
 */
package unnamed;

public final class ItemFilters {
    private ItemFilters() {
    }

    public static boolean skipsGuide(StreamItem item) {
        return item.type != ContentType.VIVO || item.epg == null || item.epg.trim().isEmpty();
    }
}
