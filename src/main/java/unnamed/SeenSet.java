/*
 * The ids a load has already met (series whose first episode was filed, records already read).
 */
package unnamed;

import java.util.HashSet;

public final class SeenSet extends HashSet<Long> {
}
