/*
 * Renewal here, while the provider's state is not one of the known kinds.
 */
package unnamed;

import org.json.JSONObject;

public class ProviderState extends RenewalInfo {
    public ProviderState(JSONObject raw) {
        super(raw);
    }
}
