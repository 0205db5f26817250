/*
 * Iterator over ints without boxing: nextInt gives the next value. hasNext and hasMore are the
 * fields through which callers test whether a value is still due; the subclasses keep both in
 * step with each value given. The app's iterator names (IntProgressionIterator, IntSpanIterator,
 * IndexRangeIterator, RangeIterator, IndexIterator, IntRangeIterator) are one chain of
 * subclasses of this class.
 */
package unnamed;

import java.util.Iterator;

public abstract class IntIterator implements Iterator {
    public boolean hasNext;
    public boolean hasMore;

    public abstract int nextInt();
}
