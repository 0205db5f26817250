/*
 * The active network is neither Ethernet nor Wi-Fi, or there is none.
 */
package unnamed;

public final class OtherNetwork extends Coroutines {
    public static final OtherNetwork INSTANCE = new OtherNetwork();

    private OtherNetwork() {
    }
}
