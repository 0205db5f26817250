/*
 * Builder of an immutable list under the name some callers use; FixedArrayBuilder extends it.
 */
package unnamed;

public abstract class ListBuilder extends FixedListBuilder {
    protected ListBuilder(int capacity) {
        super(capacity);
    }
}
