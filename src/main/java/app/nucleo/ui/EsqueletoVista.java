/*
 * Fills its whole bounds with one highlight shape as a loading placeholder. The shape's corner
 * radius comes from a styled attribute when present; otherwise a default rounded shape is drawn.
 */
package app.nucleo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AtributosLetrero;
import unnamed.HighlightDrawing;

public final class EsqueletoVista extends View {
    public final float cornerRadius;
    public final RectF bounds;

    @Override
    public final void onDraw(Canvas canvas) {
        float ancho = (float) this.getWidth();
        float alto = (float) this.getHeight();
        this.bounds.set(0.0F, 0.0F, ancho, alto);
        // The constructor stores -1 when the attribute is absent, so only an explicit radius
        // reaches this branch.
        if (this.cornerRadius >= 0.0F) {
            HighlightDrawing.drawHighlight(canvas, this.bounds, this.cornerRadius, 255, (View) this, false);
        } else {
            // No radius given: default shape
            HighlightDrawing.drawPillWithDefaultAlpha(
                    canvas, this.bounds, (View) this, 0, 24);
        }
    }


    @Override
    public final boolean hasOverlappingRendering() {
        return false;
    }

    public EsqueletoVista(Context context) {
        this(context, null);
    }

    public EsqueletoVista(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bounds = new RectF();
        TypedArray atributos = context.obtainStyledAttributes(attrs, AtributosLetrero.estilos);
        // Index 0 of AtributosLetrero.estilos is read as a dimension in pixels.
        this.cornerRadius = atributos.getDimension(0, -1.0F);
        atributos.recycle();
    }
}
