/*
 * One-element lists and int ranges under the name some callers use.
 */
package unnamed;

import java.util.List;

public final class KotlinCollections {
    private KotlinCollections() {
    }

    public static List listOf(Object element) {
        return MathUtils.singletonList(element);
    }

    public static IntRange3 until(int start, int end) {
        return MathUtils.until(start, end);
    }
}
