/*
 * Turns the builder's array into a FixedList of its current size.
 */
package unnamed;

public final class FixedArrayBuilder extends ListBuilder {

public FixedArrayBuilder(int len) {
    super(len);
}

    public final ReadableBuffer build() {
        // Marks the builder as used before the array is handed over.
        exact = true;
        return ListFactory.fromArray(size, elements);
    }

}
