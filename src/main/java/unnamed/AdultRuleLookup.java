/*
 * Orders StreamItems by the adult rule: items for everyone come before adult ones, so a sorted
 * list keeps the content a profile lock hides at its end.
 */
package unnamed;

import java.util.Comparator;

public final class AdultRuleLookup implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return Boolean.compare(((StreamItem) o1).adult, ((StreamItem) o2).adult);
    }
}
