/*
 * The keys of an immutable map as an immutable list, in the map's order.
 */
package unnamed;

public final class ImmutableKeyList extends ImmutableList {
    private final ImmutableList keys;

    public ImmutableKeyList(RegularImmutableMap map) {
        Object[] array = map.keySet().toArray();
        this.keys = ImmutableList.fromArray(array.length, array);
    }

    @Override
    public Object get(int index) {
        return keys.get(index);
    }

    @Override
    public int size() {
        return keys.size();
    }

    @Override
    public boolean isPartialView() {
        return true;
    }
}
