/*
 * A map's entries kept in one array, key and value alternating (Guava's array-backed
 * ImmutableMap); MapEntryList reads them as a list.
 */
package unnamed;

public final class ArrayBackedMap {
    public final Object[] keysAndValues;
    public final int entryCount;

    public ArrayBackedMap(Object[] keysAndValues, int entryCount) {
        this.keysAndValues = keysAndValues;
        this.entryCount = entryCount;
    }
}
