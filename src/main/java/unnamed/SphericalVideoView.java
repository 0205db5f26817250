/*
 * A view that shows 360° video: it listens to the frames and the camera motion itself.
 */
package unnamed;

public interface SphericalVideoView {
    FrameListener getVideoFrameMetadataListener();

    SampleListener getCameraMotionListener();
}
