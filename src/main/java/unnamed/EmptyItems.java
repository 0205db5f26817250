/*
 * The shared empty list under the names its callers use.
 */
package unnamed;

import java.util.List;

public final class EmptyItems {
    public static final List INSTANCE = SharedEmptyList.i;
    public static final List EMPTY = SharedEmptyList.i;

    private EmptyItems() {
    }
}
