/*
 * Number parsing by short names: each gives null instead of failing when the text is not a
 * number of its kind. q0 reads an int in the given radix, r0 a decimal int, s0 a decimal long.
 */
package unnamed;

public final class pk1 {
    private pk1() {
    }

    public static Integer q0(int radix, String text) {
        return kotlin.text.StringsKt.toIntOrNull(text, radix);
    }

    public static Integer r0(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }

    public static Long s0(String text) {
        return kotlin.text.StringsKt.toLongOrNull(text);
    }
}
