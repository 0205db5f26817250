/*
 * Marker interface that adds nothing to BaseCallback.
 */
package unnamed;

public interface PlaybackListener2 extends BaseCallback {
}
