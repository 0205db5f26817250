/*
 * Immutable hash set that keeps its elements twice: an ordered array used for iteration, copying
 * and the list view, and an open-addressed hashTable used for lookups. The hash code is supplied
 * precomputed by the creator rather than recalculated. The mask wraps probe indexes, so the table
 * must be longer than hashMask and must keep at least one null slot for a failed lookup to end.
 */
package unnamed;

import java.util.Iterator;

public final class RegularImmutableSet extends ImmutableSet {
    public static final Object[] EMPTY_ELEMENTS = new Object[0];
    /**
     * The shared empty instance uses the zero-length array as both list and table, so contains
     * returns at the length check before any masking happens.
     */
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(0, 0, 0, EMPTY_ELEMENTS, EMPTY_ELEMENTS);
    public final transient Object[] elements;
    public final transient int hashCodeValue;
    public final transient Object[] hashTable;
    public final transient int hashMask;
    public final transient int size;

    /**
     * Parameters arrive as hash code, mask and size, followed by the element array and the table;
     * nothing here checks that they agree with each other.
     */
    public RegularImmutableSet(int i, int i2, int i3, Object[] objArr, Object[] objArr2) {
        this.elements = objArr;
        this.hashCodeValue = i;
        this.hashTable = objArr2;
        this.hashMask = i2;
        this.size = i3;
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        // Copies the first size elements into objArr starting at index i and returns the next free
        // index. For example, i=3 with size 2 fills slots 3 and 4 and returns 5.
        int i2 = this.size;
        System.arraycopy(this.elements, 0, objArr, i, i2);
        return i + i2;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final boolean contains(Object obj) {
        // Nulls are never stored in the table, so they are rejected without hashing.
        if (obj == null) {
            return false;
        }
        Object[] objArr = this.hashTable;
        if (objArr.length == 0) {
            return false;
        }
        // open addressing with linear probing
        int hashOf = AppUtils.hashOf(obj) & this.hashMask;
        while (true) {
            Object obj2 = objArr[hashOf];
            // Reaching an empty slot proves the element is absent, because insertion would have
            // placed it at or before this slot.
            if (obj2 == null) {
                return false;
            }
            if (obj2.equals(obj)) {
                return true;
            }
            hashOf++;
            hashOf &= this.hashMask;
        }
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final UnmodifiableIterator readOnlyIterator() {
        // Iteration goes through the list view, so elements come out in array order rather than
        // table order.
        return asList().listIterator(0);
    }

    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }

    @Override
    public final Iterator iterator() {
        return readOnlyIterator();
    }

    @Override
    public final ImmutableList createAsList() {
        return ImmutableList.fromArray(this.size, this.elements);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
