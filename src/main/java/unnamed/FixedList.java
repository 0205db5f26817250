/*
 * An immutable list under the name some callers use: it extends AbstractImmutableList, and the concrete list
 * (ReadableBuffer) extends it, so one list fits every immutable-list name.
 */
package unnamed;

public abstract class FixedList extends AbstractImmutableList {

    /** An immutable list of the collection's elements, in order. */
    public static ReadableBuffer copyOf(java.util.Collection collection) {
        return ImmutableList.copyOfArray(collection.toArray());
    }

    public static FixedArrayBuilder builder() {
        return ImmutableList.builder();
    }
}
