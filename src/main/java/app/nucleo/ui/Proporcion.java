/*
 * A frame that keeps the 16:9 proportion of a video from its width, less the pixels that
 * setMenos takes off its height (the preview column hands over part of the video's height when
 * the guide below it would not fit).
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class Proporcion extends FrameLayout {
    /** Pixels taken off the 16:9 height. */
    public int menos;

    public Proporcion(Context context) {
        this(context, null);
    }

    public Proporcion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setMenos(int menos) {
        if (this.menos != menos) {
            this.menos = menos;
            requestLayout();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.max(0, width * 9 / 16 - this.menos);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
