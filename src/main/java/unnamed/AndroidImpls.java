/*
 * Small collection helpers reached under this name: a set with one more element.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AndroidImpls {
    private AndroidImpls() {
    }

    /** A new set with the elements of set and then element. */
    public static Set plusElement(Set set, Object element) {
        LinkedHashSet result = new LinkedHashSet(set);
        result.add(element);
        return result;
    }
}
