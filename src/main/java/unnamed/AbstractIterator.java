/*
 * Base of the list iterators that read their list by index (Guava's AbstractIndexedListIterator);
 * see IndexedListIterator.
 */
package unnamed;

public abstract class AbstractIterator extends UnmodifiableListIterator {
}
