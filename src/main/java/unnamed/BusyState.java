/*
 * The pairing server received a list and the screen is testing it.
 */
package unnamed;

public final class BusyState extends PairingState {
    public static final BusyState INSTANCE = new BusyState();

    private BusyState() {
    }

    @Override
    public final String toString() {
        return "Probando";
    }
}
