/*
 * The first element or null under the name some callers use.
 */
package unnamed;

public final class KotlinUtils {
    private KotlinUtils() {
    }

    public static Object firstOrNull(Iterable iterable) {
        return ListUtils.firstOrNull(iterable);
    }
}
