/*
 * The licence as the settings page shows it: its status ("activa", "prueba", "vencida",
 * "suspendida"...), plan, end date, trial end, how it is renewed, the device's identity, whether
 * the last check could not reach the server, whether the device date is wrong, and when the
 * server last answered.
 */
package unnamed;

public final class LicenseState {
    public final String status;
    public final String plan;
    public final String expires;
    public final Long trialEnd;
    public final RenewalInfo renewal;
    public final LicenseIdentity identity;
    public final boolean offline;
    public final boolean clockWrong;
    public final Long lastSync;

    public LicenseState(String status, String plan, String expires, Long trialEnd, RenewalInfo renewal,
                        LicenseIdentity identity, boolean offline, boolean clockWrong, Long lastSync) {
        this.status = status;
        this.plan = plan;
        this.expires = expires;
        this.trialEnd = trialEnd;
        this.renewal = renewal;
        this.identity = identity;
        this.offline = offline;
        this.clockWrong = clockWrong;
        this.lastSync = lastSync;
    }
}
