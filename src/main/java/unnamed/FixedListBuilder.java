/*
 * Builder of an immutable list: elements are added in order and build freezes them.
 */
package unnamed;

public abstract class FixedListBuilder extends ArrayBuilder {
    protected FixedListBuilder(int capacity) {
        super(capacity);
    }

    public abstract ReadableBuffer build();
}
