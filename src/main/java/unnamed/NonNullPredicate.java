/*
 * Tests items for non-null: mode 0 checks a Map.Entry's key, and any other mode checks the item
 * itself as a String.
 */
package unnamed;

import java.util.Map;

public final class NonNullPredicate implements ItemPredicate {
    public final byte mode;

    public NonNullPredicate(byte mode) {
        this.mode = mode;
    }

    @Override
    public final boolean apply(Object item) {
        switch (this.mode) {
            case 0:
                return ((Map.Entry) item).getKey() != null;
            default:
                String it = (String) item;
                return it != null;
        }
    }
}
