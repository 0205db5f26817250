/*
 * Fits a vertical column of details to a height limit: its own minimum height when one is set,
 * otherwise the height given by a parent ScrollFicha. onMeasure measures normally, then shrinks
 * the trama TextView one line at a time, then hides the datos view, and finally cuts titulo to one
 * line. It re-measures after each change until the content fits. These reductions persist across
 * measures and are undone only when a new limit arrives, which can happen only when no minimum
 * height is declared.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CollectionUtils;
import unnamed.IntRange2;
import unnamed.IntRangeIterator;

/**
 * Columna de la ficha que se ajusta al alto disponible: encoge la trama por pasos y, si aun
 * así no cabe, oculta los datos y deja el título en una línea.
 */
public final class ColumnaFicha extends LinearLayout {
    public ColumnaFicha(Context contexto) {
        this(contexto, null);
    }

    public ColumnaFicha(Context contexto, AttributeSet adj) {
        super(contexto, adj);
    }

    /**
     * Último alto disponible con el que se restablecieron las líneas y los datos.
     */
    public int ultimaAltura;

    /**
     * Si esta columna ocultó la fila de datos por falta de alto.
     */
    public boolean datosOcultos;

    /**
     * La altura de todos los hijos visibles con sus márgenes, padding incluido.
     */
    public final int measureContentHeight() {
        // This relies on measured heights, so it is only meaningful after super.onMeasure. Every
        // child's params must be MarginLayoutParams, which LinearLayout's own params are.
        int total = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) continue;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;

            int height = child.getMeasuredHeight();
            int topMargin = mlp.topMargin;
            int bottomMargin = mlp.bottomMargin;
            total += topMargin + height + bottomMargin;
        }

        return total;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minimumHeight = getMinimumHeight();
        boolean declarada = minimumHeight > 0;
        // A declared minimum height takes precedence. Without one, and without a ScrollFicha
        // parent, the limit is 0 and nothing is shrunk.
        int limite = declarada
                ? getMinimumHeight()
                : getParent() instanceof ScrollFicha ficha ? ficha.getAltoDado() : 0;
        TextView trama = findViewById(R.id.trama);
        TextView titulo = findViewById(R.id.titulo);

        // Restoring only when the limit changes keeps earlier reductions through repeated measures
        // at the same height, instead of regrowing and shrinking on every pass.
        if (!declarada && limite != ultimaAltura) {
            ultimaAltura = limite;

            // Con un alto nuevo se vuelven a dar 3 líneas y a mostrar los datos.
            if (trama != null && trama.getMaxLines() < 3) trama.setMaxLines(3);
            if (titulo != null && titulo.getMaxLines() < 3) titulo.setMaxLines(3);
            if (datosOcultos) {
                datosOcultos = false;
                View datos = findViewById(R.id.datos);
                if (datos != null) datos.setVisibility(View.VISIBLE);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sin límite de alto no hay nada que ajustar.
        if (limite <= 0 || trama == null) return;

        // Se descuenta el padding inferior de la columna y el del último hijo visible.
        int sobrante = 0;
        if (!declarada) {
            // Children are collected from the last index down, so the first non-gone one found is
            // the last visible child.
            IntRange2 indices = new IntRange2(getChildCount() - 1, 0, -1);
            ArrayList<View> hijos = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();
            while (true) {
                IntRangeIterator indicesIterator = (IntRangeIterator) iterator;
                if (!indicesIterator.hasNext) {
                    break;
                }
                hijos.add(getChildAt(indicesIterator.nextInt()));
            }

            View ultimoVisible = null;
            int cuantos = hijos.size();
            for (int i = 0; i < cuantos; i++) {
                View hijo = hijos.get(i);
                if (hijo.getVisibility() != View.GONE) {
                    ultimoVisible = hijo;
                    break;
                }
            }

            int ultimoPadding = ultimoVisible != null ? ultimoVisible.getPaddingBottom() : 0;
            int paddingBottom = getPaddingBottom() + ultimoPadding;

            // For example, a column padding of 16 plus a last-child padding of 8 gives 24 px of
            // content that is not counted against the limit.
            sobrante = paddingBottom;
        }

        // Encoge la trama línea a línea, como mucho cuatro veces.
        for (int intento = 0; intento < 4
                && trama.getVisibility() == View.VISIBLE
                && measureContentHeight() - sobrante > limite
                && trama.getLineCount() > 1; intento++) {
            // Each pass asks for one line fewer than the current count, then re-measures so the
            // next check sees the new height. A five-line trama that fits at three lines stops
            // after two passes.
            trama.setMaxLines(trama.getLineCount() - 1);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // With a declared minimum height, only the trama is shrunk.
        if (declarada) return;
        View datos = findViewById(R.id.datos);
        if (datos != null && datos.getVisibility() == View.VISIBLE &&
                measureContentHeight() - sobrante > limite) {
            datos.setVisibility(View.GONE);
            // This records that the column hid datos itself, so only that case is undone when the
            // limit changes.
            datosOcultos = true;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (titulo != null && titulo.getLineCount() > 1 &&
                measureContentHeight() - sobrante > limite) {
            // As a last resort, the title drops to a single line.
            titulo.setMaxLines(1);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
