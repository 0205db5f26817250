/*
 * A panel account's pause ended (PanelThrottle.finishProbe): the account, the panel's host and
 * port, and whether the account came back (recovered) or the panel now refuses it for good.
 */
package unnamed;

public final class AccountPausedEvent {
    public final String account;
    public final String hostPort;
    public final boolean recovered;

    public AccountPausedEvent(String account, String hostPort, boolean recovered) {
        this.account = account;
        this.hostPort = hostPort;
        this.recovered = recovered;
    }
}
