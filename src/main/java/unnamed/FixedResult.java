/*
 * A chained comparison that is already decided: every further step keeps this result, and
 * getValue gives it (-1 or 1).
 */
package unnamed;

import java.util.Comparator;

public final class FixedResult extends ComparisonResult {
    public final int result;

    public FixedResult(int result) {
        this.result = result;
    }

    @Override
    public int getValue() {
        return result;
    }

    @Override
    public ComparisonResult compareInts(int b1, int b2) {
        return this;
    }

    @Override
    public ComparisonResult compareBooleans(boolean b1, boolean b2) {
        return this;
    }

    @Override
    public ComparisonResult compareBooleansReversed(boolean b, boolean b1) {
        return this;
    }

    @Override
    public ComparisonResult compareWith(Object thisRef, Object thatRef, Comparator comparator) {
        return this;
    }
}
