/*
 * Builds and lays out a numeric PIN keypad as a fixed 3 by 4 grid: digits 1 to 9, then 0 in the
 * middle of the last row and a delete key on its right. The constructor creates every key into the
 * keys list, whose index is the grid position used by onMeasure and onLayout, with index 10 always
 * the delete key. Digit keys are measured as exact squares; the delete key may grow to the right
 * when its label shows, and setDeleteVisible toggles that label and requests a new layout.
 */
package app.nucleo.ui;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.FontWeight;
import unnamed.FontLoader;
import unnamed.TeclaBorrar;

/// Teclado numérico del PIN, con vistas adentro (las teclas y el rótulo "Borrar"):
/// - Las 10 teclas numéricas: TextView con el fondo `tecla_pin` y la animación de estado `crece_110`.
/// - Borrar: un ícono y, al lado, un TextView oculto con el rótulo "Borrar".
///
/// [setDeleteVisible] muestra u oculta ese rótulo y vuelve a pedir el layout.
public final class TecladoPin extends ViewGroup {

    /// Todas las teclas, del `1` al `9`, el `0` y Borrar, en orden.
    public final ArrayList<View> keys;

    public final TextView deleteLabel;

    /// Lado de una tecla.
    public final int keySize = getResources().getDimensionPixelSize(R.dimen.pin_tecla);

    /// Hueco entre teclas.
    public final int keyGap = getResources().getDimensionPixelSize(R.dimen.pin_hueco);

    public TecladoPin(Context context) {
        this(context, null);
    }

