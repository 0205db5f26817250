/*
 * Renewal through the person's provider, with its block (text, address).
 */
package unnamed;

import org.json.JSONObject;

public final class ProviderRenewal extends RenewalInfo {
    public ProviderRenewal(JSONObject raw) {
        super(raw);
    }
}
