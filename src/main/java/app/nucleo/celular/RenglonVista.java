/*
 * Binds the parts of an inflated list row: each getter finds its child by id, and the ponerX
 * methods fill that child and show or hide it. When llave is set, accessibility services see the
 * row as a checkable switch whose checked state is llave.activa. Measuring caps the value text at
 * 45 % of the offered width.
 */
package app.nucleo.celular;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import unnamed.Llave;

// Renglón de lista: ícono, título, subtítulo, valor y una vista opcional al final.
public final class RenglonVista extends LinearLayout {
  public static final int MODO_PREDETERMINADO;

  /**
   * Null means a plain row; a non-null llave turns on the switch semantics.
   */
  public Llave llave;

  static {
    MODO_PREDETERMINADO = 0;
  }

  public RenglonVista(Context context) {
    this(context, null);
  }

  public RenglonVista(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private FrameLayout getFin() {
    View view = findViewById(R.id.cel_renglon_fin);
    // getClass on a missing view throws NullPointerException, so an absent child fails here rather
    // than at the cast.
    view.getClass();
    return (FrameLayout) view;
  }

  public final void ponerIcono(int recurso) {
    // Resource 0 hides the icon instead of loading an image.
    if (recurso == 0) {
      getIcono().setVisibility(View.GONE);
      return;
    }
    getIcono().setImageResource(recurso);
    getIcono().setVisibility(View.VISIBLE);
  }

  public final void ponerFin(View vista, FrameLayout.LayoutParams params) {
    FrameLayout fin = getFin();
    // Only one end view is kept, because any earlier ones are removed first.
    fin.removeAllViews();
    fin.addView(vista, params);
    fin.setVisibility(View.VISIBLE);
  }

  // Con subtítulo el renglón usa la altura mayor.
  public final void ponerSub(CharSequence texto) {
    // Null text and empty text both hide the subtitle and keep the shorter minimum height.
    boolean hay = texto != null && texto.length() != 0;
    getSub().setText(texto);
    getSub().setVisibility(hay ? View.VISIBLE : View.GONE);
    setMinimumHeight(getResources()
      .getDimensionPixelSize(hay ? R.dimen.cel_renglon_alto : R.dimen.cel_renglon));
  }

  // Con llave, el renglón se anuncia como interruptor.
  @Override
  public CharSequence getAccessibilityClassName() {
    if (llave != null) {
      return "android.widget.Switch";
    }
    return super.getAccessibilityClassName();
  }

  public final TextView getSub() {
    View view = findViewById(R.id.cel_renglon_sub);
    view.getClass();
    return (TextView) view;
  }

  public final TextView getTitulo() {
    View view = findViewById(R.id.cel_renglon_titulo);
    view.getClass();
    return (TextView) view;
  }

  public final ImageView getIcono() {
    View view = findViewById(R.id.cel_renglon_icono);
    view.getClass();
    return (ImageView) view;
  }

  public final TextView getValor() {
    View view = findViewById(R.id.cel_renglon_valor);
    view.getClass();
    return (TextView) view;
  }

  // Con fuente grande el valor puede ocupar hasta tres líneas.
  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    // The font scale is read only here, at inflation time.
    if (getResources().getConfiguration().fontScale >= 1.3f) {
      TextView tv = getValor();
      tv.setSingleLine(false);
      tv.setMaxLines(3);
    }
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    Llave l = llave;
    if (l == null) return;
    // The checked state is read from llave.activa each time the node info is built.
    info.setCheckable(true);
    info.setChecked(l.activa);
  }

  // El valor ocupa como mucho el 45 % del ancho.
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
      // Example: an offered width of 1000 caps the value at 450 pixels.
      int max = (int) (View.MeasureSpec.getSize(widthMeasureSpec) * 0.45f);
      TextView tv = getValor();
      // The max width is set only when it changes, since setMaxWidth requests a new layout.
      if (tv.getMaxWidth() != max) tv.setMaxWidth(max);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public final Llave getLlave() {
    return llave;
  }
}
