/*
 * An int range under the name some callers use: the same values as NumberRange, which it extends so
 * that one range object fits every range name (see IntProgression).
 */
package unnamed;

public final class IntRange3 extends NumberRange {
    public IntRange3(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
