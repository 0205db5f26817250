/*
 * Measures each scroll child at the parent's width less padding and margins, while passing its
 * height as an UNSPECIFIED spec sized to the space that remains.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public final class MeasuringScrollView extends ScrollView {

    public MeasuringScrollView(Context context) {
        super(context);
    }

    public MeasuringScrollView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void measureChildWithMargins(View view, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Child layout params must be MarginLayoutParams, or this cast throws ClassCastException.
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;

        int horizontalPaddingAndMargins = getPaddingLeft() + getPaddingRight() + margins.leftMargin + margins.rightMargin + widthUsed;
        int childSpecForWidth = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, horizontalPaddingAndMargins, margins.width);

        int verticalPaddingAndMargins = getPaddingTop() + getPaddingBottom() + margins.topMargin + margins.bottomMargin + heightUsed;
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec) - verticalPaddingAndMargins;
        // UNSPECIFIED mide a los niños ignorando el límite
        int spec = availableHeight >= 0 ? availableHeight : 0;
        view.measure(childSpecForWidth, View.MeasureSpec.makeMeasureSpec(spec, View.MeasureSpec.UNSPECIFIED));
    }
}
