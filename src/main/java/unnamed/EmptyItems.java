/*
 * The shared empty list under the names its callers use.
 */
package unnamed;

import java.util.List;

public final class EmptyItems {
    public static final List INSTANCE = y10.i;
    public static final List EMPTY = y10.i;

    private EmptyItems() {
    }
}
