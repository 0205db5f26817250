/*
 * Who the device is to the service, as the activation screen shows it: its licence identity
 * (LicenseIdentity, MacIdentity) or a panel's MAC and key (MacKeyPair).
 */
package unnamed;

public interface NetworkType {
}
