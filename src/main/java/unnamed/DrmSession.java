/*
 * A session that holds the keys of protected content: its state (1: failed, 3: opened, 4: opened
 * with keys) and, once it failed, its error. The app's streams are clear, so no session is opened.
 */
package unnamed;

public interface DrmSession {
    int getState();

    DrmSessionError getError();

    default void release(Object eventDispatcher) {
    }
}
