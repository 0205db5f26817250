/*
 * The shared empty, read-only set, by its short name.
 */
package unnamed;

import java.util.Set;

public final class b20 {
    public static final Set i = kotlin.collections.EmptySet.INSTANCE;

    private b20() {
    }
}
