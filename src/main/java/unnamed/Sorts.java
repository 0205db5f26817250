/*
 * Sorting a list in place.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Sorts {
    private Sorts() {
    }

    public static void sortWith(Comparator comparator, List list) {
        sort(comparator, list);
    }

    private static void sort(Comparator comparator, List list) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}
