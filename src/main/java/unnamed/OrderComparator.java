/*
 * Comparators chosen by kind. Kind 9 orders the licence server's retry windows by their start.
 */
package unnamed;

import java.util.Comparator;

public final class OrderComparator implements Comparator {
    public final byte kind;

    public OrderComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 9:
                return Long.compare(((RetryWindow) a).from, ((RetryWindow) b).from);
            default:
                throw new IllegalStateException("OrderComparator kind " + kind);
        }
    }
}
