/*
 * Fits a loading placeholder layout to the list it stands in for: style is how many placeholder
 * rows the list has room for, so rows past that count are hidden and the rest are shown.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class LayoutStyler {
    private LayoutStyler() {
    }

    public static void apply(ViewGroup layout, int style) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setVisibility(i < style ? View.VISIBLE : View.GONE);
        }
    }
}
