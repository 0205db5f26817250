/*
 * Comparators shared by several callers: DESCENDING orders comparable values from the largest.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;

public final class Comparators {
    private Comparators() {
    }

    public static final Comparator DESCENDING = Collections.reverseOrder();
}
