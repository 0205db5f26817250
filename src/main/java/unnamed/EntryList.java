/*
 * An enum's constants as a read-only list, in declaration order (the entries of SubtitleStyle,
 * SubtitleSize, ImageFit, ContentType and the sort orders).
 */
package unnamed;

public final class EntryList extends EnumEntries {
    public EntryList(Object[] values) {
        super(values);
    }
}
