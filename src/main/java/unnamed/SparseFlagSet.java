/*
 * Wraps a SparseBooleanArray and hands equality and hashing to it, so two wrappers compare the way
 * their arrays' own equals and hashCode do.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class SparseFlagSet {
    public final SparseBooleanArray flags;

    public SparseFlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SparseFlagSet)) {
            return false;
        }
        return flags.equals(((SparseFlagSet) o).flags);
    }

    @Override
    public final int hashCode() {
        return flags.hashCode();
    }
}
