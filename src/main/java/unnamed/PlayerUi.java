/*
 * Player screen helpers reached under this name: hiding the end screen ("cartel final").
 */
package unnamed;

import app.nucleo.ui.ReproductorActivity;

public final class PlayerUi {
    private PlayerUi() {
    }

    public static void ocultarCartelFinal(ReproductorActivity activity) {
        EndScreenController end = (EndScreenController) activity.gestorCartel.valor;
        if (end != null) {
            end.hide();
        }
    }
}
