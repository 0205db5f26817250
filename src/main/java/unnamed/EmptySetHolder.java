/*
 * The shared empty, read-only set under another name.
 */
package unnamed;

import java.util.Set;

public final class EmptySetHolder {
    public static final Set i = kotlin.collections.EmptySet.INSTANCE;

    private EmptySetHolder() {
    }
}
