/*
 * The hidden channels of a list (ItemRef2), in the order they were hidden.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ItemBatch {
    public final List items;

    public ItemBatch(List items) {
        this.items = items;
    }

    public ItemBatch() {
        this(Collections.emptyList());
    }
}
