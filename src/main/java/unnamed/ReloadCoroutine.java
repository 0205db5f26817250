/*
 * Observers of the movies and series screen, told apart by kind. 0: the catalogue's sync state
 * moved on, so the list is loaded again when what was loaded changed (sincronizarVod). 1: the PIN
 * state changed, so the selected category is chosen again and its lock decided anew. 2: the
 * app's load state changed while nothing is listed yet, so the screen decides again what to show.
 * 3: a title's details arrived, so the info strip shows them.
 */
package unnamed;

import app.nucleo.ui.VodActivity;

public final class ReloadCoroutine extends TaggedNode implements BinaryCallback {
    public final VodActivity activity;
    public final byte kind;

    public ReloadCoroutine(VodActivity activity, Continuation continuation, byte kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ReloadCoroutine) create((Continuation) continuation, value)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new ReloadCoroutine(activity, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        VodActivity activity = this.activity;
        switch (kind) {
            case 0:
                Coroutines.launch(activity.scope, null, new VodStateCoroutine(activity, null), 3);
                return UnitValue.INSTANCE;
            case 1: {
                String selected = activity.adaptadorCategorias.selectedId;
                if (selected != null) {
                    activity.cambiarCategoria(selected);
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                Account account = AppState.currentAccount();
                if (account != null && activity.adaptadorCategorias.items.isEmpty()) {
                    activity.cargarDetalle(account);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                Object bound = activity.franja.boundItem;
                if (bound != null) {
                    activity.franja.mostrar(bound);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
