/*
 * Base of a chained comparison. Each compare step maps a sign to a result through
 * SignOrder.fromSign, and less and greater are shared results fixed at -1 and 1.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonResult {
    public static final SignOrder factory;
    public static final FixedResult greater;
    public static final FixedResult less;

    static {
        factory = new SignOrder();
        less = new FixedResult(-1);
        greater = new FixedResult(1);
    }

    /**
     * The base result is 0, meaning the values compared so far are equal.
     */
    public int getValue() {
        return 0;
    }

    public ComparisonResult compareInts(int b1, int b2) {
        return SignOrder.fromSign(Integer.compare(b1, b2));
    }

    public ComparisonResult compareBooleans(boolean b1, boolean b2) {
        return SignOrder.fromSign(Boolean.compare(b1, b2));
    }

    public ComparisonResult compareBooleansReversed(boolean b, boolean b1) {
        // The arguments are swapped, so true orders before false. With b = true and b1 = false the
        // result comes from -1.
        return SignOrder.fromSign(Boolean.compare(b1, b));
    }

    public ComparisonResult compareWith(Object thisRef, Object thatRef, Comparator comparator) {
        return SignOrder.fromSign(comparator.compare(thisRef, thatRef));
    }
}
