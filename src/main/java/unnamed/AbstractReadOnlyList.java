/*
 * Read-only list whose subclasses give their size through size2 (Kotlin's AbstractList as the app
 * compiled it). Adding or removing throws UnsupportedOperationException.
 */
package unnamed;

public abstract class AbstractReadOnlyList extends IterableAdapter implements RemovableMarker {

    protected AbstractReadOnlyList(int unused) {
    }

    public abstract int size2();

    @Override
    public final int size() {
        return size2();
    }
}
