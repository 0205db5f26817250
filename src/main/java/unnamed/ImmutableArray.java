/*
 * An immutable list under the name some callers use, which also gives its size as length; the
 * concrete list (ReadableBuffer) extends it.
 */
package unnamed;

public abstract class ImmutableArray extends BuiltList {
    public final int length;

    protected ImmutableArray(int length) {
        this.length = length;
    }
}
