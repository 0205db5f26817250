/*
 * A live channel of the catalogue as the guide and catch-up see it: its id, name and EPG id, how
 * many days back its archive reaches, its catch-up mode and source template (M3U lists) and its
 * own guide shift (tvg-shift), null when it has none.
 */
package unnamed;

public final class GuideEntry {
    public final long id;
    public final long channelId;
    public final String name;
    public final String epgId;
    public final int archiveDays;
    public final int catchupDays;
    public final String catchupFormat;
    public final String catchupSource;
    public final Integer timeShift;

    public GuideEntry(long id, String name, String epgId, int archiveDays, String catchupFormat, String catchupSource, Integer timeShift) {
        this.id = id;
        this.channelId = id;
        this.name = name;
        this.epgId = epgId;
        this.archiveDays = archiveDays;
        this.catchupDays = archiveDays;
        this.catchupFormat = catchupFormat;
        this.catchupSource = catchupSource;
        this.timeShift = timeShift;
    }
}
