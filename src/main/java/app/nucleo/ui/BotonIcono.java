/*
 * A focusable horizontal button that shows an icon and a one-line label. The label appears only
 * while the button is focused or selected and has text. The constructor reads sizes, background,
 * color, icons, text and grouping from styled attributes and builds the two child views. It then
 * calls setEnGrupo and actualizarRotulo(false), so the button starts as a centered icon with the
 * label gone. onFocusChanged drives actualizarRotulo, which switches the padding between centering
 * the icon and making room for the label, and swaps in the focus icon when one exists. setEnGrupo
 * picks the background and whether the button grows on focus.
 */
package app.nucleo.ui;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import unnamed.AtributosLetrero;
import unnamed.FontLoader;
import unnamed.FontWeight;
import unnamed.LayoutChangeListener;

public final class BotonIcono extends LinearLayout {
    public final ImageView iconView;
    public final TextView rotulo;
    public int ladoBoton;
    public int tamanoIcon;
    /**
     * Start padding used while the label shows. It is final, so it is fixed once, from the
     * dimension or from the attribute at index 8.
     */
    public final int inicioRotulo;
    public boolean enGrupo;
    /** Fondo pedido por atributo; con 0 se usa el de grupo o el suelto. */
    public int fondo;
    /**
     * Icon shown without focus. When iconoSeleccionado is not null, it replaces this icon while
     * the button is focused or selected.
     */
    public Drawable iconoNormal;
    public Drawable iconoSeleccionado;

