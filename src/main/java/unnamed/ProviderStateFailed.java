/*
 * The provider could not renew.
 */
package unnamed;

import org.json.JSONObject;

public class ProviderStateFailed extends ProviderState {
    public ProviderStateFailed(JSONObject raw) {
        super(raw);
    }
}
