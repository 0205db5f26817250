/*
 * The first count elements of an iterable, read through ReadOnlyIterator.
 */
package unnamed;

public final class CountedCollection {
    public final Iterable source;
    public final int count;

    public CountedCollection(Iterable source, int count) {
        this.source = source;
        this.count = count;
    }
}
