/*
 * The seal derived from the device's identity (DeviceIdentity.computeSeal): six bytes written as
 * a locally administered MAC-style address, and a six-digit code.
 */
package unnamed;

public final class Seal {
    public final String mac;
    public final String code;

    public Seal(String mac, String code) {
        this.mac = mac;
        this.code = code;
    }
}
