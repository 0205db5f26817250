/*
 * What a playlist panel said about the account: its status kind, the expiry date as the panel
 * wrote it, and the days left (negative once expired), each null when not given.
 */
package unnamed;

public final class StatusInfo {
    public final StatusKind kind;
    public final String dateText;
    public final Integer days;

    public StatusInfo(StatusKind kind, String dateText, Integer days) {
        this.kind = kind;
        this.dateText = dateText;
        this.days = days;
    }

    @Override
    public final String toString() {
        return "StatusInfo(kind=" + this.kind + ", dateText=" + this.dateText + ", days=" + this.days + ")";
    }
}
