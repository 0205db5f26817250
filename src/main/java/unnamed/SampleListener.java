/*
 * Told of the camera motion of a 360° video: each sample's time and rotation, and reset when the
 * motion starts over (after a seek or a new stream).
 */
package unnamed;

public interface SampleListener {
    void onSample(long timeUs, float[] rotation);

    void reset();
}
