/*
 * Holds a size limit fixed at construction and an insertion-ordered set of items that starts
 * empty.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class ChannelBuffer {
    public final long sizeLimit;
    public final LinkedHashSet items;

    public ChannelBuffer(long j) {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        this.sizeLimit = j;
        this.items = linkedHashSet;
    }
}
