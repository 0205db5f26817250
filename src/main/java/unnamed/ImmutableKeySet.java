/*
 * Key-set view of a RegularImmutableMap. Membership asks the map for a non-null value and size
 * comes from the map. Ordering, iteration and array copies are delegated to the shared key list.
 * isPartialView returns true because the set reads from other structures rather than holding its
 * own array.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableKeySet extends ImmutableSet {
    public final transient RegularImmutableMap map;
    public final transient ImmutableKeyList keyList;

    @Override
    public final ImmutableList asList() { return keyList; }

    public ImmutableKeySet(RegularImmutableMap map, ImmutableKeyList keyList) {
        this.map = map;
        this.keyList = keyList;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) { return this.keyList.copyIntoArray(offset, dst); }

    @Override
    public final boolean contains(Object obj) { return this.map.get(obj) != null; }
    @Override
    public final boolean isPartialView() { return true; }
    @Override
    public final UnmodifiableIterator readOnlyIterator() { return this.keyList.listIterator(0); }

    @Override
    public final Iterator iterator() { return readOnlyIterator(); }

    @Override
    public final int size() { return this.map.size; }
}
