/*
 * Number parsing that gives null instead of throwing, under the name some callers use.
 */
package unnamed;

public final class StringNumbers {
    private StringNumbers() {
    }

    public static Long toLongOrNull(String text) {
        return NumberUtils.toLongOrNull(text);
    }
}
