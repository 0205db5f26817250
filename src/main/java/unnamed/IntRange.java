/*
 * An int range under the name some callers use: the same values as IntProgression, which it extends so
 * that one range object fits every range name (see IntProgression).
 */
package unnamed;

public class IntRange extends IntProgression {
    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
