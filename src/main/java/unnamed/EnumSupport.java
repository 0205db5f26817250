/*
 * The position in declaration order of a state kept as its ordinal plus one.
 */
package unnamed;

public final class EnumSupport {
    private EnumSupport() {
    }

    public static int ordinal(int state) {
        return state - 1;
    }
}
