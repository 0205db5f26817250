/*
 * Lays out child buttons left to right and wraps them into rows. onMeasure measures every non-GONE
 * child against the inner width, groups the children into rows, and records each row's first child
 * index and used width in filas. onLayout then walks filas to place each row with the chosen
 * alignment and spacing, mirroring it in right-to-left layouts. onLayout relies on the filas from
 * the latest measure, so the two must run in that order.
 */
package app.nucleo.celular;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.xenoplayer.tv.R;

import java.util.ArrayList;

import unnamed.Anchor;
import unnamed.Diagnostics;

// Pila de botones que fluye a varios renglones.
public final class Botonera extends ViewGroup {
  // Cada fila: índice del primer hijo y ancho ocupado.
  public final ArrayList<int[]> filas = new ArrayList<>();

  /**
   * onLayout reads only the ordinal: 0 starts the row at the leading edge, 1 centres it, and 2
   * pushes it to the far end of the box.
   */
  public Anchor alinear = Anchor.FIN;

  public boolean unoPorRenglon;

  /**
   * Gap in pixels between buttons in a row and also between rows; it is loaded from a dimension
   * resource and can be changed with setAire.
   */
  public int aire;

  /**
   * Upper bound on the measured width in pixels; 0 or less means no bound.
   */
  public int anchoMaximo;

  public Botonera(Context context) {
    this(context, null);
  }

  public Botonera(Context context, AttributeSet attrs) {
    super(context, attrs);
    aire = getResources().getDimensionPixelSize(R.dimen.cel_boton_aire);
  }

