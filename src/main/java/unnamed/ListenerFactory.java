/*
 * Hands the same listener to every call of a client: the event listener factory of the direct
 * client. kind says which role the factory plays (24: a fixed listener).
 */
package unnamed;

public final class ListenerFactory implements okhttp3.EventListener.Factory {
    public final ClientListener listener;
    public final byte kind;

    public ListenerFactory(ClientListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public okhttp3.EventListener create(okhttp3.Call call) {
        return listener;
    }
}
