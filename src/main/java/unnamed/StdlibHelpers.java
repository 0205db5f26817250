/*
 * Range helpers: the ints from a start up to an end (excluded), a float kept inside bounds, and a
 * key name written in capitals for the key labels of help texts.
 */
package unnamed;

import java.util.Locale;

public final class StdlibHelpers {
    private StdlibHelpers() {
    }

    public static IntStepRange m0(int from, int until) {
        return new IntStepRange(from, until - 1, 1);
    }

    public static float o(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }

    public static String J(String text) {
        return text.toUpperCase(Locale.getDefault());
    }
}
