/*
 * A comparator of two elements, as the compound ordering takes them.
 */
package unnamed;

import java.util.Comparator;

public interface ItemComparator extends Comparator {
}
