/*
 * Collects non-null elements in the inherited buffer and freezes them into an immutable list.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableListBuilder extends ArrayBuilder {
    public ImmutableListBuilder(int capacity) {
        super(capacity);
    }

    @Override
    public final ArrayBuilder add(Object element) {
        // A null element fails here before it is stored.
        element.getClass();
        appendOne(element);
        return this;
    }

    /**
     * Zero elements give the shared EMPTY list and one gives a SingleItemList. Larger counts go to
     * FrozenList.create, after which size follows the new list and exact is set.
     */
    public final FrozenList build() {
        int cursor = this.size;
        if (cursor != 0) {
            Object[] buffer = this.elements;
            if (cursor != 1) {
                FrozenList arrayList = FrozenList.create(cursor, buffer);
                this.size = arrayList.size();
                this.exact = true;
                return arrayList;
            } else {
                Object sig = buffer[0];
                Objects.requireNonNull(sig);
                return new SingleItemList(sig);
            }
        } else {
            return ArrayFrozenList.EMPTY;
        }
    }
}
