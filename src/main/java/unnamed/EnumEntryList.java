/*
 * An enum's values as a read-only list, under the name some callers use (see EnumEntries).
 */
package unnamed;

public final class EnumEntryList extends EnumEntries {
    public EnumEntryList(Object[] values) {
        super(values);
    }
}
