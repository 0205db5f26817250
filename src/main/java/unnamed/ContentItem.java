/*
 * A catalogue item as the parental rules see it: its id, type, category and adult mark, and the
 * address of its logo when one is known (the QR dialog shows it).
 */
package unnamed;

public final class ContentItem {
    public final long id;
    public final ContentType type;
    public final String category;
    public final boolean adult;
    public String logo;

    public ContentItem(long id, ContentType type, String category, boolean adult) {
        this.id = id;
        this.type = type;
        this.category = category;
        this.adult = adult;
    }
}
