/*
 * An immutable set's elements as an immutable list, in the set's order.
 */
package unnamed;

public final class SetBackedList extends ImmutableList {
    public final transient ImmutableSet set;

    public SetBackedList(ImmutableSet set) {
        this.set = set;
    }

    @Override
    public Object get(int index) {
        return set.toArray()[index];
    }

    @Override
    public int size() {
        return set.size();
    }

    @Override
    public boolean isPartialView() {
        return true;
    }
}
