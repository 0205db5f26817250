/*
 * Reserves a fixed horizontal gap in text: getSize always reports the configured width and draw
 * paints nothing. code only changes how line metrics are reported. Code 0 lets the paint fill fm
 * completely. Any other code copies only ascent, descent, top and bottom, and leaves fm's leading
 * unchanged.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** Span de reemplazo de ancho fijo. */
public final class FixedWidthSpan extends ReplacementSpan {

    public final byte code;

    public final int width;

    public FixedWidthSpan(int ancho, byte direccion) {
        this.code = direccion;
        this.width = ancho;
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end,
                             Paint.FontMetricsInt fm) {
        byte caracter = this.code;
        int width = this.width;
        // Throws NullPointerException if paint is null.
        paint.getClass();

        switch (caracter) {
            case 0:
                // fm is null when the caller only needs the width, so metrics are filled only when
                // it is provided.
                if (fm != null) {
                    paint.getFontMetricsInt(fm);
                }
                return width;
            default:
                if (fm != null) {
                    Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                    fm.ascent = metrics.ascent;
                    fm.descent = metrics.descent;
                    fm.top = metrics.top;
                    fm.bottom = metrics.bottom;
                }
                return width;
        }
    }

    /** No dibuja nada: reserva un hueco invisible del ancho indicado. */
    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                           int top, int y, int bottom, Paint paint) {
        byte caracter = this.code;
        canvas.getClass();
        paint.getClass();
    }
}
