/*
 * Orders objects by a fixed pair of comparators, using the second only when the first returns 0.
 * equals and hashCode compare the comparator arrays element by element, so instances built from
 * equal comparators in the same order are equal, and toString prints them as
 * "Ordering.compound([...])".
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundComparator extends Ordering implements Serializable {

    public final Comparator[] comparators;


    public CompoundComparator(ItemComparator comparator, ItemComparator comparator1) {
        super(0);
        comparators = (new Comparator[]{
                comparator, comparator1
        });
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        // If the first comparator returns 0 and the second returns -3, the result is -3.
        for (int i = 0; i < comparators.length; i++) {
            int j = comparators[i].compare(obj, obj1);
            if (j != 0) {
                return j;
            }
        }

        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CompoundComparator) {
            CompoundComparator compoundcomparator = (CompoundComparator) obj;
            return Arrays.equals(comparators, compoundcomparator.comparators);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(comparators);
    }

    @Override
    public final String toString() {
        return (new StringBuilder()).append("Ordering.compound(").append(Arrays.toString(comparators)).append(")").toString();
    }
}
