/*
 * Runs the BarsLoaderDrawable animation only while the icon can actually be seen. Every attach,
 * visibility and window-focus callback, as well as setQuieto, funnels into actualizarAnimacion,
 * which starts or stops the drawable from the current state.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.BarsLoaderDrawable;

/**
 * Icono «sonando»: anima su [BarsLoaderDrawable] salvo que esté quieto.
 */
public final class IconoSonando extends ImageView {
    /**
     * En `true` el indicador queda congelado: se detiene la animación del drawable hasta que
     * vuelva a ponerse en `false`.
     */
    public boolean quieto;

    /**
     * Sized from the display density during field initialization, then installed as the image by
     * the constructor.
     */
    public final BarsLoaderDrawable animacion =
            new BarsLoaderDrawable(getResources().getDisplayMetrics().density);

    public IconoSonando(Context context) {
        this(context, null);
    }

    public IconoSonando(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(animacion);
    }

    /**
     * Anima solo mientras el indicador no está quieto y vive en una ventana visible y con foco;
     * en cualquier otro caso deja el drawable detenido.
     */
    public final void actualizarAnimacion() {
        BarsLoaderDrawable animacion = this.animacion;
        // Field initializers run after the superclass constructor, so a callback reached from that
        // constructor would still see this field as null.
        if (animacion == null) return;

        // Every condition must hold at once; losing any single one, such as window focus, stops
        // the drawable.
        if (!quieto && isAttachedToWindow() && isShown() && getWindowVisibility() == VISIBLE && hasWindowFocus()) {
            animacion.start();
            return;
        }
        animacion.stop();
    }

    public final boolean getQuieto() {
        return quieto;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        actualizarAnimacion();
    }

    @Override
    public final void onDetachedFromWindow() {
        BarsLoaderDrawable animacion = this.animacion;
        // Stopped before super so the drawable is never left running once detached.
        if (animacion != null) animacion.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        actualizarAnimacion();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        actualizarAnimacion();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        actualizarAnimacion();
    }

    public final void setQuieto(boolean aplicar) {
        // Setting the current value again is a no-op, so it triggers no extra start or stop.
        if (quieto == aplicar) return;
        quieto = aplicar;
        actualizarAnimacion();
    }
}
