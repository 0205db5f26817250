/*
 * An int range under the name some callers use: the same values as IntRange, which it extends so
 * that one range object fits every range name (see IntProgression).
 */
package unnamed;

public class IntRange2 extends IntRange {
    public IntRange2(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
