/*
 * Orders strings by their natural order; TLS versions are compared with it.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrder implements Comparator {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public int compare(Object a, Object b) {
        return ((Comparable) a).compareTo(b);
    }
}
