/*
 * List iterator that cannot change its list (Guava's UnmodifiableListIterator).
 */
package unnamed;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator {
}
