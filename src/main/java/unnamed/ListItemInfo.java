/*
 * The problem stored for a list ("problema:" preference): why it failed (status, also read as
 * kind), when it was noted, the detail text and an extra text (empty when none).
 */
package unnamed;

public final class ListItemInfo {
    public final ListState status;
    public final ListState kind;
    public final long time;
    public final String detail;
    public final String extra;

    public ListItemInfo(ListState status, long time, String detail, String extra) {
        this.status = status;
        this.kind = status;
        this.time = time;
        this.detail = detail;
        this.extra = extra;
    }
}
