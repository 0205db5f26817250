/*
 * Told once an AudioTrack released on another thread is gone.
 */
package unnamed;

public interface ReleaseListener {
    void onReleased();
}
