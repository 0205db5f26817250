/*
 * An int iterator under the name some callers cast to: it extends IndexRangeIterator so that the one
 * iterator a range gives (IntRangeIterator) fits every iterator name (see IntIterator).
 */
package unnamed;

public abstract class RangeIterator extends IndexRangeIterator {
}
