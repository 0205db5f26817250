/*
 * The state of the phone pairing server of the add-list screen, which the phone page polls:
 * waiting for a list (IdleState), testing the list it sent (BusyState), done (DoneState) or
 * failed (FailureInfo).
 */
package unnamed;

public abstract class PairingState {
    public PairingState() {
    }
}
