/*
 * An int range under the name some callers use: the same values as IntProgression, which it extends so
 * that one range object fits every range name (see IntProgression).
 */
package unnamed;

public class IntRange extends IntProgression {
    /** The first value and the last one, as Kotlin's IntRange names them. */
    public final int start;
    public final int end;

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
        this.start = first;
        this.end = last;
    }
}
