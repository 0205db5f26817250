/*
 * A hidden channel as the list of hidden channels keeps it: its id in the list and its name, so
 * it can be found again after the list's ids change.
 */
package unnamed;

public final class ItemRef2 {
    public final long id;
    public final String name;

    public ItemRef2(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /** A copy with a new id and name; bit 1 of mask keeps the id, bit 2 the name. */
    public static ItemRef2 copyWith(ItemRef2 ref, Long id, String name, int mask) {
        return new ItemRef2((mask & 1) != 0 ? ref.id : id, (mask & 2) != 0 ? ref.name : name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemRef2 && ((ItemRef2) other).id == id && java.util.Objects.equals(((ItemRef2) other).name, name);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id) * 31 + (name != null ? name.hashCode() : 0);
    }
}
