/*
 * Kotlin's int progression: the ints from first toward last by step, last inclusive. The app's
 * range names (IntRange, IntRange2, IntSpan, IndexRange, NumberRange, IntRange3) are one chain of
 * subclasses of this class, so a range built by any helper fits whichever name its caller uses.
 */
package unnamed;

import java.util.Iterator;

public class IntProgression implements Iterable {
    public final int first;
    /** The last value actually reached from first by step (not past the given end). */
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
    }

    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : (int) (end - Math.floorMod((long) end - start, (long) step));
        }
        return start <= end ? end : (int) (end + Math.floorMod((long) start - end, (long) -step));
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    public boolean contains(int value) {
        if (isEmpty()) {
            return false;
        }
        boolean inside = step > 0 ? value >= first && value <= last : value <= first && value >= last;
        return inside && Math.floorMod((long) value - first, (long) Math.abs(step)) == 0;
    }

    @Override
    public Iterator iterator() {
        return new IntRangeIterator(first, last, step);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntProgression)) {
            return false;
        }
        IntProgression that = (IntProgression) other;
        return isEmpty() && that.isEmpty() || first == that.first && last == that.last && step == that.step;
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : 31 * (31 * first + last) + step;
    }

    @Override
    public String toString() {
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + -step;
    }
}
