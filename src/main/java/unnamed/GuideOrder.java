/*
 * How the movies and series grids are sorted: as the list sends them, A to Z, newest first or
 * best rated first. key is the value stored in the preferences ("orden_guia").
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum GuideOrder {
    COMO_VIENE("como_viene"),
    AZ("az"),
    MAS_NUEVAS("mas_nuevas"),
    MEJOR_VALORADAS("mejor_valoradas");

    public static final Companion Companion = new Companion();
    public static final EntryList entries = new EntryList(values());
    public static final ReadOnlyArray ALL = new ReadOnlyArray(values());
    /** The orders in the order the sort menu offers them. */
    public static final List options = Arrays.asList(values());

    public final String key;

    GuideOrder(String key) {
        this.key = key;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