    public TecladoPin(Context context, AttributeSet attrs) {
        super(context, attrs);
        // keySize and keyGap are field initializers, so they are already read from resources when
        // the constructor body starts.
        deleteLabel = FontLoader.createLabel(context, FontWeight.MEDIO);
        // La grilla va siempre de izquierda a derecha, sin espejarse.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);

        /// Las teclas 1..9 y después el 0, en orden de grilla.
        Resources r = getResources();
        // Digits are added in grid order, 1 to 9 and then 0, so list index 9 is the 0 key.
        ArrayList<String> digitos = new ArrayList<>(10);
        for (int digito = 1; digito <= 9; digito++) {
            digitos.add(String.valueOf(digito));
        }
        digitos.add("0");
        // Capacity 12 holds the ten digits plus the delete key.
        ArrayList<View> result = new ArrayList<>(12);
        for (String digito : digitos) {
            TextView t = FontLoader.createLabel(context, FontWeight.MEDIO);
            t.setText(digito);
            t.setGravity(Gravity.CENTER);
            t.setIncludeFontPadding(false);
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(R.dimen.t_programa));
            t.setFontFeatureSettings("tnum");                   // Números uniformes ⇒ todas las teclas del mismo ancho natural.
            t.setTextColor(context.getColorStateList(R.color.xeno_letra_boton));
            t.setBackgroundResource(R.drawable.tecla_pin);
            t.setFocusable(true);
            t.setClickable(true);
            t.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.crece_110));
            result.add(t);
        }

        /// La tecla Borrar: el ícono y, a su lado, el rótulo oculto.
        TeclaBorrar borrar = new TeclaBorrar(context, this);
        // The delete key is a horizontal row, icon then label, kept LTR so the label stays to the
        // right of the icon.
        borrar.setOrientation(LinearLayout.HORIZONTAL);
        borrar.setGravity(Gravity.CENTER_VERTICAL);
        borrar.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        borrar.setBackgroundResource(R.drawable.tecla_pin);
        borrar.setFocusable(true);
        borrar.setClickable(true);
        borrar.setLongClickable(true);
        borrar.setContentDescription(r.getString(R.string.pin_borrar));
        borrar.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.crece_110));
        int ico = r.getDimensionPixelSize(R.dimen.pin_borrar_ico);
        ImageView img = new ImageView(context);
        img.setImageResource(R.drawable.ico_backspace_outline);
        img.setImageTintList(context.getColorStateList(R.color.xeno_ico_barra));
        // Icon and label copy the key's state, so their color state lists follow focus and press
        // on the key.
        img.setDuplicateParentStateEnabled(true);
        // Hidden from accessibility because the key's content description already names the
        // action.
        img.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        borrar.addView(img, new LinearLayout.LayoutParams(ico, ico));
        TextView rot = deleteLabel;
        rot.setText(r.getString(R.string.pin_borrar));
        rot.setIncludeFontPadding(false);
        rot.setMaxLines(1);
        rot.setEllipsize(TextUtils.TruncateAt.END);
        rot.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(R.dimen.t_cuerpo));
        rot.setTextColor(context.getColorStateList(R.color.xeno_letra_boton));
        rot.setDuplicateParentStateEnabled(true);
        rot.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        rot.setVisibility(GONE);                                // Nada que borrar de entrada.
        FontLoader.applyLineHeight(rot, r.getDimensionPixelSize(R.dimen.t_cuerpo_renglon));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The start margin separates the label from the icon when it is visible.
        lp.setMarginStart(r.getDimensionPixelSize(R.dimen.e2));
        borrar.addView(deleteLabel, lp);
        result.add(borrar);
        keys = result;
        Iterator<View> iterator = keys.iterator();
        while (iterator.hasNext()) {
            View k = iterator.next();
            // Every key is added with square keySize params, but onMeasure builds its own specs
            // and does not read them.
            addView(k, new LayoutParams(keySize, keySize));
        }
        // Applies the hidden-label padding and the pivot before the first layout.
        setDeleteVisible(false);
    }

    /// Muestra u oculta el rótulo "Borrar" y ajusta el padding de su tecla.
    public final void setDeleteVisible(boolean visible) {
        // Index 10 is the delete key added last in the constructor.
        LinearLayout borrar = (LinearLayout) keys.get(10);
        Resources re = getResources();
        deleteLabel.setVisibility(visible ? VISIBLE : GONE);
        int izq = re.getDimensionPixelSize(R.dimen.pin_borrar_inicio);
        // With the label hidden both side paddings are equal, keeping the icon centered; with it
        // shown the right padding is swapped for a separate dimension.
        borrar.setPadding(
            izq,
            0,
            visible ? re.getDimensionPixelSize(R.dimen.e4) : izq,
            0);
        // Scaling around the left edge makes the state-animator growth extend rightward, which is
        // why onMeasure divides the free width by 1.10.
        borrar.setPivotX(0f);               // Crece desde el borde izquierdo.
        borrar.setPivotY(keySize / 2f);     // Centrado en la altura de la tecla.
        requestLayout();
    }

    public final TextView getRotuloBorrar() {
        return deleteLabel;
    }

    public final List<View> getTeclas() {
        return keys;
    }

    @Override
    public final void onMeasure(int wSpec, int hSpec) {
        int lado = keySize;
        // Digit keys get an EXACTLY square spec, so their size never depends on their text.
        int spec = MeasureSpec.makeMeasureSpec(lado, MeasureSpec.EXACTLY);
        for (int i = 0, n = keys.size(); i < n; ++i) {
            View k = keys.get(i);
            int w = spec;
            if (i == 10) {
                /// Borrar puede ocupar lo que queda libre del padre a la derecha de las dos primeras columnas,
                /// descontando el crecimiento del 110%.
                ViewParent p = getParent();
                // The free space is measured in the parent's width, so the delete key can spill
                // past this view's measured bounds.
                View vista = p instanceof View ? (View) p : null;
                if (vista != null && vista.getWidth() != 0) {
                    int reservado = getLeft() + getPaddingLeft() + keySize * 2 + keyGap * 2;
                    // Example: parent width 1000 with right padding 40, this view at left 100 with
                    // no padding, keySize 80 and gap 20 give reservado 300 and a width limit of
                    // (1000 - 40 - 300) / 1.10 = 600 as AT_MOST.
                    int ancho = (int) ((vista.getWidth() - vista.getPaddingRight() - reservado) / 1.10f);
                    if (ancho < lado) ancho = lado;
                    w = MeasureSpec.makeMeasureSpec(ancho, MeasureSpec.AT_MOST);
                } else {
                    // Before the parent has a width there is no limit to compute, so the key
                    // measures to its content.
                    w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                }
            }
            k.measure(w, spec);
            /// Borrar nunca queda más angosta que una tecla.
            if (i == 10 && k.getMeasuredWidth() < lado) k.measure(spec, spec);
        }
        // The keypad's own size is always the 3 by 4 grid with gaps and padding, whatever width
        // the delete key took.
        int ancho = getPaddingLeft() + keySize * 3 + keyGap * 2 + getPaddingRight();
        int alto = getPaddingTop() + keySize * 4 + keyGap * 3 + getPaddingBottom();
        setMeasuredDimension(ancho, alto);
    }

    @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int i = 0;
        Iterator<View> iterator = keys.iterator();
        while (iterator.hasNext()) {
            View k = iterator.next();
            // Digits 0..8 fill rows 0..2 by i / 3 and i % 3; index 9 goes to the middle column and
            // index 10 to the right column of row 3.
            int col = i == 9 ? 1 : i == 10 ? 2 : i % 3;
            int row = i >= 9 ? 3 : i / 3;
            int x = getPaddingLeft() + col * (keySize + keyGap);
            int y = getPaddingTop() + row * (keySize + keyGap);
            // The measured width is kept so the delete key can be wider than one cell, while the
            // height is always keySize.
            k.layout(x, y, x + k.getMeasuredWidth(), y + keySize);
            ++i;
        }
    }

}
