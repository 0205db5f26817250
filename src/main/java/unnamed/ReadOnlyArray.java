/*
 * An enum's values as a read-only list, under the name some callers use (see EnumEntries).
 */
package unnamed;

public final class ReadOnlyArray extends EnumEntries {
    public ReadOnlyArray(Object[] values) {
        super(values);
    }
}
