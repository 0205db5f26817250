/*
 * The pairing server waits for the phone to send a list.
 */
package unnamed;

public final class IdleState extends PairingState {
    public static final IdleState INSTANCE = new IdleState();

    private IdleState() {
    }

    @Override
    public final String toString() {
        return "Esperando";
    }
}
