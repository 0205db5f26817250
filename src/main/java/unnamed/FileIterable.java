/*
 * A lazily produced sequence of values (Kotlin's Sequence): each call of iterator walks it anew.
 */
package unnamed;

import java.util.Iterator;

public interface FileIterable {
    Iterator iterator();
}
