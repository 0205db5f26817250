/*
 * Switches its children between an evenly shared row and a vertical stack depending on the
 * measured width in dp. It rewrites their layout params only when that choice flips, and always
 * measures afterwards.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class ColumnasPistas extends LinearLayout {
    /**
     * Null until the first measure, so the first pass always configures the children.
     */
    public Boolean stacked;
    public final int spacing = (int) (24.0F * getResources().getDisplayMetrics().density);

    public ColumnasPistas(Context context) {
        this(context, null);
    }

    public ColumnasPistas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Por debajo de 400dp de ancho los hijos se apilan en vertical.
        var widthPt = (float) MeasureSpec.getSize(widthMeasureSpec) / getResources().getDisplayMetrics().density;
        // An UNSPECIFIED width never stacks. At density 2, a 700px width is 350dp, so the children
        // stack.
        var isStacked = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && widthPt < 400.0F;
        if (!Boolean.valueOf(isStacked).equals(stacked)) {
            stacked = isStacked;
            int orientation = (isStacked ? 1 : 0);
            // Orientation 1 is LinearLayout.VERTICAL and 0 is HORIZONTAL.
            setOrientation(orientation);
            int childCount = getChildCount();

            for (int index = 0; index < childCount; index++) {
                var params = getChildAt(index).getLayoutParams();
                params.getClass();
                LinearLayout.LayoutParams lp = (LayoutParams) params;
                // Weight 1 with width 0 splits the row evenly; when stacked the width is -1, which
                // is match_parent. The 24dp gap goes at the end (row) or bottom (stack) of every
                // child except the last.
                lp.weight = 1.0F;
                int gap = spacing;

                if (isStacked) {
                    lp.width = -1;
                    lp.setMarginEnd(0);
                    if (index >= getChildCount() - 1) {
                        gap = 0;
                    }
                    lp.bottomMargin = gap;
                } else {
                    lp.width = 0;
                    if (index >= getChildCount() - 1) {
                        gap = 0;
                    }
                    lp.setMarginEnd(gap);
                    lp.bottomMargin = 0;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
