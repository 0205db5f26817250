/*
 * The size hint of an iterable under the name some callers use.
 */
package unnamed;

public final class KotlinIterables {
    private KotlinIterables() {
    }

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionUtils.sizeOrDefault(iterable, defaultSize);
    }
}
