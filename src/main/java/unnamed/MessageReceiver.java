/*
 * Receives a message delivered later by code, with its payload.
 */
package unnamed;

public interface MessageReceiver {
    void onMessage(byte code, Object payload);
}
