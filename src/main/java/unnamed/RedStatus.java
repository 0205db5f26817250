/*
 * What Android says of the network in use, for InternetStatus.checkConnection: whether there is one
 * with internet (connected), whether it sits behind a sign-in portal (xenoDown: the service cannot be
 * reached through it) and whether Android found it reaching internet (blocked: then a failed request
 * to the service blames the service, not the network).
 */
package unnamed;

public final class RedStatus {
    public final boolean connected;
    public final boolean xenoDown;
    public final boolean blocked;

    public RedStatus(boolean connected, boolean xenoDown, boolean blocked) {
        this.connected = connected;
        this.xenoDown = xenoDown;
        this.blocked = blocked;
    }
}
