/*
 * Text view for an option value whose width is capped. With an unspecified width, the spec passes
 * through unchanged.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public final class ValorOpcion extends TextView {
    public ValorOpcion(Context context) {
        this(context, null);
    }

    public ValorOpcion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Limits the value to at most half of the available width.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY or AT_MOST 600 becomes AT_MOST 300, so short text can be narrower than
        // before.
        super.onMeasure(MeasureSpec.getMode(widthMeasureSpec) != 0 ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2, Integer.MIN_VALUE) : widthMeasureSpec, heightMeasureSpec);
    }

}
