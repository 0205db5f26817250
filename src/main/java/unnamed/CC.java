/*
 * Lists from arrays under the name some callers use.
 */
package unnamed;

import java.util.List;

public final class CC {
    private CC() {
    }

    public static List lista(Object... elements) {
        return ListUtils.listOf(elements);
    }
}
