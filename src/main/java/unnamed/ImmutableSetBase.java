/*
 * An immutable set that hands iteration to its list form (Guava's indexed ImmutableSet).
 */
package unnamed;

public abstract class ImmutableSetBase extends ImmutableSet {

    /** The list that holds the set's elements in order. */
    public ImmutableList delegateList() {
        return asList();
    }

    public AbstractIterator listIterator2() {
        return delegateList().listIterator(0);
    }
}
