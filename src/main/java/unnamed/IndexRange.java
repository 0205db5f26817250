/*
 * An int range under the name some callers use: the same values as IntSpan, which it extends so
 * that one range object fits every range name (see IntProgression).
 */
package unnamed;

public class IndexRange extends IntSpan {
    public IndexRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
