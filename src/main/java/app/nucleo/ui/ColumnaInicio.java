/*
 * A ScrollView that never scrolls by itself: focus changes do not move it, and the listed
 * navigation keys are reported as unhandled, so the ScrollView does not consume them.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ScrollView;

/**
 * Columna desplazable que no se desplaza sola al mover el foco ni con las teclas de
 * desplazamiento.
 */
public final class ColumnaInicio extends ScrollView {
    public ColumnaInicio(Context contexto, AttributeSet adj) {
        super(contexto, adj);
    }

    /**
     * No se desplaza para mostrar el hijo enfocado.
     */
    @Override
    public final int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // ScrollView uses this delta to bring a focused child rectangle into view; returning zero
        // keeps the current position.
        return 0;
    }

    /**
     * Las flechas verticales, espacio, avance y retroceso de página, inicio y fin no
     * desplazan la columna.
     */
    @Override
    public final boolean executeKeyEvent(KeyEvent evento) {
        evento.getClass();
        int tecla = evento.getKeyCode();
        if (tecla == KeyEvent.KEYCODE_DPAD_UP
                || tecla == KeyEvent.KEYCODE_DPAD_DOWN
                || tecla == KeyEvent.KEYCODE_SPACE
                || tecla == KeyEvent.KEYCODE_PAGE_UP
                || tecla == KeyEvent.KEYCODE_PAGE_DOWN
                || tecla == KeyEvent.KEYCODE_MOVE_HOME
                || tecla == KeyEvent.KEYCODE_MOVE_END) {
            // Returning false leaves these keys unconsumed, so they continue through normal
            // dispatch, such as focus moves. Any other key keeps the usual ScrollView handling.
            return false;
        }
        return super.executeKeyEvent(evento);
    }
}
