/*
 * Text helpers by their short names: u0 compares two texts ignoring case, x0 replaces every
 * occurrence of a text, z0 tells whether a text starts with a prefix.
 */
package unnamed;

public final class qk1 {
    private qk1() {
    }

    public static boolean u0(String a, String b) {
        return kotlin.text.StringsKt.equals(a, b, true);
    }

    public static String x0(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean z0(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
