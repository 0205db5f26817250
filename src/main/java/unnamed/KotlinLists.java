/*
 * List concatenation and sorting under the name some callers use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class KotlinLists {
    private KotlinLists() {
    }

    public static ArrayList plus(Collection collection, Iterable elements) {
        return ListUtils.plus(collection, elements);
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return ListUtils.sortedWith(iterable, comparator);
    }
}
