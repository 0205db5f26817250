/*
 * Reads the service's "renovar" block by its "modo": "proveedor" (through the provider),
 * "gestion" (the provider does it), "listo", "datos" and "fallo" (the provider's state here).
 */
package unnamed;

import org.json.JSONObject;

public abstract class RenewalInfoParser {
    public static RenewalInfo fromJsonOrNull(JSONObject json) {
        if (json == null) return null;
        switch (json.optString("modo")) {
            case "proveedor": return new ProviderRenewal(json);
            case "gestion": return ProviderManaged.INSTANCE;
            case "listo": return ProviderStateReady.INSTANCE;
            case "datos": return ProviderStateNeedsCredentials.INSTANCE;
            case "fallo": return new ProviderStateFailed(json);
            default: return new ProviderState(json);
        }
    }
}
