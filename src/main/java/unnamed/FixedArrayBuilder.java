/*
 * Turns the builder's array into a FixedList of its current size.
 */
package unnamed;

public final class FixedArrayBuilder extends ArrayBuilder {

public FixedArrayBuilder(int len) {
    super(len);
}

    public final FixedList build() {
        // Marks the builder as used before the array is handed over.
        built = true;
        return ListFactory.fromArray(size, array);
    }

}
