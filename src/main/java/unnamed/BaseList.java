/*
 * A list read by index whose subclasses give get and size (Kotlin's AbstractList as some lists
 * extend it).
 */
package unnamed;

import java.util.AbstractList;

public abstract class BaseList extends AbstractList implements RemovableMarker {

    protected BaseList(int unused) {
    }
}
