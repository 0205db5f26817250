/*
 * Class loading runs Strings.intsOf and AppConstants.keyOf; equals returns true for the same
 * instance and false for objects of other types.
 */
package unnamed;

public final class EmptyBundleKeys {

    static {
        Strings.intsOf(0, 1, 2, 3, 4);
        AppConstants.keyOf(5);
        AppConstants.keyOf(6);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof EmptyBundleKeys) {
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
