/*
 * How a licence is renewed, as the service's "renovar" block says: through the person's provider
 * (ProviderRenewal, ProviderManaged) or here, where the provider's own state shows whether it is
 * ready, needs the device's data or failed (ProviderState and its kinds).
 */
package unnamed;

import org.json.JSONObject;

public abstract class RenewalInfo {
    /** The "renovar" block this came from; null for the fixed kinds. */
    public final JSONObject raw;

    protected RenewalInfo(JSONObject raw) {
        this.raw = raw;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || other.getClass() != getClass()) return false;
        JSONObject o = ((RenewalInfo) other).raw;
        return raw == null ? o == null : o != null && raw.toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + (raw == null ? 0 : raw.toString().hashCode());
    }
}
