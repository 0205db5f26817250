/*
 * Builds and represents immutable hash sets. construct removes duplicates from an element array
 * using an open-addressed table, then returns an empty, singleton or regular set depending on how
 * many distinct elements remain. copyOf reuses an existing immutable set unless it is a partial
 * view or a sorted set; otherwise it rebuilds from toArray. The list view is built once and
 * cached, and equals uses the stored hash of two regular sets as a fast rejection before the full
 * comparison.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends AbstractBaseCollection implements Set {
    public transient ImmutableList asListCache;
    public static final int NO_FLAGS = 0;

    /**
     * Returns a power of two, at least 4, that keeps the load at or below 0.7; for setSize 10,
     * highestOneBit(9) << 1 = 16, and 16 * 0.7 = 11.2 is at least 10, so 16 is returned.
     */
    public static int chooseTableSize(int setSize) {
        boolean z = true;
        setSize = Math.max(setSize, 2);
        // 751619276 is 0.7 times 2^30 rounded down; from there the table is capped at 2^30, and a
        // size of 2^30 or more fails the require check.
        if (setSize >= 751619276) {
            if (setSize >= 1073741824) z = false;
            DimensionUtils.require("collection too large", z);
            return 1073741824;
        }
        int tableSize = Integer.highestOneBit(setSize - 1) << 1;
        while (((double) tableSize) * 0.7d < ((double) setSize)) {
            tableSize <<= 1;
        }
        return tableSize;
    }

    /**
     * Works in place on elements: distinct elements are packed to the front, the tail is nulled,
     * and the array may become the set's own element array. A null element throws with its index.
     */
    public static ImmutableSet construct(int n, Object... elements) {
        if (n == 0) {
            return RegularImmutableSet.EMPTY;
        } else if (n != 1) {
            int tableSize = chooseTableSize(n);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int hashCode = 0;
            int uniques = 0;
            for (int i = 0; i < n; i++) {
                Object element = elements[i];
                if (element == null) {
                    throw new NullPointerException(StringConcat.append(i, "at index "));
                }
                int hash = element.hashCode();
                int j = AppUtils.mixHash(hash);
                // Open addressing with linear probing; duplicates are skipped.
                while (true) {
                    j &= mask;
                    Object value = table[j];
                    if (value != null) {
                        // An equal element already in the table ends probing without counting this
                        // one.
                        if (value.equals(element)) {
                            break;
                        }
                        j++;
                    } else {
                        // Distinct elements are packed at the front in first-seen order, and
                        // hashCode sums their hashes as Set.hashCode does.
                        elements[uniques] = element;
                        uniques++;
                        table[j] = element;
                        hashCode += hash;
                        break;
                    }
                }
            }
            Arrays.fill(elements, uniques, n, null);
            if (uniques == 1) {
                Object element = elements[0];
                Objects.requireNonNull(element);
                return new SingletonImmutableSet(element);
            } else if (chooseTableSize(uniques) < tableSize / 2) {
                return construct(uniques, elements);
            } else {
                // The element array is trimmed only when less than three quarters of it is used;
                // with length 8, it is copied when fewer than 6 elements are distinct.
                Object[] uniqueElements = uniques < (elements.length >> 1) + (elements.length >> 2) ? Arrays.copyOf(elements, uniques) : elements;
                return new RegularImmutableSet(hashCode, mask, uniques, uniqueElements, table);
            }
        } else {
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new SingletonImmutableSet(element);
        }
    }

    public static ImmutableSet copyOf(Collection collection) {
        // Sorted sets are always rebuilt, even when they are immutable.
        if (!(collection instanceof ImmutableSet) || (collection instanceof SortedSet)) {
            ImmutableSet set;
            Object[] elements = collection.toArray();
            int n = elements.length;
            set = construct(n, elements);
            return set;
        }
        ImmutableSet help = (ImmutableSet) collection;
        // A partial view is copied rather than shared.
        if (!help.isPartialView()) {
            return help;
        }
        Object[] elements = collection.toArray();
        return construct(elements.length, elements);
    }

    @Override
    public ImmutableList asList() {
        ImmutableList cached = this.asListCache;
        if (cached == null) {
            cached = this.createAsList();
            this.asListCache = cached;
        }
        return cached;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Stored hashes are compared only when both sets are regular sets; a mismatch proves they
        // are not equal.
        if (object instanceof ImmutableSet && this instanceof RegularImmutableSet && ((ImmutableSet) object) instanceof RegularImmutableSet && ((RegularImmutableSet) this).hashCodeValue != object.hashCode()) {
            return false;
        }
        return AppUtils.setsEqual(this, object);
    }

    @Override
    public int hashCode() {
        return AppUtils.setHashCode(this);
    }

    public ImmutableList createAsList() {
        Object[] elements = this.toArray(AbstractBaseCollection.EMPTY_ARRAY);

        IndexedListIterator iterator = ImmutableList.EMPTY_LIST_ITERATOR;
        return ImmutableList.fromArray(elements.length, elements);
    }
}
