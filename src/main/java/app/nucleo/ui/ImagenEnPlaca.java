/*
 * Shows an image inside a plate and swaps padding by content: the stored paddingOriginal applies
 * to ordinary images, while vacia or a RoundedCardDrawable get zero padding. When the LayoutParams
 * give a fixed positive size, image and padding changes set ajustando around the change, so
 * requestLayout only invalidates. aplicarPaddingUniforme replaces the stored padding and, without
 * a new layout, reapplies the frame itself.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.RoundedCardDrawable;

/**
 * Imagen sobre una «placa»: el padding original se aplica a las imágenes comunes y se quita
 * para el dibujable vacío o un [RoundedCardDrawable], que llenan la placa entera.
 *
 * Con tamaño fijo por [ViewGroup.LayoutParams], cambiar de imagen o de padding no pide un
 * layout nuevo: solo se invalida.
 */
public final class ImagenEnPlaca extends ImageView {
    public Drawable vacia;

    /**
     * Stored as left, top, right, bottom, first captured after super so padding from XML is
     * included.
     */
    public int[] paddingOriginal;
    /**
     * Boxed and checked with Boolean.TRUE.equals, so null counts as false. Fields are still unset
     * during the superclass constructor, which is also why aplicarPadding checks paddingOriginal
     * for null.
     */
    public Boolean ajustando;

    public ImagenEnPlaca(Context context) {
        this(context, null);
    }

    public ImagenEnPlaca(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paddingOriginal = new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
        ajustando = Boolean.FALSE;
    }

    public final void aplicarPadding(Drawable dibujable) {
        int[] padding = paddingOriginal;
        if (padding == null) return;
        // vacia is compared by identity. A null drawable keeps the original padding, so
        // setImageResource, which passes null, always restores it.
        if (dibujable != null && (dibujable == vacia || dibujable instanceof RoundedCardDrawable)) {
            setPadding(0, 0, 0, 0);
            return;
        }
        setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    /**
     * Does nothing when all four stored values already equal the argument. For example, {8,8,8,8}
     * with 8 changes nothing, while 4 stores {4,4,4,4} and reapplies it.
     */
    public final void aplicarPaddingUniforme(int i14) {
        boolean b2;

        int[] iArr = this.paddingOriginal;
        if (iArr != null) {
            int length = iArr.length;
            b2 = false;

            for (int i18 = 0; i18 < length; i18++) {
                if (iArr[i18] != i14) {
                    b2 = true;
                    break;
                }
            }
        } else {
            b2 = true;
        }

        if (b2) {
            this.paddingOriginal = new int[]{i14, i14, i14, i14};

            if (!tieneDimensionesFijas()) {
                aplicarPadding(getDrawable());
            } else {
                // The left padding is captured first, to tell afterwards whether aplicarPadding
                // actually changed anything.
                int l = getPaddingLeft();
                if (tieneDimensionesFijas()) {
                    ajustando = Boolean.TRUE;

                    try {
                        aplicarPadding(getDrawable());
                    } finally {
                        ajustando = Boolean.FALSE;
                    }
                } else {
                    aplicarPadding(getDrawable());
                }

                // Sin layout nuevo, el marco se reaplica a mano para que tome el padding.
                if (getPaddingLeft() != l && !isLayoutRequested()) {
                    setFrame(getLeft(), getTop(), getRight(), getBottom());
                }
            }
        }
    }

    /** ¿El tamaño está fijado por las [ViewGroup.LayoutParams] (ancho y alto positivos)? */
    public final boolean tieneDimensionesFijas() {
        ViewGroup.LayoutParams l = getLayoutParams();
        if (l == null) {
            return false;
        }
        // MATCH_PARENT and WRAP_CONTENT are negative and 0 is not positive, so only explicit sizes
        // count.
        return l.width > 0 && l.height > 0;
    }

    public final float getRadioPlaca$app() {
        Drawable background = getBackground();
        // Only a GradientDrawable background yields a radius; any other background or none gives
        // 0.
        GradientDrawable placa = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        if (placa != null) {
            return placa.getCornerRadius();
        }
        return 0.0f;
    }

    public final Drawable getVacia() {
        return vacia;
    }

    @Override
    public final void requestLayout() {
        // Mientras se ajusta con tamaño fijo basta con redibujar.
        if (Boolean.TRUE.equals(ajustando)) {
            invalidate();
        } else {
            super.requestLayout();
        }
    }

    @Override
    public void setImageDrawable(Drawable dibujable) {
        if (!tieneDimensionesFijas()) {
            aplicarPadding(dibujable);
            super.setImageDrawable(dibujable);
            return;
        }
        // The finally clause resets the flag even if super throws, so later requestLayout calls
        // are never swallowed.
        ajustando = Boolean.TRUE;
        try {
            aplicarPadding(dibujable);
            super.setImageDrawable(dibujable);
        } finally {
            ajustando = Boolean.FALSE;
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (!tieneDimensionesFijas()) {
            aplicarPadding(null);
            super.setImageResource(resId);
            return;
        }
        ajustando = Boolean.TRUE;
        try {
            aplicarPadding(null);
            super.setImageResource(resId);
        } finally {
            ajustando = Boolean.FALSE;
        }
    }

    public final void setVacia(Drawable drawable) {
        this.vacia = drawable;
    }
}
