/*
 * Hears of the DRM sessions of a media source (the app plays no protected streams, so nothing
 * reaches it but a release).
 */
package unnamed;

public interface DrmEventListener {
    default void onDrmSessionReleased(int windowIndex, MediaItemHolder periodId) {
    }
}
