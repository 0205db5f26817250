/*
 * Lays out its children left to right in rows and wraps to a new row when the next child would
 * pass the usable width, so nothing is clipped. onMeasure measures each visible child, counts the
 * rows into lineCount and sizes the container to the widest row and the stacked row heights.
 * onLayout then repeats the same wrapping with the final width and places each child, mirrored
 * from the right edge in RTL. Children must carry MarginLayoutParams, which the layout-params
 * overrides enforce, because both passes add each child's margins to its size.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/// Contenedor de filas que **no oculta** los ítems que no caben: los reparte en **dos o más renglones**
/// y se dimensiona a su contenido.
/// Mide y situa cada hijo alineado al inicio, e incluye las paddings del propio contenedor.
public final class Renglones extends ViewGroup {

    /// Separación vertical entre renglones, en píxeles (8dp).
    public final int spacing;

    /// Renglones que resultaron de la última medida.
    public int lineCount = 1;

    public Renglones(Context context) {
        this(context, null);
    }

    public Renglones(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Computed once from the screen density and truncated by the int cast; at density 2 the
        // gap between rows is 16 px.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /// Los `MarginLayoutParams` dan el margen de cada ítem.
    @Override public final boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override public final LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override public final LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public final int getRenglones() {
        // Only onMeasure writes lineCount, so this returns 1 before the first measure and the row
        // count of the latest measure after that.
        return lineCount;
    }

    @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int ancho = r - l;
        // The row width comes from the bounds given to onLayout, not from the measure spec, so a
        // parent that assigns a different width than measured can wrap differently here.
        int anchoUtil = ancho - getPaddingLeft() - getPaddingRight();
        boolean aDerecha = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int y = getPaddingTop(), largoFila = 0, altoFila = 0;
        for (int i = 0, n = getChildCount(); i < n; ++i) {
            View hijo = getChildAt(i);
            if (hijo.getVisibility() == GONE) continue;
            MarginLayoutParams mq = (MarginLayoutParams) hijo.getLayoutParams();
            int margenIzq = mq.leftMargin;
            int qAncho = hijo.getMeasuredWidth() + mq.leftMargin + mq.rightMargin;
            // Requiring largoFila > 0 means a child wider than the whole row still goes alone on a
            // row; an empty row is never opened.
            if (largoFila > 0 && largoFila + qAncho > anchoUtil) {          // Se rompe de verdad a dos renglones.
                y += altoFila + spacing;
                largoFila = altoFila = 0;
            }
            // The first child of a row drops its outer margin so the row starts flush with the
            // padding; for LTR that is the left margin, which is also removed from the x offset.
            if (largoFila == 0) {                                           // El primero del renglón no lleva el margen de afuera.
                qAncho -= aDerecha ? mq.rightMargin : mq.leftMargin;
                if (!aDerecha) margenIzq = 0;
            }
            // LTR trace: with padding 10, a first child 50 wide with 4 px margins gets qAncho 54
            // and izq 10; the next child then starts at 10 + 54 + its left margin 4 = 68. In RTL
            // the x runs back from the right padding by the row so far plus this child.
            int izq = (aDerecha ? ancho - getPaddingRight() - largoFila - qAncho : getPaddingLeft() + largoFila) + margenIzq;
            hijo.layout(izq,
                        y + mq.topMargin,
                        izq + hijo.getMeasuredWidth(),
                        y + mq.topMargin + hijo.getMeasuredHeight());
            largoFila += qAncho;
            // Row height is the tallest child including its vertical margins; the next row starts
            // below it plus spacing.
            altoFila = Math.max(altoFila, hijo.getMeasuredHeight() + mq.topMargin + mq.bottomMargin);
        }
    }

    @Override public final void onMeasure(int wSpec, int hSpec) {
        // The usable width excludes the container's own padding, matching what onLayout uses to
        // break rows.
        int anchoUtil = MeasureSpec.getSize(wSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit to wrap against, so every child stays on a
        // single row.
        boolean sinTope = MeasureSpec.getMode(wSpec) == MeasureSpec.UNSPECIFIED;
        lineCount = 1;
        int x = 0, y = 0, altoFila = 0, anchoTotal = 0;
        for (int i = 0, n = getChildCount(); i < n; ++i) {
            View hijo = getChildAt(i);
            if (hijo.getVisibility() == GONE) continue;
            // Each child is measured against the full width and height specs with no space already
            // used, so a child may claim the whole row width.
            measureChildWithMargins(hijo, wSpec, 0, hSpec, 0);
            MarginLayoutParams mq = (MarginLayoutParams) hijo.getLayoutParams();
            int qAncho = hijo.getMeasuredWidth() + mq.leftMargin + mq.rightMargin;
            int qAlto = hijo.getMeasuredHeight() + mq.topMargin + mq.bottomMargin;
            // Example: usable width 300 and three children 120 wide with no margins give x = 120,
            // then 240; the third would reach 360, so lineCount becomes 2 and y grows by the row
            // height plus spacing.
            if (x > 0 && !sinTope && x + qAncho > anchoUtil) {              // La fila topa acá: se abre otro.
                ++lineCount;
                y += altoFila + spacing;
                altoFila = 0;
                x = 0;
            }
            int margenInicio = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? mq.rightMargin : mq.leftMargin;
            // Removes the start margin of a row's first child so measured widths agree with the
            // flush placement in onLayout.
            if (x == 0) qAncho -= margenInicio;
            x += qAncho;
            anchoTotal = Math.max(anchoTotal, x);
            altoFila = Math.max(altoFila, qAlto);
        }
        // Width is the widest row plus horizontal padding; height is the rows stacked plus
        // vertical padding, never below the suggested minimum. resolveSize then fits both to the
        // parent's specs.
        setMeasuredDimension(
            resolveSize(anchoTotal + getPaddingLeft() + getPaddingRight(), wSpec),
            resolveSize(Math.max(y + altoFila + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), hSpec));
    }
}
