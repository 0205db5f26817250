/*
 * Applies window insets to a view as margins, never letting a side fall below its configured
 * minimum.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements WindowInsetsListener {
    public final int minStart;
    public final int minTop;
    public final int minEnd;
    public final int minBottom;

    public PaddingInsetsListener(int i, int i2, int i3, int i4) {
        this.minStart = i;
        this.minTop = i2;
        this.minEnd = i3;
        this.minBottom = i4;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        view.getClass();
        Insets f = windowInsetsCompat.getInsets(647);
        f.getClass();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view must already have layout params, and they must be MarginLayoutParams, or the
        // cast fails.
        layoutParams.getClass();
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // Each side takes the larger of its minimum and the matching inset field. For example,
        // minTop 16 with an inset of 24 gives 24, and an inset of 0 gives 16.
        int max = Math.max(this.minStart, f.left);
        int max2 = Math.max(this.minTop, f.top);
        int max3 = Math.max(this.minEnd, f.right);
        int max4 = Math.max(this.minBottom, f.bottom);
        // When the margins already match, the call returns early so that setLayoutParams, which
        // requests a new layout, is not triggered again.
        if (marginParams.getMarginStart() == max && marginParams.topMargin == max2 && marginParams.getMarginEnd() == max3 && marginParams.bottomMargin == max4) {
            return windowInsetsCompat;
        }
        marginParams.setMarginStart(max);
        marginParams.topMargin = max2;
        marginParams.setMarginEnd(max3);
        marginParams.bottomMargin = max4;
        view.setLayoutParams(marginParams);
        // The insets are returned unconsumed, so views further down still receive them.
        return windowInsetsCompat;
    }
}
