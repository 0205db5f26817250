/*
 * Divides each integer edge by 960 into a RectF, keeps the given ratio as factor, and sets ratio
 * to factor times width over height. Example: 0, 0, 960, 540 with 1.0 gives a rect of 1.0 by
 * 0.5625 and a ratio of about 1.78.
 */
package unnamed;

import android.graphics.RectF;

public final class ScaledBounds {

    public final RectF bounds;
    public final float factor;
    public final float ratio;

    public ScaledBounds(
            final int left, final int top, final int right, final int bottom, final float ratio) {
        this.factor = ratio;
        this.bounds =
                new RectF(
                        ((float) left) / 960.0f,
                        ((float) top) / 960.0f,
                        ((float) right) / 960.0f,
                        ((float) bottom) / 960.0f);
        this.ratio = ratio * ((float) (right - left)) / ((float) (bottom - top));
    }
}
