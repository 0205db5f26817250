/*
 * How the channel list is sorted: as the list sends it (POR_DEFECTO) or A to Z. key is the value
 * stored in the preferences ("orden_canales").
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum ChannelOrder {
    POR_DEFECTO("por_defecto"),
    AZ("az");

    public static final Companion Companion = new Companion();
    public static final EntryList entries = new EntryList(values());
    public static final EnumEntryList ALL = new EnumEntryList(values());
    /** The orders in the order the sort menu offers them. */
    public static final List options = Arrays.asList(values());

    public final String key;

    ChannelOrder(String key) {
        this.key = key;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
