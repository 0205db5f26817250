/*
 * Media sample that adds a label and an ImmutableList of child items to the base sample fields;
 * the short constructor fills in defaults.
 */
package unnamed;

import java.util.List;

public final class ListingItem extends BaseTrackSample {
    public final String label;
    public final ImmutableList items;

    public ListingItem(String id, ListingItem parent, String label, long timeUs, int trackType, long offsetUs, SchemeDataList drmData, String mimeType, String codecs, long startUs, long endUs, boolean live, List items) {
        super(id, parent, timeUs, trackType, offsetUs, drmData, mimeType, codecs, startUs, endUs, live);
        this.label = label;
        this.items = ImmutableList.copyOf(items);
    }

    /**
     * Defaults: no parent, empty label, time 0, track type -1, not live, and the shared empty item
     * list.
     */
    public ListingItem(String id, long startUs, long endUs, String mimeType, String codecs) {
        this(id, null, "", 0L, -1, -9223372036854775807L, null, mimeType, codecs, startUs, endUs, false, ReadableBuffer.EMPTY_LIST);
    }
}
