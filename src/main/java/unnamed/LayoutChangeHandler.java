/*
 * Runs on every layout callback and ignores the old and new bounds, so each layout pass calls back
 * into InicioActivity, and the byte chosen at construction decides how many of its adjustments
 * run.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.InicioActivity;

/**
 * Oyente de cambios de layout de {@link InicioActivity}. Con {@code mode = 0} solo ajusta el
 * scroll de las filas; con otro valor ajusta además el margen de estado y actualiza el aviso.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final byte mode;

    public final InicioActivity activity;

    public LayoutChangeHandler(InicioActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0 -> activity.ajustarScrollFilas();
            // Every mode except 0, negative bytes included, lands here, where the margin is set
            // before the row scroll is adjusted and the notice is refreshed last.
            default -> {
                activity.ajustarMargenEstado();
                activity.ajustarScrollFilas();
                activity.actualizarAvisoVista();
            }
        }
    }
}
