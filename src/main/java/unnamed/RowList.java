/*
 * The rows of the side menu (LateralMenu), in order.
 */
package unnamed;

import java.util.ArrayList;

public final class RowList extends ArrayList {
    public RowList(int capacity) {
        super(capacity);
    }
}
