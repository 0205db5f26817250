/*
 * Runs a Task when Back is released, catching the key before the input method sees it; with no
 * Task set, every key follows normal dispatch.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import unnamed.Task;

public final class CajaMenu extends LinearLayout {
    public CajaMenu(Context contexto, AttributeSet adj) {
        super(contexto, adj);
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent evento) {
        evento.getClass();
        Task alAtras = this.alAtras;
        if (alAtras != null && evento.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Both the down and up events are consumed, but the action runs only on an uncanceled
            // up, so a canceled press does nothing.
            if (evento.getAction() == KeyEvent.ACTION_UP && !evento.isCanceled()) {
                alAtras.run();
            }

            return true;
        }

        return super.dispatchKeyEventPreIme(evento);
    }

    /**
     * Acción al soltar Atrás. Mientras haya una, la tecla no sigue su curso.
     */
    public Task alAtras;

    public final Task getAlAtras() {
        return this.alAtras;
    }

    public final void setAlAtras(Task task) {
        this.alAtras = task;
    }
}
