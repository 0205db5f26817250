/*
 * The add-list screen's observers, chosen by kind: the playlist state (0) and the blocked content
 * types (1) settle the test of a newly added list, the probe progress (2) moves the testing
 * steps, and the periodic tick (3) refreshes the phone pairing screen (code and QR).
 */
package unnamed;

import app.nucleo.ui.AgregarListaActivity;

public final class StateObserver extends TaggedNode implements BinaryCallback {
    public final byte kind;
    public final AgregarListaActivity activity;

    public StateObserver(AgregarListaActivity activity, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((StateObserver) create((Continuation) continuation, value)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object apply(Object value, Object continuation) {
        return invoke(value, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new StateObserver(this.activity, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        AgregarListaActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.actualizarPrueba();
                activity.actualizarPasos();
                break;
            case 1:
                activity.actualizarPrueba();
                break;
            case 2:
                activity.actualizarPasos();
                break;
            default:
                activity.actualizarCelular();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
