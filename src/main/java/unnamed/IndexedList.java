/*
 * A list read by index, as IndexedListIterator reads it.
 */
package unnamed;

public interface IndexedList {
    Object get(int index);

    int size();
}