    public BotonIcono(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.iconView = new ImageView(context);
        Typeface[] fuentes = FontLoader.FUENTES;
        rotulo = FontLoader.crearTexto(context, FontWeight.MEDIO);
        int lado = getResources().getDimensionPixelSize(R.dimen.boton_ico_lado);
        ladoBoton = lado;
        int tamano = getResources().getDimensionPixelSize(R.dimen.ico);
        tamanoIcon = tamano;
        int inicio = getResources().getDimensionPixelSize(R.dimen.boton_ico_rotulo_inicio);
        this.enGrupo = true;
        setOrientation(0);
        setGravity(16);
        setFocusable(true);
        setClickable(true);
        Resources resources = getResources();
        int[] atributos = AtributosLetrero.BOTON_ICONO;
        int colorLetra = R.color.xeno_letra_boton;
        // Without attrs the dimension defaults stay, and colorLetra keeps the default color
        // resource.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, atributos);
            try {
                // Each attribute falls back to the dimension already read, so an omitted attribute
                // keeps the resource default.
                lado = array.getDimensionPixelSize(5, lado);
                ladoBoton = lado;
                tamano = array.getDimensionPixelSize(6, tamano);
                tamanoIcon = tamano;
                inicio = array.getDimensionPixelSize(8, inicio);
                // 0 means no background attribute, which setEnGrupo treats as "choose by
                // grouping".
                fondo = array.getResourceId(2, 0);
                colorLetra = array.getResourceId(0, R.color.xeno_letra_boton);
            } finally {
                array.recycle();
            }
        }
        inicioRotulo = inicio;
        setMinimumWidth(lado);
        setMinimumHeight(lado);
        // Duplicating the parent state lets the color state lists on both children follow the
        // button's own state.
        this.iconView.setDuplicateParentStateEnabled(true);
        this.iconView.setImageTintList(context.getColorStateList(colorLetra));
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Icon and label are hidden from accessibility; the button itself carries the text as its
        // content description.
        this.iconView.setImportantForAccessibility(2);
        addView(this.iconView, new LinearLayout.LayoutParams(tamano, tamano));
        rotulo.setDuplicateParentStateEnabled(true);
        rotulo.setTextColor(context.getColorStateList(colorLetra));
        rotulo.setTextSize(0, resources.getDimension(R.dimen.t_cuerpo));
        rotulo.setIncludeFontPadding(false);
        rotulo.setMaxLines(1);
        rotulo.setImportantForAccessibility(2);
        // The label starts GONE; actualizarRotulo decides its visibility from then on.
        rotulo.setVisibility(8);
        FontLoader.setAltoRenglon(rotulo, resources.getDimensionPixelSize(R.dimen.t_cuerpo_renglon));
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMarginStart(resources.getDimensionPixelSize(R.dimen.e2));
        addView(rotulo, params);
        boolean agrupado;
        // Second read of the same attributes, done after the children exist so the text can go
        // straight into rotulo.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, atributos);
            try {
                this.iconoNormal = array.getDrawable(3);
                iconoSeleccionado = array.getDrawable(4);
                String string = array.getString(7);
                if (string != null) {
                    rotulo.setText(string);
                    setContentDescription(string);
                }
                // Grouping defaults to true both when the attribute is missing and when attrs is
                // null.
                agrupado = array.getBoolean(1, true);
            } finally {
                array.recycle();
            }
        } else {
            agrupado = true;
        }
        // Called after fondo is read, so an attribute background overrides the grouped or
        // standalone default.
        setEnGrupo(agrupado);
        this.iconView.setImageDrawable(this.iconoNormal);
        // Applies the unfocused layout: label hidden and icon centered by equal padding.
        actualizarRotulo(false);
        addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 0));
    }

    /** Pone un solo ícono desde un recurso y descarta el de foco. */
    public static void setIconoRecurso(BotonIcono icono, int recurso) {
        icono.iconoNormal = icono.getContext().getDrawable(recurso);
        icono.iconoSeleccionado = null;
        ImageView iconView = icono.iconView;
        Drawable imagen;
        // iconoSeleccionado was just cleared, so this always picks iconoNormal, and later focus
        // changes no longer swap icons.
        if (!icono.isFocused() || (imagen = icono.iconoSeleccionado) == null) {
            imagen = icono.iconoNormal;
        }
        iconView.setImageDrawable(imagen);
    }

    /** Muestra el rótulo solo con foco y texto; sin rótulo el ícono queda centrado. */
    public final void actualizarRotulo(boolean focused) {
        Resources resources = getResources();
        TextView rotulo = this.rotulo;
        CharSequence text;
        int mostrar;
        // Example: focused with text "Favoritos" shows the label; focused with empty text, or
        // unfocused, hides it.
        if (focused && (text = rotulo.getText()) != null && text.length() != 0) {
            mostrar = 1;
        } else {
            mostrar = 0;
        }
        rotulo.setVisibility(mostrar != 0 ? 0 : 8);
        // With ladoBoton 48 and tamanoIcon 24, each side gets 12, so the icon sits in the middle
        // of the 48-px minimum width; integer division drops an odd pixel.
        int margen = (ladoBoton - tamanoIcon) / 2;
        if (mostrar != 0) {
            int fin = resources.getDimensionPixelSize(R.dimen.boton_ico_rotulo_fin);
            setPaddingRelative(inicioRotulo, 0, fin, 0);
        } else {
            setPaddingRelative(margen, 0, margen, 0);
        }
        Drawable seleccionado = this.iconoSeleccionado;
        // With no focus icon, the current drawable is left as it is.
        if (seleccionado != null) {
            Drawable drawable = !focused ? iconoNormal : seleccionado;
            iconView.setImageDrawable(drawable);
        }
    }

    public final boolean getEnGrupo() {
        return enGrupo;
    }

    public final TextView getRotulo() {
        return rotulo;
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Being selected counts as focused, so a selected button keeps its label after losing
        // focus.
        actualizarRotulo(focused || isSelected());
    }

    public final void setEnGrupo(boolean enGrupo) {
        this.enGrupo = enGrupo;
        int fondo = this.fondo;
        // A nonzero fondo always wins over the grouping choice.
        if (fondo == 0) {
            if (enGrupo) {
                fondo = R.drawable.xeno_boton_ico_grupo;
            } else {
                fondo = R.drawable.xeno_boton_ico;
            }
        }
        setBackgroundResource(fondo);
        // Solo los botones sueltos crecen al tomar foco.
        setStateListAnimator(enGrupo ? null : AnimatorInflater.loadStateListAnimator(getContext(), R.animator.crece_110));
    }

    public BotonIcono(Context context) {
        this(context, null);
    }
}
