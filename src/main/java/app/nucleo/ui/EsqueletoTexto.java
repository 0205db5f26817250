/*
 * Draws placeholder bars for loading text from a list of ElementoTexto entries. Each entry is
 * either placed at its own left/top position or stacked one per row with an optional label bar in
 * front. configure writes every layout field at once and then requests a new layout and a redraw.
 * onMeasure takes the width from maxWidth and the measure spec. The height comes from
 * defaultHeight unless fillHeight is set and the height spec is bounded. onDraw reuses one RectF
 * for every bar it hands to HighlightDrawing.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import unnamed.ElementoTexto;
import unnamed.HighlightDrawing;
import unnamed.SharedEmptyList;

public final class EsqueletoTexto extends View {
    /**
     * Entries are read as ElementoTexto and drawn in list order; an entry's position in the list
     * picks its row.
     */
    public List items = SharedEmptyList.i;
    /**
     * Vertical pitch of the stacked rows in pixels; row i begins at i * rowHeight.
     */
    public int rowHeight;
    public int defaultHeight;
    public float barHeight;
    /**
     * Upper bound on the measured width; the constructor starts it at Integer.MAX_VALUE.
     */
    public int maxWidth;
    public float leftInset;
    public float labelWidth;
    public float topPadding;
    public float bottomPadding;
    public boolean fillHeight;
    /**
     * Shared rectangle overwritten for each bar, so onDraw allocates nothing per bar.
     */
    public final RectF bounds;

    @Override
    public final void onDraw(Canvas canvas) {
        // Half the bar height as the corner radius gives the stacked bars fully rounded ends.
        float alto = this.barHeight / 2.0F;
        int indice = 0;
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            int n = indice + 1;
            ElementoTexto item = (ElementoTexto) iterator.next();
            // A non-negative top places the bar freely; otherwise it is laid out in its row
            if (item.top >= 0.0F) {
                float itemAlto = item.height;
                if (!(itemAlto > 0.0F)) {
                    itemAlto = this.barHeight;
                }
                // Room between item.left and item.rightInset, floored at 1. Example: view 300
                // wide, left 16, rightInset 16 gives 268, so widthFraction 0.5 gives a 134 wide
                // bar.
                float anchoUtil = (float) this.getWidth() - item.left - item.rightInset;
                if (anchoUtil < 1.0F) {
                    anchoUtil = 1.0F;
                }

                float ancho = item.width;
                if (!(ancho > 0.0F)) {
                    ancho = item.widthFraction * anchoUtil;
                }

                // The drawn width is never below barHeight, so a tiny or zero fraction still shows
                // a square-ish bar.
                float minimo = this.barHeight;
                if (!(ancho < minimo)) {
                    minimo = ancho;
                }

                this.bounds.set(item.left, item.top, item.left + minimo, item.top + itemAlto);
                RectF rect = this.bounds;
                float radio = item.cornerRadius;
                // A negative cornerRadius means automatic: half the smaller of height and width,
                // e.g. height 12 and width 134 give 6.
                if (!(radio >= 0.0F)) {
                    radio = Math.min(itemAlto, ancho) / 2.0F;
                }

                HighlightDrawing.drawHighlight(canvas, rect, radio, 255, (View) this, false);
            } else {
                // Example: rowHeight 40, top and bottom padding 4, barHeight 12, third entry
                // (indice 2): (40-4-4-12)/2 + (2*40+4) = 94.
                int rowHeight = this.rowHeight;
                float topPadding = this.topPadding;
                // Bar vertically centered inside the row's padded area
                float centrada = ((float) rowHeight - topPadding - this.bottomPadding - this.barHeight) / 2.0F
                        + (indice * rowHeight + topPadding);
                float extra = 0.0F;
                // The label bar spans x 0 to labelWidth, and the main bar then starts at leftInset
                // instead of 0.
                if (item.withLabel) {
                    this.bounds.set(0.0F, centrada, this.labelWidth, this.barHeight + centrada);
                    HighlightDrawing.drawHighlight(canvas, this.bounds, alto, 255, (View) this, false);
                    extra = this.leftInset;
                }

                // The main bar covers widthFraction of the width left after the inset, but never
                // less than barHeight.
                float itemAlto = (float) this.getWidth() - extra;
                this.bounds.set(extra, centrada,
                        extra + Math.max(this.barHeight, item.widthFraction * itemAlto),
                        centrada + this.barHeight
                );
                HighlightDrawing.drawHighlight(canvas, this.bounds, alto, 255, (View) this, false);
            }

            // indice advances for every entry, including freely placed ones, so those still use up
            // a row slot.
            indice = n;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size1 = MeasureSpec.getSize(widthMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode1 = MeasureSpec.getMode(widthMeasureSpec);
        int maxAncho = this.maxWidth;
        int modo = mode1;
        int ancho = maxAncho;
        // Mode 0 is UNSPECIFIED: maxWidth is used alone but capped at 4000. Any other mode takes
        // the smaller of spec size and maxWidth, e.g. AT_MOST 720 with maxWidth 500 gives 500,
        // EXACTLY 720 with the default gives 720.
        if (mode1 == 0) {
            modo = mode1;
            ancho = maxAncho;
            if (maxAncho > 4000) {
                ancho = 4000;
                modo = mode1;
            }
        }

        if (modo != 0) {
            ancho = Math.min(size1, ancho);
        }

        // The spec height is kept only when fillHeight is on and the parent gives a bounded
        // height; otherwise defaultHeight is used.
        if (!this.fillHeight || MeasureSpec.getMode(heightMeasureSpec) == 0) {
            size = this.defaultHeight;
        }

        this.setMeasuredDimension(ancho, size);
    }

    @Override
    public final boolean hasOverlappingRendering() {
        // Reporting no overlap lets alpha be applied to the bars directly instead of through an
        // offscreen layer.
        return false;
    }

    // Bits in flags mark the optional arguments that take their default value
    public static void configure(
            EsqueletoTexto esqueletoTexto,
            List rows,
            int filas,
            int altoPreferido,
            float barHeight,
            int maxWidth,
            float leftInset,
            float labelWidth,
            float topPadding,
            float bottomPadding,
            int flags) {
        // Each set bit replaces one argument with its default, e.g. flags 0x30 gives an unlimited
        // maxWidth and a zero leftInset. Bit 0x200 turns fillHeight off; rows, row height, default
        // height and barHeight are always applied.
        int maxWidth2 = (flags & 0x10) != 0 ? Integer.MAX_VALUE : maxWidth;
        float leftInset2 = (flags & 0x20) != 0 ? 0.0F : leftInset;
        float labelWidth2 = (flags & 0x40) != 0 ? 0.0F : labelWidth;
        float topPadding2 = (flags & 0x80) != 0 ? 0.0F : topPadding;
        float bottomPadding2 = (flags & 0x100) != 0 ? 0.0F : bottomPadding;
        boolean fillHeight = (flags & 0x200) == 0;
        esqueletoTexto.items = rows;
        esqueletoTexto.rowHeight = filas;
        esqueletoTexto.defaultHeight = altoPreferido;
        esqueletoTexto.barHeight = barHeight;
        esqueletoTexto.maxWidth = maxWidth2;
        esqueletoTexto.leftInset = leftInset2;
        esqueletoTexto.labelWidth = labelWidth2;
        esqueletoTexto.topPadding = topPadding2;
        esqueletoTexto.bottomPadding = bottomPadding2;
        esqueletoTexto.fillHeight = fillHeight;
        // A layout is needed because onMeasure reads maxWidth, defaultHeight and fillHeight;
        // invalidate repaints with the new bar data.
        esqueletoTexto.requestLayout();
        esqueletoTexto.invalidate();
    }


    public EsqueletoTexto(Context context) {
        this(context, null);
    }

    public EsqueletoTexto(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxWidth = Integer.MAX_VALUE;
        this.bounds = new RectF();
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this placeholder.
        this.setImportantForAccessibility(2);
    }
}
