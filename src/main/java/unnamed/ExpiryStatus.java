/*
 * How a panel account stands against its expiry date (ExpiryUtils.resolveStatus): expired, refused
 * by the panel as expired, or not let in for another reason; the days left and the date.
 */
package unnamed;

public final class ExpiryStatus {
    public final PanelStatus status;
    public final Integer daysLeft;
    public final String date;

    public ExpiryStatus(PanelStatus status, Integer daysLeft, String date) {
        this.status = status;
        this.daysLeft = daysLeft;
        this.date = date;
    }
}
