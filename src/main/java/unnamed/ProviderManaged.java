/*
 * The provider renews the licence itself; nothing is asked of the person.
 */
package unnamed;

public final class ProviderManaged extends RenewalInfo {
    public static final ProviderManaged INSTANCE = new ProviderManaged();

    private ProviderManaged() {
        super(null);
    }
}
