/*
 * Starts a builder of an immutable list.
 */
package unnamed;

public final class ListBuilders {
    private ListBuilders() {
    }

    public static FixedArrayBuilder builder() {
        return ImmutableList.builder();
    }
}
