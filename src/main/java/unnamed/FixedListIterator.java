/*
 * A read-only list iterator under the name some callers use: IndexedListIterator extends it.
 */
package unnamed;

public abstract class FixedListIterator extends AbstractIterator {
}
