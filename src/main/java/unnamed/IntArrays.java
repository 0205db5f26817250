/*
 * Membership of an int in an int array.
 */
package unnamed;

public final class IntArrays {
    private IntArrays() {
    }

    public static boolean contains(int value, int[] array) {
        return ArrayUtils2.contains(value, array);
    }
}
