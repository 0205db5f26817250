/*
 * An int range under the name some callers use: the same values as IndexRange, which it extends so
 * that one range object fits every range name (see IntProgression).
 */
package unnamed;

public class NumberRange extends IndexRange {
    public NumberRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
