/*
 * The provider needs the device's code and label to renew.
 */
package unnamed;

public final class ProviderStateNeedsCredentials extends ProviderState {
    public static final ProviderStateNeedsCredentials INSTANCE = new ProviderStateNeedsCredentials();

    private ProviderStateNeedsCredentials() {
        super(null);
    }
}
