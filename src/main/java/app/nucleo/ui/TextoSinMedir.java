/*
 * Text view that can change its typeface without a full layout pass. applyTypeface sets
 * ignoreLayoutRequests around setTypeface, so the overridden requestLayout drops the requests that
 * call makes. It then compares font metrics captured before and after, and asks for layout only if
 * they differ. oldFontMetrics and newFontMetrics are reused buffers for that comparison.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextoSinMedir extends TextView {
    public final Paint.FontMetricsInt oldFontMetrics = new Paint.FontMetricsInt();
    public final Paint.FontMetricsInt newFontMetrics = new Paint.FontMetricsInt();
    public boolean ignoreLayoutRequests;

    public TextoSinMedir(Context context) {
        super(context);
    }

    public TextoSinMedir(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // With a fixed width, the typeface is swapped without a layout pass unless the font metrics change.
    public final void applyTypeface(Typeface typeface) {
        // The call is still made for the same typeface when the paint has fake bold or a skew set.
        if (getTypeface() != typeface || getPaint().isFakeBoldText() || getPaint().getTextSkewX() != 0.0f) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            Integer valueOf = layoutParams != null ? Integer.valueOf(layoutParams.width) : null;
            // This path is used only when the width is not WRAP_CONTENT, because a wrapping width
            // depends on the glyphs. Without layout params, the plain call is made.
            if (valueOf != null && valueOf.intValue() != -2) {
                getPaint().getFontMetricsInt(this.oldFontMetrics);
                this.ignoreLayoutRequests = true;
                try {
                    setTypeface(typeface, 0);
                } finally {
                    // The flag is cleared even if setTypeface throws, so later requests are not
                    // lost.
                    this.ignoreLayoutRequests = false;
                }
                getPaint().getFontMetricsInt(this.newFontMetrics);
                // Top and bottom only matter when font padding is included. Otherwise the height
                // is unchanged, and invalidate alone redraws the new glyphs.
                if (this.oldFontMetrics.ascent != this.newFontMetrics.ascent || this.oldFontMetrics.descent != this.newFontMetrics.descent || this.oldFontMetrics.leading != this.newFontMetrics.leading || (getIncludeFontPadding() && (this.oldFontMetrics.top != this.newFontMetrics.top || this.oldFontMetrics.bottom != this.newFontMetrics.bottom))) {
                    super.requestLayout();
                }
                invalidate();
            } else {
                setTypeface(typeface, 0);
            }
        }
    }

    @Override
    public final void requestLayout() {
        if (!this.ignoreLayoutRequests) {
            super.requestLayout();
        }
    }
}
