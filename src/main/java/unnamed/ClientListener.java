/*
 * Hears the steps of HTTP calls (connecting, sending, receiving); every step does nothing unless
 * a subclass says otherwise. The served okhttp3 client reports the steps.
 */
package unnamed;

public abstract class ClientListener extends okhttp3.EventListener {
}
