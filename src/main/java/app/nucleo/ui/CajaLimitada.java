/*
 * A FrameLayout that caps its own size. Width is forced to the smaller of the offered width and
 * anchoMaximo dp, and height is limited to the smaller of the offered height and a fraction of the
 * screen height. The setters change the caps for the next measure.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DimensionUtils;

public final class CajaLimitada extends FrameLayout {
    /** Ancho máximo en dp. */
    public int anchoMaximo = 600;

    /**
     * Fracción del alto de pantalla. Por defecto 0.80.
     */
    public float altoMaximo = 0.8F;

    public CajaLimitada(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final float getAltoMaximo() {
        return altoMaximo;
    }

    public final int getAnchoMaximo() {
        return anchoMaximo;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Example: density 2 with anchoMaximo 600 gives a 1200-px cap, so a parent offering 1920
        // px gets exactly 1200 and one offering 900 gets 900. On a 1080-px-high screen with
        // altoMaximo 0.8, height is capped at 864.
        int ancho = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), DimensionUtils.roundToInt(anchoMaximo * density));
        int alto = Math.min(View.MeasureSpec.getSize(heightMeasureSpec), DimensionUtils.roundToInt(getResources().getDisplayMetrics().heightPixels * altoMaximo));
        // Ancho exacto; el alto queda como tope.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(ancho, 1073741824),
                View.MeasureSpec.makeMeasureSpec(alto, Integer.MIN_VALUE));
    }

    public final void setAltoMaximo(float altoMaximo) {
        this.altoMaximo = altoMaximo;
    }

    public final void setAnchoMaximo(int anchoMaximo) {
        this.anchoMaximo = anchoMaximo;
    }

    public CajaLimitada(Context context) {
        this(context, null);
    }
}
