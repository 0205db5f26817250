/*
 * Text view that, when its height is not fixed, makes sure every line it shows fits, up to the
 * line limit. It sizes this from font spacing times the line count.
 */
package app.nucleo.ui;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.Assertions;

public class TextoRenglones extends TextView {
    public TextoRenglones(Context context) {
        this(context, null);
    }

    public TextoRenglones(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Layout layout = getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            int maxLines = getMaxLines();
            lineCount = 1 <= maxLines && maxLines < lineCount ? getMaxLines() : layout.getLineCount();
            // This applies only to two or more lines and a height mode other than EXACTLY. With
            // paddings 8 + 8, font spacing 20, extra spacing 4 and three lines, the height is 16 +
            // 3 × 24 = 88. It is kept only if above the base height, then fitted to the spec.
            if (lineCount >= 2 && MeasureSpec.getMode(i2) != 1073741824) {
                int fontMetricsInt = getPaint().getFontMetricsInt(null) + Assertions.roundToInt(getLineSpacingExtra());
                i = (((getCompoundPaddingBottom() + getCompoundPaddingTop()) + (lineCount * fontMetricsInt)) - 1) + 1;
                if (i > getMeasuredHeight()) {
                    setMeasuredDimension(getMeasuredWidth(), View.resolveSize(i, i2));
                }
            }
        }
    }
}
