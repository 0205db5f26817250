/*
 * The initializer of the phone search screen's lazy dispatcher: the single-thread dispatcher its
 * searches run on.
 */
package unnamed;

import app.nucleo.celular.BuscarCelularActivity;

public final class Inicializador implements Task {
    public final BuscarCelularActivity activity;
    public final byte kind;

    public Inicializador(BuscarCelularActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return activity.despachador;
    }
}
