/*
 * The map capacity for a number of entries under the name some callers use.
 */
package unnamed;

public final class MapSizes {
    private MapSizes() {
    }

    public static int capacityFor(int expectedSize) {
        return MapUtils.mapCapacity(expectedSize);
    }
}
