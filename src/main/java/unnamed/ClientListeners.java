/*
 * The listener that hears nothing.
 */
package unnamed;

public abstract class ClientListeners {
    public static final ClientListener NO_OP = new ClientListener() {
    };
}
