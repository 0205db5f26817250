/*
 * The map capacity for a number of entries under the name some callers use.
 */
package unnamed;

public final class KotlinMaps {
    private KotlinMaps() {
    }

    public static int mapCapacity(int expectedSize) {
        return MapUtils.mapCapacity(expectedSize);
    }
}
