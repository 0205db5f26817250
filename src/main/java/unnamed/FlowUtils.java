/*
 * Small helpers over FileIterable sequences: one builds a sequence from a nullable start value,
 * one limits a sequence to its first elements, and one collects a sequence into a List. The empty
 * and single-element cases get shared, lighter results instead of new collections.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class FlowUtils extends ChannelHelper {
    /**
     * A null value gives the shared empty iterable; otherwise the value and the transform are
     * wrapped in a FileTreeIterable.
     */
    public static FileIterable flowOfNullable(Object value, ObjectTransformer transform) {
        if (value == null) {
            return EmptyIterable.INSTANCE;
        }
        return new FileTreeIterable(new TaskRunner2(value, (byte) 23), transform, (byte) 1);
    }

    /**
     * A count of 0 gives the empty iterable, and a TakeableIterable handles its own limit. A
     * negative count logs an error and returns null.
     */
    public static FileIterable take(FileIterable iterable, int count) {
        if (count >= 0) {
            if (count == 0) {
                return EmptyIterable.INSTANCE;
            }
            if (iterable instanceof TakeableIterable) {
                return ((TakeableIterable) iterable).take(count);
            }
            return new TakeIterable(iterable, count);
        }
        Logger2.error(Strings.concat("Requested element count ", count, " is less than zero."));
        return null;
    }

    /**
     * The size picks the list kind: no elements gives EmptyList, one gives a singleton, and two or
     * more are copied into an ArrayList in order.
     */
    public static List toList(FileIterable iterable) {
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object primero = iterator.next();
        if (!iterator.hasNext()) {
            return MathUtils.singletonList(primero);
        }
        ArrayList lista = new ArrayList();
        lista.add(primero);
        while (iterator.hasNext()) {
            lista.add(iterator.next());
        }
        return lista;
    }
}
