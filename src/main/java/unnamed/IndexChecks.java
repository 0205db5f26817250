/*
 * The check of a position between a list's elements.
 */
package unnamed;

public final class IndexChecks {
    private IndexChecks() {
    }

    public static int checkPosition(int index, int size) {
        return checkPositionIndex(index, size);
    }

    private static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must " + (index < 0 ? "not be negative" : "not be greater than size (" + size + ")"));
        }
        return index;
    }
}
