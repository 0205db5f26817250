/*
 * An int range under the name some callers use: the same values as IntRange2, which it extends so
 * that one range object fits every range name (see IntProgression).
 */
package unnamed;

public class IntSpan extends IntRange2 {
    public IntSpan(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
