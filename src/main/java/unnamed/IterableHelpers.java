/*
 * Iterable size hints under the names some callers use.
 */
package unnamed;

public final class IterableHelpers {
    private IterableHelpers() {
    }

    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionUtils.sizeOrDefault(iterable, defaultSize);
    }

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionUtils.sizeOrDefault(iterable, defaultSize);
    }
}
