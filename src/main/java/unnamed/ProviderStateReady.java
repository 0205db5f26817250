/*
 * The provider is ready to renew.
 */
package unnamed;

public final class ProviderStateReady extends ProviderState {
    public static final ProviderStateReady INSTANCE = new ProviderStateReady();

    private ProviderStateReady() {
        super(null);
    }
}
