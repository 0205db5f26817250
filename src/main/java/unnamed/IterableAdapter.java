/*
 * Base of the app's read-only lists (Kotlin's AbstractList), reached through get(int) and the
 * other List reads; AbstractReadOnlyList extends it.
 */
package unnamed;

import java.util.AbstractList;

public abstract class IterableAdapter extends AbstractList {
}
