/*
 * Flow layout that places children left to right and wraps them onto at most renglones rows, with
 * entre pixels of gap. onMeasure measures the children and decides which stay visible. It stores
 * each visible child's offset in positions, and onLayout applies those offsets, mirrored for
 * right-to-left. The setters only request a layout when the value changes. When ultimaFija is set,
 * the last child is always kept visible, and room is reserved for it on the last row.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class FilasQueSeParten extends ViewGroup {
    /**
     * Maximum number of rows; the constructor sets 2.
     */
    public int renglones;
    /**
     * Gap used both between children on a row and between rows; defaults to 8 dp rounded to whole
     * pixels.
     */
    public int entre;
    /**
     * Pairs of x, y offsets per child index, written by onMeasure and read by onLayout; the array
     * only ever grows.
     */
    public int[] positions;
    public boolean ultimaFija;

    public final int getRenglones() {
        return this.renglones;
    }

    public final void setRenglones(int value) {
        if (this.renglones != value) {
            this.renglones = value;
            this.requestLayout();
        }

    }

    public final int getEntre() {
        return this.entre;
    }

    public final void setEntre(int value) {
        if (this.entre != value) {
            this.entre = value;
            this.requestLayout();
        }

    }

    public final boolean getUltimaFija() {
        return this.ultimaFija;
    }

    public final void setUltimaFija(boolean value) {
        if (this.ultimaFija != value) {
            this.ultimaFija = value;
            this.requestLayout();
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxAncho = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        // Two ints per child; the old array is kept when it is already long enough.
        if (this.positions.length < this.getChildCount() * 2) {
            this.positions = new int[this.getChildCount() * 2];
        }

        int count = this.getChildCount();

        for (int indice = 0; indice < count; indice++) {
            View child = this.getChildAt(indice);
            // A MATCH_PARENT width (-1) is measured EXACTLY at the content width, any other width
            // AT_MOST that width; the height spec comes from the child's own layout height against
            // an unspecified parent.
            child.measure(
                    MeasureSpec.makeMeasureSpec(
                            maxAncho,
                            child.getLayoutParams().width == -1 ? 1073741824 : Integer.MIN_VALUE
                    ),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, 0), 0, child.getLayoutParams().height)
            );
        }

        // The last child can be kept visible, with room reserved for it on the last row
        int fija = -1;
        if (this.ultimaFija && this.getChildCount() > 0) {
            fija = this.getChildCount() - 1;
        }

        int reservado;
        if (fija >= 0) {
            // Width the fixed child needs plus one gap, kept free on the last row for every other
            // child.
            reservado = this.getChildAt(fija).getMeasuredWidth() + this.entre;
        } else {
            reservado = 0;
        }

        int arriba = 0;
        int altoRenglon = 0;
        int forzarSalto = 0;
        int x = 0;
        int renglon = 1;
        int v = this.getChildCount();

        // Example: content 300, gap 8, 2 rows, fixed child 60 wide so 68 reserved; widths 120,
        // 150, 200, 90, 60. 120 sits at x 0, 150 at 128 (278 fits), and 200 wraps to row 2 and
        // fits with the reserve (268). 90 at 208 needs 366 and is hidden, and the fixed 60 is
        // shown at 208.
        for (int i = 0; i < v; i++) {
            View hija = this.getChildAt(i);
            int ancho = hija.getMeasuredWidth();
            if (forzarSalto == 0 && x > 0
                    && !(x + ancho + (renglon == this.renglones && i != fija ? reservado : 0) <= maxAncho)) {
                if (renglon == this.renglones) {
                    forzarSalto = 1;
                } else {
                    ++renglon;
                    arriba += altoRenglon + this.entre;
                    altoRenglon = 0;
                    x = 0;
                }
            }

            // A non-fixed child that does not fit even at the start of a row is hidden too, and so
            // is every child after it except the fixed one.
            if (forzarSalto == 0 && i != fija
                    && !(x + ancho + (renglon == this.renglones && i != fija ? reservado : 0) <= maxAncho)) {
                forzarSalto = 1;
            }

            // Once the rows are full, only the fixed last child stays visible
            boolean esVisible = !(i != fija && forzarSalto != 0);

            // Visibility is rewritten on every pass, so children hidden earlier come back when the
            // width grows.
            hija.setVisibility(esVisible ? 0 : 8);
            if (esVisible) {
                this.positions[i * 2] = x;
                this.positions[i * 2 + 1] = arriba;
                x = ancho + this.entre + x;
                altoRenglon = Math.max(altoRenglon, hija.getMeasuredHeight());
            }
        }

        // The width asks for the full spec width; the height is the last row's top plus its
        // tallest child, both with padding.
        int anchoFinal = resolveSize(this.getPaddingRight() + (this.getPaddingLeft() + maxAncho), widthMeasureSpec);
        int altoFinal = this.getPaddingTop() + (arriba + altoRenglon);
        this.setMeasuredDimension(anchoFinal, resolveSize(this.getPaddingBottom() + altoFinal, heightMeasureSpec));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = this.getLayoutDirection() == 1;
        int v = this.getChildCount();

        for (int index = 0; index < v; index++) {
            View hija = this.getChildAt(index);
            if (hija.getVisibility() != 8) {
                int p = index * 2;
                // Skips children that have no stored offset in the array.
                if (p + 1 < this.positions.length) {
                    int xi;
                    if (rtl) {
                        // Right-to-left mirrors the stored offset from the right padding edge,
                        // e.g. width 400, padding 0, x 10, child 50 gives 340.
                        xi = r - l - this.getPaddingRight() - this.positions[p] - hija.getMeasuredWidth();
                    } else {
                        xi = this.getPaddingLeft() + this.positions[p];
                    }

                    int yi = this.getPaddingTop() + this.positions[p + 1];
                    hija.layout(xi, yi, xi + hija.getMeasuredWidth(), yi + hija.getMeasuredHeight());
                }
            }
        }

    }

    public FilasQueSeParten(Context context) {
        this(context, (AttributeSet) null);
    }

    public FilasQueSeParten(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.entre = (int) (8.0F * this.getResources().getDisplayMetrics().density + 0.5F);
        this.renglones = 2;
        this.positions = new int[0];
    }

}
