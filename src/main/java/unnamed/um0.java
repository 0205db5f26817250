/*
 * An int range under the name some callers use: the same values as IntProgression, which it extends so
 * that one range object fits every range name (see IntProgression).
 */
package unnamed;

public class um0 extends IntProgression {
    public um0(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
