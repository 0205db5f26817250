/*
 * Places a view relative to another one (LayoutChangeListener2).
 */
package unnamed;

import android.view.View;

public final class LayoutUtils {
    private LayoutUtils() {}

    /**
     * Moves target so that it sits below anchor, offset by (dx, dy), at the fraction ratio of the
     * anchor's width (0 left edges aligned, 0.5 centred, 1 right edges aligned). last keeps the
     * last position set, so an unchanged layout moves nothing.
     */
    public static void alignToAnchor(View anchor, View target, float ratio, Holder last, int dx, int dy) {
        int[] a = new int[2];
        int[] t = new int[2];
        anchor.getLocationInWindow(a);
        target.getLocationInWindow(t);
        float x = target.getTranslationX() + a[0] - t[0] + (anchor.getWidth() - target.getWidth()) * ratio + dx;
        float y = target.getTranslationY() + a[1] + anchor.getHeight() - t[1] + dy;
        float[] pos = {x, y};
        if (last.value instanceof float[] && java.util.Arrays.equals((float[]) last.value, pos)) {
            return;
        }
        last.value = pos;
        target.setTranslationX(x);
        target.setTranslationY(y);
    }
}
