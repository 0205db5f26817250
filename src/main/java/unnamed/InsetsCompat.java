/*
 * Static helpers that read an Icon's resource id and the four safe insets of a DisplayCutout, each
 * in pixels. getIconResId takes Object and throws ClassCastException if the argument is not an
 * Icon.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.view.DisplayCutout;

public abstract class InsetsCompat {
    public static int getIconResId(Object obj) {
        return ((Icon) obj).getResId();
    }
    public static int getBottomInset(DisplayCutout dc) { return dc.getSafeInsetBottom(); }
    public static int getLeftInset(DisplayCutout dc)   { return dc.getSafeInsetLeft(); }
    public static int getRightInset(DisplayCutout dc)  { return dc.getSafeInsetRight(); }
    public static int getTopInset(DisplayCutout dc)    { return dc.getSafeInsetTop(); }
}
