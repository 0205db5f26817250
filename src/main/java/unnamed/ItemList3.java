/*
 * A read-only list whose iterator is an ItemListIterator.
 */
package unnamed;

import java.util.AbstractList;

public abstract class ItemList3 extends AbstractList implements RemovableMarker {
}
