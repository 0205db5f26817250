/*
 * How wide the channel panel's placeholder rows draw the programme lines, one factor per row in
 * turn, so the rows do not all look alike.
 */
package unnamed;

public abstract class OverlayFactors {
    public static final float[] widths = {1.0f, 0.8f, 0.9f, 0.65f};
}
