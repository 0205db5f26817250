/*
 * The identity the service knows this device by: the code and label it shows to the person.
 */
package unnamed;

import java.util.Objects;

public class LicenseIdentity implements NetworkType {
    public final String code;
    public final String label;

    public LicenseIdentity(String code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || other.getClass() != getClass()) return false;
        LicenseIdentity o = (LicenseIdentity) other;
        return Objects.equals(code, o.code) && Objects.equals(label, o.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), code, label);
    }
}
