/*
 * Takes messages sent to it through the player (a PlayerMessage): the type says what the payload
 * sets.
 */
package unnamed;

public interface MessageTarget {
    void handleMessage(int type, Object payload);
}
