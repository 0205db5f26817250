/*
 * One programme row as read from the guide database, its times already moved to the channel's
 * shift; an end of 0 means the guide gave none.
 */
package unnamed;

public final class ProgramRow {
    public final long startTime;
    public final long endTime;
    public final String title;
    public final String description;
    public final String category;
    public final String icon;

    public ProgramRow(long startTime, long endTime, String title, String description, String category, String icon) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = description;
        this.category = category;
        this.icon = icon;
    }
}
