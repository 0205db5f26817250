/*
 * Static helpers for bulk collection work. One copies any Iterable into a collection. The other
 * removes in place every ArrayList element a predicate accepts. The size helpers give a capacity hint.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;

public abstract class CollectionUtils2 extends CollectionBase {

    /** The iterable's size when it is a collection, else defaultSize (a capacity hint). */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionUtils.sizeOrDefault(iterable, defaultSize);
    }

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionUtils.sizeOrDefault(iterable, defaultSize);
    }

    public static int sizeHint(Iterable iterable, int defaultSize) {
        return CollectionUtils.sizeOrDefault(iterable, defaultSize);
    }

    public static void addAllTo(Iterable<?> iterable, AbstractCollection abstractCollection) {
        // These getClass calls act as null checks, so a null argument throws before anything is
        // added.
        abstractCollection.getClass();
        iterable.getClass();
        // Collections are added in one addAll call; other iterables are walked one element at a
        // time.
        if (iterable instanceof Collection) {
            abstractCollection.addAll((Collection) iterable);
            return;
        }
        for (Object obj : iterable) {
            abstractCollection.add(obj);
        }
    }

    /**
     * Elements for which predicate returns true are dropped. Survivors are copied forward to write
     * index i3, keeping their order, and the tail is then cut. Example: for [a,b,c,d] dropping b,
     * a, c and d land at 0..2 and index 3 is removed.
     */
    public static void filterInPlace(ArrayList arrayList, ObjectTransformer predicate) {
        int size = arrayList.size() - 1;
        int i = 0;
        if (size >= 0) {
            int i2 = 0;
            int i3 = 0;
            while (true) {
                Object obj = arrayList.get(i2);
                if (!((Boolean) predicate.apply2(obj)).booleanValue()) {
                    if (i3 != i2) {
                        arrayList.set(i3, obj);
                    }
                    i3++;
                }
                if (i2 == size) {
                    break;
                }
                i2++;
            }
            i = i3;
        }
        // Removal runs from the last index down, so no element after the removed one has to shift.
        if (i < arrayList.size()) {
            int size2 = arrayList.size() - 1;
            if (i <= size2) {
                while (true) {
                    arrayList.remove(size2);
                    if (size2 == i) {
                        return;
                    } else {
                        size2--;
                    }
                }
            }
        }
    }
}
