/*
 * Vertical LinearLayout that caps its width, keeps libreArriba pixels of height free above its
 * content, and shrinks one elastica child so the rest fits. onMeasure rewrites the width and
 * height specs before handing them to LinearLayout, and when an elastica is set it measures twice.
 * The setters only store the value, so the change shows up on the next measure pass.
 */
package app.nucleo.celular;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.AtributosLetrero;

// Columna vertical con ancho máximo, espacio libre arriba y una vista elástica
// que se recorta cuando el contenido no cabe en el alto disponible.
public class ColumnaMaxima extends LinearLayout {
  public int libreArriba;

  public View elastica;

  public int anchoMaximo;

  public ColumnaMaxima(Context context) {
    this(context, null);
  }

  public ColumnaMaxima(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    TypedArray a = context.obtainStyledAttributes(attrs, AtributosLetrero.columnaMaxima);
    int valor;
    try {
      // The cap comes from the first styled attribute and is 0 when that attribute is absent;
      // recycle runs even if reading fails.
      valor = a.getDimensionPixelSize(0, 0);
    } finally {
      a.recycle();
    }
    anchoMaximo = valor;
  }

  @Override
  public final void onMeasure(int anchoMeta, int altoMeta) {
    if (anchoMaximo > 0 && View.MeasureSpec.getMode(anchoMeta) != View.MeasureSpec.UNSPECIFIED) {
      int anchoLibre = getPaddingLeft() + anchoMaximo + getPaddingRight();
      // Example: a cap of 400 with 16 of padding per side gives 432. An offered 600 becomes
      // exactly 432, while an offered 300 is left alone.
      if (View.MeasureSpec.getSize(anchoMeta) > anchoLibre) {
        anchoMeta = View.MeasureSpec.makeMeasureSpec(anchoLibre, View.MeasureSpec.EXACTLY);
      }
    }
    if (libreArriba > 0) {
      if (View.MeasureSpec.getMode(altoMeta) != View.MeasureSpec.UNSPECIFIED) {
        // The height left after libreArriba, never below 0, becomes an at-most limit.
        int altoLibre = View.MeasureSpec.getSize(altoMeta) - libreArriba;
        altoLibre = altoLibre >= 0 ? altoLibre : 0;
        altoMeta = View.MeasureSpec.makeMeasureSpec(altoLibre, View.MeasureSpec.AT_MOST);
      }
    }
    // Con elástica se mide sin límite y, si el contenido excede el alto, se
    // recorta la elástica lo que sobra.
    if (elastica != null && elastica.getVisibility() != View.GONE) {
      if (View.MeasureSpec.getMode(altoMeta) != View.MeasureSpec.UNSPECIFIED) {
        super.onMeasure(anchoMeta, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Example: limit 800 and unbounded content 1000 give a diferencia of 200, so an elastica
        // measured at 500 gets a fixed height of 300 before the second pass.
        int diferencia = getMeasuredHeight() - View.MeasureSpec.getSize(altoMeta);
        if (diferencia > 0) {
          ViewGroup.LayoutParams lp = elastica.getLayoutParams();
          int alto = elastica.getMeasuredHeight() - diferencia;
          lp.height = alto >= 0 ? alto : 0;
          super.onMeasure(anchoMeta, altoMeta);
          // Resets the elastica to WRAP_CONTENT so the next measure starts again from its natural
          // height.
          elastica.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
          return;
        }
      }
    }
    super.onMeasure(anchoMeta, altoMeta);
  }

  public final int getAnchoMaximo() {
    return anchoMaximo;
  }

  public final void setAnchoMaximo(int v) {
    anchoMaximo = v;
  }

  public final int getLibreArriba() {
    return libreArriba;
  }

  public final void setLibreArriba(int v) {
    libreArriba = v;
  }

  public final View getElastica() {
    return elastica;
  }

  public final void setElastica(View v) {
    elastica = v;
  }
}
