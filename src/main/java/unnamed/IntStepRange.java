/*
 * The ints from first to last (inclusive) by step, as an iterable.
 */
package unnamed;

import java.util.Iterator;

public final class IntStepRange implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntStepRange(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.last = ChannelHelper.alignToStep(first, last, step);
        this.step = step;
    }

    @Override
    public final Iterator iterator() {
        return new IntStepIterator(this.first, this.last, this.step);
    }

    public final boolean isEmpty() {
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }
}
