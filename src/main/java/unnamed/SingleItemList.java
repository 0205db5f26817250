/*
 * An immutable list of one element.
 */
package unnamed;

public final class SingleItemList extends ReadableBuffer {
    public SingleItemList(Object element) {
        super(1, new Object[] {element});
    }
}
