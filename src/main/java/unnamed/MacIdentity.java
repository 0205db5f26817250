/*
 * A licence identity tied to the device's MAC address, for services that sell by MAC.
 */
package unnamed;

public final class MacIdentity extends LicenseIdentity {
    public final String mac;

    public MacIdentity(String code, String label, String mac) {
        super(code, label);
        this.mac = mac;
    }
}
