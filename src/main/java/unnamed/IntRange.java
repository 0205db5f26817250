/*
 * An int range under the name some callers use: the same values as um0, which it extends so
 * that one range object fits every range name (see IntProgression).
 */
package unnamed;

public class IntRange extends um0 {
    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