  @Override
  public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof ViewGroup.MarginLayoutParams;
  }

  @Override
  public ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
      getResources().getDimensionPixelSize(R.dimen.cel_boton));
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new ViewGroup.MarginLayoutParams(p);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new ViewGroup.MarginLayoutParams(getContext(), attrs);
  }

  @Override
  public void onMeasure(int anchoMeta, int altoMeta) {
    int anchoAjustado = View.MeasureSpec.getSize(anchoMeta);
    if (anchoMaximo > 0) anchoAjustado = Math.min(anchoAjustado, anchoMaximo);
    int anchoCaja;
    // An unspecified width gives an unbounded box, so every button fits on one row unless
    // unoPorRenglon is set.
    if (View.MeasureSpec.getMode(anchoMeta) == View.MeasureSpec.UNSPECIFIED) {
      anchoCaja = Integer.MAX_VALUE;
    } else {
      anchoCaja = anchoAjustado - getPaddingLeft() - getPaddingRight();
    }

    filas.clear();
    int hijos = getChildCount();
    int renglon = 0;
    int inicioFila = 0;
    int anchoFilas = 0;
    int alturaTotal = 0;
    int alturaFila = 0;

    for (int i = 0; i < hijos; i++) {
      View nodo = getChildAt(i);
      if (nodo.getVisibility() == View.GONE) continue;
      ViewGroup.LayoutParams lp = nodo.getLayoutParams();
      // MATCH_PARENT children get exactly the box width only when the box is bounded; otherwise
      // children are measured at most the box width.
      boolean medidaExacta = lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT
        && anchoCaja != Integer.MAX_VALUE;
      // measureChild subtracts the horizontal padding itself, so it is added back here.
      int hijoAncho = anchoCaja == Integer.MAX_VALUE ? anchoCaja
        : Math.max(anchoCaja, 0) + getPaddingLeft() + getPaddingRight();
      measureChild(nodo,
        View.MeasureSpec.makeMeasureSpec(hijoAncho, medidaExacta
          ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
        altoMeta);
      int nodoAncho = nodo.getMeasuredWidth();

      // Salta de fila si se pide uno por renglón o si el botón ya no cabe.
      if (renglon > 0 && (unoPorRenglon || aire + renglon + nodoAncho > anchoCaja)) {
        // Example: box 300, aire 10, three 120-wide buttons. The first leaves renglon at 120. The
        // second fits, since 10+120+120=250, so renglon becomes 250. The third does not fit, since
        // 10+250+120=380, so {0,250} is stored and a new row starts at child 2.
        filas.add(new int[]{inicioFila, renglon});
        anchoFilas = Math.max(anchoFilas, renglon);
        alturaTotal += alturaFila;
        inicioFila = i;
        renglon = 0;
        alturaFila = 0;
      }
      // The gap is added only before the second and later buttons of a row.
      int aireAct = renglon > 0 ? aire : 0;
      renglon += nodoAncho + aireAct;
      alturaFila = Math.max(alturaFila, nodo.getMeasuredHeight());
    }
    if (renglon > 0) {
      filas.add(new int[]{inicioFila, renglon});
      anchoFilas = Math.max(anchoFilas, renglon);
      alturaTotal += alturaFila;
    }
    // n rows add aire n-1 times to the height.
    if (filas.size() > 1) alturaTotal += (filas.size() - 1) * aire;

    int ancho = getPaddingLeft() + anchoFilas + getPaddingRight();
    // resolveSize applies the parent's exact or at-most limit before the anchoMaximo clamp.
    ancho = View.resolveSize(ancho, anchoMeta);
    if (anchoMaximo > 0) ancho = Math.min(ancho, anchoMaximo);

    int altura = getPaddingTop() + alturaTotal + getPaddingBottom();
    altura = View.resolveSize(altura, altoMeta);
    setMeasuredDimension(ancho, altura);
  }

  @Override
  public void onLayout(boolean cambio, int izq, int arriba, int der, int abajo) {
    int anchoElem = der - izq;
    int caja = anchoElem - getPaddingLeft() - getPaddingRight();
    boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

    int y = getPaddingTop();
    int fi = 0;
    for (int[] fila : filas) {
      int i = fila[0];
      // A row ends where the next row starts, or at the last child for the final row; GONE
      // children in that range are skipped.
      int fin = ++fi < filas.size() ? filas.get(fi)[0] : getChildCount();
      int ancho = fila[1];
      int x;
      switch (alinear.ordinal()) {
        case 0: x = 0; break;
        case 1: x = (caja - ancho) / 2; break;
        case 2: x = caja - ancho; break;
        default:
          Diagnostics.throwAssertion();
          return;
      }
      // A row wider than the box is pinned to the leading edge instead of getting a negative
      // offset.
      if (x < 0) x = 0;
      int altoFila = 0;

      for (int j = i; j < fin; j++) {
        View nodo = getChildAt(j);
        if (nodo.getVisibility() == View.GONE) continue;
        int nodoAncho = nodo.getMeasuredWidth();
        int nodoAlto = nodo.getMeasuredHeight();
        int l;
        int r;
        if (rtl) { // rtl: reflejar el punto de inicio contra la caja.
          // In right-to-left layouts, x counts from the right padding edge, so the first child of
          // a row sits at the right.
          l = anchoElem - getPaddingRight() - x - nodoAncho;
          r = l + nodoAncho;
        } else {
          l = getPaddingLeft() + x;
          r = l + nodoAncho;
        }
        nodo.layout(l, y, r, y + nodoAlto);
        x += nodoAncho + aire;
        altoFila = Math.max(altoFila, nodoAlto);
      }
      // Each row advances by its tallest child plus aire, which matches the height summed in
      // onMeasure.
      y += altoFila + aire;
    }
  }

  public int getAire() {
    return aire;
  }

  public void setAire(int aire) {
    this.aire = aire;
    requestLayout();
  }

  public Anchor getAlinear() {
    return alinear;
  }

  public void setAlinear(Anchor alinear) {
    this.alinear = alinear;
    requestLayout();
  }

  public int getAnchoMaximo() {
    return anchoMaximo;
  }

  public void setAnchoMaximo(int anchoMaximo) {
    this.anchoMaximo = anchoMaximo;
    requestLayout();
  }

  public boolean getUnoPorRenglon() {
    return unoPorRenglon;
  }

  public void setUnoPorRenglon(boolean unoPorRenglon) {
    this.unoPorRenglon = unoPorRenglon;
    requestLayout();
  }
}
