/*
 * An immutable list under the name some callers use: it extends FixedList, and the concrete list
 * (ReadableBuffer) extends it, so one list fits every immutable-list name.
 */
package unnamed;

public abstract class FrozenList extends FixedList {

    /** An immutable list of the first size elements of array, which it keeps. */
    public static ReadableBuffer create(int size, Object[] array) {
        return ImmutableList.fromArray(size, array);
    }
}
