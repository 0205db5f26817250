/*
 * One catalog item as read to choose among items of the same name: its normalized category,
 * year (0 when unknown), quality, file extension and logo.
 */
package unnamed;

public final class ItemRecord {
    public final String category;
    public final int year;
    public final String quality;
    public final String ext;
    public final String logo;

    public ItemRecord(String category, int year, String quality, String ext, String logo) {
        this.category = category;
        this.year = year;
        this.quality = quality;
        this.ext = ext;
        this.logo = logo;
    }
}
