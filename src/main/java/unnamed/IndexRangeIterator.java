/*
 * An int iterator under the name some callers cast to: it extends IntSpanIterator so that the one
 * iterator a range gives (IntRangeIterator) fits every iterator name (see IntIterator).
 */
package unnamed;

public abstract class IndexRangeIterator extends IntSpanIterator {
}
